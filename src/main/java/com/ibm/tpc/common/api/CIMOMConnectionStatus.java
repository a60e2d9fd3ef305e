/*
 * Immutable yes/no result of testing a CIM agent connection, fixed when constructed.
 */
package com.ibm.tpc.common.api;

import java.io.Serializable;

/**
 * The outcome of a connection test of a CIM agent.
 */
public class CIMOMConnectionStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean success;

    public CIMOMConnectionStatus(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public String toString() {
        // Renders the flag as the word SUCCESS or FAILED and nothing else.
        return success ? "SUCCESS" : "FAILED";
    }
}
