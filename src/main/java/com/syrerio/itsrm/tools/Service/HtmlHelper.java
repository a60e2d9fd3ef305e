/*
 * Returns fixed HTML tag strings in open and close pairs. Callers concatenate them in order, so
 * each open call needs its matching close for well-formed output.
 */
package com.syrerio.itsrm.tools.Service;

/**
 * Gives the HTML tags HtmlFile writes the service report with.
 */
public class HtmlHelper {

    public String openHTML() {
        return "<html>";
    }

    public String closeHTML() {
        return "</html>";
    }

    public String openHeader() {
        return "<head>";
    }

    public String closeHeader() {
        return "</head>";
    }

    public String openTitle() {
        return "<title>";
    }

    public String closeTitle() {
        return "</title>";
    }

    public String openSubHeader1() {
        return "<h1>";
    }

    public String closeSubHeader1() {
        return "</h1>";
    }

    public String openBody() {
        return "<body>";
    }

    public String closeBody() {
        return "</body>";
    }

    public String openTable() {
        return "<table>";
    }

    public String closeTable() {
        return "</table>";
    }

    /**
     * A row is openTableRow, then one writeTableEntry per cell, then closeTableRow.
     */
    public String openTableRow() {
        return "<tr>";
    }

    public String closeTableRow() {
        return "</tr>";
    }

    public String openTableEle() {
        return "<td>";
    }

    public String closeTableEle() {
        return "</td>";
    }

    /** Keeps the line breaks and spacing of command output. */
    public String openFormat() {
        return "<pre>";
    }

    public String closeFormat() {
        return "</pre>";
    }

    /**
     * E.g. writeTableEntry("rc") gives "<td>rc</td>"; the text is inserted as given.
     */
    public String writeTableEntry(String text) {
        return openTableEle() + text + closeTableEle();
    }

    /**
     * Can be nested: bold(underline("x")) gives "<b><u>x</u></b>".
     */
    public String bold(String text) {
        return "<b>" + text + "</b>";
    }

    public String underline(String text) {
        return "<u>" + text + "</u>";
    }
}
