package com.ibm.tpc.fabric.interfaces;

/**
 * Stand-in (device server API): the resource is reserved by another user since a moment.
 */
public class ResourceLockedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String userName;
    private final long lockMoment;

    public ResourceLockedException(String userName, long lockMoment) {
        super("locked by " + userName);
        this.userName = userName;
        this.lockMoment = lockMoment;
    }

    public String getUserName() {
        return userName;
    }

    public long getLockMoment() {
        return lockMoment;
    }
}
