/*
 * Holds the options of one run. ImportExport builds it from the window when Export or Import is
 * pressed, and the run reads it through the getters. No field changes after construction, and only
 * the directory is altered on the way in.
 */
package com.syrerio.itsrm.tools.repositorycopy;

import java.io.File;

/**
 * The options of one export or import, as chosen in the ImportExport window.
 */
public class OptionInfo
{
    private final String dir;
    private final String delim;
    private final String quote;
    private final boolean headings;
    private final boolean delete;
    private final boolean useDB2Export;
    private final short exportType;
    private final boolean createZipFile;
    private final boolean delFilesAfterZip;
    private final String zipFileName;

    public OptionInfo(String dir, String delim, String quote, boolean headings, boolean delete,
                      boolean useDB2Export, short exportType, boolean createZipFile,
                      boolean delFilesAfterZip, String zipFileName)
    {
        // One trailing separator is removed so that getDirLoc adds exactly one: on Unix,
        // "/data/out/" becomes "/data/out", and getDirLoc gives "/data/out/". Only a single
        // separator is stripped, and an empty directory makes getDirLoc return the bare separator.
        this.dir = dir.endsWith(File.separator) ? dir.substring(0, dir.length() - 1) : dir;
        this.delim = delim;
        this.quote = quote;
        this.headings = headings;
        this.delete = delete;
        this.useDB2Export = useDB2Export;
        // Holds the index of the db2move choice in the window's combo box, 0 to 3.
        this.exportType = exportType;
        this.createZipFile = createZipFile;
        this.delFilesAfterZip = delFilesAfterZip;
        this.zipFileName = zipFileName;
    }

    /** The directory as entered. */
    public String getOrigDirLoc() { return dir; }
    /** The directory with a trailing separator, to which file names are appended. */
    public String getDirLoc() { return dir + File.separator; }
    public String getDelim() { return delim; }
    public String getQuote() { return quote; }
    /** Whether the first line of each file holds the column names. */
    public boolean getHeadings() { return headings; }
    /** Whether each table is emptied before its rows are imported. */
    public boolean getDelete() { return delete; }
    public boolean isUseDB2Export() { return useDB2Export; }
    /** db2move export: 0 the schema, 1 all its tables, 2 the selected tables, 3 the table spaces. */
    public short getExportType() { return exportType; }
    public boolean isCreateZipFile() { return createZipFile; }
    public boolean isDelFilesAfterZip() { return delFilesAfterZip; }
    public String getZipFileName() { return zipFileName; }
}
