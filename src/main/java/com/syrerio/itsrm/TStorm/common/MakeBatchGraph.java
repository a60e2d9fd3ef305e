/*
 * Reads column kinds, row count, names and cell text from the ReportDataAdjuster. It draws the
 * bars with Java 2D into an image whose height follows the row count and encodes the image with
 * ImageIO.
 */
package com.syrerio.itsrm.TStorm.common;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Base64;

import javax.imageio.ImageIO;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;

/**
 * The chart of a batch report. Stand-in for the product's chart renderer: a bar chart (PNG) of the
 * first space column of each row, named by its first text column; report type 8 writes the
 * image, type 9 an HTML page that holds it. A negative value (a virtual machine's) has no bar.
 */
public class MakeBatchGraph {

    private static final int BAR = 24, WIDTH = 640;

    /** Writes the chart to stream; returns 0, or 4 when the report has no rows. */
    public int makeGraph(GuiReportReq grr, ReportDataAdjuster a, Object[] data, OutputStream stream,
                         String outputFileName, byte reportType, String creator, BatchReport br) throws Exception {
        int[] kinds = a.getRenderers();
        int label = -1, value = -1;
        // Each index is set only while still -1, so the first text column and the first space
        // column are the ones used.
        for (int c = 0; c < kinds.length; c++) {
            if (label < 0 && kinds[c] == ReportDataAdjuster.TEXT)
                label = c;
            if (value < 0 && kinds[c] == ReportDataAdjuster.SPACE)
                value = c;
        }
        int rows = a.getNumberRows();
        if (rows == 0 || value < 0)
            return 4;
        double max = 0;
        // Every cell of the value column must parse as a number, or NumberFormatException leaves
        // makeGraph. max starts at 0, so negative cells never lower it.
        for (int r = 0; r < rows; r++)
            max = Math.max(max, Double.parseDouble(a.getValue(r, value)));
        // There is one BAR-high strip per row, one at the top for the column name and one spare
        // below, so 10 rows give a 640 by 288 image.
        BufferedImage img = new BufferedImage(WIDTH, BAR * (rows + 2), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        g.drawString(a.getColumnName(value), 8, BAR - 8);
        for (int r = 0; r < rows; r++) {
            int y = BAR * (r + 1);
            double v = Double.parseDouble(a.getValue(r, value));
            // Bars scale to 420 pixels, which leaves the 160-pixel label area on the left and 60
            // pixels to the right of the longest bar. With max 200, a value of 50 gets 105 pixels;
            // when max is 0, every bar is empty.
            int len = max > 0 ? (int) (Math.max(v, 0) / max * (WIDTH - 220)) : 0;
            g.setColor(Color.BLACK);
            // Without a text column, the label is the 1-based row number.
            g.drawString(label < 0 ? String.valueOf(r + 1) : a.getValue(r, label), 8, y + BAR - 8);
            g.setColor(Color.BLUE);
            g.fillRect(160, y + 4, len, BAR - 8);
            g.setColor(Color.BLACK);
            g.drawString(a.getValue(r, value), 164 + len, y + BAR - 8);
        }
        g.dispose();
        if (reportType == 9) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            PrintWriter w = new PrintWriter(stream);
            w.println("<!DOCTYPE html>");
            w.println("<html><head><meta charset=\"UTF-8\"><title>" + PrintHtmlTable.escape(String.valueOf(outputFileName))
                + "</title></head><body>");
            w.println("<p>" + PrintHtmlTable.escape(creator) + "</p>");
            w.println("<img src=\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\">");
            w.println("</body></html>");
            w.flush();
        } else
            ImageIO.write(img, "png", stream);
        // The writer is only flushed, and the stream is closed here for both report types.
        stream.close();
        return 0;
    }
}
