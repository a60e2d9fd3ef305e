/*
 * Unchecked error for a failure a service reported; its text is the catalogued message, resolved
 * at construction.
 */
package com.ibm.tpc.common.api;

/**
 * A failure reported by a device server service, with its catalogued message.
 */
public class TPCServerException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * Kept so callers can read the message id and inserts, not only the resolved text.
     */
    private final TPCMessage tpcMessage;

    public TPCServerException(TPCMessage tpcMessage) {
        super(tpcMessage.getLocalizedMessage());
        this.tpcMessage = tpcMessage;
    }

    public TPCMessage getTPCMessage() {
        return tpcMessage;
    }
}
