/*
 * Bundles the inputs of one zoning request into a single serializable object: a guidance policy, a
 * set of validation policies, a fabric WWN, whether to use the active zone set, and a zone alias
 * prefix.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * What the planner is asked to do about zoning.
 */
public class Planner_AdviseZoningArgs implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private Planner_Policy guidancePolicy;
    private Planner_Policy[] validationPolicies;
    private String fabricWWN;
    private boolean useActiveZoneSet;
    private String zoneAliasPrefix;

    public Planner_AdviseZoningArgs(Planner_Policy guidancePolicy, Planner_Policy[] validationPolicies, String fabricWWN, boolean useActiveZoneSet, String zoneAliasPrefix) {
        this.guidancePolicy = guidancePolicy;
        // The caller's array is stored by reference and not copied, so later changes to it show up
        // here.
        this.validationPolicies = validationPolicies;
        this.fabricWWN = fabricWWN;
        this.useActiveZoneSet = useActiveZoneSet;
        this.zoneAliasPrefix = zoneAliasPrefix;
    }
}
