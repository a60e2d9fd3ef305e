package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk2MDiskPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2SubsystemFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphMDiskGroupPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphMDiskPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2MDiskGroupPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Pool;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2SubsystemPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystemFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystemPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphVDiskPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2VDiskPerf;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sample topology model that fills the graph with fixed test entities. Every relation's ID is the
 * two endpoint IDs joined with "+", for example "svc1+pool1".
 */
public class SampleGraphModel extends GraphModel implements Serializable {
	private GraphFabric fabric0;
	private GraphFabric.ID fabric0ID;

	private GraphSwitch.ID sw0ID;

	/**
	 * Switch ports, read in order; sw0FCPortCount is the index of the next port not yet cabled.
	 */
	private Vector sw0FCPortV = new Vector();
	private int sw0FCPortCount = 0;

	/**
	 * Volumes handed out one per disk; subsystem0Volume1Count is the index of the next unused one.
	 */
	private Vector subsystem0Volume1V = new Vector();
	private int subsystem0Volume1Count = 0;

	private GraphSubsystem svc0;
	private GraphSubsystem.ID svc0ID;

	private Vector svc0Volume0V = new Vector();

	private Vector svc0FCPortV = new Vector();
	private int svc0FCPortCount = 0;

	// key - FCPort.ID value - GraphDataPathHop
	private Hashtable initiatorHopH = new Hashtable();
	/**
	 * Reverse direction (switch to SVC port) of the hops in initiatorHopH, under the same SVC port
	 * ID key.
	 */
	private Hashtable targetHopH = new Hashtable();

	/**
	 * Builds the SVC subsystem with its ports, pool, disks and volumes. fabric0, fabric0ID, sw0ID
	 * and sw0FCPortV must be set before the call. subsystem0Volume1V must hold at least five
	 * unused volumes, or Vector.get throws ArrayIndexOutOfBoundsException.
	 */
	private void generateSVC0() {
		String svcIDStr = "svc" + generateSubsystemID();
		svc0 = new GraphSubsystem(svcIDStr);
		svc0ID = (GraphSubsystem.ID) svc0.getEntityID();

		svc0.setDisplayName("svc-host.example");
		// Sizes are in bytes: 2000 GiB allocated plus 500 GiB available gives the 2500 GiB
		// (2684354560000) backend capacity.
		svc0.setAllocatedCapacity(new Long(2147483648000L));
		svc0.setAvailableCapacity(new Long(536870912000L));
		svc0.setBackendStorageCapacity(new Long(2684354560000L));

		svc0.setVendor("IBM");
		svc0.setModel("SVC");
		svc0.setCache(new Long(1048576L));
		svc0.setType("High Availability");
		svc0.setSerialNumber("6e-pp987");
		svc0.setIPAddress("203.0.113.77");
		svc0.setCodeLevel("5.0.1");
		svc0.setElementManager("http://203.0.113.77");

		svc0.setIsVirtualizer(Boolean.TRUE);
		svc0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

		svc0.setUDP1("G1-200");
		svc0.setUDP2("Sample User");

		put(svc0);

		Vector svc0_volume0IDV = new Vector();

		GraphSubsystemPerf perf = new GraphSubsystemPerf(
				(String) svc0ID.getID());
		GraphSubsystemPerf.ID perfID = (GraphSubsystemPerf.ID) perf
				.getEntityID();
		perf.setIORateRx(new Double(20));
		perf.setIORateTx(new Double(20));
		perf.setDataRateRx(new Double(200));
		perf.setDataRateTx(new Double(300));
		perf.setResponseTimeRx(new Double(22));
		perf.setResponseTimeTx(new Double(32));
		perf.setCacheHitRx(new Double(80));
		perf.setCacheHitTx(new Double(10));

		perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

		put(perf);

		GraphSubsystem2SubsystemPerf subsystem_perf = new GraphSubsystem2SubsystemPerf(
				svc0ID.getID() + "+" + perfID.getID());
		subsystem_perf.setSubsystemID(svc0ID);
		subsystem_perf.setSubsystemPerfID(perfID);
		subsystem_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(subsystem_perf);

		// networking
		GraphFabric2Subsystem fabric_svc0 = new GraphFabric2Subsystem(
				fabric0.getEntityID().getID() + "+" + svc0ID.getID());
		fabric_svc0.setFabricID(fabric0ID);
		fabric_svc0.setSubsystemID(svc0ID);
		fabric_svc0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fabric_svc0);

