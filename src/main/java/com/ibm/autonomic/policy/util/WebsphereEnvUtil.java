package com.ibm.autonomic.policy.util;

import com.ibm.autonomic.policy.common.CommonLogger;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * This class encapsulates the functionality needed to access the WebSphere
 * environment variables.
 */
public class WebsphereEnvUtil {

    static final String COPYRIGHT_NOTICE_WebsphereEnvUtil = "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_WebsphereEnvUtil = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/util/WebsphereEnvUtil.java,v 1.2.4.1 2006/05/16 12:17:40 asmith Exp $";
    static final String VERSION_WebsphereEnvUtil = "File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:17:40 $";

    /**
     * env prints one NAME=value line per variable, which is the format the reader loop parses.
     */
    private static final String UNIX_ENV_COMMAND = "env";
    private static final String WINDOWS_ENV_COMMAND = "cmd /c";

    private static final String WINDOWS_COMMAND_SEPARATOR = "&";
    private static final String UNIX_COMMAND_SEPARATOR = ";";
    private static final String WINDOWS_FILE_EXTENSION = ".bat";
    private static final String UNIX_FILE_EXTENSION = ".sh";
    private static final String WAS_ENV_FILE_NAME = "setupCmdLine";
    private static final String BIN_DIR = "bin";
    private static final String WINDOWS_QUOTE = "\"";
    private static final String WINDOWS_SET = "set";
    private static final String BLANK = " ";
    private final static String UNIX_HEADER = "#!/bin/sh";
    private static final String WAS_TEMP_DIR = "temp";
    private final static String CHANGE_EXEC_PERMISSION = "chmod u+x ";
    private static final String TEMP_FILE_PREFIX = "pmac_tempCmd";

    public final static String WAS_CONFIG_ROOT = "CONFIG_ROOT";
    public final static String WAS_CELL = "WAS_CELL";
    public final static String WAS_NODE = "WAS_NODE";

    private String wasHome = "";

    /**
     * Policy logger
     */
    private static IPolicyLogger log = CommonLogger.getLogger();
    /**
     * Class used to tag log entries
     */
    private static final Class CLASSNAME = WebsphereEnvUtil.class;

    /**
     * The home path is kept as given. Commands pass it through fixFilePath, but createTempFile
     * receives it unchanged.
     */
    public WebsphereEnvUtil(String websphereHome) {
        this.wasHome = websphereHome;
    }

    /**
     * Get all the environment variables meant for the Websphere instance 
     * 
     * @return The names and values of the environment variables for
     *         Websphere.
     * @throws ConfigInfoException
     * @throws IOException
     */
    public Map getEnvVariables() throws ConfigInfoException, IOException {
        // Every call starts a new external process and returns a new map. Nothing is cached.
        return execProcess();
    }

    /**
     * Get the value of a specific Websphere environment variable 
     *  
     * @param variable
     * @return Value of the environment variable, as a <code>String</code>
     * @throws ConfigInfoException
     * @throws IOException
     */
    public String getEnvVariable(String variable) throws ConfigInfoException, IOException {
        final String methodName = "getEnvVariable";
        log.entry(CLASSNAME, methodName, new Object[]{variable});
        // This runs the full external command for a single lookup. The result is null when the
        // variable is not in the output.
        String returnValue = (String) execProcess().get(variable);
        log.exit(CLASSNAME, methodName, new Object[]{returnValue});
        return returnValue;
    }

