/*
 * Imports delimited text files, one per table in ieMain.tablist, into the target database over
 * JDBC. When the export summary names DB2, it instead writes a load script and hands it to
 * ieMain.executeCommand. execute reads the summary and, for DBMS type 3, creates table partitions.
 * It then calls doImport per table: the header is read by getImportColumnHeaders, catalog columns
 * are loaded by getTypes, rebuild orders them to the file, and each scanned line is bound through
 * setType into one prepared INSERT. The fields tname, tabcols and paddingSize carry per-table
 * state between these methods, so getTypes must run before rebuild and the header must be read
 * before any scanLine call.
 */
package com.syrerio.itsrm.tools.repositorycopy;

import com.syrerio.itsrm.common.GeneralException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class Import
{
    /**
     * Owning import/export object; supplies the JDBC connection, the table list, the stop flag,
     * the message area and the buttons that execute re-enables when it ends.
     */
    ImportExport ieMain;
    /**
     * Column descriptions (ColInfo) of the table being imported. getTypes fills it in catalog
     * order and rebuild replaces it with a list ordered to the file's columns, so doImport's
     * parameter order follows the file.
     */
    Vector tabcols;
    ConnInfo connInfo;
    OptionInfo optInfo;
    /**
     * Field count of the current file's header line, set by getImportColumnHeaders; scanLine pads
     * shorter data lines with --- up to this count. It is zero until a header has been read.
     */
    int paddingSize = 0;
    /**
     * Name of the table currently being imported; getTypes, rebuild and the error messages read
     * it, so execute must set it before calling doImport.
     */
    String tname;
    /**
     * Set when a stop request is seen during partition creation, during the row loop or between
     * tables; execute uses it to pick the final message.
     */
    boolean canceled = false;
    private String fileName;
    /**
     * Set by doImport when a commit fails with the delete option on and a batch size above 1, so
     * execute repeats that table.
     */
    private boolean retry = false;
    /**
     * Rows per commit. It starts at 4000 and is reset before each table from the numTxnPerCommit
     * system property when that property is set. Otherwise it keeps any halved value from earlier
     * commit failures, across tables.
     */
    private int numTxnPerCommit = 4000;
    /**
     * Rows executed since the last successful commit. It is a field, so the final commit in
     * doImport's finally block sees the count the row loop left behind.
     */
    private int txnCount = 0;
    private static final short IMPORTREPO = 0;
    private static final short IMPORTDB2 = 1;
    /**
     * Selects the import path: IMPORTREPO runs row-by-row JDBC inserts and IMPORTDB2 builds and
     * runs a script. readSummaryFileAndSetOptions chooses it before anything is imported.
     */
    private int importMethod = IMPORTREPO;
    /**
     * Export version read from the summary file; stays UNKNOWN when there is no summary or it
     * cannot be opened.
     */
    private String exportVersion = "UNKNOWN";

    /**
     * Takes the owner as Object and casts it, so passing anything other than an ImportExport
     * throws ClassCastException here. Connection info comes from ImportExport's static field, the
     * options from this instance.
     */
    public Import(Object iemain)
    {
        ieMain = (ImportExport)iemain;      
        connInfo = ImportExport.connInfo;
        optInfo = ieMain.optInfo;    
    }

    /**
     * Runs the whole import on the calling thread. Any exception from the summary, partition or
     * table steps ends all remaining tables and is only reported as a message. The finally block
     * restores the buttons so another run can be started.
     */
    public void execute()
    {
        optInfo.getDelim();
        optInfo.getQuote();

        try {
            // Read the summary file, if it exists, and set some of the options accordingly.
            readSummaryFileAndSetOptions();
            
            // Write starting time to console.
            Timestamp ts = new Timestamp(System.currentTimeMillis());
            System.out.println("Repocopy start time = " + ts.toString());
                    
            // Import table partitions, if necessary.
            if (ImportExport.connInfo.getDbmsType() == 3)
                importTablePartitions();
            
            // The import method is based on the summary file.
            if (importMethod == IMPORTDB2) {
                importUsingDB2Tools();
                return;
            }
            
            for (int i = 0; i < ieMain.tablist.size(); i++)
            {
                tname = ieMain.tablist.get(i).toString();

                String baseCommand;
                String deleteCommand;
                String query;
                // Builds the statement texts by DBMS type. Types 1 and 2 qualify the table as
                // database.creator.table, types 0 and 3 as creator.table, and any other type uses
                // the bare name. For table ABC, creator C and database D, type 1 gives INSERT INTO
                // D.C.ABC.
                if (connInfo.getDbmsType() == 1 || connInfo.getDbmsType() == 2)
                {
                    baseCommand = "INSERT INTO " + connInfo.getDatabase() + "." + connInfo.getCreator() + "." + tname.trim();
                    deleteCommand = "DELETE FROM " + connInfo.getDatabase() + "." + connInfo.getCreator() + "." + tname.trim();
                    query = "SELECT * FROM " + connInfo.getDatabase() + "." + connInfo.getCreator() + "." + tname.trim();
                } else if (connInfo.getDbmsType() == 0)
                {
                    baseCommand = "INSERT INTO " + connInfo.getCreator() + "." + tname.trim();
                    deleteCommand = "DELETE FROM " + connInfo.getCreator() + "." + tname.trim();
                    query = "SELECT * FROM " + connInfo.getCreator() + "." + tname.trim();
                } else if (connInfo.getDbmsType() == 3)
                {
                    baseCommand = "INSERT INTO " + connInfo.getCreator() + "." + tname.trim();
                    // For type 3, clearing uses ALTER TABLE ... ACTIVATE NOT LOGGED INITIALLY WITH
                    // EMPTY TABLE for every table except T_RES_HOST, which gets a plain DELETE.
                    // Either command runs only when the delete option is set.
                    if (tname.equalsIgnoreCase("T_RES_HOST"))
                    {
                        ieMain.addMessage("Import/Export: Delete from " + connInfo.getCreator() + "." + tname.trim() + "\n");
                        System.out.println("Import/Export: Delete from " + connInfo.getCreator() + "." + tname.trim());
                        deleteCommand = "DELETE FROM " + connInfo.getCreator() + "." + tname.trim();
                    } else
                        deleteCommand = "ALTER TABLE " + connInfo.getCreator() + "." + tname.trim() + " ACTIVATE NOT LOGGED INITIALLY WITH EMPTY TABLE";
                    query = "SELECT * FROM " + connInfo.getCreator() + "." + tname.trim();
                } else
                {
                    baseCommand = "INSERT INTO " + tname.trim();
                    deleteCommand = "DELETE FROM " + tname.trim();
                    query = "SELECT * FROM " + tname.trim();
                }

                // The directory is concatenated without a separator, so getDirLoc must end with
                // one; table ABC with directory /d/ reads /d/ABC.txt.
                fileName = optInfo.getDirLoc() + tname.trim() + ".txt";
                ieMain.addMessage("Import/Export: Importing file " + fileName + " into table " + tname.trim() + "\n");
                System.out.println("Import/Export: Importing file " + fileName + " into table " + tname.trim());
                // A non-numeric property makes the Integer constructor throw
                // NumberFormatException, which ends the whole import through the catch below.
                String envCommitValue = System.getProperty("numTxnPerCommit");
                if (envCommitValue != null)
                	numTxnPerCommit = new Integer(envCommitValue).intValue();
                System.out.println(" Initial numTxnPerCommit = " + numTxnPerCommit + "\n");
                // Repeats until doImport leaves retry false. A repeat needs a batch size above 1
                // and each failure halves the size, so the loop ends at the latest after the size
                // has reached 1.
                do
                {
                    doImport(query, baseCommand, deleteCommand, fileName);
                } while (retry);
                // Commits anything doImport left open before moving on; a failure here throws into
                // the catch below and ends the remaining tables.
                ieMain.connection.commit();
                // The stop flag is checked here as well as per row, so a stop request never starts
                // another table.
                if (ieMain.getStop())
				{
					canceled = true;
                	break;
				}
            }
        } catch (Exception e)
        {
             ieMain.addMessage("Import/Export: Error: " + e.getMessage() + "\n\n");
             System.out.println("Import/Export: Error: " + e.getMessage());
        } finally {
            // Write ending time to console.
            Timestamp ts = new Timestamp(System.currentTimeMillis());
            System.out.println("Repocopy End time = " + ts.toString());
            // Re-enables start and run and disables cancel whether the import completed, stopped
            // or failed. The closing message is chosen only by canceled.
            ieMain.dbStart.setEnabled(true);
            ieMain.dbRun.setEnabled(true);
            ieMain.dbCancel.setEnabled(false);
            if (canceled) ieMain.addMessage("Import/Export: Import Canceled!");
            else ieMain.addMessage("Import/Export: Import Completed!");
        }
    }

    /**
     * Imports one file into tname. It returns true when the row loop ends, and false when the file
     * is empty or a step before or during the loop throws. A failed insert of a single row is
     * logged and counted but does not stop the loop. The finally block commits what is pending and
     * closes the reader in every case.
     */
    private boolean doImport(String query, String baseCommand, String deleteCommand, String importFileName)
    {
        BufferedReader bin;
        Vector asocTable = null;
        FileReader in;
        String strValue = null;

        String firstLine = "";
        int curLine = 0;

        int inLength = 0;
        int rows = 0;
        int colnum = 0;
        boolean endOfInput = false;
        int fileReadPos = 0;
        int numberOfErrors = 0;

        PreparedStatement prepStmt = null;
        bin = null;
        long totalRowsImported = 0;
String lastCommand = null;

        try
        {
            File inFile = new File(importFileName);
            in = new FileReader(inFile);
            bin = new BufferedReader(in);
            // Reads and consumes the first line; null means an empty file or a read error, and
            // then nothing is deleted or inserted.
            asocTable = getImportColumnHeaders(bin);
            if (asocTable == null)
            {
                return false;
            }

            // tabcols is created anew for every call, including repeats after a retry, because
            // getTypes appends to it.
            tabcols = new Vector();
            // getTypes receives the header count so it can compare it with the table's column
            // count. rebuild then orders tabcols to the file and throws GeneralException on a
            // mismatch, which the generic catch below handles.
            getTypes(asocTable.size());
            rebuild(asocTable);

            // Clearing runs before the INSERT is prepared and is committed on its own, so on a
            // retry the table is emptied again before the smaller batches start.
            if (optInfo.getDelete())
            {
                Statement statement = ieMain.connection.createStatement();
lastCommand = deleteCommand;
                statement.execute(deleteCommand);
                statement.close();
                ieMain.connection.commit();
            }

            int skipcol = -1;
            String command = baseCommand + " (";
            for (int i = 0; i < tabcols.size(); i++)
            {
                ColInfo c = (ColInfo) tabcols.get(i);
                String curValue = c.colname;
                if (!curValue.equals("<none>"))
                {
                    if (c.skip)
                    {
                        skipcol = i;
                    } else
                    {
                        if (c.add)
                        {
                            curValue = new String("case_mask");
                        }
                        if (rows > 0)
                        {
                            command += ", ";
                        }
                        command += "\"" + curValue + "\"";
                        rows++;
                    }
                }
            }
            rows = 0;

            // Adds one ? per non-skip column, in the same order as the names; the example above
            // gives values ( ?,? ).
            command += " ) values ( ";
            for (int i = 0; i < tabcols.size(); i++)
            {
                ColInfo c = (ColInfo) tabcols.get(i);
                if (!c.skip)
                {
                    if (rows > 0)
                    {
                        command += ",?";
                    } else
                    {
                        command += "?";
                    }

                    rows++;
                }
            }
            command += " ) ";
            int cols = 1;
            int coltypenum = 1;
            int j = 0;

            int i = 0;
            prepStmt = ieMain.connection.prepareStatement(command);
            // Cleared only after the delete and prepare steps succeed; from here on, only a failed
            // commit sets it again.
            retry = false;
            Timestamp ts = new Timestamp(System.currentTimeMillis());
            System.out.println("Start time = " + ts.toString());
            while ((firstLine = bin.readLine()) != null)
            {
                // scanLine returns null for lines shorter than the quote plus the delimiter, such
                // as blank lines; they are skipped without counting as rows.
                Vector rowValues = scanLine(firstLine);

                if (rowValues == null)
                {
                    continue;
                }
                // Per row, i walks tabcols, j walks the scanned file fields and cols is the
                // 1-based parameter index. j and cols drift apart wherever a file field has no
                // parameter or a parameter has no file field.
                rows = 0;
                cols = 1;
                coltypenum = 1;
                j = 0;
                // Drops the previous line's values, so a parameter that setType leaves unbound is
                // not filled from the last row.
                prepStmt.clearParameters();

                for (i = 0; i < tabcols.size(); i++)
                {
                    ColInfo c = (ColInfo) tabcols.get(i);
                    String curValue = c.colname;
                    // For DBMS types 4, 0 and 3, a file field headed CASE_MASK is stepped over.
                    // With header A, CASE_MASK, B and a table holding only A and B, rebuild leaves
                    // tabcols as A, B. At i = 1, j moves from 1 to 2, so B is read from the third
                    // field.
                    if (connInfo.getDbmsType() == 4 || connInfo.getDbmsType() == 0 || connInfo.getDbmsType() == 3)
                    {
                        String filecol = asocTable.get(i).toString();
                        if (filecol.equalsIgnoreCase("CASE_MASK")) j++;
                    }
                    if (!curValue.equals("<none>"))
                    {
                        // Skip columns have no parameter but still own a file field, so only j
                        // advances.
                        if (c.skip)
                        {
                            j++;
                        } else
                        {
                            // An add column gets the constant 00 without consuming a file field,
                            // because the j-- here and the j++ below cancel out. With table A,
                            // CASE_MASK (add), B and header A, B: A reads field 0, CASE_MASK binds
                            // 00 and B reads field 1.
                            if (c.add)
                            {
                                strValue = new String("00");
                                j--;
                            } else
                            {
                                strValue = String.valueOf(rowValues.get(j));
                                // Text -1.0 is bound as -1, so integer and long columns can parse
                                // it instead of failing.
                                if (strValue.equalsIgnoreCase("-1.0"))
                                {
                                    strValue = new String("-1");
                                }
                            }
                            j++;
                            colnum = cols;

                            // This call is outside the insert's try, so a JDBC error it throws
                            // while binding a null ends this file's import through the outer
                            // catch. setType logs its other errors itself, and the row is still
                            // executed.
                            setType(prepStmt, c, strValue, cols, coltypenum);

                            cols++;
                            coltypenum++;
                            rows++;
                        }
                    }
                }//end of tabcols loop

                // A failed insert is logged and counted in numberOfErrors, the row is dropped and
                // reading continues. It is not added to txnCount.
                try {
lastCommand = command;
                    prepStmt.execute();
                    txnCount++;
                    // Commits every numTxnPerCommit rows. On a failed commit the uncommitted rows
                    // are rolled back, the batch size is halved with a floor of 1 (4000, 2000,
                    // 1000 ... 1). With the delete option and a size above 1, retry ends this run
                    // and makes execute run this table again.
                    if (numTxnPerCommit <= txnCount)
                    { 
                      try
                      {       
                          ieMain.connection.commit();
                          totalRowsImported += txnCount;
                          txnCount = 0;
                      }
                      catch (SQLException sqle)
                      {
                          // Rollback discards every row since the last commit. Without the delete
                          // option, or once the size is 1, retry stays false and reading goes on
                          // with the next line, so those rows are not inserted again.
                          ieMain.connection.rollback();
                          txnCount = 0;
                          // retry uses the size before halving: a failure at 2 still repeats the
                          // table with 1, a failure at 1 does not.
                          retry = optInfo.getDelete() && numTxnPerCommit > 1;
                          numTxnPerCommit /= 2;
                          if (numTxnPerCommit <= 1) numTxnPerCommit = 1;
                          System.out.println(" Reduce numTxnPerCommit = " + numTxnPerCommit + "\n");
                          // The break leaves the row loop. doImport then returns true after its
                          // finally block commits, and execute calls it again.
                          if (retry) break;
                      }
                    }
                }
                catch (Exception dbe)
                {
                    numberOfErrors++;
                    ieMain.addMessage("Import/Export: Sql Error doImport insert statement" + "\n");
                    ieMain.addMessage("Import/Export: Statement: " + command + "\n");
                    ieMain.addMessage("Import/Export: " + dbe.getMessage() + "\n");
                    System.out.println("Import/Export: Sql Error doImport insert statement");
                    System.out.println("Import/Export: Statement: " + command);
                    System.out.println("Import/Export: " + dbe.getMessage());
                }
                curLine++;
                // A stop request ends this file after the current row; the finally block still
                // commits the rows executed so far.
                if (ieMain.getStop())
                {
                	canceled = true;
                	break;
                }
            }//end of bin loop
            // True is also returned when the loop ended for a retry or a stop; execute decides by
            // retry and the stop flag, not by this value.
            return true;
        } catch (IOException ioe)
        {
            // A missing file arrives here, because FileNotFoundException is an IOException; this
            // table ends with false and rows already committed stay.
            ioe.printStackTrace();
	    ieMain.addMessage("Import/Export: Error doExport io" + "\n");
            ieMain.addMessage("Import/Export: " + ioe.getMessage() + "\n");
            System.out.println("Import/Export: Error doExport io");
            System.out.println("Import/Export: " + ioe.getMessage());
            return false;
        } catch (Exception e)
        {
            // Covers GeneralException from rebuild, SQL errors from the delete, the prepare or a
            // null bind, and runtime errors. lastCommand holds the last delete or insert text sent
            // to the database, or null if none was sent.
            e.printStackTrace();
	    ieMain.addMessage("Import/Export: Error doExport" + "\n");
            ieMain.addMessage("Import/Export: " + e.getMessage() + "\n");
            ieMain.addMessage("Import/Export: Table: " + tname + "\n");
            System.out.println("Import/Export: Error doExport");
            System.out.println("Import/Export: " + e.getMessage());
            System.out.println("Import/Export: Table: " + tname);
            System.out.println("Import/Export: Last Command = " + lastCommand);
            return false;
        } finally
        {
            // The statement is closed before the final commit. Commit works on the connection, so
            // rows already executed through this statement are still committed.
            if (prepStmt != null)
            {
                try
                {
                    prepStmt.close();
                }
                catch (Exception e)
                {
                }
                ;
                prepStmt = null;
            }
            try
            {       
                // Commits the rows left over from a batch smaller than numTxnPerCommit: 10500 rows
                // with size 4000 leave 2500 for this commit. A failure rolls them back and halves
                // the size as in the row loop, possibly setting retry.
                ieMain.connection.commit();
                totalRowsImported += txnCount;
                txnCount = 0;
            }
            catch (SQLException sqle)
            {
                try { ieMain.connection.rollback(); } catch (SQLException ignore) {};
                retry = optInfo.getDelete() && numTxnPerCommit > 1;
                numTxnPerCommit /= 2;
                if (numTxnPerCommit <= 1) numTxnPerCommit = 1;
                System.out.println(" Reduce numTxnPerCommit = " + numTxnPerCommit + "\n");
            }
            Timestamp ts = new Timestamp(System.currentTimeMillis());
            // Counts only rows covered by a successful commit.
            System.out.println("Total imported = " + totalRowsImported);
            System.out.println("End time = " + ts.toString());
            if (bin != null)
            {
                try
                {
                    bin.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
    }

    /**
     * Retrieve table column info
     */
    private void getTypes(int colcnt)
    {
        // Reads the target table's columns from JDBC DatabaseMetaData.getColumns for catalog
        // ieMain.cat and schema ieMain.schema, appending one ColInfo per row to tabcols in catalog
        // order. The table name is passed as a pattern, in which _ matches any single character.
        // addnum records the position of a CASE_MASK add column and stays 0 when there is none.
        ResultSet resultset = null;
        int addnum = 0;

        try
        {
            int i = 0;
            boolean isSpecial = false;
            // For type 3 and these two tables only, rows whose table name is not exactly one of
            // the two names are dropped, so other tables that match the pattern through _ add no
            // columns.
            if (connInfo.getDbmsType() == 3) 
            {
                if ((tname.equalsIgnoreCase("T_RES_ZONE_MEMBER")) ||
                    (tname.equalsIgnoreCase("T_RES_ZONE_MEMBER_SNAPSHOT"))) 
                    isSpecial = true;
            }
            //get column names of table tname from metadata
            resultset = ieMain.connection.getMetaData().getColumns(ieMain.cat, ieMain.schema, tname, "%");
            while (resultset.next())
            {                                          
                ColInfo colInfo = new ColInfo();
                // Column indexes follow the getColumns result layout: 1 catalog, 2 schema, 3 table
                // name, 4 column name, 5 JDBC type, 6 type name, 18 IS_NULLABLE.
                String xcat = resultset.getString(1);
                String xschem = resultset.getString(2);
                String xname = resultset.getString(3);
                String xcol = resultset.getString(4);
                if (isSpecial)
                {
                    if ((xname.compareToIgnoreCase("T_RES_ZONE_MEMBER") != 0) &&
                        (xname.compareToIgnoreCase("T_RES_ZONE_MEMBER_SNAPSHOT") != 0))
                        continue;
                }
                // CASE_MASK is handled by DBMS type. Types 1 and 2 mark it add, so doImport binds
                // 00 for it. Types 4, 0 and 3 mark it skip, so it is left out of the INSERT and
                // its file field is passed over.
                if (xcol.equalsIgnoreCase("CASE_MASK") &&
                    (connInfo.getDbmsType() == 1 ||
                     connInfo.getDbmsType() == 2))
                {
                    colInfo.add = true;
                    addnum = i;
                }
                if (xcol.equalsIgnoreCase("CASE_MASK") &&
                    (connInfo.getDbmsType() == 4 ||
                     connInfo.getDbmsType() == 0 ||
                     connInfo.getDbmsType() == 3))
                {
                    colInfo.skip = true;
                }

                short colType = resultset.getShort(5);
                String type = resultset.getString(6);

                colInfo.coltype = ColInfo.typeName(type);
                colInfo.colname = new String(xcol);
                // colnum starts as the 0-based catalog position; rebuild overwrites it with a
                // 1-based file position.
                colInfo.colnum = i;

                // A null IS_NULLABLE becomes an empty string so setType can compare it without a
                // null check; only YES lets setType bind NULL.
                String isNullable = resultset.getString(18);
                if (isNullable != null)
                {
                    colInfo.isNullable = isNullable;
                } else
                {
                    colInfo.isNullable = "";
                }
                tabcols.addElement(colInfo);
                i++;
            }
        } catch (SQLException sqle)
        {
	    // A catalog error is only logged, and doImport continues with whatever columns were read
	    // before it.
	    sqle.printStackTrace();
	    ieMain.addMessage("Import/Export: Sql Error getTypes" + "\n");
	    ieMain.addMessage("Import/Export: " + sqle.getMessage() + "\n");
	    System.out.println("Import/Export: Sql Error getTypes");
	    System.out.println("Import/Export: " + sqle.getMessage());
        }

        // close result set
        try
        {
            if (resultset != null)
            {
                resultset.close();
            }
        } catch (SQLException sqle)
        {
            sqle.printStackTrace();
            ieMain.addMessage("Import/Export: Sql Error getTypes close" + "\n");
            ieMain.addMessage("Import/Export: " + sqle.getMessage() + "\n");
            System.out.println("Import/Export: Sql Error getTypes close");
            System.out.println("Import/Export: " + sqle.getMessage());
        }

        // When the table has as many columns as the file has fields, the add flag is cleared, so
        // that column's value is read from the file instead of the constant 00. With no CASE_MASK
        // found, addnum is 0 and the first column is the one touched.
        if (tabcols.size() == colcnt) 
        {
            ColInfo c = (ColInfo) tabcols.get(addnum);
            c.add = false;
        }
    }

    /**
     * Rebuild tabcols vector into the order of the 2nd vector
     */
    private void rebuild(Vector asocTable)
            throws GeneralException
    {
        // Gives each table column a 1-based position in the file, then collects the columns in
        // position order. With equal counts, a position is simply the header index plus one: table
        // A, B with header B, A gives B = 1, A = 2 and tabcols B, A. casemask shifts positions
        // when the counts differ and is not reset between columns, so a shift applies to every
        // later column.
        int lastcol = 0;
        int casemask = 0;

        for (int i = 0; i < tabcols.size(); i++)
        {
            ColInfo ci = (ColInfo) tabcols.get(i);
            int j = 0;

            for (j = 0; j < asocTable.size(); j++)
            {
                String colname = asocTable.get(j).toString();
                // When the counts differ, a table case_mask column takes the position after the
                // column matched before it and shifts later columns by +1: table A, CASE_MASK, B
                // with header A, B gives 1, 2, 3. A header case_mask met during the scan shifts
                // later matches by -1: table A, B with header A, CASE_MASK, B gives A = 1, B = 2.
                if (tabcols.size() != asocTable.size())
                {
                    if (ci.colname.equalsIgnoreCase("case_mask"))
                    {
                        ci.colnum = lastcol + 1;
                        casemask = 1;
                        lastcol += 1;
                        break;
                    } 
                    if (colname.equalsIgnoreCase("case_mask"))
                    {
                        casemask = -1;
                    }
                }
                if (colname.equalsIgnoreCase(ci.colname))
                {
                    ci.colnum = j + 1 + casemask;
                    lastcol = ci.colnum;
                    break;
                }
            }
            // A table column other than case_mask that is missing from the header rejects the
            // whole file; a missing case_mask column is allowed.
            if (j >= asocTable.size() && !ci.colname.equalsIgnoreCase("case_mask"))
            {
                throw new GeneralException("Import/Export: Column " + ieMain.schema + "." + tname +
                        "." + ci.colname + " does not exist in the import file." + 
                        " The file can not be imported.");
            }
        }
        // Collects the columns for positions 1, 2, 3 and so on in turn. Every position from 1 to
        // the column count must be taken, so a gap such as positions 1 and 3 only throws when
        // position 2 is sought.
        Vector reorder = new Vector();             
        int numadd = 0;
        int colnum = 1;
        while (numadd < tabcols.size())
        {
            int i = 0;
            for (i = 0; i < tabcols.size(); i++)
            {
                ColInfo ci = (ColInfo) tabcols.get(i);
                if (ci.colnum == colnum)
                {
                    reorder.add(ci);
                    colnum++;
                    numadd++;
                    break;
                }
            }
            if (i >= tabcols.size())
            {
                throw new GeneralException("Import/Export: Column number " +
                colnum + 
                        " of the import file " + 
                        " does not exist in the table." +
                        " The file can not be imported.");
            }
        }
        tabcols = reorder;
    }

    /**
     * Maps a catalog type name, ignoring case, to a java.sql.Types constant and returns -1 for
     * names it does not list. setType uses it only when binding a null and the statement gives no
     * metadata. number maps to BIGINT, the same as bigint.
     */
    private int getColumnType(String coltype)
    {
        if (coltype.equalsIgnoreCase("char") || coltype.equalsIgnoreCase("character"))
        {
            return Types.CHAR;
        } else
            if (coltype.equalsIgnoreCase("varchar") || 
                coltype.equalsIgnoreCase("varchar2") ||
                    coltype.equalsIgnoreCase("text"))
            {
                return Types.VARCHAR;
            } else
                if (coltype.equalsIgnoreCase("long varchar") || coltype.equalsIgnoreCase("long"))
                {
                    return Types.LONGVARCHAR;
                } else
                    if (coltype.equalsIgnoreCase("datetime") || coltype.equalsIgnoreCase("timestamp"))
                    {
                        return Types.TIMESTAMP;
                    } else
                        if (coltype.equalsIgnoreCase("date"))
                        {
                            return Types.DATE;
                        } else
                            if (coltype.equalsIgnoreCase("time"))
                            {
                                return Types.TIME;
                            } else
                                if (coltype.equalsIgnoreCase("varbinary") ||
                                    coltype.equalsIgnoreCase("image") ||
                                        coltype.equalsIgnoreCase("raw") ||
                                                coltype.equalsIgnoreCase("VARCHAR () FOR BIT DATA"))
                                {
                                    return Types.VARBINARY;
                                } else
                                    if (coltype.equalsIgnoreCase("long raw") ||
                                        coltype.equalsIgnoreCase("long bit varying") ||
                                                coltype.equalsIgnoreCase("LONG VARCHAR FOR BIT DATA"))
                                    {
                                        return Types.LONGVARBINARY;
                                    } else
                                        if (coltype.equalsIgnoreCase("int") || coltype.equalsIgnoreCase("integer"))
                                        {
                                            return Types.INTEGER;
                                        } else
                                            if (coltype.equalsIgnoreCase("smallint"))
                                            {
                                                return Types.SMALLINT;
                                            } else
                                                if (coltype.equalsIgnoreCase("number"))
                                                {
                                                    return Types.BIGINT;
                                                } else
                                                    if (coltype.equalsIgnoreCase("decimal"))
                                                    {
                                                        return Types.DECIMAL;
                                                    } else
                                                        if (coltype.equalsIgnoreCase("bigint"))
                                                        {
                                                            return Types.BIGINT;
                                                        } else
                                                            if (coltype.equalsIgnoreCase("double") ||
                                                                coltype.equalsIgnoreCase("double precis") ||
                                                                    coltype.equalsIgnoreCase("double precision"))
                                                            {
                                                                return Types.DOUBLE;
                                                            } else
                                                                if (coltype.equalsIgnoreCase("float"))
                                                                {
                                                                    return Types.FLOAT;
                                                                } else
                                                                    if (coltype.equalsIgnoreCase("real"))
                                                                    {
                                                                        return Types.REAL;
                                                                    } else
                                                                        if (coltype.equalsIgnoreCase("blob"))
                                                                        {
                                                                            return Types.BLOB;
                                                                        } else
                                                                            if (coltype.equalsIgnoreCase("clob"))
                                                                            {
                                                                                return Types.CLOB;
                                                                            } else
                                                                                return -1;
    }

    /**
     * Bind a value to a statement parameter according to the column type
     */
    private void setType(PreparedStatement stmt, ColInfo ci, String value, int col, int coltypenum)
            throws SQLException
    {
        // Converts the text of one file field to the Java type that matches the column's catalog
        // type name and binds it to parameter col. Conversion errors are logged with the table and
        // column number and leave the parameter unbound; the call then returns normally.
        int index, index2;

        // A missing value is either Java null or the text null in any case with surrounding
        // blanks, such as " NULL ".
        if (value == null || value.trim().equalsIgnoreCase("null"))
        {
            
            // Get the jdbc type of the column in the database.
            // Use Java constant.
            int coltype = -1;

            // The JDBC type comes from the statement's metadata when the driver returns some,
            // otherwise from the catalog type name. A type that maps to -1 is reported and the
            // parameter is left unbound.
            ResultSetMetaData md = stmt.getMetaData();
            if (md != null)
            {
                coltype = md.getColumnType(col);
            } else
            {
                coltype = getColumnType(ci.coltype);
            }
            if (coltype == -1)
            {
                ieMain.addMessage("Import/Export: Error Type " + ci.coltype + " not found " + "\n");
                System.out.println("Import/Export: Error Type " + ci.coltype + " not found " + "\n");
                return;
            }
            // Columns not marked YES, including those with an empty IS_NULLABLE, get a single
            // blank instead of NULL.
            if (ci.isNullable.equalsIgnoreCase("yes"))
                stmt.setNull(col, coltype);
            else
            {
                String BLANK = " ";
                stmt.setString(col, BLANK);
            }
            return;
        }

        try
        {
            // Character types are bound as the raw text, keeping blanks and any quotes that
            // removeEnclosure did not strip.
            if (ci.coltype.equalsIgnoreCase("varchar") || ci.coltype.equalsIgnoreCase("varchar2") ||
                ci.coltype.equalsIgnoreCase("char") || ci.coltype.equalsIgnoreCase("text") ||
                ci.coltype.equalsIgnoreCase("character") ||
                ci.coltype.equalsIgnoreCase("long varchar") || ci.coltype.equalsIgnoreCase("long"))
            {
                stmt.setString(col, value);
            } else
                if (ci.coltype.equalsIgnoreCase("datetime") || ci.coltype.equalsIgnoreCase("timestamp"))
                {
                    Timestamp ts = new Timestamp(0);
                    if (value == null || value.trim().equalsIgnoreCase("null"))
                    {
                        ts = Timestamp.valueOf("1970-01-01 02:00:00.0");
                    } else
                    {
                        // A value under 11 characters, such as a bare yyyy-mm-dd date of 10, gets
                        // the time 02:00:00.0 appended so Timestamp.valueOf accepts it. Text in
                        // any other layout throws IllegalArgumentException, which is logged below.
                        if (value.length() < 11)value = value + " 02:00:00.0";
                        ts = Timestamp.valueOf(value);
                    }
                    stmt.setTimestamp(col, ts);
                } else
                    if (ci.coltype.equalsIgnoreCase("date"))
                    {
                        java.sql.Date d = new java.sql.Date(0);
                        if (value == null || value.trim().equalsIgnoreCase("null"))
                        {
                            stmt.setDate(col, java.sql.Date.valueOf("1970-01-01"));
                        } else
                        {
                            // Only the first 10 characters are parsed, so a full timestamp text
                            // yields its date part. A value shorter than 10 characters throws
                            // StringIndexOutOfBoundsException, which is logged below.
                            stmt.setDate(col, java.sql.Date.valueOf(value.substring(0, 10)));
                        }
                    } else
                        if (ci.coltype.equalsIgnoreCase("time"))
                        {
                            Timestamp ts = new Timestamp(0);
                            if (value == null || value.trim().equalsIgnoreCase("null"))
                            {
                                ts = Timestamp.valueOf("1970-01-01 02:00:00.0");
                            } else
                            {
                                // Time.valueOf needs hh:mm:ss; the result is bound as a Timestamp
                                // with the same millisecond value.
                                ts = new Timestamp(java.sql.Time.valueOf(value).getTime());
                            }
                            stmt.setTimestamp(col, ts);
                        } else
                            if (ci.coltype.equalsIgnoreCase("varbinary") || ci.coltype.equalsIgnoreCase("image") ||
                                ci.coltype.equalsIgnoreCase("long raw") || ci.coltype.equalsIgnoreCase("raw") ||
                                    ci.coltype.equalsIgnoreCase("VARCHAR () FOR BIT DATA") ||
                                        ci.coltype.equalsIgnoreCase("long bit varying") ||
                                                ci.coltype.equalsIgnoreCase("LONG VARCHAR FOR BIT DATA"))
                            {
                                // Binary values are stored as hex strings, two characters per byte.
                                int len = value.length();
                                // Each pair of hex digits becomes one byte: 0AFF gives 0x0A and
                                // 0xFF, the latter stored as -1 after the cast. With an odd length
                                // the last digit is dropped, and a non-hex pair throws
                                // NumberFormatException, which is logged below.
                                int xlen = len / 2;
                                byte[] bb = new byte[xlen];
                                index = 0;
                                index2 = 2;
                                int indx = 0;
                                while (index2 <= len)
                                {
                                    byte c = (byte) Integer.parseInt(value.substring(index, index2), 16);
                                    bb[indx] = c;
                                    indx++;
                                    index += 2;
                                    index2 += 2;
                                }
                                stmt.setBytes(col, bb);
                            } else
                            {
                                // Integer types use parseInt or parseShort, so text with a decimal
                                // point or outside the type's range, such as 40000 for smallint,
                                // throws NumberFormatException. decimal is parsed as a long, so
                                // 1.5 fails the same way.
                                if (value == null || value.trim().equalsIgnoreCase("null"))
                                {
                                    stmt.setNull(col, Types.NUMERIC);
                                } else
                                    if (ci.coltype.equalsIgnoreCase("int") || ci.coltype.equalsIgnoreCase("integer"))
                                    {
                                        stmt.setInt(col, Integer.parseInt(value));
                                    } else
                                        if (ci.coltype.equalsIgnoreCase("smallint"))
                                        {
                                            stmt.setInt(col, Short.parseShort(value));
                                        } else
                                            if (ci.coltype.equalsIgnoreCase("number"))
                                            {
                                                stmt.setLong(col, Long.parseLong(value));
                                            } else
                                                if (ci.coltype.equalsIgnoreCase("decimal"))
                                                {
                                                    stmt.setLong(col, Long.parseLong(value));
                                                } else
                                                    if (ci.coltype.equalsIgnoreCase("bigint"))
                                                    {
                                                        stmt.setLong(col, Long.parseLong(value));
                                                    } else
                                                        if (ci.coltype.equalsIgnoreCase("double") ||
                                                            ci.coltype.equalsIgnoreCase("float") ||
                                                                ci.coltype.equalsIgnoreCase("real") ||
                                                                    ci.coltype.equalsIgnoreCase("double precis") ||
                                                                            ci.coltype.equalsIgnoreCase("double precision"))
                                                        {
                                                            // float, real and the double spellings all go
                                                            // through Double.parseDouble and setDouble.
                                                            stmt.setDouble(col, Double.parseDouble(value));
                                                        } else
                                                            if (ci.coltype.equalsIgnoreCase("blob"))
                                                            {
                                                                // For blob and clob, the field names a file in the
                                                                // import directory, with double quotes and @
                                                                // characters removed first, so @x.lob reads
                                                                // <dir>x.lob. The stream length is the file size
                                                                // cast to int.
                                                                String filename = optInfo.getDirLoc() +
                                                                        value.replaceAll("\"", "").replaceAll("@", "");
                                                                File file = new File(filename);
                                                                FileInputStream reader = new FileInputStream(file);
                                                                stmt.setBinaryStream(col, reader, (int) file.length());
                                                            } else
                                                                if (ci.coltype.equalsIgnoreCase("clob"))
                                                                {
                                                                    String filename = optInfo.getDirLoc() +
                                                                            value.replaceAll("\"", "").replaceAll("@", "");
                                                                    File file = new File(filename);
                                                                    Reader reader = new FileReader(file);
                                                                    stmt.setCharacterStream(col, reader, (int) file.length());
                                                                } else
                                                                {
                                                                    // An unlisted type name is reported and the
                                                                    // parameter stays unbound.
                                                                    ieMain.addMessage("Import/Export: Error Type " +
                                                                    ci.coltype + " not found " + "\n");
                                                                    System.out.println("Import/Export: Error Type " +
                                                                    ci.coltype + " not found " + "\n");
                                                                }
                            }
        } catch (SQLException sqle)
        {
	       // SQL and conversion errors are logged and swallowed, so doImport still runs execute
	       // for the row.
	       sqle.printStackTrace();
	       ieMain.addMessage("Import/Export: Sql Error setType" + "\n");
	       ieMain.addMessage("Import/Export: " + sqle.getMessage() + "\n");
	       System.out.println("Import/Export: Sql Error getType");
	       System.out.println("Import/Export: " + sqle.getMessage());
        } catch (Exception e)
        {
            e.printStackTrace();
	    ieMain.addMessage("Import/Export: Error setType" + "\n");
            ieMain.addMessage("Import/Export: Table " + tname + " Column Number " + col + "\n");
            ieMain.addMessage("Import/Export: " + e.getMessage() + "\n");
            System.out.println("Import/Export: Sql Error getType");
            System.out.println("Import/Export: Table " + tname + " Column Number " + col);
            System.out.println("Import/Export: " + e.getMessage());
        }
    }

    /**
     * Splits one data line into field values on the delimiter, ignoring delimiters while a quote
     * is open, and strips enclosing quotes from each field. With delimiter , and quote " the line
     * "a,b",c gives a,b and c. Each quote toggles the open state, so a doubled quote inside a
     * field leaves the state unchanged.
     */
    private Vector scanLine(String firstLine)
    {
        Vector foundCols = new Vector();
        boolean enclosureOpen = false;
        int colNumber = 1;
        int startFieldPos = 0;
        // stopPos only decides whether the line can hold a quote and a delimiter; the scan below
        // runs to the last index where a full delimiter fits.
        int stopPos = firstLine.length() - optInfo.getQuote().length() - optInfo.getDelim().length();
        if (stopPos < 0) return null;

        for (int i = 0; i <= firstLine.length() - optInfo.getDelim().length(); i++)
        {
            // The bounds check keeps the substring inside the line when the quote is longer than
            // the delimiter.
            if (optInfo.getQuote().length() > 0 && i + optInfo.getQuote().length() <= firstLine.length() &&
                firstLine.substring(i, i + optInfo.getQuote().length()).equals(optInfo.getQuote()))
                enclosureOpen = !enclosureOpen;

            if (!enclosureOpen && firstLine.substring(i, i + optInfo.getDelim().length()).equals(optInfo.getDelim()))
            {
                foundCols.addElement(removeEnclosure(firstLine.substring(startFieldPos, i)));
                startFieldPos = i + optInfo.getDelim().length();
                colNumber++;
            }
        }

        // The text after the last delimiter is always the final field, so n delimiters outside
        // quotes give n + 1 fields. Lines with fewer fields than the header are padded with --- up
        // to paddingSize; longer lines are kept as they are.
        foundCols.addElement(removeEnclosure(firstLine.substring(startFieldPos)));
        if (paddingSize > 0)
        {
            for (int i = foundCols.size(); i < paddingSize; i++)
            {
                foundCols.addElement("---");
            }
        }
        return foundCols;
    }


    /**
     * Removes one enclosing quote from each end when both the first and last characters equal the
     * quote string. Only single characters are compared, so a quote string longer than one
     * character never matches. A value of length 0 or 1 is returned unchanged, and so is any input
     * when the quote is empty.
     */
    public String removeEnclosure(String in)
    {
        String firstChar;
        String lastChar;

        if (optInfo.getQuote().length() == 0)
            return in;

        if (in.length() > 1)
        {
            firstChar = in.substring(0, 1);
            lastChar = in.substring((in.length() - 1), in.length());

            if (firstChar.equals(optInfo.getQuote()) && lastChar.equals(optInfo.getQuote()))
                return in.substring(1, (in.length() - 1));
        }
        return in;
    }


    /**
     * Reads the first line of the file and returns one name per field, splitting it the way
     * scanLine does. With the headings option the names come from the line; without it they are
     * Column1, Column2 and so on, and the first line is still consumed, not imported. Returns null
     * when the file is empty or cannot be read, and records the field count in paddingSize.
     */
    public Vector getImportColumnHeaders(BufferedReader bin)
    {
        String firstLine = "";
        String colname = "";
        Vector foundCols = new Vector();

        try
        {
            firstLine = bin.readLine();
            if (firstLine == null)
            {
                System.out.println("Newline character not found");
                return null;
            }
            boolean enclosureOpen = false;
            int colNumber = 1;
            int startFieldPos = 0;
            int stopPos = firstLine.length() - optInfo.getQuote().length() - optInfo.getDelim().length();
            // The loop stops at stopPos, which leaves room for a quote and a delimiter at every
            // index it checks. For A,B with one-character quote and delimiter, stopPos is 1 and
            // the comma at index 1 is found. For A, the trailing comma at index 1 is past stopPos
            // 0, so the line yields the single field A,.
            for (int i = 0; i <= stopPos; i++)
            {
                if (optInfo.getQuote().length() > 0 &&
                    firstLine.substring(i, i + optInfo.getQuote().length()).equals(optInfo.getQuote()))
                    enclosureOpen = !enclosureOpen;

                if (!enclosureOpen && firstLine.substring(i, i + optInfo.getDelim().length()).equals(optInfo.getDelim()))
                {
                    if (optInfo.getHeadings())
                    {
                        colname = removeEnclosure(firstLine.substring(startFieldPos, i));

                        foundCols.addElement(colname);
                    } else
                    {
                        foundCols.addElement("Column".concat(String.valueOf(
                                String.valueOf(Integer.toString(colNumber)))));
                    }
                    startFieldPos = i + optInfo.getDelim().length();
                    colNumber++;
                }
            }
            if (optInfo.getHeadings())
                foundCols.addElement(removeEnclosure(firstLine.substring(startFieldPos)));
            else
                foundCols.addElement("Column".concat(String.valueOf(String.valueOf(Integer.toString(colNumber)))));
            paddingSize = foundCols.size();
            return foundCols;
        } catch (IOException ioe)
        {
            ieMain.addMessage("Import/Export: Error getImportColumnHeaders" + "\n");
            ieMain.addMessage("Import/Export: " + ioe.getMessage() + "\n");
            System.out.println("Import/Export: Error getImportColumnHeaders");
            System.out.println("Import/Export: " + ioe.getMessage());
            return null;
        }
    }


    // Read the summary file and set some of the options accordingly.
    private void readSummaryFileAndSetOptions()
    {

        // Looks for RepocopySummary in the import directory, read as a Java properties file. A
        // missing file, or one that cannot be opened, selects the row-by-row import. Otherwise the
        // second summaryProperties key picks the script path when its value is DB2 in any case,
        // and the first key gives the export version. A missing method key throws
        // NullPointerException, which is printed and leaves importMethod unchanged.
        String summaryFileName = optInfo.getDirLoc() + "RepocopySummary";

        Properties props = null;

        File inFile = null;

        try
        {
            // Check if summary file exists.
            inFile = new File(summaryFileName);
            if (!inFile.exists()) 
            { 
                importMethod = IMPORTREPO;
                exportVersion = "UNKNOWN";
                return; 
            }
            props = getProperties(summaryFileName);
            if (props == null) 
            { 
                importMethod = IMPORTREPO; 
                exportVersion = "UNKNOWN";
                return; 
            }
            String tempString = props.getProperty(ImportExport.summaryProperties[1]);
            if (tempString.compareToIgnoreCase("DB2") == 0)
                importMethod = IMPORTDB2;
            else
                importMethod = IMPORTREPO;
            exportVersion = props.getProperty(ImportExport.summaryProperties[0]);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }


    /**
     * Loads a properties file. Returns null when the file does not exist or cannot be opened, and
     * a partly filled or empty Properties when load fails after opening. The stream is closed in
     * finally whenever it was opened.
     */
    private Properties getProperties(String fileName)
    {
        File inFile = null;
        FileInputStream inStream = null;
        Properties props = null;

        try
        {

            inFile = new File(fileName);

            if (!inFile.exists())
            {
                System.out.println("File doesn't exist: " + fileName);
                return null;
            }
            inStream = new FileInputStream(inFile);
            props = new Properties();
            props.load(inStream);
            return props;
        } catch (Exception ex)
        {
            ex.printStackTrace();
            return props;
        } finally
        {
            try
            {
                if (inStream != null) inStream.close();
            }
            catch (Exception ignore)
            {
            }
        }

    }


    /**
     * Builds the SQL and wrapper scripts in the import directory and runs the wrapper with that
     * directory as working directory, which is why buildScript can return a bare file name.
     * Windows runs it through db2cmd with the listed switches; other systems run it through
     * /bin/sh.
     */
    private void importUsingDB2Tools()
    {
        ieMain.addMessage("Import/Export: Importing using db2move " + "\n");   
        String directory = optInfo.getDirLoc();
        String scriptName = buildScript(directory);
        String[] importCommand = null;
        // On Windows the script is run inside a DB2 command window.
        if (System.getProperty("os.name").startsWith("Windows"))
        {
            importCommand = new String[5];
            importCommand[0] = "db2cmd";
            importCommand[1] = "/c";
            importCommand[2] = "/w";
            importCommand[3] = "/i";
            importCommand[4] = scriptName;
        }
        else
        {
            importCommand = new String[2];
            importCommand[0] = "/bin/sh";
            importCommand[1] = scriptName;
        }

        File workingDir = new File(directory);

        ieMain.addMessage("Import/Export: Starting Import.  Check console for status." + "\n");
        ieMain.executeCommand(importCommand, workingDir);
    }

    /**
     * Writes TPCDB2import.sql from db2move.lst and returns the name of the wrapper script that
     * runs it, or null when reading or writing fails. Each list line produces ALTER TABLE ...
     * ACTIVATE NOT LOGGED INITIALLY, an optional delete, and a LOAD of the named IXF file in
     * insert mode; all LOADs share one message file. A final commit work ends the SQL file.
     */
    private String buildScript(String directory)
    {
        String inputFileName = directory + File.separator + "db2move.lst";
        String importSQLFileName = directory + File.separator + "TPCDB2import.sql";
        String scriptFileName = null;

        File outputFile = new File(importSQLFileName);
        // Removes any earlier SQL file first; the FileWriter opened below would also truncate it.
        outputFile.delete();
        BufferedReader in = null;
        BufferedWriter out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(importSQLFileName));
            out.write("connect to " + connInfo.getDatabase() + ";\n\n");
            in = new BufferedReader(new FileReader(inputFileName));

            // Need to wrap all path items in quotes in case there are spaces in them.
            String msgFileName = "\"" + directory + File.separator + "TPCImport.msg" + "\"";
            String str;
            while ((str = in.readLine()) != null)
            {
                System.out.println(str);
                // Each list line is split on !: the first token is the table name, the second the
                // data file name in the directory, and later tokens are ignored. The line
                // S.T!f.ixf!x gives LOAD from "<dir><sep>f.ixf" ... insert into S.T.
                StringTokenizer st = new StringTokenizer(str, "!");
                StringBuffer sb = new StringBuffer("LOAD from \"" + directory + File.separator);
                String tabName = null;
                String inputFile = null;
                int i = 0;
                while (st.hasMoreTokens())
                {
                    if (i == 0)
                    {
                        tabName = st.nextToken();
                    } else if (i == 1)
                    {
                        inputFile = st.nextToken();
                    } else
                    {//skip
                        st.nextToken();
                    }
                    i++;
                }
                sb.append(inputFile + "\"");
                sb.append(" of IXF modified by forcein messages ");
                sb.append(msgFileName);
                sb.append(" insert into ");
                sb.append(tabName);
                sb.append(";\n\n");
                out.write("ALTER TABLE " + tabName + " ACTIVATE NOT LOGGED INITIALLY;\n");
                if (optInfo.getDelete())
                {
                    out.write("delete from " + tabName + ";\n");
                }
                out.write(sb.toString());
                out.flush();
                System.out.println(sb.toString());
            }
            // The wrapper is written while the SQL file is still open. This last line reaches disk
            // when finally flushes and closes the file, before importUsingDB2Tools runs the
            // wrapper.
            out.write("commit work;");
            scriptFileName = buildBatchSehllScript(directory, "TPCDB2import.sql");
        } catch(IOException ioe)
        {
            ioe.printStackTrace();
            scriptFileName = null;
        } catch (Exception e)
        {
            e.printStackTrace();
            scriptFileName = null;
        } finally
        {
            try
            {
                if (in != null) in.close();
            }
            catch (Exception ignore)
            {
            }

            try
            {
                if (out != null)
                {
                    out.flush();
                    out.close();
                }
            }
            catch (Exception ignoretoo)
            {
            }
        }

        return scriptFileName;
    }

    /**
     * Writes tpcImport.bat on Windows, or tpcImport.sh elsewhere, into the directory. It contains
     * a header line, db2 -tvf with the quoted SQL file name, and exit 0. The SQL file name is
     * relative, so the wrapper must run with the directory as working directory.
     */
    private String buildBatchSehllScript(String directory, String sqlFileName)
    {
        String scriptFileName = directory + File.separator;
        String scrName = "tpcImport";

        if (System.getProperty("os.name").startsWith("Windows"))
        {
            scrName = scrName + ".bat";
        }
        else
        {
            scrName = scrName + ".sh";
        }
        scriptFileName = scriptFileName + scrName;

        File outputFile = new File(scriptFileName);
        outputFile.delete();
        BufferedWriter out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(scriptFileName));     

            if (System.getProperty("os.name").startsWith("Windows"))
            {
                out.write("@echo off \n\n");
            }
            else
            {
                out.write("#!/bin/sh \n\n"); 
            }
            out.write("db2 -tvf \"" + sqlFileName + "\"");
            out.write("\n\n exit 0");
            out.flush();
        } catch(IOException ioe)
        {
            ioe.printStackTrace();
            scriptFileName = null;
        } catch (Exception e)
        {
          e.printStackTrace();
          scriptFileName = null;
        } finally
        {
          try
          {
            if (out != null)
            {
            out.flush();
            out.close();
            }
          }
          catch (Exception ignoretoo)
          {
          }
        }

      // The script is run from the export directory, so only its name is returned.
      return scrName;
    }

    /**
     * Compares partitioning between the export side, where TablePartitions.txt is present or
     * absent, and the target schema, whose partitioned tables are read from the catalog. Only when
     * both sides have partitions does it add one partition per line of the file. Mismatches throw
     * and stop the import, and SQL errors other than the three tolerated cases are rethrown.
     */
    private void importTablePartitions()
                  throws Exception
    {
        // Open the file 
        boolean sourcePartitioned = true;
        // Like the table files, this name is built by plain concatenation, so getDirLoc must end
        // with a separator.
        String fileName = ieMain.optInfo.getDirLoc() + "TablePartitions" + ".txt";
        File xfile = new File(fileName);

        if (!xfile.exists())
        {
            ieMain.addMessage("Import/Export: " + fileName + " doesn't exist." + "\n");
            System.out.println("Import/Export: " + fileName + " doesn't exist.");
            sourcePartitioned = false;
        }                                                    

        String schema = ImportExport.connInfo.getCreator();
        Statement stmt = null;
        ResultSet rs = null;
        Vector partitionedTables = null;
        try
        {
            // Collects the distinct names of the creator schema's tables that have a partition
            // expression. A query failure leaves the list null, which the checks below treat like
            // an empty list.
            String findPartitions = "SELECT TABNAME FROM SYSIBM.SYSDATAPARTITIONEXPRESSION " +
                                    "WHERE TABSCHEMA=?";
            PreparedStatement findStmt = ieMain.connection.prepareStatement(findPartitions);
            stmt = findStmt;
            findStmt.setString(1, schema);
            rs = findStmt.executeQuery();
            partitionedTables = new Vector();
            while (rs.next())
            {
                String tableName = rs.getString(1);
                if (tableName != null)
                {
                    if (!partitionedTables.contains(tableName))
                        partitionedTables.add(tableName);
                }
            }
        }
        catch (SQLException se)
        {
            partitionedTables = null;
            ieMain.addMessage("Import/Export: importTablePartitions - find partitions" + "\n");
            ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
            System.out.println("Import/Export: importTablePartitions - find partitions");
            System.out.println("Import/Export: " + se.getMessage());
        }
        finally
        {
            if (rs != null)
            {
                try
                {
                    rs.close();
                }
                catch (Exception se)
                {
                    ieMain.addMessage("Import/Export: importTablePartitions - close resultset" + "\n");
                    ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
                    System.out.println("Import/Export: importTablePartitions - close resultset");
                    System.out.println("Import/Export: " + se.getMessage());
                }
                rs = null;
            }
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (Exception se)
                {
                    ieMain.addMessage("Import/Export: importTablePartitions - close statement" + "\n");
                    ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
                    System.out.println("Import/Export: importTablePartitions - close statement");
                    System.out.println("Import/Export: " + se.getMessage());
                }
                stmt = null;
            }
        }
        // Four cases. With no file and no partitioned target tables, nothing is needed. A file
        // without partitioned target tables, or partitioned target tables without a file, throws.
        // Only when both exist are the lines processed.
        if (!sourcePartitioned && (partitionedTables == null || partitionedTables.isEmpty()))
        {
            ieMain.addMessage("Import/Export: Importing table partitions is not required." + "\n");
            System.out.println("Import/Export: Importing table partitions is not required.");
            return;                                              
        }
        else if ((sourcePartitioned && (partitionedTables == null || partitionedTables.isEmpty())))
        {
            ieMain.addMessage("Import/Export: The database schemas do not match. The source database has partitioned tables " +
                              "while the target database does not." + "\n");
            System.out.println("Import/Export: The database schemas do not match. The source database has partitioned tables " +
                               "while the target database does not.");
            throw new Exception("The database schemas do not match. The source database has partitioned tables " +
                                "while the target database does not.");
        }
        else if (!sourcePartitioned && (partitionedTables != null && !partitionedTables.isEmpty()))
        {
            ieMain.addMessage("Import/Export: The database schemas do not match. The target database has partitioned tables " +
                              "while source database does not." + "\n");
            System.out.println("Import/Export: The database schemas do not match. The target database has partitioned tables " +
                               "while source database does not.");
            throw new Exception("The database schemas do not match. The target database has partitioned tables " +
                                "while source database does not.");
        }
        else
        {
            ieMain.addMessage("Import/Export: Importing table partitions from file " + fileName + "\n");
            System.out.println("Import/Export: Importing table partitions from file " + fileName);
            BufferedReader br = null;
            try
            {
                // stmt was closed and cleared in the finally block above, so a new Statement is
                // created for the ALTER commands.
                if (stmt == null)
                    stmt = ieMain.connection.createStatement();
                br = new BufferedReader(new FileReader(xfile));
                String line = null;
                while ((line = br.readLine()) != null)
                {
                    // Each line reads TABLE:N. A line without a colon throws
                    // StringIndexOutOfBoundsException and a non-numeric N throws
                    // NumberFormatException. Neither is caught here, so both end the import after
                    // the finally block commits.
                    int ndx = line.indexOf(':');
                    String tableName = line.substring(0, ndx);
                    int partition = Integer.parseInt(line.substring(ndx + 1).trim());
                    // Partition 0, and tables the target does not partition, are skipped without a
                    // message.
                    if (partition != 0)
                    {
                        if (partitionedTables.contains(tableName))
                        {
                            // Partitions are done by device ID, so we add 1 to the partition id and include everything in the range.
                            String createPartition = "ALTER TABLE " + schema + "." + tableName + " ADD PARTITION P" + partition +
                                                     " STARTING " + partition + " ENDING " + (partition + 1) +
                                                     " EXCLUSIVE";
                            // For line T_X:5 the ALTER adds P5 STARTING 5 ENDING 6 EXCLUSIVE. This
                            // query then looks in schema ieMain.schema for a partition of T_X
                            // whose LOWVALUE is the text 5.
                            String checkPartition = "SELECT DATAPARTITIONNAME FROM SYSIBM.SYSDATAPARTITIONS " +
                                                    "WHERE TABSCHEMA=? AND TABNAME=? AND LOWVALUE=?";
                            int createAttempts = 0;
                            PreparedStatement checkStmt = null;
                            try
                            {
                                ieMain.addMessage("Import/Export: Creating table partition " + partition +
                                                  " for table " + tableName + "\n");
                                System.out.println("Import/Export: Creating table partition " + partition +
                                                   " for table " + tableName);
                                checkStmt = ieMain.connection.prepareStatement(checkPartition);
                                checkStmt.setString(1, ieMain.schema);
                                checkStmt.setString(2, tableName);
                                checkStmt.setString(3, String.valueOf(partition));
                                // Makes up to five attempts. Each one runs the ALTER, commits, and
                                // stops as soon as the catalog shows a non-blank partition name.
                                // An empty result or a blank name counts as a failed attempt;
                                // after the fifth, an error message is added and the next line is
                                // read.
                                while (createAttempts < 5)
                                {
                                    stmt.executeUpdate(createPartition);
                                    ieMain.connection.commit();
                                    rs = checkStmt.executeQuery();
                                    if (rs != null && rs.next())
                                    {
                                        // Check to make sure the partition was actually created
                                        String partitionName = rs.getString(1);
                                        if (partitionName != null && !partitionName.trim().equals(""))
                                        {
                                            ieMain.addMessage("Import/Export: Created partition for device " + partition +
                                                              " on table " + tableName + "\n");
                                            System.out.println("Import/Export: Created partition for device " + partition +
                                                               " on table " + tableName);
                                            break;
                                        } 
                                        else if (createAttempts < 5)
                                        {
                                            ieMain.addMessage("Import/Export: Unable to create partition for device " + partition +
                                                              " on table " + tableName + 
                                                              ", attempting to create again." + "\n");
                                            System.out.println("Import/Export: Unable to create partition for device " + partition +
                                                               " on table " + tableName + ", attempting to create again.");
                                        }
                                    }
                                    rs.close();
                                    rs = null;
                                    createAttempts++;
                                    if (createAttempts >= 5)
                                    {
                                        ieMain.addMessage("Import/Export: Unable to create partition for device " + partition +
                                                          " on table " + tableName + ". An unknown DB2 error has occurred.\n");
                                        System.out.println("Import/Export: Unable to create partition for device " + partition +
                                                           " on table " + tableName + ". An unknown DB2 error has occurred.\n");
                                    }
                                }
                            }
                            catch (SQLException se)
                            {
                                // If the partition already exists then we're ok.
                                if (se.getSQLState().trim().equalsIgnoreCase("42710"))
                                {
                                    ieMain.addMessage("Import/Export: Partition " + partition + " already exists on table " + tableName + "\n");
                                    System.out.println("Import/Export: Partition " + partition + " already exists on table " + tableName);
                                }
                                else if (se.getSQLState().trim().equalsIgnoreCase("428FT"))                               
                                {
                                    // It's possible that this table is not partitioned, which is not necessarily a bad thing.
                                    ieMain.addMessage("Import/Export: Table " + tableName + " is not partitioned" + "\n");
                                    System.out.println("Import/Export: Table " + tableName + " is not partitioned");
                                }
                                // A DB2 license without table partitioning is reported and the remaining lines are still processed.
                                else if (Math.abs(se.getErrorCode()) == 8027)
                                {
                                    ieMain.addMessage("Import/Export: DB2 license does not support table partitioning" + "\n");
                                    System.out.println("Import/Export: DB2 license does not support table partitioning");
                                }
                                else                                                            
                                {
                                    ieMain.addMessage("Import/Export: importTablePartitions - Error creating partition " + partition +
                                                      " for table " + tableName + "\n");
                                    ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
                                    System.out.println("Import/Export: importTablePartitions - Error creating partition " + partition +
                                                       " for table " + tableName);
                                    System.out.println("Import/Export: " + se.getMessage());
                                    // Any other SQL state is rethrown after logging. The outer
                                    // catch logs it again and rethrows, so the partition step
                                    // stops and execute imports no table.
                                    throw se;
                                }
                            }
                            finally
                            {
                                if (checkStmt != null)
                                {
                                    try { checkStmt.close(); } catch (SQLException ignore) {}
                                }
                            }
                            // The stop flag is checked after each processed partition line.
                            // canceled is set and the file loop ends; execute then goes on to its
                            // table loop.
                            if (ieMain.getStop())
                            {
                                canceled = true;
                                break;
                            }
                        }
                    }
                }
            }
            catch (FileNotFoundException fnf)
            {
                ieMain.addMessage("Import/Export: importTablePartitions - " + fileName + " not found" + "\n");
                ieMain.addMessage("Import/Export: " + fnf.getMessage() + "\n");
                System.out.println("Import/Export: importTablePartitions - " + fileName + " not found");
                System.out.println("Import/Export: " + fnf.getMessage());
            }
            catch (IOException ie)
            {
                ieMain.addMessage("Import/Export: importTablePartitions - Error reading file " + fileName + " \n");
                ieMain.addMessage("Import/Export: " + ie.getMessage() + "\n");
                System.out.println("Import/Export: importTablePartitions - Error reading file " + fileName);
                System.out.println("Import/Export: " + ie.getMessage());
            }
            catch (SQLException se)
            {
                ieMain.addMessage("Import/Export: importTablePartitions - Error creating partitions" + "\n");
                ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
                System.out.println("Import/Export: importTablePartitions - Error creating partitions");
                System.out.println("Import/Export: " + se.getMessage());
                throw se;
            }
            finally
            {
                try
                {
                    // Commits in every case. An exception thrown from this finally block replaces
                    // any exception already on its way out, by Java's rules.
                    ieMain.connection.commit();
                }
                catch (SQLException se)
                {

                    ieMain.addMessage("Import/Export: importTablePartitions - Error committing" + "\n");
                    ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
                    System.out.println("Import/Export: importTablePartitions - Error committing");
                    System.out.println("Import/Export: " + se.getMessage());
                    throw se;
                }
                try
                {
                    if (stmt != null)
                        stmt.close();
                }
                catch (SQLException se)
                {
                    ieMain.addMessage("Import/Export: importTablePartitions - close statement" + "\n");
                    ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
                    System.out.println("Import/Export: importTablePartitions - close statement");
                    System.out.println("Import/Export: " + se.getMessage());
                }
                stmt = null;
                try
                {
                    if (rs != null)
                        rs.close();
                }
                catch (SQLException se)
                {
                    ieMain.addMessage("Import/Export: importTablePartitions - close result set" + "\n");
                    ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
                    System.out.println("Import/Export: importTablePartitions - close result set");
                    System.out.println("Import/Export: " + se.getMessage());
                }
                rs = null;
                try
                {
                    if (br != null)
                        br.close();
                }
                catch (IOException ie)
                {
                    ieMain.addMessage("Import/Export: importTablePartitions - close file" + "\n");
                    ieMain.addMessage("Import/Export: " + ie.getMessage() + "\n");
                    System.out.println("Import/Export: importTablePartitions - close file");
                    System.out.println("Import/Export: " + ie.getMessage());
                }
                br = null;
            }                        
        }

    }

}
