package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Controller;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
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
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Disk;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sample topology model built from fixed values: one fabric with one switch, a subsystem's
 * volumes, and a group of computers wired to them.
 */
public class SampleGraphModel extends GraphModel implements Serializable {

    //
    // fabric0, its switch and the switch ports
    //
    private GraphFabric fabric0;
    /**
     * This and sw0ID must be set before generateComputerGroup0 runs, because every computer is
     * linked to both.
     */
    private GraphFabric.ID fabric0ID;
    private GraphSwitch.ID sw0ID;
    /**
     * Switch ports are handed out in order: sw0FCPortCount is the index of the next free port and
     * only grows.
     */
    private Vector sw0FCPortV = new Vector();//GraphFCPort
    private int sw0FCPortCount = 0;

    //
    // subsystem0 and its volumes
    //
    private Vector subsystem0Volume0V = new Vector();//GraphVolume
    /**
     * Index of the next unused volume in subsystem0Volume0V. Each computer takes two volumes, so
     * three computers use indices 0 to 5.
     */
    private int subsystem0Volume0Count = 0;

    //
    // computer group 0
    //
    private Vector computerGroup0V = new Vector();//GraphComputer
    /**
     * Holds one hop per computer, keyed by the computer's own FC port, so each key here is a host
     * port ID.
     */
    private Hashtable initiatorHopH = new Hashtable();//(ID->initiator fcport ID, Value->data path hop)

