package com.ibm.tpc.gui.topo.test;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Controller;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Database;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2DatabaseGroup;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Filesystem;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2HBA;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2LogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2LogicalVolumeManager;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2TableSpace;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphController;
import com.ibm.tpc.gui.topo.model.bean.GraphController2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphController2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphDatabase;
import com.ibm.tpc.gui.topo.model.bean.GraphDatabase2TableSpace;
import com.ibm.tpc.gui.topo.model.bean.GraphDatabaseGroup;
import com.ibm.tpc.gui.topo.model.bean.GraphDatabaseGroup2Database;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphFilesystem;
import com.ibm.tpc.gui.topo.model.bean.GraphFilesystem2LogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolume2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolumeManager;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolumeManager2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolumeManager2LogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphTableSpace;
import com.ibm.tpc.gui.topo.model.bean.GraphTableSpace2Filesystem;
import com.ibm.tpc.gui.topo.model.bean.GraphTableSpace2LogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Disk;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sample topology model built in memory. The vectors below are pools that the generators draw from
 * in order. Each pool has a count field that marks its next unused element, and the counts are
 * fields so later draws keep advancing instead of starting again at zero.
 */
public class SampleGraphModel extends GraphModel implements Serializable {

  private GraphFabric.ID fabric0ID;

  private GraphFabric fabric1;

  private GraphFabric.ID fabric1ID;

  private GraphSwitch.ID sw1ID;

  /**
   * Switch ports handed out to host FC ports in order, with sw1FCPortCount as the index of the
   * next unused one. One call of generateComputerGroup4 takes four ports from this pool and four
   * from sw2FCPortV (two computers times two ports). Each pool must therefore hold at least count
   * + 4 elements, or Vector.get throws ArrayIndexOutOfBoundsException. Elements must be
   * GraphFCPort, or the cast throws ClassCastException.
   */
  private Vector sw1FCPortV = new Vector();

  private int sw1FCPortCount = 0;

  private GraphSwitch.ID sw2ID;

  private Vector sw2FCPortV = new Vector();

  private int sw2FCPortCount = 0;

  /**
   * Volume pools assigned to disks. Each computer built by generateComputerGroup4 takes 2 volumes
   * from this pool, 2 from svc0Volume0V and 10 from subsystem2Volume0V, so one call uses 4, 4 and
   * 20.
   */
  private Vector subsystem0Volume1V = new Vector();

  private int subsystem0Volume1Count = 0;

  private Vector subsystem2Volume0V = new Vector();

  private int subsystem2Volume0Count = 0;

  private Vector svc0Volume0V = new Vector();

  private int svc0Volume0Count = 0;

  /**
   * Computers created by generateComputerGroup4, in creation order: sugar0, then sugar1.
   */
  private Vector computerGroup4V = new Vector();

  /**
   * Initiator hops keyed by host FC port ID. Each value describes the link from that port to its
   * switch port. Hops are only stored here and are never passed to put.
   */
  private Hashtable initiatorHopH = new Hashtable();

