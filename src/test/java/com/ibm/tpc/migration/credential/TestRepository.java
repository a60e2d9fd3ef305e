/*
 * Prepares, once per JVM, a temporary install folder holding the config, registry and
 * ignorable-error files the migration code reads, and points the tpc.registry property at it.
 * Every call then reloads the schema and the sample data into the shared in-memory H2 database and
 * returns a connection to it.
 */
package com.ibm.tpc.migration.credential;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.Arrays;

import org.h2.tools.RunScript;

/**
 * An install folder like samples/tpc, whose repository is an in-memory H2 database holding the
 * sample data. Every test of the migration tool shares it, since UpdateUserCredential is a
 * singleton.
 */
public final class TestRepository {

    /**
     * Becomes true once the folder is written. It is read and set only inside the synchronized
     * reset, so the folder is built once even when tests call reset concurrently.
     */
    private static boolean ready = false;

    private TestRepository() {
    }

    /** Creates the install folder once and loads the sample data again. */
    public static synchronized Connection reset() throws Exception {
        if (!ready) {
            Path home = Files.createTempDirectory("tpc");
            Files.createDirectories(home.resolve("config"));
            // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its connections close,
            // so its data lasts between tests in the same JVM.
            Files.write(home.resolve("config/server.config"), Arrays.asList("driver=org.h2.Driver",
                    "url=\"jdbc:h2:mem:tpc;DB_CLOSE_DELAY=-1;MODE=DB2\"", "user=sa", "schema=PUBLIC"));
            // The repository password is written through Transform, which the test of that class
            // shows getTransformed can read back.
            Transform.putTransformed("pw", home.resolve("config/repository.config").toString());
            Files.copy(Paths.get("samples/tpc/sqlErrorIgnore.txt"), home.resolve("sqlErrorIgnore.txt"));
            Files.write(home.resolve("registry"), Arrays.asList("Home=\"" + home + "\"", "DbClasspath=\"\""));
            // The tpc.registry property leads the migration code to this folder's registry file,
            // and its Home entry leads to the folder.
            System.setProperty("tpc.registry", home.resolve("registry").toString());
            ready = true;
        }
        // The connection comes from the UpdateUserCredential singleton, so every caller works on
        // the same database.
        Connection c = UpdateUserCredential.getUpdateUserCredential().getDBConnection();
        RunScript.execute(c, new FileReader("src/main/resources/repository.sql"));
        // These tables are emptied before the sample data loads, so rows that an earlier test
        // saved do not remain.
        c.createStatement().execute("delete from t_res_registered_napi; delete from t_res_napi2device;"
                + " delete from t_res_napi_migration_log");
        RunScript.execute(c, new FileReader("samples/tpc/sample-data.sql"));
        return c;
    }
}
