/*
 * Exports a database schema's tables into a directory, then can pack that directory into
 * size-limited zip archives. execute drives a run: it may run db2look, writes a summary file, and
 * for one database type writes table partition bounds. It then either hands the export to db2move
 * or reads each table itself over JDBC with doExport, writing one delimited text file per table
 * and one file per LOB under a lobs subdirectory. Options, the connection, the table list, the
 * message log and the buttons all come from the ImportExport object given to the constructor, and
 * on non-Windows hosts the DB2 tools run through generated shell scripts.
 */
package com.syrerio.itsrm.tools.repositorycopy;

import com.syrerio.itsrm.tools.Service.Service;

import java.awt.Image;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

/**
 * One instance serves one run; canceled is set but never cleared, so a second call to execute on
 * the same instance would still report a cancel from the first.
 */
public class Export
{
    /**
     * Owner of all shared state used here: option values, connection info, the table list, the
     * JDBC connection, the stop flag, the message log and the UI buttons.
     */
    ImportExport                ieMain;
    /**
     * Set by execute or doExport when the stop flag is seen; the finally block of execute reads it
     * to skip zipping and to choose the final message.
     */
    boolean                     canceled     = false;
    /**
     * Digit lookup for hex encoding: index n gives the character for the 4-bit value n, so byte
     * 0xAB becomes "A" then "B".
     */
    static String               TO_HEX       = "0123456789ABCDEF";
    /**
     * Static scratch list of read chunks, reused for every binary id column and cleared before
     * each value, so it is shared by all instances.
     */
    static ArrayList            list;
    /**
     * Name of the table currently being exported, set by execute before each doExport call;
     * doExport reads it only when a column is named text.
     */
    String                      tname;
    /**
     * Static counter for LOB file names, so numbers keep rising across tables and across instances
     * in the same JVM and no two LOBs written in one JVM share a file.
     */
    static long                 mBlobCounter = 0;
    private final String        DB2LOOKFILE = "db2look.sql";
    private final String        EXPORTLISTNAME    = "db2exportlist.txt";
    /**
     * Exit code of db2look; it stays 0 when db2look was not run, and writeSummaryInfo lists the
     * db2look file only when db2look ran locally and this is 0.
     */
    private int                 db2LookRC = 0;
    private final String        DB2LOOKSCRIPT = "tpcdb2look";
    private final String        DB2MOVESCRIPT = "tpcdb2move";
    
    /**
     * The argument is cast straight to ImportExport, so any other type makes construction fail
     * with a ClassCastException.
     */
    public Export(Object iemain)
    {
        ieMain = (ImportExport)iemain;
    }
    
    /**
     * Runs the whole export; every outcome, including an exception from any step, reaches the
     * finally block, which zips when requested, re-enables the start and run buttons, disables
     * cancel and logs the final status.
     */
    public void execute()
    {
        // Retrieve the delimiter
        String delim = ieMain.optInfo.getDelim();
        String quote = ieMain.optInfo.getQuote();

        // Only the db2move path sets rc; the JDBC path leaves it 0, so a failed db2move command is
        // what stops the zip step.
        int rc = 0;
        try               
        {
            // run db2look  if DB2 running in local box
            if (ieMain.isDB2nLocal)
                db2LookRC = runDB2Look();
            
            // Write summary info
            writeSummaryInfo();

            // this is DB2 specific processing - export table partition information 
            if (ImportExport.connInfo.getDbmsType() == 3)
                exportTablePartitions();

            // The two export paths are exclusive: db2move writes its own files into the output
            // directory, while the JDBC path needs the lobs directory created below.
            if (ieMain.optInfo.isUseDB2Export())
            {
                rc = exportUsingDB2Tools();                
            }
            else
            {
                // Create a directory for the LOB files
                String dir = ieMain.optInfo.getDirLoc() + "lobs";
                // The directory location is joined to "lobs" with no separator, so it is expected
                // to end with one, as doExport also assumes when it builds LOB paths.
                File directory = new File(dir);
                // mkdir is tried only when the path is not already a writable directory; if both
                // fail, no table is exported and only a message is logged.
                if ((directory.exists() && directory.isDirectory() && directory.canWrite()) || directory.mkdir())
                {                

                        // Go through each table and export each one
                        for (int i = 0; i < ieMain.tablist.size(); i++)
                        {
                            tname = ieMain.tablist.get(i).toString();
    
                            String query = "";
                            // The query is qualified by database and creator for types 1 and 2, by
                            // creator for types 0 and 3, and left bare for any other type; the
                            // table name is trimmed in every case.
                            if (ImportExport.connInfo.getDbmsType() == 1 || ImportExport.connInfo.getDbmsType() == 2)
                                query = "SELECT * FROM " + ieMain.connInfo.getDatabase() + "." + ieMain.connInfo.getCreator() + "." + tname.trim();
                            else if (ImportExport.connInfo.getDbmsType() == 0 || ImportExport.connInfo.getDbmsType() == 3)
                                query = "SELECT * FROM " + ieMain.connInfo.getCreator() + "." + tname.trim();
                            else
                                query = "SELECT * FROM " + tname.trim();
                                        
                            // One output file per table, named after the trimmed table name with a
                            // .txt suffix, directly in the output directory.
                            String fileName = ieMain.optInfo.getDirLoc() + tname.trim() + ".txt";
                            ieMain.addMessage("Import/Export: Exporting table " + tname.trim() + " into file " + fileName + "\n");
                            System.out.println("Import/Export: Exporting table " + tname.trim() + " into file " + fileName);
                            // An SqlException from doExport leaves this loop and lands in the
                            // catch below, so the tables after a failed one are not exported.
                            doExport(query, fileName, delim, quote);
                            // The commit after each table ends the read work that table's query
                            // opened on the shared connection.
                            ieMain.connection.commit();
                            
                            // Check if the export should be stopped
                            if (ieMain.getStop())
                            {
                                // doExport may already have set canceled and stopped mid-table;
                                // this check also stops the loop between tables.
                                canceled = true;
                                break;
                            }
                        }
                }
                else
                {
                    ieMain.addMessage("Import/Export: Could not create directory " + directory.getAbsolutePath() + "\n");
                    System.out.println("Import/Export: Could not create directory " + directory.getAbsolutePath());
                }
            }            
        }
        catch (Exception e1)
        {
            // Failures are only logged here; the finally block still runs, and zipping still
            // happens if the run was not canceled and rc is 0.
            ieMain.addMessage("Import/Export: Error: " + e1.getMessage() + "\n\n");
            System.out.println("Import/Export: Error: " + e1.getMessage());
        }
        finally
        {
            // zip the directory files
            if (ieMain.optInfo.isCreateZipFile() && !canceled && rc == 0)
                zipNdelAll(ieMain.optInfo.getOrigDirLoc(), ieMain.optInfo.getDirLoc());
            
            // Reset buttons and display message
            ieMain.dbStart.setEnabled(true);
            ieMain.dbRun.setEnabled(true);
            ieMain.dbCancel.setEnabled(false);
            if (canceled)
                ieMain.addMessage("Import/Export: Export Canceled!");
            else
            {         
                // When files are deleted after zipping, the output directory no longer holds them,
                // so the location is not reported.
                if (!ieMain.optInfo.isDelFilesAfterZip())
                    ieMain.addMessage("\n\n Import/Export: Files are exported under " + ieMain.optInfo.getDirLoc() +  "\n");
                ieMain.addMessage("Import/Export: Export Completed!");
            }
        }        
    }
    
