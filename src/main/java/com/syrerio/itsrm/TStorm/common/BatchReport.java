/*
 * Carries a batch report request to the agent together with its output settings. It also turns the
 * file name mask into a real name by filling in numbered placeholders.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;

/**
 * A batch report as the agent runs it: the report request, the form of the output file
 * (reportType: 1 CSV, 2 text, 6 HTML, 7 history, 8 and 9 charts), its name mask and content
 * options, the script to run when it is written, and the report rows (data) the server read.
 */
public class BatchReport implements Serializable {

    private static final long serialVersionUID = 1L;

    public GuiReportReq grr;
    public String agentName;
    public byte reportType;
    /** The output file name; {0} creator, {1} schedule name, {2} report, {3} schedule run, {4} date, {5} time, {6} run. */
    public String fileMask;
    public boolean includeHeaders = true;
    public boolean includeTotals;
    public boolean useLegacyColNames;
    public int spaceUnits;
    public String historyHeader;
    public String scriptName;
    public String scriptExtension;
    public byte[] scriptBody;
    public Serializable data;

    /** The default name: creator, schedule name and schedule run. */
    private static final String DEFAULT_MASK = "{0}.{1}.{3}";

    /** The file name of mask (null: this report's mask) with the values put in their places. */
    public String maskToText(String mask, String[] values) {
        // An explicit mask wins, then a non-empty fileMask, then DEFAULT_MASK.
        String text = mask != null ? mask : fileMask != null && fileMask.length() > 0 ? fileMask : DEFAULT_MASK;
        for (int i = 0; i < values.length; i++)
            text = text.replace("{" + i + "}", values[i] == null ? "" : values[i]);
        return text;
    }
}
