/*
 * Works subsystem by subsystem. It first collects the ids already held by volumes that are not
 * new, then hands each new volume the next free number and formats it as four uppercase hex
 * digits. Any id a new volume already had is overwritten.
 */
package com.ibm.tpc.planner.storage;

import java.util.HashSet;

import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;

/**
 * Gives each new volume (state 2) of a DS8000 of a plan its volume id on the subsystem: four hex
 * digits, the logical subsystem (LSS) and the volume number in it, the lowest that no other
 * volume of the subsystem in the plan has.
 */
public class StorageVolumeIDAllocationUtil {

    public static void allocateDSVolumeID(PlannerData plan, StoragePlannerInputs inputs) {
        for (Planner_Subsystem subsystem : plan.getAllSubsystems()) {
            // A null type is skipped, and the comparison ignores case, so the lowercase form of
            // the type also qualifies.
            if (subsystem.getType() == null || !subsystem.getType().equalsIgnoreCase("DS8000"))
                continue;
            Planner_StorageVolume[] volumes = plan.getAssociatedVolumes(subsystem);
            HashSet<Integer> used = new HashSet<Integer>();
            for (Planner_StorageVolume v : volumes) {
                // New volumes are left out here, so any ids they hold are never counted as used. A
                // non-hex id throws NumberFormatException out of the method.
                if (v.getState() != 2 && v.getDsVolumeID() != null)
                    used.add(Integer.valueOf(Integer.parseInt(v.getDsVolumeID(), 16)));
            }
            // next is not reset per volume, so each search resumes where the last one ended and
            // ids come out in rising order within one subsystem.
            int next = 0;
            for (Planner_StorageVolume v : volumes) {
                if (v.getState() != 2)
                    continue;
                // For example, if used holds 0, 1 and 3, the first new volume gets 0002 and the
                // second gets 0004.
                while (used.contains(Integer.valueOf(next)))
                    next++;
                // Marks the id as taken so that a later new volume in the same loop cannot receive
                // it.
                used.add(Integer.valueOf(next));
                v.setDsVolumeID(String.format("%04X", next));
            }
        }
    }
}
