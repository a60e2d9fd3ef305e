/*
 * Base for SONAS sub-job handlers, holding the device connection settings, progress counters and
 * helpers for writing .key output. parseArgs fills the connection fields from job properties and
 * throws before any work if the device IP or every credential is missing. Progress goes to the job
 * status file through the base layer: set the step count with setMaxSteps, then report each step
 * with updateStepStatus. writeMetadata and appendSonasInfo write the comment-style header lines of
 * a .key file and flush after each call. The provider and device connection are plain fields that
 * stay null until their setters are called.
 */
package com.ibm.tpc.ep.sonas;

import com.ibm.log.Level;
import com.ibm.tpc.napi.migration.common.SVCKeyUploadUtil;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.EPSubJobHdlr;
import com.ibm.tpc.sra.client.CommInterface;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;

public abstract class SoNASNAPI extends EPSubJobHdlr {

    /** The subrequest types for SonasNAPI */
    protected static final String PROPERTIES = "Properties";
    /**
     * Subrequest type names, alongside PROPERTIES above.
     */
    protected static final String PROPERTYLIST = "PropertyList";
    protected static final String OUPUT_PROP_STORAGE_SUBSYSTEM = "storagesubsystem";
    protected static final String OUPUT_PROP_CLUSTER = "gpfscluster";
    protected static final String OUPUT_PROP_EXPORT = "export";
    protected static final String OUPUT_PROP_FILESYSTEM = "filesystem";
    protected static final String OUPUT_PROP_NSD = "disk";
    protected static final String OUPUT_PROP_NODE = "gpfsnode";
    protected static final String OUPUT_PROP_FILESET = "fileset";
    protected static final String OUPUT_PROP_POOL = "pool";
    protected static final String OUPUT_PROP_FS2NODE = "fs2node";
    protected static final String OUPUT_PROP_QUOTA = "quota";
    protected static final String OUPUT_PROP_SNAPSHOT = "snapshot";
    protected static final String OUPUT_PROP_FSCAPACITY = "fs_capacity";

    /** The command field Name for SonasNAPI */
    protected static final String FIELD_FS_NAME = "Devicename";
    /**
     * The file system name field appears in two spellings, without and with a space, so both keys
     * are kept.
     */
    protected static final String FIELD_FS_NAME2 = "Device name";
    protected static final String FIELD_REMOTE_DEVICE = "Remote device";
    protected static final String FIELD_CLUSTER_NAME = "Name";
    protected static final String FIELD_NODE_IP = "IP";
    protected static final String FIELD_NODE_NAME = "Hostname";
    protected static final String FIELD_INTNODE_REALIP = "IP-Addresses";
    protected static final String FIELD_INTNODE_NAME = "Node";
    protected static final String FIELD_DOMAIN_NAME = "domain";

    protected String sonasIP = null;
    protected String userName = null;
    protected String certFile = null;
    protected String passPhrase = null;
    protected String password = null;
    protected String displayName = null;
    protected String serverLocale = null;
    protected boolean refresh = false;
    protected int timeout = 60000;
    /**
     * parseArgs sets neither timeout nor protocol, so they keep these defaults unless a subclass
     * assigns them.
     */
    protected short protocol = 8;

    protected CommInterface ssh = null;

    protected String clusterName = null;
    protected String filesystemList = null;

    // These constants for writing and parsing .key files
    public static final String DELIM = ",";
    /**
     * Taken from the JVM's platform setting, so the separator differs between operating systems.
     */
    public static final String NEW_LINE_SEPARATOR = System
            .getProperty("line.separator");
    private static final String METADATA_CHARACTERS = "## ";
    /**
     * Written verbatim as the first line of every metadata block.
     */
    private static final String SONAS_METADATA = "## sonas_key_metadata,1";
    private static final String TIME_METADATA = "## start_time,";
    private static final String DEVICE_METADATA = "## device_type,SONAS";

    /** hold the max number of steps for computing status perentage */
    protected int maxSteps = 1;
    /** hold the max number of step completed */
    protected int currentStep = 0;

    /**
     * Stays null until setProvider is called.
     */
    private SoNASProvider provider = null;

