package com.ibm.tpc.gui.topo.test;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphMediaChanger;
import com.ibm.tpc.gui.topo.model.bean.GraphMediaChanger2TapeDrive;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeDrive;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeDrive2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2MediaChanger;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2TapeDrive;

import java.io.Serializable;
import java.util.Vector;

/**
 * Test model holding two fabrics, three switches and two tape libraries. Each generateTapeLibrary
 * method adds a library and its drives, ports, media changers and links to this model through
 * put().
 */
public class SampleGraphModel extends GraphModel implements Serializable {
   private GraphFabric fabric0;
   private GraphFabric.ID fabric0ID;
   private GraphFabric fabric1;
   private GraphFabric.ID fabric1ID;
   
   private GraphSwitch.ID sw0ID;
   /**
    * Switch ports are handed out in order. Each counter is the index of the next unused port in
    * its vector and is never reset here, so a second call carries on where the first stopped.
    */
   private Vector sw0FCPortV = new Vector();
   private int sw0FCPortCount = 0;
   private GraphSwitch.ID sw1ID;
   private Vector sw1FCPortV = new Vector();
   private int sw1FCPortCount = 0;
   private GraphSwitch.ID sw2ID;
   private Vector sw2FCPortV = new Vector();
   private int sw2FCPortCount = 0;

   private GraphTapeLibrary tapeLibrary0;
   private GraphTapeLibrary.ID tapeLibrary0ID;
   private GraphTapeLibrary tapeLibrary1;
   private GraphTapeLibrary.ID tapeLibrary1ID;

   /**
    * Builds the first library: 4 drives with 2 ports each (8 ports) and 2 media changers. Needs
    * fabric0, fabric0ID, sw0ID and sw1ID set beforehand, or it throws NullPointerException.
    * sw0FCPortV and sw1FCPortV each need at least 4 ports past their counters, or Vector.get
    * throws ArrayIndexOutOfBoundsException.
    */
   private void generateTapeLibrary0() {
      String tapeLibraryIDStr = "tapeLibrary" + generateTapeLibraryID();
      tapeLibrary0 = new GraphTapeLibrary(tapeLibraryIDStr);
      tapeLibrary0ID = (GraphTapeLibrary.ID)tapeLibrary0.getEntityID();
      tapeLibrary0.setDisplayName("patriots");
      tapeLibrary0.setVendor("IBM");
      tapeLibrary0.setModel("3510");
      tapeLibrary0.setSerialNumber("323222b");
      tapeLibrary0.setFirmwareVersion("1.2.3");
      // Keep this value equal to the bound of the drive loop below (4), or the reported count and
      // the drives put here disagree.
      tapeLibrary0.setNumOfDrives(new Integer(4));
      tapeLibrary0.setNumOfCartridges(new Integer(128));
      tapeLibrary0.setMaxNumOfCartridges(new Integer(512));
      tapeLibrary0.setElementManager("http://203.0.113.10");
      tapeLibrary0.setUDP1("TSM-Almaden");
      tapeLibrary0.setUDP2("Jordan");
      tapeLibrary0.setUDP3("Conneciton change");
      tapeLibrary0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(tapeLibrary0);
      
      Vector fabricIDV = new Vector();
      
      // Link IDs join both end IDs with "+", so one fabric-library pair gets one ID.
      GraphFabric2TapeLibrary fabric0_tapeLibrary = new GraphFabric2TapeLibrary(fabric0.getEntityID().getID() + "+" + tapeLibrary0ID.getID());
      fabric0_tapeLibrary.setFabricID(fabric0ID);
      fabric0_tapeLibrary.setTapeLibraryID(tapeLibrary0ID);
      fabric0_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(fabric0_tapeLibrary);
      fabricIDV.add(fabric0ID);

      // Four links per switch. The trailing index j keeps their IDs distinct, for example sw0ID +
      // "+" + library ID + "+2" for the third.
      for (int j = 0; j < 4; j++) {
         GraphSwitch2TapeLibrary sw0_tapeLibrary = new GraphSwitch2TapeLibrary(sw0ID.getID()+ "+" + tapeLibrary0ID.getID() + "+" + j);
         sw0_tapeLibrary.setSwitchID(sw0ID);
         sw0_tapeLibrary.setTapeLibraryID(tapeLibrary0ID);
         sw0_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         put(sw0_tapeLibrary);
      }
      for (int j = 0; j < 4; j++) {
         GraphSwitch2TapeLibrary sw1_tapeLibrary = new GraphSwitch2TapeLibrary(sw1ID.getID()+ "+" + tapeLibrary0ID.getID() + "+" + j);
         sw1_tapeLibrary.setSwitchID(sw1ID);
         sw1_tapeLibrary.setTapeLibraryID(tapeLibrary0ID);
         sw1_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         put(sw1_tapeLibrary);
      }

      Vector tapeDriveV = new Vector();
      int tapeDriveCount = 0;
      for (int j = 0; j < 4; j++) {
         String tapeDriveIDStr = "tapeDrive" + generateTapeDriveID();
         GraphTapeDrive tapeDrive = new GraphTapeDrive(tapeDriveIDStr);
         GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID)tapeDrive.getEntityID();
         tapeDrive.setDisplayName("Drive " + j);
         tapeDrive.setNeedCleaning(Boolean.FALSE);
         // Drive 0 and Drive 1 get warning status; the rest are normal.
         if (j < 2) {
            tapeDrive.setHealthStatus(GraphModelConstant.STATUS_WARNING);
         } else {
            tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         }
         put(tapeDrive);
         // Kept in creation order so the media changer loop below can take drives by index.
         tapeDriveV.add(tapeDrive);

         GraphTapeLibrary2TapeDrive tapeLibrary_tapeDrive = new GraphTapeLibrary2TapeDrive(tapeLibrary0ID.getID()+ "+" + tapeDriveID.getID());
         tapeLibrary_tapeDrive.setTapeLibraryID(tapeLibrary0ID);
         tapeLibrary_tapeDrive.setTapeDriveID(tapeDriveID);
         tapeLibrary_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         put(tapeLibrary_tapeDrive);
            
         // each drive gets two ports: the first is linked to switch 0, the second to switch 1
         for (int k = 0; k < 2; k++) {
            // The WWN is used as the port's ID, display name and name.
            String wwn = generateWWN();
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);

            // Each drive port is linked to the library as well as to its drive.
            GraphTapeLibrary2FCPort tapeLibrary_fcport = new GraphTapeLibrary2FCPort(tapeLibrary0ID.getID() + "+" + fcportID.getID());
            tapeLibrary_fcport.setTapeLibraryID(tapeLibrary0ID);
            tapeLibrary_fcport.setFCPortID(fcportID);
            tapeLibrary_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tapeLibrary_fcport);

