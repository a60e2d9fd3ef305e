/*
 * Holds the single process-wide database access point. The first getUpdateUserCredential call
 * finds the install directory and driver classpath, from a properties file on Unix or from the
 * Windows registry otherwise. It then loads the connection settings through DBParams and loads the
 * JDBC driver from that classpath in its own class loader. After that, getDBConnection opens
 * connections with that driver and sets their current schema. All of this state is static and
 * shared by the one instance.
 */
package com.ibm.tpc.migration.credential;

import com.ibm.tpc.napi.migration.common.LogHelper;
import com.syrerio.itsrm.backend.RegistryUtil;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;

public class UpdateUserCredential {
    static final String className = UpdateUserCredential.class.getName();
    static final Logger logger = LogHelper.getLogger();

    public static final String TPC_INSTALL_LOC = "tpc.installLoc";

    private static UpdateUserCredential credUpdater = null;

    private static final String HKEY_LOCAL_MACHINE =
            "HKEY_LOCAL_MACHINE";
    private static final String TSRM_ROOT_PATH =
            "SOFTWARE\\IBM\\TSRM";
    private static final String HOME_NAME = "Home";
    private static final String CLASSPATH_NAME = "DBCLASSPATH";

    /**
     * Overridable with the tpc.registry system property, read once when the class initializes.
     */
    private static final String UNIX_REG_FILE = System.getProperty("tpc.registry", "/etc/Tivoli/TSRM/registry");
    private static final String UNIX_DBPATH_REG = "DbClasspath";

    /**
     * Set together with dbDriverLoaded only after the driver class loads and instantiates, so a
     * failed load is retried on the next start.
     */
    private static Driver repositoryDriver = null;
    private static boolean dbDriverLoaded = false;

    private static boolean isWindows = false;
    private static String serverLocation = null;
    private static String dbClassPath = null;
    private static String schema = null;
    private static String repositoryURL = null;
    private static Properties dbProperties = null;

    public static void main(String[] args) {
    }

    /**
     * getUpdateUserCredential
     */
    public static synchronized UpdateUserCredential getUpdateUserCredential()
            throws Exception {
        // The method is synchronized, so one thread runs this setup at a time; DBParams
        // re-entering from the same thread gets through because Java monitors are reentrant.
        if (credUpdater == null) {
            // Load TSRM native libraries on Windows
            String osName = System.getProperty("os.name", " ");
            // These load before the instance is stored, so an UnsatisfiedLinkError leaves
            // credUpdater null.
            if (osName.startsWith("Windows")) {
                System.loadLibrary("NativeSvcs");
                System.loadLibrary("TSRMlog");
                System.loadLibrary("TSRMins");
            }

            // Stored first, as DBParams asks for it while it is initialized; a failed start
            // leaves none, so the next call starts again.
            credUpdater = new UpdateUserCredential();
            try {
                credUpdater.InitializeEnv();
            } catch (Exception e) {
                credUpdater = null;
                throw e;
            }
        }

        return credUpdater;
    }

    /**
     * constructor
     */
    private UpdateUserCredential() {
    }

    private void InitializeEnv() throws Exception {
        String methodName = "InitializeEnv";
        logger.entering(className, methodName);

        // Must run first: it fills serverLocation and dbClassPath, which the steps below and
        // loadDB2Classes read.
        setDefaults();
        logger.info("Data Server location = " + serverLocation);
        logger.info("DB2 Jar files = " + dbClassPath);
        // System.setProperty throws NullPointerException if no source supplied serverLocation,
        // failing the start like any other error.
        System.setProperty(TPC_INSTALL_LOC, serverLocation);

        DBParams dbParams = new DBParams(serverLocation);
        dbParams.loadParams();


        // Properties rejects null values; loadParams has already failed on a missing user or
        // password.
        dbProperties = new Properties();
        dbProperties.put("user", dbParams.getDbUser());
        dbProperties.put("password", dbParams.getDbPassword());
        schema = dbParams.getDbSchema();
        repositoryURL = dbParams.getRepositoryURL();

        loadDB2Classes(dbParams.getRepositoryDriver(), repositoryURL);

        logger.exiting(className, methodName);
    }

    /**
     * get DB connection
     */
    public Connection getDBConnection() throws SQLException {
        // Per JDBC, connect returns null for a URL the driver does not accept; setSchema then
        // fails inside its own catch and null is returned.
        Connection connection = repositoryDriver.connect(repositoryURL, dbProperties);
        setSchema(connection, schema);
        return connection;
    }

