package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Controller;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2HBA;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphController;
import com.ibm.tpc.gui.topo.model.bean.GraphController2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphController2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Disk;

import java.io.Serializable;

/**
 * Sample topology for the graph view: one fabric, two switches, a group of computers and their
 * HBAs, controllers, FC ports, disks and volumes, all wired together by link entities keyed as
 * "idA+idB". Before any generation step runs, the fabric and switch IDs, the switch port vectors
 * and the subsystem volume vector must already be filled.
 */
public class SampleGraphModel extends GraphModel implements Serializable {
	private GraphFabric.ID fabric0ID;

	private GraphSwitch.ID sw0ID;
	/**
	 * The counter next to each vector points to the next unused entry. Each computer takes one
	 * entry and the counters are never reset, so a second pass continues where the first one
	 * stopped.
	 */
	private java.util.Vector sw0FCPortV = new java.util.Vector();
	private int sw0FCPortCount = 0;

	private GraphSwitch.ID sw1ID;
	private java.util.Vector sw1FCPortV = new java.util.Vector();
	private int sw1FCPortCount = 0;

	private java.util.Vector subsystem0Volume1V = new java.util.Vector();
	private int subsystem0Volume1Count = 0;

	private java.util.Vector computerGroup1V = new java.util.Vector();

	/** GraphHop for each initiator */
	private java.util.Hashtable initiatorHopH = new java.util.Hashtable();

