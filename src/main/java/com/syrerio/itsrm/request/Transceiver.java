/*
 * Contract for moving requests, responses and follow-on data between a client and a service,
 * whatever the transport underneath.
 */
package com.syrerio.itsrm.request;

import java.io.Serializable;

/**
 * Carries requests, responses and follow-on data between a client and a service.
 */
public interface Transceiver {

    /**
     * Sends the request and returns the response. A two-phase request (flag bit 2) sends data
     * after the first response and returns the second.
     */
    Response transmitRequest(Request request, Serializable data);

    /**
     * Sends a response back to the requester; returns true when it was written.
     */
    boolean transmitResponse(Request request, Response response);

    /** Reads the data the sender transmits after a first response. */
    Object receiveData(Request request);

    void close();
}
