/*
 * Checks the payload of an incoming request before a handler uses it, and records a failure on the
 * response when the payload is of the wrong class.
 */
package com.syrerio.itsrm.backend;

import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.Server;

/**
 * Checks the request data a handler receives.
 */
public class RequestChecker {

    /**
     * Whether the request data is of the class the handler expects; if not, the response is
     * marked failed (GEN0022E, expected and received class).
     */
    public static boolean isDesiredType(Class desired, Request request, Response response) {
        // isInstance is false for null, so a missing payload also fails and is reported as "null"
        // instead of raising a NullPointerException.
        if (desired.isInstance(request.requestData))
            return true;
        Server.setResponseError(response, "GEN0022E", desired.getName(),
                                request.requestData == null ? "null" : request.requestData.getClass().getName());
        return false;
    }
}
