package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Other;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphOther;
import com.ibm.tpc.gui.topo.model.bean.GraphOther2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Other;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2FCPort;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds a fixed sample topology on top of GraphModel. Every entity and relationship is registered
 * with put, and each relationship ID joins its two end IDs with "+".
 */
public class SampleGraphModel extends GraphModel implements Serializable {

    /**
     * Adds two devices to fabric0 and switch sw0. Each gets one FC port, named by a fresh WWN and
     * cabled to the next unused sw0 port. fabric0, fabric0ID, sw0ID and sw0FCPortV must be set
     * first, or line 44 throws a NullPointerException or the port lookup fails.
     */
    private void generateOtherGroup0() {
        for (int i = 0; i < 2; i++) {
            String wwn = generateWWN();
            String otherIDStr = "other" + generateOtherID();
            GraphOther other = new GraphOther(otherIDStr);
            GraphOther.ID otherID = (GraphOther.ID) other.getEntityID();
            other.setDisplayName(wwn);
            // Devices start as UNKNOWN while every link to them is NORMAL.
            other.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
            
        	other.setUDP1("B3-251");
        	other.setUDP2("Alex");
        	
            put(other);

            // Fabric2Other
            Vector fabricIDV = new Vector();

            otherGroup0V.add(other);
            GraphFabric2Other fabric_other = new GraphFabric2Other(fabric0.getEntityID().getID() + "+" + otherID.getID());
            fabric_other.setFabricID(fabric0ID);
            fabric_other.setOtherID(otherID);
            fabric_other.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_other);
            fabricIDV.add(fabric0ID);

            // Switch2Other
            GraphSwitch.ID swID = sw0ID;
            GraphSwitch2Other sw_other = new GraphSwitch2Other(swID.getID() + "+" + otherID.getID());
            sw_other.setSwitchID(swID);
            sw_other.setOtherID(otherID);
            sw_other.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_other);

            // FCPort
            Vector fcportIDV = new Vector();

