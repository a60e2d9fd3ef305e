/*
 * Stand-in for the property file configuration store of the host logging toolkit (not served by any
 * package registry): entry "name" holds the keys "name.key=value" of the file. A missing file is an
 * empty store.
 */
package com.ibm.log.mgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertyFileDataStore implements DataStore {
    private final String fileName;
    private Properties props = new Properties();

    public PropertyFileDataStore(String fileName) throws IOException {
        this.fileName = fileName;
        restoreConfig();
    }

    public synchronized void restoreConfig() throws IOException {
        Properties p = new Properties();
        if (new File(fileName).exists()) {
            try (InputStream in = new FileInputStream(fileName)) {
                p.load(in);
            }
        }
        props = p;
    }

    public synchronized DataStoreConfig getConfig(String name) {
        Properties p = new Properties();
        for (String key : props.stringPropertyNames()) {
            if (key.startsWith(name + ".")) {
                p.setProperty(key.substring(name.length() + 1), props.getProperty(key));
            }
        }
        return new DataStoreConfig(p);
    }
}
