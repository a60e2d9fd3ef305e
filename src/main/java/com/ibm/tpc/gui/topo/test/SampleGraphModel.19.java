package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphOther;
import com.ibm.tpc.gui.topo.model.bean.GraphOther2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphZone;
import com.ibm.tpc.gui.topo.model.bean.GraphZone2ZoneMember;
import com.ibm.tpc.gui.topo.model.bean.GraphZoneFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphZoneFabric2Zone;
import com.ibm.tpc.gui.topo.model.bean.GraphZoneFabric2ZoneSet;
import com.ibm.tpc.gui.topo.model.bean.GraphZoneMember;
import com.ibm.tpc.gui.topo.model.bean.GraphZoneSet;
import com.ibm.tpc.gui.topo.model.bean.GraphZoneSet2Zone;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

/**
 * Sample topology model whose zoning generator reads fabric0, fabric0ID, subsystem0, subsystem0ID,
 * tapeLibrary0, computerGroup3V and otherGroup0V, so all of them must be filled before
 * generateZoneForFabric0 runs.
 */
public class SampleGraphModel extends GraphModel implements Serializable {

	private GraphFabric fabric0; //primary fabric
	private GraphFabric.ID fabric0ID;
	private GraphSubsystem subsystem0; //primary subsystem
	private GraphSubsystem.ID subsystem0ID;

	private Vector computerGroup3V = new Vector(); //computers in group 3

	private GraphTapeLibrary tapeLibrary0; //primary tape library
	private Vector otherGroup0V = new Vector(); //others in group 0

