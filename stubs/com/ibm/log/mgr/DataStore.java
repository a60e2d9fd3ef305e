/*
 * Stand-in for the configuration store type of the host logging toolkit (not served by any package
 * registry).
 */
package com.ibm.log.mgr;

public interface DataStore {
    DataStoreConfig getConfig(String name);
}