    /**
     * Rewrites the RepocopySummary file as key = value lines keyed by
     * ImportExport.summaryProperties: a fixed version, the exporter type (DB2 or REPO) and, when
     * available, the db2look file name; write errors are printed and not passed on.
     */
    private void writeSummaryInfo()
    {
        String outputFileName = ieMain.optInfo.getDirLoc() + File.separator + "RepocopySummary";
        
        // delete old summary info file if present
        File outputFile = new File(outputFileName);
        // The old file is deleted first; FileWriter would truncate it anyway, so a failed delete
        // does not leave stale lines.
        outputFile.delete();
        BufferedWriter out = null;
        ieMain.addMessage("Import/Export: Writing summary file " + outputFileName + "\n");
        try
        {
            out = new BufferedWriter(new FileWriter(outputFileName));
            // write TPC version, release, fixpack and build
            out.write(ImportExport.summaryProperties[0] + " = " + 4 + 
                    "." + 2 +
                    "." + 2 +
                    "." + 4 + "\n");
            out.flush();
            
            // write exporter type
            if (ieMain.optInfo.isUseDB2Export())
                out.write(ImportExport.summaryProperties[1] + " = " + "DB2" + "\n");
            else
                out.write(ImportExport.summaryProperties[1] + " = " + "REPO" + "\n");
            out.flush();
            
            // write db2look filename, if created
            if (ieMain.isDB2nLocal && db2LookRC == 0)
            {
                // This line depends on execute calling runDB2Look before writeSummaryInfo, since
                // db2LookRC is only set there.
                out.write(ImportExport.summaryProperties[2] + " = " + DB2LOOKFILE + "\n");
                out.flush();
            }
        }
        catch (Exception e)
        {
            // An error here leaves a partial summary file and the export goes on.
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (out != null)
                {
                    out.flush();
                    out.close();
                }
            }
            catch (Exception ignore)
            {}
        }
        
