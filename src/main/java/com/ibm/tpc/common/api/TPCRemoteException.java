/*
 * Unchecked error for a service that could not be reached, keeping the underlying cause.
 */
package com.ibm.tpc.common.api;

/**
 * A device server service could not be reached.
 */
public class TPCRemoteException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TPCRemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
