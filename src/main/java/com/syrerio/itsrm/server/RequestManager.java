/*
 * Worker threads each loop on ServiceQueue.take, count themselves in busy, and pass the entry to
 * dispatch, which maps the request's subType to a handler class and gets an instance through
 * getHandler. startThreads opens poolSize threads, and serve adds one more whenever every thread
 * is busy and pendingLimit requests wait, never past maxThreads. busy, threads and stopped are
 * guarded by the manager's monitor, and shared instances by the shared map. stopThreads closes the
 * queue, so each thread's take returns null and its loop ends.
 */
package com.syrerio.itsrm.server;

import java.util.ArrayList;
import java.util.HashMap;

import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Serves the requests of one service: a pool of threads takes requests from the service queue
 * and hands each to the handler class that the class table names for its subType. A ThrowAway
 * handler is created anew for every request; any other handler is created once.
 */
public class RequestManager {

    private final HashMap<Integer, Class<?>> handlers = new HashMap<Integer, Class<?>>();
    /**
     * Holds one instance per non-ThrowAway class, created on first use and then handed to every
     * worker thread, so such a handler's handle runs concurrently.
     */
    private final HashMap<Class<?>, RequestHandler> shared = new HashMap<Class<?>, RequestHandler>();
    private final ServiceQueue queue;
    private final ThreadGroup threadGroup;
    private final String name;
    private final int priority;
    private final int poolSize;
    private final int maxThreads;
    private final int pendingLimit;
    private final ArrayList<Thread> threads = new ArrayList<Thread>();
    /**
     * Counts the threads between taking an entry and finishing it; serve compares it with
     * threads.size() to tell whether the pool is saturated.
     */
    private int busy = 0;
    private boolean stopped = false;

    /**
     * @param classTable   rows of { subType (Integer), handler class }
     * @param pendingLimit pending requests above which another thread is started, up to maxThreads
     */
    public RequestManager(Object[][] classTable, ServiceQueue queue, ThreadGroup threadGroup,
                          String name, int priority, int poolSize, int maxThreads, int pendingLimit) {
        // A row whose first element isn't an Integer or whose second isn't a Class throws
        // ClassCastException here; a later row with the same subType replaces an earlier one.
        for (int i = 0; i < classTable.length; i++)
            handlers.put((Integer) classTable[i][0], (Class<?>) classTable[i][1]);
        this.queue = queue;
        this.threadGroup = threadGroup;
        this.name = name;
        this.priority = priority;
        this.poolSize = poolSize;
        this.maxThreads = maxThreads;
        this.pendingLimit = pendingLimit;
    }

    public synchronized boolean startThreads() {
        try {
            for (int i = 0; i < poolSize; i++)
                startThread();
            return true;
        } catch (Exception e) {
            MessageLog.logException("", e);
            return false;
        }
    }

    public void stopThreads() {
        synchronized (this) {
            stopped = true;
        }
        queue.close();
    }

    private synchronized void startThread() {
        // Names run name-1, name-2 and so on from the pool size at creation, e.g.
        // ServerRequestHandler-3 for a third thread.
        Thread t = new Thread(threadGroup, new Runnable() {
            public void run() {
                serve();
            }
        }, name + "-" + (threads.size() + 1));
        t.setPriority(priority);
        // Daemon threads don't keep the JVM alive once main has ended.
        t.setDaemon(true);
        threads.add(t);
        t.start();
    }

    private void serve() {
        ServiceQueue.Entry entry;
        while ((entry = queue.take()) != null) {
            synchronized (this) {
                busy++;
                // Example with poolSize 1, maxThreads 3 and pendingLimit 4: the single thread
                // takes an entry (busy 1 >= 1 thread), and if 4 requests still wait a second
                // thread starts; growth stops at 3, and threads are never removed.
                if (!stopped && busy >= threads.size() && queue.size() >= pendingLimit
                    && threads.size() < maxThreads)
                    startThread();
            }
            try {
                Response response = dispatch(entry.request, entry.transceiver);
                // A null response, or an entry without a transceiver, sends nothing back.
                if (response != null && entry.transceiver != null)
                    entry.transceiver.transmitResponse(entry.request, response);
            } catch (Throwable t) {
                MessageLog.logException("", t);
            } finally {
                // Socket transceivers are closed here after the answer, even when dispatch threw;
                // other transceiver kinds stay open.
                if (entry.transceiver instanceof SocketTransceiver)
                    entry.transceiver.close();
                synchronized (this) {
                    busy--;
                }
            }
        }
    }

    /** Runs the handler for the request; an unknown subType gets an error response. */
    public Response dispatch(Request request, Transceiver transceiver) {
        Class<?> handlerClass = handlers.get(Integer.valueOf(request.subType));
        if (handlerClass == null) {
            Response response = Response.getResponse((short) 12, null);
            Server.setResponseError(response, "GEN0021E", String.valueOf(request.subType),
                                    request.serviceName);
            return response;
        }
        RequestHandler handler;
        try {
            // A class whose constructor throws or can't be reached, or that isn't a
            // RequestHandler, ends up as a status-12 response carrying the exception.
            handler = getHandler(handlerClass);
        } catch (Exception e) {
            TraceLogger.exception(RequestManager.class.getName(), "dispatch", e);
            Response response = Response.getResponse((short) 12, null);
            Server.setResponseError(response, e);
            return response;
        }
        return handler.handle(request, transceiver);
    }

    private RequestHandler getHandler(Class<?> handlerClass) throws Exception {
        // Matches the ThrowAway interface itself or any class implementing it; these instances
        // never enter the shared map.
        if (ThrowAway.class.isAssignableFrom(handlerClass))
            return (RequestHandler) handlerClass.getDeclaredConstructor().newInstance();
        // Locking the map makes check-then-create atomic, so two threads asking for the same class
        // get one instance.
        synchronized (shared) {
            RequestHandler handler = shared.get(handlerClass);
            if (handler == null) {
                handler = (RequestHandler) handlerClass.getDeclaredConstructor().newInstance();
                shared.put(handlerClass, handler);
            }
            return handler;
        }
    }
}
