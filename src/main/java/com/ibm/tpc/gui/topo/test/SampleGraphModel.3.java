package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Switch;

import java.io.Serializable;
import java.util.Vector;

/**
 * Test model that builds switches sw5 to sw8 and sw10 from sw3's ports. Each generator reads
 * fields set by earlier ones, so call order matters.
 */
public class SampleGraphModel extends GraphModel implements Serializable
{
	private GraphFabric.ID fabric4ID,fabric5ID;
	private GraphSwitch sw3;
	/**
	 * Ports are handed out by fixed index range: 16-31 to sw5, 32-47 to sw6, 48-63 to sw7, 64-95
	 * to sw8 and 96-98 to sw10. The list must therefore hold at least 99 entries.
	 */
	private Vector sw3FCPortV = new Vector();
	private GraphSwitch.ID sw4ID;
	private Vector sw4FCPortV = new Vector();
	/**
	 * Each counter is the index of the next unused port in the matching vector. Every inter-switch
	 * link takes one port from each end and advances both counters, so no port is linked twice.
	 */
	private int sw4FCPortCount = 0;
	private GraphSwitch sw10;
	private GraphSwitch.ID sw10ID;
	private Vector sw10FCPortV = new Vector();
	private int sw10FCPortCount = 0;
	private GraphSwitch sw5;
	private GraphSwitch.ID sw5ID;
	private Vector sw5FCPortV = new Vector();
	private int sw5FCPortCount = 0;
	private GraphSwitch sw6;
	private GraphSwitch.ID sw6ID;
	private Vector sw6FCPortV = new Vector();
	private int sw6FCPortCount = 0;
	private GraphSwitch sw7;
	private GraphSwitch.ID sw7ID;
	private Vector sw7FCPortV = new Vector();
	private int sw7FCPortCount = 0;
	private GraphSwitch sw8;
	private GraphSwitch.ID sw8ID;
	private Vector sw8FCPortV = new Vector();
	private int sw8FCPortCount = 0;
	/**
	 * The two directions of the single sw4-sw10 link. Only generateSwitch10 sets them.
	 */
	private GraphDataPathHop sw4sw10Hop, sw10sw4Hop;

