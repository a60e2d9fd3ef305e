/*
 * Adapts a list of NAPI subsystems to a three-column JClass data source: cluster IP, localized
 * device type, and name. It reports at least five rows, so a short list is padded with blank rows
 * that return empty strings for every cell.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.klg.jclass.table.data.AbstractDataSource;
import com.syrerio.itsrm.common.Util;

import java.util.Collections;
import java.util.List;

public class NapiMigrationTableModel extends AbstractDataSource {
    
    private static final long serialVersionUID = -3876610889345368660L;
    
    //defaults to 5 rows in the table if it contained less than 5 rows
    static final int DEFAULT_ROWS = 5;
    
    static final int DS_DS_IP = 0;
    static final int DS_TYPE = 1;
    static final int DS_NAME = 2;

    static final String[] COL_NAMES = {Util.getString("CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM"), Util.getString("CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE"), Util
                                                                                                                                                                                                .getString("CONFIG_NAPI_MIGRATION_TABLE_COL_NAME")};

    /**
     * The list is kept by reference. getData hands out an unmodifiable view of it.
     */
    protected final List subsystems;

    public NapiMigrationTableModel(List list) {
        super();
        
        this.subsystems = list;
    }

    List getData() {
        return Collections.unmodifiableList(this.subsystems);
    }

    /**
     * Rows at or beyond the list size, including the padding rows, and unknown columns yield an
     * empty string.
     */
    public Object getTableDataItem(int row, int col) {
        Object data = "";
        
        if (rowCheck(row)) {
            
            NAPI subsystem = (NAPI) this.subsystems.get(row);
            
            switch (col) {
                case DS_DS_IP: {
                    return subsystem.getClusterIpAddress();
                }
                case DS_TYPE:
                    return subsystem.getDeviceType().localize();
                case DS_NAME:
                    return subsystem.getName();
                default:
                    return "";
            }
        }

        return data;
    }

    public int getNumColumns() {
        return COL_NAMES.length;
    }

    /**
     * For example, two subsystems report five rows and eight subsystems report eight.
     */
    public int getNumRows() {
        return Math.max(DEFAULT_ROWS, subsystems.size());
    }

    public Object getTableColumnLabel(int column) {
        return (columnCheck(column)) ? COL_NAMES[column] : "";
    }

    public Object getTableRowLabel(int row) {
        return "";
    }

    private boolean rowCheck(int i) {
        return i < subsystems.size();
    }

    private boolean columnCheck(int i) {
        return i < COL_NAMES.length;
    }

}
