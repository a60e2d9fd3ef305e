/*
 * Collects diagnostic information into an HTML report and can fetch a status page from a server.
 * The constructor gathers platform details once. getProdInfo chooses a log directory, opens the
 * report and writes those details, then runs each command that PlatformInformation builds and
 * records its output. It closes the report and, only when the DEV flag is set, downloads a
 * ServiceManager page. cleanUp depends on getProdInfo having run, since it deletes the report held
 * in serviceFile. The version reader, the install-directory helper and the static deletion and
 * download helpers stand alone.
 */
package com.syrerio.itsrm.tools.Service;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.Vector;

public class ProductInformation {

    // constants used for messages and file names
    public static final String COPYRIGHT =
        "\nIBM Confidential\n" +
        "(C) Copyright Tivoli Systems, Inc. 2005.\n" +
        "5608-VC0\n" +
        "All Rights Reserved\n" +
        "Licensed Material - Property of Tivoli Systems, Inc,\n" +
        "an IBM company.\n" +
        "The source code for this program is not published or otherwise\n" +
        "divested of its trade secrets, irrespective of what has\n" +
        "been deposited with the U. S. Copyright Office.\n";
    public static final String PRODUCT_NAME = "\nIBM Tivoli Storage Productivity Center Service Program";
    public static final String ERROR_EXIT_MESASGE = "Error. Exiting Service Tool";
    public static final String SUCCESS_EXIT_MESASGE = "Service completed successfully. Exiting Service Tool";
    public static final String SERVICE_TITLE = "Collecting service information for IBM TPC products ";
    public static final String DATA_ZIP_FILE_NAME = "TPCDATAservice.zip";
    public static final String DEV_ZIP_FILE_NAME = "TPCDEVservice.zip";
    public static final String TIP_ZIP_FILE_NAME = "TPCTIPservice.zip";
    public static final String CA_ZIP_FILE_NAME = "TPCDATACAservice.zip";
    public static final String DEVCA_ZIP_FILE_NAME = "TPCDEVCAservice.zip";
    public static final String SRA_ZIP_FILE_NAME = "TPCSRAservice.zip";
    public static final String SRA_ORG_ZIP_FILE_NAME = "TPCServiceInfo.zip";
    public static final String GUI_ZIP_FILE_NAME = "TPCGUIservice.zip";
    public static final String CLI_ZIP_FILE_NAME = "TPCCLIservice.zip";
    // Support service collection for TPC-R
    public static final String TPCR_ZIP_FILE_NAME = "TPCRservice.zip";
    public static final String SERVICE_FILE_NAME = "TPCServiceInfo.html";
    public static final String SERVICE_ZIP_FILE_NAME = "TPCServiceFiles.zip";
    public static final String SERVICE_VPD_SCRIPT_NAME = "vpd.script";
    public static final String SERVICE_VPD_PROP_NAME = "vpd.properties";
    public static final String SYSTEM_HOST_FILE = "hosts";
    public static final String TPC_VERSION_FILE = "version.txt";
    public static final String LICENSE_FILE = "license.txt";
    public static final String SERVICE_FILE_MSG = "Service information has been collected in ";
    public static final String SEND_SERVICE_FILE_MSG = "Please send this file to IBM for diagnostic evaluation";
    public static final String ZIP_MSG = "Zipping up ";
    public static final String EXECUTE_TIME_MSG = "Execution time in seconds: ";
    public static final String SERVICE_USAGE =
        "Usage: please run the service script with the fully qualified pathname.";
    public static final String INVALID_REGEX = "Specified regular expression syntax is invalid";

    // Instance variables
    private PlatformInformation sysInfo = null;
    /**
     * Set only by getProdInfo and null until then, so cleanUp must not run before it.
     */
    private HtmlFile serviceFile = null;

    // other useful instance variables
    public String[] osInfo;
    public String versionInfo;

    public ProductInformation() {
        sysInfo = new PlatformInformation();
        osInfo = sysInfo.getSystemInfo();
    }

    /**
     * Derives an install root from a path. If the path contains the separator followed by
     * "service", everything from the last such match is cut from the path as given, not from its
     * canonical form: "/opt/x/service/bin" gives "/opt/x". Because the match is a prefix,
     * "/opt/services" also gives "/opt". Without a match the canonical path is returned, or the
     * input unchanged if canonicalization throws. No field is set; the result is only returned.
     */
    public String setInstallDir(String installDir) {

        String realInstallDir = installDir;

        try {
            realInstallDir = new File(installDir).getCanonicalPath();
        } catch (Exception e) {
            // apparently we could not get the real path, proceed as is.
        }

        StringBuffer mybuf = new StringBuffer("");
        mybuf.append(installDir);

        // strip everything from the last service directory onward
        int realLength = mybuf.toString().lastIndexOf(File.separator + "service");
        if (realLength >= 0) {
            realInstallDir = mybuf.toString().substring(0, realLength);
        }

        return realInstallDir;
    }

    /** This method is the main routine that drives the collection of information. */

