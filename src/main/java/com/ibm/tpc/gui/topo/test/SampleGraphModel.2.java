package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2SwitchFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2SwitchPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitchFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitchPerf;

import java.io.Serializable;

/**
 * Sample graph model: builds sample switches, their FC ports, performance
 * records, and the links between them.
 */
public class SampleGraphModel extends GraphModel implements Serializable {

	private GraphFabric fabric0;
	private GraphFabric.ID fabric0ID;

	private GraphFabric fabric1;
	private GraphFabric.ID fabric1ID;

	private GraphFabric.ID fabric3ID;

	private GraphFabric.ID fabric4ID;

	// Switch 0
	private GraphSwitch.ID sw0ID;
	/**
	 * Holds the GraphFCPort objects of switch 0 in port-number order. Other switches pick link
	 * endpoints from it by index.
	 */
	private java.util.Vector sw0FCPortV = new java.util.Vector();
	/**
	 * Index of the next sw0 port not yet used by an inter-switch link. It only grows.
	 */
	private int sw0FCPortCount = 0;

	//Switch 1
	private GraphSwitch sw1;
	private GraphSwitch.ID sw1ID;
	private java.util.Vector sw1FCPortV = new java.util.Vector();
	private int sw1FCPortCount = 0;

	//Switch 2
	private GraphSwitch sw2;
	private GraphSwitch.ID sw2ID;
	private java.util.Vector sw2FCPortV = new java.util.Vector();

	//Switch 3
	private GraphSwitch sw3;
	private GraphSwitch.ID sw3ID;
	private java.util.Vector sw3FCPortV = new java.util.Vector();

	private GraphSwitch sw4;
	private GraphSwitch.ID sw4ID;
	private java.util.Vector sw4FCPortV = new java.util.Vector();

	/**
	 * The two directions of the single sw0-sw1 link. They are kept in fields and are not put into
	 * the model here.
	 */
	private GraphDataPathHop sw0sw1Hop;
	private GraphDataPathHop sw1sw0Hop;