            // The port is keyed by its WWN, the same string the device shows as its display name.
            // generateWWN must return a new value on every call for ports to stay distinct.
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);
            fcportIDV.add(fcportID);

            // Other2FCPort
            GraphOther2FCPort other_fcport = new GraphOther2FCPort(otherID.getID() + "+" + fcportID.getID());
            other_fcport.setOtherID(otherID);
            other_fcport.setFCPortID(fcportID);
            other_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(other_fcport);

            // FCPort2FCPort
            GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw0FCPortV.get(sw0FCPortCount)).getEntityID();
            // The cursor advances only after the lookup, so the n-th device cabled takes entry n
            // of sw0FCPortV. That vector needs at least two entries here.
            sw0FCPortCount++;
            GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
            GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();
            fcport2fcport.setFCPort1ID(swPortID);
            fcport2fcport.setFCPort2ID(fcportID);
            fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport2fcport);

            // The hop reuses the link's ID string, so each hop pairs with exactly one
            // FCPort2FCPort. It runs from the device port to the switch port, which is the reverse
            // of the link's port1/port2 order.
            GraphDataPathHop hop =
                new GraphDataPathHop(fcport2fcportID.getID().toString());
            hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");
            // Copies the link's status as it stands now. The hop does not follow later changes to
            // the link.
            hop.setHealthStatus(fcport2fcport.getHealthStatus());

            hop.setFromParentID(otherID);
            hop.setFromEntityID(fcportID);
            hop.setLinkID(fcport2fcportID);
            hop.setToParentID(swID);
            hop.setToEntityID(swPortID);
            initiatorHopH.put(fcportID, hop);
        }
    }

    private GraphFabric fabric0;
    private GraphFabric.ID fabric0ID;

    private GraphFabric fabric1;
    private GraphFabric.ID fabric1ID;

    private GraphSwitch.ID sw0ID;
    private Vector sw0FCPortV = new Vector();
    /**
     * Index of the next free port in sw0FCPortV. Each device cabled to sw0 takes one port and
     * advances it.
     */
    private int sw0FCPortCount = 0;

    private GraphSwitch.ID sw2ID;
    private Vector sw2FCPortV = new Vector();
    /**
     * Same cursor for sw2. generateTapeLibrary2 takes 2 ports and generateOtherGroup1 takes 20, so
     * sw2FCPortV needs 22 entries. The call order decides which ports each method gets.
     */
    private int sw2FCPortCount = 0;
    
    /**
     * Needs fabric1, fabric1ID, sw2ID and sw2FCPortV set before it runs. Adds one library with two
     * switch links and two FC ports.
     */
    private void generateTapeLibrary2() {
        String tapeIDStr = "tapeLibrary" + generateTapeLibraryID();
        tapeLibrary2 = new GraphTapeLibrary(tapeIDStr);
        tapeLibrary2ID = (GraphTapeLibrary.ID) tapeLibrary2.getEntityID();
        tapeLibrary2.setDisplayName("WhiteSox");
        tapeLibrary2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(tapeLibrary2);

        // Fabric2TapeLibrary
        Vector fabricIDV = new Vector();

        GraphFabric2TapeLibrary fabric1_tapeLibrary = new GraphFabric2TapeLibrary(fabric1.getEntityID().getID() + "+" + tapeLibrary2ID.getID());
        fabric1_tapeLibrary.setFabricID(fabric1ID);
        fabric1_tapeLibrary.setTapeLibraryID(tapeLibrary2ID);
        fabric1_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric1_tapeLibrary);

        fabricIDV.add(fabric1ID);

        // Switch2TapeLibrary
        for (int j = 0; j < 2; j++) {
            // The loop index keeps the two switch-to-library IDs distinct. Without it both would
            // be "switch+library".
            GraphSwitch2TapeLibrary sw2_tapeLibrary = new GraphSwitch2TapeLibrary(sw2ID.getID() + "+" + tapeLibrary2ID.getID() + "+" + j);
            sw2_tapeLibrary.setSwitchID(sw2ID);
            sw2_tapeLibrary.setTapeLibraryID(tapeLibrary2ID);
            sw2_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw2_tapeLibrary);
        }

        // FCPort
        for (int j = 0; j < 2; j++) {
            String wwn = generateWWN();

            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);

            // TapeLibrary2FCPort
            GraphTapeLibrary2FCPort tapeLibrary_fcport = new GraphTapeLibrary2FCPort(tapeLibrary2ID.getID() + "+" + fcportID.getID());
            tapeLibrary_fcport.setTapeLibraryID(tapeLibrary2ID);
            tapeLibrary_fcport.setFCPortID(fcportID);
            tapeLibrary_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tapeLibrary_fcport);

            // FCPort2FCPort
            GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw2FCPortV.get(sw2FCPortCount)).getEntityID();
            sw2FCPortCount++;
            GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
            fcport_fcport.setFCPort1ID(swPortID);
            fcport_fcport.setFCPort2ID(fcportID);
            fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport_fcport);
        }
    }

    private GraphTapeLibrary tapeLibrary2;
    private GraphTapeLibrary.ID tapeLibrary2ID;

    /**
     * Devices from generateOtherGroup0, in creation order.
     */
    private Vector otherGroup0V = new Vector();
    /**
     * Adds twenty devices on fabric1 and sw2, each with one port cabled to the next free sw2 port.
     * Unlike group 0, these get no data-path hop.
     */
    private void generateOtherGroup1() {
        for (int i = 0; i < 20; i++) {
            String wwn = generateWWN();
            String otherIDStr = "other" + generateOtherID();
            GraphOther other = new GraphOther(otherIDStr);
            GraphOther.ID otherID = (GraphOther.ID) other.getEntityID();
            other.setDisplayName(wwn);
            other.setUDP2("Jordan");
            other.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
            put(other);

            // Fabric2Other
            Vector fabricIDV = new Vector();

            other1V.add(other);
            GraphFabric2Other fabric_other = new GraphFabric2Other(fabric1.getEntityID().getID() + "+" + otherID.getID());
            fabric_other.setFabricID(fabric1ID);
            fabric_other.setOtherID(otherID);
            fabric_other.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_other);
            fabricIDV.add(fabric0ID);

            // Switch2Other
            GraphSwitch2Other sw_other = new GraphSwitch2Other(sw2ID.getID() + "+" + otherID.getID());
            sw_other.setSwitchID(sw2ID);
            sw_other.setOtherID(otherID);
            sw_other.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_other);

            // FCPort
            Vector fcportIDV = new Vector();

            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);
            fcportIDV.add(fcportID);

            // Other2FCPort
            GraphOther2FCPort other_fcport = new GraphOther2FCPort(otherID.getID() + "+" + fcportID.getID());
            other_fcport.setOtherID(otherID);
            other_fcport.setFCPortID(fcportID);
            other_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(other_fcport);

            // FCPort2FCPort
            GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw2FCPortV.get(sw2FCPortCount)).getEntityID();
            sw2FCPortCount++;
            GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
            fcport_fcport.setFCPort1ID(swPortID);
            fcport_fcport.setFCPort2ID(fcportID);
            fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport_fcport);
        }
    }
    /**
     * Devices from generateOtherGroup1, in creation order.
     */
    private Vector other1V = new Vector();

    

    /**
     * Maps an initiator FC port ID to its GraphDataPathHop. Only generateOtherGroup0 fills it.
     */
    private Hashtable initiatorHopH = new Hashtable();

}
