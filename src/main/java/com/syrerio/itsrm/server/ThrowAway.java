package com.syrerio.itsrm.server;

/**
 * Marks a handler that keeps per-request state: the request manager creates a new instance for
 * every request.
 */
public interface ThrowAway {
}
