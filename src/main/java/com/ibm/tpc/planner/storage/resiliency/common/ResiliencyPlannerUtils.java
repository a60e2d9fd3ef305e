/*
 * Builds plain-text summaries of a replication plan for the job log, and composes the session type
 * label used by the replication server. All methods are static and only read their inputs.
 */
package com.ibm.tpc.planner.storage.resiliency.common;

import com.ibm.csm.common.CopySet;
import com.ibm.tpc.gui.planner.ResiliencyPlannerInput;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_ReplicationSession;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;

/**
 * Texts of a replication plan for the job log, and the replication server's name of a session type.
 */
public class ResiliencyPlannerUtils {

    /** The session type as the replication server names it: the device family and the type. */
    public static String getCopyTypeRMStyle(boolean virtualized, boolean xiv, Integer sessionType) {
        // virtualized takes precedence over xiv: for example, (false, true, 5) gives "XIV:5",
        // (true, true, 5) gives "SVC:5", and a null session type gives "ESS:null".
        return (virtualized ? "SVC" : xiv ? "XIV" : "ESS") + ":" + sessionType;
    }

    public static String copySetDetailsToString(CopySet[] copySets) {
        StringBuffer sb = new StringBuffer();
        // A null array yields an empty string; each copy set is printed through its own toString,
        // and a null entry prints as "null".
        for (int i = 0; copySets != null && i < copySets.length; i++)
            sb.append("Copy set ").append(i).append(": ").append(copySets[i]).append('\n');
        return sb.toString();
    }

    public static String resiliencyPlanOutputToString(PlannerData plan, StoragePlannerInputs inputs) {
        StringBuffer sb = new StringBuffer();
        // The session header line appears only when both inputs and its resiliencyPlannerInput are
        // non-null; plan itself must be non-null.
        ResiliencyPlannerInput input = inputs == null ? null : inputs.resiliencyPlannerInput;
        if (input != null)
            sb.append("Session ").append(input.getSessionName()).append(" (type ").append(input.getSessionType())
                .append("), SRGs ").append(input.getPrimarySRGID()).append('/').append(input.getSecondarySRGID())
                .append('/').append(input.getTertiarySRGID()).append('\n');
        // Adds one line for each replication session and one for each volume, with the role number
        // turned into its label by Planner_StorageVolume.getVolumeRole.
        for (Planner_ReplicationSession s : plan.getAllReplicationSessions())
            sb.append("Replication session ").append(s.getName()).append(" id ").append(s.getId()).append('\n');
        for (Planner_StorageVolume v : plan.getAllStorageVolumes())
            sb.append("Volume ").append(v.getName()).append(" role ").append(Planner_StorageVolume.getVolumeRole(v.getVolumeRole()))
                .append(" state ").append(v.getState()).append('\n');
        return sb.toString();
    }
}
