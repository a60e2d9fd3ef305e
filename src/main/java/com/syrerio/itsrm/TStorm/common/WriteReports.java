/*
 * Formats a report table for output. In the in-memory route, cells are read straight from the
 * adjuster: writeCSV emits header, rows and totals, and writeFormatted pads every value to its
 * column's widest entry. The file route has two steps: writeCSVRow first writes each row to a
 * file, then the path forms of writeCSV and writeFormatted read those lines back, either copying
 * them or splitting them with splitCSV. In CSV, text and time values are quoted and numbers and
 * space values are not.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import com.syrerio.itsrm.common.Variables;

/**
 * Writes the table of a report (ReportDataAdjuster) as comma-separated values or as text in
 * columns. A report too large to hold is first written row by row to a file (writeCSVRow); the
 * methods that take a path read their rows from that file.
 */
public class WriteReports {

    /**
     * Only text and time values are quoted, with inner quotes doubled: the value a"b is written as
     * "a""b".
     */
    private static String quote(String s, int kind) {
        if (kind != ReportDataAdjuster.TEXT && kind != ReportDataAdjuster.TIME)
            return s;
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    private static void writeHeaders(ReportDataAdjuster a, PrintWriter w, int[] cols) {
        w.println(headerLine(a, cols, Variables.spaceUnits));
    }

    /** The header line of the columns, a space column's name in the unit of spaceUnits. */
    public static String headerLine(ReportDataAdjuster a, int[] cols, int spaceUnits) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < cols.length; i++)
            line.append(i == 0 ? "" : ",").append(quote(a.getColumnName(cols[i], spaceUnits), ReportDataAdjuster.TEXT));
        return line.toString();
    }

    private static void writeTotals(ReportDataAdjuster a, PrintWriter w, int[] cols) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < cols.length; i++) {
            String total = a.getTotal(cols[i]);
            // A column with no total stays empty, except that the first column is labelled Total;
            // so when the first column is text, the line starts with Total.
            line.append(i == 0 ? "" : ",").append(total == null ? (i == 0 ? "\"Total\"" : "") : total);
        }
        w.println(line);
    }

    /** The table as comma-separated values: the column names, the rows, and their totals. */
    public void writeCSV(ReportDataAdjuster a, PrintWriter w, int[] cols, boolean includeHeaders, boolean includeTotals,
                         int[] rowMap) {
        if (includeHeaders)
            writeHeaders(a, w, cols);
        for (int r = 0; r < a.getNumberRows(); r++)
            writeCSVRow(w, cols, r, rowMap, a.getRenderers(), a, null, (short) 0);
        if (includeTotals)
            writeTotals(a, w, cols);
    }

    /** The rows kept in the file at path (see writeCSVRow), as comma-separated values. */
    public void writeCSV(String path, ReportDataAdjuster a, PrintWriter w, int[] cols, boolean includeHeaders,
                         boolean includeTotals, int[] rowMap) throws IOException {
        if (includeHeaders)
            writeHeaders(a, w, cols);
        BufferedReader in = new BufferedReader(new FileReader(path));
        try {
            String line;
            // The file's lines are copied verbatim, so they must be rows written by writeCSVRow
            // for the same columns.
            while ((line = in.readLine()) != null)
                w.println(line);
        } finally {
            in.close();
        }
        if (includeTotals)
            writeTotals(a, w, cols);
    }

    /**
     * Writes one row of the table as comma-separated values (the row of rowMap, when given) and
     * returns the widest value of each column so far (widths, grown as needed).
     */
    public int[] writeCSVRow(PrintWriter w, int[] cols, int row, int[] rowMap, int[] renderers, ReportDataAdjuster a,
                             int[] widths, short separator) {
        // row counts output rows; with a rowMap, the table row written is rowMap[row].
        int r = rowMap == null ? row : rowMap[row];
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < cols.length; i++) {
            String v = a.getValue(r, cols[i]);
            line.append(i == 0 ? "" : ",").append(quote(v, renderers[cols[i]]));
            // Widths are kept by table column and measured on the unquoted value; with widths null
            // nothing is tracked and null is returned.
            if (widths != null && cols[i] < widths.length)
                widths[cols[i]] = Math.max(widths[cols[i]], v.length());
        }
        w.println(line);
        return widths;
    }

    /** The table as text in columns, each as wide as its widest value or name. */
    public void writeFormatted(ReportDataAdjuster a, PrintWriter w, int[] cols, int[] rowMap) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        for (int r = 0; r < a.getNumberRows(); r++) {
            String[] row = new String[cols.length];
            for (int i = 0; i < cols.length; i++)
                row[i] = a.getValue(rowMap == null ? r : rowMap[r], cols[i]);
            rows.add(row);
        }
        writeColumns(a, w, cols, rows);
    }

    /** The rows kept in the file at path (see writeCSVRow) as text in columns. */
    public void writeFormatted(String path, ReportDataAdjuster a, PrintWriter w, int[] cols, int[] rowMap,
                               int[] widths, int numRows) throws IOException {
        // All rows are held in memory, since column widths are known only after the last line;
        // numRows only presizes the list.
        ArrayList<String[]> rows = new ArrayList<String[]>(numRows);
        BufferedReader in = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = in.readLine()) != null)
                rows.add(splitCSV(line));
        } finally {
            in.close();
        }
        writeColumns(a, w, cols, rows);
    }

    private static void writeColumns(ReportDataAdjuster a, PrintWriter w, int[] cols, ArrayList<String[]> rows) {
        int[] width = new int[cols.length];
        // Each width starts at the column name's length and grows to the longest value; a name
        // Name (4) with values fs1 and /home gives 5.
        for (int i = 0; i < cols.length; i++)
            width[i] = a.getColumnName(cols[i]).length();
        for (String[] row : rows)
            for (int i = 0; i < cols.length; i++)
                width[i] = Math.max(width[i], row[i].length());
        String[] names = new String[cols.length];
        for (int i = 0; i < cols.length; i++)
            names[i] = a.getColumnName(cols[i]);
        // The header line is given null kinds, so names are always left-aligned.
        writeLine(w, names, width, null, cols);
        StringBuffer rule = new StringBuffer();
        for (int i = 0; i < cols.length; i++) {
            rule.append(i == 0 ? "" : "  ");
            // The rule under the header has one dash per width unit, with the same two-space gaps
            // as the rows.
            for (int j = 0; j < width[i]; j++)
                rule.append('-');
        }
        w.println(rule);
        for (String[] row : rows)
            writeLine(w, row, width, a.getRenderers(), cols);
    }

    private static void writeLine(PrintWriter w, String[] values, int[] width, int[] kinds, int[] cols) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            boolean right = kinds != null && (kinds[cols[i]] == ReportDataAdjuster.NUMBER
                || kinds[cols[i]] == ReportDataAdjuster.SPACE);
            // A width of 5 gives %5s for right-aligned number and space columns and %-5s for the
            // others.
            line.append(i == 0 ? "" : "  ").append(String.format("%" + (right ? "" : "-") + width[i] + "s", values[i]));
        }
        // Trailing blanks are trimmed, so a left-aligned last column is not padded out.
        w.println(line.toString().replaceAll("\\s+$", ""));
    }

    /** The values of a line of comma-separated values (quotes removed). */
    static String[] splitCSV(String line) {
        ArrayList<String> values = new ArrayList<String>();
        StringBuffer v = new StringBuffer();
        boolean quoted = false;
        // A quote opens or closes a quoted part, and a doubled quote inside it stands for one
        // quote; commas inside quotes stay in the value, so the line "a,b",3 gives a,b and 3.
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '"' && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                    v.append('"');
                    i++;
                } else if (c == '"')
                    quoted = false;
                else
                    v.append(c);
            } else if (c == '"')
                quoted = true;
            else if (c == ',') {
                values.add(v.toString());
                v.setLength(0);
            } else
                v.append(c);
        }
        // The last value is added after the loop, so an empty line gives one empty value and a
        // trailing comma gives a final empty value.
        values.add(v.toString());
        return values.toArray(new String[values.size()]);
    }

    /** A name that can be part of a file name: blanks left out, other unusable characters made _. */
    public static String adjustFileName(String name) {
        // Blanks are dropped before the second replacement, so they never become _; My Report:1
        // becomes MyReport_1.
        return name.replaceAll("\\s+", "").replaceAll("[^A-Za-z0-9._-]", "_");
    }
}