        /**
         * Must run after switch 0 and fabric 0 exist. It reads fabric0, sw0ID and sw0FCPortV, and
         * an empty sw0FCPortV makes the get below throw ArrayIndexOutOfBoundsException.
         */
        private void generateSwitch1() {
            String wwn = generateWWN();
            String swIDStr = "sw" + generateSwitchID();

            sw1 = new GraphSwitch(swIDStr);
            sw1ID = (GraphSwitch.ID)sw1.getEntityID();
            sw1.setDisplayName(wwn);
            sw1.setWWN(wwn);
            sw1.setVendor("Brocade");
            sw1.setModel("2106");
            sw1.setSerialNumber("56666");
            sw1.setIPAddress("203.0.113.25");
            sw1.setVersion("1.2");
            sw1.setElementManager("http://203.0.113.25");
            sw1.setHealthStatus(GraphModelConstant.STATUS_WARNING);

            sw1.setUDP1("B3-251");
            sw1.setUDP2("Alex");

            java.util.Vector fabricIDV = new java.util.Vector();

            put(sw1);

            // Relation IDs join the two endpoint IDs with "+", so they are unique as long as each
            // pair is linked at most once.
            String fabricID = fabric0.getEntityID().getID() + "+" + sw1ID.getID();
            GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabricID);
            fabric_sw.setFabricID(fabric0ID);
            fabric_sw.setSwitchID(sw1ID);
            fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_sw);
            fabricIDV.add(fabric0ID);

            // add ports
            for (int i = 0; i < 64; i++) {
                // Every port gets a fresh WWN. The same string serves as its entity ID, name and
                // display name, and also keys its perf record.
                wwn = generateWWN();
                GraphFCPort fcport = new GraphFCPort(wwn);
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                fcport.setDisplayName(wwn);
                fcport.setName(wwn);
                // Four ports per slot. Port 13 is slot 3, index 1, and the 64 ports fill slots 0
                // to 15.
                fcport.setSlot(""+i/4);
                fcport.setIndex(""+i%4);
                fcport.setPortNumber(String.valueOf(i));
                // Fixed non-normal ports give the view something to show: port 1 is critical,
                // ports 11 and 13 are warning. The perf record below uses the same indexes and
                // statuses.
                if (i == 1) {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else if (i == 13 || i == 11) {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                } else {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(fcport);
                sw1FCPortV.add(fcport);

                GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw1ID.getID()+"+"+fcportID.getID());
                sw_fcport.setSwitchID(sw1ID);
                sw_fcport.setFCPortID(fcportID);
                sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(sw_fcport);

                // perf
                GraphSwitchFCPortPerf perf = new GraphSwitchFCPortPerf(wwn);
                GraphSwitchFCPortPerf.ID perfID = (GraphSwitchFCPortPerf.ID)perf.getEntityID();
                // Perf values follow the port status. The critical port reports all zero rates,
                // and the warning ports report lower rates than the normal 800/80/40/10.
                if (i == 1) {
                    perf.setPacketRateRx(new Double(0.0));
                    perf.setPacketRateTx(new Double(0.0));
                    perf.setDataRateRx(new Double(0.0));
                    perf.setDataRateTx(new Double(0.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else if (i == 13 || i == 11) {
                    perf.setPacketRateRx(new Double(400.0));
                    perf.setPacketRateTx(new Double(60.0));
                    perf.setDataRateRx(new Double(20.0));
                    perf.setDataRateTx(new Double(2.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                } else {
                    perf.setPacketRateRx(new Double(800.0));
                    perf.setPacketRateTx(new Double(80.0));
                    perf.setDataRateRx(new Double(40.0));
                    perf.setDataRateTx(new Double(10.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(perf);

                GraphFCPort2SwitchFCPortPerf fcport_perf = new GraphFCPort2SwitchFCPortPerf(fcportID.getID()
                        +"+"+perfID.getID());
                fcport_perf.setFCPortID(fcportID);
                fcport_perf.setSwitchFCPortPerfID(perfID);
                fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(fcport_perf);
            }

            //perf
            GraphSwitchPerf perf = new GraphSwitchPerf(sw1.getWWN());
            // The switch perf record is keyed by the switch WWN. It is marked warning while its
            // relation stays normal.
            GraphSwitchPerf.ID perfID = (GraphSwitchPerf.ID)perf.getEntityID();
            perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            put(perf);
            GraphSwitch2SwitchPerf sw_perf = new GraphSwitch2SwitchPerf(sw1ID.getID()
                    +"+"+perfID.getID());
            sw_perf.setSwitchID(sw1ID);
            sw_perf.setSwitchPerfID(perfID);
            sw_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_perf);

            //port-port
            GraphSwitch2Switch sw0_sw1 = new GraphSwitch2Switch(sw0ID.getID()+"+"+sw1ID.getID());
            // Switch-level link. The port-level link below connects one port on each of these two
            // switches.
            sw0_sw1.setSwitch1ID(sw0ID);
            sw0_sw1.setSwitch2ID(sw1ID);
            sw0_sw1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw0_sw1);

            // Each inter-switch link takes the next unused port on each side. The counter is read,
            // then advanced, so a second link from switch 0 would use port 1 rather than port 0
            // again.
            GraphFCPort.ID sw0PortID = (GraphFCPort.ID)((GraphFCPort)sw0FCPortV.get(sw0FCPortCount)).getEntityID();
            sw0FCPortCount++;
            GraphFCPort.ID sw1PortID = (GraphFCPort.ID)((GraphFCPort)sw1FCPortV.get(sw1FCPortCount)).getEntityID();
            sw1FCPortCount++;
            GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(sw0PortID.getID()
                    + "+" +sw1PortID.getID());
            GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
            fcport2fcport.setFCPort1ID(sw0PortID);
            fcport2fcport.setFCPort2ID(sw1PortID);
            fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport2fcport);

            //path
            sw0sw1Hop = new GraphDataPathHop(fcport2fcportID.getID()+"-0");
            // Forward hop from sw0's port to sw1's port over the same link ID. The "-0" suffix
            // keeps its ID apart from the reverse hop.
            sw0sw1Hop.setDisplayName("hop("+sw0PortID.getID()+"->"+sw1PortID.getID());
            sw0sw1Hop.setHealthStatus(fcport2fcport.getHealthStatus());
            sw0sw1Hop.setFromParentID(sw0ID);
            sw0sw1Hop.setFromEntityID(sw0PortID);
            sw0sw1Hop.setLinkID(fcport2fcportID);
            sw0sw1Hop.setToParentID(sw1ID);
            sw0sw1Hop.setToEntityID(sw1PortID);


            // Reverse hop over the same link, with from and to swapped. Its "-1" suffix keeps the
            // ID unique, and its health is copied from the link just like the forward hop.
            sw1sw0Hop = new GraphDataPathHop(fcport2fcportID.getID()+"-1");
            sw1sw0Hop.setDisplayName("hop("+sw1PortID.getID()+"->"+sw0PortID.getID());
            sw1sw0Hop.setHealthStatus(fcport2fcport.getHealthStatus());
            sw1sw0Hop.setFromParentID(sw1ID);
            sw1sw0Hop.setFromEntityID(sw1PortID);
            sw1sw0Hop.setLinkID(fcport2fcportID);
            sw1sw0Hop.setToParentID(sw0ID);
            sw1sw0Hop.setToEntityID(sw0PortID);

        }

        /**
         * Needs fabric1 and fabric1ID set first. It builds 288 ports, each with a perf record,
         * plus one switch perf record.
         */
        private void generateSwitch2() {
            String wwn = generateWWN();
            String swIDStr = "sw" + generateSwitchID();

            sw2 = new GraphSwitch(swIDStr);
            sw2ID = (GraphSwitch.ID)sw2.getEntityID();
            sw2.setDisplayName("I have a very long long long long long long long name");
            sw2.setWWN(wwn);
            sw2.setVendor("Cisco");
            sw2.setModel("3532");
            sw2.setSerialNumber("56666");
            sw2.setIPAddress("203.0.113.1");
            sw2.setVersion("5.3.3");
            sw2.setElementManager("http://203.0.113.1");
            sw2.setHealthStatus(GraphModelConstant.STATUS_WARNING);

            sw2.setUDP1("G1-200");
            sw2.setUDP2("Robin");

            java.util.Vector fabricIDV = new java.util.Vector();

            put(sw2);

            String fabricID = fabric1.getEntityID().getID() + "+" + sw2ID.getID();
            GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabricID);
            fabric_sw.setFabricID(fabric1ID);
            fabric_sw.setSwitchID(sw2ID);
            fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_sw);
            fabricIDV.add(fabric1ID);

            // add ports
            for (int i = 0; i < 288; i++) {
                // Port 47 is critical and ports 16 and 43 are warning. In this loop the perf
                // record's critical index is 46, so the port and perf statuses agree only for 16
                // and 43.
                wwn = generateWWN();
                GraphFCPort fcport = new GraphFCPort(wwn);
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                fcport.setDisplayName(wwn);
                fcport.setName(wwn);
                fcport.setPortNumber(String.valueOf(i));
                if (i == 47) {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else if (i == 43 || i == 16) {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                } else {
                fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(fcport);
                sw2FCPortV.add(fcport);

                GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw2ID.getID()+"+"+fcportID.getID());
                sw_fcport.setSwitchID(sw2ID);
                sw_fcport.setFCPortID(fcportID);
                sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(sw_fcport);

                // perf
                GraphSwitchFCPortPerf perf = new GraphSwitchFCPortPerf(wwn);
                GraphSwitchFCPortPerf.ID perfID = (GraphSwitchFCPortPerf.ID)perf.getEntityID();
                if (i == 46) {
                    perf.setPacketRateRx(new Double(0.0));
                    perf.setPacketRateTx(new Double(0.0));
                    perf.setDataRateRx(new Double(0.0));
                    perf.setDataRateTx(new Double(0.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else if (i == 43 || i == 16) {
                    perf.setPacketRateRx(new Double(5.0));
                    perf.setPacketRateTx(new Double(3.0));
                    perf.setDataRateRx(new Double(20.0));
                    perf.setDataRateTx(new Double(10.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                } else {
                    perf.setPacketRateRx(new Double(800.0));
                    perf.setPacketRateTx(new Double(80.0));
                    perf.setDataRateRx(new Double(40.0));
                    perf.setDataRateTx(new Double(10.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(perf);

                GraphFCPort2SwitchFCPortPerf fcport_perf = new GraphFCPort2SwitchFCPortPerf(fcportID.getID()
                        +"+"+perfID.getID());
                fcport_perf.setFCPortID(fcportID);
                fcport_perf.setSwitchFCPortPerfID(perfID);
                fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(fcport_perf);
            }

            //perf
            GraphSwitchPerf perf = new GraphSwitchPerf(sw2.getWWN());
            GraphSwitchPerf.ID perfID = (GraphSwitchPerf.ID)perf.getEntityID();
            perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            put(perf);
            GraphSwitch2SwitchPerf sw_perf = new GraphSwitch2SwitchPerf(sw2ID.getID()
                    +"+"+perfID.getID());
            sw_perf.setSwitchID(sw2ID);
            sw_perf.setSwitchPerfID(perfID);
            sw_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_perf);
        }

        /**
         * Needs fabric3ID set first. This switch gets 256 ports and only port relations: no port
         * or switch perf records are created.
         */
        private void generateSwitch3() {
            String wwn = generateWWN();
            String swIDStr = "sw" + generateSwitchID();

            sw3 = new GraphSwitch(swIDStr);
            sw3ID = (GraphSwitch.ID)sw3.getEntityID();
            sw3.setDisplayName("many ports");
            sw3.setWWN(wwn);
            sw3.setVendor("Cisco");
            sw3.setModel("MDS 9206");
            sw3.setSerialNumber("999");
            sw3.setIPAddress("203.0.113.10");
            sw3.setVersion("3.2");
            sw3.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);

            java.util.Vector fabricIDV = new java.util.Vector();

            put(sw3);

            String fabricID = fabric3ID.getID() + "+" + sw3ID.getID();
            GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabricID);
            fabric_sw.setFabricID(fabric3ID);
            fabric_sw.setSwitchID(sw3ID);
            fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_sw);
            fabricIDV.add(fabric3ID);

            // add ports
            for (int i = 0; i < 256; i++) {
                // Every port here is normal, so any non-normal state shown for this switch comes
                // from its own critical status alone.
                wwn = generateWWN();
                GraphFCPort fcport = new GraphFCPort(wwn);
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                fcport.setDisplayName(wwn);
                fcport.setName(wwn);
                fcport.setPortNumber(String.valueOf(i));
                fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(fcport);
                sw3FCPortV.add(fcport);

                GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw3ID.getID()+"+"+fcportID.getID());
                sw_fcport.setSwitchID(sw3ID);
                sw_fcport.setFCPortID(fcportID);
                sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(sw_fcport);
            }
        }

        /**
         * Must run after generateSwitch3. It reads sw3 for the parent WWN and takes ports from
         * sw3FCPortV, and it needs fabric4ID set.
         */
        private void generateSwitch4() {
            String wwn = generateWWN();
            String swIDStr = "sw" + generateSwitchID();

            sw4 = new GraphSwitch(swIDStr);
            sw4ID = (GraphSwitch.ID)sw4.getEntityID();
            sw4.setDisplayName(wwn);
            sw4.setWWN(wwn);
            sw4.setVendor("Cisco");
            sw4.setModel("MDS 9206");
            sw4.setSerialNumber("999");
            sw4.setIPAddress("203.0.113.10");
            sw4.setVersion("3.2");
            // The parent value is taken from sw3's display name, not from sw3's WWN.
            sw4.setParentWWN(sw3.getDisplayName());
            sw4.setHealthStatus(GraphModelConstant.STATUS_MISSING);

            java.util.Vector fabricIDV = new java.util.Vector();

            put(sw4);

            String fabricID = fabric4ID.getID() + "+" + sw4ID.getID();
            GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabricID);
            fabric_sw.setFabricID(fabric4ID);
            fabric_sw.setSwitchID(sw4ID);
            fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_sw);
            fabricIDV.add(fabric4ID);

            // share the first ports of switch 3
            for (int i = 0; i < 16; i++) {
                // The first 16 of switch 3's 256 ports are reused here, not created. They are not
                // put again, so each stays one entity with two GraphSwitch2FCPort relations, one
                // to sw3 and one to sw4.
                GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                sw4FCPortV.add(fcport);

                // The switch part of the ID is sw4's, so these relations do not collide with sw3's
                // relations for the same ports.
                GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw4ID.getID()+"+"+fcportID.getID());
                sw_fcport.setSwitchID(sw4ID);
                sw_fcport.setFCPortID(fcportID);
                sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(sw_fcport);
            }
        }
}
