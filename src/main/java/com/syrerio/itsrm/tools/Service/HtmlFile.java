/*
 * Builds an HTML trace report by appending one line at a time to a file that the constructor
 * deletes first. openHTML writes the head and a show/hide script, then opens the body and an outer
 * table. Each openHTMLSection adds a clickable header row and opens a hidden row, which later
 * lines fill until closeHTMLSection closes it. closeHTML ends the page. Calls must nest in this
 * order, because every method only appends text and nothing checks that tags balance.
 */
package com.syrerio.itsrm.tools.Service;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HtmlFile {
    /**
     * Open MODE
     */
    public static final int MODE_READ = 0;
    /**
     * Open MODE
     */
    public static final int MODE_WRITE = 1;

    private String fileName = "";
    private HtmlHelper html = null;

    private int sectionNum;

    /**
     * Deleting the file makes every later append start from an empty report; the result of the
     * delete is ignored.
     */
    public HtmlFile(String file) {
        fileName = file;

        // -- Initialize debug file
        new File(fileName).delete();

        html = new HtmlHelper();

        sectionNum = 0;
    }

    public void writeLine(String str) {
        writeLine(str, true);
    }

    /**
     * Opens, writes and closes the file on every call, so each line reaches disk at once. With
     * append false, the file is truncated to this one line. An empty file name turns writing off,
     * and an IOException only prints a message.
     */
    public void writeLine(String str, boolean append) {
        if (!fileName.equals("")) {
            FileWriter fout = null;
            BufferedWriter bout = null;

            try {
                fout = new FileWriter(fileName, append);
                bout = new BufferedWriter(fout);

                bout.write(str);
                bout.newLine();
                bout.flush();
                bout.close();
                bout = null;
                fout = null;
            } catch (IOException e) {
                System.out.println("ERROR: Writing to file.");
                bout = null;
                fout = null;
            } finally {
                bout = null;
                fout = null;
            }
        }
    }

    public String getFile() {
        return fileName;
    }

    public void setFile(String file) {
        fileName = file;
    }

    public void printTrace(String printStr) {
        writeLine(printStr);
    }

    public void openHTML(String title) {
        writeLine(html.openHTML());
        writeLine(html.openHeader());
        writeLine(html.openTitle() + title + html.closeTitle());

        // Java Script
        writeLine("<script language=javascript>"
                + "function showHideStuff(whichSection) {"
                + "  sectObj = document.getElementById(whichSection);"
                + "  if (sectObj.style.display == \"none\") {" + "     sectObj.style.display = \"block\";"
                + "  } else {" + "     sectObj.style.display = \"none\";" + "  }" + "  }" + "  </script> ");

        writeLine(html.openSubHeader1());
        writeLine(html.bold(title));
        writeLine(html.closeSubHeader1());
        writeLine(html.closeHeader());

        writeLine(html.openBody());
        writeLine(html.openTable()); // whole page view
    }

    public void closeHTML() {
        writeLine(html.closeTable()); // whole page view
        writeLine(html.closeBody());
        writeLine(html.closeHTML());
    }

    /**
     * sectionNum gives each section its own element id: the first call uses section0 and the
     * second section1. The + link passes that id to showHideStuff, which toggles the hidden row
     * opened below. A null or empty header shows as NULL.
     */
    public void openHTMLSection(String header) {
        String section = "section" + sectionNum;
        if (header == null || header.equals(""))
            header = "NULL";
        sectionNum++;
        writeLine(html.openTableRow());
        writeLine(html.writeTableEntry("<a href=\"javascript:showHideStuff('" + section + "');\">+</a>"));
        writeLine(html.writeTableEntry(html.underline(html.bold(header))));
        writeLine(html.closeTableRow());

        // The row starts with display:none, so its contents stay hidden until the link is clicked.
        // Its nested table, row, cell and format tags stay open for the lines written in between.
        writeLine("<tr id=\"" + section + "\" style=\"display:none\">  " + "<td width=\"5\">&nbsp;</td> "
                + html.openTableEle() + html.openTable() + html.openTableRow() + html.openTableEle()
                + html.openFormat());
    }

    /**
     * Closes the tags opened by openHTMLSection in reverse order, then adds a spacer row.
     */
    public void closeHTMLSection() {
        writeLine(html.closeFormat() + html.closeTableEle() + html.closeTableRow() + html.closeTable()
                + html.closeTableEle() + html.closeTableRow());

        writeLine(html.openTableRow() + html.openTableEle() + "&nbsp;" + html.closeTableEle() + html.closeTableRow());
    }

    private void openHTMLLine() {
        writeLine(html.openFormat());
    }

    private void closeHTMLLine() {
        writeLine(html.closeFormat());
    }

    /**
     * osInfo needs at least 11 entries in the order getSystemInfo fills them: date and time at 0,
     * host name at 1, IP address at 2, then OS and Java properties at 3 to 10.
     */
    public void writeSystemInfo(String[] osInfo, String header, String installDir) {
        String newLine = System.getProperty("line.separator");
        openHTMLLine();
        printTrace(newLine + "Date/Time is: " + osInfo[0]);
        closeHTMLLine();
        printTrace(" ");
        openHTMLLine();
        printTrace(newLine + header);
        closeHTMLLine();
        printTrace(" ");
        openHTMLSection("System Information");
        printTrace("Host name is: " + osInfo[1]);
        printTrace("IP address is:   " + osInfo[2]);
        printTrace("OS Arch is:  ->" + osInfo[3] + "<-");
        printTrace("OS Name is:  ->" + osInfo[4] + "<-");
        printTrace("OS Version is:   ->" + osInfo[5] + "<-");
        printTrace("Java Version is:   ->" + osInfo[6] + "<-");
        printTrace("Java Classpath is:   ->" + osInfo[7] + "<-");
        printTrace("Java Home is:   ->" + osInfo[8] + "<-");
        printTrace("Java Virtual Machine Implementation Name is:   ->" + osInfo[9] + "<-");
        printTrace("Java Virtual Machine Implementation Version is:   ->" + osInfo[10] + "<-");
        printTrace("TPC Product Install Directory is:   ->" + installDir + "<-");
        closeHTMLSection();
        printTrace(" ");
    }

}
