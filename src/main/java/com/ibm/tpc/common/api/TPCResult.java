/*
 * Per-resource outcome of a service call: the return code and message are fixed at construction,
 * while the result objects can be set afterwards.
 */
package com.ibm.tpc.common.api;

import java.io.Serializable;

/**
 * The outcome of a device server call for one resource: return code and message.
 */
public class TPCResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int rc;
    private final TPCMessage tpcMessage;
    /**
     * Null until setResults is called.
     */
    private Object[] results;

    public TPCResult(int rc, TPCMessage tpcMessage) {
        this.rc = rc;
        this.tpcMessage = tpcMessage;
    }

    public int getRc() {
        return rc;
    }

    public TPCMessage getTPCMessage() {
        return tpcMessage;
    }

    /** What the call answers besides its return code, e.g. the ID of what it created. */
    public Object[] getResults() {
        return results;
    }

    public void setResults(Object[] results) {
        this.results = results;
    }

    public String getMessage() {
        // Returns null when no message was given; otherwise it resolves the text afresh on each
        // call.
        return tpcMessage == null ? null : tpcMessage.getLocalizedMessage();
    }
}
