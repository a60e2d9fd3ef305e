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
import com.ibm.tpc.gui.topo.model.bean.GraphPool2PoolPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphPoolPerf;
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
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2VolumePerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVolumePerf;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is a graph model filled with fixed sample entities and links. Each entity and relation is
 * added through put, with relation identifiers formed from the joined IDs of both ends.
 */
public class SampleGraphModel extends GraphModel implements Serializable {

    private GraphFabric fabric0;
    private GraphFabric.ID fabric0ID;

    private GraphSwitch.ID sw0ID;
    private Vector sw0FCPortV = new Vector();
    /**
     * This is the index of the next unused switch0 port in sw0FCPortV.
     */
    private int sw0FCPortCount = 0;

    private GraphSwitch.ID sw1ID;
    private Vector sw1FCPortV = new Vector();
    /**
     * This is the index of the next unused switch1 port in sw1FCPortV.
     */
    private int sw1FCPortCount = 0;

    private GraphSubsystem subsystem0;
    private GraphSubsystem.ID subsystem0ID;
    private Vector subsystem0Volume0V = new Vector();
    private Vector subsystem0Volume1V = new Vector();
    
    private Vector subsystem0FCPortV = new Vector();
    /**
     * This is the index of the next subsystem port to cable to a switch. It only advances for
     * ports 0 to 4.
     */
    private int subsystem0FCPortCount = 0;
    
    /**
     * This maps a subsystem FC port ID to the data path hop that reaches it from a switch port.
     */
    private Hashtable targetHopH = new Hashtable(); 

