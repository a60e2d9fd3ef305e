package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPath;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Other;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphOther;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2FCPort;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SampleGraphModel extends GraphModel implements Serializable {

	private GraphSwitch.ID sw0ID;
	private GraphSwitch.ID sw1ID;
	private GraphSwitch.ID sw2ID;
	private GraphSwitch.ID sw4ID;
	private GraphSwitch.ID sw10ID;

	/**
	 * Prebuilt hops inserted between the first and last hop when the two ends sit on linked
	 * switches.
	 */
	private GraphDataPathHop sw0sw1Hop;
	private GraphDataPathHop sw1sw0Hop;
	private GraphDataPathHop sw4sw10Hop;
	private GraphDataPathHop sw10sw4Hop;

	/**
	 * Maps an initiator FC port ID to the hop whose to-entity is a switch. The routing below
	 * compares that switch with the switch IDs.
	 */
	private Hashtable initiatorHopH = new Hashtable();
	/**
	 * Maps a target FC port ID to the hop whose from-entity is a switch.
	 */
	private Hashtable targetHopH = new Hashtable();

	/**
	 * Calculate the attached entities' numbers for each fabric and store them
	 * in the fabric.
	 */
	protected void calculateFabricMeta() {
		// Every count is recomputed and overwritten for each fabric. A fabric with no associations
		// gets zeros, and each abnormal count is a subset of its total.
		Enumeration fabricEnu = enumerate(GraphFabric.TYPE);
		while (fabricEnu.hasMoreElements()) {
			GraphFabric fabric = (GraphFabric) fabricEnu.nextElement();
			GraphFabric.ID fabricID = (GraphFabric.ID) fabric.getEntityID();
			// calculate computer's number
			int numOfComputers = 0;
			int numOfAbnormalComputers = 0;
			Enumeration computerEnu = associator(GraphFabric2Computer.TYPE, fabricID);
			while (computerEnu.hasMoreElements()) {
				GraphComputer computer = (GraphComputer) computerEnu.nextElement();
				numOfComputers += 1;
				if (GraphModelUtilities.isAbnormal(computer)) {
					numOfAbnormalComputers += 1;
				}
			}
			fabric.setNumOfComputers(new Integer(numOfComputers));
			fabric.setNumOfAbnormalComputers(new Integer(numOfAbnormalComputers));
			// calculate switch's number
			int numOfSwitches = 0;
			int numOfAbnormalSwitches = 0;
			Enumeration swEnu = associator(GraphFabric2Switch.TYPE, fabricID);
			while (swEnu.hasMoreElements()) {
				GraphSwitch sw = (GraphSwitch) swEnu.nextElement();
				numOfSwitches += 1;
				if (GraphModelUtilities.isAbnormal(sw)) {
					numOfAbnormalSwitches += 1;
				}
			}
			fabric.setNumOfSwitches(new Integer(numOfSwitches));
			fabric.setNumOfAbnormalSwitches(new Integer(numOfAbnormalSwitches));
			// calculate storage subsystem's number
			int numOfSubsystems = 0;
			int numOfAbnormalSubsystems = 0;
			Enumeration subsystemEnu = associator(GraphFabric2Subsystem.TYPE, fabricID);
			while (subsystemEnu.hasMoreElements()) {
				GraphSubsystem subsystem = (GraphSubsystem) subsystemEnu.nextElement();
				numOfSubsystems += 1;
				if (GraphModelUtilities.isAbnormal(subsystem)) {
					numOfAbnormalSubsystems += 1;
				}
			}
			fabric.setNumOfSubsystems(new Integer(numOfSubsystems));
			fabric.setNumOfAbnormalSubsystems(new Integer(numOfAbnormalSubsystems));
			// calculate tape library's number
			int numOfTapeLibraries = 0;
			int numOfAbnormalTapeLibraries = 0;
			Enumeration tapeLibraryEnu = associator(GraphFabric2TapeLibrary.TYPE, fabricID);
			while (tapeLibraryEnu.hasMoreElements()) {
				GraphTapeLibrary tape = (GraphTapeLibrary) tapeLibraryEnu.nextElement();
				numOfTapeLibraries += 1;
				if (GraphModelUtilities.isAbnormal(tape)) {
					numOfAbnormalTapeLibraries += 1;
				}
			}
			fabric.setNumOfTapeLibraries(new Integer(numOfTapeLibraries));
			fabric.setNumOfAbnormalTapeLibraries(new Integer(numOfAbnormalTapeLibraries));
			// calculate others' number
			int numOfOthers = 0;
			int numOfAbnormalOthers = 0;
			Enumeration otherEnu = associator(GraphFabric2Other.TYPE, fabricID);
			while (otherEnu.hasMoreElements()) {
				GraphOther other = (GraphOther) otherEnu.nextElement();
				numOfOthers += 1;
				if (GraphModelUtilities.isAbnormal(other)) {
					numOfAbnormalOthers += 1;
				}
			}
			fabric.setNumOfOthers(new Integer(numOfOthers));
			fabric.setNumOfAbnormalOthers(new Integer(numOfAbnormalOthers));
		}
	}
	/**
	 * This data path is from diskID to volumeID, it contains three control points: 1.
	 * disk 2fc port connection 2. hops from initiator to target in
	 * associations of initiatorHopH and targetHopH. 3. volume 2fc port connection
	 */
	private void generateDataPath(GraphDisk.ID diskID, GraphVolume.ID volumeID) {
		// first connection.
		GraphEntity.ID initiatorParentID = null;
		// check if this disk belongs to a computer
		if (initiatorParentID == null) {
			// If several computers own the disk, the loop keeps the last one. A disk found under a
			// computer skips the subsystem lookup below.
			Enumeration computerIDEnu = associatorID(GraphComputer2Disk.TYPE, diskID);
			while (computerIDEnu.hasMoreElements()) {
				initiatorParentID = (GraphComputer.ID) computerIDEnu.nextElement();
			}
		}
		// check if this disk belong to a virtualization subsystem
		if (initiatorParentID == null) {
			// Reached only when no computer owns the disk. It also keeps the last subsystem, and
			// leaves the parent null if none is found.
			Enumeration svcIDEnu = associatorID(GraphSubsystem2Disk.TYPE, diskID);
			while (svcIDEnu.hasMoreElements()) {
				initiatorParentID = (GraphSubsystem.ID) svcIDEnu.nextElement();
			}
		}
		// third connection.
		GraphEntity.ID targetParentID = null;
		if (targetParentID == null) {
			// The target parent stays null when no subsystem owns the volume. The path is still
			// built with a null parent.
			Enumeration subsystemIDEnu = associatorID(GraphSubsystem2Volume.TYPE, volumeID);
			while (subsystemIDEnu.hasMoreElements()) {
				targetParentID = (GraphSubsystem.ID) subsystemIDEnu.nextElement();
			}
		}

		// for each fc port connection of the disk
		Enumeration disk2fcportEnu = reference(GraphDisk2FCPort.TYPE, diskID);
		while (disk2fcportEnu.hasMoreElements()) {
			GraphDisk2FCPort disk2fcport = (GraphDisk2FCPort) disk2fcportEnu.nextElement();
			GraphDisk2FCPort.ID disk2fcportID = (GraphDisk2FCPort.ID) disk2fcport.getEntityID();
			GraphFCPort.ID initiatorID = disk2fcport.getFCPortID();
			// first hop from disk 2 fcport connection
			GraphDataPathHop firstHop = (GraphDataPathHop) initiatorHopH.get(initiatorID);
			// An initiator port with no entry in initiatorHopH produces no paths for that disk
			// connection.
			if (firstHop == null) {
				continue;
			}
			// for each fc port connection of the volume
			Enumeration volume2fcportEnu = reference(GraphVolume2FCPort.TYPE, volumeID);
			while (volume2fcportEnu.hasMoreElements()) {
				GraphVolume2FCPort volume2fcport = (GraphVolume2FCPort) volume2fcportEnu.nextElement();
				GraphVolume2FCPort.ID volume2fcportID = (GraphVolume2FCPort.ID) volume2fcport.getEntityID();
				GraphFCPort.ID targetID = volume2fcport.getFCPortID();
				GraphDataPathHop lastHop = (GraphDataPathHop) targetHopH.get(targetID);
				// A target port with no entry in targetHopH is skipped. Only port pairs that both
				// have a switch hop yield a path.
				if (lastHop == null) {
					continue;
				}
				// get second data path hop by two cases:
				// 1. directly connected
				// 2. connected by one-hop-inter-switch-conection
				Vector hopV = new Vector();
				// Routing handles only these five switches: sw0/sw1 and sw4/sw10 reach each other
				// through one inter-switch hop, and sw2 reaches only itself. A first hop ending at
				// any other switch gets no middle hop, yet its path is still built below.
				if (firstHop.getToEntityID().equals(sw0ID)) {
					if (lastHop.getFromEntityID().equals(sw0ID)) {
						// do nothing
					} else if (lastHop.getFromEntityID().equals(sw1ID)) {
						hopV.add(sw0sw1Hop);
					} else {
						// not connected, continue.
						continue;
					}
				} else if (firstHop.getToEntityID().equals(sw1ID)) {
					if (lastHop.getFromEntityID().equals(sw0ID)) {
						hopV.add(sw1sw0Hop);
					} else if (lastHop.getFromEntityID().equals(sw1ID)) {
						// do nothing
					} else {
						// not connected, continue.
						continue;
					}
				} else if (firstHop.getToEntityID().equals(sw2ID)) {
					if (lastHop.getFromEntityID().equals(sw2ID)) {
						// do nothing
					} else {
						// not connected, continue.
						continue;
					}
				} else if (firstHop.getToEntityID().equals(sw4ID)) {
					if (lastHop.getFromEntityID().equals(sw4ID)) {
						// do nothing
					} else if (lastHop.getFromEntityID().equals(sw10ID)) {
						hopV.add(sw4sw10Hop);
					} else {
						// not connected, continue.
						continue;
					}
				} else if (firstHop.getToEntityID().equals(sw10ID)) {
					if (lastHop.getFromEntityID().equals(sw4ID)) {
						hopV.add(sw10sw4Hop);
					} else if (lastHop.getFromEntityID().equals(sw10ID)) {
						// do nothing
					} else {
						// not connected, continue.
						continue;
					}
				}
				// construct the data path now, firstly build the three links with hops.
				// s1. add the first hop
				hopV.add(0, firstHop);
				// s2. add the third hop
				hopV.add(lastHop);
				// s3.add the first connection
				GraphDataPathHop disk2fcportHop = new GraphDataPathHop(disk2fcportID.getID().toString());
				disk2fcportHop.setDisplayName("hop(" + diskID.getID() + "->" + initiatorID.getID());
				disk2fcportHop.setHealthStatus(disk2fcport.getHealthStatus());
				// The disk and its FC port share one parent, so the from and to parents are the
				// same ID.
				disk2fcportHop.setFromParentID(initiatorParentID);
				disk2fcportHop.setFromEntityID(diskID);
				disk2fcportHop.setLinkID(disk2fcportID);
				disk2fcportHop.setToParentID(initiatorParentID);
				disk2fcportHop.setToEntityID(initiatorID);
				hopV.add(0, disk2fcportHop);
				// s4.add the third connection
				GraphDataPathHop volume2fcportHop = new GraphDataPathHop(volume2fcportID.getID().toString());
				volume2fcportHop.setDisplayName("hop(" + targetID.getID() + "->" + volumeID.getID());
				volume2fcportHop.setHealthStatus(volume2fcport.getHealthStatus());
				volume2fcportHop.setFromParentID(targetParentID);
				volume2fcportHop.setFromEntityID(targetID);
				volume2fcportHop.setLinkID(volume2fcportID);
				volume2fcportHop.setToParentID(targetParentID);
				volume2fcportHop.setToEntityID(volumeID);
				hopV.add(volume2fcportHop);
				// s5.put the data path hops into model
				Vector hopIDV = new Vector();
				for (int i = 0; i < hopV.size(); i++) {
					GraphDataPathHop hop = (GraphDataPathHop) hopV.elementAt(i);
					// Shared inter-switch hops are put again for every path that passes through
					// them.
					put(hop);
					hopIDV.add(hop.getEntityID());
				}
				// s6.construct the data path and put into model
				String dpIDStr = diskID.getID() + "+" + initiatorID.getID() + "+" + targetID.getID() + "+" + volumeID.getID();
				GraphDataPath dp = new GraphDataPath(dpIDStr);
				dp.setDataPathHopIDs(hopIDV);
				dp.setInitiatorParentID(initiatorParentID);
				dp.setInitiatorDiskID(diskID);
				dp.setInitiatorFCPortID(initiatorID);
				dp.setTargetParentID(targetParentID);
				dp.setTargetVolumeID(volumeID);
				dp.setTargetFCPortID(targetID);
				put(dp);
			}
		}
	}
	/**
	 * For sample, this count is used by all entities's wwn.
	 */
	private int wwnCount = 0;

	/**
	 * The counter is incremented before use, so the first WWN is "0000000000000001". The hex value
	 * is zero-padded to 16 characters, so 255 gives "00000000000000ff". An int has at most 8 hex
	 * digits, so the result is always 16 characters long.
	 */
	private String generateWWN() {
		wwnCount++;
		String s = Integer.toHexString(wwnCount);
		StringBuffer prefix = new StringBuffer();
		for (int i = 0; i < (16 - s.length()); i++) {
			prefix.append("0");
		}
		return prefix.toString() + s;
	}

	private int fabricCount = 0;

	private int generateFabricID() {
		// Returns the value and then increments it, so IDs start at 0, unlike WWNs, which start at
		// 1. Each entity type keeps its own counter, so different types reuse the same numbers.
		return fabricCount++;
	}
	private int swCount = 0;

	private int generateSwitchID() {
		return swCount++;
	}
	private int subsystemCount = 0;

	private int generateSubsystemID() {
		return subsystemCount++;
	}
	private int diskCount = 0;

	private int generateDiskID() {
		return diskCount++;
	}
	private int poolCount = 0;

	private int generatePoolID() {
		return poolCount++;
	}
	private int volumeCount = 0;

	private int generateVolumeID() {
		return volumeCount++;
	}
	private int computerCount = 0;

	private int generateComputerID() {
		return computerCount++;
	}
	private int lunCount = 0;

	private int generateLunID() {
		return lunCount++;
	}
	private int tapeLibraryCount = 0;

	private int generateTapeLibraryID() {
		return tapeLibraryCount++;
	}
	private int tapeDriveCount = 0;

	private int generateTapeDriveID() {
		return tapeDriveCount++;
	}
	private int mediaChangerCount = 0;

	private int generateMediaChangerID() {
		return mediaChangerCount++;
	}
	private int otherCount = 0;

	private int generateOtherID() {
		return otherCount++;
	}
	private int zsetCount = 0;

	private int generateZsetID() {
		return zsetCount++;
	}
	private int zoneCount = 0;

	private int generateZoneID() {
		return zoneCount++;
	}
	private int alertCount = 0;

	private int generateAlertID() {
		return alertCount++;
	}
}
