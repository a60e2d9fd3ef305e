/*
 * Serializable part of a partitioned report, carried as one element of a chain.
 */
package com.syrerio.itsrm.server.guireq;

import java.io.Serializable;

/**
 * One part of a report too large to send at once: the report's id, the part's number, whether
 * it is the last part, and its rows. The receiver links the parts it fetched through next.
 */
public class PartitionedReport implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public long prID;
    public short prPartition;
    public boolean prLastPart;
    public Serializable prData;
    public PartitionedReport next;

    /**
     * Shallow copy: prData and next are shared with the original, so a change to the shared rows
     * object shows in both.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
