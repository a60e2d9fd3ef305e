/*
 * Stand-in for a configuration entry of the host logging toolkit (not served by any package
 * registry): the settings of one named logger or handler.
 */
package com.ibm.log.mgr;

import java.util.Properties;

public class DataStoreConfig {
    private final Properties settings;

    public DataStoreConfig(Properties settings) {
        this.settings = settings;
    }

    public String getProperty(String key, String def) {
        return settings.getProperty(key, def);
    }
}