  /**
   * Generate new hostnames sugar0, sugar1. Connect them to new HBAs.
   */
  private void generateComputerGroup4() {
    // Each pass builds one computer with two fabric links, two switch links and two HBAs, each HBA
    // with one controller and two FC ports. It also builds 14 disks, 12 logical volumes, one LVM,
    // 4 filesystems, and 2 database groups of 2 databases, each database with 2 tablespaces. The
    // counters declared inside this loop restart at zero for each computer. Child IDs are prefixed
    // with the computer ID, which keeps them distinct between the two passes.
    for (int i = 0; i < 2; i++) {

      String computerIDStr = "computer" + generateComputerID();
      GraphComputer computer = new GraphComputer(computerIDStr); 
      GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
      computer.setDisplayName("sugar" + i);
      computer.setOperationalStatus(new Integer(0));
      computer.setOSType("Windows2000");
      computer.setOSVersion("Adv4");
      computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      computer.setHostname("sugar" + i);
      computer.setIPAddress("203.0.113." + i);
      computer.setGUID("tivoli-superman-" + i);
      computer.setAgentsInstalled("{data,fabric}");
      computer.setUDP1("B3-251");
      computer.setUDP2("Robin");
      computer.setIsHypervisor(Boolean.FALSE);
      computer.setIsVirtual(Boolean.FALSE);


      Vector fabricIDV = new Vector();

      put(computer); 

      computerGroup4V.add(computer);

      GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0ID.getID() + "+" + computerID.getID());  
      fabric_computer.setFabricID(fabric0ID);
      fabric_computer.setComputerID(computerID);
      fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
      put(fabric_computer);
      fabricIDV.add(fabric0ID);

      fabric_computer = new GraphFabric2Computer(fabric1.getEntityID().getID() + "+" + computerID.getID());  
      fabric_computer.setFabricID(fabric1ID);
      fabric_computer.setComputerID(computerID);
      fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
      put(fabric_computer);
      fabricIDV.add(fabric1ID);


      GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw1ID.getID() + "+" + computerID.getID()); 
      sw_computer.setSwitchID(sw1ID);
      sw_computer.setComputerID(computerID); 
      sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
      put(sw_computer);


      sw_computer = new GraphSwitch2Computer(sw2ID.getID() + "+" + computerID.getID()); 
      sw_computer.setSwitchID(sw2ID);
      sw_computer.setComputerID(computerID); 
      sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
      put(sw_computer);

      // Maps each controller ID to the vector of its FC port IDs, so the disk loop can link a disk
      // to every port of its controller. The same ID objects are used both to store and to look
      // up.
      Hashtable fcportIDVH = new Hashtable();
      // Declared outside the two blocks below so the disk loop can still reach the controllers
      // created inside them.
      GraphController.ID controllerID1 = null;
      GraphController.ID controllerID2 = null; 

      String hbawwn = generateWWN();
      GraphHBA hba = new GraphHBA(hbawwn); 
      GraphHBA.ID hbaID = (GraphHBA.ID) hba.getEntityID();
      hba.setDisplayName(hbawwn);
      hba.setWWN(hbawwn);
      hba.setSerialNumber("HBA0");
      hba.setModel("QLA2302");
      hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(hba);


      GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID() + "+" + hbaID.getID()); 
      computer_hba.setComputerID(computerID);
      computer_hba.setHBAID(hbaID); 
      computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(computer_hba);


      {
        String controllerWWN = generateWWN();
        GraphController controller = new GraphController(controllerWWN);
        GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
        controller.setDisplayName(controllerWWN);
        controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(controller); 
        controllerID1 = controllerID;

        GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID() + "+" + controllerID.getID());  
        computer_controller.setComputerID(computerID);
        computer_controller.setControllerID(controllerID); 
        put(computer_controller);


        Vector fcportIDV = new Vector();
        fcportIDVH.put(controllerID, fcportIDV);
        for (int j = 0; j < 2; j++) {
          String wwn = generateWWN();
          GraphFCPort fcport = new GraphFCPort(wwn);
          GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
          fcport.setDisplayName(wwn); 
          fcport.setName(wwn);
          fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(fcport);  
          fcportIDV.add(fcportID);


          // The first HBA's ports are cabled to sw1 and the second HBA's ports to sw2, so each
          // computer reaches each switch through a separate HBA.
          GraphSwitch.ID swID = sw1ID;
          // Takes the next unused sw1 port. The cursor is a field, so sugar0 gets the port at the
          // entry count and the one after it, and sugar1 gets the next two.
          GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw1FCPortV.get(sw1FCPortCount)).getEntityID();
          sw1FCPortCount++;

          // The link ID is the switch port ID, "+", then the host port ID. FCPort1 is the switch
          // side and FCPort2 is the host side.
          GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID()); 
          GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();
          fcport2fcport.setFCPort1ID(swPortID);
          fcport2fcport.setFCPort2ID(fcportID); 
          fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(fcport2fcport);


          // The hop reuses the link's ID string and copies the link's health, so the two stay
          // matched. Its direction runs from the host port (parent: the computer) to the switch
          // port (parent: the switch), which is the reverse of the link's FCPort1/FCPort2 order.
          GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
          hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");    
          hop.setHealthStatus(fcport2fcport.getHealthStatus());  
          hop.setFromParentID(computerID);
          hop.setFromEntityID(fcportID); 
          hop.setLinkID(fcport2fcportID);
          hop.setToParentID(swID); 
          hop.setToEntityID(swPortID);
          initiatorHopH.put(fcportID, hop);
        }

        // Runs after all of this controller's ports exist. Each port gets a controller, a computer
        // and an HBA relation.
        for (int k = 0; k < fcportIDV.size(); k++) {
          GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV.elementAt(k);

          {
            GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID() + "+" + fcportID.getID());
            controller2fcport.setControllerID(controllerID);
            controller2fcport.setFCPortID(fcportID);  
            put(controller2fcport);
          }


          {
            GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID() + "+" + fcportID.getID());
            computer_fcport.setComputerID(computerID); 
            computer_fcport.setFCPortID(fcportID);                 
            computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(computer_fcport);
          }


          {
            GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID() + "+" + fcportID.getID());
            hba_fcport.setHBAID(hbaID);
            hba_fcport.setFCPortID(fcportID); 
            hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(hba_fcport);
          }


        }

      }

      { 
        // Same layout as the block above, but for the second HBA. It uses a new controller, and
        // its ports draw from sw2FCPortV.
        String hbawwn1 = generateWWN();
        GraphHBA hba1 = new GraphHBA(hbawwn1); 
        GraphHBA.ID hbaID1 = (GraphHBA.ID) hba1.getEntityID();
        hba1.setDisplayName(hbawwn1);
        hba1.setWWN(hbawwn1);
        hba1.setSerialNumber("HBA1");
        hba1.setModel("QLA2302");
        hba1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(hba1);


        GraphComputer2HBA computer_hba1 = new GraphComputer2HBA(computerID.getID() + "+" + hbaID1.getID()); 
        computer_hba1.setComputerID(computerID);
        computer_hba1.setHBAID(hbaID1); 
        computer_hba1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(computer_hba1);


        String controllerWWN1 = generateWWN();
        GraphController controller1 = new GraphController(controllerWWN1);
        GraphController.ID controllerID3 = (GraphController.ID) controller1.getEntityID();
        controller1.setDisplayName(controllerWWN1);
        controller1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(controller1); 
        controllerID2 = controllerID3;

        GraphComputer2Controller computer_controller1 = new GraphComputer2Controller(computerID.getID() + "+" + controllerID3.getID());  
        computer_controller1.setComputerID(computerID);
        computer_controller1.setControllerID(controllerID3); 
        put(computer_controller1);

        Vector fcportIDV1 = new Vector();
        fcportIDVH.put(controllerID3, fcportIDV1);

        for (int j = 0; j < 2; j++) {
          String wwn = generateWWN();
          GraphFCPort fcport = new GraphFCPort(wwn);
          GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
          fcport.setDisplayName(wwn);
          fcport.setName(wwn);
          fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(fcport);  
          fcportIDV1.add(fcportID);


          GraphSwitch.ID swID = sw2ID;
          GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw2FCPortV.get(sw2FCPortCount)).getEntityID();
          sw2FCPortCount++;

          GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID()); 
          GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();
          fcport2fcport.setFCPort1ID(swPortID);
          fcport2fcport.setFCPort2ID(fcportID); 
          fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(fcport2fcport);


          GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
          hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");    
          hop.setHealthStatus(fcport2fcport.getHealthStatus());  
          hop.setFromParentID(computerID);
          hop.setFromEntityID(fcportID); 
          hop.setLinkID(fcport2fcportID);
          hop.setToParentID(swID); 
          hop.setToEntityID(swPortID);
          initiatorHopH.put(fcportID, hop);
        }

        for (int k = 0; k < fcportIDV1.size(); k++) {
          GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV1.elementAt(k);

          {
            GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID3.getID() + "+" + fcportID.getID());
            controller2fcport.setControllerID(controllerID3);
            controller2fcport.setFCPortID(fcportID);  
            put(controller2fcport);
          }


          {
            GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID() + "+" + fcportID.getID());
            computer_fcport.setComputerID(computerID); 
            computer_fcport.setFCPortID(fcportID);                 
            computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(computer_fcport);
          }


          {
            GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID1.getID() + "+" + fcportID.getID());
            hba_fcport.setHBAID(hbaID1);
            hba_fcport.setFCPortID(fcportID); 
            hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(hba_fcport);
          }


        }
      }


      // Disk j takes its volume by range: j 0-1 from subsystem0Volume1V, 2-3 from svc0Volume0V,
      // and 4-13 from subsystem2Volume0V.
      Vector diskV = new Vector();
      for (int j = 0; j < 14; j++) { 
        GraphVolume.ID volumeID = null;
        if (j < 2) {
          volumeID = (GraphVolume.ID) ((GraphVolume) subsystem0Volume1V.get(subsystem0Volume1Count)).getEntityID();
          subsystem0Volume1Count++;
        }
        else if (j < 4) {
          volumeID = (GraphVolume.ID) ((GraphVolume) svc0Volume0V.get(svc0Volume0Count)).getEntityID();
          svc0Volume0Count++;
        }
        else {
          volumeID = (GraphVolume.ID) ((GraphVolume) subsystem2Volume0V.get(subsystem2Volume0Count)).getEntityID();
          subsystem2Volume0Count++;
        }

        String diskIDStr = "disk" + generateDiskID();
        GraphDisk disk = new GraphDisk(diskIDStr);
        GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
        disk.setDisplayName("disk-" + j);
        disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(disk); 
        diskV.add(disk);

        // Disks 0-3 sit behind the first controller on adapter 0, and disks 4-13 behind the second
        // controller on adapter 1. The target ID equals j, so targets are 0-3 on adapter 0 and
        // 4-13 on adapter 1. The LUN is always 0.
        if (j < 4) {
          disk.setAdapterID(new Integer(0));
          disk.setBusID(new Integer(0));
          disk.setTargetID(new Integer(j));
          disk.setLunID(new Integer(0));
          GraphController.ID controllerID = controllerID1;
          GraphController2Disk controller2disk = new GraphController2Disk(controllerID.getID() + "+" + diskID.getID());
          controller2disk.setControllerID(controllerID);
          controller2disk.setDiskID(diskID);
          put(controller2disk); 

          // Every disk is linked to both FC ports of its controller, giving two disk-to-port
          // relations per disk.
          Vector fcportIDV = (Vector) fcportIDVH.get(controllerID);
          for (int k = 0; k < fcportIDV.size(); k++) {
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV.elementAt(k); 
            GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID() + "+" + fcportID.getID()); 
            disk2fcport.setDiskID(diskID);
            disk2fcport.setFCPortID(fcportID); 
            disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(disk2fcport);
          }
        }
        else {  
          disk.setAdapterID(new Integer(1));
          disk.setBusID(new Integer(0));
          disk.setTargetID(new Integer(j));
          disk.setLunID(new Integer(0));
          GraphController.ID controllerID = controllerID2;
          GraphController2Disk controller2disk = new GraphController2Disk(controllerID.getID() + "+" + diskID.getID());
          controller2disk.setControllerID(controllerID);
          controller2disk.setDiskID(diskID);
          put(controller2disk); 

          Vector fcportIDV = (Vector) fcportIDVH.get(controllerID);
          for (int k = 0; k < fcportIDV.size(); k++) {
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV.elementAt(k); 
            GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID() + "+" + fcportID.getID()); 
            disk2fcport.setDiskID(diskID);
            disk2fcport.setFCPortID(fcportID); 
            disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(disk2fcport);
          }
        }  



        GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID() + "+" + diskID.getID()); 
        volume2disk.setVolumeID(volumeID);
        volume2disk.setDiskID(diskID);
        volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
        put(volume2disk);


        GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID() + "+" + diskID.getID());  
        computer2disk.setComputerID(computerID);
        computer2disk.setDiskID(diskID);
        computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
        put(computer2disk);


        GraphComputer2Volume computer2volume = new GraphComputer2Volume(computerID.getID() + "+" + volumeID.getID());  
        computer2volume.setComputerID(computerID);
        computer2volume.setVolumeID(volumeID);
        computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
        put(computer2volume);



        // By this point the disk is linked to its controller, its ports and its volume.
        // initiatorHopH also already holds hops for all four of this computer's ports.
        generateDataPath(diskID, volumeID);
      } 



      // The order of logicalVolumeV is the LV numbering. nextAvailableLV is the index of the next
      // LV not yet given to a filesystem or a tablespace.
      Vector logicalVolumeV = new Vector();
      int nextAvailableLV = 0;
      {
        // Disks 0-3 each get one LV (lv-0 to lv-3). These LVs are linked to the computer and the
        // disk, but not to lvm0.
        for (int j = 0; j < 4; j++) {
          GraphDisk.ID diskID = (GraphDisk.ID) ((GraphDisk) diskV.get(j)).getEntityID();


          // The LV number is the count so far, so names are unique within a computer. The ID
          // carries the computer ID prefix, which keeps it unique across computers.
          int lvCount = logicalVolumeV.size();
          GraphLogicalVolume logicalVolume = new GraphLogicalVolume(computerID.getID() + "-lv-" + lvCount);
          GraphLogicalVolume.ID logicalVolumeID = (GraphLogicalVolume.ID) logicalVolume.getEntityID();
          logicalVolume.setDisplayName("lv-" + lvCount);
          logicalVolume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(logicalVolume); 
          logicalVolumeV.add(logicalVolume);


          GraphComputer2LogicalVolume computer_logicalVolume = new GraphComputer2LogicalVolume(computerID.getID() + "+" + logicalVolumeID.getID());
          computer_logicalVolume.setComputerID(computerID);
          computer_logicalVolume.setLogicalVolumeID(logicalVolumeID);
          put(computer_logicalVolume);


          GraphLogicalVolume2Disk logicalVolume2disk = new GraphLogicalVolume2Disk(logicalVolumeID.getID() + "+" + diskID.getID());
          logicalVolume2disk.setLogicalVolumeID(logicalVolumeID);
          logicalVolume2disk.setDiskID(diskID);
          put(logicalVolume2disk);
        }

        // This ID has no separator between the computer ID and "lvm0", unlike the relation IDs
        // joined with "+".
        GraphLogicalVolumeManager lvm = new GraphLogicalVolumeManager(computerID.getID() + "lvm0");
        GraphLogicalVolumeManager.ID lvmID = (GraphLogicalVolumeManager.ID) lvm.getEntityID(); 
        lvm.setDisplayName("lvm0");
        lvm.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(lvm);


        GraphComputer2LogicalVolumeManager computer_lvm = new GraphComputer2LogicalVolumeManager(computerID.getID() + "+" + lvmID.getID());
        computer_lvm.setComputerID(computerID);
        computer_lvm.setLogicalVolumeManagerID(lvmID);
        put(computer_lvm);



        // lvm0 manages disks 4-13. Disks 4-5 get two LVs each (lv-4 to lv-7), disks 6-9 get one
        // each (lv-8 to lv-11), and disks 10-13 get none. That makes 12 LVs per computer.
        for (int j = 4; j < 14; j++) {
          GraphDisk.ID diskID = (GraphDisk.ID) ((GraphDisk) diskV.get(j)).getEntityID();


          GraphLogicalVolumeManager2Disk lvm2disk = new GraphLogicalVolumeManager2Disk(lvmID.getID() + "+" + diskID.getID());
          lvm2disk.setLogicalVolumeManagerID(lvmID);
          lvm2disk.setDiskID(diskID);
          put(lvm2disk);


          if (j < 10) {
            int z = 2;
            if (j >= 6) {
              z = 1;
            }
            for (int k = 0; k < z; k++) {

              int lvCount = logicalVolumeV.size();
              GraphLogicalVolume logicalVolume = new GraphLogicalVolume(computerID.getID() + "-lv-" + lvCount);
              GraphLogicalVolume.ID logicalVolumeID = (GraphLogicalVolume.ID) logicalVolume.getEntityID();
              logicalVolume.setDisplayName("lv-" + lvCount);
              logicalVolume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
              put(logicalVolume); 
              logicalVolumeV.add(logicalVolume);

              GraphComputer2LogicalVolume computer_logicalVolume = new GraphComputer2LogicalVolume(computerID.getID() + "+" + logicalVolumeID.getID());
              computer_logicalVolume.setComputerID(computerID);
              computer_logicalVolume.setLogicalVolumeID(logicalVolumeID);
              put(computer_logicalVolume);

              GraphLogicalVolume2Disk logicalVolume2disk = new GraphLogicalVolume2Disk(logicalVolumeID.getID() + "+" + diskID.getID());
              logicalVolume2disk.setLogicalVolumeID(logicalVolumeID);
              logicalVolume2disk.setDiskID(diskID);
              put(logicalVolume2disk);

              GraphLogicalVolumeManager2LogicalVolume lvm2logicalVolume = new GraphLogicalVolumeManager2LogicalVolume(lvmID.getID() + "+" + logicalVolumeID.getID());
              lvm2logicalVolume.setLogicalVolumeManagerID(lvmID);
              lvm2logicalVolume.setLogicalVolumeID(logicalVolumeID);
              put(lvm2logicalVolume);  

            }
          }
        }

      }

      int filesystemCount = 0;
      Vector filesystemV = new Vector();
      {
        // Filesystems fs0 to fs3 take lv-0 to lv-3 in order, which leaves nextAvailableLV at 4.
        for (int j = 0; j < 4; j++) {
          GraphLogicalVolume.ID logicalVolumeID = (GraphLogicalVolume.ID) ((GraphLogicalVolume) logicalVolumeV.get(nextAvailableLV)).getEntityID();
          nextAvailableLV++;

          GraphFilesystem filesystem = new GraphFilesystem(computerID.getID() + "fs" + filesystemCount);
          GraphFilesystem.ID filesystemID = (GraphFilesystem.ID) filesystem.getEntityID();
          filesystem.setDisplayName("fs" + filesystemCount);
          filesystem.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(filesystem);
          filesystemCount++;
          filesystemV.add(filesystem);


          GraphComputer2Filesystem computer_filesystem = new GraphComputer2Filesystem(computerID.getID() + "+" + filesystemID.getID());
          computer_filesystem.setComputerID(computerID);
          computer_filesystem.setFilesystemID(filesystemID);
          put(computer_filesystem);


          GraphFilesystem2LogicalVolume filesystem2logicalVolume = new GraphFilesystem2LogicalVolume(filesystemID.getID() + "+" + logicalVolumeID.getID());
          filesystem2logicalVolume.setFilesystemID(filesystemID);
          filesystem2logicalVolume.setLogicalVolumeID(logicalVolumeID);
          put(filesystem2logicalVolume);
        }


      }


      int databaseCount = 0;
      int tableSpaceCount = 0;
      {
        // The tablespaces of group 0 sit on filesystems, and those of group 1 sit directly on
        // logical volumes.
        for (int j = 0; j < 2; j++) {
          GraphDatabaseGroup databaseGroup = new GraphDatabaseGroup(computerID.getID() + "+" + "databaseGroup" + j);
          GraphDatabaseGroup.ID databaseGroupID = (GraphDatabaseGroup.ID) databaseGroup.getEntityID();
          databaseGroup.setDisplayName("databaseGroup" + j);
          databaseGroup.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(databaseGroup);


          GraphComputer2DatabaseGroup computer_databaseGroup = new GraphComputer2DatabaseGroup(computerID.getID() + "+" + databaseGroupID.getID());
          computer_databaseGroup.setComputerID(computerID);
          computer_databaseGroup.setDatabaseGroupID(databaseGroupID);
          put(computer_databaseGroup);


          for (int k = 0; k < 2; k++) {
            // databaseCount and tableSpaceCount run across both groups. This gives database0 to
            // database3 and tableSpace0 to tableSpace7 per computer.
            GraphDatabase database = new GraphDatabase(computerID.getID() + "+" + "database" + databaseCount);
            GraphDatabase.ID databaseID = (GraphDatabase.ID) database.getEntityID();
            database.setDisplayName("database" + databaseCount);
            database.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(database);
            databaseCount++;

            GraphComputer2Database computer_database = new GraphComputer2Database(computerID.getID() + "+" + databaseID.getID());
            computer_database.setComputerID(computerID);
            computer_database.setDatabaseID(databaseID);
            put(computer_database);


            GraphDatabaseGroup2Database databaseGroup2database = new GraphDatabaseGroup2Database(databaseGroupID.getID() + "+" + databaseID.getID());
            databaseGroup2database.setDatabaseGroupID(databaseGroupID);
            databaseGroup2database.setDatabaseID(databaseID);
            put(databaseGroup2database);


            for (int m = 0; m < 2; m++) {
              GraphTableSpace tableSpace = new GraphTableSpace(computerID.getID() + "tableSpace" + tableSpaceCount);
              GraphTableSpace.ID tableSpaceID = (GraphTableSpace.ID) tableSpace.getEntityID();
              tableSpace.setDisplayName("tableSpace" + tableSpaceCount);
              tableSpace.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
              put(tableSpace);
              tableSpaceCount++;


              GraphComputer2TableSpace computer_tableSpace = new GraphComputer2TableSpace(computerID.getID() + "+" + tableSpaceID.getID());
              computer_tableSpace.setComputerID(computerID);
              computer_tableSpace.setTableSpaceID(tableSpaceID);
              put(computer_tableSpace);


              GraphDatabase2TableSpace database2tableSpace = new GraphDatabase2TableSpace(databaseID.getID() + "+" + tableSpaceID.getID());
              database2tableSpace.setDatabaseID(databaseID);
              database2tableSpace.setTableSpaceID(tableSpaceID);
              put(database2tableSpace);

              if (j == 0) {
                // With j == 0, the index j * 2 + k is just k. Both tablespaces of database0 map to
                // fs0, and both of database1 map to fs1. fs2 and fs3 get no tablespace.
                GraphFilesystem.ID filesystemID = (GraphFilesystem.ID) ((GraphFilesystem) filesystemV.elementAt(j * 2 + k)).getEntityID();

                GraphTableSpace2Filesystem tableSpace2filesystem = new GraphTableSpace2Filesystem(tableSpaceID.getID() + "+" + filesystemID.getID());
                tableSpace2filesystem.setTableSpaceID(tableSpaceID);
                tableSpace2filesystem.setFilesystemID(filesystemID);
                put(tableSpace2filesystem);
              }
              else {
                // The four tablespaces of group 1 take lv-4 to lv-7 in order, ending with
                // nextAvailableLV at 8. lv-8 to lv-11 stay without a filesystem or a tablespace.
                GraphLogicalVolume.ID logicalVolumeID = (GraphLogicalVolume.ID) ((GraphLogicalVolume) logicalVolumeV.get(nextAvailableLV)).getEntityID();
                nextAvailableLV++;

                GraphTableSpace2LogicalVolume tableSpace2logicalVolume = new GraphTableSpace2LogicalVolume(tableSpaceID.getID() + "+" + logicalVolumeID.getID());
                tableSpace2logicalVolume.setTableSpaceID(tableSpaceID);
                tableSpace2logicalVolume.setLogicalVolumeID(logicalVolumeID);
                put(tableSpace2logicalVolume);
              }
            }

          }

        }

      }



    }
  }

}
