/*
 * A Swing window that connects to a repository database over JDBC, lists the tables of one schema,
 * and runs an export or an import of the chosen tables on a background thread. Connect builds the
 * shared static connInfo and the connection. Export or Import then copies the selected tables into
 * tablist and the window's options into optInfo, and hands the frame to an Export or Import object
 * that runs on a new thread. That worker reports through addMessage and sees Cancel through
 * getStop. executeCommand runs external commands in a directory, and getSubsetTables queries the
 * DB2 catalog with the same connection and tablist.
 */
package com.syrerio.itsrm.tools.repositorycopy;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Repository copy tool: exports the tables of a repository into delimited files in a directory
 * (Export) and imports such files into the tables of another repository (Import). The connection
 * starts from the data server's settings (config/server.config of the working folder) and can be
 * changed in the window before Connect.
 */
public class ImportExport extends JFrame implements ActionListener
{
    /** Keys of the RepocopySummary file: export version, export method, db2look file. */
    static final String[] summaryProperties = {"version", "exportMethod", "db2lookFile"};

    /**
     * Replaced at the start of every Connect, even one that then fails. It is static, so every
     * instance in the JVM shares the last one, and it is null until a Connect reaches that point.
     */
    static ConnInfo connInfo;

    /**
     * Read once in the constructor to fill in the connection fields; connect also takes the DBTS
     * and the driver class path from it.
     */
    ConfigInfo config = new ConfigInfo();
    OptionInfo optInfo;
    Connection connection;
    /**
     * The catalog reported by the open connection and the schema typed in the window; connect
     * lists the tables with both.
     */
    String cat;
    String schema;
    /**
     * The tables of the current run: the selected names, or every listed name when nothing is
     * selected. getSubsetTables reads it.
     */
    Vector tablist;
    /** The repository is a DB2 database on this machine, so db2look can run. */
    boolean isDB2nLocal;

    JButton dbConnect = new JButton("Connect");
    JButton dbStart = new JButton("Export");
    JButton dbRun = new JButton("Import");
    JButton dbCancel = new JButton("Cancel");

