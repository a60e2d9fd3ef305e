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
        installation.tiHome = new File(System.getProperty("user.dir")).getAbsoluteFile().getParent();
        parser = new ConfigParser("config" + File.separator + "server.config", null);
        Properties p = parser.parse();
        if (p == null) return false;
        props = p;
        passwd = new File(Server.PASSWORD_FILE).exists() ? Transform.getTransformed(Server.PASSWORD_FILE) : "";
        return true;
    }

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
