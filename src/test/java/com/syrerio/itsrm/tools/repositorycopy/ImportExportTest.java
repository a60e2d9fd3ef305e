/*
 * Drives the ImportExport Swing form directly through its fields and buttons. Each test exports
 * tables from an H2 database "src" into the folder "out", and most then import them into a second
 * database "dst" by changing only the URL field. The tests check the delimited text files and LOB
 * files written on export and the rows that import leaves in the target: quoting, nulls, CLOB,
 * BLOB, timestamp, time and decimal values, and a non-default delimiter and quote. Completion is
 * detected by polling the form's message area for the text the tool prints when it is done. Every
 * test is skipped on a headless display.
 */
package com.syrerio.itsrm.tools.repositorycopy;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImportExportTest {

    @TempDir
    Path dir;

    /**
     * A file database in the temp folder, in DB2 mode. Every connection using the same name
     * reaches the same data, so tables created here are what the tool sees.
     */
    private String url(String name) {
        return "jdbc:h2:" + dir.resolve(name) + ";MODE=DB2";
    }

    /** The tool set to the H2 database "src" and the folder "out". */
    private ImportExport exporter() {
        ImportExport ie = new ImportExport();
        ie.driverField.setText("org.h2.Driver");
        ie.urlField.setText(url("src"));
        ie.userField.setText("sa");
        ie.passwdField.setText("");
        ie.schemaField.setText("PUBLIC");
        ie.dirField.setText(dir.resolve("out").toString());
        return ie;
    }

    /** Connects, presses the button and waits for the text in the messages. */
    private void run(ImportExport ie, JButton button, String text) throws Exception {
        // Connects again before every action, so a changed URL takes effect. The message area is
        // then polled up to 200 times, 50 ms apart (about 10 s), and the assertion shows the whole
        // message text if the completion text never appears.
        ie.dbConnect.doClick();
        button.doClick();
        for (int i = 0; i < 200 && !ie.messages.getText().contains(text); i++)
            Thread.sleep(50);
        assertTrue(ie.messages.getText().contains(text), ie.messages.getText());
    }

    /** Creates the table in "src" and "dst" and runs each database's insert, if any. */
    private void createInBoth(String create, String srcInsert, String dstInsert) throws Exception {
        // The table must exist in both databases so that import has a target. A dst-only insert
        // gives a row that the import is expected to remove.
        for (String db : new String[] {"src", "dst"})
            try (Connection c = DriverManager.getConnection(url(db), "sa", ""); Statement s = c.createStatement()) {
                s.execute(create);
                String insert = db.equals("src") ? srcInsert : dstInsert;
                if (insert != null)
                    s.execute(insert);
            }
    }

    @Test
    void tablesAreCopiedThroughDelimitedAndLobFiles() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // Row 1 holds a comma and double quotes in the text, a CLOB, a BLOB, a timestamp and a
        // decimal. Row 2 is all nulls apart from id. The dst row with id 9 must not survive the
        // import.
        createInBoth("create table T_A (id int not null, name varchar(40), note clob, data blob, ts timestamp, amount decimal(10,0))",
            "insert into T_A values (1, 'a, \"quoted\" name', 'long text', X'0102FF', "
                + "timestamp '2024-01-02 03:04:05', 1250), (2, null, null, null, null, null)",
            "insert into T_A (id) values (9)");
        ImportExport ie = exporter();
        // Export writes one delimited file per table, named after the table, plus a
        // RepocopySummary file in the output folder.
        run(ie, ie.dbStart, "Export Completed!");
        assertTrue(Files.exists(dir.resolve("out/T_A.txt")));
        assertTrue(Files.exists(dir.resolve("out/RepocopySummary")));

        // Only the URL changes, so the import reads the same output folder that was just written.
        ie.urlField.setText(url("dst"));
        run(ie, ie.dbRun, "Import Completed!");
        try (Connection c = DriverManager.getConnection(url("dst"), "sa", "");
             ResultSet rs = c.createStatement().executeQuery("select * from T_A order by id")) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt("id"));
            assertEquals("a,  quoted  name", rs.getString("name"), "double quotes in text become blanks");
            assertEquals("long text", rs.getString("note"));
            assertArrayEquals(new byte[] {1, 2, (byte) 0xFF}, rs.getBytes("data"));
            assertEquals("2024-01-02 03:04:05.0", rs.getTimestamp("ts").toString());
            // compareTo ignores scale, so 1250 equals a value read back as 1250.0 or similar.
            assertEquals(0, new java.math.BigDecimal("1250").compareTo(rs.getBigDecimal("amount")));
            assertTrue(rs.next());
            assertEquals(2, rs.getInt("id"));
            assertNull(rs.getString("name"));
            assertNull(rs.getBytes("data"));
            assertFalse(rs.next(), "the row that was there before the import is gone");
        }
        ie.dispose();
    }

    @Test
    void lobsGoToFilesWithoutColumnNames() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        try (Connection c = DriverManager.getConnection(url("src"), "sa", ""); Statement s = c.createStatement()) {
            s.execute("create table T_C (id int, note clob)");
            s.execute("insert into T_C values (1, 'long text')");
        }
        ImportExport ie = exporter();
        // Column headings are turned off, so the file holds data lines only.
        ie.headings.setSelected(false);
        run(ie, ie.dbStart, "Export Completed!");
        String lob = Files.readString(dir.resolve("out/T_C.txt")).trim().replaceAll(".*\"@(.*)@\"", "$1");
        assertEquals("long text", Files.readString(dir.resolve("out").resolve(lob)));
        ie.dispose();
    }

    @Test
    void tablesAreCopiedWithAnotherQuote() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // The value contains the delimiter chosen below, so it comes back as a;b only if the quote
        // character ' protects it. dst starts with no rows.
        createInBoth("create table T_D (id int, name varchar(20))", "insert into T_D values (1, 'a;b')", null);
        ImportExport ie = exporter();
        ie.delimField.setText(";");
        ie.quoteField.setText("'");
        run(ie, ie.dbStart, "Export Completed!");
        ie.urlField.setText(url("dst"));
        run(ie, ie.dbRun, "Import Completed!");
        try (Connection c = DriverManager.getConnection(url("dst"), "sa", "");
             ResultSet rs = c.createStatement().executeQuery("select name from T_D")) {
            assertTrue(rs.next(), ie.messages.getText());
            assertEquals("a;b", rs.getString(1));
        }
        ie.dispose();
    }

    @Test
    void apostrophesAndTimesAreCopiedAsTheyAre() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless());
        // The apostrophe is doubled in the SQL literal, so the stored name has one apostrophe. The
        // time column checks that a TIME value keeps its hours, minutes and seconds.
        createInBoth("create table T_E (id int, name varchar(20), t time)", "insert into T_E values (1, 'O''Brien', time '03:04:05')", null);
        ImportExport ie = exporter();
        run(ie, ie.dbStart, "Export Completed!");
        ie.urlField.setText(url("dst"));
        run(ie, ie.dbRun, "Import Completed!");
        try (Connection c = DriverManager.getConnection(url("dst"), "sa", "");
             ResultSet rs = c.createStatement().executeQuery("select name, t from T_E")) {
            assertTrue(rs.next(), ie.messages.getText());
            assertEquals("O'Brien", rs.getString(1));
            assertEquals("03:04:05", rs.getTime(2).toString());
        }
        ie.dispose();
    }
}
