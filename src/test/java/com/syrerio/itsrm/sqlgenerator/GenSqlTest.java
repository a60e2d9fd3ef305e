package com.syrerio.itsrm.sqlgenerator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenSqlTest
{
    @Test
    void generatesAccessClassFromTableMetadata(@TempDir Path home) throws Exception
    {
        String url = "jdbc:h2:mem:gensql;DB_CLOSE_DELAY=-1";
        try (Connection c = DriverManager.getConnection(url)) {
            c.createStatement().execute("create table new_user (user_id integer, user_name varchar(40), created timestamp)");
            Files.write(home.resolve(".gensql"), List.of("jdbcDriver=org.h2.Driver", "jdbcURL=" + url,
                "codeGeneratorClass=com.syrerio.itsrm.sqlgenerator.StormCodeGenerator", "col.new_user.user_name=Login"));
            String oldHome = System.getProperty("user.home");
            PrintStream oldOut = System.out;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            System.setProperty("user.home", home.toString());
            System.setOut(new PrintStream(out));
            try {
                GenSql.main(new String[] {"all", "new_user", "NewUser", "nu"});
            } finally {
                System.setOut(oldOut);
                System.setProperty("user.home", oldHome);
            }
            String code = out.toString();
            assertTrue(code.contains("public class NewUser extends RepositoryAccess"), code);
            assertTrue(code.contains("\"insert into new_user ( user_id, user_name, created) values (?,?,?)\";"), code);
            assertTrue(code.contains("newUser.nuLogin = getString(resultSet);"), code);
            assertTrue(code.contains("setTimestamp(updateStmt, newUser.nuCreated);"), code);
        }
    }
}
