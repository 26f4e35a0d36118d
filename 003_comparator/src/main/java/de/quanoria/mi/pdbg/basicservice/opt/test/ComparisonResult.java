package de.quanoria.mi.pdbg.basicservice.opt.test;

/**
 * The results of one ImprovementTest on the baseline and on the service under test (SUT).
 */
public class ComparisonResult {

	private final TestResult baseline;
	private final TestResult sut;

	public ComparisonResult(TestResult baseline, TestResult sut) {
		this.baseline = baseline;
		this.sut = sut;
	}

	public String getTestMethod() {
		return baseline.getImprovementTest().getTestMethod();
	}

	/**
	 * How many times faster the SUT was: baseline duration / SUT duration.
	 */
	public double getActualRelativeGain() {
		return (double) baseline.getDuration() / sut.getDuration();
	}

	/**
	 * The SUT has passed when its measured gain is at least the expected one.
	 */
	public boolean hasSutPassed() {
		return getActualRelativeGain() >= baseline.getImprovementTest().getExpectedRelativeGain();
	}
}
