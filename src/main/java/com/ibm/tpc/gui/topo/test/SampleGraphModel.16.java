package com.ibm.tpc.gui.topo.test;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2HBA;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2VMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2VirtualComputer;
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
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Disk;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sample topology model. Each Vector field paired with a count field is a pool shared across
 * generator methods. The count is the index of the next unused entry, so every consumer must
 * advance it once per item it takes, or two hosts end up wired to the same port or volume.
 */
public class SampleGraphModel extends GraphModel implements Serializable {
	private GraphFabric fabric0;
	private GraphFabric.ID fabric0ID;
	private GraphFabric.ID fabric1ID;

	private GraphSwitch.ID sw0ID;
	/**
	 * Each call of generateComputerGroup7 takes one port from this pool and one from sw1FCPortV.
	 * Both must hold at least count + 1 entries first, or get throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Vector sw0FCPortV = new Vector();
	private int sw0FCPortCount = 0;

	private GraphSwitch.ID sw1ID;
	private Vector sw1FCPortV = new Vector();
	private int sw1FCPortCount = 0;
	/**
	 * Each call of generateComputerGroup7 takes 15 volumes from this pool (5 VMs × 3 disks). The
	 * pool must hold at least subsystem0Volume1Count + 15 entries.
	 */
	private Vector subsystem0Volume1V = new Vector();
	private int subsystem0Volume1Count = 0;

	/**
	 * Keyed by initiator FC port ID. It holds the first hop from that port to the switch port it
	 * is cabled to.
	 */
	private Hashtable initiatorHopH = new Hashtable();

	/**
	 * Only the SAN-backed physical disks are counted here, 15 per call of generateComputerGroup7.
	 * VM disks, virtual disks and local disks are not counted.
	 */
	private int diskCount = 0;
	
