package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2SubsystemFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Disk;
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
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2VolumePerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVolumePerf;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds a sample topology by put() of entities and of link beans. Each link's ID joins its two
 * end IDs with "+". The count fields are cursors to the next unused port in the matching Vector.
 */
public class SampleGraphModel extends GraphModel implements Serializable
{
	private GraphFabric fabric1;
	private GraphFabric.ID fabric1ID;

	private GraphSwitch.ID sw2ID;

// sw2's fcport put into a Vector
	private Vector sw2FCPortV = new Vector();
	/**
	 * Index of the next sw2 port not yet cabled. It must stay below sw2FCPortV.size() when read,
	 * or Vector.get throws ArrayIndexOutOfBoundsException.
	 */
	private int sw2FCPortCount = 0;

	private GraphSubsystem subsystem2;
	private GraphSubsystem.ID subsystem2ID;

// volumes of subsystem2 put into a Vector
	private Vector subsystem2Volume0V = new Vector();

// subsystem2's fcport put into a Vector
	private Vector subsystem2FCPortV = new Vector();
	/**
	 * Same cursor rule as sw2FCPortCount, applied to subsystem2FCPortV.
	 */
	private int subsystem2FCPortCount = 0;

// target hops put into a Hashtable
// the target fcport's ID is key(Object),its value is a GraphDataPathHop
	private Hashtable targetHopH = new Hashtable();

	/**
	 * Needs fabric1, fabric1ID, sw2ID and a port at sw2FCPortV[sw2FCPortCount] set up first. A
	 * null fabric1 throws NullPointerException when the fabric link ID is built. Adds one
	 * subsystem with 4 ports, 1 pool, 5 disks and 100 volumes.
	 */
	private void generateSubsystem2()
	{
		String subsystemIDStr = "subsystem" + generateSubsystemID();
		subsystem2 = new GraphSubsystem(subsystemIDStr);
		subsystem2ID = (GraphSubsystem.ID) subsystem2.getEntityID();

		subsystem2.setDisplayName("subsystem2.example");
		// 2147483648000 = 2000 × 2^30 allocated and 536870912000 = 500 × 2^30 available.
		subsystem2.setAllocatedCapacity(new Long(2147483648000L));
		subsystem2.setAvailableCapacity(new Long(536870912000L));
		subsystem2.setVendor("IBM");
		subsystem2.setModel("DS4800");
		// 524288 = 2^19 = 512 × 1024.
		subsystem2.setCache(new Long(524288L));
		subsystem2.setType("High Availability");
		subsystem2.setSerialNumber("6e-pp987");
		subsystem2.setIPAddress("203.0.113.26");
		subsystem2.setCodeLevel("5.0.1");
		subsystem2.setElementManager("http://203.0.113.26");
		subsystem2.setIsVirtualizer(Boolean.FALSE);
		subsystem2.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);

		subsystem2.setUDP1("G1-200");
		subsystem2.setUDP2("Sample User");

		put(subsystem2);

// subsystem2's performance
		Vector fabricIDV = new Vector();

		// The cast needs subsystem2's ID value to be a String, otherwise it throws
		// ClassCastException.
		GraphSubsystemPerf perf = new GraphSubsystemPerf(
			(String) subsystem2ID.getID());
		GraphSubsystemPerf.ID perfID = (GraphSubsystemPerf.ID) perf.getEntityID();

		perf.setIORateRx(new Double(20.0));
		perf.setIORateTx(new Double(20.0));
		perf.setDataRateRx(new Double(200.0));
		perf.setDataRateTx(new Double(300.0));
		perf.setResponseTimeRx(new Double(22.0));
		perf.setResponseTimeTx(new Double(32.0));
		perf.setCacheHitRx(new Double(80.0));
		perf.setCacheHitTx(new Double(40.0));
		perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

		put(perf);

		// Example ID: subsystem ID + "+" + perf ID. Every link below uses the same form.
		GraphSubsystem2SubsystemPerf subsystem_perf =
			new GraphSubsystem2SubsystemPerf(
				subsystem2ID.getID() + "+" + perfID.getID());
		subsystem_perf.setSubsystemID(subsystem2ID);
		subsystem_perf.setSubsystemPerfID(perfID);
		subsystem_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

		put(subsystem_perf);

// link fabric1 with subsystem2
		GraphFabric2Subsystem fabric_subsystem2 =
			new GraphFabric2Subsystem(
				fabric1.getEntityID().getID() + "+" + subsystem2ID.getID());
		fabric_subsystem2.setFabricID(fabric1ID);
		fabric_subsystem2.setSubsystemID(subsystem2ID);
		fabric_subsystem2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fabric_subsystem2);

		fabricIDV.add(fabric1ID);

// SubsystemFabric ends

