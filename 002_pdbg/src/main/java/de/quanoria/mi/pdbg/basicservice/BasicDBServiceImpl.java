/*
 * Maps patients, wards and hospital stays onto the patient, ward and hospital_stay tables over one
 * JDBC connection, which the constructor opens and close releases. Every read goes through query:
 * prepare binds values by position, and a RowReader such as readPatient or readWard turns each row
 * into an object. The search methods build their WHERE clause with addCriterion, which keeps the
 * SQL markers and the value list in step. store picks the table by the object's class and hands
 * columns and values to storeRow, which inserts or updates depending on whether the object already
 * has an ID.
 */
package de.quanoria.mi.pdbg.basicservice;

import de.quanoria.mi.pdbg.AbstractPersistentObject;
import de.quanoria.mi.pdbg.PersistentObject;
import de.quanoria.mi.pdbg.util.DateHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * The BasicDBService on PostgreSQL over JDBC. It connects with the settings in pdbg.properties
 * and creates the tables of pdbg-schema.sql where they are missing.
 */
public class BasicDBServiceImpl implements BasicDBService {

	/**
	 * Shared by getPatients and getPatient so that readPatient finds every column it reads;
	 * callers append the WHERE clause.
	 */
	private static final String PATIENT_SELECT =
			"SELECT id, lastname, firstname, date_of_birth, health_insurance, insurance_number FROM patient";
	/**
	 * The ward ID is aliased as ward_id so that readWard can also read it from the join in
	 * getHospitalStays, where the stay's own id takes the name id.
	 */
	private static final String WARD_COLUMNS = "w.id AS ward_id, w.name, w.number_of_beds";

	private final Connection connection;