    private void setSchema(Connection conn, String schemaName) {
        // Runs on every new connection so unqualified names resolve in the configured schema; a
        // failure is only printed and the connection is still returned.
        String setSchema = "set current schema " + schemaName;
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(setSchema);
            stmt.execute();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (Exception ignore) {
                }
            }
        }

    }

    private void setDefaults() throws Exception {
        String osName = System.getProperty("os.name", " ");
        if (osName.startsWith("Win")) {
            isWindows = true;
        }

        if (isWindows) { // Win* OS
            setWindowsValues();
        } else { // assume everything else is *nix-like
            setUNIXValues();
        }
    }

    private void setUNIXValues() throws Exception { // *nix-like OS
        Properties props = getProperties(UNIX_REG_FILE);
        if (props == null) {
            String message = "Can't find property file " + UNIX_REG_FILE;
            throw new Exception(message);
        }

        Enumeration eNum = props.propertyNames();
        while (eNum.hasMoreElements()) {
            String property = (String) eNum.nextElement();
            String value = props.getProperty(property);

            // Both keys match case-insensitively and lose their first and last characters; a key
            // not present leaves its field as it was.
            if (property.compareToIgnoreCase(HOME_NAME) == 0) {
                // trim beginning and ending "
                serverLocation = value.substring(1, value.length() - 1);
            } else if (property.compareToIgnoreCase(UNIX_DBPATH_REG) == 0) {
                // trim beginning and ending "
                dbClassPath = value.substring(1, value.length() - 1);
            }
        }
    }

    private void setWindowsValues() throws Exception { // Windows
        RegistryUtil enumerator = new RegistryUtil();

        try {
            // If the root key is absent no enumeration is started; only the first subkey is read,
            // and with no subkey both fields keep their previous values.
            boolean ok = RegistryUtil.keyExists(TSRM_ROOT_PATH);
            if (ok) {
                enumerator.enumSubKeys(TSRM_ROOT_PATH);
            }

            String subKey = enumerator.nextSubKey();
            if (subKey != null) {
                String fullPath = TSRM_ROOT_PATH + "\\" + subKey;

                Object object = RegistryUtil.getValue(fullPath, HOME_NAME);
                if (object == null) {
                    String msg = "Registry key " + HKEY_LOCAL_MACHINE + "\\" +
                            fullPath + "\\" + HOME_NAME + " not found.";
                    throw new Exception(msg);
                }

                serverLocation = object.toString();

                object = RegistryUtil.getValue(fullPath, CLASSPATH_NAME);
                if (object == null) {
                    String msg = "Registry key " + HKEY_LOCAL_MACHINE + "\\" +
                            fullPath + "\\" + CLASSPATH_NAME + " not found.";
                    throw new Exception(msg);
                }

                dbClassPath = object.toString();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * load DB2 classes specified in the reg key
     */
    private void loadDB2Classes(String driverName, String repositoryURL) throws Exception {

        // The driver loads once per process; later starts reuse it even if dbClassPath or
        // driverName changed.
        if (dbDriverLoaded) return;

        try {
            // Each entry separated by File.pathSeparator becomes a file URL in the new loader's
            // search path.
            String[] jdbcClassPath = dbClassPath.split(File.pathSeparator);
            URL[] urlArray = new URL[jdbcClassPath.length];
            for (int i = 0; i < jdbcClassPath.length; i++) {
                urlArray[i] = new URL("file", null, jdbcClassPath[i]);
            }

            // The driver is used directly through repositoryDriver rather than looked up via
            // DriverManager.
            ClassLoader loader = new URLClassLoader(urlArray);
            Class clazz = Class.forName(driverName, true, loader);
            // Instantiation failures and a class that is not a Driver propagate unwrapped; only
            // the two catches below wrap their exceptions.
            repositoryDriver = (Driver) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            throw new Exception(e);
        } catch (MalformedURLException e) {
            throw new Exception(e);
        }
        dbDriverLoaded = true;
    }

    public Properties getProperties(String fileName) throws Exception {
        File inFile = null;
        FileInputStream inStream = null;
        Properties props = null;
        try {
            inFile = new File(fileName);
            if (!inFile.exists())
                throw new Exception("Property file not found: " +
                        fileName);

            inStream = new FileInputStream(inFile);

            props = new Properties();
            // The stream is closed in finally whether or not loading succeeds; a missing file has
            // already thrown, so a successful call never returns null.
            props.load(inStream);
        } catch (Exception ex) {
            throw ex;
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
            } catch (Exception ignore) {
            }
        }
        return props;
    }
}
