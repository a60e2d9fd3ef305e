/*
 * Checks that selecting a row range on the migration table reports every row in the range, from
 * first to last inclusive.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tpc.napi.migration.common.NAPI;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The rows that Update migrates when the user selects a range of the automatic table. */
class NapiMigrationTableTest {

    @Test
    void aSelectedRangeGivesEveryRowInIt() {
        NapiMigrationTable table = new NapiMigrationTable();
        table.setDataSource(new NapiMigrationTableModel(Arrays.asList(new NAPI(), new NAPI(), new NAPI())));
        // as the row selection listener sets a range the user dragged over
        assertTrue(table.setRowSelection(0, 2));
        assertArrayEquals(new Integer[] {0, 1, 2}, table.getSelectedRows());
    }
}
