/*
 * Holds a ward's name and bed count; the constructor goes through the setters, so their assertions
 * check the initial values too, and zero beds are allowed.
 */
package de.quanoria.mi.pdbg.basicservice;

class WardImpl extends BasicPersistentObject implements Ward {
	private String name;
	private int numberOfBeds;

	WardImpl(BasicDBServiceImpl service, String name, int numberOfBeds) {
		super(service);
		setName(name);
		setNumberOfBeds(numberOfBeds);
	}

	@Override
	public int getNumberOfBeds() {
		return numberOfBeds;
	}

	@Override
	public void setNumberOfBeds(int number) {
		assert number >= 0 : "The number of beds must not be negative!";
		this.numberOfBeds = number;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		assert isNonEmpty(name) : "The name must not be null or empty!";
		this.name = name;
	}
}
