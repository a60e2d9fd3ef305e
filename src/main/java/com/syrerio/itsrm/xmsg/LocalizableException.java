/*
 * Carries a message id and its inserts: the constructor resolves them once through MessageLog into
 * the "ID text" that getMessage returns, and print() writes the time-stamped message and then the
 * cause's stack to the current thread's log.
 */
package com.syrerio.itsrm.xmsg;

/**
 * An exception whose message is a message id with inserts, written to the message log by print().
 */
public class LocalizableException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String messageID;
    private final Object[] inserts;

    public LocalizableException(String messageID, Object[] inserts) {
        super(MessageLog.getMessageNoTS(messageID, inserts));
        this.messageID = messageID;
        this.inserts = inserts;
    }

    public LocalizableException(String messageID, Object[] inserts, Throwable cause) {
        this(messageID, inserts);
        initCause(cause);
    }

    public void print() {
        MessageLog.logException(messageID, getCause(), inserts);
    }
}
