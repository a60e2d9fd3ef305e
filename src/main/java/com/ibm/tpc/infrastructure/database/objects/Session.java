/*
 * Carries one planner session as a serializable value: its number, the holding user and the time
 * it last changed. All three are fixed by the constructor and only read after.
 */
package com.ibm.tpc.infrastructure.database.objects;

/**
 * A planner session: who holds the planner and since when.
 */
public class Session implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int sessionId;
    private String userId;
    private java.util.Date lastModified;

    public Session(int sessionId, String userId, java.util.Date lastModified) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.lastModified = lastModified;
    }

    public int getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public java.util.Date getLastModified() {
        return lastModified;
    }
}