        return;
    }
    
    /**
     * Runs db2move through the platform-specific command from buildDB2ExportCommand, with the
     * output directory as the working directory, and returns its exit code.
     */
    private int exportUsingDB2Tools()
    {
        String db2Cmd = null;
        String outputDir = ieMain.optInfo.getDirLoc();
        short tableOption = ieMain.optInfo.getExportType();
        int rc = 0;
        
        try
        {
            File workingDir = new File(outputDir);
            
            db2Cmd = buildDB2ExportCommand(tableOption);
            
            System.out.println("executing: " + db2Cmd);
            ieMain.addMessage("Import/Export: Executing: " + db2Cmd + "\n"); 
            // create string array with db2 command
            String[] extCommand = ieMain.tokenizeString(db2Cmd, " ");
            // The command is split on spaces into the argument array, so on non-Windows it is just
            // the script path and the quoting stays inside the script.
            rc = ieMain.executeCommand(extCommand, workingDir);
            if (rc != 0)
            {
                System.out.println("error running the command");
                ieMain.addMessage("Import/Export: Error running the command \n");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return rc;
    }
    
    /**
     * Runs db2look and returns its exit code, or 0 if an exception was thrown before the command
     * ran; no working directory is given because the command names its output path itself.
     */
    private int runDB2Look()
    {
        String db2Cmd = null;
        int rc = 0;
        
        try
        {
            db2Cmd = buildDB2LookCommand();
            
            System.out.println("executing: " + db2Cmd);
            ieMain.addMessage("\nImport/Export: Running db2look command. \n");
            
            // create string array with db2look command
            String cmd[] = ieMain.tokenizeString(db2Cmd, " ");
            
            rc = ieMain.executeCommand(cmd, null);
            if (rc != 0)
            {
                System.out.println("error running the command");
                ieMain.addMessage("Import/Export: Error running db2look command. \n");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return rc;
    }
    
    /**
     * On Windows this returns a db2look command line with the output path in double quotes;
     * elsewhere it writes the tpcdb2look script, marks it executable and returns the script path.
     */
    private String buildDB2LookCommand()
    {
        String db2lookCmd = null;
        
        String OSName = System.getProperty("os.name").toLowerCase();
        
        if (OSName.startsWith("win"))
        {
            db2lookCmd = "db2look -e -fd -l -d " + ieMain.connInfo.getDatabase()+
                         " -a " +
                         " -o \"" + ieMain.optInfo.getDirLoc() + File.separator + DB2LOOKFILE + "\"" ;
        }
        else
        {
            // create associated script
            createDB2LookScript();
            // chmod db2look script
            String script = ieMain.config.installation.tiHome + File.separator + "server/tools/tpcdb2look";
            // chmod's result is only logged, so the script path is returned even if it could not
            // be made executable.
            chmodScript(script, "+x");
            
            db2lookCmd = script;
        }
        
        return db2lookCmd;
    }
    
    /**
     * Runs chmod with the given mode on one file; a non-zero exit is logged but not returned.
     */
    private void chmodScript(String script, String mode)
    {
        String[] cmd = {"chmod", mode, script};
        
        int rc = ieMain.executeCommand(cmd, null);
        if (rc != 0)
        {
            System.out.println("error running the command");
            ieMain.addMessage("Import/Export: Error running db2look command. \n");
        }
    }

    /**
     * Writes a shell script that hands the output directory to the database user and runs db2look
     * as that user from inside it, so db2look.sql lands in the output directory.
     */
    private void createDB2LookScript()
    {
        String scriptFileName = ieMain.config.installation.tiHome + "/server/tools/" + DB2LOOKSCRIPT;
        
        File scriptFile = new File(scriptFileName);
        // Either branch leaves the path free for FileWriter below, which creates or truncates the
        // file; a failure here is only printed.
        if (scriptFile.exists())
            scriptFile.delete();
        else
        {
            try
            {
                scriptFile.createNewFile();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }
        
        BufferedWriter out = null;
        ieMain.addMessage(" Import/Export: Creating db2look script " + DB2LOOKSCRIPT + "\n");
        try
        {
            // Failures while writing are printed and not passed on, so the script may be
            // incomplete and the caller still runs it.
            out = new BufferedWriter(new FileWriter(scriptFileName));
            out.write("#!/bin/sh \n\n");
            
            // change ownership 
            out.write("chown -R " + shellQuote(ImportExport.connInfo.getUser())  + " " + shellQuote(ieMain.optInfo.getDirLoc()) + "\n");
            
            // run db2look as the database user from inside the output directory
            StringBuffer inner = new StringBuffer("cd ");
            // The db2look call is first built as one shell string so it can be passed whole to su
            // -c.
            inner.append(shellQuote(ieMain.optInfo.getDirLoc()));
            inner.append("; ");
            inner.append("db2look -e -fd -l -d ");
            inner.append(shellQuote(ImportExport.connInfo.getDatabase()));
            inner.append(" -a ");
            inner.append("-o ");
            inner.append(DB2LOOKFILE);
            
            // The inner string is quoted again as one argument to su -c; its single quotes are
            // escaped by shellQuote, so the user's shell sees the original quoted cd and db2look
            // line.
            StringBuffer sb = new StringBuffer("su - ");
            sb.append(shellQuote(ImportExport.connInfo.getUser()));
            sb.append(" -c ");
            sb.append(shellQuote(inner.toString()));
            out.write(sb.toString());
            
            out.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.flush();
                }
                catch (IOException ignore)
                {}
                try
                {
                    out.close();
                }
                catch (Exception ignoere)
                {}
            }
        }
        
        return;
    }
        
    /**
     * Builds the db2move command for the export type: 0 exports the whole schema, 3 exports two
     * fixed table spaces, and 1 or 2 export the tables listed in a file. Any other type, or a
     * failure writing the list, leaves the command null.
     */
    private String buildDB2ExportCommand(short exportType)
    {
        String exportCommand = null;

        
        boolean isWindow = System.getProperty("os.name").toLowerCase().startsWith("win");
        
        // Off Windows these values end up inside a shell script, so they are single-quoted; on
        // Windows they are used as given.
        String database = isWindow ? ieMain.connInfo.getDatabase() : shellQuote(ieMain.connInfo.getDatabase());
        String creator = isWindow ? ieMain.connInfo.getCreator() : shellQuote(ieMain.connInfo.getCreator());

        // Export processing all DB2 objects in the schema
        if (exportType == 0)
        {
            exportCommand = "db2move " + database + " export " + "-sn " + creator;            
        }

        // Export table spaces only
        else if (exportType == 3)
        {
            exportCommand = "db2move " + database + " export " + "-ts " + "TPCTBSPKeys" +
                  "," + "TPCTBSPData" + " ";          
        }
        // Export selected table names contained in a file
        else if (exportType == 1 || exportType == 2)
        {
            try
            {
                String exportListFileName = ieMain.optInfo.getDirLoc() + File.separator + EXPORTLISTNAME;
                // The table list must exist before db2move runs, because -tf reads table names
                // from that file.
                buildDB2MoveOutputfile(exportType, exportListFileName);
                
                // on Windows the export file name is surrounded with quotes
                if (isWindow)
                    exportCommand = "db2move " + database + " export -tf \"" + exportListFileName + "\"";
                else
                    exportCommand = "db2move " + database + " export -tf " + shellQuote(exportListFileName);
            }
            catch (Exception e)
            {
                ieMain.addMessage("Error creating export file. " + e.getLocalizedMessage() + "\n");
                e.printStackTrace();
                // Returning null skips both the Windows return and the script step below.
                return null;
            }
        }
        
        // if running in a window environment return immediately, no need to modify the command
        if (isWindow)
            return exportCommand;
        else
        {
            // build script
            // in case we are running in a local box on a UNIX platform, create a script which
            // would change ownership of the directory where exported files would be created
            String script = buildExportScript(exportCommand);
            
            // chmod script
            chmodScript(script, "+x");
            
            // Off Windows the caller runs the generated script, not the db2move line, which is
            // embedded in the script.
            return script;
        }               
    }

    /**
     * Writes the tpcdb2move script: chown the output directory to the database user, then run the
     * given command as that user after changing into the directory; returns the script path even
     * when writing failed.
     */
    private String buildExportScript(String db2cmd)
    {
        String scriptFileName = ieMain.config.installation.tiHome + "/server/tools/" + DB2MOVESCRIPT;
        
        File scriptFile = new File(scriptFileName);
        if (scriptFile.exists())
            scriptFile.delete();
        else
        {
            try
            {
                scriptFile.createNewFile();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }
        
        BufferedWriter out = null;
        ieMain.addMessage(" Import/Export: Creating db2move script " + DB2MOVESCRIPT + "\n");
        try
        {
            out = new BufferedWriter(new FileWriter(scriptFileName));
            out.write("#!/bin/sh \n\n");
            
            // change ownership 
            out.write("chown -R " + shellQuote(ImportExport.connInfo.getUser()) + " " + shellQuote(ieMain.optInfo.getDirLoc()) + "\n");
            
            // run the db2 command as the database user from inside the output directory
            StringBuffer inner = new StringBuffer("cd ");
            inner.append(shellQuote(ieMain.optInfo.getDirLoc()));
            inner.append("; ");
            // db2cmd already has its own values shell-quoted by buildDB2ExportCommand, and the
            // whole inner line is quoted once more below for su -c.
            inner.append(db2cmd);
            
            StringBuffer sb = new StringBuffer("su - ");
            sb.append(shellQuote(ImportExport.connInfo.getUser()));
            sb.append(" -c ");
            sb.append(shellQuote(inner.toString()));
            out.write(sb.toString());
            
            out.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.flush();
                }
                catch (IOException ignore)
                {}
                try
                {
                    out.close();
                }
                catch (Exception ignoere)
                {}
            }
        }
        
        return scriptFileName;
    }
    
    /**
     * Wraps a value in single quotes for a POSIX shell, replacing each embedded quote with '\'' so
     * it closes, adds a literal quote and reopens; for example it's becomes 'it'\''s'. A null
     * value becomes an empty quoted string.
     */
    private static String shellQuote(String value)
    {
        if (value == null)
            value = "";
        return "'" + value.replace("'", "'\\''") + "'";
    }
    
    /**
     * Writes the db2move table list: one line per row of getSubsetTables, in the form
     * "SCHEMA"."TABLE" with both names uppercased, so creator tpc and table t_res give
     * "TPC"."T_RES".
     */
    private void buildDB2MoveOutputfile(short exportType, String exportList)
        throws Exception
    {       
        ResultSet rs = null;
        PrintWriter printwriter = null;
        
        try
        {
            rs = ieMain.getSubsetTables(exportType);

            printwriter = new PrintWriter(new FileOutputStream(exportList));
            
            // Both parts are uppercased and double-quoted, so the names keep their exact case once
            // uppercased.
            String schema = ImportExport.connInfo.getCreator().toUpperCase();
            
            String quotedSchema = "\"" + schema + "\".\"";
            while(rs.next())
            {
                printwriter.println(quotedSchema + rs.getString(1).toUpperCase() + "\"");
            }
        }
        catch (SQLException sqle)
        {
            throw sqle;
        }
        catch (FileNotFoundException e)
        {
            throw e;
        }
        finally
        {
            // close ResulSet statement
            try
            {
                // Closing the Statement behind the result set releases both; failures here are
                // ignored so they cannot hide an earlier exception.
                if (rs != null)
                    rs.getStatement().close();
            }
            catch(Exception ignore)
            {}
            
            if (printwriter != null)
            {
                printwriter.flush();
                printwriter.close();
            }
        }        
    }
    
    /**
     * Adds every file in dirName and in its direct subdirectories to archives named from the zip
     * name option under origDirName. It opens a new archive whenever the next file would push the
     * current one past the size limit, can delete each source file after it is added, and finally
     * lists the archives it created.
     */
    private void zipNdelAll(String origDirName, String dirName)
    {
        ZipOutputStream outF = null;
        long zipFileSize = 0;
        // The limit per archive is 5 × 1024 × 1024 × 1024 bytes, checked against the uncompressed
        // file sizes.
        long MAX_ZIPFILESIZE = 5368709120L;
        Vector zipFilesVect = new Vector(2);
        
        try
        {      
            // The base name is kept without the suffix, so later archives become base1.zip,
            // base2.zip and so on.
            String zipFileName = origDirName + File.separator + ieMain.optInfo.getZipFileName();
            String savedZipFileName = zipFileName;
            zipFileName += ".zip";
            zipFilesVect.add(zipFileName);
            ieMain.addMessage("Import/Export: Creating zip file " + zipFileName + "\n");
            File repoFile = new File(zipFileName);
            if (repoFile.exists())
                repoFile.delete();

            // Any existing archive of the same name was deleted just above, so each run starts the
            // first archive empty.
            outF = new ZipOutputStream(new FileOutputStream(zipFileName));   
            
            File f = new File(dirName);
            // Only one level of subdirectories is walked below, which covers the lobs directory
            // doExport fills.
            String[] files = f.list();
            int zipFileCounter = 1;        
            
            for (int i = 0; i < files.length; i++) 
            {
                String fileName = dirName + File.separator + files[i];
                File fileToAdd = new File(fileName);
                
                // if file add to zip file
                if(fileToAdd.isFile())
                {
                    // check if entry was already placed into the zip file
                    if (isZipFile(zipFilesVect, fileName))
                        continue;
                    
                    // determine max file size
                    long fileSize = fileToAdd.length();
                    // For example, with 5368709000 bytes already added, a 200-byte file would pass
                    // the limit, so the current archive is closed and the file goes into the next
                    // numbered one with the running total reset to 0.
                    if ((zipFileSize + fileSize) > MAX_ZIPFILESIZE)
                    {
                        // close current zip file
                        closeZipFile(outF);
                        // create new zip file
                        zipFileName = savedZipFileName + zipFileCounter++;
                        zipFileName += ".zip";
                        zipFilesVect.add(zipFileName);
                        File tempFile = new File(zipFileName);
                        if (tempFile.exists())
                            tempFile.delete();
                        ieMain.addMessage("Import/Export: Creating zip file " + zipFileName + "\n");
                        outF = new ZipOutputStream(new FileOutputStream(zipFileName));
                        zipFileSize = 0;
                    }
                    
                    System.out.println("Adding " + fileName + " to zip file.");
                    Service.zipIt(outF, fileName);    
                    // The running total counts uncompressed sizes, so the archives themselves end
                    // up smaller than the limit.
                    zipFileSize += fileSize;
                    
                    // if creating zip files in local mode and not needed anymore, delete it.
                    if (ieMain.optInfo.isDelFilesAfterZip())
                    {
                        // Deleting each file after it is added is what lets removeDirectory
                        // succeed later, because that delete only works on empty directories.
                        File tempFile = new File(fileName);
                        System.out.println("deleting " + fileName);
                        tempFile.delete();
                    }
                } 
                // if directory, add sub-directory and distroy the directory entry
                else if(fileToAdd.isDirectory())
                {
                    // The subdirectory loop repeats the file handling above, but does not go any
                    // deeper.
                    String subDirName = dirName + File.separator + fileToAdd.getName();
                    f = new File(subDirName);
                    String[] subFiles = f.list();
                    for (int j= 0; j < subFiles.length; j++)
                    {
                        fileName = subDirName + File.separator + subFiles[j];
                        fileToAdd = new File(fileName);
                        
                        // add file to zip file
                        if (fileToAdd.isFile())
                        {
                            // check if entry was already placed into the zip file
                            if (isZipFile(zipFilesVect, fileName))
                                continue;
                            
                            //determine max file size
                            long fileSize = fileToAdd.length();
                            if ((zipFileSize + fileSize) > MAX_ZIPFILESIZE)
                            {
                                // close current zip file
                                closeZipFile(outF);
                                // create new a zip file
                                zipFileName = savedZipFileName + zipFileCounter++;
                                zipFileName += ".zip";
                                zipFilesVect.add(zipFileName);
                                File tempFile = new File(zipFileName);
                                if (tempFile.exists())
                                    tempFile.delete();
                                ieMain.addMessage("Import/Export: Creating zip file " + zipFileName + "\n");
                                outF = new ZipOutputStream(new FileOutputStream(zipFileName));
                                zipFileSize = 0;
                            }
                            
                            System.out.println("Adding " + fileName + " to zip file.");
                            Service.zipIt(outF, fileName);
                            zipFileSize += fileSize;
                                                        
                            // if creating zip files in local mode and not needed anymore, delete it.
                            if (ieMain.optInfo.isDelFilesAfterZip())
                            {
                                File tempFile = new File(fileName);
                                System.out.println("deleting " + fileName);
                                tempFile.delete();
                            }
                        }
                    }
                    
                    // if creating zip files in local mode and not needed anymore, delete it.
                    if (ieMain.optInfo.isDelFilesAfterZip())
                        removeDirectory(subDirName);
                }   
            }
            
            // Setting outF to null after a normal close keeps the finally block from closing it a
            // second time.
            closeZipFile(outF);
            outF = null;            
            
            // delete working directory
            if (ieMain.optInfo.isDelFilesAfterZip())        
                removeDirectory(dirName);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {        
            // After an exception this closes the archive that was still open; after a normal run
            // outF is null and nothing happens.
            closeZipFile(outF);
            if (zipFilesVect != null)
            {
                int size = zipFilesVect.size();
                for (int i = 0; i < size; i++) 
                {
                    if (i == 0)
                        ieMain.addMessage("Import/Export: Following zip files were created: " + "\n");
                    ieMain.addMessage("\t\t " + (String)zipFilesVect.elementAt(i) + "\n");
                }
            }            
        }
        
        return;
    }
    
    /**
     * Uses File.delete, which removes a directory only when it is empty; failures are printed and
     * not passed on.
     */
    private void removeDirectory(String dirName)
    {
        File dir = new File(dirName);
        
        try
        {
            if (dir.exists())
                dir.delete();
        }
        catch (Exception ignore)
        {
            ignore.printStackTrace();
        }
        
        return;
        
    }
    
    /**
     * Returns true when the path matches, ignoring case, one of the archive names written so far,
     * so the archives being built are not added to themselves; any file whose text after its first
     * dot is zip also counts.
     */
    private boolean isZipFile(Vector zipFilesVector, String fileName)
    {        
        boolean match = false;        
        String name;
        int vectSize = zipFilesVector.size(); 
        
        for (int i = 0; i < vectSize; i++) 
        {
            name = (String)zipFilesVector.elementAt(i);
            if (name.compareToIgnoreCase(fileName) ==  0 )
            {
                match = true;
                break;
            }
        }
        
        // if not a match, check whether the entry the extension is . zip
        if (!match)
        {
            // The extension is taken from the first dot in the whole path, not the last.
            int index = fileName.indexOf(".");
            if (index != -1)
            {
                String extension = fileName.substring(index+1);
                if (extension.compareToIgnoreCase("zip") ==  0)
                    match = true;
            }     
        }

        return match;
    }
    
    /**
     * Closes one archive stream step by step; each call has its own catch so a failure in flush or
     * finish does not skip the final close, and null is ignored.
     */
    private void closeZipFile(ZipOutputStream zipFileHandle)
    {        
        if (zipFileHandle != null)
        {
            try
            {
                zipFileHandle.flush();
            }
            catch (Exception ignore)
            {}
            
            try
            {
                zipFileHandle.finish();
            }
            catch (Exception ignore)
            {}
            
            try
            {
                zipFileHandle.closeEntry();
            }
            catch (Exception ignore)
            {}
            
            try
            {                        
                zipFileHandle.close();
            }
            catch (Exception ignore)
            {
            }
        }
    }

    public void doExport(String query, String outputFile, String delimiter, String quote) throws SqlException
    {
        int bincols = 0;
        // Zero-based indexes of columns needing special handling; up to ten fit, and unused slots
        // hold -1 so they cannot match column 0.
        int[] colnum = new int[10];
        for (int i = 0; i < colnum.length; i++)
        {
            colnum[i] = -1;
        }
        // Open the file for writing data
        PrintWriter printwriter = null;
        try
        {
            // A file that cannot be opened is reported and thrown at once, so no query runs for
            // it.
            printwriter = new PrintWriter(new FileOutputStream(outputFile));
        }
        catch (FileNotFoundException fnf)
        {
            ieMain.addMessage("Import/Export: Error doExport file not found\n");
            ieMain.addMessage("Import/Export: " + fnf.getMessage() + "\n");
            System.out.println("Import/Export: Error doExport file not found\n");
            System.out.println("Import/Export: " + fnf.getMessage());
            throw new SqlException(fnf);
        }
        catch (Exception e1)
        {
            ieMain.addMessage("Import/Export: Error: " + e1.getMessage() + "\n\n");
            System.out.println("Import/Export: Error: " + e1.getMessage());
        }

        Statement statement = null;
        ResultSet resultset = null;
        try
        {
            // Create statement that is scrollable and uses cursor sensitivity.
            if (ImportExport.connInfo.getDbmsType() == 1)
            {
                // Type 1 gets a scroll-sensitive, updatable statement with an unknown fetch
                // direction; every other type uses the default statement.
                statement = ieMain.connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
                statement.setFetchDirection(ResultSet.FETCH_UNKNOWN);
            }
            else
                statement = ieMain.connection.createStatement();
            resultset = statement.executeQuery(query);
            ResultSetMetaData metaData = resultset.getMetaData();
            // The column count i drives both the header loop and the per-row loop, and decides
            // which column ends the line.
            int i = metaData.getColumnCount();
            // The binary columns are found whether or not the column names are written.
            {
                for (int j = 0; j < i; j++)
                {
                    String colname = metaData.getColumnName(j + 1);
                    int coltype = metaData.getColumnType(j + 1);
                    if (coltype == Types.CLOB)
                    {
                        colnum[bincols++] = j;
                    }
                    else if (coltype == Types.BLOB)
                    {
                        colnum[bincols++] = j;
                    }
                    // Special case for binary id fields
                    else if (colname.equalsIgnoreCase("definition") || colname.equalsIgnoreCase("product_versions") ||
                            colname.equalsIgnoreCase("product_states") || colname.equalsIgnoreCase("hardware_id") ||
                            (colname.equalsIgnoreCase("text") && !tname.trim().equalsIgnoreCase("t_alert_email")))
                    {
                        // These named columns are read as raw bytes and written as hex; a column
                        // named text counts unless the table is t_alert_email.
                        colnum[bincols++] = j;
                    }
                    if (!ieMain.optInfo.getHeadings())
                        continue;
                    
                    // Print the column name
                    printwriter.print(quote + colname + quote);
                    // Header names are wrapped in the quote set, which the import takes off.
                    // The last column ends the line instead of adding a delimiter.
                    if (j < i - 1)
                        printwriter.print(delimiter);
                    else
                        printwriter.println();
                }
            }

            // Print the data
            Object value = null;
            // Each row becomes one line: values are joined by the delimiter, and the last column
            // ends the line.
            while (resultset.next())
            {
                for (int k = 0; k < i; k++)
                {
                    value = null;
                    boolean binary = false;
                    // A column is special when its index appears anywhere in colnum.
                    for (int b = 0; b < colnum.length; b++)
                    {
                        if (colnum[b] == k)
                        {
                            binary = true;
                        }
                    }
                    if (binary)
                    {
                        if (metaData.getColumnType(k + 1) == Types.BLOB)
                        {                            
                            Blob blob = resultset.getBlob(k + 1);
                            if (blob != null)
                            {
                                // The counter rises before the name is built, so the first LOB of
                                // a JVM goes to lobs/1.lob.
                                mBlobCounter++;
                                String filename = "lobs" + File.separator + String.valueOf(mBlobCounter) + ".lob";
                                // The row holds the relative path between @ signs, while the data
                                // goes to the same path under the output directory.
                                value = "@" + filename + "@";
                                
                                // Write the binary data to the lobs directory
                                filename = ieMain.optInfo.getDirLoc() + filename;

                                //getBinaryStream
                                InputStream reader = blob.getBinaryStream();
                                
                                // The BLOB is copied in 1024-byte reads until the stream reports
                                // -1; an IO error is logged and the row keeps its @path@
                                // reference.
                                int bytesread = 0;
                                byte[] buffer = new byte[1024];

                                try
                                {
                                    FileOutputStream writer = new FileOutputStream(filename);
                                    while ((bytesread = reader.read(buffer, 0, buffer.length)) != -1)
                                    {
                                        writer.write(buffer, 0, bytesread);
                                    }
                                    writer.close();
                                }
                                catch (IOException e)
                                {
                                    ieMain.addMessage("Import/Export: Error exporting LOB into a file\n");
                                    ieMain.addMessage("Import/Export: " + e.getMessage() + "\n");
                                    System.out.println("Import/Export: Error exporting LOB into a file\n");
                                    System.out.println("Import/Export: " + e.getMessage());
                                }
                                try
                                {
                                    reader.close();
                                }
                                catch (IOException e)
                                {
                                    // error closing reader
                                }
                            }
                        }
                        else if (metaData.getColumnType(k + 1) == Types.CLOB)
                        {
                            Clob clob = resultset.getClob(k + 1);
                            if (clob != null)
                            {
                                // CLOBs share the same counter and lobs directory as BLOBs,
                                // written through a character stream with the platform default
                                // encoding of FileWriter.
                                mBlobCounter++;
                                String filename = "lobs" + File.separator + String.valueOf(mBlobCounter) + ".lob";
                                value = "@" + filename + "@";
                                
                                // Write the character data to the lobs directory
                                filename = ieMain.optInfo.getDirLoc() + filename;

                                //getCharacterStream
                                Reader reader = clob.getCharacterStream();
                                
                                int bytesread = 0;
                                char[] buffer = new char[1024];

                                try
                                {
                                    Writer writer = new FileWriter(filename);
                                    while ((bytesread = reader.read(buffer, 0, buffer.length)) != -1)
                                    {
                                        writer.write(buffer, 0, bytesread);
                                    }
                                    writer.close();
                                }
                                catch (IOException e)
                                {
                                    ieMain.addMessage("Import/Export: Error exporting LOB into a file\n");
                                    ieMain.addMessage("Import/Export: " + e.getMessage() + "\n");
                                    System.out.println("Import/Export: Error exporting LOB into a file\n");
                                    System.out.println("Import/Export: " + e.getMessage());
                                }
                                try
                                {
                                    reader.close();
                                }
                                catch (IOException e)
                                {
                                    // error closing reader
                                }
                            }
                        }
                        else
                        {
                            // Binary id columns are read whole through getBinaryStream; a null
                            // stream means a SQL NULL and leaves value null.
                            InputStream stream = null;
                            if (list == null)
                                list = new ArrayList();
                            else
                                list.clear();
                            try
                            {
                                stream = resultset.getBinaryStream(k + 1);

                                if (stream == null)
                                    value = null;
                                else
                                {
                                    // read in the binary field into a byte array
                                    int len = 0;
                                    // Bytes are read in 512-byte pieces held in the list, then
                                    // joined: 1300 bytes come back as pieces of 512, 512 and 276,
                                    // so len is 1300 and bb gets all three in order.
                                    BinaryColumnPiece bp = new BinaryColumnPiece();

                                    // Each piece records how many bytes its read filled; the last
                                    // read returns -1 and its unused piece is dropped.
                                    while ((bp.length = stream.read(bp.data)) != -1)
                                    {
                                        len += bp.length;

                                        list.add(bp);
                                        bp = new BinaryColumnPiece();
                                    }

                                    byte[] bb = new byte[len];
                                    int offset = 0;

                                    // len is reused here as the number of pieces, since the byte
                                    // total is no longer needed once bb is sized.
                                    len = list.size();

                                    for (int j = 0; j < len; j++)
                                    {
                                        bp = (BinaryColumnPiece) list.get(j);
                                        System.arraycopy(bp.data, 0, bb, offset, bp.length);
                                        offset += bp.length;
                                    }
                                    // The joined byte array is hex-encoded below.
                                    value = bb;
                                }
                            }
                            catch (SQLException sqle)
                            {
                                ieMain.addMessage("Import/Export: Sql Error getBinaryStream\n");
                                ieMain.addMessage("Import/Export: " + sqle.getMessage() + "\n");
                                System.out.println("Import/Export: Sql Error getBinaryStream");
                                System.out.println("Import/Export: " + sqle.getMessage());
                            }
                            catch (Exception e1)
                            {
                                e1.printStackTrace();
                                ieMain.addMessage("Import/Export: Error getBinaryStream\n");
                                ieMain.addMessage("Import/Export: " + e1.getMessage() + "\n");
                                System.out.println("Import/Export: Error getBinaryStream");
                                System.out.println("Import/Export: " + e1.getMessage());
                            }
                        }
                    }
                    else
                    {
                        // Returns null if the value is null
                        value = resultset.getObject(k + 1);
                        if (value == null)
                        {
                            int x = 1;
                        }
                    }
                    // By default a value is wrapped in the quote string; the checks below decide
                    // whether it keeps that wrapping.
                    String wrapper = quote;
                    if (value instanceof String)
                    {
                        // Double quotes, line feeds and carriage returns become spaces so a value
                        // cannot break the quoting or the one-line-per-row layout; a value of
                        // exactly -1.0 is written as -1.
                        String text = (String) value;
                        String cleaned = text.replace('"', ' ');
                        text = cleaned.replace('\n', ' ');
                        cleaned = text.replace('\r', ' ');
                        text = cleaned;
                        if (text.equals("-1.0"))
                        {
                            text = new String("-1");
                        }
                        value = text;
                    }
                    // Only strings, Timestamps and Images keep the quote string; numbers, hex
                    // bytes and nulls are written bare, and a null value prints as the text null.
                    if (!(value instanceof String) && !(value instanceof Timestamp) && !(value instanceof Image))
                    {
                        wrapper = ""; //$NON-NLS-1$
                    }
                    if (value instanceof byte[] || value instanceof Image)
                    {
                        StringBuffer buf = new StringBuffer();
                        byte[] b1 = (byte[]) value;

                        for (int n = 0; n < b1.length; n++)
                        {
                            // Masking with 0xff turns a signed byte into 0–255, so byte -1 gives
                            // 255 and is written as FF; the high four bits give the first
                            // character.
                            int b = b1[n] & 0xff;
                            buf.append(TO_HEX.charAt(b >>> 4));
                            buf.append(TO_HEX.charAt(b & 0xf));
                        }
                        value = buf;
                    }
                    printwriter.print(wrapper + value + wrapper);
                    // The delimiter goes between values, and the last column of the row ends the
                    // line.
                    if (k < i - 1)
                    {
                        printwriter.print(delimiter);
                    }
                    else
                    {
                        printwriter.println();
                    }
                }
                // Check if the export should be stopped
                if (ieMain.getStop())
                {
                    // Sets the shared flag so execute stops before the next table; the rows
                    // already written stay in the file.
                    canceled = true;
                    break;
                }
            }
        }
        catch (SQLException sqle)
        {
            ieMain.addMessage("Import/Export: Error doExport\n");
            ieMain.addMessage("Import/Export: " + sqle.getMessage() + "\n");
            System.out.println("Import/Export: Error doExport");
            System.out.println("Import/Export: " + sqle.getMessage());
            // A SQL error ends this table's export and is thrown to execute, after the finally
            // block closes the file and the statement.
            throw new SqlException(sqle);
        }
        finally
        {
            // Close the file and statement
            printwriter.flush();
            // The file is closed even after an error, so the rows written before it stay on disk.
            printwriter.close();
            try
            {
                if (statement != null)
                    statement.close();
                if (resultset != null)
                    resultset.close();
            }
            catch (SQLException sqle)
            {
                ieMain.addMessage("Import/Export: Sql Error doExport close statement\n");
                ieMain.addMessage("Import/Export: " + sqle.getMessage() + "\n");
                System.out.println("Import/Export: Sql Error doExport close statement");
                System.out.println("Import/Export: " + sqle.getMessage());
            }
        }

        return;
    }

    /**
     * One chunk of a binary column read: a fixed 512-byte buffer and the count of bytes the read
     * put in it.
     */
    private class BinaryColumnPiece
    {
        int length;

        byte[] data;

        BinaryColumnPiece()
        {
            data = new byte[512];
        }
    }
    
    /**
     * Writes the data partition low values of the creator's tables as TABLE:LOWVALUE lines,
     * ordered by table then low value, to TablePartitions.txt in the output directory.
     */
    private void exportTablePartitions() 
        throws SqlException
    {
        String fileName = ieMain.optInfo.getDirLoc() + "TablePartitions" + "." + "txt";
        
        File xfile = new File(fileName);
        // The old file is removed first, so when no partition row qualifies, no file is left over.
        if (xfile.exists())
            xfile.delete();
        
        PrintWriter pw  = null;
        PreparedStatement stmt  = null;
        ResultSet rs    = null;
        
        try
        {           
            // The schema is bound as a parameter, and the ORDER BY keeps each table's partitions
            // together in the file.
            String queryPartitions = "SELECT TABNAME, LOWVALUE FROM SYSIBM.SYSDATAPARTITIONS WHERE TABSCHEMA=? " +
                                     "ORDER BY TABNAME, LOWVALUE" ;
                    
            stmt = ieMain.connection.prepareStatement(queryPartitions);
            stmt.setString(1, ImportExport.connInfo.getCreator());
            rs = stmt.executeQuery();
            while (rs.next())
            {
                String tableName = rs.getString(1);
                // Rows with a blank table name or a blank low value are skipped, and when a table
                // list exists only the tables named in it are kept.
                if (tableName == null || tableName.trim().equals(""))
                    continue;
                else if (ieMain.tablist != null && !ieMain.tablist.contains(tableName.trim()))
                    continue;
                
                String partition = rs.getString(2);
                if (partition == null || partition.trim().equals(""))
                    continue;
                
                // The file is opened only when the first qualifying row arrives, so tables without
                // partitions produce no file at all.
                if (pw == null)
                {
                    ieMain.addMessage("Import/Export: Exporting table partitions into file " + fileName + "\n");
                    System.out.println("Import/Export: Exporting table partitions into file " + fileName);
                    try
                    {
                        pw = new PrintWriter(new FileOutputStream(xfile));
                    }
                    catch (FileNotFoundException fnf)
                    {
                        ieMain.addMessage("Import/Export: exportTablePartitions - file not created\n");
                        ieMain.addMessage("Import/Export: " + fnf.getMessage() + "\n");
                        System.out.println("Import/Export: exportTablePartitions - file not created\n");
                        System.out.println("Import/Export: " + fnf.getMessage());
                        throw new SqlException(fnf);
                    }
                    catch (Exception e)
                    {
                        ieMain.addMessage("Import/Export: Error: " + e.getMessage() + "\n\n");
                        System.out.println("Import/Export: Error: " + e.getMessage());
                        throw new SqlException(e);
                    }
                }
                
                // Print the data
                pw.println(tableName.trim() + ":" + partition.trim());
            }
        }
        catch(SQLException se)
        {
            ieMain.addMessage("Import/Export: Error exportTablePartitions\n");
            ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
            System.out.println("Import/Export: Error exportTablePartitions");
            System.out.println("Import/Export: " + se.getMessage());
            // Both SQL errors and file-open failures leave this method as SqlException, which
            // execute logs in its catch before the tables are exported.
            throw new SqlException(se);
        }
        finally
        {
            // Close the file and statement
            if (pw != null)
            {
                // The writer is closed before the statement and result set, and a close error on
                // those is only logged.
                pw.flush();
                pw.close();
            }

            try
            {
                // close statement
                if (stmt != null)
                    stmt.close();
                
                // close ResultSet
                if (rs != null)
                    rs.close();
            }
            catch (SQLException se)
            {
                ieMain.addMessage("Import/Export: exportTablePartitions - close statement\n");
                ieMain.addMessage("Import/Export: " + se.getMessage() + "\n");
                System.out.println("Import/Export: exportTablePartitions - close statement");
                System.out.println("Import/Export: " + se.getMessage());
            }
        }

    }
}
