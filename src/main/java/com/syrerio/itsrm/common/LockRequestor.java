/*
 * Serializable list node naming a thread, its lock type and a timestamp, chained to the next
 * requestor through lrqNext.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * A thread holding or waiting for a lock: one element of a list.
 */
public class LockRequestor implements Serializable {

    private static final long serialVersionUID = 1L;

    public String lrqThread;
    /** 1 exclusive, 2 shared. */
    public byte lrqLockType;
    public long lrqTimestamp;
    public LockRequestor lrqNext;
}
