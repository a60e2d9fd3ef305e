/*
 * Runs the silent database installer with a fixed command line built from up to nine positional
 * arguments, taking any that are missing from the class constants. main merges the caller's
 * arguments with these defaults, then maps them into flag/value pairs in a fixed order. It passes
 * the finished array to SilentDatabaseInstall.main. Any exception is printed rather than thrown.
 */
package com.syrerio.itsrm.Db.validate;

import com.syrerio.itsrm.install.SilentDatabaseInstall;
import com.syrerio.srm.util.SRMCrypto;

public class TestAlterVersion {
    public static final String ACTION = "install";
    public static final String DB_NAME = "testdb";
    public static final String DB_SCHEMA = "TPC";
    public static final String DB_USER = "db2admin";
    public static final String DB_PWD = "password";
    public static final String DB_EXEC = "c:\\Program Files\\IBM\\SQLLIB";
    public static final String DB_LOC = "C:\\TpcDatabaseTest"; // in windows...
    public static final String DB_DRIVE = "C";

    private static final String TRACE_LABEL = "-trace";
    private static final String MODE_LABEL = "-mode";
    private static final String JDBC_DRIVER_LABEL = "-jdbcdriver";
    private static final String DBMS_TYPE_LABEL = "-dbmstype";
    private static final String SCHEMA_LABEL = "-schema";
    private static final String DATABASE_LABEL = "-database";
    private static final String DB_PORT_LABEL = "-dbport";
    private static final String DB_USER_LABEL = "-dbuser";
    private static final String DB_PASSWORD_LABEL = "-dbpassword";
    private static final String FILE_TYPE_LABEL = "-filetype";
    private static final String TPC_USER_LABEL = "-tpcuser";
    private static final String TPC_PASSWORD_LABEL = "-tpcpassword";
    private static final String DB2_INSTANCE_LABEL = "-db2instance";
    private static final String DB2_PATH_LABEL = "-db2path";
    private static final String TPC_DATABASE_LOCATION = "-dbdrive";
    private static final String LOG_DIRECTORY_LABEL = "-logdirectory";
    private static final String LOG_SIZE_LABEL = "-logsize";
    private static final String CONTAINER_SIZE_LABEL = "-containersize";
    private static final String CONTAINER_DIRECTORY_LABEL = "-containerdirectory";
    private static final String INSTALL_LOC = "-installloc";
    private static final String CREATEDB_LABEL = "-createdb";


    public static void main(String[] args) {
        String[] parameters;
        // Exactly 58 slots for 29 flag/value pairs. Adding a pair without raising this size throws
        // ArrayIndexOutOfBoundsException, which the catch below only prints, so the installer
        // never runs.
        parameters = new String[58];

        String sep = System.getProperty("file.separator");
        // Positional layout: 0 mode, 1 JDBC driver jar, 2 schema, 3 database, 4 user, 5 password,
        // 6 DB2 path, 7 base location, 8 drive. The driver default is derived from DB_EXEC, giving
        // DB_EXEC\java\db2jcc.jar on Windows.
        String[] defArgs = {ACTION, (DB_EXEC + sep + "java" + sep + "db2jcc.jar"), DB_SCHEMA, DB_NAME, DB_USER, DB_PWD, DB_EXEC, DB_LOC, DB_DRIVE};

        if ((args == null) || (args.length == 0)) {
            args = defArgs;
        } else {
            // Fewer than nine arguments overwrite only the leading defaults. For example, passing
            // just "upgrade" keeps TPC, testdb and the rest. Nine or more are used as given, and
            // entries past index 8 are ignored.
            if (args.length < defArgs.length) {
                for (int j = 0; j < args.length; j++)
                    defArgs[j] = args[j];

                args = defArgs;
            }
        }

        try {
            int i = 0;
            parameters[i++] = MODE_LABEL;
            parameters[i++] = args[0];
            parameters[i++] = TRACE_LABEL;
            parameters[i++] = "yes";
            parameters[i++] = JDBC_DRIVER_LABEL;
            parameters[i++] = args[1];
            parameters[i++] = DBMS_TYPE_LABEL;
            parameters[i++] = "db2";
            parameters[i++] = SCHEMA_LABEL;
            parameters[i++] = args[2];
            parameters[i++] = DATABASE_LABEL;
            parameters[i++] = args[3];
            parameters[i++] = DB_PORT_LABEL;
            parameters[i++] = "50000";
            parameters[i++] = DB_USER_LABEL;
            parameters[i++] = args[4];
            parameters[i++] = DB_PASSWORD_LABEL;
            // Both passwords are passed through SRMCrypto.encrypt. The TPC user and password reuse
            // args[4] and args[5], so the installer gets the same credentials twice.
            parameters[i++] = SRMCrypto.encrypt(args[5]);
            parameters[i++] = FILE_TYPE_LABEL;
            parameters[i++] = "dms";
            parameters[i++] = TPC_USER_LABEL;
            parameters[i++] = args[4];
            parameters[i++] = TPC_PASSWORD_LABEL;
            parameters[i++] = SRMCrypto.encrypt(args[5]);
            parameters[i++] = DB2_INSTANCE_LABEL;
            parameters[i++] = "DB2";
            parameters[i++] = DB2_PATH_LABEL;
            parameters[i++] = args[6];
            parameters[i++] = TPC_DATABASE_LOCATION;
            parameters[i++] = args[8];

            // Ends with a separator. With defaults on Windows this gives
            // C:\TpcDatabaseTest\testdb\TPC\, which is shared by every container entry below.
            String container_dir = args[7] + sep + args[3] + sep + args[2] + sep;

            // Five directory/size pairs in a row, all with the same directory and sizes 200, 200,
            // 400, 200, 200. Each label repeats, so their order is the only thing that tells them
            // apart.
            parameters[i++] = CONTAINER_DIRECTORY_LABEL;
            parameters[i++] = container_dir;
            parameters[i++] = CONTAINER_SIZE_LABEL;
            parameters[i++] = "200";
            parameters[i++] = CONTAINER_DIRECTORY_LABEL;
            parameters[i++] = container_dir;
            parameters[i++] = CONTAINER_SIZE_LABEL;
            parameters[i++] = "200";
            parameters[i++] = CONTAINER_DIRECTORY_LABEL;
            parameters[i++] = container_dir;
            parameters[i++] = CONTAINER_SIZE_LABEL;
            parameters[i++] = "400";
            parameters[i++] = CONTAINER_DIRECTORY_LABEL;
            parameters[i++] = container_dir;
            parameters[i++] = CONTAINER_SIZE_LABEL;
            parameters[i++] = "200";
            parameters[i++] = CONTAINER_DIRECTORY_LABEL;
            parameters[i++] = container_dir;
            parameters[i++] = CONTAINER_SIZE_LABEL;
            parameters[i++] = "200";
            parameters[i++] = INSTALL_LOC;
            // The install location and log directory also hang off args[7]. With defaults these
            // are C:\TpcDatabaseTest\dbschema and C:\TpcDatabaseTest\testdb.
            parameters[i++] = args[7] + sep + "dbschema";
            parameters[i++] = CREATEDB_LABEL;
            parameters[i++] = "true";

            parameters[i++] = LOG_DIRECTORY_LABEL;
            parameters[i++] = args[7] + sep + args[3];
            parameters[i++] = LOG_SIZE_LABEL;
            parameters[i++] = "100";

            SilentDatabaseInstall.main(parameters);
        }
        catch (Exception e) {
            // Failures, including from the installer itself, are only printed, so main still
            // returns normally.
            e.printStackTrace();
        }
    }
}
