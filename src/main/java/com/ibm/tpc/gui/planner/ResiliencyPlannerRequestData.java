/*
 * Serializable request record whose type selects the operation; the other fields are read only by
 * the operations that need them, such as inputSRG for its sessions and candidate. outputSRG is an
 * Integer and can be null, whereas inputSRG defaults to 0.
 */
package com.ibm.tpc.gui.planner;

/**
 * A replication planning request (type 10 session types, 11 filtered session types, 12 sessions of inputSRG, 13 its candidate SRG, 18 all sessions, 19 delete sessionDetails, from the replication server too with rmFromTPCR).
 */
public class ResiliencyPlannerRequestData implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public int type;
    public boolean virtualization;
    public int iCopyType;
    public int iSameRegion;
    public int iAcrossRegion;
    public int iPracticeVolume;
    public int inputSRG;
    public Integer outputSRG;
    public java.util.Hashtable sessionTypes;
    public com.ibm.tpc.planner.storage.resiliency.common.ResiliencySessionDetails[] sessionDetails;
    public boolean rmFromTPCR;

}
