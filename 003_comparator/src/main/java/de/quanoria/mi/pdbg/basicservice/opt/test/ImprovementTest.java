package de.quanoria.mi.pdbg.basicservice.opt.test;

/**
 * A standard test: the ResponseTimeTester method to run, how many tries it makes, and the factor
 * (baseline duration / SUT duration) that the service under test has to reach.
 */
public class ImprovementTest {

	private final String testMethod;
	private final int tries;
	private final double expectedRelativeGain;

	public ImprovementTest(String testMethod, int tries, double expectedRelativeGain) {
		this.testMethod = testMethod;
		this.tries = tries;
		this.expectedRelativeGain = expectedRelativeGain;
	}

	public String getTestMethod() {
		return testMethod;
	}

	public int getTries() {
		return tries;
	}

	public double getExpectedRelativeGain() {
		return expectedRelativeGain;
	}
}
