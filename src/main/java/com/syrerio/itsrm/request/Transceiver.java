package com.syrerio.itsrm.request;

import java.io.Serializable;

/**
 * Carries requests, responses and follow-on data between a client and a service.
 */
public interface Transceiver {

    /** Sends the request (then data, when not null, after the first response) and returns the last response. */
    Response transmitRequest(Request request, Serializable data);

    boolean transmitResponse(Request request, Response response);

    /** Reads the data the sender transmits after a first response. */
    Object receiveData(Request request);

    void close();
}
