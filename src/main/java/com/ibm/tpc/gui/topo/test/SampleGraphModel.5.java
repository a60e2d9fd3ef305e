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

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Test model that fills the graph with one sample subsystem, its ports, pools, disks and volumes,
 * and every link between them. Link IDs are always the two end IDs joined with "+".
 */
public class SampleGraphModel extends GraphModel implements Serializable {

	private GraphFabric fabric1;
	private GraphFabric.ID fabric1ID;
	private GraphSwitch.ID sw2ID;

	private Vector sw2FCPortV = new Vector();
	private int sw2FCPortCount = 0;
	
	private GraphSubsystem subsystem1;
	private GraphSubsystem.ID subsystem1ID;
	private Vector subsystem1Volume0V = new Vector();
	private Vector subsystem1FCPortV = new Vector();
	private int subsystem1FCPortCount = 0;
	private Hashtable targetHopH = new Hashtable();

	
	/**
	 * The fields fabric1, fabric1ID and sw2ID must be set, and sw2FCPortV must hold an unused port
	 * at sw2FCPortCount, before this runs. Otherwise the first port iteration throws.
	 */
	private void generateSubsystem1(){
		// subsystem 0
		// ID
		String subsystemIDStr = "subsystem" + generateSubsystemID();
		subsystem1 = new GraphSubsystem(subsystemIDStr);
		subsystem1ID = (GraphSubsystem.ID)subsystem1.getEntityID();
		// attribute
		subsystem1.setDisplayName("angels");
		// The long literals keep the byte math out of int range. For example, 2000 * 1024^3 =
		// 2,147,483,648,000, which would overflow as int.
		subsystem1.setAllocatedCapacity(new Long(2000l * 1024l * 1024l * 1024l));
    	subsystem1.setAvailableCapacity(new Long(500l * 1024l * 1024l * 1024l));
        subsystem1.setBackendStorageCapacity(new Long(0l));
    	subsystem1.setVendor("IBM");
    	subsystem1.setModel("DS6000");
        // 1024l makes the product long as well: 2 * 1024 * 1024 = 2,097,152.
        subsystem1.setCache(new Long(2 * 1024l * 1024l));
        subsystem1.setType("High Availability");
        subsystem1.setSerialNumber("6e-pp988");
        subsystem1.setIPAddress("203.0.113.25");
        subsystem1.setCodeLevel("5.0.1");
        subsystem1.setElementManager("http://203.0.113.25");
    	subsystem1.setIsVirtualizer(Boolean.FALSE);
    	subsystem1.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
    	// user-defined property
    	subsystem1.setUDP1("B3-251");
    	subsystem1.setUDP2("Alex");
    	
		put(subsystem1);

		Vector fabricIDV = new Vector();
		
		// perf for subsystem0
	    GraphSubsystemPerf perf = new GraphSubsystemPerf((String)subsystem1ID.getID());
	    GraphSubsystemPerf.ID perfID = (GraphSubsystemPerf.ID)perf.getEntityID();
    	perf.setIORateRx(new Double(20));
    	perf.setIORateTx(new Double(20));
    	perf.setDataRateRx(new Double(200));
    	perf.setDataRateTx(new Double(300));
    	perf.setResponseTimeRx(new Double(22));
    	perf.setResponseTimeTx(new Double(32));
    	perf.setCacheHitRx(new Double(80));
    	perf.setCacheHitTx(new Double(20));
    	perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

    	put(perf);
    	
	    // subsystem0-perf0 link
		GraphSubsystem2SubsystemPerf subsystem_perf = new GraphSubsystem2SubsystemPerf(subsystem1ID.getID() + "+" + perfID.getID());
		subsystem_perf.setSubsystemID(subsystem1ID);
		subsystem_perf.setSubsystemPerfID(perfID);
    	subsystem_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

        put(subsystem_perf);

        // fabric0 - subsystem0
        GraphFabric2Subsystem fabric_subsystem1 = new GraphFabric2Subsystem(fabric1.getEntityID().getID() + "+" + subsystem1ID.getID());
        fabric_subsystem1.setFabricID(fabric1ID);
        fabric_subsystem1.setSubsystemID(subsystem1ID);
        fabric_subsystem1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        
        put(fabric_subsystem1);
        fabricIDV.add(fabric1ID);
		
		// sw2 - subsystem0
        GraphSwitch2Subsystem sw_subsystem1 = new GraphSwitch2Subsystem(sw2ID.getID() + "+" + subsystem1ID.getID());
        sw_subsystem1.setSwitchID(sw2ID);
        sw_subsystem1.setSubsystemID(subsystem1ID);
        sw_subsystem1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        
        put(sw_subsystem1);

		// 
		// Subsystem-FCPort
		//
		Vector fcportIDV = new Vector();
		// Four subsystem ports are made. Every volume below is linked to all of them.
		for( int i=0; i<4; i++ ){
			// fcport
			String wwn = generateWWN();
			GraphFCPort fcport = new GraphFCPort(wwn);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			fcport.setDisplayName(wwn );
			fcport.setName(wwn);
			fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport);
			subsystem1FCPortV.add(fcport);
			fcportIDV.add(fcportID);
			
			// subsystem-fcport
			GraphSubsystem2FCPort subsystem1_fcport = new GraphSubsystem2FCPort(subsystem1ID.getID() + "+" + fcportID.getID());
			subsystem1_fcport.setSubsystemID( subsystem1ID );
			subsystem1_fcport.setFCPortID( fcportID );
			subsystem1_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(subsystem1_fcport);
			
			// expand fabric-subsystem
			if( i == 0 ){
				GraphSwitch.ID swID = sw2ID;
				// sw2fcport-subsystem
		    	GraphFCPort.ID swPortID = (GraphFCPort.ID)((GraphFCPort)sw2FCPortV.get(sw2FCPortCount)).getEntityID();
		    	sw2FCPortCount++;
		    	// This reassigns fcportID from subsystem1FCPortCount, not from the current loop
		    	// index. When that count is 0 it is the port just added. If the count is nonzero,
		    	// the perf link below attaches to a different port.
		    	fcportID  = (GraphFCPort.ID)((GraphFCPort)subsystem1FCPortV.get(subsystem1FCPortCount)).getEntityID();
		    	subsystem1FCPortCount++;
		    	GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
		    	GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
		    	fcport2fcport.setFCPort1ID(swPortID);
		    	fcport2fcport.setFCPort2ID(fcportID);
		    	fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		    	put(fcport2fcport);
		    	// hop
		    	GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
		    	hop.setDisplayName("hop("+swPortID.getID()+"->"+fcportID.getID());
		    	hop.setHealthStatus(fcport2fcport.getHealthStatus());
		    	hop.setFromParentID(swID);
		    	hop.setFromEntityID(swPortID);
		    	hop.setLinkID(fcport2fcportID);
		    	hop.setToParentID(subsystem1ID);
		    	hop.setToEntityID(fcportID);
		    	// save it for later using
		    	targetHopH.put(fcportID, hop);
			}
			
	    	// subsystem fcport perf
			GraphSubsystemFCPortPerf perf1 = new GraphSubsystemFCPortPerf(wwn);
			GraphSubsystemFCPortPerf.ID perfID1 = (GraphSubsystemFCPortPerf.ID)perf1.getEntityID();
	    	perf1.setIORateRx(new Double(800));
	    	perf1.setIORateTx(new Double(80));
	    	perf1.setDataRateRx(new Double(40));
	    	perf1.setDataRateTx(new Double(10));
	    	perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

	    	put(perf1);
	    	
		    // fcport-perf0 link
			GraphFCPort2SubsystemFCPortPerf fcport_perf = new GraphFCPort2SubsystemFCPortPerf(fcportID.getID() + "+" + perfID1.getID());
			fcport_perf.setFCPortID(fcportID);
			fcport_perf.setSubsystemFCPortPerfID( perfID1 );
	    	fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

	        put(fcport_perf);

		}
		
