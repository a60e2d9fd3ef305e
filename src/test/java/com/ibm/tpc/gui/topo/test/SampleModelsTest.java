/*
 * Checks the fixed content of the two sample topology models. Entities are counted per type
 * through GraphModel.enumerate, and association links are followed through GraphModel.associator.
 * Shared helpers assert fabric0's status counters and the pool and volume layout under subsystem0,
 * which both models must share. One more test checks that a link missing its subsystem end is left
 * out of associator results.
 */
package com.ibm.tpc.gui.topo.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Pool;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.Test;

class SampleModelsTest {

    /**
     * Drains the enumeration of all entities of one type into a list, only to count them.
     */
    private static int count(GraphModel model, GraphEntity.Type type) {
        return Collections.list(model.enumerate(type)).size();
    }

    /**
     * Collects the raw ID value of each entity in enumeration order, so the assertions also check
     * the order the model hands them out.
     */
    private static List<Object> keys(Enumeration entities) {
        List<Object> keys = new ArrayList<>();
        while (entities.hasMoreElements()) {
            keys.add(((GraphEntity) entities.nextElement()).getEntityID().getID());
        }
        return keys;
    }

    /**
     * Builds the keys vol<from> through vol<to - 1>. For example, 0 and 12 give vol0 to vol11,
     * twelve keys.
     */
    private static List<Object> volumeKeys(int from, int to) {
        List<Object> keys = new ArrayList<>();
        for (int i = from; i < to; i++) keys.add("vol" + i);
        return keys;
    }

    /** fabric0 holds a normal and a warning switch, and a warning subsystem among its subsystems. */
    private static void assertFabric0Meta(GraphModel model, int subsystems) {
        GraphFabric fabric0 = (GraphFabric) model.get(new GraphFabric.ID("fabric0"));
        // The subsystem total is the caller's argument because the two models put different
        // numbers of subsystems on fabric0, while the abnormal counts are the same in both.
        assertEquals(Integer.valueOf(2), fabric0.getNumOfSwitches());
        assertEquals(Integer.valueOf(1), fabric0.getNumOfAbnormalSwitches());
        assertEquals(Integer.valueOf(subsystems), fabric0.getNumOfSubsystems());
        assertEquals(Integer.valueOf(1), fabric0.getNumOfAbnormalSubsystems());
    }

    /** subsystem0 has pool0 with the first twelve volumes and pool1 with the next fifty. */
    private static void assertSubsystem0Pools(GraphModel model) {
        // From a subsystem, the Subsystem2Pool links lead to its pools, returned here in the order
        // pool0, pool1.
        Enumeration pools = model.associator(GraphSubsystem2Pool.TYPE, new GraphSubsystem.ID("subsystem0"));
        assertEquals(List.of("pool0", "pool1"), keys(pools));
        assertEquals(volumeKeys(0, 12), keys(model.associator(GraphPool2Volume.TYPE, new GraphPool.ID("pool0"))));
        // pool1 holds vol12 to vol61, fifty volumes, directly after pool0's twelve.
        assertEquals(volumeKeys(12, 62), keys(model.associator(GraphPool2Volume.TYPE, new GraphPool.ID("pool1"))));
        // The same link type walked from the pool end leads back to the subsystem, so associator
        // works in both directions.
        assertEquals(List.of("subsystem0"), keys(model.associator(GraphSubsystem2Pool.TYPE, new GraphPool.ID("pool1"))));
    }

    @Test
    void sampleGraphModel() {
        SampleGraphModel model = new SampleGraphModel();
        assertEquals(5, count(model, GraphFabric.TYPE));
        assertEquals(10, count(model, GraphSwitch.TYPE));
        assertEquals(7, count(model, GraphSubsystem.TYPE));
        assertEquals(26, count(model, GraphPool.TYPE));
        assertEquals(3, count(model, GraphTapeLibrary.TYPE));
        // subsystem0 (warning), svc0 and hds0
        assertFabric0Meta(model, 3);
        assertSubsystem0Pools(model);
    }

    @Test
    void sampleDataPathsCrossSwitchesByInterSwitchHops() {
        // Collects the hops whose two ends both sit on switches. Any such hop is an inter-switch
        // link.
        SampleGraphModel model = new SampleGraphModel();
        // a path from a port on sw0 to a port on sw1 takes the sw0-sw1 hop
        List<Object> interSwitch = new ArrayList<>();
        for (Object hop : Collections.list(model.enumerate(GraphDataPathHop.TYPE)))
            if (((GraphDataPathHop) hop).getFromParentID() instanceof GraphSwitch.ID
                    && ((GraphDataPathHop) hop).getToParentID() instanceof GraphSwitch.ID)
                interSwitch.add(((GraphDataPathHop) hop).getEntityID().getID());
        // Only existence is asserted, not a count, so the sample may hold any number of
        // inter-switch hops.
        assertTrue(!interSwitch.isEmpty());
    }

    @Test
    void associatorSkipsALinkWithoutFarEnd() {
        // The model holds nothing but one link, and that link's subsystem end was never set.
        GraphModel model = new GraphModel(null);
        GraphSubsystem2Pool link = new GraphSubsystem2Pool("subsystem9+pool9");
        link.setPoolID(new GraphPool.ID("pool9"));
        model.put(link);
        // Walking from the pool reaches the link but has no subsystem to return, so the result is
        // an empty enumeration rather than a null entry or an exception.
        assertEquals(List.of(), keys(model.associator(GraphSubsystem2Pool.TYPE, new GraphPool.ID("pool9"))));
    }

    @Test
    void srgTestModel() {
        // The SRG model is a smaller topology but keeps the same fabric0 and subsystem0 layout,
        // and adds four SRG entities.
        SRGTestModel model = new SRGTestModel();
        assertEquals(3, count(model, GraphFabric.TYPE));
        assertEquals(3, count(model, GraphSwitch.TYPE));
        assertEquals(4, count(model, GraphSubsystem.TYPE));
        assertEquals(7, count(model, GraphPool.TYPE));
        assertEquals(3, count(model, GraphTapeLibrary.TYPE));
        assertEquals(4, count(model, GraphSRG.TYPE));
        // only subsystem0 (warning)
        assertFabric0Meta(model, 1);
        assertSubsystem0Pools(model);
    }
}
