/*
 * Exception that either wraps a ready text or resolves a message ID and its inserts through
 * MessageLog when built, and can later write itself to the message log.
 */
package com.syrerio.itsrm.common;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Exception carrying either a finished message text or a message ID with its inserts.
 */
public class GeneralException extends Exception {

    /** Message ID, or null when the exception carries a finished text. */
    public String messageID;
    private Object[] args;

    public GeneralException(String message) {
        super(message);
    }

    public GeneralException(String messageID, Object[] args) {
        // The text is resolved once here, so getMessage returns it without another lookup.
        super(MessageLog.getMessage(messageID, args));
        this.messageID = messageID;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    /** Writes the message to the message log. */
    public void print() {
        // An ID is logged with its inserts through logMessage; a plain text goes to the thread's
        // log as it stands.
        if (messageID != null)
            MessageLog.logMessage(messageID, args);
        else
            MessageLog.getThreadLog().println(getMessage());
    }
}
