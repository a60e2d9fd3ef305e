package com.ibm.tpc.napi.migration.common;

/**
 * Receives, on the event dispatch thread, the response or the error of a request.
 */
public interface ResponseHandler
{
    void handle(Response response);

    void handleError(Throwable error);
}