    /**
     * Execute a command and read the output of the command to get a Map 
     * representing the environment variables of the Websphere process.
     * 
     * @return Map containing the environment variables
     * @throws ConfigInfoException
     * @throws IOException
     */
    private Map execProcess() throws IOException, ConfigInfoException {
        final String methodName = "execProcess";
        log.entry(CLASSNAME, methodName);
        Map env = new HashMap();

        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        StringBuffer commands = null;
        String tempFileName = null;
        BufferedReader bufferedReader = null;
        try {
            // Find out what environment we are running under
            if (OSInfo.isWindows()) {
                log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
                        "Running under Windows environment");

                // Builds, for a home of C:/WAS/, the line cmd /c ""C:\WAS\bin\setupCmdLine.bat" &
                // set". cmd strips the outermost quote pair, which keeps the inner quoted path
                // intact. The set runs in the same cmd after setupCmdLine.bat, so it lists the
                // variables that script defined.
                commands = new StringBuffer(WINDOWS_ENV_COMMAND);
                commands.append(BLANK);
                commands.append(WINDOWS_QUOTE);
                commands.append(WINDOWS_QUOTE);
                commands.append(fixFilePath(this.wasHome));
                commands.append(File.separatorChar);
                commands.append(BIN_DIR);
                commands.append(File.separatorChar);
                commands.append(WAS_ENV_FILE_NAME);
                commands.append(WINDOWS_FILE_EXTENSION);
                commands.append(WINDOWS_QUOTE);
                commands.append(BLANK);
                commands.append(WINDOWS_COMMAND_SEPARATOR);
                commands.append(BLANK);
                commands.append(WINDOWS_SET);
                commands.append(WINDOWS_QUOTE);
            } else {
                // Running under Unix environment, need to write and execute shell script
                log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
                        "Running under Unix environment");

                // The script holds three lines: the shebang, ". <home>/bin/setupCmdLine.sh" and
                // env. Sourcing with "." keeps the variables in the shell that then runs env. A
                // child process would lose them.
                String[] contents = new String[3];
                contents[0] = UNIX_HEADER;
                contents[1] = new StringBuffer().append(".  ").append(
                        fixFilePath(this.wasHome)).append(File.separatorChar).append(BIN_DIR)
                        .append(File.separatorChar).append(WAS_ENV_FILE_NAME).append(
                                UNIX_FILE_EXTENSION).toString();
                contents[2] = UNIX_ENV_COMMAND;

                // Names range from pmac_tempCmd0.sh to pmac_tempCmd9999.sh. createTempFile
                // replaces any existing file with the chosen name.
                int randomInt = (int) Math.round(Math.random() * 9999.0);
                tempFileName = new StringBuffer().append(TEMP_FILE_PREFIX).append(
                        String.valueOf(randomInt)).append(UNIX_FILE_EXTENSION).toString();

                // The returned full path under <home>/temp is used for the chmod, for the
                // execution and for the deletion in the finally block.
                tempFileName = createTempFile(this.wasHome, tempFileName, contents);
                
                // Now run this process to change the permissions
                process = runtime.exec(new StringBuffer().append(CHANGE_EXEC_PERMISSION).append(
                        tempFileName).toString());
                // Waiting here makes sure the execute bit is set before the script is started
                // below.
                try {
                    process.waitFor();
                } catch (InterruptedException e) {
                    log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName,
                            "Error executing change permission command : " + CHANGE_EXEC_PERMISSION
                                    + tempFileName);
                    ConfigInfoException cfe = new ConfigInfoException(
                            1,
                            "Error executing change permission command : "
                                    + CHANGE_EXEC_PERMISSION + tempFileName + e);
                    throw cfe;
                }

