/*
 * Builds a report's table in memory. makeAdjuster picks a column list by report type and subtype,
 * and the constructor splits it into header text, row field and column kind. adjust then reads
 * each row object by reflection, formats every cell as text and sums the number and space columns.
 * adjust must run before the table is read: until then there are no rows and no totals. The
 * writers read the table through getNumberRows, getValue, getRenderers, getColumnName and
 * getTotal.
 */
package com.syrerio.itsrm.TStorm.common;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Variables;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Turns the rows of a report into the cells of a table: the columns of the report (by report
 * type and subtype), each row's value of each column as text, space columns in the unit of
 * Variables.spaceUnits, and the total of each number column. The report writers read the table.
 */
public class ReportDataAdjuster {

    /** Column kinds, as getRenderers gives them. */
    public static final int TEXT = 0, NUMBER = 1, SPACE = 2, TIME = 3;

    /**
     * Indexed by the space unit: each step up divides the bytes by another 1024.
     */
    private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };

    private final String[] headers;
    private final String[] fields;
    private final int[] kinds;
    private final GuiReportReq grr;
    private String[][] cells = new String[0][];
    private double[] totals;
    /** The id and resource id (fs_id) of each row. */
    private int[][] rowIds = new int[0][];

    private ReportDataAdjuster(GuiReportReq grr, String[] columns) {
        this.grr = grr;
        // columns is read in triples of header message id, field name and kind digit; n counts
        // whole triples, so FS_BY_FS with 21 strings gives 7 columns.
        int n = columns.length / 3;
        headers = new String[n];
        fields = new String[n];
        kinds = new int[n];
        for (int i = 0; i < n; i++) {
            headers[i] = MessageLog.getMessageNoID(columns[3 * i]);
            fields[i] = columns[3 * i + 1];
            kinds[i] = Integer.parseInt(columns[3 * i + 2]);
        }
    }

    // columns: message id of the header, field of the row, kind
    private static final String[] FS_BY_FS = { "RPT2001L", "creator", "0", "RPT2002L", "name", "0",
        "RPT2003L", "capacity", "2", "RPT2004L", "usedSpace", "2", "RPT2005L", "freeSpace", "2",
        "RPT2006L", "fileCount", "1", "RPT2007L", "directoryCount", "1" };
    private static final String[] FS_BY_ENTITY = { "RPT2008L", "name", "0", "RPT2003L", "capacity", "2",
        "RPT2004L", "usedSpace", "2", "RPT2005L", "freeSpace", "2", "RPT2009L", "overhead", "2",
        "RPT2006L", "fileCount", "1", "RPT2007L", "directoryCount", "1" };
    private static final String[] DISK_BY_ENTITY = { "RPT2008L", "name", "0", "RPT2003L", "capacity", "2",
        "RPT2005L", "freeSpace", "2", "RPT2010L", "owned_capacity", "2", "RPT2011L", "SCSI_capacity", "2",
        "RPT2012L", "FC_capacity", "2" };
    private static final String[] DISK_BY_DISK = { "RPT2001L", "creator", "0", "RPT2013L", "name", "0",
        "RPT2014L", "manufacturer", "0", "RPT2015L", "model", "0", "RPT2016L", "serialNumber", "0",
        "RPT2003L", "capacity", "2", "RPT2005L", "freeSpace", "2" };
    private static final String[] SUBSYSTEMS = { "RPT2008L", "name", "0", "RPT2017L", "disks", "1",
        "RPT2003L", "capacity", "2", "RPT2018L", "luns", "1", "RPT2019L", "lun_capacity", "2",
        "RPT2005L", "freeSpace", "2" };
    private static final String[] HISTORY = { "RPT2008L", "name", "0", "RPT2020L", "statisticTime", "3",
        "RPT2003L", "capacity", "2", "RPT2004L", "usedSpace", "2", "RPT2005L", "freeSpace", "2" };

    public static ReportDataAdjuster makeAdjuster(GuiReportReq grr) throws GeneralException {
        return makeAdjuster(grr, false);
    }

    /** The adjuster of the request's report; the column names are the same with legacy names. */
    public static ReportDataAdjuster makeAdjuster(GuiReportReq grr, boolean useLegacyColNames) throws GeneralException {
        String[] columns = null;
        // Subtype 28 is checked first, so a history request gets HISTORY whatever its type. Type 3
        // is checked before subtypes 77 and 146, so type 3 with subtype 77 gets FS_BY_ENTITY, not
        // SUBSYSTEMS.
        if (grr.reportSubtype == 28)
            columns = HISTORY;
        else if (grr.reportType == 3)
            columns = grr.reportSubtype == 10 ? FS_BY_FS : FS_BY_ENTITY;
        else if (grr.reportType == 72 || grr.reportSubtype == 77 || grr.reportSubtype == 146)
            columns = SUBSYSTEMS;
        else if (grr.reportType == 5 || grr.reportType == 125)
            columns = grr.reportSubtype == 27 ? DISK_BY_DISK : DISK_BY_ENTITY;
        // Any other pair of type and subtype is refused, with both numbers carried in the
        // exception.
        if (columns == null)
            throw new GeneralException("GEN0125E", new Object[] { Integer.valueOf(grr.reportType),
                Integer.valueOf(grr.reportSubtype) });
        return new ReportDataAdjuster(grr, columns);
    }

    /** Reads the rows into the table; batch reports write space in the unit of Variables.spaceUnits. */
    public void adjust(Object[] rows, boolean batch) {
        // The unit is clamped to 0..4; a spaceUnits of 7, for example, is treated as 4 (TB).
        int unit = Math.max(0, Math.min(Variables.spaceUnits, UNITS.length - 1));
        cells = new String[rows == null ? 0 : rows.length][];
        // totals is made anew on every call, so adjusting again replaces the sums instead of
        // adding to them.
        totals = new double[fields.length];
        rowIds = new int[cells.length][];
        for (int r = 0; r < cells.length; r++) {
            rowIds[r] = new int[] { id(rows[r], "id"), id(rows[r], "fs_id") };
            cells[r] = new String[fields.length];
            for (int c = 0; c < fields.length; c++) {
                Object v = value(rows[r], fields[c]);
                // A time value is taken as milliseconds since the epoch and formatted in the JVM's
                // default time zone.
                if (kinds[c] == TIME)
                    cells[r][c] = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(((Number) v).longValue()));
                else if (kinds[c] == SPACE) {
                    // a negative capacity marks a virtual machine's space: written as it is, and
                    // it adds nothing to the file's total
                    double d = ((Number) v).doubleValue() / Math.pow(1024, unit);
                    totals[c] += Math.max(d, 0);
                    cells[r][c] = unit == 0 ? String.valueOf((long) d) : String.format("%.2f", d);
                } else if (kinds[c] == NUMBER) {
                    // A number cell is the value's own string form, while its running total is
                    // kept as a double.
                    totals[c] += ((Number) v).doubleValue();
                    cells[r][c] = String.valueOf(v);
                } else
                    cells[r][c] = v == null ? "" : String.valueOf(v);
            }
        }
    }

    /**
     * Reads a public int field; a missing field, a field that can't be read as an int, or a null
     * row gives 0 rather than an error.
     */
    private static int id(Object row, String field) {
        try {
            return row.getClass().getField(field).getInt(row);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A public field with the given name wins; otherwise the getter formed from get plus the
     * capitalized name is called, so usedSpace reads getUsedSpace(). Any failure becomes an
     * IllegalArgumentException naming the field and the row's class, and that exception ends
     * adjust.
     */
    private static Object value(Object row, String field) {
        try {
            try {
                Field f = row.getClass().getField(field);
                return f.get(row);
            } catch (NoSuchFieldException e) {
                Method m = row.getClass().getMethod("get" + Character.toUpperCase(field.charAt(0)) + field.substring(1));
                return m.invoke(row);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(field + " of " + row.getClass().getName(), e);
        }
    }

    /** The columns to write: those given, or all of them. */
    public int[] fixColumnArray(int[] columns) {
        // The given array itself is returned, not a copy; with null, a table of 7 columns gives
        // {0, 1, 2, 3, 4, 5, 6}.
        if (columns != null)
            return columns;
        int[] all = new int[fields.length];
        for (int i = 0; i < all.length; i++)
            all[i] = i;
        return all;
    }

    public int getNumberRows() {
        return cells.length;
    }

    /** The rows that head the table; the rows of the report follow them. */
    public int getNumberFrozenRows() {
        return 0;
    }

    /** The kind of each column (TEXT, NUMBER, SPACE, TIME). */
    public int[] getRenderers() {
        return kinds;
    }

    public String getColumnName(int column) {
        return getColumnName(column, Variables.spaceUnits);
    }

    /** The name of the column; a space column's names the unit of spaceUnits. */
    public String getColumnName(int column, int spaceUnits) {
        String name = headers[column];
        // For example, a space column with spaceUnits 2 is named with (MB) after its header; the
        // unit is clamped to 0..4 as in adjust.
        return kinds[column] == SPACE ? name + " (" + UNITS[Math.max(0, Math.min(spaceUnits, 4))] + ")" : name;
    }

    public String getValue(int row, int column) {
        return cells[row][column];
    }

    /** The total of a number or space column; null for the others. */
    public String getTotal(int column) {
        // Number totals are truncated to whole numbers. A space total follows Variables.spaceUnits
        // as it stands when this is called: a whole number when it is 0, two decimals otherwise.
        if (kinds[column] == NUMBER)
            return String.valueOf((long) totals[column]);
        if (kinds[column] == SPACE)
            return Variables.spaceUnits == 0 ? String.valueOf((long) totals[column]) : String.format("%.2f", totals[column]);
        return null;
    }

    /** The statistics the history of the report is read for; none for the space reports. */
    public int[] initHistoryLegend() {
        return null;
    }

    /** The resources of the rows, which the history of the report is read for. */
    public int[] getSelectedIDs() {
        int[] ids = new int[cells.length];
        // Subtypes 10, 27 and 28 list resources, so their rows give fs_id; other reports give each
        // row's id. A row with id 5 and fs_id 12 gives 12 for subtype 27 and 5 for any other
        // subtype.
        boolean byResource = grr.reportSubtype == 10 || grr.reportSubtype == 27 || grr.reportSubtype == 28;
        for (int r = 0; r < ids.length; r++)
            ids[r] = rowIds[r][byResource ? 1 : 0];
        return ids;
    }

    /** The users of the rows; the space reports are not by user. */
    public int[] getSelectedUsers() {
        return null;
    }

}