    /**
     * Parse the job properties and fill the appropriate variables
     * 
     * @param properties
     * @throws EPHdlrRunException
     */
    protected void parseArgs(Properties properties) throws EPHdlrRunException {
        final String methodName = "parseArgs";
        cTraceLogger.entry(Level.INFO, this, methodName,
                new Object[] { properties });

        sonasIP = properties.getProperty("DEVICE_IP");
        userName = properties.getProperty("DEVICE_USERNAME");
        certFile = properties.getProperty("DEVICE_TRUSTORE_LOCATION");
        // passPhrase and password are both decoded from the same ep_password property.
        passPhrase = SVCKeyUploadUtil.safeDecrypt(properties
                .getProperty("ep_password"));
        password = SVCKeyUploadUtil.safeDecrypt(properties
                .getProperty("ep_password"));
        displayName = properties.getProperty("DEVICE_DISPLAY_NAME");
        serverLocale = properties.getProperty("DEVICE_SERVER_LOCALE");
        clusterName = properties.getProperty("DEVICE_NAME");
        filesystemList = properties
                .getProperty("FILESYSTEM_LIST");

        // Refresh changes only when the property is present; Boolean.valueOf gives true only for
        // "true" in any case, so "yes" yields false.
        String propRefresh = properties.getProperty("DEVICE_REFRESH");
        if (propRefresh != null) {
            refresh = Boolean.valueOf(propRefresh);
        }

        if (sonasIP == null || sonasIP.length() == 0) {
            cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0113E");
            throw new EPHdlrRunException("The cluster IP is null/empty!");
        }

        // Throws only when all four credentials are null or empty; any single one, such as a
        // certificate path alone, lets parsing continue.
        if ((certFile == null || certFile.length() == 0)
                && (passPhrase == null || passPhrase.length() == 0)
                && (userName == null || userName.length() == 0)
                && (password == null || password.length() == 0)) {
            cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0114E");
            throw new EPHdlrRunException("Credentials not provided !");
        }

        if (sonasIP == null || sonasIP.length() == 0) {
            cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0113E");
            throw new EPHdlrRunException("The cluster IP is null/empty !");
        }

        cTraceLogger.exit(Level.INFO, this, methodName);

    }

    /**
     * Writes three lines: the SONAS marker, the start time from Date.toString in the JVM's default
     * time zone, and the device type, then flushes so they reach the file before later output.
     */
    protected void writeMetadata(PrintWriter out) {

        out.println(SONAS_METADATA);

        out.append(TIME_METADATA);
        out.append(new Date(System.currentTimeMillis()).toString());
        out.println();

        out.append(DEVICE_METADATA);
        out.println();
        out.flush();
    }

    /**
     * Helper routine to update the job status file
     * 
     * @param step
     *            - current step
     * @throws EPHdlrRunException
     */
    protected void updateStepStatus(int step) throws EPHdlrRunException {
        // Uses the maxSteps field, which defaults to 1, so without setMaxSteps a call with step 1
        // reports 1 of 1.
        updateStatus(step, maxSteps);
    }

    /**
     * Helper routine to update the job status file
     * 
     * @param status
     *            - current step
     * @param maxSteps
     *            - max number of steps for this job
     * @throws EPHdlrRunException
     */
    protected void updateStatus(int status, int maxSteps)
            throws EPHdlrRunException {
        final String methodName = "updateStatus( int status, int maxSteps)";
        cTraceLogger
                .entry(Level.DEBUG_MAX, this, methodName, new Object[] {
                        Integer.valueOf(status), Integer.valueOf(maxSteps) });

        try {
            // IOException is logged and wrapped so callers handle a single exception type; the
            // cause is kept in the new exception.
            cBaseLayer.updateJobStatus(cStatusFilename, status, maxSteps);
        } catch (IOException e) {
            cTraceLogger.exception(Level.ERROR, this,
                    "updateStatus( int status, int maxSteps)", e);
            throw new EPHdlrRunException("Writing status failed.", e);
        }

        cTraceLogger.exit(Level.DEBUG_MAX, this, methodName);
    }

    /**
     * Helper routine to update the job status file
     * 
     * @param status
     *            - current step
     * @throws EPHdlrRunException
     */
    protected void updateStatus(int status) throws EPHdlrRunException {
        // Passes -1 as the step count and leaves its meaning to updateJobStatus.
        updateStatus(status, -1);
    }

    /**
     * Set the max number of steps for this try
     * 
     * @param newMaxSteps
     */
    protected void setMaxSteps(int newMaxSteps) {
        maxSteps = newMaxSteps;
    }

    /**
     * Returns the max number of steps for this try
     */
    protected int getMaxSteps() {
        return maxSteps;
    }

    /**
     * Output is a blank line, then "header , value" (header "cluster" and value "c1" give "cluster
     * , c1"), then a "# " line and an empty line; command and commandArgs appear only in the entry
     * trace.
     */
    protected void appendSonasInfo(PrintWriter outWriter, String command,
            String[] commandArgs, String header, String headerValue)
            throws NAPIConnectionException, CommandFailedException {
        final String methodName = "appendSonasInfo(PrintWriter outWriter, String command, String[] commandArgs, String header, String headerValue)";
        cTraceLogger.entry(Level.INFO, this, methodName, new Object[] {
                outWriter, command, commandArgs, header, headerValue });
        
        outWriter.println();
        outWriter.append(header);
        outWriter.append(" ");
        outWriter.append(DELIM);
        outWriter.append(" ");
        outWriter.append(headerValue);
        outWriter.println();

        outWriter.append("# ");
        outWriter.append("");
        outWriter.println();

        outWriter.append("");
        outWriter.println();

        // Flushes so the section header is on disk before any later writes to the same writer.
        outWriter.flush();

        cTraceLogger.exit(Level.INFO, this, methodName);
    }

    protected SoNASProvider getProvider() {
        return provider;
    }

    protected void setProvider(SoNASProvider provider) {
        this.provider = provider;
    }
    
    /**
     * Null until setDeviceConnection is called; callers must check before use.
     */
    protected CommInterface getDeviceConnection() {
        return ssh;
    }

    protected void setDeviceConnection(CommInterface ssh) {
        this.ssh = ssh;
    }
}
