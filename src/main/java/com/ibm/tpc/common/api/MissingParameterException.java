/*
 * Unchecked error for a service call whose required argument was not supplied.
 */
package com.ibm.tpc.common.api;

/**
 * A parameter of a device server service call is missing.
 */
public class MissingParameterException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MissingParameterException(String parameter) {
        super(parameter);
    }
}
