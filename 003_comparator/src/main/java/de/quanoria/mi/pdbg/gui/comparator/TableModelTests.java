/*
 * Table model that holds one row per improvement test in seven columns whose indices are the COL_
 * constants of TableTests. A map from test method name to row index lets the update methods find a
 * test's row. Each row starts with placeholders that are overwritten as runs start, finish or
 * fail. No cell is editable through the table, so the checkbox column changes only through
 * selectAll and selectRow.
 */
package de.quanoria.mi.pdbg.gui.comparator;

import de.quanoria.mi.pdbg.basicservice.opt.test.ComparisonResult;
import de.quanoria.mi.pdbg.basicservice.opt.test.ImprovementTest;
import de.quanoria.mi.pdbg.basicservice.opt.test.TestResult;

import java.text.DecimalFormat;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

public class TableModelTests extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by test method name, so a second test with the same method name maps to the later row
	 * and the earlier row can no longer be updated.
	 */
	private HashMap<String, Integer> tests = new HashMap<String, Integer>();

	public TableModelTests() {
		super(null, new String[]{
				" ", "Test Name", "Baseline duration", "SUT duration", "Measured factor", "Expected factor", "Has passed"});
	}

	/**
	 * A column's class is taken from row 0, which makes Boolean cells render as checkboxes and
	 * ImageIcon cells as icons. It throws on an empty table. Because row 0's values change (" ",
	 * then "running", then a Long), the renderer for a whole column follows row 0's current value.
	 */
	public Class<? extends Object> getColumnClass(int c) {
		return getValueAt(0, c).getClass();
	}

	public void addRow(ImprovementTest test) {
		assert test != null : "The test must not be null!";
		assert test.getTestMethod() != null : "The test method has to be set!";
		assert test.getExpectedRelativeGain() > 0 : "The expected relative gain has to be positive!";

		// getRowCount is read before the row is added, so it equals the new row's index; the third
		// test added maps to 2.
		tests.put(test.getTestMethod(), this.getRowCount());

		super.addRow(new Object[]{
				false,
				test.getTestMethod(),
				" ",
				" ",
				" ",
				test.getExpectedRelativeGain(),
				new ImageIcon(getClass().getResource("icons/transparent.png"))
		});
	}

	public void updateRowBaseline(TestResult result) {
		assert result != null : "The result must not be null!";
		assert tests.containsKey(result.getImprovementTest().getTestMethod()) : "The result has to be a result of one of the tests in the list!";
		assert result.getDuration() > 0 : "The result duration has to be positive!";

		// A test missing from the map makes the unboxing throw NullPointerException when
		// assertions are off.
		int row = tests.get(result.getImprovementTest().getTestMethod());

		super.setValueAt(result.getDuration(), row, TableTests.COL_BASELINE);
	}

	public void updateRowSUT(TestResult result) {
		assert result != null : "The result must not be null!";
		assert tests.containsKey(result.getImprovementTest().getTestMethod()) : "The result has to be a result of one of the tests in the list!";
		assert result.getDuration() > 0 : "The result duration has to be positive!";

		int row = tests.get(result.getImprovementTest().getTestMethod());

		super.setValueAt(result.getDuration(), row, TableTests.COL_SUT);
	}

	public void updateRowComparisonFinished(ComparisonResult result) {
		assert result != null : "The result must not be null!";
		assert tests.containsKey(result.getTestMethod()) : "The result has to be a result of one of the tests in the list!";
		assert result.getActualRelativeGain() > 0 : "The actual relative gain has to be positive!";

		int row = tests.get(result.getTestMethod());

		boolean hasPassed = result.hasSutPassed();

		// The gain is stored as text with two decimals, for example 1.5 becomes "1.50".
		DecimalFormat formatter = new DecimalFormat("0.00");

		super.setValueAt(formatter.format(result.getActualRelativeGain()), row, TableTests.COL_MEASURED);
		super.setValueAt(
				hasPassed ? new ImageIcon(getClass().getResource("icons/accept.png")) :
						new ImageIcon(getClass().getResource("icons/delete.png")),
				row,
				TableTests.COL_HAS_PASSED
		);
	}

	/**
	 * Marks the run of the test in the given duration column as failed, so the test has no result.
	 */
	public void updateRowFailed(ImprovementTest test, int column) {
		int row = tests.get(test.getTestMethod());

		// "failed" replaces the given duration column and the measured factor is cleared; the
		// expected factor stays.
		super.setValueAt("failed", row, column);
		super.setValueAt(" ", row, TableTests.COL_MEASURED);
		super.setValueAt(new ImageIcon(getClass().getResource("icons/delete.png")), row, TableTests.COL_HAS_PASSED);
	}

	/**
	 * Clicks do not edit cells; TableTests' mouse listener toggles the checkbox through selectRow.
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Sets every row to true instead of toggling, so pressing it again keeps all rows checked.
	 */
	public void selectAll() {
		for (int i = 0; i < getRowCount(); i++)
			setValueAt(true, i, TableTests.COL_RUN_TEST);
	}

	public void selectRow(int row) {
		assert row >= 0 && row < getRowCount() : "You have to use a valid row number";

		// Toggles the checkbox; the cast holds because this column is only ever given Boolean
		// values.
		setValueAt(!((Boolean) getValueAt(row, TableTests.COL_RUN_TEST)), row, TableTests.COL_RUN_TEST);
	}

	public boolean isSelected(int row) {
		assert row >= 0 && row < getRowCount() : "You have to use a valid row number";

		return (Boolean) getValueAt(row, TableTests.COL_RUN_TEST);
	}

	public void startBaseline(ImprovementTest test) {
		assert test != null : "The test must not be null!";
		assert test.getTestMethod() != null : "The test method has to be set!";

		int row = tests.get(test.getTestMethod());

		// Shown until updateRowBaseline or updateRowFailed overwrites the cell.
		setValueAt("running", row, TableTests.COL_BASELINE);
	}

	public void startSUT(ImprovementTest test) {
		assert test != null : "The test must not be null!";
		assert test.getTestMethod() != null : "The test method has to be set!";

		int row = tests.get(test.getTestMethod());

		setValueAt("running", row, TableTests.COL_SUT);
	}
}
