package de.quanoria.mi.pdbg.basicservice.opt.test;

/**
 * The duration, in milliseconds, of one run of an ImprovementTest on one service.
 */
public class TestResult {

	private final ImprovementTest improvementTest;
	private final long duration;

	public TestResult(ImprovementTest improvementTest, long duration) {
		this.improvementTest = improvementTest;
		this.duration = duration;
	}

	public ImprovementTest getImprovementTest() {
		return improvementTest;
	}

	public long getDuration() {
		return duration;
	}
}
