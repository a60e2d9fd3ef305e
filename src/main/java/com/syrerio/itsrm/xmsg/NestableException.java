/*
 * Adds only a constructor that demands a cause, passing id, inserts and cause unchanged to
 * LocalizableException.
 */
package com.syrerio.itsrm.xmsg;

/**
 * A LocalizableException that carries the exception that caused it.
 */
public class NestableException extends LocalizableException {

    private static final long serialVersionUID = 1L;

    public NestableException(String messageID, Object[] inserts, Throwable cause) {
        super(messageID, inserts, cause);
    }
}
