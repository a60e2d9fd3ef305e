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

public class SampleGraphModel extends GraphModel implements Serializable {

	private GraphFabric fabric0;
	private GraphFabric.ID fabric0ID;
	private GraphSwitch.ID sw0ID;
	private Vector sw0FCPortV = new Vector();
	private int sw0FCPortCount = 0; //keep track of how many assigned

	private Vector subsystem0Volume1V = new Vector();//vector of volumes that will be attached to a vdisk
	private int subsystem0Volume1Count = 0; //keep track of how many assigned

	private GraphSubsystem hds0;
	private GraphSubsystem.ID hds0ID;
	private Vector hds0Volume0V = new Vector();

	private Vector hds0FCPortV = new Vector();
	private int hds0FCPortCount = 0; //keep track of how many assigned

	/**
	 * Both tables are keyed by subsystem port id. initiatorHopH holds the subsystem-to-switch hop
	 * and targetHopH the reverse.
	 */
	private Hashtable initiatorHopH = new Hashtable();
	private Hashtable targetHopH = new Hashtable();

	/**
	 * Builds the sample subsystem with its perf data, ports, pool, disks and volumes, and links
	 * them into the graph. Before calling, fabric0, fabric0ID and sw0ID must be set. sw0FCPortV
	 * must hold a port at index sw0FCPortCount. subsystem0Volume1V must hold two volumes from
	 * index subsystem0Volume1Count, one for each odd disk. Otherwise this throws a
	 * NullPointerException or an ArrayIndexOutOfBoundsException partway through, after some
	 * entities have already been put.
	 */
	private void generateHDS0()
	{
		//hds0 data
		String hdsIDStr = "hds"+generateSubsystemID();
		hds0 = new GraphSubsystem(hdsIDStr);
		hds0ID = (GraphSubsystem.ID)hds0.getEntityID();

		hds0.setDisplayName("myhds.lab.example");
		// The leading long literal makes the whole product long. In int arithmetic,
		// 2048*1024*1024*1000 would overflow.
		hds0.setAllocatedCapacity(new Long(2048L*1024*1024*1000));
		// 512*1024*1024 = 536870912 still fits in an int. The 1000L then widens the product to
		// long. Allocated 2048 plus available 512 gives the backend 2560.
		hds0.setAvailableCapacity(new Long(512*1024*1024*1000L));
		hds0.setBackendStorageCapacity(new Long(2560L*1024*1024*1000));
		hds0.setVendor("Hitachi");
		hds0.setModel("tagmastore");
		hds0.setCache(new Long(1024*1024));
		hds0.setType("Hitachi");
		hds0.setSerialNumber("asdfasdfa");
		hds0.setIPAddress("10.20.30.40");
		hds0.setCodeLevel("5.0.1");
		hds0.setElementManager("http://10.20.30.40");
		hds0.setIsVirtualizer(Boolean.TRUE);
		hds0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		hds0.setUDP1("G1-200");
		hds0.setUDP2("Halvorsen");
		put(hds0);

		//hds0 perf data
		Vector perfHV = new Vector();
		// The cast assumes the subsystem id is held as a String; otherwise it throws
		// ClassCastException.
		GraphSubsystemPerf perf = new GraphSubsystemPerf((String)hds0ID.getID());
		GraphSubsystemPerf.ID perfID = (GraphSubsystemPerf.ID)perf.getEntityID();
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

		// Relationship ids join the two endpoint ids with "+", so each pair of endpoints gets a
		// single link.
		GraphSubsystem2SubsystemPerf subsystem_perf = new GraphSubsystem2SubsystemPerf(hds0ID.getID()+"+"+perfID.getID());
		subsystem_perf.setSubsystemID(hds0ID);
		subsystem_perf.setSubsystemPerfID(perfID);
		subsystem_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(subsystem_perf);

		//hds0 relationship data
		//fabric0->hds0
		GraphFabric2Subsystem fabric_hds0 = new GraphFabric2Subsystem(fabric0.getEntityID().getID()+"+"+hds0ID.getID());
		fabric_hds0.setFabricID(fabric0ID);
		fabric_hds0.setSubsystemID(hds0ID);
		fabric_hds0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fabric_hds0);

