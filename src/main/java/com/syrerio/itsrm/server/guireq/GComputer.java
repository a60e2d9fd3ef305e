/*
 * Serializable description of a computer sent to the GUI; both IDs start at -1 until filled in,
 * and the strings start null.
 */
package com.syrerio.itsrm.server.guireq;

import java.io.Serializable;

/**
 * A computer as the GUI knows it: names, cluster and operating system.
 */
public class GComputer implements Serializable
{
    private static final long serialVersionUID = 1L;

    public int gcComputerID = -1;
    public short gcOsType;
    public String gcTSName;
    public String gcNetworkName;
    public String gcDomainName;
    public int gcClusterID = -1;
    public String gcClusterName;
    public boolean gcIsVMWareVirtualMachine;
}
