/*
 * Serializable zoning settings. The two limits are Integer and may be null, while the flags
 * default to false and zoneGuidance to 0.
 */
package com.ibm.tpc.gui.planner;

/**
 * The zoning part of a SAN planner job.
 */
public class SecurityPlannerInputs implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    public boolean useSecurity;
    public boolean useActiveZoneSet;
    public String zoneAliasPrefix;
    public int zoneGuidance;
    public Integer maxNumZones;
    public Integer maxNumZoneMembers;
    public boolean noDifferentHbaVendors;
    public boolean noDifferentControllerTypes;

}