    public void getProdInfo(String outputDir, String installDir, boolean inDEVEnv
                            , boolean inSRAEnv, boolean inDataEnv) {
        // Picks the report directory in this order: install/log, then install/logs, otherwise
        // ../logs beside the install directory. The last choice is used without checking that it
        // exists.
        String logDir = null;
        if (new File(installDir + File.separator + "log").exists()) {
            logDir = installDir + File.separator + "log";
        } else if (new File(installDir + File.separator + "logs").exists()) {
            logDir = installDir + File.separator + "logs";
        } else {
            logDir = installDir + File.separator + ".." + File.separator + "logs";
        }
        // The report is opened here and closed only after every command has run, so all sections
        // written in between land inside it.
        serviceFile = new HtmlFile(logDir + File.separator + "TPCServiceInfo.html");
        serviceFile.openHTML(PRODUCT_NAME);

        serviceFile.writeSystemInfo(osInfo, SERVICE_TITLE, installDir);
        CommandInformation cmdInfo = new CommandInformation();
        // The three flags are passed through to choose which commands are built; empty entries in
        // the list are skipped later in processCmds.
        Vector<String> cmdList = sysInfo.buildCommandList(outputDir, installDir, inDEVEnv, inSRAEnv, inDataEnv);
        processCmds(cmdInfo, cmdList);
        serviceFile.closeHTML();
        // The manager page is fetched only in the DEV case, after the report is closed. It goes to
        // its own file, installDir/log/ServiceManager.html, not to the report directory chosen
        // above.
        if (inDEVEnv) {
            getServiceManagerInfo(installDir);
        }
        return;
    }

    /**
     * Returns the first line of the version file in the given directory. It returns null if the
     * file is empty or cannot be read, and a read failure also prints the path. The reader is
     * closed in finally so it is released even when readLine throws.
     */
    public String getVersion(String install_dir) {
        String version = null;

        String fname = install_dir + File.separator + ProductInformation.TPC_VERSION_FILE;
        BufferedReader in = null;

        try {
            in = new BufferedReader(new FileReader(fname));
            version = in.readLine();
        } catch (Exception e) {
            System.out.println("Error reading version string from " + fname);
            version = null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException x) {
            }
        }

        return version;
    }

    // helper to process commands

    private void processCmds(CommandInformation cmdInfo, Vector cmdList) {
        int rc = 0;
        String cmdStr = "";
        String buffer = "";

        // Every command gets its own section nested inside one outer section. Its output is copied
        // line by line only when runCmd returns 0; otherwise only an error line is written.
        serviceFile.openHTMLSection("Executing OS Commands...");
        for (int i = 0; i < cmdList.size(); i++) {
            cmdStr = (String)cmdList.get(i);
            if (!cmdStr.equals("")) {
                serviceFile.openHTMLSection(cmdStr);
                serviceFile.printTrace("Cmd str to execute is ->" + cmdStr + "<-");
                rc = cmdInfo.runCmd(cmdStr);
                if (rc == 0) {
                    while ((buffer = cmdInfo.getLine()) != null) {
                        serviceFile.printTrace(buffer);
                    }
                } else {
                    serviceFile.printTrace("ERROR Running cmd: " + cmdStr);
                }
                // cleanCmd runs after every command, successful or not, before the same
                // CommandInformation is reused for the next runCmd.
                cmdInfo.cleanCmd();
                serviceFile.printTrace(" ");
                serviceFile.closeHTMLSection();
            }
        }
        serviceFile.closeHTMLSection();
        serviceFile.printTrace(" ");
        cmdStr = null;

        return;
    }

    /**
     * Deletes the report written by getProdInfo. serviceFile is null before that call, so calling
     * this first throws a NullPointerException.
     */
    public void cleanUp() {
        new File(serviceFile.getFile()).delete();
    }

    /**
     * Deletes depth first: the children of a directory are removed recursively, then the directory
     * is listed again and deleted only if it is now empty. A child that could not be removed
     * therefore leaves its parent directories in place.
     */
    public static void deleteDir(File file) throws IOException {

        if (file.isDirectory()) {

            //directory is empty, then delete it
            if (file.list().length == 0) {

                file.delete();
                System.out.println("Directory is deleted : "
                        + file.getAbsolutePath());
            } else {
                //list all the directory contents
                String files[] = file.list();

                for (String temp : files) {
                    //construct the file structure
                    File fileDelete = new File(file, temp);

                    //recursive delete
                    deleteDir(fileDelete);
                }

                //check the directory again, if empty then delete it
                if (file.list().length == 0) {
                    file.delete();
                    System.out.println("Directory is deleted : "
                            + file.getAbsolutePath());
                }
            }

        } else {
            //if file, then delete it
            file.delete();
            System.out.println("File is deleted : " + file.getAbsolutePath());
        }
    }

    public void getServiceManagerInfo(String installDir) {
        String propFile = installDir + File.separator + "conf" + File.separator + "setup.properties";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(propFile);
            Properties props = new Properties();
            props.load(fis);
            String host = props.getProperty("manager.loc");
            String port = props.getProperty("manager.port");
            String url = "http://" + host + ":" + port + "/ITSRM/ServiceManager?debug=1";
            String serviceManagerFile = installDir + File.separator + "log" + File.separator + "ServiceManager.html";
            download(url, serviceManagerFile);
        } catch (Exception ignore) {
            /* just skip it */
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Copies the body found at the URL into localFile in 1024-byte chunks. The output file is
     * opened before the connection, so an unreachable URL still leaves an empty file. Every
     * exception is swallowed, and the two streams are closed in separate blocks so that one
     * failing close does not skip the other.
     */
    public static void download(String address, String localFile) {
        OutputStream out = null;
        URLConnection conn = null;
        InputStream in = null;
        try {
            URL url = new URL(address);
            out = new BufferedOutputStream(new FileOutputStream(localFile));
            conn = url.openConnection();
            in = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int numRead;
            while ((numRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, numRead);
            }
            out.flush();
        } catch (Exception ignore) {
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignore) {
            }
            try {
                if (out != null) out.close();
            } catch (Exception ignore) {
            }
        }
    }

}