		//
		// pool, disk, volume
		//
		for( int i=0; i<10; i++ ){
			// managed space
			String poolIDStr = "pool" + generatePoolID();
			GraphPool pool = new GraphPool(poolIDStr);
			GraphPool.ID poolID = (GraphPool.ID)pool.getEntityID();
			pool.setDisplayName(poolIDStr);
			pool.setRAIDLevel("raid5");
	    	// 200 GiB total with 50 GiB remaining gives 150 GiB used per pool.
	    	pool.setTotalManagedSpace(new Long(200l * 1024l * 1024l * 1024l));
	    	pool.setRemainingManagedSpace(new Long(50l * 1024l * 1024l * 1024l));
			pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(pool);

			// subsystem - pool
			GraphSubsystem2Pool subsystem1_pool = new GraphSubsystem2Pool(subsystem1ID.getID() + "+" + poolID.getID());
			subsystem1_pool.setSubsystemID( subsystem1ID );
			subsystem1_pool.setPoolID( poolID );
			subsystem1_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(subsystem1_pool);

			// disk
			for( int ii=0; ii<10; ii++ ){
				String diskIDStr = "disk" + generateDiskID(); 
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
				disk.setDisplayName(diskIDStr);
	        	// Each disk is linked to both its pool and the subsystem, so it appears under
	        	// either parent.
	        	disk.setCapacity(new Long(30l * 1024l * 1024l * 1024l));
	        	disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(disk);
	
				// pool - disk
				GraphPool2Disk pool_disk = new GraphPool2Disk(poolID.getID() + "+" + diskID.getID());
				pool_disk.setPoolID( poolID );
				pool_disk.setDiskID( diskID );
				pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(pool_disk);
				
				// subsystem - disk
				GraphSubsystem2Disk subsystem1_disk = new GraphSubsystem2Disk(subsystem1ID.getID() + "+" + diskID.getID());
				subsystem1_disk.setSubsystemID( subsystem1ID );
				subsystem1_disk.setDiskID( diskID );
				subsystem1_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(subsystem1_disk);
			}
			
			// volume
			for( int i1=0; i1<100; i1++ ){
				String volumeIDStr = "vol" + generateVolumeID();
		    	GraphVolume volume = new GraphVolume(volumeIDStr);
		    	GraphVolume.ID volumeID = (GraphVolume.ID)volume.getEntityID();
		    	volume.setDisplayName(volumeIDStr);
		    	volume.setCapacity(new Long(15l * 1024l * 1024l * 1024l));
		    	volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		    	
		    	volume.setFormat(GraphVolume.FORMAT_FB);
		    	
		    	put(volume);
		    	// subsystem-volumes
				subsystem1Volume0V.add(volume);
				
				// volume-fcport
				for( int k=0; k<fcportIDV.size(); k++ ){
					GraphFCPort.ID fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);
			    	GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort((volumeID.getID() + "+" + fcportID.getID()));
			    	volume2fcport.setVolumeID(volumeID);
			    	volume2fcport.setFCPortID(fcportID);
			    	volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			    	put(volume2fcport);
				}
				
		    	// pool-volume
				GraphPool2Volume pool_volume = new GraphPool2Volume((poolID.getID() + "+" + volumeID.getID()));
				pool_volume.setPoolID( poolID );
				pool_volume.setVolumeID( volumeID );
				pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(pool_volume);
				// subsystem-volume
				GraphSubsystem2Volume subsystem1_volume = new GraphSubsystem2Volume(subsystem1ID.getID() + "+" + volumeID.getID());
				subsystem1_volume.setSubsystemID( subsystem1ID );
				subsystem1_volume.setVolumeID( volumeID );
				subsystem1_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(subsystem1_volume);
			}
		   
		}
        
	}	
	
}
