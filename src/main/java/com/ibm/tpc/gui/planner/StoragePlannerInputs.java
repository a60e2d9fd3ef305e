/*
 * Serializable record of storage settings. Every field starts at its default except
 * planningTaskType, which starts at 1.
 */
package com.ibm.tpc.gui.planner;

/**
 * The storage part of a SAN planner job: volume name prefix, whether the storage is virtualized, the replication to plan,
 * the new volumes' settings.
 */
public class StoragePlannerInputs implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** 1 unless set: no replication is planned (types 2 and 3 plan replication sessions too). */
    public Integer planningTaskType = Integer.valueOf(1);
    public ResiliencyPlannerInput resiliencyPlannerInput;
    public String userDefinedVolumeLabelPrefix;
    public boolean virtualizedStorage;
    public boolean mapConfig;
    public boolean useCapacityPlanner;
    public java.util.Date startTimeForPerfAnalysis;
    public java.util.Date endTimeForPerfAnalysis;
    /** New-volume settings: total capacity in GB, number of volumes, workload and thin provisioning profile names, encryption group. */
    public Double capacity;
    public Integer lowEndNumVol;
    public String perfProfileName;
    public String thinProvisioningProfileName;
    public String encryptionGroup;

}
