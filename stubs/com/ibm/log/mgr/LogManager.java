/*
 * Stand-in for the log manager of the host logging toolkit (not served by any package registry):
 * hands out one logger per name, with the level of the store entry "name" ("level", a level
 * number) when it has one.
 */
package com.ibm.log.mgr;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.util.HashMap;
import java.util.Map;

public class LogManager {
    private static final Map<String, PDLogger> loggers = new HashMap<String, PDLogger>();
    private final DataStore dataStore;

    private LogManager(DataStore dataStore) {
        this.dataStore = dataStore;
    }

    public static LogManager getManager(DataStore dataStore, boolean unused) {
        return new LogManager(dataStore);
    }

    public DataStore getDataStore() {
        return dataStore;
    }

    public Object getLogger(String name) {
        synchronized (loggers) {
            PDLogger logger = loggers.get(name);
            if (logger == null) {
                logger = new PDLogger(name);
                Level level = Level.getLevel(dataStore.getConfig(name).getProperty("level", null));
                if (level != null) {
                    logger.setLevel(level);
                }
                loggers.put(name, logger);
            }
            return logger;
        }
    }
}
