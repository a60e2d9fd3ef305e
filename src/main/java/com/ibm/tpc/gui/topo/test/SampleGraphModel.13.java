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
import java.util.Hashtable;
import java.util.Vector;

/**
 * Test topology model. Its fabric, switch, switch-port and volume fields must be filled before
 * generateComputerGroup3 runs, because that method only reads them.
 */
public class SampleGraphModel extends GraphModel implements Serializable {

	private GraphFabric.ID fabric0ID;
	private GraphFabric fabric1;

	private GraphFabric.ID fabric1ID;
	private GraphSwitch.ID sw1ID;
	/**
	 * Switch FC ports handed out in order. sw1FCPortCount is the index of the next unused one, so
	 * the vector needs at least that many plus 7 entries, or Vector.get throws.
	 */
	private Vector sw1FCPortV = new Vector();
	private int sw1FCPortCount = 0;
	private GraphSwitch.ID sw2ID;
	private Vector sw2FCPortV = new Vector();
	private int sw2FCPortCount = 0;

	/**
	 * Volumes handed out one per computer from each subsystem. Each vector needs at least its
	 * counter plus 7 entries left.
	 */
	private Vector subsystem1Volume0V = new Vector();
	private int subsystem1Volume0Count = 0;
	private Vector subsystem2Volume0V = new Vector();
	private int subsystem2Volume0Count = 0;

	private Vector computerGroup3V = new Vector();




	/**
	 * Maps a computer-side FC port ID to the hop that leaves it. Each computer adds two entries,
	 * one toward each switch.
	 */
	private Hashtable initiatorHopH = new Hashtable();

	
	/**
	 * Adds 7 computers. Each gets one HBA, two controllers with one FC port each (the first cabled
	 * to sw1, the second to sw2) and two disks backed by volumes from both subsystems. The shared
	 * counters advance on every call, so repeated calls use the next ports and volumes and run out
	 * after the vectors are used up.
	 */
	private void generateComputerGroup3() {
		for (int i = 0; i < 7; i++) {

			String computerIDStr = "computer" + generateComputerID();
			GraphComputer computer = new GraphComputer(computerIDStr);
			GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
			computer.setDisplayName("blade" + i + ".lab.example");
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType( "Windows2000");
			computer.setOSVersion( "Adv4");
			// Health pattern: computers 2 and 5 are critical, 4 is warning, and the rest are
			// normal. The sw1 switch link and the sw1 port link use the same pattern.
			if ((i == 2) || (i == 5))
				computer.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else if (i == 4)
				computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else 
				computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			computer.setHostname( "blade" + i + ".lab.example");
			computer.setIPAddress( "203.0.113." + i);
			computer.setGUID( "tivoli-blade-"+i);
			computer.setAgentsInstalled("{data}");
			computer.setUDP1("B3-251");
			computer.setUDP2("Dana");
			if (i == 0)
				computer.setUDP3("Two Fabrics");
			else if (i == 2)
				computer.setUDP3("Broken Switch FCPort");
			else if (i == 4)
				computer.setUDP3("Slow Switch FCPort");
			else if (i == 5)
				computer.setUDP3("Bad HBA");
			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.FALSE);
			Vector fabricIDV = new Vector();

				put(computer);
				computerGroup3V.add(computer);
	
					// Link IDs join the two end IDs with "+". For example, ends "f0" and
					// "computer3" give "f0+computer3", so the same pair always gives the same ID.
					GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0ID.getID()+"+"+computerID.getID());
					fabric_computer.setFabricID(fabric0ID);
					fabric_computer.setComputerID(computerID);
					fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(fabric_computer);
					fabricIDV.add(fabric0ID);
			
					fabric_computer = new GraphFabric2Computer(fabric1.getEntityID().getID()+"+"+computerID.getID());
					fabric_computer.setFabricID(fabric1ID);
					fabric_computer.setComputerID(computerID);
					fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(fabric_computer);
					fabricIDV.add(fabric1ID);

					GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw1ID.getID()+"+"+computerID.getID());
					sw_computer.setSwitchID(sw1ID);
					sw_computer.setComputerID(computerID);
					if ((i == 2) || (i == 5))
						sw_computer.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
					else if (i == 4)
						sw_computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
					else 
					sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(sw_computer);

					sw_computer = new GraphSwitch2Computer(sw2ID.getID()+"+"+computerID.getID());
					sw_computer.setSwitchID(sw2ID);
					sw_computer.setComputerID(computerID);
					sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(sw_computer);
			
			Hashtable fcportIDVH = new Hashtable();			
			String hbawwn = generateWWN();
			GraphHBA hba = new GraphHBA(hbawwn);
			GraphHBA.ID hbaID = (GraphHBA.ID) hba.getEntityID();
			hba.setDisplayName(hbawwn);
			hba.setWWN(hbawwn);
			hba.setSerialNumber("HBA" + i);
			hba.setModel("QLA2302");
			if (i == 5)
				hba.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else
				hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(hba);

			GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID()+"+"+hbaID.getID());
			computer_hba.setComputerID(computerID);
			computer_hba.setHBAID(hbaID);
			computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(computer_hba);

			// These keep the two controllers apart. Only controllerID1 is used when disks are
			// attached below.
			GraphController.ID controllerID1 = null;
			GraphController.ID controllerID2 = null;

			
			String controllerWWN = generateWWN();
			GraphController controller = new GraphController(controllerWWN);
			GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
			controller.setDisplayName(controllerWWN);
			controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(controller);
			controllerID1 = controllerID;

			GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
			computer_controller.setComputerID(computerID);
			computer_controller.setControllerID(controllerID);
			put(computer_controller);

			Vector fcportIDV = new Vector();
			// Keyed by controller ID so the disk loop can find the ports behind a controller.
			fcportIDVH.put(controllerID, fcportIDV);
			
			String wwn = generateWWN();
			GraphFCPort fcport = new GraphFCPort(wwn);
			GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
			fcport.setDisplayName(wwn);
			fcport.setName(wwn);

			
			if (i == 5)
				fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else
				fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport);
			fcportIDV.add(fcportID);

			GraphSwitch.ID swID = sw1ID;
			// Takes the next free sw1 port, then advances the counter so no two computers share a
			// switch port.
			GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort)sw1FCPortV.get(sw1FCPortCount)).getEntityID();
			sw1FCPortCount++;

			GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());				
			GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();							
			fcport2fcport.setFCPort1ID(swPortID);
			fcport2fcport.setFCPort2ID(fcportID);

			
			// Computer 2 is broken and computer 4 is slow only on the sw1 side. This matches their
			// UDP3 labels.
			if ((i == 2) || (i == 5))
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else if (i == 4)
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport2fcport);
			
			// The hop reuses the link's ID string, so there is exactly one hop per port-to-port
			// link.
			GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
			hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");
			// Copies the link's health, so the status must be set above before this line runs.
			hop.setHealthStatus(fcport2fcport.getHealthStatus());
			hop.setFromParentID(computerID);
			hop.setFromEntityID(fcportID);
			hop.setLinkID(fcport2fcportID);
			hop.setToParentID(swID);
			hop.setToEntityID(swPortID);
			initiatorHopH.put(fcportID, hop);

			// The vector holds one port here. The loop still creates controller, computer and HBA
			// links for every port listed under this controller.
			for (int k = 0; k < fcportIDV.size(); k++) {
				GraphFCPort.ID fcportID1 = (GraphFCPort.ID) fcportIDV.elementAt(k);

				GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID()+"+"+fcportID1.getID());					
				controller2fcport.setControllerID(controllerID);
				controller2fcport.setFCPortID(fcportID1);
				put(controller2fcport);

				GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID1.getID());
				computer_fcport.setComputerID(computerID);
				computer_fcport.setFCPortID(fcportID1);
				computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer_fcport);

				GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID1.getID());
				hba_fcport.setHBAID(hbaID);
				hba_fcport.setFCPortID(fcportID1);
				hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(hba_fcport);
				
			}


			
			String controllerWWN1 = generateWWN();
			GraphController controller1 = new GraphController(controllerWWN1);
			GraphController.ID controllerID3 = (GraphController.ID) controller1.getEntityID();
			controller1.setDisplayName(controllerWWN1);
			controller1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(controller1);
			controllerID2 = controllerID3;

			GraphComputer2Controller computer_controller1 = new GraphComputer2Controller(computerID.getID()+"+"+controllerID3.getID());
			computer_controller1.setComputerID(computerID);
			computer_controller1.setControllerID(controllerID3);
			put(computer_controller1);
			

			Vector fcportIDV1 = new Vector();
			fcportIDVH.put(controllerID3, fcportIDV1);
							
			String wwn1 = generateWWN();
			GraphFCPort fcport1 = new GraphFCPort(wwn1);
			GraphFCPort.ID fcportID1 = (GraphFCPort.ID) fcport1.getEntityID();
			fcport1.setDisplayName(wwn1);
			fcport1.setName(wwn1);
			if (i == 5)
				fcport1.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else
				fcport1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport1);
			fcportIDV1.add(fcportID1);


			GraphSwitch.ID swID1 = sw2ID;
			// Same scheme as sw1, using the sw2 port list and its own counter.
			GraphFCPort.ID swPortID1 = (GraphFCPort.ID) ((GraphFCPort)sw2FCPortV.get(sw2FCPortCount)).getEntityID();
			sw2FCPortCount++;

			GraphFCPort2FCPort fcport2fcport1 = new GraphFCPort2FCPort(swPortID1.getID()+"+"+fcportID1.getID());				
			GraphFCPort2FCPort.ID fcport2fcportID1 = (GraphFCPort2FCPort.ID) fcport2fcport1.getEntityID();							
			fcport2fcport1.setFCPort1ID(swPortID1);
			fcport2fcport1.setFCPort2ID(fcportID1);
			
			// On the sw2 side only computer 5 is degraded, so computers 2 and 4 keep one normal
			// path.
			if (i == 5)
				fcport2fcport1.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else
				fcport2fcport1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

			put(fcport2fcport1);
			
			GraphDataPathHop hop1 = new GraphDataPathHop(fcport2fcportID1.getID().toString());
			hop1.setDisplayName("hop(" + fcportID1.getID() + "->" + swPortID1.getID() + ")");
			hop1.setHealthStatus(fcport2fcport1.getHealthStatus());
			hop1.setFromParentID(computerID);
			hop1.setFromEntityID(fcportID1);
			hop1.setLinkID(fcport2fcportID1);
			hop1.setToParentID(swID1);
			hop1.setToEntityID(swPortID1);
			initiatorHopH.put(fcportID1, hop1);

			for (int k = 0; k < fcportIDV1.size(); k++) {
				GraphFCPort.ID fcportID2 = (GraphFCPort.ID) fcportIDV1.elementAt(k);

				GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID3.getID()+"+"+fcportID2.getID());					
				controller2fcport.setControllerID(controllerID3);
				controller2fcport.setFCPortID(fcportID2);
				put(controller2fcport);

				GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID2.getID());
				computer_fcport.setComputerID(computerID);
				computer_fcport.setFCPortID(fcportID2);
				computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer_fcport);

				GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID2.getID());
				hba_fcport.setHBAID(hbaID);
				hba_fcport.setFCPortID(fcportID2);
				hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(hba_fcport);								
			}
								

			// j = 0 takes the next volume from subsystem 1, and j = 1 takes the next from
			// subsystem 2.
			for (int j = 0; j < 2; j++) {
				GraphVolume.ID volumeID = null;
				if (j == 0) {
					volumeID = (GraphVolume.ID) ((GraphVolume)subsystem1Volume0V.get(subsystem1Volume0Count)).getEntityID();
					subsystem1Volume0Count++;
				} else {
					volumeID = (GraphVolume.ID) ((GraphVolume)subsystem2Volume0V.get(subsystem2Volume0Count)).getEntityID();
					subsystem2Volume0Count++;
				}


				String diskIDStr = "disk" + generateDiskID();
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
				disk.setDisplayName("disk" + String.valueOf(j));

				// Both disks share adapter 4, bus 2 and target 0, and differ only by LUN (0 and
				// 1).
				disk.setAdapterID(new Integer(4));
				disk.setBusID(new Integer(2));
				disk.setTargetID(new Integer(0));
				disk.setLunID(new Integer(j));

				if (i == 5)
					disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
				else
					disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(disk);

				GraphController.ID controllerID4 = controllerID1;
				GraphController2Disk controller2disk = new GraphController2Disk(controllerID4.getID()+"+"+diskID.getID());
				controller2disk.setControllerID(controllerID4);
				controller2disk.setDiskID(diskID);
				put(controller2disk);

				// The lookup uses controllerID1, so disk-to-port links reach only the sw1-side
				// port. The vector is never null because it was put into fcportIDVH above.
				Vector fcportIDV2 = (Vector)fcportIDVH.get(controllerID4);
				for (int k = 0; k < fcportIDV2.size(); k++) {
					GraphFCPort.ID fcportID2 = (GraphFCPort.ID) fcportIDV2.elementAt(k);

					GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID()+"+"+fcportID2.getID());
					disk2fcport.setDiskID(diskID);
					disk2fcport.setFCPortID(fcportID2);
					disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(disk2fcport);
				}
					

				GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID()+"+"+diskID.getID());
				volume2disk.setVolumeID(volumeID);
				volume2disk.setDiskID(diskID);
				if (i == 5)
					volume2disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
				else
					volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(volume2disk);
				
				

				GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID()+"+"+diskID.getID());
				computer2disk.setComputerID(computerID);
				computer2disk.setDiskID(diskID);
				computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2disk);

				GraphComputer2Volume computer2volume = new GraphComputer2Volume(computerID.getID()+"+"+volumeID.getID());
				computer2volume.setComputerID(computerID);
				computer2volume.setVolumeID(volumeID);
				if (i == 5)
					computer2volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
				else
					computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2volume);

				// Called last, once the disk, volume and their links have been put into the model.
				generateDataPath(diskID, volumeID);			
			}				
		}
	}
	

}
