package com.syrerio.itsrm.server;

/**
 * Marks a handler whose one instance serves all requests of its service, from any thread.
 */
public interface ThreadSafe {
}
