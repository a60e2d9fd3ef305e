/*
 * read takes the installation home from the parent of the working folder, parses the server config
 * file with the server's ConfigParser, and loads the password from the password file through
 * Transform. The getters then serve these values: driver, URL, user and schema come from the
 * parser, and the rest come from the properties that read returned.
 */
package com.syrerio.itsrm.tools.repositorycopy;

import com.ibm.tpc.migration.credential.Transform;
import com.syrerio.itsrm.server.ConfigParser;
import com.syrerio.itsrm.server.Server;

import java.io.File;
import java.util.Properties;

/**
 * The data server's repository settings: config/server.config and config/repository.config of the
 * working folder (the data server's folder, below the installation home).
 */
public class ConfigInfo
{
    public static class Installation
    {
        public String tiHome;
    }

    public Installation installation = new Installation();

    private ConfigParser parser;
    private Properties props = new Properties();
    private String passwd;

    /**
     * Reads the settings; false when config/server.config cannot be read.
     */
    public boolean read()
    {
        // The working folder must be the data server's folder; its parent becomes tiHome.
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        installation.tiHome = dir.getParent();
        parser = new ConfigParser(new File(dir, Server.CONFIG_FILE).getPath(), null);
        Properties p = parser.parse();
        if (p == null) return false;
        props = p;
        File password = new File(dir, Server.PASSWORD_FILE);
        passwd = password.exists() ? Transform.getTransformed(password.getPath()) : "";
        return true;
    }

    /**
     * The parser-backed getters need read() to have run first, since parser stays null until then;
     * the props-backed getters return null before it.
     */
    public String getDriver() { return parser.driver; }
    public String getURL() { return parser.url; }
    public String getUser() { return parser.user; }
    public String getPasswd() { return passwd; }
    public String getSchemaName() { return parser.schema; }
    public String getDBTS() { return props.getProperty("dbts"); }
    public String getdbClassPath() { return props.getProperty("dbClassPath"); }
    public String getServerZip() { return props.getProperty("serverZip"); }
    public int getType() { return ConnInfo.getDbmsType(parser.driver); }
}
