/*
 * Read-only link from a Planner_ZoneSet to a Planner_Zone, with its own action code.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A zone of a plan in its zone set; action 2 add.
 */
public class Planner_ZoneSet2Zone implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int action;
    private Planner_ZoneSet zoneSet;
    private Planner_Zone zone;

    public int getAction() {
        return action;
    }

    public Planner_ZoneSet getZoneSet() {
        return zoneSet;
    }

    public Planner_Zone getZone() {
        return zone;
    }
}