	private int diskCount = 0;
	/**
	 * Builds six computers, each showing a different health case by index: 0 warning, 1 critical,
	 * 2 and 3 missing, 4 unknown, 5 normal. The UDP3 text describes the case for indices 0 to 3.
	 */
	private void generateComputerGroup1()
	{
		for (int i = 0; i < 6; i++) {
			String computerIDStr = "computer"+generateComputerID();
			GraphComputer computer = new GraphComputer(computerIDStr);
			GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID();
			computer.setDisplayName("score"+i+".lab.example");
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType("Windows2000");
			computer.setOSVersion("Adv4");
			computer.setHostname("score"+i+".lab.example");
			computer.setIPAddress("203.0.113."+i);
			computer.setGUID("tivoli-score-"+i);
			computer.setAgentsInstalled("{data}");
			computer.setUDP1("B2-225");
			computer.setUDP2("Jordan");
			if (i==0) computer.setUDP3("Slow Switch FCPort");
			else if (i==1) computer.setUDP3("Faulty Memory");
			else if (i==2 || i==3) computer.setUDP3("Offline Computer");
			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.FALSE);
			// Keep this status mapping in step with the UDP3 text above and with the link statuses
			// below, or the graph shows a reason that does not match the colour.
			if (i==0) computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else if (i==1) computer.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else if (i==2 || i==3) computer.setHealthStatus(GraphModelConstant.STATUS_MISSING);
			else if (i==4) computer.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
			else computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

			// fabric connections
			java.util.Vector fabricIDV = new java.util.Vector();

			put(computer);
			computerGroup1V.add(computer);

			// ********** Computer Connections **********
			// Computers and Fabric
			GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0ID.getID()+"+"+computerID.getID());
			fabric_computer.setFabricID(fabric0ID);
			fabric_computer.setComputerID(computerID);
			if (i==0) fabric_computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else if (i==2 || i==3) fabric_computer.setHealthStatus(GraphModelConstant.STATUS_MISSING);
			else fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_computer);

			fabricIDV.add(fabric0ID);

			// Computers and Switch0
			GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw0ID.getID()+"+"+computerID.getID());
			sw_computer.setSwitchID(sw0ID);
			sw_computer.setComputerID(computerID);
			if (i==0) sw_computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else if (i==2 || i==3) sw_computer.setHealthStatus(GraphModelConstant.STATUS_MISSING);
			else sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_computer);

			// Computers and Switch1
			sw_computer = new GraphSwitch2Computer(sw1ID.getID()+"+"+computerID.getID());
			sw_computer.setSwitchID(sw1ID);
			sw_computer.setComputerID(computerID);
			// Only the switch0 side is degraded for computer 0, so its switch1 link stays normal
			// while the switch0 link is a warning.
			if (i==0) sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			else if (i==2 || i==3) sw_computer.setHealthStatus(GraphModelConstant.STATUS_MISSING);
			else sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_computer);

			// Maps each controller ID to the FC port IDs of that controller for this computer
			// only. The disk loop reads it back to attach disks to every port of the FC
			// controller.
			java.util.Hashtable fcportIDVH = new java.util.Hashtable();	// Hashtable of fcport for each controller
			GraphController.ID controllerID1 = null;
			{
				// generate HBA
				String hbawwn = generateWWN();
				GraphHBA hba = new GraphHBA(hbawwn);
				GraphHBA.ID hbaID = (GraphHBA.ID)hba.getEntityID();
				hba.setDisplayName(hbawwn);
				hba.setWWN(hbawwn);
				if (i==2 || i==3) hba.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				hba.setVendor("qlogic");
				hba.setModel("qla2300");
				hba.setSerialNumber("serial# 12345");
				hba.setFirmwareVersion("firmware 123");
				hba.setDriverName("driver name abc");
				hba.setDriverVersion("driver 1.3");
				hba.setAPIVersion("api 1.2");
				put(hba);

				// add Computer, HBA
				GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID()+"+"+hbaID.getID());
				computer_hba.setComputerID(computerID);
				computer_hba.setHBAID(hbaID);
				if (i==2 || i==3) computer_hba.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer_hba);

				// controller
				String controllerWWN = generateWWN();
				GraphController controller = new GraphController(controllerWWN);
				GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
				controller.setDisplayName(controllerWWN);
				controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(controller);
				controllerID1 = controllerID;

				GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
				computer_controller.setComputerID(computerID);
				computer_controller.setControllerID(controllerID);
				put(computer_controller);

				java.util.Vector fcportIDV = new java.util.Vector();
				fcportIDVH.put(controllerID, fcportIDV);

				// controller fcport
				String wwn = generateWWN();
				GraphFCPort fcport = new GraphFCPort(wwn);
				GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
				fcport.setDisplayName(wwn);
				fcport.setName(wwn);
				if (i==2 || i==3) fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport);

				fcportIDV.add(fcportID);

				// switch fcport via switch0
				GraphSwitch.ID swID = sw0ID;
				// Takes the next free switch0 port. Six computers use six ports from each switch
				// vector, and Vector.get throws if a vector holds fewer entries.
				GraphFCPort.ID swPortID = (GraphFCPort.ID)((GraphFCPort)sw0FCPortV.get(sw0FCPortCount++)).getEntityID();
				// FCPort1 is the switch port and FCPort2 is the computer port. The link ID follows
				// the same order.
				GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
				GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
				fcport2fcport.setFCPort1ID(swPortID);
				fcport2fcport.setFCPort2ID(fcportID);
				if (i==0) fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
				else if (i==2 || i==3) fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport2fcport);

				// create data path hop
				GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop("+fcportID.getID()+"->"+swPortID.getID()+")");
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(computerID);
				hop.setFromEntityID(fcportID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(swID);
				hop.setToEntityID(swPortID);
				// store hop for initiator
				initiatorHopH.put(fcportID, hop);

				// controller fcport
				wwn = generateWWN();
				fcport = new GraphFCPort(wwn);
				fcportID = (GraphFCPort.ID)fcport.getEntityID();
				fcport.setDisplayName(wwn);
				fcport.setName(wwn);
				if (i==2 || i==3) fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport);

				fcportIDV.add(fcportID);

				// switch fcport via switch1
				swID = sw1ID;
				swPortID = (GraphFCPort.ID)((GraphFCPort)sw1FCPortV.get(sw1FCPortCount++)).getEntityID();
				fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
				fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
				fcport2fcport.setFCPort1ID(swPortID);
				fcport2fcport.setFCPort2ID(fcportID);
				if (i==2 || i==3) fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport2fcport);

				// create data path hop
				hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop("+fcportID.getID()+"->"+swPortID.getID()+")");
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(computerID);
				hop.setFromEntityID(fcportID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(swID);
				hop.setToEntityID(swPortID);
				// store hop for initiator
				initiatorHopH.put(fcportID, hop);

				// Both ports belong to the one FC controller and the one HBA, so each port is
				// linked to the controller, the computer and the HBA.
				for (int k = 0; k < fcportIDV.size(); k++) {
					fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);

					// controller and fcport
					GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID()+"+"+fcportID.getID());
					controller2fcport.setControllerID(controllerID);
					controller2fcport.setFCPortID(fcportID);
					put(controller2fcport);

					// computer and fcport(s)
					GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID.getID());
					computer_fcport.setComputerID(computerID);
					computer_fcport.setFCPortID(fcportID);
					computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer_fcport);

					// hba and fcport(s)
					GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID.getID());
					hba_fcport.setHBAID(hbaID);
					hba_fcport.setFCPortID(fcportID);
					hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(hba_fcport);
				}

			}

			GraphController.ID controllerID2 = null;
			{	// create internal controller
				// Every computer gets a controller with this same ID string. Only the
				// computer-to-controller link IDs and the per-computer map entry differ between
				// computers.
				String controllerIDStr = "SCSI";

				GraphController controller = new GraphController(controllerIDStr);
				GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
				controller.setDisplayName(controllerIDStr);
				controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(controller);
				controllerID2 = controllerID;

				GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
				computer_controller.setComputerID(computerID);
				computer_controller.setControllerID(controllerID);
				put(computer_controller);

				// An empty list, so a lookup for the internal controller finds no FC ports rather
				// than null.
				java.util.Vector fcportIDV = new java.util.Vector();
				fcportIDVH.put(controllerID, fcportIDV);
			}

			// Volumes via disks: even computers stop after the first disk, odd computers get 3
			int diskCount = 0;
			// The second half of the condition turns false at j == 1 only for even i. Six
			// computers therefore take 3×1 + 3×3 = 12 volumes from subsystem0Volume1V.
			for (int j = 0; j < 3 && (i%2!=0 || j!=1); j++) {
				// Each pass takes the next unused volume, so no volume is shared between disks.
				GraphVolume.ID volumeID = (GraphVolume.ID)(((GraphVolume)subsystem0Volume1V.get(subsystem0Volume1Count++)).getEntityID());

				String diskIDStr = "disk"+generateDiskID();
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
				disk.setDisplayName("disk"+diskCount);
				// Adapter 3 marks the FC-attached disks and adapter 4 the internal SCSI ones. The
				// target ID follows j within each adapter.
				disk.setAdapterID(new Integer(3));
				disk.setBusID(new Integer(0));
				disk.setTargetID(new Integer(j));
				disk.setLunID(new Integer(0));
				if (i==2 || i==3) disk.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(disk);
				diskCount++;

				// 1st controller to disk
				GraphController.ID controllerID = controllerID1;
				GraphController2Disk controller2disk = new GraphController2Disk(controllerID.getID()+"+"+diskID.getID());
				controller2disk.setControllerID(controllerID);
				controller2disk.setDiskID(diskID);
				put(controller2disk);

				// The disk is attached to both FC ports of the first controller, giving one
				// disk-to-port link per path.
				java.util.Vector fcportIDV = (java.util.Vector)fcportIDVH.get(controllerID);
				for (int k = 0; k < fcportIDV.size(); k++) {
					GraphFCPort.ID fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);
					// disk to fcport(s)
					GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID()+"+"+fcportID.getID());
					disk2fcport.setDiskID(diskID);
					disk2fcport.setFCPortID(fcportID);
					disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(disk2fcport);
				}

				// volume to disk
				GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID()+"+"+diskID.getID());
				volume2disk.setVolumeID(volumeID);
				volume2disk.setDiskID(diskID);
				// The volume-side links follow the computer's missing state, while the
				// disk-to-port and computer-to-disk links always stay normal.
				if (i==2 || i==3) volume2disk.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(volume2disk);

				// computer to disk
				GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID()+"+"+diskID.getID());
				computer2disk.setComputerID(computerID);
				computer2disk.setDiskID(diskID);
				computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2disk);

				// computer to volume
				GraphComputer2Volume computer2volume = new GraphComputer2Volume(computerID.getID()+"+"+volumeID.getID());
				computer2volume.setComputerID(computerID);
				computer2volume.setVolumeID(volumeID);
				if (i==2 || i==3) computer2volume.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2volume);

				// There is a datapath for each disk-volume pair
				generateDataPath(diskID, volumeID);
			}

			// create disks not configured as volumes for the computer
			for (int j = 0; j < 2; j++) {
				String diskIDStr = "disk"+generateDiskID();
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
				disk.setDisplayName("disk"+diskCount);
				disk.setAdapterID(new Integer(4));
				disk.setBusID(new Integer(0));
				disk.setTargetID(new Integer(j));
				disk.setLunID(new Integer(0));
				disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				disk.setVendor("Hitachi");
				disk.setModel("Ultra320");
				disk.setCapacity(new Long(603979776L));
				put(disk);
				diskCount++;

				// SCSI controller to disk
				GraphController.ID controllerID = controllerID2;
				GraphController2Disk controller2disk = new GraphController2Disk(controllerID.getID()+"+"+diskID.getID());
				controller2disk.setControllerID(controllerID);
				controller2disk.setDiskID(diskID);
				put(controller2disk);

				// computer to disk
				GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID()+"+"+diskID.getID());
				computer2disk.setComputerID(computerID);
				computer2disk.setDiskID(diskID);
				computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2disk);
			}
		}
	}
}
