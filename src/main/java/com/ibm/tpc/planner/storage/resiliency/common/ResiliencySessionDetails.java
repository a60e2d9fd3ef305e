/*
 * Holds a deployed session's id and name, both set once by the constructor; the id is a boxed
 * Integer, so it may be null.
 */
package com.ibm.tpc.planner.storage.resiliency.common;

/**
 * A replication session that a SAN planner job deployed.
 */
public class ResiliencySessionDetails implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Integer sessionID;
    private String sessionName;

    public ResiliencySessionDetails(Integer sessionID, String sessionName) {
        this.sessionID = sessionID;
        this.sessionName = sessionName;
    }

    public Integer getSessionID() {
        return sessionID;
    }

    public String getSessionName() {
        return sessionName;
    }
}
