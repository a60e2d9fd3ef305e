/*
 * Unchecked error whose text is resolved from its catalogued message once, when constructed.
 */
package com.ibm.tpc.common.api;

/**
 * Unchecked exception carrying a catalogued message.
 */
public class TPCRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final TPCMessage tpcMessage;

    public TPCRuntimeException(TPCMessage tpcMessage) {
        // A null message fails here with a NullPointerException before the field is set.
        super(tpcMessage.getLocalizedMessage());
        this.tpcMessage = tpcMessage;
    }

    public TPCMessage getTPCMessage() {
        return tpcMessage;
    }
}