    //
    // computer group generator
    //
    private void generateComputerGroup0()
    {
        // Three computers, each with one controller, one FC port, one switch link and two disks.
        // At least three switch ports and six volumes must already be in their vectors, or the get
        // calls throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            String computerIDStr = "computer" + generateComputerID();
            GraphComputer computer = new GraphComputer(computerIDStr);
            GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
            computer.setDisplayName("swarm" + i);
            computer.setOperationalStatus(new Integer(0));
            computer.setOSType("MacOS");
            computer.setOSVersion("10");
            computer.setHostname("swarm" + i + ".lab.example");
            computer.setIPAddress("203.0.113." + i);
            computer.setGUID("tivoli-swarm-" + i);
            // Computer 0 is the degraded sample. It gets both agents, warning health and the "Bad
            // Volume" tag, and its disks and disk and volume links are marked critical.
            if (i == 0)
                computer.setAgentsInstalled("{data,device}");
            else
                computer.setAgentsInstalled("{data}");
            if (i == 0)
                computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            else
                computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            computer.setUDP1("B3-255");
            computer.setUDP2("Fabricdeep");
            if (i == 0)
                computer.setUDP3("Bad Volume");
            computer.setIsHypervisor(Boolean.FALSE);
            computer.setIsVirtual(Boolean.FALSE);

            Vector fabricIDV = new Vector();
            put(computer);
            computerGroup0V.add(computer);

            //fabric_computer
            GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0.getEntityID().getID() + "+" + computerID.getID());
            fabric_computer.setFabricID(fabric0ID);
            fabric_computer.setComputerID(computerID);
            fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_computer);
            fabricIDV.add(fabric0ID);

            //switch_computer
            GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw0ID.getID() + "+" + computerID.getID());
            sw_computer.setSwitchID(sw0ID);
            sw_computer.setComputerID(computerID);
            sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_computer);

            // fcport info per controller
            Hashtable fcportIDVH = new Hashtable();//(ID->controllerID, V->fcportIDV)
    
    
            //1 controller per computer
            GraphController.ID controllerID1=null;
    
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
    
            //1 fcport per controller
            Vector fcportIDV = new Vector();
            // The port list is registered before it is filled, so the disk loop below finds the
            // same vector through controllerID.
            fcportIDVH.put(controllerID,fcportIDV);
    
            String wwn = generateWWN();
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);
            fcportIDV.add(fcportID);
    
            //add data path (hop)
            GraphSwitch.ID swID = sw0ID;
    
            // Claims the next free switch port. The count is a field, so running the generator
            // again continues where the last run stopped.
            GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort)sw0FCPortV.get(sw0FCPortCount)).getEntityID();
            sw0FCPortCount++;
    
    
            // The link ID puts the switch port first, e.g. "swPort+hostPort". FCPort1 is the
            // switch side and FCPort2 is the host side.
            GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
            GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
            fcport2fcport.setFCPort1ID(swPortID);
            fcport2fcport.setFCPort2ID(fcportID);
            fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport2fcport);
    
            // The hop reuses the link's ID string. It runs from the computer's port to the switch
            // port, which is the opposite of the order in the link ID.
            GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
            hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");
            hop.setHealthStatus(fcport2fcport.getHealthStatus());
            hop.setFromParentID(computerID);
            hop.setFromEntityID(fcportID);
    
            hop.setLinkID(fcport2fcportID);
    
            hop.setToParentID(swID);
            hop.setToEntityID(swPortID);
            this.initiatorHopH.put(fcportID, hop);
    
            //now finish building controller relationships
            for (int k = 0; k < fcportIDV.size(); k++) {
                GraphFCPort.ID fcportID1 = (GraphFCPort.ID)fcportIDV.elementAt(k);
    
                GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID() + "+" + fcportID1.getID());
                controller2fcport.setControllerID(controllerID);
                controller2fcport.setFCPortID(fcportID1);
                put(controller2fcport);
    
                GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID() + "+" + fcportID1.getID());
                computer_fcport.setComputerID(computerID);
                computer_fcport.setFCPortID(fcportID1);
                computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(computer_fcport);
            }
    
            // Two disks per computer, each backed by the next unused subsystem volume.
            for (int j = 0; j < 2; j++) {
                GraphVolume.ID volumeID = (GraphVolume.ID) ((GraphVolume)subsystem0Volume0V.get(subsystem0Volume0Count)).getEntityID();
                subsystem0Volume0Count++;
    
                String diskIDStr = "disk"+generateDiskID();
                GraphDisk disk = new GraphDisk(diskIDStr);
                GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
                disk.setDisplayName("disk" + String.valueOf(j));
                disk.setAdapterID(new Integer(2));
                disk.setBusID(new Integer(0));
                // Only the target ID changes between the two disks: adapter 2, bus 0, LUN 0,
                // target 0 or 1.
                disk.setTargetID(new Integer(j));
                disk.setLunID(new Integer(0));
                if (i == 0)
                    disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                else
                    disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(disk);
    
                GraphController.ID controllerID2 = controllerID1;
                GraphController2Disk controller2disk = new GraphController2Disk(controllerID2.getID() + "+" + diskID.getID());
                controller2disk.setControllerID(controllerID2);
                controller2disk.setDiskID(diskID);
                put(controller2disk);
    
                //now finish building controller relationships
                Vector fcportIDV1 = (Vector)fcportIDVH.get(controllerID2);
                // The list holds only the single FC port created above, so each disk gets exactly
                // one port link.
                for (int k = 0; k < fcportIDV1.size(); k++) {
                    GraphFCPort.ID fcportID1 = (GraphFCPort.ID)fcportIDV1.elementAt(k);
    
                    GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID() + "+" + fcportID1.getID());
                    disk2fcport.setDiskID(diskID);
                    disk2fcport.setFCPortID(fcportID1);
                    disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                    put(disk2fcport);
                }
    
                GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID() + "+" + diskID.getID());
                volume2disk.setVolumeID(volumeID);
                volume2disk.setDiskID(diskID);
                if (i == 0)
                    volume2disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                else
                    volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(volume2disk);
    
                GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID() + "+" + diskID.getID());
                computer2disk.setComputerID(computerID);
                computer2disk.setDiskID(diskID);
                if (i == 0)
                    computer2disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                else
                    computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(computer2disk);
    
                GraphComputer2Volume computer2volume = new GraphComputer2Volume(computerID.getID() + "+" + volumeID.getID());
                computer2volume.setComputerID(computerID);
                computer2volume.setVolumeID(volumeID);
                if (i == 0)
                    computer2volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                else
                    computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(computer2volume);
    
                // Called last in each pass, once the disk, its controller and port links, and its
                // volume and computer links have been put.
                this.generateDataPath(diskID, volumeID);
            }
        }//for each computer
    }

}
