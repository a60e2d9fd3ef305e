/*
 * Stand-in for the handler base of the host logging toolkit (not served by any package registry): a
 * listener that a logger hands its log events to, configured from a data store entry.
 */
package com.ibm.log;

import com.ibm.log.mgr.DataStoreConfig;

public abstract class Handler {
    protected final String name;
    protected DataStoreConfig config;
    protected Formatter formatter;

    protected Handler(String name) {
        this.name = name;
    }

    public void setConfig(DataStoreConfig config) {
        this.config = config;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    public abstract void handleEvent(LogEvent event);
}
