/*
 * Loads the repository connection settings for an install directory. Driver, url, user and schema
 * come from config/server.config, which is read through the UpdateUserCredential singleton. The
 * password is decoded by Transform from config/repository.config. Call loadParams after
 * construction; until it succeeds every getter returns null, and it throws when the directory, the
 * file or any of the five values is missing.
 */
package com.ibm.tpc.migration.credential;

import com.ibm.tpc.napi.migration.common.LogHelper;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

public class DBParams {

    static final String className = DBParams.class.getName();
    static final Logger logger = LogHelper.getLogger();
    /**
     * Static, so every instance shares it and the most recent constructor call decides which
     * directory any loadParams reads.
     */
    private static String installLoc = null;
    private String repositoryURL = null;
    private String repositoryDriver = null;
    private String dbUser = null;
    private String dbSchema = null;
    private String dbPassword = null;

    /**
     * constructor
     */
    public DBParams(String installLocation) {
        installLoc = installLocation;
    }

    /**
     * load params
     */
    public void loadParams() throws Exception {
        String methodName = "loadParams";
        logger.entering(className, methodName);

        String configFile = null;
        Properties props = null;

        if (installLoc == null) {
            throw new Exception("Invalid install location.");
        }

        configFile = installLoc + File.separator + "config" + File.separator +
                "server.config";
        // This runs inside the singleton's own InitializeEnv, so the call returns the instance
        // already stored there; getProperties uses no instance state, so the half-started instance
        // is enough.
        props = UpdateUserCredential.getUpdateUserCredential().getProperties(configFile);
        if (props == null) {
            String message = "Can't find property file " + configFile;
            logger.warning(message);
            Exception e = new Exception(message);
            logger.throwing(className, methodName, e);
            throw e;
        }

        // Keys match case-insensitively and unknown keys are ignored; if two keys differ only in
        // case, whichever the enumeration yields last wins.
        Enumeration eNum = props.propertyNames();
        while (eNum.hasMoreElements()) {
            String property = (String) eNum.nextElement();
            String value = props.getProperty(property);

            // For url the first and last characters are dropped, so a quoted value "abc" becomes
            // abc; a value shorter than two characters throws StringIndexOutOfBoundsException.
            if (property.compareToIgnoreCase("driver") == 0) {
                repositoryDriver = value;
            } else if (property.compareToIgnoreCase("url") == 0) {
                // trim beginning and ending "
                repositoryURL = value.substring(1, value.length() - 1);
            } else if (property.compareToIgnoreCase("user") == 0) {
                dbUser = value;
            } else if (property.compareToIgnoreCase("schema") == 0) {
                dbSchema = value;
            }
        }

        // The password is not checked here because it does not come from server.config; the log
        // line lists all four values so the missing one shows as null.
        if (repositoryDriver == null || repositoryURL == null || dbUser == null || dbSchema == null) {
            StringBuffer sb = new StringBuffer();
            sb.append("\n\n\t repositoryDriver = " + repositoryDriver);
            sb.append("\t repositoryURL = " + repositoryURL);
            sb.append("\t dbUser = " + dbUser);
            sb.append("\t dbSchema = " + dbSchema);

            logger.warning(sb.toString());
            Exception e = new Exception("DB2 parameters are not setup correctly in the config file");
            logger.throwing(className, methodName, e);
            throw e;
        }

        configFile = installLoc + File.separator + "config" + File.separator +
                "repository.config";
        // getTransformed returns null when the file is missing, unreadable or empty, and the check
        // below turns that into a failure.
        dbPassword = Transform.getTransformed(configFile);
        if (dbPassword == null) {
            String msg = "Invalid db2 password";
            logger.warning(msg);
            Exception e = new Exception(msg);
            logger.throwing(className, methodName, e);
            throw e;
        }

        logger.exiting(className, methodName);
    }

    public String getRepositoryURL() {
        return repositoryURL;
    }

    public String getRepositoryDriver() {
        return repositoryDriver;
    }

    public String getDbUser() {
        return dbUser;
    }

    public String getDbSchema() {
        return dbSchema;
    }

    public String getDbPassword() {
        return dbPassword;
    }

}
