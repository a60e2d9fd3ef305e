package com.ibm.csm.common;

/**
 * Stand-in (replication server API): a failure of the replication server.
 */
public class CSMException extends Exception {

    private static final long serialVersionUID = 1L;

    public CSMException(String message) {
        super(message);
    }
}