		//switch->hds0
		GraphSwitch2Subsystem sw_hds0 = new GraphSwitch2Subsystem(sw0ID.getID()+"+"+hds0ID.getID());
		sw_hds0.setSwitchID(sw0ID);
		sw_hds0.setSubsystemID(hds0ID);
		sw_hds0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw_hds0);

		//hds0 fcport, subsystemport data
		Vector fcportIDV = new Vector();
		for(int m=0;m<4;m++){
			String wwn = this.generateWWN();
			GraphFCPort fcport = new GraphFCPort(wwn);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			fcport.setDisplayName(wwn);
			fcport.setName(wwn);
			fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport);
			hds0FCPortV.add(fcport);

			fcportIDV.add(fcportID);

			//hds->fcport
			GraphSubsystem2FCPort hds0_fcport = new GraphSubsystem2FCPort(hds0ID.getID()+"+"+fcportID.getID());
			hds0_fcport.setSubsystemID(hds0ID);
			hds0_fcport.setFCPortID(fcportID);
			hds0_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(hds0_fcport);

			// Only the first of the four ports is cabled to the switch and gets port perf data.
			// The other three are linked to the subsystem only.
			if(m==0){
				//sw->fcport->fcport->hds
				GraphSwitch.ID swID = (GraphSwitch.ID)sw0ID;
				// This takes the next unused switch port, and the count moves on so no other link
				// reuses it.
				GraphFCPort.ID swPortID = (GraphFCPort.ID)((GraphFCPort)(sw0FCPortV.get(sw0FCPortCount))).getEntityID();
				sw0FCPortCount++;
				// This re-reads the port by hds0FCPortCount rather than reusing the loop's port.
				// It is the port just added only while hds0FCPortV was empty and the count was 0
				// on entry.
				fcportID = (GraphFCPort.ID)((GraphFCPort)hds0FCPortV.get(hds0FCPortCount)).getEntityID();
				hds0FCPortCount++;

				GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
				GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
				fcport2fcport.setFCPort1ID(swPortID);
				fcport2fcport.setFCPort2ID(fcportID);
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport2fcport);

				//hop from hds port to switch port
				GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop("+fcportID.getID()+"->"+swPortID.getID());
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(hds0ID);
				hop.setFromEntityID(fcportID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(swID);
				hop.setToEntityID(swPortID);
				initiatorHopH.put(fcportID,hop);
				//hop from switch port to hds port
				hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop("+swPortID.getID()+"->"+fcportID.getID());
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(swID);
				hop.setFromEntityID(swPortID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(hds0ID);
				hop.setToEntityID(fcportID);
				targetHopH.put(fcportID,hop);

				//fcport perf
				GraphSubsystemFCPortPerf perf1 = new GraphSubsystemFCPortPerf(wwn);
				GraphSubsystemFCPortPerf.ID perfID1 = (GraphSubsystemFCPortPerf.ID)perf1.getEntityID();
				perf1.setIORateRx(new Double(20));
				perf1.setIORateTx(new Double(30));
				perf1.setDataRateRx(new Double(200));
				perf1.setDataRateTx(new Double(300));
				perf1.setResponseTimeRx(new Double(40));
				perf1.setResponseTimeTx(new Double(50));
				perf1.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
				put(perf1);

				//fcport->perf
				GraphFCPort2SubsystemFCPortPerf fcport_perf = new GraphFCPort2SubsystemFCPortPerf(fcportID.getID()+"+"+perfID1.getID());
				fcport_perf.setFCPortID(fcportID);
				fcport_perf.setSubsystemFCPortPerfID(perfID1);
				fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport_perf);
			}
		}
		//hds0 tpc pool data
		String poolIDStr = "pool"+generatePoolID();
		GraphPool pool = new GraphPool(poolIDStr);
		GraphPool.ID poolID = (GraphPool.ID)pool.getEntityID();
		pool.setDisplayName(poolIDStr);
		pool.setRAIDLevel("raid0");
		// 200L*1024*1024*1024 is 200 GiB total, and 100 GiB is left as remaining.
		pool.setTotalManagedSpace(new Long(200L*1024*1024*1024));
		pool.setRemainingManagedSpace(new Long(100L*1024*1024*1024));
		pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(pool);

		GraphSubsystem2Pool hds0_pool = new GraphSubsystem2Pool(hds0ID.getID()+"+"+poolID.getID());
		hds0_pool.setSubsystemID(hds0ID);
		hds0_pool.setPoolID(poolID);
		hds0_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(hds0_pool);

		//poolperf pv data
		GraphMDiskGroupPerf perf1 = new GraphMDiskGroupPerf(poolIDStr);
		GraphMDiskGroupPerf.ID perfID1 = (GraphMDiskGroupPerf.ID)perf1.getEntityID();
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

		GraphPool2MDiskGroupPerf pool_perf = new GraphPool2MDiskGroupPerf(poolID.getID()+"+"+perfID1.getID());
		pool_perf.setPoolID(poolID);
		pool_perf.setMDiskGroupPerfID(perfID1);
		pool_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(pool_perf);

		//hds0 tpc disk pv data
		for(int m = 0;m<5;m++)
		{
			String diskIDStr = "disk"+generateDiskID();
			GraphDisk disk = new GraphDisk(diskIDStr);
			GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
			disk.setDisplayName(diskIDStr);
			disk.setCapacity(new Long(30L*1024*1024*1024));
			disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			// Of the five disks, m = 1 and 3 are virtual and m = 0, 2 and 4 are local. This
			// overwrites the display name set just above.
			if(m%2==1)
			{
				disk.setDisplayName(diskIDStr+"-virt");
				disk.setIsVirtual(Boolean.TRUE);
			}else{
				disk.setDisplayName(diskIDStr+"-loc");
				disk.setIsVirtual(Boolean.FALSE);
			}
			put(disk);

			GraphPool2Disk pool_disk = new GraphPool2Disk(poolID.getID()+"+"+diskID.getID());
			pool_disk.setPoolID(poolID);
			pool_disk.setDiskID(diskID);
			pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(pool_disk);

			GraphSubsystem2Disk hds0_disk = new GraphSubsystem2Disk(hds0ID.getID()+"+"+diskID.getID());
			hds0_disk.setSubsystemID(hds0ID);
			hds0_disk.setDiskID(diskID);
			hds0_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(hds0_disk);

			//disk perf data
			GraphMDiskPerf perf2 = new GraphMDiskPerf(diskIDStr);
			GraphMDiskPerf.ID perfID2 = (GraphMDiskPerf.ID)perf2.getEntityID();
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

			// All disks share the pool id, so only the perf id part keeps these ids apart.
			GraphDisk2MDiskPerf disk_perf = new GraphDisk2MDiskPerf(poolID.getID()+"+"+perfID2.getID());
			disk_perf.setDiskID(diskID);
			disk_perf.setMDiskPerfID(perfID2);
			disk_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(disk_perf);

			//disk->fcport
			for(int k=0;k<fcportIDV.size();k++)
			{
				GraphFCPort.ID fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);
				GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID()+"+"+fcportID.getID());
				disk2fcport.setDiskID(diskID);
				disk2fcport.setFCPortID(fcportID);
				disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(disk2fcport);
			}

			//hardcoding the disks that will connected to our volumes
			if(m%2 ==1)
			{
				GraphVolume.ID volumeID = (GraphVolume.ID)((GraphVolume)subsystem0Volume1V.get(subsystem0Volume1Count)).getEntityID();
				subsystem0Volume1Count++;

				GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID()+"+"+diskID.getID());
				volume2disk.setVolumeID(volumeID);
				volume2disk.setDiskID(diskID);
				volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(volume2disk);

				// This runs only after the volume-to-disk link has been put.
				generateDataPath(diskID,volumeID);
			}
		}

		//hds0 volume
		for(int b=0;b<10;b++)
		{
			String volumeIDStr = "vol"+generateVolumeID();
			GraphVolume volume = new GraphVolume(volumeIDStr);
			GraphVolume.ID volumeID = (GraphVolume.ID)volume.getEntityID();
			volume.setDisplayName(volumeIDStr);
			// Each volume is 10 GiB, so ten of them come to 100 GiB, the pool's total minus its
			// remaining space.
			volume.setCapacity(new Long(1024L*1024*1024*10));
			volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			volume.setFormat(GraphVolume.FORMAT_FB);
			put(volume);

			hds0Volume0V.add(volume);

			//vdisk perf data
			GraphVDiskPerf perf2 = new GraphVDiskPerf((String)volumeID.getID());
			GraphVDiskPerf.ID perfID2 = (GraphVDiskPerf.ID)perf2.getEntityID();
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

			GraphVolume2VDiskPerf volume_perf = new GraphVolume2VDiskPerf(volumeID.getID()+"+"+perfID2.getID());
			volume_perf.setVolumeID(volumeID);
			volume_perf.setVDiskPerfID(perfID2);
			volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(volume_perf);

			//vdisk->fcport
			for(int k=0;k<fcportIDV.size();k++)
			{
				GraphFCPort.ID fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);

				GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort(volumeID.getID()+"+"+fcportID.getID());
				volume2fcport.setVolumeID(volumeID);
				volume2fcport.setFCPortID(fcportID);
				volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(volume2fcport);
			}

			//pool->volume
			GraphPool2Volume pool_volume = new GraphPool2Volume(poolID.getID()+"+"+volumeID.getID());
			pool_volume.setPoolID(poolID);
			pool_volume.setVolumeID(volumeID);
			pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(pool_volume);

			GraphSubsystem2Volume hds0_volume = new GraphSubsystem2Volume(hds0ID.getID()+"+"+volumeID.getID());
			hds0_volume.setSubsystemID(hds0ID);
			hds0_volume.setVolumeID(volumeID);
			hds0_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(hds0_volume);
		}
	}

}
