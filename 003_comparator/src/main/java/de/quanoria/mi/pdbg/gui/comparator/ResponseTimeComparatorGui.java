/*
 * Builds a window that lists the standard improvement tests in a table and, on "run", times each
 * checked test first against the baseline service and then against the service under test, writing
 * both durations and the comparison into that test's row. Every step is queued on the Swing event
 * dispatch thread with nested invokeLater calls, so each status change is painted before the next
 * step. The reflective test calls also run on that thread, so the window does not respond while a
 * test method runs. The table's rows follow ResponseTimeComparator.STANDARD_TESTS, which
 * getSelectedTests relies on to map rows back to tests.
 */
package de.quanoria.mi.pdbg.gui.comparator;

import de.quanoria.mi.pdbg.basicservice.BasicDBService;
import de.quanoria.mi.pdbg.basicservice.opt.test.ComparisonResult;
import de.quanoria.mi.pdbg.basicservice.opt.test.ImprovementTest;
import de.quanoria.mi.pdbg.basicservice.opt.test.ResponseTimeComparator;
import de.quanoria.mi.pdbg.basicservice.opt.test.ResponseTimeTester;
import de.quanoria.mi.pdbg.basicservice.opt.test.TestResult;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class ResponseTimeComparatorGui extends JFrame {

	private static final long serialVersionUID = 8587189346315330258L;
	private TableTests tableTests;
	private BasicDBService baselineService;
	private BasicDBService serviceUnderTest;

	/**
	 * Builds and shows the window at once; the null checks only run when assertions are enabled.
	 */
	public ResponseTimeComparatorGui(BasicDBService baselineService,
									 BasicDBService serviceUnderTest) {
		assert baselineService != null;
		assert serviceUnderTest != null;

		this.baselineService = baselineService;
		this.serviceUnderTest = serviceUnderTest;

		initGui();
	}


	private void initGui() {
		try {
			// If the system look and feel cannot be set, only the trace is printed and the default
			// look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e1) {
			e1.printStackTrace();
		}


		this.setTitle("PostgreSQL Response Time Comparator GUI");
		// Closing the window ends the JVM, which runs the shutdown hook in StartComparatorGui that
		// closes both services.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel backgroundPanel = new JPanel(new GridBagLayout());

		this.setContentPane(backgroundPanel);

		JLabel lblTitle = new JLabel("<html><h3>PostgreSQL Response Time Comparator</h3></html>");
		backgroundPanel.add(lblTitle, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 5, 5), 0, 0));

		this.tableTests = new TableTests();

		JScrollPane scrollPane = new JScrollPane(this.tableTests);
		backgroundPanel.add(scrollPane, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		// Rows are added in array order, so row i holds STANDARD_TESTS[i]; getSelectedTests
		// depends on this.
		for (ImprovementTest test : ResponseTimeComparator.STANDARD_TESTS) {
			this.tableTests.addRow(test);
		}

		JButton btnSelectAll = new JButton("select all");
		// The icon path is resolved relative to this class's package on the classpath.
		JButton btnRunTests = new JButton("run", new ImageIcon(getClass().getResource("icons/play_green.png")));

		btnRunTests.setCursor(new Cursor(Cursor.HAND_CURSOR));
		btnSelectAll.setCursor(new Cursor(Cursor.HAND_CURSOR));

		btnSelectAll.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						tableTests.selectAll();
					}
				}
		);

		btnRunTests.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent event) {
						runTests();
					}
				}
		);

		backgroundPanel.add(btnRunTests, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		backgroundPanel.add(btnSelectAll, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

		pack();
		setVisible(true);
	}

	/**
	 * Reads the checked tests once per click and shares the two testers across all of them. Each
	 * step queues exactly one follow-up and the event queue is first-in first-out, so for one
	 * click every test is marked running, then all baseline runs finish, then all SUT runs, then
	 * all comparisons are shown. For tests A and B the order is: start A, start B, baseline A,
	 * baseline B, show A and start SUT A, show B and start SUT B, SUT A, SUT B, compare A, compare
	 * B.
	 */
	private void runTests() {

		final ResponseTimeTester baselineTester = new ResponseTimeTester(this.baselineService);
		final ResponseTimeTester sutTester = new ResponseTimeTester(this.serviceUnderTest);

		ArrayList<ImprovementTest> selectedTests =
				this.tableTests.getSelectedTests();

		for (final ImprovementTest test : selectedTests) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Run single test on the baseline and on the system under test

					// First: run test on baseline system

					tableTests.startBaseline(test);

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// This try covers only the baseline run and the queueing of the next
							// step; errors in later steps happen in their own runnables and are
							// caught there.
							try {
								// A one-element array lets the later anonymous runnables read a
								// result assigned here, since captured locals must be final.
								final TestResult baselineResult[] = new TestResult[1];

								// The test method name must name a public ResponseTimeTester
								// method that takes one int (the tries) and returns a long.
								// Otherwise the exception is printed and this test stops with its
								// row showing the failure.
								long duration =
										(Long) ResponseTimeTester.class.getMethod(test.getTestMethod(), int.class).
												invoke(baselineTester, test.getTries());
								baselineResult[0] = new TestResult(
										test,
										duration
								);

								SwingUtilities.invokeLater(new Runnable() {
									public void run() {

										// Update GUI

										tableTests.updateRowBaseline(baselineResult[0]);

										// Second: run test on system under test

										tableTests.startSUT(test);

										// Same holder pattern as the baseline result, filled by
										// the nested runnable below.
										final TestResult sutResult[] = new TestResult[1];

										SwingUtilities.invokeLater(new Runnable() {
											public void run() {
												try {
													long duration =
															(Long) ResponseTimeTester.class.getMethod(test.getTestMethod(), int.class).
																	invoke(sutTester, test.getTries());
													sutResult[0] = new TestResult(
															test,
															duration
													);

													SwingUtilities.invokeLater(new Runnable() {
														public void run() {
															// Update GUI

															tableTests.updateRowSUT(sutResult[0]);
															// The comparison is made only when both runs
															// succeeded; the table model asserts that its
															// relative gain is positive.
															ComparisonResult comparisonResult = new ComparisonResult(
																	baselineResult[0],
																	sutResult[0]);
															tableTests.updateRowComparisonFinished(comparisonResult);
														}
													});
												} catch (Exception e) {
													e.printStackTrace();
													// A failed SUT run leaves the baseline duration
													// shown and makes no comparison.
													tableTests.updateRowFailed(test, TableTests.COL_SUT);
												}
											}
										});

									}
								});
							} catch (Exception e) {
								e.printStackTrace();
								// A failed baseline run ends this test's chain, so the SUT is
								// never run for it.
								tableTests.updateRowFailed(test, TableTests.COL_BASELINE);
							}
						}
					});


				}
			});
		}
	}
}
