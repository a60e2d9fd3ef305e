package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Pool;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2SubsystemPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystemPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2VolumePerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVolumePerf;

import java.io.Serializable;
import java.util.Vector;

/**
 * Test model that fills the inherited graph with sample subsystems. Entity IDs are "subsystem",
 * "pool", "disk" or "vol" followed by a generated number, and link IDs join two entity IDs with
 * "+".
 */
public class SampleGraphModel extends GraphModel implements Serializable
{
  private Vector   subsystem2FCPortV = new Vector();
  
  private GraphSubsystem   subsystem3;
  private GraphSubsystem.ID   subsystem3ID;
  private Vector   subsystem3Volume0V = new Vector();
  private GraphSubsystem   subsystem4;
  private GraphSubsystem.ID   subsystem4ID;
  private Vector   subsystem4Volume0V = new Vector();

  /**
   * Builds subsystem 3: one perf record, 4 FC ports, and one pool holding 5 disks and 3 volumes.
   * Each volume gets its own perf record and a link to every port. Sets subsystem3 and
   * subsystem3ID.
   */
  private void generateSubsystem3(){
  //subsystem 3
    String subsystemIDStr = "subsystem"+generateSubsystemID();
    subsystem3 = new GraphSubsystem(subsystemIDStr);
    // The links below use this ID object read back from the entity, not subsystemIDStr.
    subsystem3ID = (GraphSubsystem.ID)subsystem3.getEntityID();
    subsystem3.setDisplayName("subsystem3.example");
    // 1073741824000 is 1000 x 2^30, and the available 858993459200 is 800 x 2^30.
    subsystem3.setAllocatedCapacity(new Long(1073741824000L));      
    subsystem3.setAvailableCapacity(new Long(858993459200L));      
    subsystem3.setBackendStorageCapacity(new Long(0));
    subsystem3.setVendor("IBM");
    subsystem3.setModel("FAStT 600");
    subsystem3.setCache(new Long(1048576L));
    subsystem3.setType("Turbo");
    subsystem3.setSerialNumber("45678");
    subsystem3.setIPAddress("203.0.113.28");
    subsystem3.setCodeLevel("4.3.b2");
    subsystem3.setElementManager("http://203.0.113.28");
    subsystem3.setIsVirtualizer(Boolean.FALSE);
    subsystem3.setUDP1("B3-251");
    subsystem3.setUDP2("Alex");
    subsystem3.setHealthStatus(GraphModelConstant.STATUS_MISSING);      
    put(subsystem3);
    
    //subsystem3 perf
    Vector subsystem0perfV = new Vector();
    // The perf record is built from the subsystem's own ID string, which ties this perf record to
    // this subsystem.
    GraphSubsystemPerf perf = new GraphSubsystemPerf((String)subsystem3ID.getID());
    GraphSubsystemPerf.ID perfID = (GraphSubsystemPerf.ID)perf.getEntityID();
    perf.setIORateRx(new Double(20.0));
    perf.setIORateTx(new Double(20.0));
    perf.setDataRateRx(new Double(200.0));
    perf.setDataRateTx(new Double(300.0));
    perf.setResponseTimeRx(new Double(22.0));
    perf.setResponseTimeTx(new Double(32.0));
    perf.setCacheHitRx(new Double(80.0));
    perf.setCacheHitTx(new Double(50.0));
    perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
    put(perf);
    
    // Every link ID is the two endpoint IDs joined by "+", so the same pair of endpoints always
    // yields the same link ID.
    GraphSubsystem2SubsystemPerf subsystem_perf = new GraphSubsystem2SubsystemPerf(subsystem3ID.getID()+"+"+perfID.getID());
    subsystem_perf.setSubsystemID(subsystem3ID);
    subsystem_perf.setSubsystemPerfID(perfID);
    subsystem_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
    put(subsystem_perf);
    
    //subsystem3 fcports
    Vector fcportIDV = new Vector();
    for(int i=0; i<4; i++){
      String wwn = generateWWN();
      GraphFCPort fcport = new GraphFCPort(wwn);
      GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
      fcport.setDisplayName(wwn);
      fcport.setName(wwn);
      fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(fcport);
      // subsystem2FCPortV is a field, so ports from every call build up in it and are never
      // cleared here.
      subsystem2FCPortV.add(fcport);
      fcportIDV.add(fcportID);
      
      GraphSubsystem2FCPort subsystem3_fcport = new GraphSubsystem2FCPort(subsystem3ID.getID()+"+"+fcportID.getID());
      subsystem3_fcport.setSubsystemID(subsystem3ID);
      subsystem3_fcport.setFCPortID(fcportID);
      subsystem3_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(subsystem3_fcport);
    }
    
    //subsystem3 pool
    String poolIDStr = "pool"+generatePoolID();
    GraphPool pool = new GraphPool(poolIDStr);
    GraphPool.ID poolID = (GraphPool.ID)pool.getEntityID();
    pool.setDisplayName(poolIDStr);               
    pool.setRAIDLevel("raid5");
    // The total is 100 x 2^30 and the remaining 32212254720 is 30 x 2^30.
    pool.setTotalManagedSpace(new Long(107374182400L));
    pool.setRemainingManagedSpace(new Long(32212254720L));
    pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
    put(pool);
    
    GraphSubsystem2Pool subsystem3_pool = new GraphSubsystem2Pool(subsystem3ID.getID()+"+"+poolID.getID());
    subsystem3_pool.setSubsystemID(subsystem3ID);
    subsystem3_pool.setPoolID(poolID);
    subsystem3_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
    put(subsystem3_pool);
    
    //subsystem3 disks
    for(int i=0; i<5; i++){
      String diskIDStr = "disk"+generateDiskID();
      GraphDisk disk = new GraphDisk(diskIDStr);
      GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
      disk.setDisplayName(diskIDStr);
      // Each disk is 30 x 2^30, so the 5 disks come to 150 x 2^30.
      disk.setCapacity(new Long(32212254720L));
      disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(disk);
      
      GraphPool2Disk pool_disk = new GraphPool2Disk(poolID.getID()+"+"+diskID.getID());
      pool_disk.setPoolID(poolID);
      pool_disk.setDiskID(diskID);
      pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(pool_disk);
      
      GraphSubsystem2Disk subsystem3_disk = new GraphSubsystem2Disk(subsystem3ID.getID()+"+"+diskID.getID());
      subsystem3_disk.setSubsystemID(subsystem3ID);
      subsystem3_disk.setDiskID(diskID);
      subsystem3_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(subsystem3_disk);
    }
    
    //subsystem3 volumes
    for(int i=0; i<3; i++){
      String volumeIDStr = "vol"+generateVolumeID();
      GraphVolume volume = new GraphVolume(volumeIDStr);
      GraphVolume.ID volumeID = (GraphVolume.ID)volume.getEntityID();
      volume.setDisplayName(volumeIDStr);
      // Each volume is 10 x 2^30, so the 3 volumes come to 30 x 2^30.
      volume.setCapacity(new Long(10737418240L));
      volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      volume.setFormat(GraphVolume.FORMAT_FB);
      put(volume);
      
      // This vector holds the volume objects, while fcportIDV above holds only port IDs.
      subsystem3Volume0V.add(volume);
      
      //volume perf
      GraphVolumePerf perf1 = new GraphVolumePerf((String)volumeID.getID());
      GraphVolumePerf.ID perfID1 = (GraphVolumePerf.ID)perf1.getEntityID();
      perf1.setIORateRx(new Double(2.0));
      perf1.setIORateTx(new Double(2.0));
      perf1.setDataRateRx(new Double(20.0));
      perf1.setDataRateTx(new Double(30.0));
      perf1.setCacheHitRx(new Double(50.0));
      perf1.setCacheHitTx(new Double(70.0));
      perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(perf1);
      
      GraphVolume2VolumePerf volume_perf = new GraphVolume2VolumePerf(volumeID.getID()+"+"+perfID1.getID());
      volume_perf.setVolumeID(volumeID);
      volume_perf.setVolumePerfID(perfID1);
      volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(volume_perf);
      
      //volume to fcport
      for(int k=0; k<fcportIDV.size(); k++){
        // Each of the 3 volumes is linked to every port made above, giving 3 x 4 = 12
        // volume-to-port links; fcportIDV must be filled before this loop runs.
        GraphFCPort.ID fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);
        GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort(volumeID.getID()+"+"+fcportID.getID());
        volume2fcport.setVolumeID(volumeID);
        volume2fcport.setFCPortID(fcportID);
        volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(volume2fcport);
      }
      
      GraphPool2Volume pool_volume = new GraphPool2Volume(poolID.getID()+"+"+volumeID.getID());
      pool_volume.setPoolID(poolID);
      pool_volume.setVolumeID(volumeID);
      pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(pool_volume);
      
      GraphSubsystem2Volume subsystem3_volume = new GraphSubsystem2Volume(subsystem3ID.getID()+"+"+volumeID.getID());
      subsystem3_volume.setSubsystemID(subsystem3ID);
      subsystem3_volume.setVolumeID(volumeID);
      subsystem3_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(subsystem3_volume);
    }
  }
  
  /**
   * Builds subsystem 4 at stress size, with no perf records or ports: 10 pools, each with 10 disks
   * and 1600 volumes, so 100 disks and 16000 volumes in total. Sets subsystem4 and subsystem4ID.
   */
  private void generateSubsystem4(){
    //subsystem 4
    String subsystemIDStr = "subsystem"+generateSubsystemID();
    subsystem4 = new GraphSubsystem(subsystemIDStr);
    subsystem4ID = (GraphSubsystem.ID)subsystem4.getEntityID();
    subsystem4.setDisplayName("Stress test");
    // 2147483648000 is 2000 x 2^30, and the available 536870912000 is 500 x 2^30.
    subsystem4.setAllocatedCapacity(new Long(2147483648000L));      
    subsystem4.setAvailableCapacity(new Long(536870912000L));      
    subsystem4.setBackendStorageCapacity(new Long(0));
    subsystem4.setVendor("IBM");
    subsystem4.setModel("DS8000");
    subsystem4.setCache(new Long(2097152L));
    subsystem4.setType("High Availability");
    subsystem4.setSerialNumber("6e-pp988");
    subsystem4.setIPAddress("203.0.113.55");
    subsystem4.setCodeLevel("5.0.1");
    subsystem4.setElementManager("http://203.0.113.55");
    subsystem4.setIsVirtualizer(Boolean.FALSE);
    subsystem4.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);      
    subsystem4.setUDP1("B3-251");
    subsystem4.setUDP2("Jordan");
    put(subsystem4);
    
    //subsystem4 perf
    Vector subsystem4perfV = new Vector();
    
    //subsystem4 pool
    int numPools = 10;
    for(int j=0; j<numPools; j++){
      String poolIDStr = "pool"+generatePoolID();
      GraphPool pool = new GraphPool(poolIDStr);
      GraphPool.ID poolID = (GraphPool.ID)pool.getEntityID();
      pool.setDisplayName(poolIDStr);               
      pool.setRAIDLevel("raid5");
      // Each pool has 200 x 2^30 in total and 50 x 2^30 remaining.
      pool.setTotalManagedSpace(new Long(214748364800L));
      pool.setRemainingManagedSpace(new Long(53687091200L));
      pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(pool);
      
      GraphSubsystem2Pool subsystem4_pool = new GraphSubsystem2Pool(subsystem4ID.getID()+"+"+poolID.getID());
      subsystem4_pool.setSubsystemID(subsystem4ID);
      subsystem4_pool.setPoolID(poolID);
      subsystem4_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(subsystem4_pool);
      
      //subsystem4 disks
      for(int i=0; i<10; i++){
        String diskIDStr = "disk"+generateDiskID();
        GraphDisk disk = new GraphDisk(diskIDStr);
        GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
        disk.setDisplayName(diskIDStr);
        disk.setCapacity(new Long(32212254720L));
        disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(disk);
        
        GraphPool2Disk pool_disk = new GraphPool2Disk(poolID.getID()+"+"+diskID.getID());
        pool_disk.setPoolID(poolID);
        pool_disk.setDiskID(diskID);
        pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(pool_disk);
        
        GraphSubsystem2Disk subsystem4_disk = new GraphSubsystem2Disk(subsystem4ID.getID()+"+"+diskID.getID());
        subsystem4_disk.setSubsystemID(subsystem4ID);
        subsystem4_disk.setDiskID(diskID);
        subsystem4_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(subsystem4_disk);
      }
      
      //subsystem4 volumes
      int stressTest_numVolumesPerPool = 1600;
      // Stress loop: 1600 volumes in each of the 10 pools gives 16000 volumes, and each volume
      // adds one pool link and one subsystem link, so this loop makes 48000 puts in all.
      for(int i=0; i<stressTest_numVolumesPerPool; i++){
        String volumeIDStr = "vol"+generateVolumeID();
        GraphVolume volume = new GraphVolume(volumeIDStr);
        GraphVolume.ID volumeID = (GraphVolume.ID)volume.getEntityID();
        volume.setDisplayName(volumeIDStr);
        // 16106127360 is 15 x 2^30.
        volume.setCapacity(new Long(16106127360L));
        volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        volume.setFormat(GraphVolume.FORMAT_FB);
        //make 10 unassigned volume per pool
        if(i < 10){
          // Only the first 10 volumes of every pool are unassigned, so the 10 pools give 100
          // unassigned and 15900 assigned volumes.
          volume.setIsAssigned(Boolean.FALSE);
        }else{
          volume.setIsAssigned(Boolean.TRUE);
        }
        put(volume);
        
        // All 16000 stress volumes end up in this one vector, across all pools.
        subsystem4Volume0V.add(volume);
        
        GraphPool2Volume pool_volume = new GraphPool2Volume(poolID.getID()+"+"+volumeID.getID());
        pool_volume.setPoolID(poolID);
        pool_volume.setVolumeID(volumeID);
        pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(pool_volume);
        
        GraphSubsystem2Volume subsystem4_volume = new GraphSubsystem2Volume(subsystem4ID.getID()+"+"+volumeID.getID());
        subsystem4_volume.setSubsystemID(subsystem4ID);
        subsystem4_volume.setVolumeID(volumeID);
        subsystem4_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(subsystem4_volume);
      }
    }
  }
}
