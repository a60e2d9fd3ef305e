/*
 * Renames the plan's volumes that are in state 2 in one pass, numbering them after a shared
 * prefix.
 */
package com.ibm.tpc.planner.storage.volume;

import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;

/**
 * Changes to a plan that the console asks for after the planner advised it.
 */
public class PlannerDataUtil {

    /** Names the new volumes (virtual disks when virtualized) of the plan prefix1, prefix2, ... in turn. */
    public static void updateVolumePrefix(PlannerData plan, String prefix, boolean virtualized) {
        Planner_StorageVolume[] volumes = virtualized ? plan.getAllSVCVdisks() : plan.getAllStorageVolumes();
        int n = 0;
        for (Planner_StorageVolume v : volumes) {
            // Without virtualization, virtual disks found among the storage volumes are left
            // alone. n counts only renamed volumes, so with prefix vol three matches become vol1,
            // vol2 and vol3, and a null prefix gives 1, 2 and 3.
            if (v.getState() == 2 && (virtualized || !(v instanceof Planner_SVCVdisk)))
                v.setName((prefix == null ? "" : prefix) + (++n));
        }
    }
}
