/*
 * A serializable bean with one settable agent name; toString reads "zone control through" followed
 * by the name, which shows as "null" until setAgentName is called.
 */
package com.syrerio.sanmgmt.tsanm.zone.data;

import java.io.Serializable;

/**
 * Whether and through what a fabric's zoning can be controlled: the agent (zone data source)
 * that does it.
 */
public class ZoneCapabilities implements Serializable {

    private static final long serialVersionUID = 1L;

    private String agentName;

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String toString() {
        return "zone control through " + agentName;
    }
}
