/*
 * Serializable answer to a Request: a status, optional error text, a payload and flags, with a
 * Throwable kept beside them that only the getter and setter reach. Status 4 still counts as
 * success for callers that stop only above 4.
 */
package com.syrerio.itsrm.request;

import java.io.Serializable;

/**
 * The answer to a Request: status 0 ok, 4 warning, 8 and above error.
 */
public class Response implements Serializable {

    private static final long serialVersionUID = 1L;

    public short status;
    public String errorMessage;
    public Serializable responseData;
    public int flags;
    private Throwable exception;

    public Response(short status, Serializable responseData) {
        this.status = status;
        this.responseData = responseData;
    }

    /**
     * The byte flags value widens into the int field, so it keeps its bits.
     */
    public Response(short status, Serializable responseData, byte flags) {
        this(status, responseData);
        this.flags = flags;
    }

    /**
     * Always builds a new Response; nothing is pooled or reused.
     */
    public static Response getResponse(short status, Serializable responseData) {
        return new Response(status, responseData);
    }

    /** Releases the response once it has been sent; it is not used afterwards. */
    public void returnResponse() {
        // Drops the payload, message and exception references; status and flags keep their values.
        responseData = null;
        errorMessage = null;
        exception = null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
