/*
 * Checks the comparator three ways: it runs each standard test through ResponseTimeTester on both
 * services and compares every table row of the model with the results; it starts the comparator
 * program in a separate JVM and looks for both shutdown messages in its output; and it checks
 * ComparisonResult's pass rule on fixed durations. The two services are opened once for the class
 * and closed after all tests.
 */
package de.quanoria.mi.pdbg.gui.comparator;

import de.quanoria.mi.pdbg.basicservice.BaselineDBServiceFactory;
import de.quanoria.mi.pdbg.basicservice.BasicDBService;
import de.quanoria.mi.pdbg.basicservice.SystemUnderTestDBServiceFactory;
import de.quanoria.mi.pdbg.basicservice.opt.test.ComparisonResult;
import de.quanoria.mi.pdbg.basicservice.opt.test.ImprovementTest;
import de.quanoria.mi.pdbg.basicservice.opt.test.ResponseTimeComparator;
import de.quanoria.mi.pdbg.basicservice.opt.test.ResponseTimeTester;
import de.quanoria.mi.pdbg.basicservice.opt.test.TestResult;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Runs the standard tests on the real baseline and SUT services as the comparator window does.
 */
public class ResponseTimeComparisonTest {

	private static BasicDBService baselineService;
	private static BasicDBService serviceUnderTest;

	@BeforeClass
	public static void connect() {
		baselineService = BaselineDBServiceFactory.createBaselineDBService();
		serviceUnderTest = SystemUnderTestDBServiceFactory.createSystemUnderTestDBService();
	}

	@AfterClass
	public static void close() {
		baselineService.close();
		serviceUnderTest.close();
	}

	@Test
	public void everyStandardTestFillsItsRow() throws Exception {
		TableModelTests model = new TableModelTests();
		for (ImprovementTest test : ResponseTimeComparator.STANDARD_TESTS)
			model.addRow(test);

		for (int row = 0; row < ResponseTimeComparator.STANDARD_TESTS.length; row++) {
			ImprovementTest test = ResponseTimeComparator.STANDARD_TESTS[row];
			// The method is looked up by the name stored in the test, with one int parameter as
			// the ResponseTimeTester methods have; invoke boxes the returned long, hence the cast
			// to Long.
			Method method = ResponseTimeTester.class.getMethod(test.getTestMethod(), int.class);
			TestResult baseline = new TestResult(test,
					(Long) method.invoke(new ResponseTimeTester(baselineService), test.getTries()));
			TestResult sut = new TestResult(test,
					(Long) method.invoke(new ResponseTimeTester(serviceUnderTest), test.getTries()));
			ComparisonResult comparison = new ComparisonResult(baseline, sut);

			model.updateRowBaseline(baseline);
			model.updateRowSUT(sut);
			model.updateRowComparisonFinished(comparison);

			assertEquals(baseline.getDuration(), model.getValueAt(row, TableTests.COL_BASELINE));
			assertEquals(sut.getDuration(), model.getValueAt(row, TableTests.COL_SUT));
			// The measured column is expected as text with two decimals; e.g. 100 ms and 50 ms
			// give "2.00".
			assertEquals(new DecimalFormat("0.00").format((double) baseline.getDuration() / sut.getDuration()),
					model.getValueAt(row, TableTests.COL_MEASURED));
			// The icon is matched by the end of its description, so the check holds wherever the
			// icon path begins.
			String icon = comparison.hasSutPassed() ? "icons/accept.png" : "icons/delete.png";
			assertTrue(((ImageIcon) model.getValueAt(row, TableTests.COL_HAS_PASSED)).getDescription().endsWith(icon));
		}
	}

	@Test(timeout = 60000)
	public void theProgramClosesBothServicesWhenItEnds() throws Exception {
		// Without a display the window cannot open, so the program ends after creating the services.
		Process program = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				StartComparatorGui.class.getName()).redirectErrorStream(true).start();
		// readAllBytes returns only once the program closes its output, which is normally when it
		// ends; stderr is merged into this stream.
		String output = new String(program.getInputStream().readAllBytes());
		// Once the output has ended, the process still gets ten seconds to report its exit.
		assertTrue(program.waitFor(10, TimeUnit.SECONDS));
		assertTrue(output, output.contains("Shutdown of Baseline DBService... [OK]"));
		assertTrue(output, output.contains("Shutdown of SystemUnderTest DBService... [OK]"));
	}

	@Test
	public void sutPassesFromTheExpectedGainOn() {
		ImprovementTest test = new ImprovementTest("storePatients", 1, 2.0);
		// 100 ms against 50 ms gives 100 / 50 = 2.0, exactly the expected gain, which passes
		// because the rule is "at least".
		ComparisonResult twiceAsFast = new ComparisonResult(new TestResult(test, 100), new TestResult(test, 50));
		assertEquals(2.0, twiceAsFast.getActualRelativeGain(), 0.0);
		assertTrue(twiceAsFast.hasSutPassed());
		// 100 ms against 51 ms gives about 1.96, below 2.0, so it fails.
		assertFalse(new ComparisonResult(new TestResult(test, 100), new TestResult(test, 51)).hasSutPassed());
	}
}
