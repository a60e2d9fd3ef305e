/*
 * Produces batch history output as comma-separated lines. The adjuster comes from
 * ReportDataAdjuster.makeAdjuster, called while the request is switched to subtype 28 so that the
 * HISTORY columns are picked. adjust then formats the data, and each row is written with
 * WriteReports.writeCSVRow after the optional header. printBatchForSort writes the same kind of
 * rows, with no header, to a file. The path form of printBatch later copies that file's lines
 * under the header and counts them.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;

/**
 * Writes the history of a report (report type 7 of the batch reports): one line of
 * comma-separated values per resource and sample, after the header line of the batch report.
 */
public class PrintHistoryChart {

    private final int reportType;

    /** @param reportType the report type of the history */
    public PrintHistoryChart(int reportType) {
        this.reportType = reportType;
    }

    /**
     * The finally block puts the caller's subtype back even when makeAdjuster throws, so the
     * request leaves this method as it came in.
     */
    private ReportDataAdjuster historyAdjuster(GuiReportReq grr) throws GeneralException {
        int subtype = grr.reportSubtype;
        grr.reportSubtype = 28;
        try {
            return ReportDataAdjuster.makeAdjuster(grr);
        } finally {
            grr.reportSubtype = subtype;
        }
    }

    /** Writes the history rows; returns how many were written (none when the report has no history). */
    public int printBatch(GuiReportReq grr, Object[] data, PrintWriter w, String header) {
        ReportDataAdjuster a;
        try {
            a = historyAdjuster(grr);
        } catch (GeneralException e) {
            e.print();
            return 0;
        }
        a.adjust(data, true);
        if (header != null)
            w.println(header);
        // Passing null selects every column, in table order.
        int[] cols = a.fixColumnArray(null);
        WriteReports writer = new WriteReports();
        for (int r = 0; r < a.getNumberRows(); r++)
            writer.writeCSVRow(w, cols, r, null, a.getRenderers(), a, null, (short) 0);
        return a.getNumberRows();
    }

    /** Writes the history rows kept in the file at path; returns how many were written. */
    public int printBatch(String path, GuiReportReq grr, PrintWriter w, String header, HashMap metricNameMap)
        throws IOException {
        if (header != null)
            w.println(header);
        int rows = 0;
        BufferedReader in = new BufferedReader(new FileReader(path));
        try {
            String line;
            // Each line is copied as it stands, so the file must already hold finished CSV rows;
            // the count is of lines read.
            while ((line = in.readLine()) != null) {
                w.println(line);
                rows++;
            }
        } finally {
            in.close();
        }
        return rows;
    }

    /** Writes the rows of the table to the file that is sorted before printBatch reads it. */
    public void printBatchForSort(ReportDataAdjuster a, GuiReportReq grr, Object[] data, PrintWriter w,
                                  HashMap metricNameMap) {
        int[] cols = a.fixColumnArray(null);
        WriteReports writer = new WriteReports();
        for (int r = 0; r < a.getNumberRows(); r++)
            writer.writeCSVRow(w, cols, r, null, a.getRenderers(), a, null, (short) 0);
    }
}
