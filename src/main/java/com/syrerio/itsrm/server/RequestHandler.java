/*
 * Defines the single entry point that every request handler implements.
 */
package com.syrerio.itsrm.server;

import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;

/**
 * A handler for one kind of request. The returned response is sent to the requester; null means
 * the handler has answered through the transceiver itself.
 */
public interface RequestHandler {
    /**
     * Receives the request and the transceiver it arrived on.
     */
    Response handle(Request request, Transceiver transceiver);
}