    /**
     * Generate information for subsystem0 = IBM DS8
     */
    private void generateSubsystem0() {
        // string identifier for the entity

        String subsystemIDStr = "subsystem"+generateSubsystemID();
        // This method relies on the fabric and both switches, with their port vectors, being
        // generated first.
        subsystem0 = new GraphSubsystem(subsystemIDStr);
        subsystem0ID = (GraphSubsystem.ID)subsystem0.getEntityID();
        subsystem0.setDisplayName("storage0.example");
        // The L suffix makes the whole product long. 200L*1024*1024*1024 = 214748364800 bytes (200
        // GiB), while 200*1024*1024*1024 in int arithmetic would overflow.
        subsystem0.setAllocatedCapacity(new Long(200L*1024*1024*1024));
        subsystem0.setAvailableCapacity(new Long(500L*1024*1024*1024));
        // Here the product is int arithmetic and is 0, so the backend capacity is zero.
        subsystem0.setBackendStorageCapacity(new Long(0*1024*1024*1024));
        subsystem0.setVendor("IBM");
        subsystem0.setModel("DS8000");
        // 8*1024*1024 = 8388608 fits in an int, so no L suffix is needed here.
        subsystem0.setCache(new Long(8*1024*1024));
        subsystem0.setType("Step 1");
        subsystem0.setSerialNumber("12345");
        subsystem0.setIPAddress("203.0.113.24");
        subsystem0.setCodeLevel("5.1.0.2");
        subsystem0.setElementManager("http://203.0.113.24");
        subsystem0.setIsVirtualizer(Boolean.FALSE);
        subsystem0.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        subsystem0.setUDP1("B3-251");
        subsystem0.setUDP2("Alex");
        subsystem0.setUDP3("one Faulty port");
        this.put(subsystem0);

        /**
         * Generate performance
         */
        Vector fabricIDV = new Vector();

        // The performance entity takes the subsystem's own identifier string, which assumes getID
        // returns a String. The link below joins both IDs with "+".
        GraphSubsystemPerf perf = new GraphSubsystemPerf((String)subsystem0ID.getID());
        GraphSubsystemPerf.ID perfID = (GraphSubsystemPerf.ID)perf.getEntityID();
        perf.setIORateRx(new Double(20));
        perf.setIORateTx(new Double(20));
        perf.setDataRateRx(new Double(200));
        perf.setDataRateTx(new Double(300));
        perf.setResponseTimeRx(new Double(22));
        perf.setResponseTimeTx(new Double(32));
        perf.setCacheHitRx(new Double(80));
        perf.setCacheHitTx(new Double(70));
        perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(perf);
        
        // subsystem-perf
        
        GraphSubsystem2SubsystemPerf subsystem_perf = new GraphSubsystem2SubsystemPerf(subsystem0ID.getID()+"+"+perfID.getID());
        subsystem_perf.setSubsystemID(subsystem0ID);
        subsystem_perf.setSubsystemPerfID(perfID);
        subsystem_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(subsystem_perf);


        /***************************************
         * Subsystem 0
         **************************************/
        // Subsystem-Fabric

        GraphFabric2Subsystem fabric_subsystem0 = new GraphFabric2Subsystem(fabric0.getEntityID().getID()+"+"+subsystem0ID.getID());
        fabric_subsystem0.setFabricID(fabric0ID);
        fabric_subsystem0.setSubsystemID(subsystem0ID);
        fabric_subsystem0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(fabric_subsystem0);
        fabricIDV.add(fabric0ID);

        /**
         * Generate subsystem0 FCPorts
         */
        // switch0 and subsystem0

        for (int i = 0; i < 2; i++) {
            // The trailing index keeps the identifier strings distinct for the several links
            // between the same switch and subsystem, e.g. two for switch0 and three for switch1.
            GraphSwitch2Subsystem sw_subsystem0 = new GraphSwitch2Subsystem(sw0ID.getID()+"+"+subsystem0ID.getID()+"+"+i);
            sw_subsystem0.setSwitchID(sw0ID);
            sw_subsystem0.setSubsystemID(subsystem0ID);
            sw_subsystem0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(sw_subsystem0);
        }

        // switch1 and subsystem0
        for (int i = 0; i < 3; i++) {
            GraphSwitch2Subsystem sw_subsystem0 = new GraphSwitch2Subsystem(sw1ID.getID()+"+"+subsystem0ID.getID()+"+"+i);
            sw_subsystem0.setSwitchID(sw1ID);
            sw_subsystem0.setSubsystemID(subsystem0ID);
            // Only the first switch1 link is normal; the other two are shown as missing.
            if (i == 0)
                sw_subsystem0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            else
                sw_subsystem0.setHealthStatus(GraphModelConstant.STATUS_MISSING);
            this.put(sw_subsystem0);
        }

        // Subsystem-subsystemfcport
        Vector fcportIDV = new Vector();
        // There are 16 subsystem ports, and each index has a role. Ports 0 and 1 cable to switch0
        // and ports 2 to 4 to switch1. Port 2 is the faulty one: critical port, missing link and
        // zeroed critical performance. Port 3 has warning performance. Ports 5 to 13 have unknown
        // performance, port 14 has performance with no values, and port 15 has no performance at
        // all.
        for (int i = 0; i < 16; i++) {
            String wwn = generateWWN();
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            if (i == 2) {
                fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            else {
                fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            this.put(fcport);
            // The port must be added before the switch-link branches below, because they read it
            // back from this vector by index.
            this.subsystem0FCPortV.add(fcport);
            fcportIDV.add(fcportID);
            
            GraphSubsystem2FCPort subsystem0_fcport = new GraphSubsystem2FCPort(subsystem0ID.getID()+"+"+fcportID.getID());
            subsystem0_fcport.setSubsystemID(subsystem0ID);
            subsystem0_fcport.setFCPortID(fcportID);
            subsystem0_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(subsystem0_fcport);

            // switch port to subsystem port links and data path hops

            if ((i == 0) || (i ==1)) {
                GraphSwitch.ID swID = sw0ID;
                // This needs sw0FCPortV to hold at least two ports, sw1FCPortV at least three, and
                // sw0ID, sw1ID, fabric0 and fabric0ID to be set before this method runs. Otherwise
                // Vector.get throws ArrayIndexOutOfBoundsException or the ID calls throw
                // NullPointerException. The counters are fields that are never reset, so a second
                // call would claim further switch ports.
                GraphFCPort.ID swPortID = (GraphFCPort.ID)((GraphFCPort)this.sw0FCPortV.get(sw0FCPortCount)).getEntityID();
                sw0FCPortCount++;
                // The index is reset from the subsystem port vector rather than reusing the local
                // ID. subsystem0FCPortCount only advances in the branches for ports 0 to 4, so
                // here it equals i and picks the port just added at the top of this pass. fcportID
                // is still used by the performance link further down, so it must keep naming the
                // same port.
                fcportID = (GraphFCPort.ID)((GraphFCPort)this.subsystem0FCPortV.get(subsystem0FCPortCount)).getEntityID();
                subsystem0FCPortCount++;

                GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
                GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
                fcport2fcport.setFCPort1ID(swPortID);
                fcport2fcport.setFCPort2ID(fcportID);
                fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                this.put(fcport2fcport);
               
                // The hop's identifier is the link's identifier as a string, so there is one hop
                // per switch-to-subsystem port link.
                GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
                hop.setDisplayName("hop("+swPortID.getID()+"->"+fcportID.getID());
                // The hop copies the link's status, so it must be read after the link status is
                // set. For port 2 this makes the hop missing.
                hop.setHealthStatus(fcport2fcport.getHealthStatus());
                hop.setFromParentID(swID);
                hop.setFromEntityID(swPortID);
                hop.setLinkID(fcport2fcportID);
                hop.setToParentID(subsystem0ID);
                hop.setToEntityID(fcportID);
                // Only ports 0 to 4 get a hop, keyed by the subsystem port ID, with the switch
                // port as the source end.
                this.targetHopH.put(fcportID, hop);
           }
            else if ((i == 2) || (i == 3) || (i == 4)) {
                GraphSwitch.ID swID = sw1ID;
                GraphFCPort.ID swPortID = (GraphFCPort.ID)((GraphFCPort)this.sw1FCPortV.get(sw1FCPortCount)).getEntityID();
                sw1FCPortCount++;
                fcportID = (GraphFCPort.ID)((GraphFCPort)this.subsystem0FCPortV.get(subsystem0FCPortCount)).getEntityID();
                subsystem0FCPortCount++;

                GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
                GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
                fcport2fcport.setFCPort1ID(swPortID);
                fcport2fcport.setFCPort2ID(fcportID);
                if (i == 2) {
                    fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
                }
                else {
                    fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }

               this.put(fcport2fcport);

                GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
                hop.setDisplayName("hop("+swPortID.getID()+"->"+fcportID.getID());
                hop.setHealthStatus(fcport2fcport.getHealthStatus());
                hop.setFromParentID(swID);
                hop.setFromEntityID(swPortID);
                hop.setLinkID(fcport2fcportID);
                hop.setToParentID(subsystem0ID);
                hop.setToEntityID(fcportID);
                this.targetHopH.put(fcportID, hop);
            }

            // Each port's performance entity takes the port's WWN as its identifier.
            GraphSubsystemFCPortPerf perf1 = new GraphSubsystemFCPortPerf(wwn);
            GraphSubsystemFCPortPerf.ID perfID1 = (GraphSubsystemFCPortPerf.ID)perf1.getEntityID();
            if (i == 2) {
                perf1.setIORateRx(new Double(0));
                perf1.setIORateTx(new Double(0));
                perf1.setDataRateRx(new Double(0));
                perf1.setDataRateTx(new Double(0));
                perf1.setResponseTimeRx(new Double(0));
                perf1.setResponseTimeTx(new Double(0));
                perf1.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            else if (i == 3) {
                perf1.setIORateRx(new Double(50));
                perf1.setIORateTx(new Double(30));
                perf1.setDataRateRx(new Double(2));
                perf1.setDataRateTx(new Double(1));
                perf1.setResponseTimeRx(new Double(20));
                perf1.setResponseTimeTx(new Double(40));
                perf1.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            }
            else if ((i == 15) || (i == 14)){
            	// no performance values; port 15 also gets no performance connection
            }
            else if (i > 4) {
            	perf1.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
            }
            else {
                perf1.setIORateRx(new Double(800));
                perf1.setIORateTx(new Double(80));
                perf1.setDataRateRx(new Double(40));
                perf1.setDataRateTx(new Double(10));
                perf1.setResponseTimeRx(new Double(200));
                perf1.setResponseTimeTx(new Double(400));
                perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
      
            // Port 15 is left out entirely: no performance entity and no port-to-performance link.
            // Port 14 still gets both, with only the default values.
            if (i != 15) {
                this.put(perf1);
                GraphFCPort2SubsystemFCPortPerf fcport_perf = new GraphFCPort2SubsystemFCPortPerf(fcportID.getID()+"+"+perfID1.getID());
                fcport_perf.setFCPortID(fcportID);
                fcport_perf.setSubsystemFCPortPerfID(perfID1);
                fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                this.put(fcport_perf);
            }
        }

        /**
         * Generate subsystem0 pool0, disk0-4
         */

        String poolIDStr = "pool"+generatePoolID();
        GraphPool pool = new GraphPool(poolIDStr);
        GraphPool.ID poolID = (GraphPool.ID)pool.getEntityID();
        pool.setDisplayName("test_"+poolIDStr);
        pool.setRAIDLevel("raid5");
        // The pool totals 100 GiB with 30 GiB remaining. Its five disks are 30 GiB each and its
        // twelve volumes 15 GiB each.
        pool.setTotalManagedSpace(new Long(100L*1024*1024*1024));
        pool.setRemainingManagedSpace(new Long(30L*1024*1024*1024));
        pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(pool);

        // Subsystem-pool
        GraphSubsystem2Pool subsystem0_pool = new GraphSubsystem2Pool(subsystem0ID.getID()+"+"+poolID.getID());
        subsystem0_pool.setSubsystemID(subsystem0ID);
        subsystem0_pool.setPoolID(poolID);
        subsystem0_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(subsystem0_pool);

        // pool-perf
        GraphPoolPerf perf1 = new GraphPoolPerf(poolIDStr);
        GraphPoolPerf.ID perfID1 = (GraphPoolPerf.ID)perf1.getEntityID();
        perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(perf1);

        GraphPool2PoolPerf pool_perf = new GraphPool2PoolPerf(poolID.getID()+"+"+perfID1.getID());
        pool_perf.setPoolID(poolID);
        pool_perf.setPoolPerfID(perfID1);
        pool_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(pool_perf);

        // Pool-disk, subsystem-disk
        for (int i = 0; i < 5; i++) {
            String diskIDStr = "disk"+generateDiskID();
            GraphDisk disk = new GraphDisk(diskIDStr);
            GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
            disk.setDisplayName("test_"+diskIDStr);
            disk.setCapacity(new Long(30L*1024*1024*1024));
            disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(disk);

            GraphPool2Disk pool_disk = new GraphPool2Disk(poolID.getID()+"+"+diskID.getID());
            pool_disk.setPoolID(poolID);
            pool_disk.setDiskID(diskID);
            pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(pool_disk);

            GraphSubsystem2Disk subsystem0_disk = new GraphSubsystem2Disk(subsystem0ID.getID()+"+"+diskID.getID());
            subsystem0_disk.setSubsystemID(subsystem0ID);
            subsystem0_disk.setDiskID(diskID);
            subsystem0_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(subsystem0_disk);
        }

        // Pool-volumes
        for (int i = 0; i < 12; i++) {
            String volumeIDStr = "vol"+generateVolumeID();
            GraphVolume volume = new GraphVolume(volumeIDStr);
            GraphVolume.ID volumeID = (GraphVolume.ID)volume.getEntityID();
            volume.setDisplayName("test_"+volumeIDStr);
            volume.setCapacity(new Long(15L*1024*1024*1024));
            // Volumes 0 and 1 are critical, and their pool and subsystem links below are marked
            // critical to match.
            if ((i ==0) || (i ==1)){
                volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            else {
                volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            volume.setFormat(GraphVolume.FORMAT_FB);
            this.put(volume);
            // subsystem0Volume0V collects the pool0 volumes, and subsystem0Volume1V collects the
            // pool1 volumes.
            subsystem0Volume0V.add(volume);

            // volume-perf
            GraphVolumePerf perf2 = new GraphVolumePerf((String)volumeID.getID());
            GraphVolumePerf.ID perfID2 = (GraphVolumePerf.ID)perf2.getEntityID();
            perf2.setIORateRx(new Double(2));
            perf2.setIORateTx(new Double(2));
            perf2.setDataRateRx(new Double(20));
            perf2.setDataRateTx(new Double(30));
            perf2.setResponseTimeRx(new Double(25));
            perf2.setResponseTimeTx(new Double(35));
            perf2.setCacheHitRx(new Double(50));
            perf2.setCacheHitTx(new Double(50));
            perf2.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            this.put(perf2);

            GraphVolume2VolumePerf volume_perf = new GraphVolume2VolumePerf(volumeID.getID()+"+"+perfID2.getID());
            volume_perf.setVolumeID(volumeID);
            volume_perf.setVolumePerfID(perfID2);
            volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(volume_perf);


            // Every pool volume is mapped to all 16 subsystem ports, giving 12 × 16 = 192
            // volume-to-port links.
            for (int k = 0; k < fcportIDV.size(); k++) {
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);
                GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort(volumeID.getID()+"+"+fcportID.getID());
                volume2fcport.setVolumeID(volumeID);
                volume2fcport.setFCPortID(fcportID);
                volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                this.put(volume2fcport);
            }

            GraphPool2Volume pool_volume = new GraphPool2Volume(poolID.getID()+"+"+volumeID.getID());
            pool_volume.setPoolID(poolID);
            pool_volume.setVolumeID(volumeID);
            if ((i == 0) || (i == 1)) {
                pool_volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            else {
                pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            this.put(pool_volume);

            GraphSubsystem2Volume subsystem0_volume = new GraphSubsystem2Volume(subsystem0ID.getID()+"+"+volumeID.getID());
            subsystem0_volume.setSubsystemID(subsystem0ID);
            subsystem0_volume.setVolumeID(volumeID);
            if ((i == 0) || (i == 1)) {
                subsystem0_volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            else {
                subsystem0_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            this.put(subsystem0_volume);
        }


        /**
         * Generate pool1 and its disks
         */

        String poolIDStr1 = "pool"+generatePoolID();
        GraphPool pool1 = new GraphPool(poolIDStr1);
        GraphPool.ID poolID1 = (GraphPool.ID)pool1.getEntityID();
        pool1.setDisplayName("test_"+poolIDStr1);
        pool1.setRAIDLevel("raid10");
        // 10L*1024*1024*1024*1024 = 10995116277760 bytes (10 TiB). This value only fits in a long,
        // and the pool is given no remaining space.
        pool1.setTotalManagedSpace(new Long(10L*1024*1024*1024*1024));
        pool1.setRemainingManagedSpace(new Long(0));
        pool1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(pool1);

        // Subsystem-pool
        GraphSubsystem2Pool subsystem0_pool1 = new GraphSubsystem2Pool(subsystem0ID.getID()+"+"+poolID1.getID());
        subsystem0_pool1.setSubsystemID(subsystem0ID);
        subsystem0_pool1.setPoolID(poolID1);
        subsystem0_pool1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(subsystem0_pool1);

        // pool-perf
        GraphPoolPerf perf2 = new GraphPoolPerf(poolIDStr1);
        GraphPoolPerf.ID perfID2 = (GraphPoolPerf.ID)perf2.getEntityID();
        perf2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(perf2);

        GraphPool2PoolPerf pool_perf1 = new GraphPool2PoolPerf(poolID1.getID()+"+"+perfID2.getID());
        pool_perf1.setPoolID(poolID1);
        pool_perf1.setPoolPerfID(perfID2);
        pool_perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(pool_perf1);

        // pool-disk
        for (int i = 0; i < 10; i++) {
            String diskIDStr = "disk"+generateDiskID();
            GraphDisk disk = new GraphDisk(diskIDStr);
            GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
            disk.setDisplayName("test_"+diskIDStr);
            disk.setCapacity(new Long(30L*1024*1024*1024));
            // Disk 2 of pool1 is critical, and its pool and subsystem links repeat that status.
            if (i == 2) {
                disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            else {
                disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            this.put(disk);

            GraphPool2Disk pool_disk = new GraphPool2Disk(poolID1.getID()+"+"+diskID.getID());
            pool_disk.setPoolID(poolID1);
            pool_disk.setDiskID(diskID);
            if (i == 2) {
                pool_disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            else {
                pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            this.put(pool_disk);

            GraphSubsystem2Disk subsystem0_disk = new GraphSubsystem2Disk(subsystem0ID.getID()+"+"+diskID.getID());
            subsystem0_disk.setSubsystemID(subsystem0ID);
            subsystem0_disk.setDiskID(diskID);
            if (i == 2) {
                subsystem0_disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            else {
                subsystem0_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            this.put(subsystem0_disk);
        }

        // Pool1-volumes
        for (int i = 0; i < 50; i++) {
            String volumeIDStr = "vol"+generateVolumeID();
            GraphVolume volume = new GraphVolume(volumeIDStr);
            GraphVolume.ID volumeID = (GraphVolume.ID)volume.getEntityID();
            volume.setDisplayName("test_"+volumeIDStr);
            // 1048576 bytes is 1024*1024, i.e. 1 MiB per volume.
            volume.setCapacity(new Long(1048576));
            volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            volume.setFormat(GraphVolume.FORMAT_CKD_3380);
            this.put(volume);
            subsystem0Volume1V.add(volume);

            // Volume-Perf
            GraphVolumePerf perf3 = new GraphVolumePerf((String)volumeID.getID());
            GraphVolumePerf.ID perfID3 = (GraphVolumePerf.ID)perf3.getEntityID();
            perf3.setIORateRx(new Double(2));
            perf3.setIORateTx(new Double(2));
            perf3.setDataRateRx(new Double(20));
            perf3.setDataRateTx(new Double(30));
            perf3.setResponseTimeRx(new Double(25));
            perf3.setResponseTimeTx(new Double(35));
            perf3.setCacheHitRx(new Double(50));
            perf3.setCacheHitTx(new Double(30));
            perf3.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(perf3);

            GraphVolume2VolumePerf volume_perf = new GraphVolume2VolumePerf(volumeID.getID()+"+"+perfID3.getID());
            volume_perf.setVolumeID(volumeID);
            volume_perf.setVolumePerfID(perfID3);
            volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(volume_perf);

            // As with pool volumes, each of the 50 volumes maps to all 16 ports, giving 800 links.
            for (int k = 0; k < fcportIDV.size(); k++) {
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);
                GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort(volumeID.getID()+"+"+fcportID.getID());
                volume2fcport.setVolumeID(volumeID);
                volume2fcport.setFCPortID(fcportID);
                volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                this.put(volume2fcport);
            }

            GraphPool2Volume pool_volume = new GraphPool2Volume(poolID1.getID()+"+"+volumeID.getID());
            pool_volume.setPoolID(poolID1);
            pool_volume.setVolumeID(volumeID);
            pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(pool_volume);

            GraphSubsystem2Volume subsystem0_volume = new GraphSubsystem2Volume(subsystem0ID.getID()+"+"+volumeID.getID());
            subsystem0_volume.setSubsystemID(subsystem0ID);
            subsystem0_volume.setVolumeID(volumeID);
            subsystem0_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(subsystem0_volume);
        }

        //
        // FlashCopy
        //

        GraphVolume srcVolume = (GraphVolume)subsystem0Volume1V.elementAt(6);
        GraphVolume.ID srcVolumeID = (GraphVolume.ID)srcVolume.getEntityID();
        srcVolume.setFlashCopyType(GraphVolume.FLASHCOPYTYPE_SOURCE);

        // Volumes 14, 15 and 16 become targets of volume 6.
        for (int i = 14; i < 17; i++) {
            GraphVolume targetVolume = (GraphVolume)subsystem0Volume1V.elementAt(i);
            GraphVolume.ID targetVolumeID = (GraphVolume.ID)targetVolume.getEntityID();
            targetVolume.setFlashCopyType(GraphVolume.FLASHCOPYTYPE_TARGET);

            GraphVolume2Volume src2target = new GraphVolume2Volume(srcVolumeID.getID()+"+"+targetVolumeID.getID());
            src2target.setSourceID(srcVolumeID);
            src2target.setTargetID(targetVolumeID);
            src2target.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(src2target);
        }

        // Volume 20 is both a target of volume 6 and the source of volumes 26 to 28, which forms a
        // two-level copy chain.
        GraphVolume srctargetVolume = (GraphVolume)subsystem0Volume1V.elementAt(20);
        GraphVolume.ID srctargetVolumeID = (GraphVolume.ID)srctargetVolume.getEntityID();
        srctargetVolume.setFlashCopyType(GraphVolume.FLASHCOPYTYPE_SOURCETARGET);

        GraphVolume2Volume src2srctarget = new GraphVolume2Volume(srcVolumeID.getID()+"+"+srctargetVolumeID.getID());
        src2srctarget.setSourceID(srcVolumeID);
        src2srctarget.setTargetID(srctargetVolumeID);
        src2srctarget.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        this.put(src2srctarget);

        for (int i = 26; i < 29; i++) {
            GraphVolume targetVolume = (GraphVolume)subsystem0Volume1V.elementAt(i);
            GraphVolume.ID targetVolumeID = (GraphVolume.ID)targetVolume.getEntityID();
            targetVolume.setFlashCopyType(GraphVolume.FLASHCOPYTYPE_TARGET);

            GraphVolume2Volume src2target = new GraphVolume2Volume(srctargetVolumeID.getID()+"+"+targetVolumeID.getID());
            src2target.setSourceID(srctargetVolumeID);
            src2target.setTargetID(targetVolumeID);
            src2target.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(src2target);
        }

        //
        // unmanaged disks
        //

        for (int i = 0; i < 4; i++) {
            String diskIDStr = "disk"+generateDiskID();
            GraphDisk disk = new GraphDisk(diskIDStr);
            GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
            disk.setDisplayName(diskIDStr);
            disk.setCapacity(new Long(30L*1024*1024*1024));
            disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(disk);

            GraphSubsystem2Disk subsystem0_disk = new GraphSubsystem2Disk(subsystem0ID.getID()+"+"+diskID.getID());
            subsystem0_disk.setSubsystemID(subsystem0ID);
            subsystem0_disk.setDiskID(diskID);
            subsystem0_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            this.put(subsystem0_disk);
        }

     }
}
