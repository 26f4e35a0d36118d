/*
 * JTable over a TableModelTests that forwards its calls to that model by casting the dataModel
 * field. The COL_ constants fix the column order, which the model's header and row arrays follow.
 * A mouse click toggles the run checkbox of the table's selected row. getSelectedTests maps
 * checked row indices back to STANDARD_TESTS entries, which holds only while rows were added in
 * that array's order.
 */
package de.quanoria.mi.pdbg.gui.comparator;

import de.quanoria.mi.pdbg.basicservice.opt.test.ComparisonResult;
import de.quanoria.mi.pdbg.basicservice.opt.test.ImprovementTest;
import de.quanoria.mi.pdbg.basicservice.opt.test.ResponseTimeComparator;
import de.quanoria.mi.pdbg.basicservice.opt.test.TestResult;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class TableTests extends JTable {

    private static final long serialVersionUID = -4250286260041728020L;
    /**
     * These indices must match the header order in the TableModelTests constructor and the value
     * order in its addRow.
     */
    public static final int COL_RUN_TEST = 0;
    public static final int COL_TEST_NAME = 1;
    public static final int COL_BASELINE = 2;
    public static final int COL_SUT = 3;
    public static final int COL_MEASURED = 4;
    public static final int COL_EXPECTED = 5;
    public static final int COL_HAS_PASSED = 6;

    public TableTests() {
        super(new TableModelTests());

        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.setCellSelectionEnabled(false);
        this.setRowSelectionAllowed(true);
        this.setColumnSelectionAllowed(false);

        this.setPreferredScrollableViewportSize(new Dimension(1050, 150));
        this.setFillsViewportHeight(false);

        // With reordering off, view column indices equal model indices, so the COL_ constants stay
        // valid for both.
        this.getTableHeader().setReorderingAllowed(false);

        // Each click toggles the currently selected row, so clicking the same row twice unchecks
        // it. If no row is selected, getSelectedRow returns -1, which TableModelTests.selectRow
        // rejects.
        this.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {

                ((TableTests) e.getComponent()).selectRow();
            }
        });

        getColumnModel().getColumn(COL_TEST_NAME).setPreferredWidth(250);
        // Narrow widths for the checkbox and icon columns leave room for the test name.
        getColumnModel().getColumn(COL_RUN_TEST).setPreferredWidth(5);
        getColumnModel().getColumn(COL_HAS_PASSED).setPreferredWidth(15);
    }

    public void addRow(ImprovementTest test) {
        ((TableModelTests) dataModel).addRow(test);
    }

    public void updateRowBaseline(TestResult result) {
        ((TableModelTests) dataModel).updateRowBaseline(result);
    }

    public void updateRowSUT(TestResult result) {
        ((TableModelTests) dataModel).updateRowSUT(result);
    }

    public void updateRowComparisonFinished(ComparisonResult result) {
        ((TableModelTests) dataModel).updateRowComparisonFinished(result);
    }

    public void updateRowFailed(ImprovementTest test, int column) {
        ((TableModelTests) dataModel).updateRowFailed(test, column);
    }

    public void selectAll() {
        ((TableModelTests) dataModel).selectAll();

    }

    public void selectRow() {
        ((TableModelTests) dataModel).selectRow(this.getSelectedRow());
    }

    /**
     * Row i is taken to be STANDARD_TESTS[i]; the model's stored method names are not consulted.
     */
    public ArrayList<ImprovementTest> getSelectedTests() {
        ArrayList<ImprovementTest> selectedTests = new ArrayList<ImprovementTest>();

        for (int i = 0; i < this.getRowCount(); i++) {
            if (((TableModelTests) dataModel).isSelected(i))
                selectedTests.add(ResponseTimeComparator.STANDARD_TESTS[i]);
        }

        return selectedTests;
    }

    public void startBaseline(ImprovementTest test) {
        ((TableModelTests) dataModel).startBaseline(test);
    }

    public void startSUT(ImprovementTest test) {
        ((TableModelTests) dataModel).startSUT(test);
    }
}
