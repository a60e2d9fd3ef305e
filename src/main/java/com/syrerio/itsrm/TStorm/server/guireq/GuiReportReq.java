/*
 * Describes one report to run: the report and subtype, the resources, users, metrics and
 * components, and the filters that rows must pass. The static tables map a report type to the
 * provider class that builds its rows, and a subtype to the message id of its tree label.
 * BatchReportHndlr fills one from a stored batch report and marks it isBatchReport.
 */
package com.syrerio.itsrm.TStorm.server.guireq;

import java.io.Serializable;

import com.ibm.tpc.perf.identifier.ComponentId;

/**
 * A report request of the GUI (service 5, subType 4) and of the batch reports: which report
 * (reportType, reportSubtype: what the rows are by), which resources, and the column filters the
 * rows must pass. Each report type names the provider that builds its rows in guiClasses.
 */
public class GuiReportReq implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * By report type: the GUI class that shows the report (none here), the GuiDataProvider class
     * that builds its rows, and the message id of its title.
     */
    public static final String[][] guiClasses = new String[130][];

    /** By report subtype: the message id of its label in the report tree. */
    public static final String[][] subtypeTreeLabels = new String[160][];

    static {
        String fs = "com.syrerio.itsrm.TStorm.repository.RptFilesystemSpc";
        String disk = "com.syrerio.itsrm.TStorm.repository.RptDiskCapacity";
        guiClasses[3] = new String[] { null, fs, "RPT0003L" };
        guiClasses[5] = new String[] { null, disk, "RPT0005L" };
        guiClasses[72] = new String[] { null, disk, "RPT0072L" };
        guiClasses[125] = new String[] { null, disk, "RPT0125L" };
        guiClasses[129] = new String[] { null, "com.syrerio.itsrm.San.repository.RptStorageSpace", "RPT0129L" };
        int[] subtypes = { 10, 11, 12, 13, 14, 15, 27, 28, 77, 82, 146 };
        // Builds each label id from RPT1, then a zero when the subtype is below 100, then the
        // subtype and L. Subtype 10 gives RPT1010L and subtype 146 gives RPT1146L. Every subtype
        // listed must stay below 160.
        for (int i = 0; i < subtypes.length; i++)
            subtypeTreeLabels[subtypes[i]] = new String[] { "RPT1" + (subtypes[i] < 100 ? "0" : "") + subtypes[i] + "L" };
    }

    public int reportType;
    public int reportSubtype;
    /** The subtype the report was asked for, where it is run as another one. */
    public int reportSubtypeOrig;
    /** What the selected resources are (11: groups), or the drill-down level. */
    public int idSubtype;
    /** The second level of the storage space reports. */
    public int bySubtype;
    /** The computer or subsystem a drill-down report is about. */
    public int grrID1;
    public int productCode;
    public int profile;
    /** The resources the report is about (null: all), kept when isResourceInList, else left out. */
    public int[] selectedResources;
    public boolean isResourceInList = true;
    public int[] selectedUsers;
    public boolean isUserInList = true;
    public int[] selectedStatIDs;
    /** The counter types of the metrics of a performance report. */
    public int[] selectedMetrics;
    /** The components of a performance report (null: every component of its rows). */
    public ComponentId[] selectedComponents;
    /**
     * Conditions that each row must meet, each { field of the result row, operator (= != < <= > >=
     * like), value }; null: every row.
     */
    public String[][] columnFilters;
    /**
     * BatchReportHndlr sets this for reports read from a schedule, so the provider builds them as
     * batch reports.
     */
    public boolean isBatchReport;

    /** The performance report subtypes that are by device rather than by component. */
    private static final int[] BY_DEVICE_PERF_SUBTYPES = {};

    /**
     * Searches BY_DEVICE_PERF_SUBTYPES in order and returns true only for a subtype listed there.
     */
    public static boolean isByDevicePerfSubtype(int subtype) {
        for (int i = 0; i < BY_DEVICE_PERF_SUBTYPES.length; i++)
            if (BY_DEVICE_PERF_SUBTYPES[i] == subtype)
                return true;
        return false;
    }
}
