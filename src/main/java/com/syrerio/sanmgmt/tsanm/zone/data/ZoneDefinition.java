/*
 * Collects a fabric's zone sets and zones in two settable arrays, and toString lists them one per
 * line, all sets first and then all zones.
 */
package com.syrerio.sanmgmt.tsanm.zone.data;

import java.io.Serializable;

/**
 * The zoning of a fabric: its zone sets and zones.
 */
public class ZoneDefinition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both start empty, so toString works and prints nothing before any setter is called.
     */
    private ZoneSet[] zoneSets = new ZoneSet[0];
    private Zone[] zones = new Zone[0];

    public ZoneSet[] getZoneSets() {
        return zoneSets;
    }

    public void setZoneSets(ZoneSet[] zoneSets) {
        this.zoneSets = zoneSets;
    }

    public Zone[] getZones() {
        return zones;
    }

    public void setZones(Zone[] zones) {
        this.zones = zones;
    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        // An active set "S" with zones z1 and z2 prints as "zone set S (active): [z1, z2]".
        for (ZoneSet zs : zoneSets)
            b.append("zone set ").append(zs.getName()).append(zs.isActive() ? " (active)" : "").append(": ")
                .append(java.util.Arrays.toString(zs.getZoneNames())).append('\n');
        for (Zone z : zones)
            b.append("zone ").append(z.getName()).append(": ").append(java.util.Arrays.toString(z.getMembers())).append('\n');
        return b.toString();
    }
}