// subsystem2 connect sw2

		GraphSwitch2Subsystem sw_subsystem2 =
			new GraphSwitch2Subsystem(
				sw2ID.getID() + "+" + subsystem2ID.getID());
		sw_subsystem2.setSwitchID(sw2ID);
		sw_subsystem2.setSubsystemID(subsystem2ID);
		sw_subsystem2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw_subsystem2);

// subsystem2 determines connections using its FCPort
		Vector fcportIDV = new Vector();

		// Four ports are made, but only the first (i == 0) is cabled to sw2 and gets a hop. The
		// other three link only to subsystem2 and to the volumes.
		for (int i = 0; i < 4; i++)
		{
			String wwn = generateWWN();
			GraphFCPort fcport = new GraphFCPort(wwn);
			GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
			fcport.setDisplayName(wwn);
			fcport.setName(wwn);
			fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport);

// the FCPort which belongs to subsystem put into subsystem2FCPortV
			subsystem2FCPortV.add(fcport);

			fcportIDV.add(fcportID);

			GraphSubsystem2FCPort subsystem2_fcport =
				new GraphSubsystem2FCPort(
					subsystem2ID.getID() + "+" + fcportID.getID());
			subsystem2_fcport.setSubsystemID(subsystem2ID);
			subsystem2_fcport.setFCPortID(fcportID);
			subsystem2_fcport.setHealthStatus(
				GraphModelConstant.STATUS_NORMAL);
			put(subsystem2_fcport);

			if (i == 0)
				{

// connect the next unused subsystem2 FCPort with the next unused sw2 FCPort
					GraphSwitch.ID swID = sw2ID;
					GraphFCPort.ID swPortID =
						(GraphFCPort.ID) ((GraphFCPort) sw2FCPortV.get(sw2FCPortCount))
							.getEntityID();
					// Advance the cursor so a later connection takes a different sw2 port.
					sw2FCPortCount++;


					// fcportID is reassigned here and read again by the port perf link below. It
					// still names the port just added only while subsystem2FCPortCount is 0 on
					// entry, because the Vector then holds that single port.
					fcportID =
						(GraphFCPort.ID) ((GraphFCPort) subsystem2FCPortV
							.get(subsystem2FCPortCount))
							.getEntityID();
					subsystem2FCPortCount++;
					GraphFCPort2FCPort fcport2fcport =
						new GraphFCPort2FCPort(
							swPortID.getID() + "+" + fcportID.getID());
					GraphFCPort2FCPort.ID fcport2fcportID =
						(GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();

					fcport2fcport.setFCPort1ID(swPortID);
					fcport2fcport.setFCPort2ID(fcportID);
					fcport2fcport.setHealthStatus(
						GraphModelConstant.STATUS_NORMAL);
					put(fcport2fcport);

					// construct the hop for this link
					GraphDataPathHop hop =
						new GraphDataPathHop(fcport2fcportID.getID().toString());

					hop.setDisplayName(
						"hop("
							+ swPortID.getID()
							+ "->"
							+ fcportID.getID());
					// The hop copies the link's health, so the two always agree.
					hop.setHealthStatus(fcport2fcport.getHealthStatus());
					// The hop runs from the sw2 port to the subsystem2 port. targetHopH keys it by
					// the target port's ID.
					hop.setFromParentID(swID);
					hop.setFromEntityID(swPortID);
					hop.setLinkID(fcport2fcportID);
					hop.setToParentID(subsystem2ID);
					hop.setToEntityID(fcportID);
					// put hop concerning targetPort(fcportID)
					targetHopH.put(fcportID, hop);

				}

// Performance for subsystemFCPort

			GraphSubsystemFCPortPerf perf1 =
				new GraphSubsystemFCPortPerf(wwn);
			// Port perf is keyed by the WWN, the same string used as the port's ID.
			GraphSubsystemFCPortPerf.ID perfID1 = (GraphSubsystemFCPortPerf.ID) perf1.getEntityID();

			perf1.setIORateRx(new Double(800.0));
			perf1.setIORateTx(new Double(80.0));
			perf1.setDataRateRx(new Double(40.0));
			perf1.setDataRateTx(new Double(10.0));
			perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(perf1);

			GraphFCPort2SubsystemFCPortPerf fcport_perf =
				new GraphFCPort2SubsystemFCPortPerf(
					fcportID.getID() + "+" + perfID1.getID());
			fcport_perf.setFCPortID(fcportID);
			fcport_perf.setSubsystemFCPortPerfID(perfID1);
			fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport_perf);
		}

//FCPort ends