    /**
     * Set on the event thread when Cancel is pressed and read by the worker thread through
     * getStop; volatile, so the worker sees the change without locking.
     */
    private volatile boolean stop;
    JTextField driverField = new JTextField(30);
    JTextField urlField = new JTextField(30);
    JTextField userField = new JTextField(30);
    JPasswordField passwdField = new JPasswordField(30);
    JTextField schemaField = new JTextField(30);
    JTextField dirField = new JTextField(30);
    JTextField delimField = new JTextField(",", 30);
    JTextField quoteField = new JTextField("\"", 30);
    JCheckBox headings = new JCheckBox("Column names in the first line", true);
    JCheckBox delete = new JCheckBox("Empty each table before import", true);
    JCheckBox useDB2Export = new JCheckBox("Export with db2move");
    JComboBox exportType = new JComboBox(new String[] {"Schema", "All tables", "Selected tables", "Table spaces"});
    JCheckBox createZip = new JCheckBox("Zip the exported files");
    JCheckBox delAfterZip = new JCheckBox("Delete the files once zipped");
    JTextField zipName = new JTextField("repocopy", 30);
    JList tables = new JList();
    JTextArea messages = new JTextArea(12, 60);

    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                new ImportExport().setVisible(true);
            }
        });
    }

    public ImportExport()
    {
        super("Repository copy");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // When the config cannot be read, the connection fields start empty and must be typed in.
        if (config.read())
        {
            driverField.setText(config.getDriver());
            urlField.setText(config.getURL());
            userField.setText(config.getUser());
            passwdField.setText(config.getPasswd());
            schemaField.setText(config.getSchemaName());
        }
        // The default directory for files is repocopy under the working folder.
        dirField.setText(new File(System.getProperty("user.dir"), "repocopy").getAbsolutePath());
        JPanel fields = new JPanel(new GridLayout(0, 2));
        // labels and inputs are parallel arrays of 15 entries each, and they must stay the same
        // length, since the grid adds them in pairs. An empty label sits beside a check box that
        // carries its own text.
        String[] labels = {"JDBC driver", "URL", "User", "Password", "Schema", "Directory", "Delimiter", "Quote",
                           "", "", "", "db2move export", "", "", "Zip file name"};
        java.awt.Component[] inputs = {driverField, urlField, userField, passwdField, schemaField, dirField,
                                       delimField, quoteField, headings, delete, useDB2Export, exportType,
                                       createZip, delAfterZip, zipName};
        for (int i = 0; i < labels.length; i++)
        {
            fields.add(new JLabel(labels[i]));
            fields.add(inputs[i]);
        }
        JPanel buttons = new JPanel();
        for (JButton b : new JButton[] {dbConnect, dbStart, dbRun, dbCancel})
        {
            b.addActionListener(this);
            buttons.add(b);
        }
        // Export and Import stay disabled until a connect succeeds, and Cancel stays disabled
        // until a run starts.
        dbStart.setEnabled(false);
        dbRun.setEnabled(false);
        dbCancel.setEnabled(false);
        messages.setEditable(false);
        JPanel center = new JPanel(new BorderLayout());
        center.add(fields, BorderLayout.NORTH);
        center.add(new JScrollPane(tables), BorderLayout.CENTER);
        center.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(new JScrollPane(messages), BorderLayout.SOUTH);
        pack();
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == dbConnect)
            connect();
        else if (e.getSource() == dbCancel)
            stop = true;
        else
        {
            // Any source other than Connect or Cancel is taken as Export or Import; only Export is
            // tested by identity.
            final boolean export = e.getSource() == dbStart;
            List selected = tables.getSelectedValuesList();
            // An empty selection means every table in the list. Copying into a new Vector keeps
            // later changes to the list out of the running copy.
            tablist = new Vector(selected.isEmpty() ? listModel() : selected);
            // The options are read from the window here, once per run, so edits made during a run
            // do not reach it.
            optInfo = new OptionInfo(dirField.getText().trim(), delimField.getText(), quoteField.getText(),
                                     headings.isSelected(), delete.isSelected(), useDB2Export.isSelected(),
                                     (short) exportType.getSelectedIndex(), createZip.isSelected(),
                                     delAfterZip.isSelected(), zipName.getText().trim());
            // Only an export creates the directory; an import reads files that must already be
            // there.
            if (export) new File(optInfo.getOrigDirLoc()).mkdirs();
            // Cleared before the worker starts, so a Cancel pressed in an earlier run does not
            // stop this one at once.
            stop = false;
            dbStart.setEnabled(false);
            dbRun.setEnabled(false);
            dbCancel.setEnabled(true);
            // The run happens off the event thread, so the window keeps repainting and Cancel can
            // still be pressed.
            new Thread("repository copy") {
                public void run()
                {
                    if (export) new Export(ImportExport.this).execute();
                    else new Import(ImportExport.this).execute();
                }
            }.start();
        }
    }

    /**
     * Connects with the settings of the window and lists the tables of the schema.
     */
    void connect()
    {
        try
        {
            // A second Connect closes the previous connection first.
            if (connection != null) connection.close();
            String driver = driverField.getText().trim();
            connInfo = new ConnInfo(driver, urlField.getText().trim(), userField.getText().trim(),
                                    new String(passwdField.getPassword()), config.getDBTS(),
                                    schemaField.getText().trim(), config.getdbClassPath(),
                                    ConnInfo.getDbmsType(driver));
            // Loads the driver class so DriverManager can find it; a wrong name ends up in the
            // catch below.
            Class.forName(driver);
            connection = DriverManager.getConnection(connInfo.getURL(), connInfo.getUser(), connInfo.getPasswd());
            // With auto-commit off, changes made on this connection take effect only when commit
            // is called on it.
            connection.setAutoCommit(false);
            cat = connection.getCatalog();
            schema = connInfo.getCreator();
            isDB2nLocal = connInfo.getDbmsType() == 3 && !connInfo.getURL().startsWith("jdbc:db2://");
            Vector names = new Vector();
            // Asks for objects of type TABLE only, in this catalog and schema, with any name.
            ResultSet rs = connection.getMetaData().getTables(cat, schema, "%", new String[] {"TABLE"});
            while (rs.next())
                names.add(rs.getString("TABLE_NAME"));
            rs.close();
            tables.setListData(names);
            addMessage("Import/Export: Connected to " + connInfo.getURL() + ", " + names.size() + " tables in schema "
                       + schema + "\n");
            dbStart.setEnabled(true);
            dbRun.setEnabled(true);
        }
        catch (Exception e)
        {
            addMessage("Import/Export: Cannot connect: " + e + "\n");
        }
    }

    /**
     * Copies every name in the list model; used when no table is selected.
     */
    private List listModel()
    {
        Vector all = new Vector();
        for (int i = 0; i < tables.getModel().getSize(); i++)
            all.add(tables.getModel().getElementAt(i));
        return all;
    }

    public void addMessage(final String message)
    {
        // The append is posted to the event thread, so worker threads may call this method. A
        // final newline is added when the message lacks one.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                messages.append(message.endsWith("\n") ? message : message + "\n");
            }
        });
    }

    /**
     * Whether Cancel was pressed since the export or import started.
     */
    public boolean getStop()
    {
        return stop;
    }

    public String[] tokenizeString(String s, String delim)
    {
        // StringTokenizer treats each character of delim as a separator and drops empty tokens.
        // For example, "a,,b" with "," gives {a, b}, and an empty s gives an empty array.
        StringTokenizer st = new StringTokenizer(s, delim);
        String[] tokens = new String[st.countTokens()];
        for (int i = 0; i < tokens.length; i++)
            tokens[i] = st.nextToken();
        return tokens;
    }

    /**
     * Runs a command in the directory and shows its output; the exit code, or -1 when it cannot be
     * started (a DB2 command on a machine without DB2).
     */
    public int executeCommand(String[] command, File dir)
    {
        try
        {
            // Standard error is merged into standard output so that one reader drains both.
            // Reading to the end before waitFor keeps the child from blocking on a full pipe.
            Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
            for (String line = out.readLine(); line != null; line = out.readLine())
                addMessage(line + "\n");
            return p.waitFor();
        }
        catch (IOException e)
        {
            // Reached when the command cannot start or its output cannot be read.
            addMessage("Import/Export: Command not found: " + command[0] + " (" + e.getMessage() + ")\n");
            return -1;
        }
        catch (InterruptedException e)
        {
            // An interrupted wait also gives -1, with no message.
            return -1;
        }
    }

    /**
     * The DB2 catalog's tables of the schema for a db2move export list: 1 all of them, 2 those
     * selected.
     */
    public ResultSet getSubsetTables(short exportType) throws SQLException
    {
        // The names come from DB2's syscat.tables, so this query works only on a DB2 connection.
        StringBuilder sql = new StringBuilder("select tabname from syscat.tables where type = 'T' and tabschema = ?");
        // For exportType 2, one placeholder is added per entry of tablist. For example, three
        // tables give "in (?,?,?)", bound to parameters 2 to 4 after the schema in parameter 1.
        if (exportType == 2)
        {
            sql.append(" and tabname in (");
            for (int i = 0; i < tablist.size(); i++)
                sql.append(i == 0 ? "?" : ",?");
            sql.append(")");
        }
        PreparedStatement stmt = connection.prepareStatement(sql.toString());
        // Schema and table names are upper-cased to match how DB2 stores unquoted names in its
        // catalog.
        stmt.setString(1, connInfo.getCreator().toUpperCase());
        if (exportType == 2)
            for (int i = 0; i < tablist.size(); i++)
                stmt.setString(i + 2, tablist.get(i).toString().toUpperCase());
        // The caller gets the open result set and must close it.
        return stmt.executeQuery();
    }
}
