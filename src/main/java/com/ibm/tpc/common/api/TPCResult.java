package com.ibm.tpc.common.api;

import java.io.Serializable;

/**
 * The outcome of a device server call for one resource: return code and message.
 */
public class TPCResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int rc;
    private final TPCMessage tpcMessage;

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

    public String getMessage() {
        return tpcMessage == null ? null : tpcMessage.getLocalizedMessage();
    }
}
