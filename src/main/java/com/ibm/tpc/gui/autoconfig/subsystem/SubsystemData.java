/*
 * An immutable record of one existing subsystem: the constructor sets all four fields once, and
 * the getters return them unchanged. Because the class is Serializable, credentialStatus must also
 * be serializable when an instance is written out.
 */
package com.ibm.tpc.gui.autoconfig.subsystem;

import java.io.Serializable;

import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;

/**
 * An existing subsystem as the device selection lists it: name, type, address and whether its
 * credentials are in place.
 */
public class SubsystemData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String type;
    private final String ipAddr;
    private final SubsystemCredentialStatus credentialStatus;

    public SubsystemData(String name, String type, String ipAddr, SubsystemCredentialStatus credentialStatus)
    {
        this.name = name;
        this.type = type;
        this.ipAddr = ipAddr;
        this.credentialStatus = credentialStatus;
    }

    public String getName() { return name; }
    public String getType() { return type; }
    public String getipAddr() { return ipAddr; }
    public SubsystemCredentialStatus getCredentialStatus() { return credentialStatus; }
}
