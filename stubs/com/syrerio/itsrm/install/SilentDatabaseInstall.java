package com.syrerio.itsrm.install;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;

import com.syrerio.srm.util.SRMCrypto;

/**
 * Stand-in for the silent database installer (a separate install program, not in this source):
 * with -mode install it connects to the database the flags name (-database, -dbport, -dbuser and
 * the encrypted -dbpassword) through DB2's JDBC driver class, creates the -schema and applies the
 * repository DDL (repository.sql) in it. The DB2 instance, path, drive, containers and log
 * settings are DB2's own and are only printed.
 */
public class SilentDatabaseInstall {

    public static void main(String[] args) throws Exception {
        HashMap<String, String> flags = new HashMap<String, String>();
        for (int i = 0; i + 1 < args.length; i += 2)
            flags.put(args[i], args[i + 1]);
        if (!"install".equalsIgnoreCase(flags.get("-mode"))) {
            System.out.println("SilentDatabaseInstall: mode " + flags.get("-mode") + " is not supported");
            return;
        }
        String schema = flags.get("-schema").toUpperCase();
        String url = "jdbc:db2://localhost:" + flags.get("-dbport") + "/" + flags.get("-database");
        System.out.println("SilentDatabaseInstall: installing schema " + schema + " in " + url
            + " (containers " + flags.get("-containerdirectory") + ", logs " + flags.get("-logdirectory") + ")");
        Class.forName("com.ibm.db2.jcc.DB2Driver");
        Connection c = DriverManager.getConnection(url, flags.get("-dbuser"), SRMCrypto.decrypt(flags.get("-dbpassword")));
        int count = 0;
        try {
            Statement st = c.createStatement();
            st.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
            c.setSchema(schema);
            BufferedReader in = new BufferedReader(new InputStreamReader(
                SilentDatabaseInstall.class.getResourceAsStream("/repository.sql"), "UTF-8"));
            StringBuffer sql = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().startsWith("--"))
                    continue;
                sql.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    String text = sql.toString().trim();
                    st.execute(text.substring(0, text.length() - 1));
                    sql.setLength(0);
                    count++;
                }
            }
            in.close();
            st.close();
        } finally {
            c.close();
        }
        System.out.println("SilentDatabaseInstall: " + count + " statements applied to schema " + schema);
    }
}
