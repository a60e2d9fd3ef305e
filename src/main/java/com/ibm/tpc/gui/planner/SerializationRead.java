/*
 * Serializable record of the lock holder as plain public fields, with the time held as a Date.
 */
package com.ibm.tpc.gui.planner;

/**
 * The planner lock: the session that holds it, since when and for whom.
 */
public class SerializationRead implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public int sessionID;
    public java.util.Date timeVal;
    public String userID;

}
