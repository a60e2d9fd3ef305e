package com.ibm.tpc.fabric.interfaces;

/**
 * Stand-in (device server API): reserving the resource failed with an error code.
 */
public class GenericResourceLockingException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public GenericResourceLockingException(int errorCode) {
        super("locking error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