// subsystem2's pool

		String poolIDStr = "pool" + generatePoolID();
		GraphPool pool = new GraphPool(poolIDStr);
		GraphPool.ID poolID = (GraphPool.ID) pool.getEntityID();
		pool.setDisplayName(poolIDStr);
		// 214748364800 = 200 × 2^30 total and 107374182400 = 100 × 2^30 remaining, so half is
		// free.
		pool.setTotalManagedSpace(new Long(214748364800L));
		pool.setRemainingManagedSpace(new Long(107374182400L));
		pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(pool);

		GraphSubsystem2Pool subsystem2_pool =
			new GraphSubsystem2Pool(
				subsystem2ID.getID() + "+" + poolID.getID());
		subsystem2_pool.setSubsystemID(subsystem2ID);
		subsystem2_pool.setPoolID(poolID);
		subsystem2_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(subsystem2_pool);

//Pool ends

// subsystem2's disks

		for (int i = 0; i < 5; i++)
		{
			String diskIDStr = "disk" + generateDiskID();
			GraphDisk disk = new GraphDisk(diskIDStr);
			GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
			disk.setDisplayName(diskIDStr);
			// 32212254720 = 30 × 2^30 per disk, so five disks give 150 × 2^30.
			disk.setCapacity(new Long(32212254720L));
			disk.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			put(disk);

			GraphPool2Disk pool_disk =
				new GraphPool2Disk(
					poolID.getID() + "+" + diskID.getID());
			pool_disk.setPoolID(poolID);
			pool_disk.setDiskID(diskID);
			pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(pool_disk);

			GraphSubsystem2Disk subsystem2_disk =
				new GraphSubsystem2Disk(
					subsystem2ID.getID() + "+" + diskID.getID());
			subsystem2_disk.setSubsystemID(subsystem2ID);
			subsystem2_disk.setDiskID(diskID);
			subsystem2_disk.setHealthStatus(
				GraphModelConstant.STATUS_NORMAL);
			put(subsystem2_disk);
		}

//Disks ends

// subsystem2's volumes

		for (int i = 0; i < 100; i++)
			{
			String volumeIDStr = "vol" + generateVolumeID();
			GraphVolume volume = new GraphVolume(volumeIDStr);
			GraphVolume.ID volumeID = (GraphVolume.ID) volume.getEntityID();

			volume.setDisplayName(volumeIDStr);
			// 10737418240 = 10 × 2^30 per volume.
			volume.setCapacity(new Long(10737418240L));
			volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			volume.setFormat(GraphVolume.FORMAT_FB);
			put(volume);

			//volume put into the subsystem2Volume0V
			subsystem2Volume0V.add(volume);

//Volume Perf

			GraphVolumePerf perf1 =
				new GraphVolumePerf((String) volumeID.getID());
			GraphVolumePerf.ID perfID1 = (GraphVolumePerf.ID) perf1.getEntityID();

			perf1.setIORateRx(new Double(2.0));
			perf1.setIORateTx(new Double(2.0));
			perf1.setDataRateRx(new Double(20.0));
			perf1.setDataRateTx(new Double(30.0));
			perf1.setCacheHitRx(new Double(50.0));
			perf1.setCacheHitTx(new Double(30.0));
			perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(perf1);

			GraphVolume2VolumePerf volume_perf =
				new GraphVolume2VolumePerf(
					volumeID.getID() + "+" + perfID1.getID());
			volume_perf.setVolumeID(volumeID);
			volume_perf.setVolumePerfID(perfID1);
			volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(volume_perf);
			//VolumePerf ends

			//volume connections

			for (int k = 0; k < fcportIDV.size(); k++)
			{
				// Every volume maps to all four subsystem2 ports, giving 100 × 4 = 400
				// volume-to-port links.
				GraphFCPort.ID fcportID =
					(GraphFCPort.ID) fcportIDV.elementAt(k);
				GraphVolume2FCPort volume2fcport =
					new GraphVolume2FCPort(
						volumeID.getID() + "+" + fcportID.getID());
				volume2fcport.setVolumeID(volumeID);
				volume2fcport.setFCPortID(fcportID);
				volume2fcport.setHealthStatus(
					GraphModelConstant.STATUS_NORMAL);
				put(volume2fcport);
			}
			//Volume connection ends

			GraphPool2Volume pool_volume =
				new GraphPool2Volume(
					poolID.getID() + "+" + volumeID.getID());
			pool_volume.setPoolID(poolID);
			pool_volume.setVolumeID(volumeID);
			pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(pool_volume);

			GraphSubsystem2Volume subsystem2_volume =
				new GraphSubsystem2Volume(
					subsystem2ID.getID() + "+" + volumeID.getID());
			subsystem2_volume.setSubsystemID(subsystem2ID);
			subsystem2_volume.setVolumeID(volumeID);
			subsystem2_volume.setHealthStatus(
				GraphModelConstant.STATUS_NORMAL);
			put(subsystem2_volume);
		}
//Volumes ends 
	}

}