                // Right now, there is nothing we can do with a failure, so
                // lets just log it.
                if (process.exitValue() == -1) {
                    log
                            .trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName,
                                    "Unable to change temp file permissions.");
                }

                // On Unix the command is the script path alone, so it runs through its execute bit
                // and #!/bin/sh header.
                commands = new StringBuffer(tempFileName);
            }

            log.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName,
                    "About to execute : " + commands.toString());

            // Runtime.exec(String) splits the command on whitespace into separate arguments.
            process = runtime.exec(commands.toString());
            if (!OSInfo.isWindows()) {
                drainStream(process.getErrorStream());
            }

            // The output is decoded with the platform default charset.
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;

            while ((line = bufferedReader.readLine()) != null) {
                // The line is split at the first "=", so "A=b=c" gives key A and value "b=c".
                // Lines without "=" are skipped, and a repeated name keeps its last value.
                int delimiter = line.indexOf("=");
                if (delimiter != -1) {
                    String envVarName = line.substring(0, delimiter);
                    String envVarValue = line.substring(delimiter + 1);

                    log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Adding env key "
                            + envVarName + " , value = " + envVarValue);

                    env.put(envVarName, envVarValue);
                }
            }

            // Only the Unix path waits for exit and checks the status, and only -1 counts as
            // failure. The output is read while the process runs, before any wait.
            if (!OSInfo.isWindows()) {
                try {
                    process.waitFor();
                } catch (InterruptedException e) {
                    log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName,
                            "Error executing command : " + commands.toString());
                    ConfigInfoException cfe = new ConfigInfoException(
                            1, "Error executing command : "
                                    + commands.toString(), e);
                    throw cfe;
                }
                if (process.exitValue() == -1) {
                    log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName,
                            "Command execution failed.");
                    ConfigInfoException e = new ConfigInfoException(
                            1,
                            "Command execution failed : " + commands.toString());
                    throw e;
                }
            }

        } finally {
            // The temp script is removed even when an exception is thrown. The result of
            // deleteFile is ignored.
            if (!OSInfo.isWindows() && tempFileName != null) {
                // On Unix we need to remove the temp file we created
                deleteFile(tempFileName);
            }
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e) {
                log.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
                        "Error closing BufferedReader after reading output from the process.", e);
            }
        }
        log.exit(CLASSNAME, methodName, new Object[]{env});
        return env;

    }

    /**
     * Reads and discards the given stream on a background daemon thread.
     */
    private static void drainStream(final InputStream in) {
        Thread drainer = new Thread() {
            public void run() {
                byte[] buffer = new byte[1024];
                try {
                    while (in.read(buffer) != -1) {
                    }
                } catch (IOException e) {
                    // The stream ends when the process ends.
                }
            }
        };
        drainer.setDaemon(true);
        drainer.start();
    }

    /**
     * Utility method to convert file path into a form that is more natural
     * on the platform
     * 
     * @param path
     * @return a string with the path converted to remove the extra separator 
     *         character
     */
    public static String fixFilePath(String path) {
        final String methodName = "fixFilePath";
        log.entry(CLASSNAME, methodName, new Object[]{path});
        if (OSInfo.isWindows()) {
            // On Windows, "C:/WAS/" becomes "C:\WAS". On Unix, "/opt/WAS/" becomes "/opt/WAS".
            // Only one trailing separator is removed, so "/opt/WAS//" becomes "/opt/WAS/". A null
            // path throws NullPointerException.
            path = path.replace('/', '\\');
        } else {
            path = path.replace('\\', '/');
        }
        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        log.exit(CLASSNAME, methodName, new Object[]{path});
        return path;
    }

    /**
     * Creates a temporary file in the temp directory under the Websphere home.
     * Writes the non-null entries of the passed in array of strings to the file,
     * one per line.
     * 
     * @return full path to the file
     * @throws FileNotFoundException
     */
    public static String createTempFile(String websphereHome, String fileName, String[] contents) throws FileNotFoundException {
        final String methodName = "createTempFile";
        log.entry(CLASSNAME, methodName, new Object[]{websphereHome, fileName, contents});

        // The directory is built from the unconverted home, and fixFilePath normalises the full
        // file path afterwards.
        String tempDirName = new StringBuffer().append(websphereHome).append(
                File.separator).append(WAS_TEMP_DIR).toString(); 
        File tempDir = new File(tempDirName);

        // Create the temp directory if it doesn't exist
        if (!tempDir.exists()) {
            // A failed mkdirs is only logged. The FileOutputStream below then fails with
            // FileNotFoundException.
            boolean result = tempDir.mkdirs();
            if (!result) {
                log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName,
                        "Unable to create the temp directory " + tempDirName);
            }
        }

        String tempFilePath = new StringBuffer().append(tempDir).append(File.separator).append(
                fileName).toString();

        tempFilePath = fixFilePath(tempFilePath);

        PrintWriter printWriter = null;
        OutputStreamWriter osw = null;
        try {

            // If the temp file already exists, delete it to make a new one.
            if (exists(tempFilePath)) {
                deleteFile(tempFilePath);
            }

            // The file is written with the platform default charset.
            osw = new OutputStreamWriter(new FileOutputStream(tempFilePath));
            printWriter = new PrintWriter(osw);

            for (int i = 0; i < contents.length; i++) {
                String line = contents[i];

                // Null entries are skipped rather than written as blank lines.
                if (line != null) {
                    printWriter.println(line);
                }
            }
        } finally {
            if (printWriter != null) {
                printWriter.flush();
                printWriter.close();
            }
            try {
                if (osw != null) {
                    osw.close();
                }
            } catch (IOException e) {
                log
                        .trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName,
                                "Error closing printWriter after writing to the newly created temp file.",
                                e);
            }
        }

        log.exit(CLASSNAME, methodName, new Object[]{tempFilePath});
        return tempFilePath;
    }

    /**
     * Checks if a file or directory exists. 
     * 
     * @param file Complete path of the file or directory to check.
     * @return <code>true</code> if the specified file or directory exists, 
     *         <code>false</code> otherwise.
     */
    public static boolean exists(String file) {
        final String methodName = "exists";
        log.entry(CLASSNAME, methodName, new Object[]{file});
        boolean retValue = false;

        File f = new File(file);

        log.exit(CLASSNAME, methodName, new Object[]{new Boolean(f.exists())});
        return f.exists();
    }

    /**
     * Deletes a file or directory.
     * 
     * @param fileName The complete path of the file or directory to delete.
     * @return <code>true</code> if the file or directory is successfully deleted,
     *         <code>false</code> otherwise.
     * 
     */
    public static boolean deleteFile(String fileName) {
        final String methodName = "deleteFile";
        log.entry(CLASSNAME, methodName, new Object[]{fileName});
        boolean result = false;
        File file = new File(fileName);
        // A path that does not exist counts as deleted and returns true. A failed delete is logged
        // only when the path is a directory.
        if (file.exists()) {
            result = file.delete();
            if (!result && file.isDirectory()) {
                log.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName,
                        "Trying to delete directoy :" + fileName);
            }
        } else {
            result = true;
        }
        log.exit(CLASSNAME, methodName, new Object[]{new Boolean(result)});
        return result;
    }
}
