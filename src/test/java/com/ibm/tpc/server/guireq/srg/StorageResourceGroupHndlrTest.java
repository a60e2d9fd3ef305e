/*
 * Exercises storage resource groups through subtypes 153 to 156 and 186, with SRGData built by
 * srg, whose members are graph entities chosen by the prefix of each member string. It creates
 * gold, platinum (holding gold) and silver (holding a subsystem numbered like gold), then
 * retrieves them as a graph or a list, checks for cycles, edits gold, has an empty group refused
 * and deletes gold. Retrieving the deleted group returns status 12.
 */
package com.ibm.tpc.server.guireq.srg;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;

import org.junit.jupiter.api.Test;

import com.ibm.tpc.gui.planner.SelectionGraphModel;
import com.ibm.tpc.gui.srg.SRGData;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.server.TestServer;

/** Storage resource groups: create 153, retrieve 154, edit 155, delete 156, cycle check 186. */
class StorageResourceGroupHndlrTest {

    /**
     * SRGData(0) has no id yet, and create assigns one. A member starting with srg: becomes a
     * group, one with pool: a pool, and any other string a subsystem.
     */
    private static SRGData srg(String name, String... members) {
        SRGData d = new SRGData(0);
        d.setName(name);
        d.creator = "ann";
        d.plannerInputs = new SelectionGraphModel();
        d.plannerInputs.plannerInputModel = new GraphModel(new GraphModel.ID("input", null));
        for (String m : members)
            d.plannerInputs.plannerInputModel.put(m.startsWith("srg:") ? new GraphSRG(m)
                : m.startsWith("pool:") ? new GraphPool(m) : new GraphSubsystem(m));
        return d;
    }

    /**
     * Steps through the enumeration of one entity type; nextElement in the update clause advances
     * without using the value.
     */
    private static int count(GraphModel model, com.ibm.tpc.gui.topo.model.GraphEntity.Type type) {
        int n = 0;
        for (Enumeration e = model.enumerate(type); e.hasMoreElements(); e.nextElement())
            n++;
        return n;
    }

    @Test
    void createRetrieveEditCheckAndDelete() throws Exception {
        Response created = TestServer.send((short) 5, (short) 153, srg("gold", "subsystem:1701", "subsystem:1702", "pool:1701"));
        assertEquals(0, created.status, created.errorMessage);
        int gold = ((SRGData) created.responseData).getID();
        // platinum's member is "srg:" plus gold's assigned id, so platinum holds gold.
        int platinum = ((SRGData) TestServer.send((short) 5, (short) 153, srg("platinum", "srg:" + gold)).responseData).getID();
        // a subsystem whose id is gold's: its group does not hold gold
        int silver = ((SRGData) TestServer.send((short) 5, (short) 153, srg("silver", "subsystem:" + gold)).responseData).getID();

        GraphModel model = (GraphModel) TestServer.send((short) 5, (short) 154, Integer.valueOf(gold)).responseData;
        // Pool 1701 shares its number with subsystem 1701, yet gold shows two subsystems and one
        // pool, since entities are told apart by type.
        assertEquals(2, count(model, GraphSubsystem.TYPE));
        assertEquals(1, count(model, GraphPool.TYPE));
        boolean listed = false;
        // Sending null instead of an id lists every group as SRGData.
        for (SRGData d : (SRGData[]) TestServer.send((short) 5, (short) 154, null).responseData)
            listed |= d.getID() == platinum && "platinum".equals(d.getName());
        assertTrue(listed);

        // platinum holds gold: gold may not take platinum in, the other way round is no circle
        assertEquals(Boolean.TRUE, TestServer.send((short) 5, (short) 186, new Integer[] { gold, platinum }).responseData);
        assertEquals(Boolean.FALSE, TestServer.send((short) 5, (short) 186, new Integer[] { platinum, gold }).responseData);

        SRGData edited = srg("gold", "subsystem:1703");
        // Setting ID to gold makes the send an edit; the member list is replaced, and gold's
        // subsystem count drops from 2 to 1.
        edited.ID = gold;
        assertEquals(0, TestServer.send((short) 5, (short) 155, edited).status);
        model = (GraphModel) TestServer.send((short) 5, (short) 154, Integer.valueOf(gold)).responseData;
        assertEquals(1, count(model, GraphSubsystem.TYPE));
        // silver still has its one subsystem after gold's edit.
        model = (GraphModel) TestServer.send((short) 5, (short) 154, Integer.valueOf(silver)).responseData;
        assertEquals(1, count(model, GraphSubsystem.TYPE));

        // a group without resources is refused
        Response empty = TestServer.send((short) 5, (short) 153, srg("none"));
        assertEquals(12, empty.status);
        assertTrue(empty.errorMessage.contains("GUI0170E"));

        // Delete takes an array of SRGData; here it holds the copy create returned, which carries
        // gold's id.
        Response deleted = TestServer.send((short) 5, (short) 156, new SRGData[] { (SRGData) created.responseData });
        assertEquals(0, deleted.status);
        assertEquals(12, TestServer.send((short) 5, (short) 154, Integer.valueOf(gold)).status);
    }
}
