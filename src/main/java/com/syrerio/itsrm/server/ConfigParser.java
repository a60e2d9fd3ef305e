/*
 * Loads a properties file and copies the listener port and repository settings into public fields.
 * parse must be called before the fields are read; until then they hold their defaults.
 */
package com.syrerio.itsrm.server;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Reads the server configuration file (config/server.config): listener port and repository
 * connection (driver, url, user, schema).
 */
public class ConfigParser {

    private final String fileName;

    public int listenerPort;
    public String driver;
    public String url;
    public String user;
    public String schema;

    /**
     * @param fileName the configuration file
     * @param owner    the object the settings are read for; null when only the fields are read
     */
    public ConfigParser(String fileName, Object owner) {
        this.fileName = fileName;
    }

    /** Reads the file; returns its settings, or null (message logged) when it cannot be read. */
    public Properties parse() {
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(fileName);
            props.load(in);
            // A missing listenerPort gives 0. A non-numeric value throws, so parse returns null
            // and driver, url, user and schema stay unset.
            listenerPort = Integer.parseInt(props.getProperty("listenerPort", "0").trim());
            driver = props.getProperty("driver");
            // Strips one pair of enclosing double quotes, so "jdbc:x" becomes jdbc:x.
            url = unquote(props.getProperty("url"));
            user = props.getProperty("user");
            schema = props.getProperty("schema");
            return props;
        } catch (Exception e) {
            TraceLogger.exception(ConfigParser.class.getName(), "parse", e);
            MessageLog.logException("GEN0131E", e, fileName);
            return null;
        } finally {
            // Errors while closing the file are ignored so they don't replace the result.
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A lone quote character is left as it is, because its length is 1.
     */
    private static String unquote(String s) {
        if (s != null && s.length() > 1 && s.startsWith("\"") && s.endsWith("\""))
            return s.substring(1, s.length() - 1);
        return s;
    }
}
