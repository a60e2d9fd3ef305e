/*
 * Holds a session's id and name, and setId can replace the id, for example a -1 for a new session.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A replication session of a plan; id -1 is a new one.
 */
public class Planner_ReplicationSession implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    /**
     * Reads the same field as getID, so both getters always agree.
     */
    public int getId() {
        return id;
    }

    /** The id, -1 for a session that is yet to be created. */
    public int getID() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }
}
