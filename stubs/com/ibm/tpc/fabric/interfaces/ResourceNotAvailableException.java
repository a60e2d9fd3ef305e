package com.ibm.tpc.fabric.interfaces;

/**
 * Stand-in (device server API): the resource cannot be reserved, for a reason.
 */
public class ResourceNotAvailableException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ResourceNotAvailableException(String reason) {
        super(reason);
    }

    public String getReason() {
        return getMessage();
    }
}