	// Builds the zone fabric, zone set, zones and zone members for fabric 0,
	// linking computers, subsystems, tape libraries and other devices to their switch FC ports.
	private void generateZoneForFabric0 () {

		//create zone fabric
		GraphZoneFabric zfabric = new GraphZoneFabric(fabric0ID.getID ().toString());
		// The zone fabric takes the fabric's ID string as its own ID, so a fabric whose ID is "F0"
		// gets a zone fabric with ID "F0".
		GraphZoneFabric.ID zfabricID = (GraphZoneFabric.ID)zfabric.getEntityID ();
		zfabric.setFabricID (fabric0ID);
		zfabric.setDisplayName (fabric0.getDisplayName ());
		// Relation IDs below are "parentID+childID", so zone fabric "F0" and zone set "zset1" give
		// the relation ID "F0+zset1".
		put(zfabric);

		//create zone set
		String zsetIDStr = "zset" + generateZsetID ();
		String zsetName = "Gold";
		GraphZoneSet zset = new GraphZoneSet(zsetIDStr);
		GraphZoneSet.ID zsetID = (GraphZoneSet.ID)zset.getEntityID ();
		zset.setDisplayName (zsetName);
		// Only this zone set is created, and every zone except the stand-alone one is linked to
		// it.
		zset.setActive (Boolean.TRUE);
		put(zset);

		//create a zone fabric to zone set entity
		GraphZoneFabric2ZoneSet zfabric2zset = new GraphZoneFabric2ZoneSet (zfabricID.getID () + "+" + zsetID.getID ());
		zfabric2zset.setZoneFabricID (zfabricID);
		zfabric2zset.setZoneSetID (zsetID);
		put (zfabric2zset);


		//#################################################################
		//-----------------------------------------------------------------
		//create zones and all members for fabric 0

		HashSet swFCPortHS = new HashSet(); //used to keep all switch FC ports added to this fabric

		//=================================================================
		//create zone for computers only under fabric 0
		String zoneIDStr = "zone" + generateZoneID ();
		String zoneName = "ComputerZone";
		GraphZone zone = new GraphZone(zoneIDStr);
		GraphZone.ID zoneID = (GraphZone.ID)zone.getEntityID ();
		zone.setDisplayName (zoneName);
		// ComputerZone, SubsystemZone and SwitchZone are active, and StandAloneZone is created
		// inactive.
		zone.setActive (Boolean.TRUE);
		put(zone);

		//create a zone fabric to zone entity
		GraphZoneFabric2Zone zfabric2zone = new GraphZoneFabric2Zone (zfabricID.getID () + "+" + zoneID.getID ());
		zfabric2zone.setZoneFabricID (zfabricID);
		zfabric2zone.setZoneID (zoneID);
		put (zfabric2zone);

		//create a zoneset to zone entity
		GraphZoneSet2Zone zset2zone = new GraphZoneSet2Zone (zsetID.getID () + "+" + zoneID.getID ());
		zset2zone.setZoneSetID (zsetID);
		zset2zone.setZoneID (zoneID);
		put (zset2zone);

		//create ZM out of all hosts from computer --> FCPort --> FCPort (switch)
		//Note: hosts are related with switches
		for (int i=0; i<3; i++) {
			// Needs at least three GraphComputer entries in computerGroup3V, or elementAt throws
			// ArrayIndexOutOfBoundsException.
			GraphComputer computer = (GraphComputer)computerGroup3V.elementAt (i);
			GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID ();

			//get FCPorts belong to this computer via GraphComputer2FCPort
			Enumeration enu = associator (GraphComputer2FCPort.TYPE, computerID);
			while (enu.hasMoreElements ()) {
				GraphFCPort fcp = (GraphFCPort)enu.nextElement ();
				GraphFCPort.ID fcpID = (GraphFCPort.ID)fcp.getEntityID ();
		
				//get connected FC ports for this FCPort via GraphFCPort2FCPort
				Enumeration enu2 = associator (GraphFCPort2FCPort.TYPE, fcpID);
				while (enu2.hasMoreElements ()) {
					GraphFCPort swfcp = (GraphFCPort)enu2.nextElement ();
					GraphFCPort.ID swfcpID = (GraphFCPort.ID)swfcp.getEntityID ();

					//get GraphSwitch parent entity for this FCPort
					Enumeration enu3 = associator (GraphSwitch2FCPort.TYPE, swfcpID);
					while (enu3.hasMoreElements ()) {
						GraphSwitch sw = (GraphSwitch)enu3.nextElement ();
						GraphSwitch.ID swID = (GraphSwitch.ID)sw.getEntityID ();
	
						//validate whether this switch belongs to fabric 0
						Enumeration enu4 = associatorID (GraphFabric2Switch.TYPE, swID);
						while (enu4.hasMoreElements ()) {
							GraphFabric.ID xxID = (GraphFabric.ID)enu4.nextElement ();
							// Only this fabric association is skipped, so a switch listed under
							// several fabrics still yields members once one of them equals
							// fabric0ID.
							if (!(xxID.equals (fabric0ID)))
								continue;

							//starting to fill zone and zm's
							//ZM for computer/hba port
							GraphZoneMember zmem  = new GraphZoneMember (computerID.getID () + "+" + fcpID.getID ());
							GraphZoneMember.ID zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
							zmem.setDisplayName (zmemID.getID ().toString ());
							zmem.setFCPortID (fcpID);
							zmem.setFCPortLabel (fcp.getDisplayName ());
							zmem.setFCPortPortNumber (fcp.getPortNumber ());
							zmem.setParentID (computerID);
							zmem.setParentLabel (computer.getDisplayName ());
							put (zmem);

							//add to zone
							GraphZone2ZoneMember zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
							zone2zmem.setZoneID (zoneID);
							zone2zmem.setZoneMemberID (zmemID);
							put (zone2zmem);

							//switch port for this switch
							swFCPortHS.add (swfcp); //add to switch port set for this fabric

							//ZM for this switch port
							zmem  = new GraphZoneMember (swID.getID () + "+" + swfcpID.getID ());
							zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
							zmem.setDisplayName (zmemID.getID ().toString ());
							zmem.setFCPortID (swfcpID);
							zmem.setFCPortLabel (swfcp.getDisplayName ());
							zmem.setFCPortPortNumber (swfcp.getPortNumber ());
							zmem.setParentID (swID);
							zmem.setParentLabel (sw.getDisplayName ());
							put (zmem);

							//add to zone
							zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
							zone2zmem.setZoneID (zoneID);
							zone2zmem.setZoneMemberID (zmemID);
							put (zone2zmem);
						}
					}
				}
			}
		}

		//=================================================================
		//create zone for subsystem only under fabric 0
		zoneIDStr = "zone" + generateZoneID ();
		zoneName = "SubsystemZone";
		zone = new GraphZone(zoneIDStr);
		zoneID = (GraphZone.ID)zone.getEntityID ();
		zone.setDisplayName (zoneName);
		zone.setActive (Boolean.TRUE);
		put(zone);

		//create a zone fabric to zone entity
		zfabric2zone = new GraphZoneFabric2Zone (zfabricID.getID () + "+" + zoneID.getID ());
		zfabric2zone.setZoneFabricID (zfabricID);
		zfabric2zone.setZoneID (zoneID);
		put (zfabric2zone);

		//create a zoneset to zone entity
		zset2zone = new GraphZoneSet2Zone (zsetID.getID () + "+" + zoneID.getID ());
		zset2zone.setZoneSetID (zsetID);
		zset2zone.setZoneID (zoneID);
		put (zset2zone);

		//create ZM out of all controller ports from subsystem --> FCPort --> FCPort (switch)
		GraphSubsystem subsystem = subsystem0;
		GraphSubsystem.ID subsystemID = subsystem0ID;

		//get FCPorts belong to this subsystem via Subsystem2FCPort
		Enumeration enu = associator (GraphSubsystem2FCPort.TYPE, subsystemID);
		while (enu.hasMoreElements ()) {
			GraphFCPort fcp = (GraphFCPort)enu.nextElement ();
			GraphFCPort.ID fcpID = (GraphFCPort.ID)fcp.getEntityID ();
	
			//get connected FC ports for this FCPort via GraphFCPort2FCPort
			Enumeration enu2 = associator (GraphFCPort2FCPort.TYPE, fcpID);
			while (enu2.hasMoreElements ()) {
				GraphFCPort swfcp = (GraphFCPort)enu2.nextElement ();
				GraphFCPort.ID swfcpID = (GraphFCPort.ID)swfcp.getEntityID ();

				//get GraphSwitch parent entity for this FCPort
				Enumeration enu3 = associator (GraphSwitch2FCPort.TYPE, swfcpID);
				while (enu3.hasMoreElements ()) {
					GraphSwitch sw = (GraphSwitch)enu3.nextElement ();
					GraphSwitch.ID swID = (GraphSwitch.ID)sw.getEntityID ();

					//validate whether this switch belongs to fabric 0
					Enumeration enu4 = associatorID (GraphFabric2Switch.TYPE, swID);
					while (enu4.hasMoreElements ()) {
						GraphFabric.ID xxID = (GraphFabric.ID)enu4.nextElement ();
						if (!(xxID.equals (fabric0ID)))
							continue;

						//switch port for this switch
						swFCPortHS.add (swfcp); //add to switch port set for this fabric

						//starting to fill zone and zm's
						//ZM for subsystem/controller port
						GraphZoneMember zmem  = new GraphZoneMember (subsystemID.getID () + "+" + fcpID.getID ());
						GraphZoneMember.ID zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
						zmem.setDisplayName (zmemID.getID ().toString ());
						zmem.setFCPortID (fcpID);
						zmem.setFCPortLabel (fcp.getDisplayName ());
						zmem.setFCPortPortNumber (fcp.getPortNumber ());
						zmem.setParentID (subsystemID);
						zmem.setParentLabel (subsystem.getDisplayName ());
						put (zmem);

						//add to zone
						GraphZone2ZoneMember zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
						zone2zmem.setZoneID (zoneID);
						zone2zmem.setZoneMemberID (zmemID);
						put (zone2zmem);

						//ZM for this switch port
						zmem  = new GraphZoneMember (swID.getID () + "+" + swfcpID.getID ());
						zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
						zmem.setDisplayName (zmemID.getID ().toString ());
						zmem.setFCPortID (swfcpID);
						zmem.setFCPortLabel (swfcp.getDisplayName ());
						zmem.setFCPortPortNumber (swfcp.getPortNumber ());
						zmem.setParentID (swID);
						zmem.setParentLabel (sw.getDisplayName ());
						put (zmem);

						//add to zone
						zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
						zone2zmem.setZoneID (zoneID);
						zone2zmem.setZoneMemberID (zmemID);
						put (zone2zmem);
					}
				}
			}
		}


		//=================================================================
		//create zone for switches only under fabric 0
		zoneIDStr = "zone" + generateZoneID ();
		zoneName = "SwitchZone";
		zone = new GraphZone(zoneIDStr);
		zoneID = (GraphZone.ID)zone.getEntityID ();
		zone.setDisplayName (zoneName);
		zone.setActive (Boolean.TRUE);
		put(zone);

		//create a zone fabric to zone entity
		zfabric2zone = new GraphZoneFabric2Zone (zfabricID.getID () + "+" + zoneID.getID ());
		zfabric2zone.setZoneFabricID (zfabricID);
		zfabric2zone.setZoneID (zoneID);
		put (zfabric2zone);

		//create a zoneset to zone entity
		zset2zone = new GraphZoneSet2Zone (zsetID.getID () + "+" + zoneID.getID ());
		zset2zone.setZoneSetID (zsetID);
		zset2zone.setZoneID (zoneID);
		put (zset2zone);

		//create ZM out of all switches added under the fabric = all switch ports
		for (Iterator it = swFCPortHS.iterator (); it.hasNext (); ) {
			GraphFCPort swfcp = (GraphFCPort)it.next ();
			GraphFCPort.ID swfcpID = (GraphFCPort.ID)swfcp.getEntityID ();

			//get GraphSwitch parent entity for this FCPort
			Enumeration swEnu = associator (GraphSwitch2FCPort.TYPE, swfcpID);
			while (swEnu.hasMoreElements ()) {
				GraphSwitch sw = (GraphSwitch)swEnu.nextElement ();
				GraphSwitch.ID swID = (GraphSwitch.ID)sw.getEntityID ();

				//ZM for this switch port
				GraphZoneMember zmem  = new GraphZoneMember (swID.getID () + "+" + swfcpID.getID ());
				GraphZoneMember.ID zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
				zmem.setDisplayName (zmemID.getID ().toString ());
				zmem.setFCPortID (swfcpID);
				zmem.setFCPortLabel (swfcp.getDisplayName ());
				zmem.setFCPortPortNumber (swfcp.getPortNumber ());
				zmem.setParentID (swID);
				zmem.setParentLabel (sw.getDisplayName ());
				put (zmem);

				//add to zone
				GraphZone2ZoneMember zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
				zone2zmem.setZoneID (zoneID);
				zone2zmem.setZoneMemberID (zmemID);
				put (zone2zmem);
			}
		}

		//=================================================================
		//create stand-alone zone for components out of the fabric 0
		zoneIDStr = "zone" + generateZoneID ();
		// StandAloneZone is linked to the zone fabric but never to the zone set, unlike the other
		// three zones.
		zoneName = "StandAloneZone";
		zone = new GraphZone(zoneIDStr);
		zoneID = (GraphZone.ID)zone.getEntityID ();
		zone.setDisplayName (zoneName);
		zone.setActive (Boolean.FALSE);
		put(zone);

		//create a zone fabric to zone entity
		zfabric2zone = new GraphZoneFabric2Zone (zfabricID.getID () + "+" + zoneID.getID ());
		zfabric2zone.setZoneFabricID (zfabricID);
		zfabric2zone.setZoneID (zoneID);
		put (zfabric2zone);

		//ZM for first computer out of the fabric 0
		GraphComputer computer = (GraphComputer)computerGroup3V.elementAt (0);
		GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID ();

		//get FCPorts belong to this computer via GraphComputer2FCPort
		Enumeration enu1 = associator (GraphComputer2FCPort.TYPE, computerID);
		while (enu1.hasMoreElements ()) {
			GraphFCPort fcp = (GraphFCPort)enu1.nextElement ();
			GraphFCPort.ID fcpID = (GraphFCPort.ID)fcp.getEntityID ();
	
			//get connected FC ports for this FCPort via GraphFCPort2FCPort
			Enumeration enu2 = associatorID (GraphFCPort2FCPort.TYPE, fcpID);
			while (enu2.hasMoreElements ()) {
				GraphFCPort.ID fcp2ID = (GraphFCPort.ID)enu2.nextElement ();

				//get GraphSwitch parent entity for this FCPort
				Enumeration enu3 = associatorID (GraphSwitch2FCPort.TYPE, fcp2ID);
				while (enu3.hasMoreElements ()) {
					GraphSwitch.ID swID = (GraphSwitch.ID)enu3.nextElement ();

					//validate whether this switch belongs to fabric 0
					Enumeration enu4 = associatorID (GraphFabric2Switch.TYPE, swID);
					while (enu4.hasMoreElements ()) {
						GraphFabric.ID xxID = (GraphFabric.ID)enu4.nextElement ();
						// A device port gets a member here only when its attached switch lists
						// fabric0ID, the same test the active zones use.
						if (!(xxID.equals (fabric0ID)))
							continue;

						//starting to fill zone and zm's
						//ZM for computer/hba port
						GraphZoneMember zmem  = new GraphZoneMember (computerID.getID () + "+" + fcpID.getID ());
						GraphZoneMember.ID zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
						zmem.setDisplayName (zmemID.getID ().toString ());
						zmem.setFCPortID (fcpID);
						zmem.setFCPortLabel (fcp.getDisplayName ());
						zmem.setFCPortPortNumber (fcp.getPortNumber ());
						zmem.setParentID (computerID);
						zmem.setParentLabel (computer.getDisplayName ());
						put (zmem);

						//add to zone
						GraphZone2ZoneMember zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
						zone2zmem.setZoneID (zoneID);
						zone2zmem.setZoneMemberID (zmemID);
						put (zone2zmem);
					}
				}
			}
		}

		//ZM for primary subsystem out of the fabric 0
		subsystem = subsystem0;
		subsystemID = subsystem0ID;

		//get FCPorts belong to this subsystem via Subsystem2FCPort
		enu = associator (GraphSubsystem2FCPort.TYPE, subsystemID);
		while (enu.hasMoreElements ()) {
			GraphFCPort fcp = (GraphFCPort)enu.nextElement ();
			GraphFCPort.ID fcpID = (GraphFCPort.ID)fcp.getEntityID ();
	
			//get connected FC ports for this FCPort via GraphFCPort2FCPort
			Enumeration enu2 = associatorID (GraphFCPort2FCPort.TYPE, fcpID);
			while (enu2.hasMoreElements ()) {
				GraphFCPort.ID fcp2ID = (GraphFCPort.ID)enu2.nextElement ();

				//get GraphSwitch parent entity for this FCPort
				Enumeration enu3 = associatorID (GraphSwitch2FCPort.TYPE, fcp2ID);
				while (enu3.hasMoreElements ()) {
					GraphSwitch.ID swID = (GraphSwitch.ID)enu3.nextElement ();

					//validate whether this switch belongs to fabric 0
					Enumeration enu4 = associatorID (GraphFabric2Switch.TYPE, swID);
					while (enu4.hasMoreElements ()) {
						GraphFabric.ID xxID = (GraphFabric.ID)enu4.nextElement ();
						if (!(xxID.equals (fabric0ID)))
							continue;

						//starting to fill zone and zm's
						//ZM for subsystem/controller port
						GraphZoneMember zmem  = new GraphZoneMember (subsystemID.getID () + "+" + fcpID.getID ());
						GraphZoneMember.ID zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
						zmem.setDisplayName (zmemID.getID ().toString ());
						zmem.setFCPortID (fcpID);
						zmem.setFCPortLabel (fcp.getDisplayName ());
						zmem.setFCPortPortNumber (fcp.getPortNumber ());
						zmem.setParentID (subsystemID);
						zmem.setParentLabel (subsystem.getDisplayName ());
						put (zmem);

						//add to zone
						GraphZone2ZoneMember zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
						zone2zmem.setZoneID (zoneID);
						zone2zmem.setZoneMemberID (zmemID);
						put (zone2zmem);
					}
				}
			}
		}


		//ZM for primary tape library out of the fabric 0
		GraphTapeLibrary tape = tapeLibrary0;
		GraphTapeLibrary.ID tapeID = (GraphTapeLibrary.ID)tape.getEntityID ();

		//get FCPorts belong to this tape library via TapeLibrary2FCPort
		enu = associator (GraphTapeLibrary2FCPort.TYPE, tapeID);
		while (enu.hasMoreElements ()) {
			GraphFCPort fcp = (GraphFCPort)enu.nextElement ();
			GraphFCPort.ID fcpID = (GraphFCPort.ID)fcp.getEntityID ();
	
			//get connected FC ports for this FCPort via GraphFCPort2FCPort
			Enumeration enu2 = associatorID (GraphFCPort2FCPort.TYPE, fcpID);
			while (enu2.hasMoreElements ()) {
				GraphFCPort.ID fcp2ID = (GraphFCPort.ID)enu2.nextElement ();

				//get GraphSwitch parent entity for this FCPort
				Enumeration enu3 = associatorID (GraphSwitch2FCPort.TYPE, fcp2ID);
				while (enu3.hasMoreElements ()) {
					GraphSwitch.ID swID = (GraphSwitch.ID)enu3.nextElement ();

					//validate whether this switch belongs to fabric 0
					Enumeration enu4 = associatorID (GraphFabric2Switch.TYPE, swID);
					while (enu4.hasMoreElements ()) {
						GraphFabric.ID xxID = (GraphFabric.ID)enu4.nextElement ();
						if (!(xxID.equals (fabric0ID)))
							continue;

						//starting to fill zone and zm's
						//ZM for tape/port
						GraphZoneMember zmem  = new GraphZoneMember (tapeID.getID () + "+" + fcpID.getID ());
						GraphZoneMember.ID zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
						zmem.setDisplayName (zmemID.getID ().toString ());
						zmem.setFCPortID (fcpID);
						zmem.setFCPortLabel (fcp.getDisplayName ());
						zmem.setFCPortPortNumber (fcp.getPortNumber ());
						zmem.setParentID (tapeID);
						zmem.setParentLabel (tape.getDisplayName ());
						put (zmem);

						//add to zone
						GraphZone2ZoneMember zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
						zone2zmem.setZoneID (zoneID);
						zone2zmem.setZoneMemberID (zmemID);
						put (zone2zmem);
					}
				}
			}
		}

		//ZM for first other out of the fabric 0
		GraphOther other = (GraphOther)otherGroup0V.elementAt (0);
		GraphOther.ID otherID = (GraphOther.ID)other.getEntityID ();

		//get FCPorts belong to this other via Other2FCPort
		Enumeration enu4 = associator (GraphOther2FCPort.TYPE, otherID);
		while (enu4.hasMoreElements ()) {
			GraphFCPort fcp = (GraphFCPort)enu4.nextElement ();
			GraphFCPort.ID fcpID = (GraphFCPort.ID)fcp.getEntityID ();
	
			//get connected FC ports for this FCPort via GraphFCPort2FCPort
			Enumeration enu2 = associatorID (GraphFCPort2FCPort.TYPE, fcpID);
			while (enu2.hasMoreElements ()) {
				GraphFCPort.ID fcp2ID = (GraphFCPort.ID)enu2.nextElement ();

				//get GraphSwitch parent entity for this FCPort
				Enumeration enu3 = associatorID (GraphSwitch2FCPort.TYPE, fcp2ID);
				while (enu3.hasMoreElements ()) {
					GraphSwitch.ID swID = (GraphSwitch.ID)enu3.nextElement ();

					//validate whether this switch belongs to fabric 0
					Enumeration enu41 = associatorID (GraphFabric2Switch.TYPE, swID);
					// Same fabric 0 filter as the other stand-alone passes, so only ports on
					// fabric 0 switches join StandAloneZone.
					while (enu41.hasMoreElements ()) {
						GraphFabric.ID xxID = (GraphFabric.ID)enu41.nextElement ();
						if (!(xxID.equals (fabric0ID)))
							continue;

						//starting to fill zone and zm's
						//ZM for other/port
						GraphZoneMember zmem  = new GraphZoneMember (otherID.getID () + "+" + fcpID.getID ());
						GraphZoneMember.ID zmemID = (GraphZoneMember.ID)zmem.getEntityID ();
						zmem.setDisplayName (zmemID.getID ().toString ());
						zmem.setFCPortID (fcpID);
						zmem.setFCPortLabel (fcp.getDisplayName ());
						zmem.setFCPortPortNumber (fcp.getPortNumber ());
						zmem.setParentID (otherID);
						zmem.setParentLabel (other.getDisplayName ());
						put (zmem);

						//add to zone
						GraphZone2ZoneMember zone2zmem = new GraphZone2ZoneMember (zoneID.getID () + "+" + zmemID.getID ());
						zone2zmem.setZoneID (zoneID);
						zone2zmem.setZoneMemberID (zmemID);
						put (zone2zmem);
					}
				}
			}
		}

		//-----------------------------------------------------------------
		//#################################################################
	}
}
