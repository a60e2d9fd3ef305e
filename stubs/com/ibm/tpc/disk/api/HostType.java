package com.ibm.tpc.disk.api;

import java.io.Serializable;

/**
 * Stand-in (device server API): a host type that a subsystem offers for volume assignments.
 */
public class HostType implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String elementName;
    private final int[] clientTypes;
    private final String[] clientDescriptions;

    public HostType(String elementName, int[] clientTypes, String[] clientDescriptions) {
        this.elementName = elementName;
        this.clientTypes = clientTypes;
        this.clientDescriptions = clientDescriptions;
    }

    public String getElementName() {
        return elementName;
    }

    public int[] getClientTypes() {
        return clientTypes;
    }

    public String[] getClientDescriptions() {
        return clientDescriptions;
    }
}
