package com.ibm.tpc.rm.server;

/**
 * Stand-in (replication server API): a replication request that failed, with its catalogued
 * message.
 */
public class RMException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String messageId;
    private final String[] insertArgs;

    public RMException(String messageId, String[] insertArgs) {
        super(messageId + " " + java.util.Arrays.toString(insertArgs));
        this.messageId = messageId;
        this.insertArgs = insertArgs;
    }

    public String getMessageId() {
        return messageId;
    }

    public String[] getInsertArgs() {
        return insertArgs;
    }

    public Throwable getRootException() {
        return getCause() == null ? this : getCause();
    }
}
