-- Tables of the BasicDBService, created when the service connects where they are missing.
CREATE TABLE IF NOT EXISTS patient (
	id BIGSERIAL PRIMARY KEY,
	lastname TEXT NOT NULL,
	firstname TEXT NOT NULL,
	date_of_birth DATE,
	health_insurance TEXT,
	insurance_number TEXT
);

CREATE TABLE IF NOT EXISTS ward (
	id BIGSERIAL PRIMARY KEY,
	name TEXT NOT NULL,
	number_of_beds INTEGER NOT NULL
);

CREATE TABLE IF NOT EXISTS hospital_stay (
	id BIGSERIAL PRIMARY KEY,
	patient_id BIGINT NOT NULL REFERENCES patient (id),
	ward_id BIGINT NOT NULL REFERENCES ward (id),
	admission_date DATE NOT NULL,
	discharge_date DATE
);
