/*
 * Copies volume sizes from a plan into the console's topology model.
 */
package com.ibm.tpc.server.guireq.planner;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;

/**
 * Brings what the planner found when it mapped the configuration back into the console's input
 * model: the size of each volume of the model that the plan holds.
 */
public class SyncMapConfigResults {

    public static void doIt(GraphModel model, PlannerData plan, int mode) {
        // A null model or plan makes this do nothing.
        if (model == null || plan == null)
            return;
        for (Planner_StorageVolume v : plan.getAllStorageVolumes()) {
            // Model entities are looked up by the key volume: plus the plan volume's id. A missing
            // entity, one that is not a GraphVolume, or a plan volume without a size is skipped,
            // leaving the model's capacity as it was.
            Object entity = model.get(new GraphVolume.ID("volume:" + v.getId()));
            if (entity instanceof GraphVolume && v.getSize() != null)
                ((GraphVolume) entity).setCapacity(v.getSize());
        }
    }
}