		GraphSwitch2Subsystem sw_svc0 = new GraphSwitch2Subsystem(sw0ID.getID()
				+ "+" + svc0ID.getID());
		sw_svc0.setSwitchID(sw0ID);
		sw_svc0.setSubsystemID(svc0ID);
		sw_svc0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw_svc0);

		Vector fcportIDV = new Vector();
		// Four ports are created. All four go into fcportIDV and are later linked to every disk
		// and volume, but only the first is cabled to the switch.
		for (int i = 0; i < 4; i++) {
			String wwn = generateWWN();
			GraphFCPort fcport = new GraphFCPort(wwn);
			GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();

			fcport.setDisplayName(wwn);
			fcport.setName(wwn);

			fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport);
			svc0FCPortV.add(fcport);
			fcportIDV.add(fcportID);

			GraphSubsystem2FCPort svc0_fcport = new GraphSubsystem2FCPort(svc0ID
					.getID()
					+ "+" + fcportID.getID());
			svc0_fcport.setSubsystemID(svc0ID);
			svc0_fcport.setFCPortID(fcportID);
			svc0_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(svc0_fcport);

			// only the first port is linked to the switch
			if (i == 0) {
				GraphSwitch.ID swID = sw0ID;
				// Takes the next free switch port and advances the cursor, so each SVC cable uses
				// a different switch port.
				GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw0FCPortV
						.get(sw0FCPortCount)).getEntityID();
				sw0FCPortCount++;

				// On the first call svc0FCPortV starts empty, so index 0 is the port added just
				// above and fcportID keeps its value.
				fcportID = (GraphFCPort.ID) ((GraphFCPort) svc0FCPortV
						.get(svc0FCPortCount)).getEntityID();
				svc0FCPortCount++;

				GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(
						swPortID.getID() + "+" + fcportID.getID());
				GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport
						.getEntityID();
				fcport2fcport.setFCPort1ID(swPortID);
				fcport2fcport.setFCPort2ID(fcportID);
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport2fcport);

				// Both hops take the link's ID as their own. They are kept apart only because they
				// go into different tables.
				GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID
						.getID().toString());
				hop.setDisplayName("hop(" + fcportID.getID() + "->"
						+ swPortID.getID());
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(svc0ID);
				hop.setFromEntityID(fcportID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(swID);
				hop.setToEntityID(swPortID);
				initiatorHopH.put(fcportID, hop);

				hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop(" + swPortID.getID() + "->"
						+ fcportID.getID());
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(swID);
				hop.setFromEntityID(swPortID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(svc0ID);
				hop.setToEntityID(fcportID);
				targetHopH.put(fcportID, hop);

				// The port perf entry is created only for the cabled port. Its status is the only
				// CRITICAL one in this method; the port, link and perf relation stay NORMAL.
				GraphSubsystemFCPortPerf perf1 = new GraphSubsystemFCPortPerf(
						wwn);
				GraphSubsystemFCPortPerf.ID perfID1 = (GraphSubsystemFCPortPerf.ID) perf1
						.getEntityID();
				perf1.setIORateRx(new Double(20));
				perf1.setIORateTx(new Double(30));
				perf1.setDataRateRx(new Double(200));
				perf1.setDataRateTx(new Double(300));
				perf1.setResponseTimeRx(new Double(40));
				perf1.setResponseTimeTx(new Double(50));

				perf1.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);

				put(perf1);

				GraphFCPort2SubsystemFCPortPerf fcport_perf = new GraphFCPort2SubsystemFCPortPerf(
						fcportID.getID() + "+" + perfID1.getID());
				fcport_perf.setFCPortID(fcportID);
				fcport_perf.setSubsystemFCPortPerfID(perfID1);
				fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport_perf);
			}
		}

		// 200 GiB managed with 100 GiB remaining. That 100 GiB used matches the ten 10 GiB volumes
		// created below.
		String poolIDStr = "pool" + generatePoolID();
		GraphPool pool = new GraphPool(poolIDStr);
		GraphPool.ID poolID = (GraphPool.ID) pool.getEntityID();

		pool.setDisplayName(poolIDStr);
		pool.setRAIDLevel("raid0");
		pool.setTotalManagedSpace(new Long(214748364800L));
		pool.setRemainingManagedSpace(new Long(107374182400L));
		pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

		put(pool);

		GraphSubsystem2Pool svc0_pool = new GraphSubsystem2Pool(svc0ID.getID()
				+ "+" + poolID.getID());
		svc0_pool.setSubsystemID(svc0ID);
		svc0_pool.setPoolID(poolID);
		svc0_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(svc0_pool);

		// The group perf entry reuses the pool's ID string as its own ID.
		GraphMDiskGroupPerf perf1 = new GraphMDiskGroupPerf(poolIDStr);
		GraphMDiskGroupPerf.ID perfID1 = (GraphMDiskGroupPerf.ID) perf1
				.getEntityID();
		perf1.setIORateRx(new Double(20));
		perf1.setIORateTx(new Double(30));
		perf1.setDataRateRx(new Double(200));
		perf1.setDataRateTx(new Double(300));
		perf1.setResponseTimeRx(new Double(22));
		perf1.setResponseTimeTx(new Double(32));
		perf1.setQueueTimeRx(new Double(50));
		perf1.setQueueTimeTx(new Double(60));
		perf1.setTransferSizeRx(new Double(500));
		perf1.setTransferSizeTx(new Double(600));

		perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

		put(perf1);

		GraphPool2MDiskGroupPerf pool_perf = new GraphPool2MDiskGroupPerf(
				poolID.getID() + "+" + perfID1.getID());
		pool_perf.setPoolID(poolID);
		pool_perf.setMDiskGroupPerfID(perfID1);
		pool_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(pool_perf);

		// disk
		for (int i = 0; i < 5; i++) {
			String diskIDStr = "disk" + generateDiskID();
			GraphDisk disk = new GraphDisk(diskIDStr);
			GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();

			disk.setDisplayName(diskIDStr);
			disk.setCapacity(new Long(32212254720L));
			disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

			put(disk);

			GraphPool2Disk pool_disk = new GraphPool2Disk(poolID.getID() + "+"
					+ diskID.getID());
			pool_disk.setPoolID(poolID);
			pool_disk.setDiskID(diskID);
			pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(pool_disk);

			GraphSubsystem2Disk svc0_disk = new GraphSubsystem2Disk(svc0ID
					.getID()
					+ "+" + diskID.getID());
			svc0_disk.setSubsystemID(svc0ID);
			svc0_disk.setDiskID(diskID);
			svc0_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(svc0_disk);

			GraphMDiskPerf perf2 = new GraphMDiskPerf(diskIDStr);
			GraphMDiskPerf.ID perfID2 = (GraphMDiskPerf.ID) perf2.getEntityID();
			perf2.setIORateRx(new Double(20));
			perf2.setIORateTx(new Double(30));
			perf2.setDataRateRx(new Double(200));
			perf2.setDataRateTx(new Double(300));
			perf2.setResponseTimeRx(new Double(22));
			perf2.setResponseTimeTx(new Double(32));
			perf2.setQueueTimeRx(new Double(50));
			perf2.setQueueTimeTx(new Double(60));
			perf2.setTransferSizeRx(new Double(500));
			perf2.setTransferSizeTx(new Double(600));

			perf2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

			put(perf2);

			GraphDisk2MDiskPerf disk_perf = new GraphDisk2MDiskPerf(poolID
					.getID()
					+ "+" + perfID2.getID());
			disk_perf.setDiskID(diskID);
			disk_perf.setMDiskPerfID(perfID2);
			disk_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(disk_perf);

			// Every disk is linked to all four SVC ports, including the three with no switch
			// cable.
			for (int k = 0; k < fcportIDV.size(); k++) {
				GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV
						.elementAt(k);

				GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID
						.getID()
						+ "+" + fcportID.getID());
				disk2fcport.setDiskID(diskID);
				disk2fcport.setFCPortID(fcportID);
				disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(disk2fcport);
			}

			// Takes the next unused volume. Five disks need five entries past the current cursor.
			GraphVolume.ID volumeID = (GraphVolume.ID) ((GraphVolume) subsystem0Volume1V
					.get(subsystem0Volume1Count)).getEntityID();
			subsystem0Volume1Count++;

			GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID
					.getID()
					+ "+" + diskID.getID());
			volume2disk.setVolumeID(volumeID);
			volume2disk.setDiskID(diskID);
			volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(volume2disk);

			// Runs once per disk, after the volume-to-disk relation for the same pair has been
			// put.
			generateDataPath(diskID, volumeID);
		}

		// Ten volumes of 10 GiB (10737418240 bytes) each make 100 GiB, equal to the pool's total
		// minus remaining space.
		int subsystem0VolumeNum = 10;
		for (int i = 0; i < subsystem0VolumeNum; i++) {
			String volumeIDStr = "vol" + generateVolumeID();
			GraphVolume volume = new GraphVolume(volumeIDStr);
			GraphVolume.ID volumeID = (GraphVolume.ID) volume.getEntityID();

			volume.setDisplayName(volumeIDStr);
			volume.setCapacity(new Long(10737418240L));
			volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			volume.setFormat(GraphVolume.FORMAT_FB);

			put(volume);

			// Keeps the volumes in creation order.
			svc0Volume0V.add(volume);

			GraphVDiskPerf perf2 = new GraphVDiskPerf(
					(String) volumeID.getID());
			GraphVDiskPerf.ID perfID2 = (GraphVDiskPerf.ID) perf2.getEntityID();
			perf2.setIORateRx(new Double(20));
			perf2.setIORateTx(new Double(30));
			perf2.setDataRateRx(new Double(200));
			perf2.setDataRateTx(new Double(300));
			perf2.setResponseTimeRx(new Double(22));
			perf2.setResponseTimeTx(new Double(32));
			perf2.setCacheHitRx(new Double(50));
			perf2.setCacheHitTx(new Double(80));

			perf2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

			put(perf2);

			GraphVolume2VDiskPerf volume_perf = new GraphVolume2VDiskPerf(
					volumeID.getID() + "+" + perfID2.getID());
			volume_perf.setVolumeID(volumeID);
			volume_perf.setVDiskPerfID(perfID2);
			volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(volume_perf);

			for (int k = 0; k < fcportIDV.size(); k++) {
				GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV
						.elementAt(k);

				GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort(
						volumeID.getID() + "+" + fcportID.getID());
				volume2fcport.setVolumeID(volumeID);
				volume2fcport.setFCPortID(fcportID);
				volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(volume2fcport);
			}

			GraphPool2Volume pool_volume = new GraphPool2Volume(poolID.getID()
					+ "+" + volumeID.getID());
			pool_volume.setPoolID(poolID);
			pool_volume.setVolumeID(volumeID);
			pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(pool_volume);

			GraphSubsystem2Volume svc0_volume = new GraphSubsystem2Volume(svc0ID
					.getID()
					+ "+" + volumeID.getID());
			svc0_volume.setSubsystemID(svc0ID);
			svc0_volume.setVolumeID(volumeID);
			svc0_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(svc0_volume);
		}
	}

	
}
