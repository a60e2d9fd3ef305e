/*
 * Keeps a message id and its insert arguments apart. The superclass message joins them, so id "E1"
 * with {"a", "b"} reads "E1 [a, b]", and the root exception is the cause.
 */
package com.ibm.tpc.planner.api;

/**
 * A plan that the SAN planner could not make, with its catalogued message.
 */
public class PlannerException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String messageId;
    private final String[] insertArgs;

    public PlannerException(String messageId, String[] insertArgs, Throwable rootException) {
        super(messageId + " " + java.util.Arrays.toString(insertArgs), rootException);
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
        return getCause();
    }
}
