package com.syrerio.itsrm.backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import com.syrerio.itsrm.common.LockRequestor;
import com.syrerio.itsrm.common.LockResource;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * Named locks of the server's threads, kept apart by product. Lock type 1 is exclusive, 2 shared;
 * waiters are granted in arrival order. As a request handler it answers the lock query
 * (LockResource with the product id) with the product's locks.
 */
public class LockManager implements RequestHandler, ThreadSafe {

    private static class Lock {
        short product;
        String resource;
        ArrayList<LockRequestor> holders = new ArrayList<LockRequestor>();
        ArrayList<LockRequestor> waiters = new ArrayList<LockRequestor>();
    }

    private static final LinkedHashMap<String, Lock> locks = new LinkedHashMap<String, Lock>();

    private static String key(short product, String type, String name) {
        return product + "\u0000" + type + "\u0000" + name;
    }

    private static boolean grantable(Lock lock, LockRequestor lrq) {
        if (lock.holders.isEmpty())
            return true;
        if (lrq.lrqLockType != 2)
            return false;
        for (LockRequestor h : lock.holders)
            if (h.lrqLockType != 2)
                return false;
        return true;
    }

    /**
     * Obtains the lock for the calling thread.
     *
     * @param wait whether to wait until it is granted
     * @return whether the lock is held
     */
    public static boolean lock(short product, String type, String name, byte lockType, boolean wait) {
        LockRequestor lrq = new LockRequestor();
        lrq.lrqThread = Thread.currentThread().getName();
        lrq.lrqLockType = lockType;
        lrq.lrqTimestamp = System.currentTimeMillis();
        synchronized (locks) {
            String k = key(product, type, name);
            Lock lock = locks.get(k);
            if (lock == null) {
                lock = new Lock();
                lock.product = product;
                lock.resource = type + " " + name;
                locks.put(k, lock);
            }
            if (lock.waiters.isEmpty() && grantable(lock, lrq)) {
                lock.holders.add(lrq);
                return true;
            }
            if (!wait)
                return false;
            lock.waiters.add(lrq);
            while (lock.waiters.get(0) != lrq || !grantable(lock, lrq)) {
                try {
                    locks.wait();
                } catch (InterruptedException e) {
                    lock.waiters.remove(lrq);
                    locks.notifyAll();
                    return false;
                }
            }
            lock.waiters.remove(0);
            lock.holders.add(lrq);
            locks.notifyAll();
            return true;
        }
    }

    /** Releases the calling thread's lock. */
    public static void unLock(short product, String type, String name) {
        String thread = Thread.currentThread().getName();
        synchronized (locks) {
            String k = key(product, type, name);
            Lock lock = locks.get(k);
            if (lock == null)
                return;
            for (Iterator<LockRequestor> it = lock.holders.iterator(); it.hasNext();) {
                if (it.next().lrqThread.equals(thread)) {
                    it.remove();
                    break;
                }
            }
            if (lock.holders.isEmpty() && lock.waiters.isEmpty())
                locks.remove(k);
            locks.notifyAll();
        }
    }

    private static LockRequestor link(ArrayList<LockRequestor> list) {
        LockRequestor head = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            LockRequestor src = list.get(i);
            LockRequestor lrq = new LockRequestor();
            lrq.lrqThread = src.lrqThread;
            lrq.lrqLockType = src.lrqLockType;
            lrq.lrqTimestamp = src.lrqTimestamp;
            lrq.lrqNext = head;
            head = lrq;
        }
        return head;
    }

    /** The locks of the product named by the request's LockResource. */
    public Response handle(Request request, Transceiver transceiver) {
        short product = ((LockResource) request.requestData).lrsProductID;
        ArrayList<LockResource> result = new ArrayList<LockResource>();
        synchronized (locks) {
            for (Lock lock : locks.values()) {
                if (lock.product != product)
                    continue;
                LockResource lrs = new LockResource();
                lrs.lrsProductID = product;
                lrs.lrsResource = lock.resource;
                lrs.lrsHolders = link(lock.holders);
                lrs.lrsWaitersHead = link(lock.waiters);
                result.add(lrs);
            }
        }
        return Response.getResponse((short) 0, result.toArray(new LockResource[result.size()]));
    }
}