	/**
	 * Needs sw3, sw4ID, sw4FCPortV and fabric4ID set beforehand. It advances sw4FCPortCount, so
	 * later sw4 links get a fresh port.
	 */
	private void generateSwitch10()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw10 = new GraphSwitch(swIDStr);
		sw10ID = (GraphSwitch.ID)sw10.getEntityID();
		sw10.setDisplayName(wwn);
		sw10.setWWN(wwn);
		sw10.setVendor("Cisco");
		sw10.setModel("MDS 9206");
		sw10.setSerialNumber("999");
		sw10.setIPAddress("203.0.113.11");
		sw10.setVersion("3.2");
		// The parent WWN comes from sw3's display name, so sw3 must already exist.
		sw10.setParentWWN(sw3.getDisplayName());
		sw10.setHealthStatus(GraphModelConstant.STATUS_MISSING);
		Vector fabricIDV = new Vector();
		put(sw10);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric4ID.getID()+
					"+"+sw10ID.getID());
			fabric_sw.setFabricID(fabric4ID);
			fabric_sw.setSwitchID(sw10ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric4ID);
		// Takes indices 96 to 98, three ports. elementAt throws if sw3's list is shorter.
		for(int i=96;i<99;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			// The port object is the same one held in sw3's list, so clearing its number here also
			// shows through that list.
			fcport.setPortNumber(null);
			sw10FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw10ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw10ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
		GraphSwitch2Switch sw4_sw10 = new GraphSwitch2Switch(sw4ID.getID()+
					"+"+sw10ID.getID());
		sw4_sw10.setSwitch1ID(sw4ID);
		sw4_sw10.setSwitch2ID(sw10ID);
		sw4_sw10.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw4_sw10);
		// sw4FCPortCount must still be below sw4FCPortV.size(), or get throws.
		GraphFCPort.ID sw4PortID = (GraphFCPort.ID)((GraphFCPort)sw4FCPortV.get(
				sw4FCPortCount)).getEntityID();	
		sw4FCPortCount++;
		GraphFCPort.ID sw10PortID = (GraphFCPort.ID)((GraphFCPort)sw10FCPortV.get(
				sw10FCPortCount)).getEntityID();	
		sw10FCPortCount++;
		GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(sw4PortID.getID()+
				"+"+sw10PortID.getID());
		GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
		fcport2fcport.setFCPort1ID(sw4PortID);
		fcport2fcport.setFCPort2ID(sw10PortID);
		fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport2fcport);
		
		// The -0 and -1 suffixes keep the two direction hops' IDs distinct while both name the
		// same link. Each hop copies the link's health.
		sw4sw10Hop = new GraphDataPathHop(fcport2fcportID.getID()+"-0");
		sw4sw10Hop.setDisplayName("hop("+sw4PortID.getID()+"->"+sw10PortID.getID()+")");
		sw4sw10Hop.setHealthStatus(fcport2fcport.getHealthStatus());

		sw4sw10Hop.setFromParentID(sw4ID);
		sw4sw10Hop.setFromEntityID(sw4PortID);
		sw4sw10Hop.setLinkID(fcport2fcportID);
		sw4sw10Hop.setToParentID(sw10ID);
		sw4sw10Hop.setToEntityID(sw10PortID);
		
		sw10sw4Hop = new GraphDataPathHop(fcport2fcportID.getID()+"-1");
		sw10sw4Hop.setDisplayName("hop("+sw10PortID.getID()+"->"+sw4PortID.getID()+")");
		sw10sw4Hop.setHealthStatus(fcport2fcport.getHealthStatus());
		sw10sw4Hop.setFromParentID(sw10ID);
		sw10sw4Hop.setFromEntityID(sw10PortID);
		sw10sw4Hop.setLinkID(fcport2fcportID);
		sw10sw4Hop.setToParentID(sw4ID);
		sw10sw4Hop.setToEntityID(sw4PortID);
	}
	/**
	 * Must run before generateSwitch6, 7 and 8, which read sw5ID and sw5's ports. Once all have
	 * run, sw5 uses 6 of its 16 ports: index 0 to sw6, 1 to sw7 and 2-5 to sw8.
	 */
	private void generateSwitch5()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw5 = new GraphSwitch(swIDStr);
		sw5ID = (GraphSwitch.ID)sw5.getEntityID();
		sw5.setDisplayName("Pat Doe");
		sw5.setWWN(wwn);
		sw5.setVendor("Cisco");
		sw5.setModel("MDS 9206");
		sw5.setSerialNumber("999");
		sw5.setIPAddress("203.0.113.20");
		sw5.setVersion("3.2");
		sw5.setParentWWN(sw3.getDisplayName());
		sw5.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
		sw5.setOperationalStatus(new Integer(4));
		Vector fabricIDV = new Vector();
		put(sw5);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric5ID.getID()+
					"+"+sw5ID.getID());
			fabric_sw.setFabricID(fabric5ID);
			fabric_sw.setSwitchID(sw5ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric5ID);
		// 16 ports, indices 16 to 31.
		for(int i=16;i<32;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			sw5FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw5ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw5ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
	}
	/**
	 * Needs sw5. Once all generators have run, sw6 uses 4 of its 16 ports: 0 from sw5, 1-2 from
	 * sw7 and 3 from sw8.
	 */
	private void generateSwitch6()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw6 = new GraphSwitch(swIDStr);
		sw6ID = (GraphSwitch.ID)sw6.getEntityID();
		sw6.setDisplayName("Sam Roe");
		sw6.setWWN(wwn);
		sw6.setVendor("Cisco");
		sw6.setModel("MDS 9206");
		sw6.setSerialNumber("999");
		sw6.setIPAddress("203.0.113.20");
		sw6.setVersion("3.2");
		sw6.setParentWWN(sw3.getDisplayName());
		sw6.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
		Vector fabricIDV = new Vector();
		sw6.setOperationalStatus(new Integer(32));
			put(sw6);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric5ID.getID()+
				"+"+sw6ID.getID());
			fabric_sw.setFabricID(fabric5ID);
			fabric_sw.setSwitchID(sw6ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric5ID);
		// 16 ports, indices 32 to 47.
		for(int i=32;i<48;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			sw6FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw6ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw6ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
		GraphSwitch2Switch sw5_sw6 = new GraphSwitch2Switch(sw5ID.getID()+
					"+"+sw6ID.getID());
		sw5_sw6.setSwitch1ID(sw5ID);
		sw5_sw6.setSwitch2ID(sw6ID);
		sw5_sw6.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw5_sw6);
		GraphFCPort.ID sw5PortID = (GraphFCPort.ID)((GraphFCPort)sw5FCPortV.get(
				sw5FCPortCount)).getEntityID();	
		sw5FCPortCount++;
		GraphFCPort.ID sw6PortID = (GraphFCPort.ID)((GraphFCPort)sw6FCPortV.get(
				sw6FCPortCount)).getEntityID();	
		sw6FCPortCount++;
		GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw5PortID.getID()+
				"+"+sw6PortID.getID());
		fcport_fcport.setFCPort1ID(sw5PortID);
		fcport_fcport.setFCPort2ID(sw6PortID);
		fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport_fcport);
	}
	/**
	 * Needs sw5 and sw6. sw7 uses 4 of its 16 ports: 0 with sw5, 1-2 with sw6 and 3 with sw8.
	 */
	private void generateSwitch7()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw7 = new GraphSwitch(swIDStr);
		sw7ID = (GraphSwitch.ID)sw7.getEntityID();
		sw7.setDisplayName("Lee Moss");
		sw7.setWWN(wwn);
		sw7.setVendor("Cisco");
		sw7.setModel("MDS 9206");
		sw7.setSerialNumber("999");
		sw7.setIPAddress("203.0.113.20");
		sw7.setVersion("3.2");
		sw7.setParentWWN(sw3.getDisplayName());
		sw7.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
		Vector fabricIDV = new Vector();
		sw7.setOperationalStatus(new Integer(16));
			put(sw7);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric5ID.getID()+
				"+"+sw7ID.getID());
			fabric_sw.setFabricID(fabric5ID);
			fabric_sw.setSwitchID(sw7ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric5ID);
		// 16 ports, indices 48 to 63.
		for(int i=48;i<64;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			sw7FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw7ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw7ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
		GraphSwitch2Switch sw5_sw7 = new GraphSwitch2Switch(sw5ID.getID()+
					"+"+sw7ID.getID());
		sw5_sw7.setSwitch1ID(sw5ID);
		sw5_sw7.setSwitch2ID(sw7ID);
		sw5_sw7.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw5_sw7);
		GraphFCPort.ID sw5PortID = (GraphFCPort.ID)((GraphFCPort)sw5FCPortV.get(
				sw5FCPortCount)).getEntityID();	
		sw5FCPortCount++;
		GraphFCPort.ID sw7PortID = (GraphFCPort.ID)((GraphFCPort)sw7FCPortV.get(
				sw7FCPortCount)).getEntityID();	
		sw7FCPortCount++;
		GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw5PortID.getID()+
				"+"+sw7PortID.getID());
		fcport_fcport.setFCPort1ID(sw5PortID);
		fcport_fcport.setFCPort2ID(sw7PortID);
		fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport_fcport);
		// Two parallel sw7-sw6 links. The +i suffix gives each switch-to-switch entry its own ID.
		// The port pairs already differ because both counters advance.
		for(int i=0;i<2;i++){
			GraphSwitch2Switch sw7_sw6 = new GraphSwitch2Switch(sw7ID.getID()+
					"+"+sw6ID.getID()+"+"+i);
			sw7_sw6.setSwitch1ID(sw7ID);
			sw7_sw6.setSwitch2ID(sw6ID);
			sw7_sw6.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw7_sw6);
			GraphFCPort.ID sw7PortID1 = (GraphFCPort.ID)((GraphFCPort)sw7FCPortV.get(
					sw7FCPortCount)).getEntityID();	
			sw7FCPortCount++;
			GraphFCPort.ID sw6PortID = (GraphFCPort.ID)((GraphFCPort)sw6FCPortV.get(
					sw6FCPortCount)).getEntityID();	
			sw6FCPortCount++;
			GraphFCPort2FCPort fcport_fcport1 = new GraphFCPort2FCPort(sw7PortID1.getID()+
					"+"+sw6PortID.getID());
			fcport_fcport1.setFCPort1ID(sw7PortID1);
			fcport_fcport1.setFCPort2ID(sw6PortID);
			fcport_fcport1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport_fcport1);
		}
	}
	/**
	 * Needs sw5, sw6 and sw7, and reads the counters they left. sw8 uses 6 of its 32 ports: 0-3
	 * from sw5, 4 to sw6 and 5 from sw7.
	 */
	private void generateSwitch8()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw8 = new GraphSwitch(swIDStr);
		sw8ID = (GraphSwitch.ID)sw8.getEntityID();
		sw8.setDisplayName("Kim Vale");
		sw8.setWWN(wwn);
		sw8.setVendor("Cisco");
		sw8.setModel("MDS 9206");
		sw8.setSerialNumber("999");
		sw8.setIPAddress("203.0.113.20");
		sw8.setVersion("3.2");
		sw8.setParentWWN(sw3.getDisplayName());
		sw8.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
		Vector fabricIDV = new Vector();
			put(sw8);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric5ID.getID()+
				"+"+sw8ID.getID());
			fabric_sw.setFabricID(fabric5ID);
			fabric_sw.setSwitchID(sw8ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric5ID);
		// 32 ports, indices 64 to 95.
		for(int i=64;i<96;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			sw8FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw8ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw8ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
		// Four parallel sw5-sw8 links, kept apart by the +i suffix. They take sw5 ports 2-5 after
		// sw6 and sw7 have used 0 and 1.
		for(int i=0;i<4;i++){
		GraphSwitch2Switch sw5_sw8 = new GraphSwitch2Switch(sw5ID.getID()+
					"+"+sw8ID.getID()+"+"+i);
		sw5_sw8.setSwitch1ID(sw5ID);
		sw5_sw8.setSwitch2ID(sw8ID);
		sw5_sw8.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw5_sw8);
		GraphFCPort.ID sw5PortID = (GraphFCPort.ID)((GraphFCPort)sw5FCPortV.get(
				sw5FCPortCount)).getEntityID();	
		sw5FCPortCount++;
		GraphFCPort.ID sw8PortID = (GraphFCPort.ID)((GraphFCPort)sw8FCPortV.get(
				sw8FCPortCount)).getEntityID();	
		sw8FCPortCount++;
		GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw5PortID.getID()+
				"+"+sw8PortID.getID());
		fcport_fcport.setFCPort1ID(sw5PortID);
		fcport_fcport.setFCPort2ID(sw8PortID);
		fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport_fcport);
		}
		GraphSwitch2Switch sw8_sw6 = new GraphSwitch2Switch(sw8ID.getID()+
					"+"+sw6ID.getID());
		sw8_sw6.setSwitch1ID(sw8ID);
		sw8_sw6.setSwitch2ID(sw6ID);
		sw8_sw6.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw8_sw6);
		// sw6's counter stands at 3 here, after one link from sw5 and two from sw7.
		GraphFCPort.ID sw8PortID = (GraphFCPort.ID)((GraphFCPort)sw8FCPortV.get(
				sw8FCPortCount)).getEntityID();	
		sw8FCPortCount++;
		GraphFCPort.ID sw6PortID = (GraphFCPort.ID)((GraphFCPort)sw6FCPortV.get(
				sw6FCPortCount)).getEntityID();	
		sw6FCPortCount++;
		GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw8PortID.getID()+
				"+"+sw6PortID.getID());
		fcport_fcport.setFCPort1ID(sw8PortID);
		fcport_fcport.setFCPort2ID(sw6PortID);
		fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport_fcport);
		
		// sw7's counter stands at 3 after generateSwitch7, and sw8's at 5. This link therefore
		// pairs sw7 index 3 with sw8 index 5.
		GraphSwitch2Switch sw7_sw8 = new GraphSwitch2Switch(sw7ID.getID()+
				"+"+sw8ID.getID());
		sw7_sw8.setSwitch1ID(sw7ID);
		sw7_sw8.setSwitch2ID(sw8ID);
		sw7_sw8.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw7_sw8);
					GraphFCPort.ID sw7PortID = (GraphFCPort.ID)((GraphFCPort)sw7FCPortV.get(
							sw7FCPortCount)).getEntityID();	
					sw7FCPortCount++;
					GraphFCPort.ID sw8PortID1 = (GraphFCPort.ID)((GraphFCPort)sw8FCPortV.get(
							sw8FCPortCount)).getEntityID();	
					sw8FCPortCount++;
					GraphFCPort2FCPort fcport_fcport1 = new GraphFCPort2FCPort(sw7PortID.getID()+
							"+"+sw8PortID1.getID());
					fcport_fcport1.setFCPort1ID(sw7PortID);
					fcport_fcport1.setFCPort2ID(sw8PortID1);
					fcport_fcport1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(fcport_fcport1);
	}

}