            GraphTapeDrive2FCPort tapeDrive_fcport = new GraphTapeDrive2FCPort(tapeDriveID.getID() + "+" + fcportID.getID());
            tapeDrive_fcport.setTapeDriveID(tapeDriveID);
            tapeDrive_fcport.setFCPortID(fcportID);
            tapeDrive_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tapeDrive_fcport);

            if (k == 0) {
               // Takes the next free switch 0 port. Over the 4 drives, this uses sw0 ports at
               // indexes from the counter to the counter plus 3.
               GraphFCPort.ID sw0PortID = (GraphFCPort.ID)(((GraphFCPort)sw0FCPortV.get(sw0FCPortCount)).getEntityID());
               sw0FCPortCount++;

               GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw0PortID.getID() + "+" + fcportID.getID());
               fcport_fcport.setFCPort1ID(sw0PortID);
               fcport_fcport.setFCPort2ID(fcportID);
               fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
               put(fcport_fcport);
            } else {
               GraphFCPort.ID sw1PortID = (GraphFCPort.ID)(((GraphFCPort)sw1FCPortV.get(sw1FCPortCount)).getEntityID());
               sw1FCPortCount++;

               GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw1PortID.getID() + "+" + fcportID.getID());
               fcport_fcport.setFCPort1ID(sw1PortID);
               fcport_fcport.setFCPort2ID(fcportID);
               fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
               put(fcport_fcport);
            }
         }
      }

      // Two changers take two drives each, 4 in all, which uses every drive in tapeDriveV. Changer
      // 0 gets drives 0 and 1, and changer 1 gets drives 2 and 3.
      for (int j = 0; j < 2; j++) {
         String mediaChangerIDStr = "mediaChanger" + generateMediaChangerID();
         GraphMediaChanger mediaChanger = new GraphMediaChanger(mediaChangerIDStr);
         GraphMediaChanger.ID mediaChangerID = (GraphMediaChanger.ID)mediaChanger.getEntityID();
         mediaChanger.setDisplayName("MediaChanger " + j);
         mediaChanger.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         put(mediaChanger);
         
         GraphTapeLibrary2MediaChanger tapeLibrary_mediaChanger = new GraphTapeLibrary2MediaChanger(tapeLibrary0ID.getID()+ "+" + mediaChangerID.getID());
         tapeLibrary_mediaChanger.setTapeLibraryID(tapeLibrary0ID);
         tapeLibrary_mediaChanger.setMediaChangerID(mediaChangerID);
         tapeLibrary_mediaChanger.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         put(tapeLibrary_mediaChanger);
         
         if (j == 0) {
            // tapeDriveCount need keep
            for (int k = 0; k < 2; k++) {
               // The index runs on from where changer 0 stopped, so changer 1 gets drives 2 and 3.
               // If the counter were reset, changer 1 would also get drives 0 and 1.
               GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID)(((GraphTapeDrive)tapeDriveV.get(tapeDriveCount)).getEntityID());
               tapeDriveCount++;
               GraphMediaChanger2TapeDrive mediaChanger_tapeDrive = new GraphMediaChanger2TapeDrive(mediaChangerID.getID() + "+" + tapeDriveID.getID());
               mediaChanger_tapeDrive.setMediaChangerID(mediaChangerID);
               mediaChanger_tapeDrive.setTapeDriveID(tapeDriveID);
               mediaChanger_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
               put(mediaChanger_tapeDrive);
            } 
         } else {
            for (int k = 0; k < 2; k++) { 
               GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID)(((GraphTapeDrive)tapeDriveV.get(tapeDriveCount)).getEntityID());
               tapeDriveCount++;
               GraphMediaChanger2TapeDrive mediaChanger_tapeDrive = new GraphMediaChanger2TapeDrive(mediaChangerID.getID() + "+" + tapeDriveID.getID());
               mediaChanger_tapeDrive.setMediaChangerID(mediaChangerID);
               mediaChanger_tapeDrive.setTapeDriveID(tapeDriveID);
               mediaChanger_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
               put(mediaChanger_tapeDrive);
               
            }
         }
      }
      
   }
   

   /**
    * Builds the second library: 16 drives with 1 port each and 2 media changers. Needs fabric1,
    * fabric1ID and sw2ID set beforehand. sw2FCPortV needs at least 16 ports past sw2FCPortCount,
    * or Vector.get throws ArrayIndexOutOfBoundsException.
    */
   private void generateTapeLibrary1() {
      String tapeLibraryIDStr = "tapeLibrary" + generateTapeLibraryID();
      tapeLibrary1 = new GraphTapeLibrary(tapeLibraryIDStr);
      tapeLibrary1ID = (GraphTapeLibrary.ID)tapeLibrary1.getEntityID();
      tapeLibrary1.setDisplayName("Astro");
      tapeLibrary1.setVendor("IBM");
      tapeLibrary1.setModel("3512");
      tapeLibrary1.setSerialNumber("888765");
      tapeLibrary1.setFirmwareVersion("1.2.3");
      // Keep this value equal to the bound of the drive loop below (16).
      tapeLibrary1.setNumOfDrives(new Integer(16));
      tapeLibrary1.setNumOfCartridges(new Integer(512));
      tapeLibrary1.setMaxNumOfCartridges(new Integer(2048));
      tapeLibrary1.setElementManager("http://203.0.113.11");
      tapeLibrary1.setUDP1("TSM-Watson");
      tapeLibrary1.setUDP2("Jordan");
      tapeLibrary1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(tapeLibrary1);
      
      Vector fabricIDV = new Vector();
      GraphFabric2TapeLibrary fabric1_tapeLibrary = new GraphFabric2TapeLibrary(fabric1.getEntityID().getID() + "+" + tapeLibrary1ID.getID());
      fabric1_tapeLibrary.setFabricID(fabric1ID);
      fabric1_tapeLibrary.setTapeLibraryID(tapeLibrary1ID);
      fabric1_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(fabric1_tapeLibrary);
      fabricIDV.add(fabric0ID);

      // Sixteen links to switch 2, made distinct by the trailing index j.
      for (int j = 0; j < 16; j++) {
         GraphSwitch2TapeLibrary sw2_tapeLibrary = new GraphSwitch2TapeLibrary(sw2ID.getID()+ "+" + tapeLibrary1ID.getID() + "+" + j);
         sw2_tapeLibrary.setSwitchID(sw2ID);
         sw2_tapeLibrary.setTapeLibraryID(tapeLibrary1ID);
         sw2_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         put(sw2_tapeLibrary);
      }

      Vector tapeDriveV = new Vector();
      int tapeDriveCount = 0;
      for (int j = 0; j < 16; j++) {
         String tapeDriveIDStr = "tapeDrive" + generateTapeDriveID();
         GraphTapeDrive tapeDrive = new GraphTapeDrive(tapeDriveIDStr);
         GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID)tapeDrive.getEntityID();
         tapeDrive.setDisplayName("Drive " + j);
         tapeDrive.setNeedCleaning(Boolean.FALSE);
         // As in the first library, only Drive 0 and Drive 1 get warning status.
         if (j < 2) {
            tapeDrive.setHealthStatus(GraphModelConstant.STATUS_WARNING);
         } else {
            tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         }
         put(tapeDrive);
         tapeDriveV.add(tapeDrive);

         GraphTapeLibrary2TapeDrive tape_tapeDrive = new GraphTapeLibrary2TapeDrive(tapeLibrary1ID.getID()+ "+" + tapeDriveID.getID());
         tape_tapeDrive.setTapeLibraryID(tapeLibrary1ID);
         tape_tapeDrive.setTapeDriveID(tapeDriveID);
         tape_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         put(tape_tapeDrive);
            
         // Runs once, so each drive here has a single port, which is linked to switch 2.
         for (int k = 0; k < 1; k++) {
            String wwn = generateWWN();
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);

            GraphTapeLibrary2FCPort tape_fcport = new GraphTapeLibrary2FCPort(tapeLibrary1ID.getID() + "+" + fcportID.getID());
            tape_fcport.setTapeLibraryID(tapeLibrary1ID);
            tape_fcport.setFCPortID(fcportID);
            tape_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tape_fcport);

            GraphTapeDrive2FCPort tapeDrive_fcport = new GraphTapeDrive2FCPort(tapeDriveID.getID() + "+" + fcportID.getID());
            tapeDrive_fcport.setTapeDriveID(tapeDriveID);
            tapeDrive_fcport.setFCPortID(fcportID);
            tapeDrive_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tapeDrive_fcport);

            // Each of the 16 drives takes the next switch 2 port, which moves sw2FCPortCount up by
            // 16 per call.
            GraphFCPort.ID sw2PortID = (GraphFCPort.ID)(((GraphFCPort)sw2FCPortV.get(sw2FCPortCount)).getEntityID());
            sw2FCPortCount++;
            GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw2PortID.getID() + "+" + fcportID.getID());
            fcport_fcport.setFCPort1ID(sw2PortID);
            fcport_fcport.setFCPort2ID(fcportID);
            fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport_fcport);

         }
      }

      // The two changers take 2 drives each, so only drives 0 to 3 get a changer link. Drives 4 to
      // 15 are linked only to the library and their ports.
      for (int j = 0; j < 2; j++) {
         String mediaChangerIDStr = "mediaChanger" + generateMediaChangerID();
         GraphMediaChanger mediaChanger = new GraphMediaChanger(mediaChangerIDStr);
         GraphMediaChanger.ID mediaChangerID = (GraphMediaChanger.ID)mediaChanger.getEntityID();
         mediaChanger.setDisplayName("MediaChanger " + j);
         // Changer 0 is normal and changer 1 has warning status.
         if (j == 0) {
            mediaChanger.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         } else {
            mediaChanger.setHealthStatus(GraphModelConstant.STATUS_WARNING);
         }
         put(mediaChanger);
         
         GraphTapeLibrary2MediaChanger tape_mediaChanger = new GraphTapeLibrary2MediaChanger(tapeLibrary1ID.getID()+ "+" + mediaChangerID.getID());
         tape_mediaChanger.setTapeLibraryID(tapeLibrary1ID);
         tape_mediaChanger.setMediaChangerID(mediaChangerID);
         tape_mediaChanger.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
         put(tape_mediaChanger);
         
         if (j == 0) {
            // tapeDriveCount need keep
            for (int k = 0; k < 2; k++) {
               // The index carries over between changers, so changer 0 gets drives 0 and 1, and
               // changer 1 gets drives 2 and 3.
               GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID)(((GraphTapeDrive)tapeDriveV.get(tapeDriveCount)).getEntityID());
               tapeDriveCount++;
               GraphMediaChanger2TapeDrive mediaChanger_tapeDrive = new GraphMediaChanger2TapeDrive(mediaChangerID.getID() + "+" + tapeDriveID.getID());
               mediaChanger_tapeDrive.setMediaChangerID(mediaChangerID);
               mediaChanger_tapeDrive.setTapeDriveID(tapeDriveID);
               mediaChanger_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
               put(mediaChanger_tapeDrive);
            } 
         } else {
            for (int k = 0; k < 2; k++) { 
               GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID)(((GraphTapeDrive)tapeDriveV.get(tapeDriveCount)).getEntityID());
               tapeDriveCount++;
               GraphMediaChanger2TapeDrive mediaChanger_tapeDrive = new GraphMediaChanger2TapeDrive(mediaChangerID.getID() + "+" + tapeDriveID.getID());
               mediaChanger_tapeDrive.setMediaChangerID(mediaChangerID);
               mediaChanger_tapeDrive.setTapeDriveID(tapeDriveID);
               mediaChanger_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
               put(mediaChanger_tapeDrive);
               
            }
         }
      }
   }
   
}
