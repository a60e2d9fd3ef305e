/*
 * Serializable node for a locked resource that points to its holder and waiter chains of
 * LockRequestor and to the next resource; unpack rebuilds that chain from an array.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * A locked resource with its holders and waiters; also the lock query of one product.
 */
public class LockResource implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Names of the products whose locks are kept apart, by product id. */
    public static final String[] productName = {
        "Server", "Database", "Computer", "Filesystem", "NAS"
    };

    public short lrsProductID;
    public String lrsResource;
    public LockRequestor lrsHolders;
    public LockRequestor lrsWaitersHead;
    public LockResource lrsNext;

    /** Links the resources of the array into one list; returns its head (null if none). */
    public static LockResource unpack(LockResource[] resources) {
        if (resources == null || resources.length == 0)
            return null;
        // Each element is linked to the one after it, replacing any earlier lrsNext, so the array
        // order becomes the list order.
        for (int i = 0; i < resources.length - 1; i++)
            resources[i].lrsNext = resources[i + 1];
        // The last link is cleared so the list ends at the end of the array, even if that element
        // was linked before.
        resources[resources.length - 1].lrsNext = null;
        return resources[0];
    }
}