	/*
	 * Builds a hypervisor host with one HBA attached to both switches,
	 * five virtual machines with their disks, and two local SCSI disks.
	 */
	private void generateComputerGroup7() {
		String computerIDStr = "computer" + generateComputerID();
		GraphComputer computer = new GraphComputer(computerIDStr);
		GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
		computer.setDisplayName("h2");
		computer.setOperationalStatus(new Integer(0));
		computer.setOSType("VMware ESX");
		computer.setOSVersion("2.5");
		computer.setHostname(computer.getDisplayName());
		computer.setIPAddress("203.0.113.1");
		computer.setGUID("tivoli-isolated-3");
		computer.setAgentsInstalled("{data}");
		computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		computer.setUDP2("Some error condition?");
		computer.setIsHypervisor(Boolean.TRUE);
		computer.setIsVirtual(Boolean.FALSE);

		Vector fabricIDV = new Vector();
		
		put(computer);

		// The loop over VMs below reuses computer and computerID, so the host is kept here. Every
		// later hypervisor link must use hyper or hyperID, not computerID.
		final GraphComputer hyper = computer;
		final GraphComputer.ID hyperID = computerID;
		GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0.getEntityID().getID() + "+" + hyperID.getID());
		fabric_computer.setFabricID(fabric0ID);
		fabric_computer.setComputerID(hyperID);
		fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fabric_computer);
		
		// connect to switch 0
		fabricIDV.add(fabric1ID);
		GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw0ID.getID() + "+" + hyperID.getID()); 
		sw_computer.setSwitchID(sw0ID); 
		sw_computer.setComputerID(hyperID); 
		sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
		put(sw_computer);
		
		// connect to switch 1
		sw_computer = new GraphSwitch2Computer(sw1ID.getID() + "+" + hyperID.getID()); 
		sw_computer.setSwitchID(sw1ID); 
		sw_computer.setComputerID(hyperID); 
		sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
		put(sw_computer);
		
		// Maps each controller ID to the Vector of its FC port IDs. The SCSI and Virtual-SCSI
		// controllers get empty Vectors.
		Hashtable fcportIDVH = new Hashtable();
		GraphController.ID controllerID1 = null; // for physical disks
		
		final int HBA_COUNT = 1;
		final int FCPORT_PER_CONTROLLER = 2;

		// With HBA_COUNT at 0, controllerID1 stays null and line 280 throws NullPointerException.
		// With more than one HBA, only the last controller receives the physical disks.
		for (int i = 0; i < HBA_COUNT; i++) {
			String hbawwn = generateWWN();
			GraphHBA hba = new GraphHBA(hbawwn);
			GraphHBA.ID hbaID = (GraphHBA.ID) hba.getEntityID();
			hba.setDisplayName(hbawwn);
			hba.setWWN(hbawwn);
			hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			hba.setVendor("qlogic");
			hba.setModel("qla2300");
			hba.setSerialNumber("serial# 12345");
			hba.setFirmwareVersion("firmware 123");
			hba.setDriverName("driver name abc");
			hba.setDriverVersion("driver 1.3");
			hba.setAPIVersion("api 1.2");
			put(hba);

			GraphComputer2HBA computer_hba = new GraphComputer2HBA(hyperID.getID() + "+" + hbaID.getID());
			computer_hba.setComputerID(hyperID);
			computer_hba.setHBAID(hbaID);
			computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(computer_hba);
			
			String controllerWWN = generateWWN();
			GraphController controller = new GraphController(controllerWWN);
			GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
			controller.setDisplayName(controllerWWN);
			controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(controller);
			
			// Kept outside the loop so the disk loop below can attach the SAN disks to this FC
			// controller.
			controllerID1 = controllerID;

			Vector fcportIDV = new Vector();
			fcportIDVH.put(controllerID, fcportIDV);

			for (int j = 0; j < FCPORT_PER_CONTROLLER; j++) {
				String wwn = generateWWN();
				GraphFCPort fcport = new GraphFCPort(wwn);
				GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
				fcport.setDisplayName(wwn);
				fcport.setName(wwn);
				fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport);

				fcportIDV.add(fcportID);
				
				// even ports go to switch 0, odd ports to switch 1
				GraphSwitch.ID swID;
				GraphFCPort.ID swPortID;
				// With FCPORT_PER_CONTROLLER at 2, port 0 goes to switch 0 and port 1 to switch 1.
				// Each switch pool therefore advances by exactly one per call.
				if (j % 2 == 0) {
					swID = sw0ID;
					swPortID = (GraphFCPort.ID) ((GraphFCPort) sw0FCPortV.get(sw0FCPortCount)).getEntityID();
					sw0FCPortCount++;
				} else {
					swID = sw1ID;
					swPortID = (GraphFCPort.ID) ((GraphFCPort) sw1FCPortV.get(sw1FCPortCount)).getEntityID();
					sw1FCPortCount++;
				}

				GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
				GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();
				fcport2fcport.setFCPort1ID(swPortID);
				fcport2fcport.setFCPort2ID(fcportID);
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport2fcport);		

				// hop from the initiator port to its switch port
				GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(computerID);
				hop.setFromEntityID(fcportID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(swPortID);
				hop.setToEntityID(swID);
				initiatorHopH.put(fcportID, hop);
				
			}

			// Runs after every port exists. Each port is then linked to its controller, the host
			// and the HBA.
			for (int k = 0; k < fcportIDV.size(); k++) {
				GraphFCPort.ID fcportID2 = (GraphFCPort.ID) fcportIDV.elementAt(k);
				GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID() + "+" + fcportID2.getID());
				controller2fcport.setControllerID(controllerID);
				controller2fcport.setFCPortID(fcportID2);
				put(controller2fcport);

				GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID() + "+" + fcportID2.getID());
				computer_fcport.setComputerID(computerID);
				computer_fcport.setFCPortID(fcportID2);
				computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer_fcport);

				GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID() + "+" + fcportID2.getID());
				hba_fcport.setHBAID(hbaID);
				hba_fcport.setFCPortID(fcportID2);
				hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(hba_fcport);
			}
		}
		
		GraphController.ID controllerID2 = null; // for physical disks

		String controllerIDStr = "SCSI";
		GraphController controller = new GraphController(controllerIDStr);
		GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
		controller.setDisplayName(controllerIDStr);
		controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(controller);
		
		controllerID2 = controllerID;

		Vector fcportIDV = new Vector();
		fcportIDVH.put(controllerID, fcportIDV);
				
		GraphController.ID virtualControllerID = null; // for virtual disks

		controllerIDStr = "Virtual-SCSI";
		controller = new GraphController(controllerIDStr);
		controllerID = (GraphController.ID) controller.getEntityID();
		controller.setDisplayName(controllerIDStr);
		controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(controller);
		
		virtualControllerID = controllerID;

		fcportIDV = new Vector();
		fcportIDVH.put(controllerID, fcportIDV);
				
		// Five VMs, each with 3 SAN disks. Every SAN disk has one VM disk, and each VM disk has 2
		// virtual disks. One call uses 5 × 3 × (1 + 1 + 2) + 2 local = 62 disk IDs.
		for (int i = 0; i < 5; i++) {
			computerIDStr = "computer" + generateComputerID();
			computer = new GraphComputer(computerIDStr);
			computerID = (GraphComputer.ID) computer.getEntityID();
			computer.setDisplayName("h2-vm" + i);
			computer.setParentLabel(hyper.getDisplayName());
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType("WinXP");
			computer.setOSVersion("SP2");
			computer.setHostname(computer.getDisplayName());
			// i is appended as text, not added, so the last octet becomes 10 to 14.
			computer.setIPAddress("203.0.113.1" + i);
			computer.setGUID("tivoli-isolated-" + i);
			computer.setAgentsInstalled("{data}");
			computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			computer.setUDP2("WSPO");
			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.TRUE);
			put(computer);
			
			GraphComputer2VirtualComputer computer2vcomputer = new GraphComputer2VirtualComputer(hyperID.getID() + "+" + computerID.getID()); 
			computer2vcomputer.setComputerID(hyperID); 
			computer2vcomputer.setVirtualComputerID(computerID); 
			computer2vcomputer.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
			put(computer2vcomputer);

			for (int j = 0; j < 3; j++) {
				String phyDiskName = "vm" + i + "-disk";
				
				// Consumes one volume per SAN disk. The index advances right after the read so the
				// next disk gets the next volume.
				GraphVolume.ID volumeID = (GraphVolume.ID) (((GraphVolume) subsystem0Volume1V.get(subsystem0Volume1Count))).getEntityID();
				subsystem0Volume1Count++;

				String diskIDStr = "disk" + generateDiskID();
				GraphDisk phyDisk = new GraphDisk(diskIDStr);
				GraphDisk.ID phyDiskID = (GraphDisk.ID) phyDisk.getEntityID();
				// For example, VM 1, third disk gives "vm1-disk2".
				phyDisk.setDisplayName(phyDiskName + j);
				// Adapter 3 sets SAN disks apart from the adapter 4 used for virtual and local
				// disks below.
				phyDisk.setAdapterID(new Integer(3));
				phyDisk.setBusID(new Integer(0));
				phyDisk.setTargetID(new Integer(j));
				phyDisk.setLunID(new Integer(0));
				phyDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(phyDisk);
				diskCount++;
				
				{
					GraphController.ID controllerID3 = controllerID1;
					GraphController2Disk controller2disk = new GraphController2Disk(controllerID3.getID() + "+" + phyDiskID.getID());
					controller2disk.setControllerID(controllerID3);
					controller2disk.setDiskID(phyDiskID);
					put(controller2disk);
					
					// Every SAN disk is linked to every FC port of the FC controller. That is 2
					// links per disk here.
					Vector fcportIDV3 = (Vector) fcportIDVH.get(controllerID3);
					for (int k = 0; k < fcportIDV3.size(); k++) {
						GraphFCPort.ID fcportID2 = (GraphFCPort.ID) fcportIDV3.elementAt(k); 
						GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(phyDiskID.getID() + "+" + fcportID2.getID());
						disk2fcport.setDiskID(phyDiskID);
						disk2fcport.setFCPortID(fcportID2);
						disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
						put(disk2fcport);
					}
				}
				
				{
					GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID() + "+" + phyDiskID.getID());
					volume2disk.setVolumeID(volumeID);
					volume2disk.setDiskID(phyDiskID);
					volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(volume2disk);
				}

				{
					// The SAN disk and its volume belong to the hypervisor, not the VM. The VM
					// sees the disk only through the VM disk below.
					GraphComputer2Disk computer2disk = new GraphComputer2Disk(hyperID.getID() + "+" + phyDiskID.getID());
					computer2disk.setComputerID(hyperID);
					computer2disk.setDiskID(phyDiskID);
					computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer2disk);
				}
				
				{
					GraphComputer2Volume computer2volume= new GraphComputer2Volume(hyperID.getID() + "+" + volumeID.getID());
					computer2volume.setComputerID(hyperID);
					computer2volume.setVolumeID(volumeID);
					computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer2volume);
				}
				
				// Called only after the disk, its FC port links and its volume link have all been
				// put.
				generateDataPath(phyDiskID, volumeID);

				// VM disk
				String vmDiskName = "vm" + i + "-vmdisk";
				String vmDiskIDStr = "disk" + generateDiskID();
				GraphVMDisk vmDisk = new GraphVMDisk(vmDiskIDStr);
				GraphVMDisk.ID vmDiskID = (GraphVMDisk.ID) vmDisk.getEntityID();
				vmDisk.setDisplayName(vmDiskName + j);
				// 32212254720 is 30 × 1024³.
				vmDisk.setCapacity(new Long(32212254720L));
				vmDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				vmDisk.setHypervisor(hyper.getDisplayName());
				vmDisk.setFileName(vmDiskName);
				put(vmDisk);
				
				{
					GraphVMDisk2Disk vmDisk2disk = new GraphVMDisk2Disk(vmDiskID.getID() + "+" + phyDiskID.getID()); 
					vmDisk2disk.setVMDiskID(vmDiskID); 
					vmDisk2disk.setDiskID(phyDiskID); 
					vmDisk2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
					put(vmDisk2disk);
				}

				{
					GraphComputer2VMDisk computer2vmdisk = new GraphComputer2VMDisk(computerID.getID() + "+" + phyDiskID.getID());
					computer2vmdisk.setComputerID(computerID);
					computer2vmdisk.setVMDiskID(vmDiskID);
					computer2vmdisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer2vmdisk);
				}

				// The virtual disks sit under the VM, on the Virtual-SCSI controller. Target IDs
				// are 0 and 1, so they repeat in every VM and every VM disk.
				for (int k = 0; k < 2; k++) {
					String vDiskName = "vm" + i + "-vdisk";
					String vdiskIDStr = "disk" + generateDiskID();
					GraphDisk vDisk = new GraphDisk(vdiskIDStr);
					GraphDisk.ID vDiskID = (GraphDisk.ID) vDisk.getEntityID();
					vDisk.setDisplayName(vDiskName + k);
					vDisk.setAdapterID(new Integer(4));
					vDisk.setBusID(new Integer(0));
					vDisk.setTargetID(new Integer(k));
					vDisk.setLunID(new Integer(0));
					vDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(vDisk);
					
					{
						GraphController.ID vcontrollerID = virtualControllerID;
						GraphController2Disk vcontroller2vdisk = new GraphController2Disk(vcontrollerID.getID() + "+" + vDiskID.getID());
						vcontroller2vdisk.setControllerID(vcontrollerID);
						vcontroller2vdisk.setDiskID(vDiskID);
						put(vcontroller2vdisk);
					}

					{
						GraphComputer2Disk vcomputer2vdisk = new GraphComputer2Disk(computerID.getID() + "+" + vDiskID.getID());
						vcomputer2vdisk.setComputerID(computerID);
						vcomputer2vdisk.setDiskID(vDiskID);
						vcomputer2vdisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
						put(vcomputer2vdisk);
					}

					{
						GraphVMDisk2Disk vmdisk2vdisk = new GraphVMDisk2Disk(vmDiskID.getID() + "+" + vDiskID.getID());
						vmdisk2vdisk.setVMDiskID(vmDiskID);
						vmdisk2vdisk.setDiskID(vDiskID);
						put(vmdisk2vdisk);
					}
				}
			}
		}
		
		{
			// Two local disks on the host's own SCSI controller. They have no FC port or volume,
			// so no data path is generated for them.
			for (int j = 0; j < 2; j++) {
				String diskIDStr = "h3-disk" + generateDiskID();
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
				disk.setDisplayName("h3-disk" + j);
				disk.setAdapterID(new Integer(4));
				disk.setBusID(new Integer(0));
				disk.setTargetID(new Integer(j));
				disk.setLunID(new Integer(0));
				disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				disk.setVendor("Hitachi");
				disk.setModel("Ultra320");
				// 603979776 is 576 × 1024².
				disk.setCapacity(new Long(603979776L));
				put(disk);
				
				{
					GraphController.ID controllerID3 = controllerID2;
					GraphController2Disk controller2disk = new GraphController2Disk(controllerID3.getID() + "+" + diskID.getID());
					controller2disk.setControllerID(controllerID3);
					controller2disk.setDiskID(diskID);
					put(controller2disk);
				}
				
				{
					GraphComputer2Disk computer2disk = new GraphComputer2Disk(hyperID.getID() + "+" + diskID.getID());
					computer2disk.setComputerID(hyperID);
					computer2disk.setDiskID(diskID);
					computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer2disk);
				}
			}
		}
	}
}
