// Stand-in for the application server's configuration repository change event: the user data of a
// "websphere.repository.change" notification, naming the changed documents relative to the configuration root.
package com.ibm.websphere.management.repository;

import java.io.Serializable;

public class ConfigRepositoryEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String[] changes;

    public ConfigRepositoryEvent(String[] changes) {
        this.changes = changes;
    }

    /** URIs of the changed documents, such as "cells/TIPCell/security.xml". */
    public String[] getChanges() {
        return changes.clone();
    }
}