	/**
	 * Connects with the settings &lt;prefix&gt;url, &lt;prefix&gt;user and &lt;prefix&gt;password
	 * of pdbg.properties, for example the prefix "db.".
	 */
	public BasicDBServiceImpl(String settingsPrefix) {
		try (InputStream settingsFile = getClass().getResourceAsStream("/pdbg.properties");
				InputStream schemaFile = getClass().getResourceAsStream("/pdbg-schema.sql")) {
			Properties settings = new Properties();
			settings.load(settingsFile);
			// Keys are the prefix followed by url, user and password; e.g. the prefix
			// "baseline.db." reads baseline.db.url, and a missing key yields null.
			connection = DriverManager.getConnection(settings.getProperty(settingsPrefix + "url"),
					settings.getProperty(settingsPrefix + "user"), settings.getProperty(settingsPrefix + "password"));
			try (Statement statement = connection.createStatement()) {
				// The whole script text, read as UTF-8, goes out in a single execute call, and it
				// runs on every construction.
				statement.execute(new String(schemaFile.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException | SQLException e) {
			throw new RuntimeException("Connecting to the database failed: " + e.getMessage(), e);
		}
	}

	@Override
	public Patient createPatient(String lastname, String firstname) {
		return new PatientImpl(this, lastname, firstname);
	}

	@Override
	public Ward createWard(String name, int numberOfBeds) {
		return new WardImpl(this, name, numberOfBeds);
	}

	@Override
	public HospitalStay createHospitalStay(Patient patient, Ward ward, Date admissionDate) {
		// Only the patient is checked here; the HospitalStayImpl constructor asserts the ward and
		// the admission date.
		assert patient != null : "The patient must not be null!";
		return new HospitalStayImpl(this, patient, ward, admissionDate);
	}

	@Override
	public void removeHospitalStay(long hstId) {
		assert AbstractPersistentObject.isValidObjectID(hstId) : "The hospital stay ID must be valid!";
		// An ID with no row deletes nothing and raises no error; executeUpdate then just reports
		// zero rows.
		try (PreparedStatement statement = prepare("DELETE FROM hospital_stay WHERE id = ?", hstId)) {
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException("Removing the hospital stay failed: " + e.getMessage(), e);
		}
	}

	/**
	 * Each name given is a LIKE pattern; the date bounds are inclusive; null means no criterion.
	 */
	@Override
	public List<Patient> getPatients(String lastname, String firstname, Date dobFrom, Date dobTo) {
		// WHERE TRUE lets every criterion be appended as " AND ..." whether or not another comes
		// before it; with all four arguments null, every patient is returned.
		StringBuilder sql = new StringBuilder(PATIENT_SELECT + " WHERE TRUE");
		List<Object> values = new ArrayList<Object>();
		// The name is bound as given, so the caller supplies any % or _ wildcards; e.g. "Mei%"
		// matches Meier and Meister.
		addCriterion(sql, values, "lastname LIKE ?", lastname);
		addCriterion(sql, values, "firstname LIKE ?", firstname);
		addCriterion(sql, values, "date_of_birth >= ?", toSqlDate(dobFrom));
		addCriterion(sql, values, "date_of_birth <= ?", toSqlDate(dobTo));
		// The value array keeps the order in which addCriterion appended the conditions, which is
		// the order of the ? markers.
		return query(sql + " ORDER BY id", this::readPatient, values.toArray());
	}

	@Override
	public Patient getPatient(long patientID) {
		assert AbstractPersistentObject.isValidObjectID(patientID) : "The patient ID must be valid!";
		return first(query(PATIENT_SELECT + " WHERE id = ?", this::readPatient, patientID));
	}

	@Override
	public List<Ward> getWards() {
		return query("SELECT " + WARD_COLUMNS + " FROM ward w ORDER BY w.id", this::readWard);
	}

	@Override
	public Ward getWard(long wardID) {
		assert AbstractPersistentObject.isValidObjectID(wardID) : "The ward ID must be valid!";
		return first(query("SELECT " + WARD_COLUMNS + " FROM ward w WHERE w.id = ?", this::readWard, wardID));
	}

	@Override
	public List<HospitalStay> getHospitalStays(long patientID) {
		return getHospitalStays(patientID, null, null);
	}

	/**
	 * The patient's stays whose admission date lies within the inclusive bounds; null means no bound.
	 */
	@Override
	public List<HospitalStay> getHospitalStays(long patientID, Date admissionDateFrom, Date admissionDateTo) {
		assert AbstractPersistentObject.isValidObjectID(patientID) : "The patient ID must be valid!";
		assert admissionDateFrom == null || admissionDateTo == null
				|| DateHelper.compareDates(admissionDateFrom, admissionDateTo) <= 0 : "The start date must not lie after the end date!";
		// The patient is read once and shared by every stay returned, rather than read again for
		// each row.
		final Patient patient = getPatient(patientID);
		StringBuilder sql = new StringBuilder("SELECT s.id, s.admission_date, s.discharge_date, " + WARD_COLUMNS
				+ " FROM hospital_stay s JOIN ward w ON w.id = s.ward_id WHERE s.patient_id = ?");
		List<Object> values = new ArrayList<Object>();
		// The patient ID fills the first ? marker, so it must be added before the optional date
		// values.
		values.add(patientID);
		addCriterion(sql, values, "s.admission_date >= ?", toSqlDate(admissionDateFrom));
		addCriterion(sql, values, "s.admission_date <= ?", toSqlDate(admissionDateTo));
		return query(sql + " ORDER BY s.admission_date, s.id", resultSet -> {
			// The admission date goes through the constructor before setDischargeDate runs,
			// because that setter asserts that discharge does not lie before admission.
			HospitalStayImpl stay = new HospitalStayImpl(this, patient, readWard(resultSet),
					toDate(resultSet.getDate("admission_date")));
			stay.setDischargeDate(toDate(resultSet.getDate("discharge_date")));
			// The ID is set last, directly on the field, so the stay counts as stored and a later
			// store updates this row instead of inserting a new one.
			stay.objectID = resultSet.getLong("id");
			return stay;
		}, values.toArray());
	}

	/**
	 * Inserts an object that is not stored yet, else updates it; a hospital stay's patient and
	 * ward are stored first. Returns the object's ID, which it then carries.
	 */
	@Override
	public long store(PersistentObject obj) {
		// The check is an assertion, so it runs only when assertions are enabled; an object from
		// another BasicDBServiceImpl fails the service == this test.
		assert obj instanceof BasicPersistentObject && ((BasicPersistentObject) obj).service == this
				: "Only objects made by this service can be stored!";
		try {
			if (obj instanceof PatientImpl) {
				PatientImpl patient = (PatientImpl) obj;
				return storeRow(patient, "patient",
						"lastname, firstname, date_of_birth, health_insurance, insurance_number",
						patient.getLastname(), patient.getFirstname(), toSqlDate(patient.getDateOfBirth()),
						patient.getHealthInsurance(), patient.getInsuranceNumber());
			}
			if (obj instanceof WardImpl) {
				WardImpl ward = (WardImpl) obj;
				return storeRow(ward, "ward", "name, number_of_beds", ward.getName(), ward.getNumberOfBeds());
			}
			HospitalStayImpl stay = (HospitalStayImpl) obj;
			// Patient and ward are stored (inserted or updated) first so their IDs exist for the
			// patient_id and ward_id columns; a stay of an unstored patient thus inserts that
			// patient too.
			long patientID = store(stay.getPatient());
			long wardID = store(stay.getWard());
			return storeRow(stay, "hospital_stay", "patient_id, ward_id, admission_date, discharge_date",
					patientID, wardID, toSqlDate(stay.getAdmissionDate()), toSqlDate(stay.getDischargeDate()));
		} catch (SQLException e) {
			throw new RuntimeException("Storing " + obj + " failed: " + e.getMessage(), e);
		}
	}

	@Override
	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new RuntimeException("Closing the connection failed: " + e.getMessage(), e);
		}
	}

	/**
	 * columns and values must name the same columns in the same order, since the ? markers are
	 * counted from values.length; e.g. three values give "?, ?, ?".
	 */
	private long storeRow(BasicPersistentObject object, String table, String columns, Object... values)
			throws SQLException {
		String parameters = String.join(", ", Collections.nCopies(values.length, "?"));
		if (object.isPersistent()) {
			// The ID is appended as one extra value so that it binds to the final marker in WHERE
			// id = ?.
			Object[] updateValues = Arrays.copyOf(values, values.length + 1);
			updateValues[values.length] = object.objectID;
			try (PreparedStatement statement = prepare("UPDATE " + table + " SET (" + columns + ") = ROW("
					+ parameters + ") WHERE id = ?", updateValues)) {
				statement.executeUpdate();
			}
		} else {
			// RETURNING id makes the insert yield one row, read through query; its generated ID
			// becomes the object's ID, so the next store updates.
			object.objectID = query("INSERT INTO " + table + " (" + columns + ") VALUES (" + parameters
					+ ") RETURNING id", resultSet -> resultSet.getLong("id"), values).get(0);
		}
		return object.objectID;
	}

	private Patient readPatient(ResultSet resultSet) throws SQLException {
		// Built through the constructor and setters, so their assertions also check rows read from
		// the database; the ID is set last.
		PatientImpl patient = new PatientImpl(this, resultSet.getString("lastname"), resultSet.getString("firstname"));
		patient.setDateOfBirth(toDate(resultSet.getDate("date_of_birth")));
		patient.setHealthInsurance(resultSet.getString("health_insurance"));
		patient.setInsuranceNumber(resultSet.getString("insurance_number"));
		patient.objectID = resultSet.getLong("id");
		return patient;
	}

	private Ward readWard(ResultSet resultSet) throws SQLException {
		WardImpl ward = new WardImpl(this, resultSet.getString("name"), resultSet.getInt("number_of_beds"));
		ward.objectID = resultSet.getLong("ward_id");
		return ward;
	}

	private interface RowReader<T> {
		T read(ResultSet resultSet) throws SQLException;
	}

	/**
	 * Collects every row in result order; an empty result gives an empty list, never null, and the
	 * statement and result set are closed even when the reader throws.
	 */
	private <T> List<T> query(String sql, RowReader<T> reader, Object... values) {
		List<T> rows = new ArrayList<T>();
		try (PreparedStatement statement = prepare(sql, values); ResultSet resultSet = statement.executeQuery()) {
			while (resultSet.next())
				rows.add(reader.read(resultSet));
		} catch (SQLException e) {
			throw new RuntimeException("Reading from the database failed: " + e.getMessage(), e);
		}
		return rows;
	}

	private PreparedStatement prepare(String sql, Object... values) throws SQLException {
		// Markers are numbered from 1 as JDBC counts; setObject picks the SQL type from the Java
		// type, e.g. Long as BIGINT and java.sql.Date as DATE.
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			statement.setObject(i + 1, values[i]);
		// The caller must close the statement; each caller here does so with try-with-resources.
		return statement;
	}

	private static void addCriterion(StringBuilder sql, List<Object> values, String condition, Object value) {
		if (value != null) {
			sql.append(" AND ").append(condition);
			values.add(value);
		}
	}

	private static <T> T first(List<T> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static java.sql.Date toSqlDate(Date date) {
		return date == null ? null : new java.sql.Date(date.getTime());
	}

	private static Date toDate(java.sql.Date date) {
		return date == null ? null : new Date(date.getTime());
	}
}
