package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Controller;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2HBA;
import com.ibm.tpc.gui.topo.model.bean.GraphController;
import com.ibm.tpc.gui.topo.model.bean.GraphController2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Computer;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A GraphModel filled with a fixed sample topology of fabrics, switches, computers, HBAs,
 * controllers, FC ports and the links between them.
 */
public class SampleGraphModel extends GraphModel implements Serializable
{
    private GraphFabric fabric1;
    private GraphFabric.ID fabric1ID;
    
    private GraphSwitch.ID sw2ID;
    private Vector sw2FCPortV = new Vector();
    /**
     * Index of the next sw2 port in sw2FCPortV not yet cabled to a computer. It only ever grows.
     */
    private int sw2FCPortCount =0;
    
    /**
     * Group 2 computers in the order they were created.
     */
    private Vector computerGroup2V = new Vector();
   
    /**
     * Maps an initiator GraphFCPort.ID to the GraphDataPathHop from that port to its switch port.
     */
    private Hashtable initiatorHopH = new Hashtable();

    /**
     * Builds a group of computers attached to fabric1 and sw2, each with two
     * HBAs, controllers and FC ports, and the links between them.
     */
    private void generateComputerGroup2() {
        //computer
        for(int i=0; i<40; i++) {
            String computerIDStr = "computer"+generateComputerID();
            GraphComputer computer = new GraphComputer(computerIDStr);
            GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID();
           
            computer.setDisplayName("ace"+i);
            computer.setOperationalStatus(new Integer(0));
            // With 40 computers, indexes 0 to 29 give 30 RedHat hosts in NORMAL health and 30 to
            // 39 give 10 WinXP hosts in WARNING.
            if(i<30) {
                computer.setOSType("RedHat");
                computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            else {
                computer.setOSType("WinXP");
                computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            }
            computer.setOSVersion("sp2");
            computer.setHostname("ace"+i+".lab.example");
            // i never exceeds 39, so the last octet stays within 0 to 255.
            computer.setIPAddress("203.0.113."+i);
            computer.setGUID("tivoli-ace-"+i);
            computer.setAgentsInstalled("{data}");
            computer.setUDP1("G1-123");
            computer.setUDP2("Tester");
            computer.setIsHypervisor(Boolean.FALSE);
            computer.setIsVirtual(Boolean.FALSE);
            
            Vector fabricIDV = new Vector();
        
            this.put(computer);
            computerGroup2V.add(computer);
            
            //connect with fabric1
            GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric1.getEntityID().getID()+"+"+computerID.getID());
            fabric_computer.setFabricID(this.fabric1ID);
            fabric_computer.setComputerID(computerID);
            fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);            
            this.put(fabric_computer);      
            fabricIDV.add(this.fabric1ID);
            
            //connect with sw2
            GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw2ID.getID()+"+"+computerID.getID());
            sw_computer.setSwitchID(sw2ID);
            sw_computer.setComputerID(computerID);
            sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);            
            this.put(sw_computer);
            
            //computer - hba
            Hashtable fcportIDVH = new Hashtable();
            GraphController.ID controllerID1 = null;
            {
                String hbawwn = generateWWN();
                GraphHBA hba = new GraphHBA(hbawwn);
                GraphHBA.ID hbaID = (GraphHBA.ID)hba.getEntityID();
                
                hba.setDisplayName(hbawwn);
                hba.setWWN(hbawwn);
                hba.setVendor("QLogic");
                // Both HBAs of one computer get the same serial "HBA"+i. Only their WWNs tell them
                // apart.
                hba.setSerialNumber("HBA"+i);
                hba.setModel("QLA2300");
                hba.setFirmwareVersion("firmware 123");
                hba.setDriverName("driver name abc");
                hba.setDriverVersion("driver 1.3");
                hba.setAPIVersion("api 1.2");
                hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

                this.put(hba); 
               
                //connect computer with hba
                GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID()+"+"+hbaID.getID());
                computer_hba.setComputerID(computerID);
                computer_hba.setHBAID(hbaID);
                computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                this.put(computer_hba);
         
                {
                    //controller
                    String controllerWWN = generateWWN();
                    GraphController controller = new GraphController(controllerWWN);
                    GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
                    controllerID1 = controllerID;
                    
                    controller.setDisplayName(controllerWWN);
                    controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
  
                    this.put(controller);
                    
                    //connect controller with computer
                    GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
                    computer_controller.setComputerID(computerID);
                    computer_controller.setControllerID(controllerID);
                    this.put(computer_controller);             
                
                    Vector fcportIDV = new Vector();
                    // Maps each controller's ID to the port IDs created under it.
                    fcportIDVH.put(controllerID, fcportIDV);
                    {
                        String wwn = generateWWN();
                        GraphFCPort fcport = new GraphFCPort(wwn);
                        GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                        
                        fcport.setDisplayName(wwn);
                        fcport.setName(wwn);
                        fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

                        this.put(fcport);   
                        fcportIDV.add(fcportID);  
                        
                        //connect with sw2 fcport
                        GraphSwitch.ID swID = sw2ID;
                        // Each computer's first HBA port takes the next unused port of sw2 in list
                        // order. One call uses 40 ports, and the counter is a field, so sw2FCPortV
                        // must hold at least sw2FCPortCount + 40 entries or get() throws
                        // ArrayIndexOutOfBoundsException.
                        GraphFCPort.ID swPortID = (GraphFCPort.ID)((GraphFCPort)this.sw2FCPortV.get(this.sw2FCPortCount)).getEntityID();
                        
                        // Advance only after the port is read, so no sw2 port is cabled to two
                        // computers.
                        this.sw2FCPortCount++;
                        
                        GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
                        GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
                        fcport2fcport.setFCPort1ID(swPortID);
                        fcport2fcport.setFCPort2ID(fcportID);
                        fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(fcport2fcport);
                        
                        //initiator (computer) -> fcport -> swport -> (switch)
                        GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
                        // E.g. port P cabled to switch port S gives "hop(P->S)".
                        hop.setDisplayName("hop("+fcportID.getID()+"->"+swPortID.getID()+")");
                        // Copied from the link just built, so the hop shows the link's health
                        // (NORMAL here).
                        hop.setHealthStatus(fcport2fcport.getHealthStatus());
                        hop.setFromParentID(computerID);
                        hop.setFromEntityID(fcportID);
                        hop.setLinkID(fcport2fcportID);
                        // The hop runs from computer port to switch port, so the parents are the
                        // computer and sw2.
                        hop.setToParentID(swID);
                        hop.setToEntityID(swPortID);
                        // Only the first HBA's port is recorded as an initiator hop, keyed by that
                        // port's ID. The second HBA's port gets no switch link and no hop.
                        this.initiatorHopH.put(fcportID, hop);
                    }

                    //connect controller with fcport
                    //connect hba with fcport
                    //connect computer with fcport
                    for(int k=0; k<fcportIDV.size(); k++) {
                        GraphFCPort.ID fcportID1 = (GraphFCPort.ID)fcportIDV.elementAt(k);
                        
                        GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID()+"+"+fcportID1.getID());
                        controller2fcport.setControllerID(controllerID);
                        controller2fcport.setFCPortID(fcportID1);                             
                        this.put(controller2fcport);  
                        
                        GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID1.getID());
                        computer_fcport.setComputerID(computerID);
                        computer_fcport.setFCPortID(fcportID1);
                        computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(computer_fcport);
                        
                        GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID1.getID());
                        hba_fcport.setHBAID(hbaID);
                        hba_fcport.setFCPortID(fcportID1);
                        hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(hba_fcport);
                    }
                }
            }
            {
                //computer - hba
                GraphController.ID controllerID2 = null;
                // The second HBA repeats the first one's setup: its own controller and a single FC
                // port.
                String hbawwn = generateWWN();
                GraphHBA hba = new GraphHBA(hbawwn);
                GraphHBA.ID hbaID = (GraphHBA.ID)hba.getEntityID();
                
                hba.setDisplayName(hbawwn);
                hba.setWWN(hbawwn);
                hba.setVendor("QLogic");
                hba.setSerialNumber("HBA"+i);
                hba.setModel("QLA2300");
                hba.setFirmwareVersion("firmware 123");
                hba.setDriverName("driver name abc");
                hba.setDriverVersion("driver 1.3");
                hba.setAPIVersion("api 1.2");
                hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

                this.put(hba); 
               
                //connect computer with hba
                GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID()+"+"+hbaID.getID());
                computer_hba.setComputerID(computerID);
                computer_hba.setHBAID(hbaID);
                computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                this.put(computer_hba);
            
                {
                    //controller
                    String controllerWWN = generateWWN();
                    GraphController controller = new GraphController(controllerWWN);
                    GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
                    controllerID2 = controllerID;
                    
                    controller.setDisplayName(controllerWWN);
                    controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
  
                    this.put(controller);
                    
                    //connect controller with computer
                    GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
                    computer_controller.setComputerID(computerID);
                    computer_controller.setControllerID(controllerID);
                    this.put(computer_controller);
                
                    Vector fcportIDV = new Vector();
                    fcportIDVH.put(controllerID, fcportIDV);
                    {
                        // This port stays unlinked to any switch, so no hop or GraphFCPort2FCPort
                        // is created for it.
                        String wwn = generateWWN();
                        GraphFCPort fcport = new GraphFCPort(wwn);
                        GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                        
                        fcport.setDisplayName(wwn);
                        fcport.setName(wwn);
                        fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

                        this.put(fcport);   
                        fcportIDV.add(fcportID);  
                    }

                    //connect controller with fcport
                    //connect hba with fcport
                    //connect computer with fcport
                    for(int k=0; k<fcportIDV.size(); k++) {
                        GraphFCPort.ID fcportID1 = (GraphFCPort.ID)fcportIDV.elementAt(k);
                        
                        GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID()+"+"+fcportID1.getID());
                        controller2fcport.setControllerID(controllerID);
                        controller2fcport.setFCPortID(fcportID1);                             
                        this.put(controller2fcport);  
                        
                        GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID1.getID());
                        computer_fcport.setComputerID(computerID);
                        computer_fcport.setFCPortID(fcportID1);
                        computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(computer_fcport);
                        
                        GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID1.getID());
                        hba_fcport.setHBAID(hbaID);
                        hba_fcport.setFCPortID(fcportID1);
                        hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(hba_fcport);
                    }  
                }
            }
        }
        
    }

}
