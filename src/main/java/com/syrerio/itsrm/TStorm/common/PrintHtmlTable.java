/*
 * Renders a report table as one HTML page. printPrelude opens the document and the table,
 * printHeaders writes one heading row from the column names, printRow writes each body row, and
 * printEnd closes what printPrelude opened. The two printHtml forms differ only in where the cells
 * come from: the adjuster's formatted values, or the lines of a CSV file split back into values.
 * All text is escaped before it is written.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * Writes the table of a report (ReportDataAdjuster) as an HTML page.
 */
public class PrintHtmlTable {

    /**
     * Ampersands are replaced first so the entities added by the later replacements are not
     * escaped again; for example a<b becomes a&lt;b, not a&amp;lt;b.
     */
    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The head of the page: its title (description), and who made it when; width is the table's. */
    public void printPrelude(PrintWriter w, String creator, String description, int width, boolean border) {
        w.println("<!DOCTYPE html>");
        w.println("<html>");
        w.println("<head><meta charset=\"UTF-8\"><title>" + escape(description) + "</title></head>");
        w.println("<body>");
        w.println("<h1>" + escape(description) + "</h1>");
        // The timestamp uses the JVM's default locale and time zone.
        w.println("<p>" + escape(creator) + ", " + escape(DateFormat.getDateTimeInstance().format(new Date())) + "</p>");
        w.println("<table width=\"" + width + "\" border=\"" + (border ? 1 : 0) + "\">");
    }

    private void printHeaders(ReportDataAdjuster a, PrintWriter w, int[] cols) {
        w.print("<tr>");
        for (int i = 0; i < cols.length; i++)
            w.print("<th>" + escape(a.getColumnName(cols[i])) + "</th>");
        w.println("</tr>");
    }

    private void printRow(ReportDataAdjuster a, PrintWriter w, int[] cols, String[] values) {
        w.print("<tr>");
        int[] kinds = a.getRenderers();
        for (int i = 0; i < cols.length; i++) {
            // values is indexed by position i while kinds is indexed by the table column cols[i];
            // number and space columns are right-aligned, all others left.
            boolean right = kinds[cols[i]] == ReportDataAdjuster.NUMBER || kinds[cols[i]] == ReportDataAdjuster.SPACE;
            w.print((right ? "<td align=\"right\">" : "<td>") + escape(values[i]) + "</td>");
        }
        w.println("</tr>");
    }

    private static void printEnd(PrintWriter w) {
        w.println("</table>");
        w.println("</body>");
        w.println("</html>");
    }

    /** The page of the table's rows (those of rowMap, when given). */
    public void printHtml(ReportDataAdjuster a, PrintWriter w, int[] cols, String creator, String description,
                          int[] rowMap) {
        printPrelude(w, creator, description, 777, true);
        printHeaders(a, w, cols);
        for (int r = 0; r < a.getNumberRows(); r++) {
            String[] values = new String[cols.length];
            for (int i = 0; i < cols.length; i++)
                values[i] = a.getValue(rowMap == null ? r : rowMap[r], cols[i]);
            printRow(a, w, cols, values);
        }
        printEnd(w);
    }

    /** The page of the rows kept in the file at path (see WriteReports.writeCSVRow). */
    public void printHtml(String path, ReportDataAdjuster a, PrintWriter w, int[] cols, String creator,
                          String description, int[] rowMap, int numRows) throws IOException {
        printPrelude(w, creator, description, 777, true);
        printHeaders(a, w, cols);
        BufferedReader in = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = in.readLine()) != null)
                printRow(a, w, cols, WriteReports.splitCSV(line));
        } finally {
            in.close();
        }
        printEnd(w);
    }
}
