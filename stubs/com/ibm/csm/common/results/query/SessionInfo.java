package com.ibm.csm.common.results.query;

/**
 * Stand-in (replication server API): a replication session: its name, type, state and copy sets.
 */
public class SessionInfo implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final String type;
    public int status;
    public final java.util.ArrayList<com.ibm.csm.common.CopySet> copySets = new java.util.ArrayList<com.ibm.csm.common.CopySet>();

    public SessionInfo(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
