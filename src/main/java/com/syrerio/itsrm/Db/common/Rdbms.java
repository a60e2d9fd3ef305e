/*
 * Serializable description of a monitored database, passed between components with public fields
 * that are read and set directly.
 */
package com.syrerio.itsrm.Db.common;

import java.io.Serializable;

/**
 * A database registered for monitoring: its type (0 Oracle, 1 SQL Server, 2 Sybase, 3 DB2), the
 * computer it runs on and the one that scans it, and the login (password encrypted) and port.
 */
public class Rdbms implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to -1; the other numeric fields default to 0 and the strings to null.
     */
    public int rdbID = -1;
    public byte rdbType;
    public String rdbName;
    public String rdbComputerName;
    public String rdbScanningCompName;
    public String rdbLoginID;
    public String rdbPassword;
    public int rdbPort;
    public String rdbJdbcDriver;
    public short rdbProbeStatus;
    public boolean fetchComputerID;
}
