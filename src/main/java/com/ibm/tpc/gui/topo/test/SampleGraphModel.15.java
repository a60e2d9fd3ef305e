package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2VMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2VirtualComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphController;
import com.ibm.tpc.gui.topo.model.bean.GraphController2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk2Disk;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A sample topology model. This code builds a group of computers, a
 * hypervisor with its virtual machines, and the disks and controllers
 * connecting them.
 */
public class SampleGraphModel extends GraphModel
implements Serializable{

	private GraphFabric fabric1;
	private GraphFabric.ID fabric1ID;
	
	private GraphSwitch.ID sw2ID;
	
	
	/**
	 * Adds four standalone physical computers, not hypervisors and not virtual, all with normal
	 * health.
	 */
	private void generateComputerGroup5(){
		
		for (int i=0; i<4; i++){
			String computerIDStr = "computer" + generateComputerID();
			GraphComputer computer = new GraphComputer(computerIDStr);
			GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID();
			
			switch (i){
			case 0: 
				computer.setDisplayName( "monkey");
				break;
			case 1: 
				computer.setDisplayName( "rabbit");
				break;
			case 2: 
				computer.setDisplayName( "elepant");
				break;	
			case 3: 
				computer.setDisplayName( "snake");
				break;	
		}		
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType("WinXP");
			computer.setOSVersion("SP2");
			// The hostname copies the display name, so the name has to be set first.
			computer.setHostname(computer.getDisplayName());
			computer.setIPAddress("203.0.113."+i);
			computer.setGUID("tivoli-isolated-"+i);
			computer.setAgentsInstalled("{data}");
			computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);			
			computer.setUDP2("WSPO");
		
			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.FALSE);
			
			Vector fcportIDV = new Vector();
			
			put(computer);

		}
		
	}
	

	/**
	 * Adds hypervisor h1 with three virtual machines. VM i gets i+1 physical disks, each with one
	 * VM disk backed by two virtual disks, so 1+2+3 = 6 physical disks, 6 VM disks and 12 virtual
	 * disks. Requires fabric1, fabric1ID and sw2ID to be set beforehand, since their IDs are read
	 * here.
	 */
	private void generateComputerGroup6(){
		String hypervisorNum = "1";
		String hypervisorName = "h" + hypervisorNum;		
		int noOfVMs = 3;
		int numOfVdisks = 2;
		
		// create the hypervisor computer	
		String computerIDStr = "computer" + generateComputerID();
		GraphComputer computer = new GraphComputer(computerIDStr);
		GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID();

		computer.setDisplayName( hypervisorName);
		computer.setOperationalStatus(new Integer(0));
		computer.setOSType("VMware ESX");
		computer.setOSVersion("2.5");
		// The hostname is taken from the display name set above.
		computer.setHostname(computer.getDisplayName());
		computer.setIPAddress("203.0.113.1");
		computer.setGUID("tivoli-isolated-1");
		computer.setAgentsInstalled("{data}");
		computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);			
		computer.setUDP2(hypervisorName);

		computer.setIsHypervisor(Boolean.TRUE);
		computer.setIsVirtual(Boolean.FALSE);
			
		Vector<GraphFabric.ID> fabricIDV = new Vector<GraphFabric.ID>();

		put(computer);
		// The VM loop below reuses computer and computerID, so the hypervisor's object and ID are
		// kept here for the links created inside that loop.
		GraphComputer hypervisor = computer;
		GraphComputer.ID hypervisorID = computerID;
		
		// add computer to fabric
		GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric1.getEntityID().getID()+"+"+computerID.getID());
		// Links the hypervisor to fabric1 and, below, to switch sw2. VMs get no fabric or switch
		// links of their own.
		fabric_computer.setFabricID(fabric1ID);
		fabric_computer.setComputerID(computerID);
		fabric_computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
		put(fabric_computer);	
		fabricIDV.add(fabric1ID);
		

		GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw2ID.getID() + "+" + computerID.getID());
		sw_computer.setSwitchID(sw2ID);
		sw_computer.setComputerID(computerID);
		sw_computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
		put(sw_computer);
		
		//physical SCSI
		GraphController.ID physicalControllerID = null;
		Hashtable<GraphController.ID, Vector> fcportIDVH = new Hashtable<GraphController.ID, Vector>();
		
		// Only one physical and one virtual controller are created. Every disk made in the loop
		// below attaches to one of these two.
		String controllerIDStr = "SCSI";
		GraphController controller = new GraphController(controllerIDStr);
		GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
		controller.setDisplayName(controllerIDStr);			
		controller.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
		put(controller);
		physicalControllerID = controllerID;
		Vector fcportIDV = new Vector();
		fcportIDVH.put(controllerID, fcportIDV);

		//virtual SCSI
		GraphController.ID virtualControllerID = null;
		String controllerIDStr1 = "Virtual-SCSI";
		GraphController virtualController = new GraphController(controllerIDStr1);
		GraphController.ID controllerID1 = (GraphController.ID)virtualController.getEntityID();
		virtualController.setDisplayName(controllerIDStr1);			
		virtualController.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
		put(virtualController);
		virtualControllerID = controllerID1;
		Vector fcportIDV1 = new Vector();
		fcportIDVH.put(controllerID1, fcportIDV1);
		
		for (int i=0; i<noOfVMs; i++){
		    String vmName = hypervisorName+"-vm"+i;

			computerIDStr = "computer" + generateComputerID();
			computer = new GraphComputer(computerIDStr);
			computerID = (GraphComputer.ID)computer.getEntityID();
			computer.setDisplayName(vmName);				
			// The parent label ties each VM to the hypervisor by display name, not by entity ID.
			computer.setParentLabel(hypervisor.getDisplayName());
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType("WinXP");
			computer.setOSVersion("SP2");
			// The hostname is taken from the VM name set above.
			computer.setHostname(computer.getDisplayName());
			computer.setIPAddress("203.0.113.2"+i);
	       computer.setGUID("tivoli-isolated-"+i);
			computer.setAgentsInstalled("{data}");
			computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);			
	       computer.setUDP2("WSPO");

			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.TRUE);
			
			put(computer);

			// Every link ID joins its two endpoint IDs with "+", and each endpoint is put before
			// the link that names it.
			GraphComputer2VirtualComputer computer2vcomputer = new GraphComputer2VirtualComputer(hypervisorID.getID()+"+"+computerID.getID());
			computer2vcomputer.setComputerID(hypervisorID);
			computer2vcomputer.setVirtualComputerID(computerID);
			computer2vcomputer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
			put(computer2vcomputer);

	
        int maxDiskCount = i+1;  // vm i gets i+1 disks
        for (int j=0; j<maxDiskCount; j++){
		    //physical disks
				String phyDiskName = "vm"+i+"-disk";	
				String diskIDStr = "disk" + generateDiskID();		
				GraphDisk phyDisk = new GraphDisk(diskIDStr);
				GraphDisk.ID phyDiskID = (GraphDisk.ID)phyDisk.getEntityID();
				phyDisk.setDisplayName(phyDiskName + j);
				phyDisk.setAdapterID(new Integer(3));
				phyDisk.setBusID(new Integer(0));
				phyDisk.setTargetID(new Integer(j));
				phyDisk.setLunID(new Integer(0));
				phyDisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				
				put(phyDisk);
				
				// Adapter 3 marks disks on the physical controller and adapter 4 marks those on
				// the virtual one. Target IDs restart at 0 for each VM.
				GraphController.ID controllerID2 = physicalControllerID;
				GraphController2Disk controller2disk = new GraphController2Disk(controllerID2.getID()+"+"+phyDiskID.getID());
				controller2disk.setControllerID(controllerID2);
				controller2disk.setDiskID(phyDiskID);
				
				put(controller2disk);

				// Physical disks link to the hypervisor, not to the VM. The VM reaches them only
				// through its VM disk.
				GraphComputer2Disk computer2disk = new GraphComputer2Disk(hypervisorID.getID()+"+"+phyDiskID.getID());
				computer2disk.setComputerID(hypervisorID);
				computer2disk.setDiskID(phyDiskID);
				computer2disk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				
				put(computer2disk);			

				//vmdisk
				String vmDiskName = "vm"+i+"-vmdisk";	
				String vmDiskIDStr = "disk" + generateDiskID();		
				GraphVMDisk vmDisk = new GraphVMDisk(vmDiskIDStr);
				GraphVMDisk.ID vmDiskID = (GraphVMDisk.ID)vmDisk.getEntityID();
				vmDisk.setDisplayName(vmDiskName + j);
				// 30 × 1024³ = 32212254720 bytes.
				vmDisk.setCapacity(new Long(32212254720L)); //30G
				vmDisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				vmDisk.setHypervisor(hypervisorName);
				vmDisk.setFileName(vmDiskName);				
				
				put(vmDisk);
				
				GraphVMDisk2Disk vmDisk2disk = new GraphVMDisk2Disk(vmDiskID.getID()+"+"+phyDiskID.getID());
				vmDisk2disk.setVMDiskID(vmDiskID);
				vmDisk2disk.setDiskID(phyDiskID);
				vmDisk2disk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				
				put(vmDisk2disk);		

				// This links the VM to its VM disk. The link ID uses the physical disk's ID for
				// its second part.
				GraphComputer2VMDisk computer2vmdisk = new GraphComputer2VMDisk(computerID.getID()+"+"+phyDiskID.getID());
				computer2vmdisk.setComputerID(computerID);
				computer2vmdisk.setVMDiskID(vmDiskID);
				computer2vmdisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				
				put(computer2vmdisk);	
				
				// Each VM disk is backed by numOfVdisks virtual disks, which belong to the VM and
				// hang off the virtual controller.
				for (int k=0; k<numOfVdisks; k++){					
					String vDiskName = "vm"+i+"-vdisk";
					String vdiskIDStr = "vdisk" + generateDiskID();				
					GraphDisk vDisk = new GraphDisk(vdiskIDStr);
					GraphDisk.ID vDiskID = (GraphDisk.ID)vDisk.getEntityID();
					vDisk.setDisplayName(vDiskName + k);					
					vDisk.setAdapterID(new Integer(4));
					vDisk.setBusID(new Integer(0));
					vDisk.setTargetID(new Integer(k));
					vDisk.setLunID(new Integer(0));
					vDisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
					
					put(vDisk);
					
					GraphController.ID vcontrollerID = virtualControllerID;
					GraphController2Disk vcontroller2vdisk = new GraphController2Disk(vcontrollerID.getID()+"+"+vDiskID.getID());
					vcontroller2vdisk.setControllerID(vcontrollerID);
					vcontroller2vdisk.setDiskID(vDiskID);
					
					put(vcontroller2vdisk);

					GraphComputer2Disk vcomputer2vdisk = new GraphComputer2Disk(computerID.getID()+"+"+vDiskID.getID());
					vcomputer2vdisk.setComputerID(computerID);
					vcomputer2vdisk.setDiskID(vDiskID);
					vcomputer2vdisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
					
					put(vcomputer2vdisk);			

					GraphVMDisk2Disk vmdisk2vdisk = new GraphVMDisk2Disk(vmDiskID.getID()+"+"+vDiskID.getID());
					vmdisk2vdisk.setVMDiskID(vmDiskID);
					vmdisk2vdisk.setDiskID(vDiskID);
					
					put(vmdisk2vdisk);		
				
							
			}
        }
		}

		
	}
	

	
}
