/*
 * A blocking FIFO between Server.route, which puts, and a RequestManager's worker threads, which
 * take; every method locks the queue itself.
 */
package com.syrerio.itsrm.server;

import java.util.LinkedList;

import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Transceiver;

/**
 * The pending requests of one service, with the transceiver each is answered through.
 */
public class ServiceQueue {

    public static class Entry {
        public final Request request;
        public final Transceiver transceiver;

        Entry(Request request, Transceiver transceiver) {
            this.request = request;
            this.transceiver = transceiver;
        }
    }

    private final LinkedList<Entry> entries = new LinkedList<Entry>();
    private boolean closed = false;

    public synchronized void put(Request request, Transceiver transceiver) {
        entries.addLast(new Entry(request, transceiver));
        // notifyAll wakes every waiting taker; those that find the queue empty again go back to
        // waiting.
        notifyAll();
    }

    /** Waits for the next request; null once the queue is closed. */
    public synchronized Entry take() {
        while (entries.isEmpty() && !closed) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupted taker gets null, which ends a RequestManager's loop just as
                // closing does.
                return null;
            }
        }
        // After close, entries still waiting are not handed out.
        return closed ? null : entries.removeFirst();
    }

    public synchronized int size() {
        return entries.size();
    }

    public synchronized void close() {
        closed = true;
        notifyAll();
    }
}
