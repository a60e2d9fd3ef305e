/*
 * Unchecked error for a service call argument whose value is outside what the call accepts.
 */
package com.ibm.tpc.common.api;

/**
 * A parameter of a device server service call has a value it cannot take.
 */
public class InvalidParameterException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidParameterException(String parameter) {
        super(parameter);
    }
}
