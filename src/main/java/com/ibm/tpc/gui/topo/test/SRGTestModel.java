/*
 * Builds a fixed, in-memory storage topology for exercising the graph model: stand-alone
 * computers, hypervisors with virtual machines and disks, three fabrics, three switches, four
 * subsystems with pools, disks, volumes and FC ports, three tape libraries, four SRG entities and
 * two unattached other entities. The constructor calls the generate methods in a set order. Each
 * one creates entity beans, fills in attributes and health statuses, and stores them with the
 * inherited put, together with relationship beans whose IDs join the two endpoint IDs with a plus
 * sign. Later steps read fabric and switch ID fields that earlier steps assign, so the call order
 * is a precondition. Per-type counters supply the numeric ID suffixes, a hex counter supplies
 * 16-character WWNs, and the last step, calculateFabricMeta, replaces each fabric's zeroed
 * per-type counts with counts read back from the stored relationships.
 */
package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2VMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2VirtualComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2SubsystemFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2SwitchFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Other;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphMediaChanger;
import com.ibm.tpc.gui.topo.model.bean.GraphMediaChanger2TapeDrive;
import com.ibm.tpc.gui.topo.model.bean.GraphOther;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2PoolPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphPoolPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSRG;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Pool;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2SubsystemPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystemFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystemPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2SwitchPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitchFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitchPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeDrive;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeDrive2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2MediaChanger;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2TapeDrive;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2VolumePerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVolumePerf;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Subclasses GraphModel and fills it with test entities from the constructor. Apart from the
 * constructor, the only non-private member is the protected calculateFabricMeta, which reads back
 * through the inherited enumerate and associator what the private generators stored with put.
 */
public class SRGTestModel extends GraphModel implements Serializable {

    /**
     * Set to the computer built on the first pass of generateComputerGroup0, the one displayed as
     * swarm0 with the ID suffix 0.
     */
    private GraphComputer computerA = null;
    /**
     * Set to the third hypervisor, h3, on the last line of generateComputerGroup6. It stays null
     * if anything in that method throws first.
     */
    private GraphComputer computerB = null;
    
	// simple fabric
	private GraphFabric fabric0;
	/**
	 * Cached entity ID of fabric0. generateSwitch0, generateSwitch1, generateSubsystem0 and
	 * generateTapeLibrary0 all read it, so generateFabric0 has to run before any of them or they
	 * fail with a null reference.
	 */
	private GraphFabric.ID fabric0ID;
	
    /**
     * Assigned by generateFabric1. generateSwitch2, generateSubsystem1, generateTapeLibrary1 and
     * generateTapeLibrary2 dereference it to build their relationship IDs.
     */
    private GraphFabric fabric1;
    /**
     * Read as the fabric side of the sw2, subsystem1 and tape library 1 and 2 relationships, so it
     * must be set before those generators run.
     */
    private GraphFabric.ID fabric1ID;

    // fabric with no switch
    private GraphFabric fabric2;
    /**
     * fabric2 gets no relationship of any kind in this class, which leaves all of its counts at
     * zero after calculateFabricMeta.
     */
    private GraphFabric.ID fabric2ID;
    
	// small switch
	private GraphSwitch sw0;
	/**
	 * Read by generateSubsystem0 for two switch-to-subsystem links and by generateTapeLibrary0 for
	 * four switch-to-tape-library links, so generateSwitch0 must run first.
	 */
	private GraphSwitch.ID sw0ID;
	
    /**
     * Switch sw1 is created with no ports and no performance entity; only fabric, subsystem and
     * tape library relationships point at it.
     */
    private GraphSwitch sw1;
    /**
     * Read by generateSubsystem0 for three links and by generateTapeLibrary0 for four links.
     */
    private GraphSwitch.ID sw1ID;
	
	// big switch
    private GraphSwitch sw2;
    /**
     * Read by generateSubsystem1, generateTapeLibrary1 and generateTapeLibrary2, which all link to
     * sw2.
     */
    private GraphSwitch.ID sw2ID;
	/**
	 * Collects the 288 GraphFCPort beans of sw2 in port-number order, so element k carries port
	 * number k.
	 */
	private Vector      sw2FCPortV = new Vector();
	
	// block
	private GraphSubsystem subsystem0;
	/**
	 * Cached ID of subsystem0, used as one endpoint of each subsystem0 relationship built in
	 * generateSubsystem0.
	 */
	private GraphSubsystem.ID subsystem0ID;
	/**
	 * Receives the 12 volumes of subsystem0's first pool in creation order.
	 */
	private Vector subsystem0Volume0V = new Vector(); 
	/**
	 * Receives the 50 volumes of subsystem0's second pool in creation order. The flash-copy step
	 * indexes it by position up to element 28, so it needs at least 29 volumes when that step
	 * runs.
	 */
	private Vector subsystem0Volume1V = new Vector(); 
	/**
	 * Receives the 16 FC port beans of subsystem0 in creation order.
	 */
	private Vector subsystem0FCPortV = new Vector();
	
	// block
    private GraphSubsystem subsystem1;
    /**
     * Cached ID of subsystem1, used for its perf, fabric, switch, port, pool, disk and volume
     * links.
     */
    private GraphSubsystem.ID subsystem1ID;
    /**
     * Receives all 50 volumes of subsystem1 across its five pools, ten per pool, in pool order:
     * elements 0 to 9 belong to the first pool, 10 to 19 to the second, and so on.
     */
    private Vector subsystem1Volume0V = new Vector(); 
    /**
     * Receives the four FC port beans of subsystem1.
     */
    private Vector subsystem1FCPortV = new Vector();
    
	// new block
	private GraphSubsystem subsystem2;
	
	// block
    private GraphSubsystem subsystem3;
    
	// tape library
	private GraphTapeLibrary tapeLibrary0;
	/**
	 * Cached ID of tape library 0, used for its fabric, switch, tape drive and media changer
	 * links.
	 */
	private GraphTapeLibrary.ID tapeLibrary0ID;
	// tape library
    private GraphTapeLibrary tapeLibrary1;
    /**
     * Cached ID of tape library 1, used for its fabric, switch, drive, port and media changer
     * links.
     */
    private GraphTapeLibrary.ID tapeLibrary1ID;
    // tape library
    private GraphTapeLibrary tapeLibrary2;
    /**
     * Cached ID of tape library 2, which has only fabric and switch links.
     */
    private GraphTapeLibrary.ID tapeLibrary2ID;
	
	// media changer
	private GraphMediaChanger mediaChanger0;
    private GraphMediaChanger mediaChanger1;
    private GraphMediaChanger mediaChanger2;
	
	// tape drive
	private GraphTapeDrive tapeDrive0;
	private GraphTapeDrive tapeDrive1;
	

    
	/**
	 * Builds the whole topology. The generators run in dependency order: computers first, then
	 * each fabric followed by the switches that link to it, then subsystems and tape libraries,
	 * which link to both fabrics and switches, then SRGs and others, and finally the fabric
	 * counts.
	 */
	public SRGTestModel()
	{
	    super(null);

        // One try block wraps every step. If a step throws, for example a NullPointerException
        // from reading an ID field whose generator has not yet run, the remaining steps are
        // skipped, the trace is printed, and the constructor still returns a partly filled model
        // without signalling the failure.
        try
        {
            // Runs first, so computerCount starts at 0 here and the three computers get the
            // suffixes 0, 1 and 2. The disk loop inside depends on those values.
            generateComputerGroup0();
            // Continues the computer counter: h1 takes 3, h2 takes 4, h2's single VM takes 5, h3
            // takes 6 and its three VMs take 7 to 9.
            generateComputerGroup6();
            
            // Creates fabric0 and fabric0ID, which the next two switch generators read.
            generateFabric0();
            // Uses the WWN counter, so its 32 ports take WWNs right after fabric0's; reordering
            // these calls changes which WWN each entity gets.
            generateSwitch0();
            // Adds sw1 to fabric0 with no ports.
            generateSwitch1();
            
            // Must precede generateSwitch2, which reads fabric1 and fabric1ID.
            generateFabric1();
            // Builds sw2 with 288 ports, each with its own performance entity and two links.
            generateSwitch2();

            // Builds fabric2 with no relationships. It takes the fabric counter's third value, so
            // its ID carries the suffix 2.
            generateFabric2();
            
            // Subsystems come after all switches because subsystem0 reads sw0ID and sw1ID, and
            // subsystem1 reads sw2ID.
            generateSubsystem0();
            generateSubsystem1();
            // Subsystems 2 and 3 are stored without any relationship, so no fabric counts them.
            generateSubsystem2();
            generateSubsystem3();

            // Tape libraries read both fabric and switch IDs, so they come after every fabric and
            // switch generator.
            generateTapeLibrary0();
            generateTapeLibrary1();
            generateTapeLibrary2();
            
            // SRG IDs come from srgCount in call order, so these four calls produce srg0 to srg3.
            // generateSRG marks IDs 0 and 2 as parent and 1 and 3 as child.
            generateSRG0(GraphModelConstant.STATUS_NORMAL);
            generateSRG1(GraphModelConstant.STATUS_NORMAL);
            generateSRG2(GraphModelConstant.STATUS_WARNING);
            generateSRG3(GraphModelConstant.STATUS_UNKNOWN);
            
            // Adds two other entities with no fabric link.
            generateOtherGroup0();

            // Must stay last: it counts the relationships already stored, so anything put after it
            // would not be reflected in the fabric counts.
            calculateFabricMeta();
            
        } catch (Exception e)
        {
            // The exception is only printed; callers receive the object either way.
            e.printStackTrace();
        }	    
	}
	
    /**
     * Creates three stand-alone computers and gives each as many physical disks as its own numeric
     * ID suffix. Computer 0 gets none, computer 1 gets one and computer 2 gets two, each disk
     * linked back through a GraphComputer2Disk relationship.
     */
    private void generateComputerGroup0()
    {
        int iComputerID = 0;        
        // Three passes, with loop index i used for display names and for choosing statuses.
        for (int i = 0; i < 3; i++)
        {
            // Because this method runs first, iComputerID equals i on each pass; that value also
            // bounds the disk loop below.
            iComputerID = generateComputerID();
                        
            String computerIDStr = "computer" + iComputerID;
            GraphComputer computer = new GraphComputer(computerIDStr);
            GraphComputer.ID	 computerID = (GraphComputer.ID) computer.getEntityID();
            
            // The display name uses the loop index rather than the computer counter, so it only
            // matches the ID suffix while this method runs first.
            computer.setDisplayName("swarm" + i);
            computer.setOperationalStatus(new Integer(0));
            computer.setOSType("MacOS");
            computer.setOSVersion("10");
            computer.setHostname("swarm" + i + ".lab.example");
            computer.setIPAddress("203.0.113." + i);
            computer.setGUID("tivoli-swarm-" + i);
            // The first computer lists two agents; the other two list only the data agent.
            if (i == 0)
            {
                computer.setAgentsInstalled("{data,device}");
            } else
            {
                computer.setAgentsInstalled("{data}");
            }
            // Within the three passes, i = 0 and i = 2 take the warning status and i = 1 takes
            // normal.
            if (i == 0 || i == 2 || i == 4)
            {
                computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            } else
            {
                computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            
            // The UDP fields are user-defined text. Only the first computer gets a UDP3 value.
            computer.setUDP1("B3-255");
            computer.setUDP2("Fabricdeep");
            if (i == 0) {
                computer.setUDP3("Bad Volume");
            }
            // Plain physical host: neither hypervisor nor virtual, unlike the machines built in
            // generateComputerGroup6 and generateVM.
            computer.setIsHypervisor(Boolean.FALSE);
            computer.setIsVirtual(Boolean.FALSE);
            Vector fabricIDV = new Vector();
            // The computer is stored before its disks, so each relationship below refers to an
            // entity already in the model.
            put(computer);
            if (i == 0) {
                computerA = computer;
            }
            
            String diskIDStr = null;
            // Runs j from 1 to iComputerID inclusive. For computer 0 the bound is 1 and the body
            // never runs; computer 2 runs j = 1 and 2. The first disk in the model therefore
            // belongs to computer 1 and takes diskCount 0, so its ID string is disk0.
            for (int j = 1; j < iComputerID + 1; j++) 
            {
                // Draws from the shared disk counter that physical disks, VM disks and virtual
                // disks all use, so numeric suffixes do not repeat across those kinds.
                diskIDStr = "disk" + generateDiskID();
                GraphDisk disk = new GraphDisk(diskIDStr);
                GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();

                disk.setDisplayName(diskIDStr);
                // Adapter 2 marks these stand-alone disks. Hypervisor disks use 3 and virtual
                // disks use 4, while j supplies the target ID.
                disk.setAdapterID(new Integer(2));
                disk.setBusID(new Integer(0));
                disk.setTargetID(new Integer(j));
                disk.setLunID(new Integer(0));
                // disks of the first computer are critical
                if (i == 0) 
                {
                    disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else 
                {
                    disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(disk);

                // The relationship ID is the computer ID, a plus sign and the disk ID, giving one
                // distinct link per disk.
                GraphComputer2Disk computer2disk = new GraphComputer2Disk(
                                                        computerID.getID()
                                                            + "+"
                                                            + diskID.getID());
                computer2disk.setComputerID(computerID);
                computer2disk.setDiskID(diskID);
                // The link status follows the same first-computer test as the disk status above.
                if (i == 0)
                {
                    computer2disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else 
                {
                    computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(computer2disk);
            }
        }
    }
    
    
    /**
     * Builds three hypervisors, h1, h2 and h3. Only h2 and h3 get virtual machines and physical
     * disks. The numeric part of each name also sets that hypervisor's disk count, so h2 gets two
     * disks and h3 gets three.
     */
    private void generateComputerGroup6()
    {
        // hypervisorNum is kept as text so it can serve both as the name suffix and, once parsed,
        // as the disk count.
        String hypervisorNum = "1";
        String hypervisorName = "h" + hypervisorNum;
        // After generateComputerGroup0 the counter stands at 3, so h1 takes the suffix 3.
        String computerIDStr = "computer" + generateComputerID();
        GraphComputer computer = new GraphComputer(computerIDStr);
        GraphComputer.ID     computerID = (GraphComputer.ID) computer.getEntityID();

        computer.setDisplayName(hypervisorName);
        computer.setOperationalStatus(new Integer(0));
        computer.setOSType("VMware ESX");
        computer.setOSVersion("2.5");
        // The hostname copies the display name just set, for example h1.
        computer.setHostname(computer.getDisplayName());
        computer.setIPAddress("203.0.113.11");
        computer.setGUID("tivoli-isolated-1");
        computer.setAgentsInstalled("{data}");
        computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        computer.setUDP2(hypervisorName);
        // Flags this computer as a hypervisor that is not itself virtual.
        computer.setIsHypervisor(Boolean.TRUE);
        computer.setIsVirtual(Boolean.FALSE);
        Vector fabricIDV = new Vector();
        // h1 is stored with no VMs and no disks, so it appears as an isolated hypervisor.
        put(computer);

        hypervisorNum = "2";
        hypervisorName = "h" + hypervisorNum;
        // Takes suffix 4. The VM built two calls later takes 5, before h3 is created.
        computerIDStr = "computer" + generateComputerID();
        computer = new GraphComputer(computerIDStr);
        computerID = (GraphComputer.ID) computer.getEntityID();

        computer.setDisplayName(hypervisorName);
        computer.setOperationalStatus(new Integer(0));
        computer.setOSType("VMware ESX");
        computer.setOSVersion("2.5");
        computer.setHostname(computer.getDisplayName());
        computer.setIPAddress("203.0.113.12");
        computer.setGUID("tivoli-isolated-1");
        computer.setAgentsInstalled("{data}");
        computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        computer.setUDP2(hypervisorName);
        computer.setIsHypervisor(Boolean.TRUE);
        computer.setIsVirtual(Boolean.FALSE);

        fabricIDV = new Vector();
        put(computer);
        
        // Creates one VM under h2. Its single VM disk has no virtual disks, because generateVMDisk
        // makes one fewer virtual disk per VM disk than the count it is given.
        generateVM(computer, 1);
        // parseInt of "2" gives two physical disks, named h2-disk0 and h2-disk1.
        generateDisk4Computer(computerID, hypervisorName, Integer.parseInt(hypervisorNum));
        
        hypervisorNum = "3";
        hypervisorName = "h" + hypervisorNum;
        computerIDStr = "computer" + generateComputerID();
        computer = new GraphComputer(computerIDStr);
        computerID = (GraphComputer.ID) computer.getEntityID();

        computer.setDisplayName(hypervisorName);
        computer.setOperationalStatus(new Integer(0));
        computer.setOSType("VMware ESX");
        computer.setOSVersion("3.5");
        computer.setHostname(computer.getDisplayName());
        computer.setIPAddress("203.0.113.13");
        computer.setGUID("tivoli-isolated-1");
        computer.setAgentsInstalled("{data}");
        // h3 is the only hypervisor with the unknown health status.
        computer.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
        computer.setUDP2(hypervisorName);
        computer.setIsHypervisor(Boolean.TRUE);
        computer.setIsVirtual(Boolean.FALSE);

        fabricIDV = new Vector();
        put(computer);
        
        // Creates h3-vm0, h3-vm1 and h3-vm2, with suffixes 7 to 9 because h3 itself took 6.
        generateVM(computer, 3);
        // Three physical disks for h3, with the middle one critical by the even/odd rule in
        // generateDisk4Computer.
        generateDisk4Computer(computerID, hypervisorName, Integer.parseInt(hypervisorNum));
        
        // Keeps h3, the last hypervisor built, in the computerB field.
        computerB = computer;
    }
    
    /**
     * Creates numOfVM virtual machines under a hypervisor, links each to it with a
     * GraphComputer2VirtualComputer relationship and then gives most of them VM disks. Names come
     * from the hypervisor's display name, so the hypervisor must already be named.
     */
    private void generateVM(GraphComputer hypervisor, int numOfVM)
    {
        int numOfVdisks = numOfVM - 1;
        // The hypervisor ID is read once and reused as the computer side of every VM link.
        GraphComputer.ID hypervisorID = (GraphComputer.ID) hypervisor.getEntityID();
        
        String hypervisorName = hypervisor.getDisplayName();
        GraphComputer computer = null; 
        GraphComputer.ID     computerID = null;
        for (int i = 0; i < numOfVM; i++)
        {
            // VM names are the hypervisor name plus -vm and the index, for example h3-vm2.
            String vmName = hypervisorName + "-vm" + i;
            String computerIDStr = "computer" + generateComputerID();
            computer = new GraphComputer(computerIDStr);
            computerID = (GraphComputer.ID) computer.getEntityID();

            computer.setDisplayName(vmName);
            // The parent label ties the VM to its hypervisor by display name, while the
            // relationship below ties them by ID.
            computer.setParentLabel(hypervisor.getDisplayName());
            computer.setOperationalStatus(new Integer(0));
            computer.setOSType("WinXP");
            computer.setOSVersion("SP2");
            computer.setHostname(computer.getDisplayName());
            // The index is appended as text after the fixed prefix, so index 1 yields a last part
            // of 21, not a sum.
            computer.setIPAddress("203.0.113.2"+i);
            computer.setGUID("tivoli-isolated-"+i);
            computer.setAgentsInstalled("{data}");
            computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            computer.setUDP2("WSPO");
            computer.setIsHypervisor(Boolean.FALSE);
            // Marks the machine as virtual and not a hypervisor, the reverse of its host's flags.
            computer.setIsVirtual(Boolean.TRUE);
            put(computer);
            
            /* test computer to vcomputer relationship*/
            GraphComputer2VirtualComputer computer2vcomputer = new GraphComputer2VirtualComputer(
                                                                            hypervisorID.getID()
                                                                                + "+"
                                                                                + computerID.getID());
            // The hypervisor fills the computer side and the new VM the virtual-computer side. The
            // relationship ID built just above is the hypervisor ID, a plus sign and the VM ID.
            computer2vcomputer.setComputerID(hypervisorID);
            computer2vcomputer.setVirtualComputerID(computerID);
            computer2vcomputer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(computer2vcomputer);
            
            /* generate VM disks ( i + 1 vm disks) */
            int maxDiskCount = i+1;
            // vm-1 has no vm disk
            if ( i != 1 ) {
                // VM i gets i+1 VM disks, except index 1, which gets none. For h3 this gives vm0
                // one VM disk, vm1 none, and vm2 three VM disks with two virtual disks each.
                generateVMDisk( computer, vmName, maxDiskCount);
            }
        }
    }
    
    /**
     * Creates maxDiskCount physical disks for a hypervisor and links each one to it. The disk and
     * its link share one health status, set by whether the loop index is even or odd.
     */
    private void generateDisk4Computer(GraphComputer.ID hypervisorID, String namePrefix, int maxDiskCount)
    {
        for (int j = 0; j < maxDiskCount; j++)
        {
            // Every disk of one hypervisor shares this base name and differs only by the appended
            // index.
            String phyDiskName = namePrefix + "-disk";
            String diskIDStr = "disk" + generateDiskID();
            GraphDisk phyDisk = new GraphDisk(diskIDStr);
            GraphDisk.ID phyDiskID = (GraphDisk.ID) phyDisk.getEntityID();
            // Display names run prefix-disk0, prefix-disk1 and so on, for example h3-disk2.
            phyDisk.setDisplayName(phyDiskName+j);

            // Adapter 3 sets these hypervisor disks apart from the stand-alone computer disks on
            // adapter 2 and the virtual disks on adapter 4.
            phyDisk.setAdapterID(new Integer(3));
            phyDisk.setBusID(new Integer(0));
            phyDisk.setTargetID(new Integer(j));
            phyDisk.setLunID(new Integer(0));
            // For the counts used here (2 or 3), disks 0 and 2 are normal and disk 1 is critical.
            if (j == 0 || j == 2 || j == 4) {
                phyDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            } else 
            {
                phyDisk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            }
            put(phyDisk);
           
            /* phy computer - phy disk relationship */
            GraphComputer2Disk computer2disk = new GraphComputer2Disk(
                                                                        hypervisorID.getID()
                                                                            + "+"
                                                                            + phyDiskID.getID());
            computer2disk.setComputerID(hypervisorID);
            computer2disk.setDiskID(phyDiskID);
            // The link copies the disk's status, so a critical disk also shows a critical
            // connection.
            computer2disk.setHealthStatus(phyDisk.getHealthStatus());
            put(computer2disk);
        }
    }
    
    /**
     * For one VM, creates maxDiskCount VM disks and under each VM disk maxDiskCount - 1 virtual
     * disks. Each virtual disk is linked both to the VM and to its VM disk. With a count of 3 this
     * yields 3 VM disks and 6 virtual disks; with 1 it yields one VM disk and none.
     */
    private void generateVMDisk (GraphComputer computer, String namePrefix, int maxDiskCount)
    {
        GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
        // One fewer than the VM disk count. A count of 1 gives zero, so the inner loop does not
        // run.
        int numOfVdisks = maxDiskCount-1;
        // vm disks
        for (int j = 0; j < maxDiskCount; ++j)
        {
            // The file name is the same for every VM disk of this VM; only the display name below
            // differs.
            String vmDiskName = namePrefix + "-vmdisk";
            // The VM disk ID uses the disk prefix and the shared disk counter, so its number
            // follows the physical disks created before it.
            String vmDiskIDStr = "disk" + generateDiskID();
            GraphVMDisk vmDisk = new GraphVMDisk(vmDiskIDStr);
            GraphVMDisk.ID vmDiskID = (GraphVMDisk.ID) vmDisk.getEntityID();
            // The display name joins the VM name with the VM disk's ID string, for example
            // h3-vm2-disk followed by its counter value.
            vmDisk.setDisplayName(namePrefix + "-" +vmDiskIDStr);

            // Every VM disk gets the same fixed capacity, the same value used for several physical
            // disks elsewhere in this class.
            vmDisk.setCapacity(new Long(32212254720L));
            vmDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            vmDisk.setHypervisor(computer.getDisplayName());
            vmDisk.setFileName(vmDiskName);
            put(vmDisk);

            /* VM relationships */
            GraphComputer2VMDisk computer2vmdisk = new GraphComputer2VMDisk(
                                                                        computerID.getID()
                                                                            + "+"
                                                                            + vmDiskID.getID());
            // Links the VM, not its hypervisor, to the VM disk.
            computer2vmdisk.setComputerID(computerID);
            computer2vmdisk.setVMDiskID(vmDiskID);
            computer2vmdisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(computer2vmdisk);

            // v disks
            for (int k = 0; k < numOfVdisks; ++k)
            {
                String vDiskName = namePrefix + "-vdisk";
                // The virtual disk ID uses the vdisk prefix but still takes the next value of the
                // shared disk counter.
                String vdiskIDStr = "vdisk" + generateDiskID();
                GraphDisk vDisk = new GraphDisk(vdiskIDStr);
                GraphDisk.ID vDiskID = (GraphDisk.ID) vDisk.getEntityID();
                vDisk.setDisplayName(namePrefix + "-" +vdiskIDStr);

                // Adapter 4 marks virtual disks, and the inner index k becomes the target ID.
                vDisk.setAdapterID(new Integer(4));
                vDisk.setBusID(new Integer(0));
                vDisk.setTargetID(new Integer(k));
                vDisk.setLunID(new Integer(0));
                vDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(vDisk);

                /* VM relationships */
                GraphComputer2Disk vcomputer2vdisk = new GraphComputer2Disk(
                                                                computerID.getID()
                                                                        + "+"
                                                                        + vDiskID.getID());
                // First of the two links per virtual disk: the VM owns the virtual disk as a
                // GraphDisk.
                vcomputer2vdisk.setComputerID(computerID);
                vcomputer2vdisk.setDiskID(vDiskID);
                vcomputer2vdisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(vcomputer2vdisk);

                GraphVMDisk2Disk vmdisk2vdisk = new GraphVMDisk2Disk(
                                                                vmDiskID.getID()
                                                                        + "+"
                                                                        + vDiskID.getID());
                // Second link: the virtual disk is tied to the VM disk that backs it, giving it
                // two parents in the graph.
                vmdisk2vdisk.setVMDiskID(vmDiskID);
                vmdisk2vdisk.setDiskID(vDiskID);
                put(vmdisk2vdisk);
            }
        }
    }

	/**
	 * Creates fabric0 with a fresh WWN as both its WWN and its display name, stores it, and fills
	 * every count field with zero for calculateFabricMeta to overwrite later.
	 */
	private void generateFabric0()
	{
	    
        /*
         * Create the GraphFabric entity. We use the unique generateWWN()
         * algorithm, which will generate a sound WWN
         */
        String wwn = generateWWN();
        // generateFabricID returns 0 here, so the ID string becomes fabric0.
        String fabricIDStr = "fabric" + generateFabricID();
        fabric0 = new GraphFabric(fabricIDStr);
        fabric0ID = (GraphFabric.ID) fabric0.getEntityID();
        // This is the first generateWWN call in the model, so the WWN and display name are the
        // counter value 1 padded with zeros to 16 characters.
        fabric0.setDisplayName(wwn);
        fabric0.setWWN(wwn);
        fabric0.setActive(Boolean.TRUE);
        fabric0.setIsPhysical(Boolean.TRUE);
        fabric0.setUDP1("B3-251");
        fabric0.setUDP2("Avery");
        fabric0.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        fabric0.setOperationalStatus(new Integer(4));
        // calculateFabricMeta replaces these placeholder counts with real ones. It does not touch
        // the virtual-fabric count, so that one stays at zero.
        fabric0.setNumOfComputers(new Integer(0));
        fabric0.setNumOfVirtualFabrics(new Integer(0));
        fabric0.setNumOfOthers(new Integer(0));
        fabric0.setNumOfSwitches(new Integer(0));
        fabric0.setNumOfSubsystems(new Integer(0));
        fabric0.setNumOfTapeLibraries(new Integer(0));
        fabric0.setNumOfAbnormalComputers(new Integer(0));
        fabric0.setNumOfAbnormalOthers(new Integer(0));
        fabric0.setNumOfAbnormalSwitches(new Integer(0));
        fabric0.setNumOfAbnormalSubsystems(new Integer(0));
        fabric0.setNumOfAbnormalTapeLibraries(new Integer(0));
        put(fabric0);

	}

	/**
	 * Creates fabric1 with a long fixed display name instead of its WWN, then zeroes its counts
	 * the same way as fabric0.
	 */
	private void generateFabric1()
	{
		/*
		 * Create the GraphFabric entity. We use the unique generateWWN()
		 * algorithm, which will generate a sound WWN
		 */
		String wwn = generateWWN();
		// The fabric counter gives 1 here, so the ID string is fabric1.
		String fabricIDStr = "fabric" + generateFabricID();
		fabric1 = new GraphFabric(fabricIDStr);
		fabric1ID = (GraphFabric.ID) fabric1.getEntityID();
		// The long display name comes from this literal, unlike fabric0, which shows its WWN.
		fabric1.setDisplayName("Hello everyone, I have a long name");
		fabric1.setWWN(wwn);
		fabric1.setActive(Boolean.TRUE);
		fabric1.setIsPhysical(Boolean.TRUE);
		fabric1.setUDP1("B3-251");
		fabric1.setUDP2("Blake");
		fabric1.setHealthStatus(GraphModelConstant.STATUS_WARNING);
		fabric1.setNumOfComputers(new Integer(0));
		fabric1.setNumOfVirtualFabrics(new Integer(0));
		fabric1.setNumOfOthers(new Integer(0));
		fabric1.setNumOfSwitches(new Integer(0));
		fabric1.setNumOfSubsystems(new Integer(0));
        fabric1.setNumOfTapeLibraries(new Integer(0));
        fabric1.setNumOfAbnormalComputers(new Integer(0));
        fabric1.setNumOfAbnormalOthers(new Integer(0));
        fabric1.setNumOfAbnormalSwitches(new Integer(0));
        fabric1.setNumOfAbnormalSubsystems(new Integer(0));
        fabric1.setNumOfAbnormalTapeLibraries(new Integer(0));
		put(fabric1);

	}

	/**
	 * Creates fabric2 with no switches, subsystems, tape libraries or others linked to it, so all
	 * of its counts stay zero after calculateFabricMeta.
	 */
	private void generateFabric2()
	{
		/*
		 * Create the GraphFabric entity. We use the unique generateWWN()
		 * algorithm, which will generate a sound WWN
		 */
		String wwn = generateWWN();
		// The fabric counter gives 2 here. By this point sw2's ports have used WWN counter values
		// up to 325, so this fabric's WWN is the counter value 326, hex 146, padded to 16
		// characters.
		String fabricIDStr = "fabric" + generateFabricID();
		fabric2 = new GraphFabric(fabricIDStr);
		fabric2ID = (GraphFabric.ID) fabric2.getEntityID();
		fabric2.setDisplayName("This fabric does not have switches associated");
		fabric2.setWWN(wwn);
		fabric2.setActive(Boolean.TRUE);
		fabric2.setIsPhysical(Boolean.TRUE);
		fabric2.setUDP1("B3-251");
		fabric2.setUDP2("Blake");
		fabric2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		fabric2.setNumOfComputers(new Integer(0));
		fabric2.setNumOfVirtualFabrics(new Integer(0));
		fabric2.setNumOfOthers(new Integer(0));
		fabric2.setNumOfSwitches(new Integer(0));
		fabric2.setNumOfSubsystems(new Integer(0));
        fabric2.setNumOfTapeLibraries(new Integer(0));
        fabric2.setNumOfAbnormalComputers(new Integer(0));
        fabric2.setNumOfAbnormalOthers(new Integer(0));
        fabric2.setNumOfAbnormalSwitches(new Integer(0));
        fabric2.setNumOfAbnormalSubsystems(new Integer(0));
        fabric2.setNumOfAbnormalTapeLibraries(new Integer(0));
		put(fabric2);

	}

	
	/**
	 * Creates switch sw0 in fabric0, stores 32 FC ports with slot and index numbers, and attaches
	 * a switch-level performance entity. Reads fabric0ID, so generateFabric0 must run first.
	 */
	private void generateSwitch0()
	{
        /*
         * Create the GraphSwitch entity. A GraphSwitch has
         * a unique wwn
         */
        String wwn = generateWWN();
        // The switch counter gives 0 here, so the ID string is sw0.
        String swIDStr = "sw" + generateSwitchID();
        sw0 = new GraphSwitch(swIDStr);
        sw0ID = (GraphSwitch.ID) sw0.getEntityID();
        sw0.setDisplayName("ibm-sw0");
        sw0.setWWN(wwn);
        sw0.setVendor("Brocade");
        sw0.setModel("2106");
        sw0.setSerialNumber("56345");
        sw0.setIPAddress("203.0.113.32");
        sw0.setVersion("1.2");
        sw0.setElementManager("http://203.0.113.32");
        sw0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        sw0.setUDP1("B3-251");
        sw0.setUDP2("Avery");
        // Only sw0 is marked as having blades.
        sw0.setWithBlade(Boolean.TRUE);
        Vector fabricIDV = new Vector();
        put(sw0);

        /*
         * create a relationship between fabric0, sw0
         */
        GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric0ID.getID()
                + "+" + sw0ID.getID());
        // Joins fabric0 and sw0; the ID built just above is fabric0's ID, a plus sign and sw0's
        // ID.
        fabric_sw.setFabricID(fabric0ID);
        fabric_sw.setSwitchID(sw0ID);
        fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric_sw);
        fabricIDV.add(fabric0ID);

        // 32 ports
        for (int i = 0; i < 32; i++)
        {
           // Each port takes the next WWN, which also serves as the port's entity ID, display name
           // and name. sw0's ports take counter values 3 to 34.
           wwn = generateWWN();
           // wwpn is the id
           GraphFCPort fcport = new GraphFCPort(wwn);
           GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
           fcport.setDisplayName(wwn);
           fcport.setName(wwn);
           // The port number is the loop index as text, from 0 to 31.
           fcport.setPortNumber(String.valueOf(i));
           // Integer division and remainder split the 32 ports into 8 slots of 4. Port 13, for
           // example, becomes slot 3, index 1.
           fcport.setSlot(""+i/4);
           fcport.setIndex(""+i%4);
           // Port 20 is critical, port 7 is warning and the other 30 are normal.
           if (i == 20) 
           {
               fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
           } else if (i == 7) 
           {
               fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
           } else 
           {
               fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
           }
           // Only the port entity is put here; this loop builds no GraphSwitch2FCPort or port
           // performance link, unlike the port loop in generateSwitch2.
           put(fcport);

        }

        // Perf
        GraphSwitchPerf perf = new GraphSwitchPerf(sw0.getWWN());
        // The switch-level performance entity takes sw0's WWN as its ID string.
        GraphSwitchPerf.ID perfID = (GraphSwitchPerf.ID) perf.getEntityID();
        perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        put(perf);
        // Links sw0 to its performance entity. The relationship status is normal even though the
        // performance entity is set to warning.
        GraphSwitch2SwitchPerf sw_perf = new GraphSwitch2SwitchPerf(
                sw0ID.getID() + "+" + perfID.getID());
        sw_perf.setSwitchID(sw0ID);
        sw_perf.setSwitchPerfID(perfID);
        sw_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(sw_perf);
	}

    /**
     * Creates switch sw1 in fabric0 with its WWN as the display name, a warning status, and no
     * ports or performance entity.
     */
    private void generateSwitch1()
    {
        // sw1's WWN is the counter value 35, hex 23, because sw0 and its 32 ports used 2 to 34.
        String wwn = generateWWN();
        String swIDStr = "sw" + generateSwitchID();
        sw1 = new GraphSwitch(swIDStr);
        sw1ID = (GraphSwitch.ID) sw1.getEntityID();
        sw1.setDisplayName(wwn);
        sw1.setWWN(wwn);
        sw1.setVendor("Brocade");
        sw1.setModel("2106");
        sw1.setSerialNumber("56666");
        sw1.setIPAddress("203.0.113.35");
        sw1.setVersion("1.2");
        sw1.setElementManager("http://203.0.113.35");
        sw1.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        sw1.setUDP1("B3-251");
        sw1.setUDP2("Avery");
        Vector fabricIDV = new Vector();
        put(sw1);

        /*
         * create a relationship between fabric0, sw1
         */
        GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric0.getEntityID()
                .getID() + "+" + sw1ID.getID());
        // The relationship ID above reads fabric0 through the bean's own entity ID, while the
        // setter takes the cached fabric0ID; both refer to the same fabric.
        fabric_sw.setFabricID(fabric0ID);
        fabric_sw.setSwitchID(sw1ID);
        fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric_sw);
        fabricIDV.add(fabric0ID);

    }

    /**
     * Creates switch sw2 in fabric1 with 288 FC ports. Each port gets a switch-to-port link, a
     * port performance entity with fixed rates and a port-to-performance link. A switch-level
     * performance entity comes last. Reads fabric1 and fabric1ID, so generateFabric1 must run
     * first.
     */
    private void generateSwitch2()
    {
        // sw2 takes WWN counter value 37, right after fabric1's 36, and its ports take 38 to 325.
        String wwn = generateWWN();
        String swIDStr = "sw" + generateSwitchID();
        sw2 = new GraphSwitch(swIDStr);
        sw2ID = (GraphSwitch.ID) sw2.getEntityID();
        // The long literal display name is kept as written.
        sw2.setDisplayName("I have a very long long long long long long long name");
        sw2.setWWN(wwn);
        sw2.setVendor("Cisco");
        sw2.setModel("3532");
        sw2.setSerialNumber("56666");
        sw2.setIPAddress("203.0.113.41");
        sw2.setVersion("5.3.3");
        sw2.setElementManager("http://203.0.113.41");
        sw2.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        sw2.setUDP1("G1-200");
        sw2.setUDP2("Blake");
        Vector fabricIDV = new Vector();
        put(sw2);

        /*
         * create a relationship between fabric1, sw2
         */
        GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric1.getEntityID()
                .getID() + "+" + sw2ID.getID());
        // Joins fabric1 and sw2, the only switch in that fabric.
        fabric_sw.setFabricID(fabric1ID);
        fabric_sw.setSwitchID(sw2ID);
        fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric_sw);
        fabricIDV.add(fabric1ID);

        // 288 ports
        for (int i = 0; i < 288; i++)
        {
           // Each port's WWN doubles as its entity ID and, below, as the ID of its performance
           // entity.
           wwn = generateWWN();
           // wwpn is the id
           GraphFCPort fcport = new GraphFCPort(wwn);
           GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
           fcport.setDisplayName(wwn);
           fcport.setName(wwn);
           fcport.setPortNumber(String.valueOf(i));
           // Port 47 is critical, ports 43 and 16 are warning and the rest are normal.
           if (i == 47) 
           {
               fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
           } else if (i == 43 || i == 16) 
           {
               fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
           } else
           {
               fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
           }
           put(fcport);
           // Keeps the port bean in sw2FCPortV in port-number order.
           sw2FCPortV.add(fcport);
           
           /*
            * create a relationship between sw, fcport
            */
           GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw2ID.getID() 
                   + "+" + fcportID.getID());
           // Unlike sw0, each sw2 port is linked to its switch; the relationship ID is sw2's ID, a
           // plus sign and the port's WWN.
           sw_fcport.setSwitchID(sw2ID);
           sw_fcport.setFCPortID(fcportID);
           sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
           put(sw_fcport);

           // The port performance entity takes the same WWN string as its ID; its type is
           // different from the port's.
           GraphSwitchFCPortPerf perf = new GraphSwitchFCPortPerf(wwn);
           GraphSwitchFCPortPerf.ID perfID = (GraphSwitchFCPortPerf.ID) perf.getEntityID();
           // Index 46 gets all-zero rates and a critical status; 43 and 16 get low rates and
           // warning; every other index gets the high default rates and normal. Error and
           // link-failure rates are zero in all three cases.
           if (i == 46)
           {
        	   perf.setPacketRateRx(new Double(0.0));
        	   perf.setPacketRateTx(new Double(0.0));
        	   perf.setDataRateRx(new Double(0.0));
        	   perf.setDataRateTx(new Double(0.0));
        	   perf.setErrorFrameRate(new Double(0.0));
        	   perf.setLinkFailureRate(new Double(0.0));
        	   perf.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
           } else if (i == 43 || i == 16) 
           {
        	   perf.setPacketRateRx(new Double(5.0));
        	   perf.setPacketRateTx(new Double(3.0));
        	   perf.setDataRateRx(new Double(20.0));
        	   perf.setDataRateTx(new Double(10.0));
        	   perf.setErrorFrameRate(new Double(0.0));
        	   perf.setLinkFailureRate(new Double(0.0));
        	   perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
           } else
           {
        	   perf.setPacketRateRx(new Double(800.0));
        	   perf.setPacketRateTx(new Double(80.0));
        	   perf.setDataRateRx(new Double(40.0));
        	   perf.setDataRateTx(new Double(10.0));
        	   perf.setErrorFrameRate(new Double(0.0));
        	   perf.setLinkFailureRate(new Double(0.0));
        	   perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
           }
          
           put(perf);
           
           // Links the port to its performance entity by joining the port ID and the performance
           // ID.
           GraphFCPort2SwitchFCPortPerf fcport_perf = new GraphFCPort2SwitchFCPortPerf(fcportID.getID() 
                   + "+" + perfID.getID());
           fcport_perf.setFCPortID(fcportID);
           fcport_perf.setSwitchFCPortPerfID(perfID);
           fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
           put(fcport_perf);
        }

        // Perf
        GraphSwitchPerf perf = new GraphSwitchPerf(sw2.getWWN());
        // The switch-level performance entity, keyed by sw2's WWN, is built after the loop; the
        // port loop's perf and perfID were scoped inside it, so the names can be declared again
        // here.
        GraphSwitchPerf.ID perfID = (GraphSwitchPerf.ID) perf.getEntityID();
        perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        put(perf);
        GraphSwitch2SwitchPerf sw_perf = new GraphSwitch2SwitchPerf(
        		sw2ID.getID() + "+" + perfID.getID());
        sw_perf.setSwitchID(sw2ID);
        sw_perf.setSwitchPerfID(perfID);
        sw_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(sw_perf);
    }

    /**
     * Builds subsystem0 in fabric0 with a performance entity, two links to sw0, three to sw1, 16
     * FC ports with varied performance data, and two pools. The first pool has 5 disks and 12
     * volumes, the second 10 disks and 50 volumes with flash-copy links, plus 4 disks outside any
     * pool. Every volume is linked to every one of the 16 ports.
     */
    private void generateSubsystem0()
	{
	    
        /*
         * Create the GraphSubsystem entity. 
         */
        String subsystemIDStr = "subsystem" + generateSubsystemID();
        // The subsystem counter gives 0 here, so the ID string is subsystem0.
        subsystem0 = new GraphSubsystem(subsystemIDStr);
        subsystem0ID = (GraphSubsystem.ID) subsystem0.getEntityID();
        subsystem0.setDisplayName("lakers.example");
        subsystem0.setAllocatedCapacity(new Long(214748364800L));
        subsystem0.setAvailableCapacity(new Long(536870912000L));
        subsystem0.setBackendStorageCapacity(new Long(0L));
        subsystem0.setVendor("IBM");
        subsystem0.setModel("DS8000");
        subsystem0.setCache(new Long(8388608));
        subsystem0.setType("Step 1");
        subsystem0.setSerialNumber("12345");
        subsystem0.setIPAddress("203.0.113.54");
        subsystem0.setCodeLevel("5.1.0.2");
        subsystem0.setElementManager("http://203.0.113.54");
        subsystem0.setIsVirtualizer(Boolean.FALSE);
        subsystem0.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        subsystem0.setUDP1("B3-251");
        subsystem0.setUDP2("Casey");
        // UDP3 describes the single critical port set up further down.
        subsystem0.setUDP3("one Faulty port");
        put(subsystem0);

        Vector fabricIDV = new Vector();

        // Perf
        GraphSubsystemPerf perf = new GraphSubsystemPerf((String) subsystem0ID.getID());
        // The subsystem performance entity reuses the subsystem's ID, cast to String; a non-String
        // ID would throw ClassCastException here.
        GraphSubsystemPerf.ID perfID = (GraphSubsystemPerf.ID) perf.getEntityID();
        perf.setIORateRx(new Double(20.0));
        perf.setIORateTx(new Double(20.0));
        perf.setDataRateRx(new Double(200.0));
        perf.setDataRateTx(new Double(300.0));
        perf.setResponseTimeRx(new Double(22.0));
        perf.setResponseTimeTx(new Double(32.0));
        perf.setCacheHitRx(new Double(80.0));
        perf.setCacheHitTx(new Double(70.0));
        perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(perf);
                
        GraphSubsystem2SubsystemPerf subsystem_perf = new GraphSubsystem2SubsystemPerf(
                                                            subsystem0ID.getID()
                                                                + "+" 
                                                                + perfID.getID());
        // Links subsystem0 to its performance entity.
        subsystem_perf.setSubsystemID(subsystem0ID);
        subsystem_perf.setSubsystemPerfID(perfID);
        subsystem_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(subsystem_perf);
        
        /*
         * create a relationship between fabric0, subsystem0
         */
        GraphFabric2Subsystem fabric_subsystem0 = new GraphFabric2Subsystem(fabric0.getEntityID()
                .getID() + "+" + subsystem0ID.getID());
        // Joins fabric0 and subsystem0, the only subsystem in that fabric.
        fabric_subsystem0.setFabricID(fabric0ID);
        fabric_subsystem0.setSubsystemID(subsystem0ID);
        fabric_subsystem0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric_subsystem0);
        fabricIDV.add(fabric0ID);

        /*
         * create a relationship between sw0 and subsystem0
         */
        for (int i = 0; i < 2; ++i)
        {
            // The loop index is appended to the ID, so the two sw0-to-subsystem0 links, suffixed 0
            // and 1, get distinct IDs for the same pair.
            GraphSwitch2Subsystem sw_subsystem0 = new GraphSwitch2Subsystem(sw0ID.getID()
                    + "+" + subsystem0ID.getID() + "+" + i);
            sw_subsystem0.setSwitchID(sw0ID);
            sw_subsystem0.setSubsystemID(subsystem0ID);
            sw_subsystem0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_subsystem0);
        }

        /*
         * create a relationship between sw1 and subsystem0
         */
        for (int i = 0; i < 3; ++i)
        {
            // Three sw1 links with suffixes 0 to 2. The first is normal, and the other two are
            // given the missing status below.
            GraphSwitch2Subsystem sw_subsystem0 = new GraphSwitch2Subsystem(sw1ID.getID()
                    + "+" + subsystem0ID.getID() + "+" + i);
            sw_subsystem0.setSwitchID(sw1ID);
            sw_subsystem0.setSubsystemID(subsystem0ID);
            if (i == 0) {
                sw_subsystem0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            } else {
                sw_subsystem0.setHealthStatus(GraphModelConstant.STATUS_MISSING);
            }
            put(sw_subsystem0);
        }
        
        /*
         * create sixteen fc ports in subsystem0, they are connected to all 
         * the volumes in the subsystem
         */
        Vector fcportIDV = new Vector();
        // Sixteen ports. Their IDs go into fcportIDV so each volume created later can be linked to
        // all of them.
        for (int i = 0; i < 16; ++i)
        {
            // These ports take WWN counter values 327 to 342, because fabric2 used 326.
            String wwn = generateWWN();
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            // Port index 2 is the only critical port; it matches the subsystem's UDP3 text.
            if (i == 2) 
            {
                fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            } else 
            {
                fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            put(fcport);
            // The bean goes into the field vector and the ID into the local vector; the volume
            // loops read only the local one.
            subsystem0FCPortV.add(fcport);
            fcportIDV.add(fcportID);

            /*
             * create a relationship between subsystem0 and fcport
             */
            GraphSubsystem2FCPort subsystem0_fcport = new GraphSubsystem2FCPort(
                                                            subsystem0ID.getID() 
                                                                + "+" 
                                                                + fcportID.getID());
            // Links subsystem0 to the port; the ID is the subsystem ID, a plus sign and the port's
            // WWN.
            subsystem0_fcport.setSubsystemID(subsystem0ID);
            subsystem0_fcport.setFCPortID(fcportID);
            subsystem0_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(subsystem0_fcport);
            
            // Each port's performance entity reuses the port's WWN as its ID.
            GraphSubsystemFCPortPerf perf1 = new GraphSubsystemFCPortPerf(wwn);
            GraphSubsystemFCPortPerf.ID perfID1 = (GraphSubsystemFCPortPerf.ID) perf1.getEntityID();
            // The branches are tested in order: 2 gets zero rates and critical, 3 gets mid rates
            // and warning, 14 and 15 hit the empty branch before the greater-than-4 test, 5 to 13
            // get only an unknown status, and 0, 1 and 4 get the full normal rates.
            if (i == 2) {
                perf1.setIORateRx(new Double(0.0));
                perf1.setIORateTx(new Double(0.0));
                perf1.setDataRateRx(new Double(0.0));
                perf1.setDataRateTx(new Double(0.0));
                perf1.setResponseTimeRx(new Double(0.0));
                perf1.setResponseTimeTx(new Double(0.0));
        		perf1.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            } else if (i==3) {
                perf1.setIORateRx(new Double(50.0));
                perf1.setIORateTx(new Double(30.0));
                perf1.setDataRateRx(new Double(2.0));
                perf1.setDataRateTx(new Double(1.0));
                perf1.setResponseTimeRx(new Double(20.0));
                perf1.setResponseTimeTx(new Double(40.0));
                perf1.setHealthStatus(GraphModelConstant.STATUS_WARNING);
             } else if (i == 15 || i == 14) {

            } else if (i > 4) {
    		    // Indexes 5 to 13 land here: a status is set but no rates.
    		    perf1.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
            } else {
                // Reached only for indexes 0, 1 and 4.
                perf1.setIORateRx(new Double(800.0));
                perf1.setIORateTx(new Double(80.0));
                perf1.setDataRateRx(new Double(40.0));
                perf1.setDataRateTx(new Double(10.0));
                perf1.setResponseTimeRx(new Double(200.0));
                perf1.setResponseTimeTx(new Double(400.0));
                perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            
            // Index 15's performance entity is never stored or linked. Index 14's is stored and
            // linked, with neither rates nor a health status set.
            if (i != 15)
            {
                put(perf1);
                GraphFCPort2SubsystemFCPortPerf fcport_perf = new GraphFCPort2SubsystemFCPortPerf(
                                                                fcportID.getID() 
                                                                    + "+" 
                                                                    + perfID1.getID());
                // Links the port to its stored performance entity.
                fcport_perf.setFCPortID(fcportID);
                fcport_perf.setSubsystemFCPortPerfID(perfID1);
                fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(fcport_perf);
            }                 
        }
        
       
        /*
         * create a pool0 in subsystem0
         */
        String poolIDStr = "pool" + generatePoolID();
        // The pool counter gives 0 here, so the pool ID string is pool0 and its display name
        // test_pool0.
        GraphPool pool = new GraphPool(poolIDStr);
        GraphPool.ID poolID = (GraphPool.ID) pool.getEntityID();
        pool.setDisplayName("test_"+poolIDStr);
        pool.setRAIDLevel("raid5");
        pool.setTotalManagedSpace(new Long(107374182400L));
        pool.setRemainingManagedSpace(new Long(32212254720L));
        pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(pool);
        // Links subsystem0 to pool0.
        GraphSubsystem2Pool subsystem0_pool = new GraphSubsystem2Pool(subsystem0ID.getID() 
                + "+" + poolID.getID());
        subsystem0_pool.setSubsystemID(subsystem0ID);
        subsystem0_pool.setPoolID(poolID);
        subsystem0_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(subsystem0_pool);

        // The pool performance entity reuses the pool's ID string.
        GraphPoolPerf perf1 = new GraphPoolPerf(poolIDStr);
        GraphPoolPerf.ID perfID1 = (GraphPoolPerf.ID) perf1.getEntityID();
        perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(perf1);
        GraphPool2PoolPerf pool_perf = new GraphPool2PoolPerf(poolID.getID() 
                + "+" + perfID1.getID());
        pool_perf.setPoolID(poolID);
        pool_perf.setPoolPerfID(perfID1);
        pool_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(pool_perf);
        
        /*
         * create five (5) disks in subsystem0/pool0
         */
        for (int i = 0; i < 5; i++)
        {
            // Five disks for pool0, each linked to both the pool and subsystem0.
            String diskIDStr = "disk" + generateDiskID();
            GraphDisk	disk   = new GraphDisk( diskIDStr );
            GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
            disk.setDisplayName("test_"+diskIDStr);
            disk.setCapacity( new Long(32212254720L) );
            disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put( disk );

            // First link: pool0 to the disk.
            GraphPool2Disk pool_disk = new GraphPool2Disk(poolID.getID() 
                    + "+" + diskID.getID());
            pool_disk.setPoolID(poolID);
            pool_disk.setDiskID(diskID);
            pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(pool_disk);

            // Second link: subsystem0 to the same disk, so each pool disk has two parents.
            GraphSubsystem2Disk subsystem0_disk = new GraphSubsystem2Disk(subsystem0ID.getID() 
                    + "+" + diskID.getID());
            subsystem0_disk.setSubsystemID(subsystem0ID);
            subsystem0_disk.setDiskID(diskID);
            subsystem0_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(subsystem0_disk);
            
        }
        
        /*
         * create twelve (12) volumes in subsystem0/pool0
         */
        for (int i = 0; i < 12; i++)
        {
            // Twelve volumes for pool0. The volume counter starts here, so they take vol0 to
            // vol11.
            String volumeIDStr = "vol" + generateVolumeID();
            GraphVolume volume = new GraphVolume(volumeIDStr);
            GraphVolume.ID volumeID = (GraphVolume.ID) volume.getEntityID();
            volume.setDisplayName("test_"+volumeIDStr);
            volume.setCapacity(new Long(16106127360L));
            // Volumes 0 and 1 are critical, and their pool and subsystem links below repeat that
            // status.
            if (i == 0 || i == 1) 
            {
                volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            } else 
            {
                volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            // Pool0's volumes use the fixed-block format; pool1's use a CKD format.
            volume.setFormat(GraphVolume.FORMAT_FB);
            put(volume);
            subsystem0Volume0V.add(volume);

            // Each volume's performance entity reuses the volume ID string and carries the warning
            // status.
            GraphVolumePerf perf2 = new GraphVolumePerf((String) volumeID.getID());
            GraphVolumePerf.ID perfID2 = (GraphVolumePerf.ID) perf2.getEntityID();
            perf2.setIORateRx(new Double(2.0));
            perf2.setIORateTx(new Double(2.0));
            perf2.setDataRateRx(new Double(20.0));
            perf2.setDataRateTx(new Double(30.0));
            perf2.setResponseTimeRx(new Double(25.0));
            perf2.setResponseTimeTx(new Double(35.0));
            perf2.setCacheHitRx(new Double(50.0));
            perf2.setCacheHitTx(new Double(50.0));
            perf2.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            put(perf2);
            GraphVolume2VolumePerf volume_perf = new GraphVolume2VolumePerf(volumeID.getID() 
                    + "+" + perfID2.getID());
            volume_perf.setVolumeID(volumeID);
            volume_perf.setVolumePerfID(perfID2);
            volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(volume_perf);
            
            // Links this volume to all 16 ports. Twelve volumes times 16 ports gives 192
            // volume-to-port links for pool0.
            for (int k = 0; k < fcportIDV.size(); ++k)
            {
                GraphFCPort.ID fcportID =  (GraphFCPort.ID) fcportIDV.elementAt(k);
            
                GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort(volumeID.getID() 
                        + "+" + fcportID.getID());
                volume2fcport.setVolumeID(volumeID);
                volume2fcport.setFCPortID(fcportID);
                volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(volume2fcport);
            }

            // Pool-to-volume link; volumes 0 and 1 make it critical.
            GraphPool2Volume pool_volume = new GraphPool2Volume(poolID.getID() 
                    + "+" + volumeID.getID());
            pool_volume.setPoolID(poolID);
            pool_volume.setVolumeID(volumeID);
            if (i == 0 || i == 1) 
            {
                pool_volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            } else 
            {
                pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            put(pool_volume);

            // Subsystem-to-volume link, with the same critical rule for volumes 0 and 1.
            GraphSubsystem2Volume subsystem0_volume = new GraphSubsystem2Volume(subsystem0ID.getID() 
                    + "+" + volumeID.getID());
            subsystem0_volume.setSubsystemID(subsystem0ID);
            subsystem0_volume.setVolumeID(volumeID);
            if (i == 0 || i == 1) 
            {
                subsystem0_volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            } else 
            {
                subsystem0_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            put(subsystem0_volume);
        }
        
        /*
         * create one (1) new pool in subsystem0
         */
        String poolIDStr1 = "pool" + generatePoolID();
        // The second pool takes pool counter value 1, so its ID string is pool1. Its remaining
        // managed space is set to zero.
        GraphPool pool1 = new GraphPool(poolIDStr1);
        GraphPool.ID poolID1 = (GraphPool.ID) pool1.getEntityID();
        pool1.setDisplayName("test_"+poolIDStr1);
        pool1.setRAIDLevel("raid10");
        pool1.setTotalManagedSpace(new Long(10995116277760L));
        pool1.setRemainingManagedSpace(new Long(0L));
        pool1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(pool1);
        // Links subsystem0 to pool1.
        GraphSubsystem2Pool subsystem0_pool1 = new GraphSubsystem2Pool(subsystem0ID.getID() 
                + "+" + poolID1.getID());
        subsystem0_pool1.setSubsystemID(subsystem0ID);
        subsystem0_pool1.setPoolID(poolID1);
        subsystem0_pool1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(subsystem0_pool1);

        // Pool1's performance entity, keyed by its ID string.
        GraphPoolPerf perf2 = new GraphPoolPerf(poolIDStr1);
        GraphPoolPerf.ID perfID2 = (GraphPoolPerf.ID) perf2.getEntityID();
        perf2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(perf2);
        GraphPool2PoolPerf pool_perf1 = new GraphPool2PoolPerf(poolID1.getID() 
                + "+" + perfID2.getID());
        pool_perf1.setPoolID(poolID1);
        pool_perf1.setPoolPerfID(perfID2);
        pool_perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(pool_perf1);
        
        /*
         * create ten (10) disks in subsystem0/pool1
         */
        for (int i = 0; i < 10; i++)
        {
            // Ten disks for pool1. Index 2 is critical, and both of its links repeat that status.
            String diskIDStr = "disk" + generateDiskID();
            GraphDisk	disk   = new GraphDisk( diskIDStr );
            GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
            disk.setDisplayName("test_"+diskIDStr);
            disk.setCapacity( new Long(32212254720L) );
            if (i == 2) {
                disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);;
            } else {
                disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            put( disk );

            // Pool1-to-disk link, critical only for index 2.
            GraphPool2Disk pool_disk = new GraphPool2Disk(poolID1.getID() 
                    + "+" + diskID.getID());
            pool_disk.setPoolID(poolID1);
            pool_disk.setDiskID(diskID);
            if (i == 2) {
                pool_disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);;
            } else {
                pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            put(pool_disk);

            // Subsystem0-to-disk link, with the same index-2 rule.
            GraphSubsystem2Disk subsystem0_disk = new GraphSubsystem2Disk(subsystem0ID.getID() 
                    + "+" + diskID.getID());
            subsystem0_disk.setSubsystemID(subsystem0ID);
            subsystem0_disk.setDiskID(diskID);
            if (i == 2) {
                subsystem0_disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            } else {
                subsystem0_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            put(subsystem0_disk);
            
        }
        
        /*
         * create fifty (50) new volumes in subsystem0/pool1
         */
        for (int i = 0; i < 50; i++) 
        {
            // Fifty volumes for pool1, numbered vol12 to vol61 because pool0 used vol0 to vol11.
            String volumeIDStr = "vol" + generateVolumeID();
            GraphVolume volume = new GraphVolume(volumeIDStr);
            GraphVolume.ID volumeID = (GraphVolume.ID) volume.getEntityID();
            volume.setDisplayName("test_"+volumeIDStr);
            // These volumes get a much smaller fixed capacity than pool0's and the CKD format.
            volume.setCapacity(new Long(1048576L));
            volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            volume.setFormat(GraphVolume.FORMAT_CKD_3380);
            put(volume);
            // Position in subsystem0Volume1V equals creation order within pool1; the flash-copy
            // step depends on that.
            subsystem0Volume1V.add(volume);

            // Performance entity per volume, normal status and fixed rates.
            GraphVolumePerf perf3 = new GraphVolumePerf((String) volumeID.getID());
            GraphVolumePerf.ID perfID3 = (GraphVolumePerf.ID) perf3.getEntityID();
            perf3.setIORateRx(new Double(2.0));
            perf3.setIORateTx(new Double(2.0));
            perf3.setDataRateRx(new Double(20.0));
            perf3.setDataRateTx(new Double(30.0));
            perf3.setResponseTimeRx(new Double(25.0));
            perf3.setResponseTimeTx(new Double(35.0));
            perf3.setCacheHitRx(new Double(50.0));
            perf3.setCacheHitTx(new Double(30.0));
            perf3.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(perf3);
            GraphVolume2VolumePerf volume_perf = new GraphVolume2VolumePerf(volumeID.getID() 
                    + "+" + perfID3.getID());
            volume_perf.setVolumeID(volumeID);
            volume_perf.setVolumePerfID(perfID3);
            volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(volume_perf);
            
            // Again every port: 50 times 16 gives 800 links, so subsystem0's volumes hold 992
            // volume-to-port links in total.
            for (int k = 0; k < fcportIDV.size(); ++k)
            {
                GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV.elementAt(k);
            
                GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort(volumeID.getID() 
                        + "+" + fcportID.getID());
                volume2fcport.setVolumeID(volumeID);
                volume2fcport.setFCPortID(fcportID);
                volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(volume2fcport);
            }

            // Pool1-to-volume link, all normal.
            GraphPool2Volume pool_volume = new GraphPool2Volume(poolID1.getID() 
                    + "+" + volumeID.getID());
            pool_volume.setPoolID(poolID1);
            pool_volume.setVolumeID(volumeID);
            pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(pool_volume);

            // Subsystem0-to-volume link, all normal.
            GraphSubsystem2Volume subsystem0_volume = new GraphSubsystem2Volume(subsystem0ID.getID() 
                    + "+" + volumeID.getID());
            subsystem0_volume.setSubsystemID(subsystem0ID);
            subsystem0_volume.setVolumeID(volumeID);
            subsystem0_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(subsystem0_volume);
            
        }
        
        /*
         * create volume flashcopy relationships in subsystem0/pool1
         *  volume 6 as source volume
         *  volume 14 to 16 as target volumn
         *  volume 20 as source/target volume
         *  volume 26 to 28 as target volumn
         */
        GraphVolume        srcVolume   = (GraphVolume) subsystem0Volume1V.elementAt(6);
        // Element 6 is pool1's seventh volume, vol18 by the counter, and acts as the flash-copy
        // source for the next loop and for element 20.
        GraphVolume.ID     srcVolumeID = (GraphVolume.ID) srcVolume.getEntityID();
        srcVolume.setFlashCopyType(GraphVolume.FLASHCOPYTYPE_SOURCE);
        // Targets are elements 14, 15 and 16 because the bound is exclusive.
        for (int i = 14; i < 17; i++)
        {
        	GraphVolume    targetVolume   = (GraphVolume) subsystem0Volume1V.elementAt(i);
        	GraphVolume.ID targetVolumeID = (GraphVolume.ID) targetVolume.getEntityID();
        	targetVolume.setFlashCopyType(GraphVolume.FLASHCOPYTYPE_TARGET);
        	
        	// Each flash-copy link is identified by the source ID, a plus sign and the target ID.
        	GraphVolume2Volume src2target = new GraphVolume2Volume(srcVolumeID.getID() 
                    + "+" + targetVolumeID.getID());
        	src2target.setSourceID(srcVolumeID);
        	src2target.setTargetID(targetVolumeID);
        	src2target.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(src2target);
        }
        // Element 20 is both a target of element 6 and the source of elements 26 to 28, which
        // forms a two-level copy chain.
        GraphVolume        srctargetVolume   = (GraphVolume) subsystem0Volume1V.elementAt(20);
        GraphVolume.ID     srctargetVolumeID = (GraphVolume.ID) srctargetVolume.getEntityID();
        srctargetVolume.setFlashCopyType(GraphVolume.FLASHCOPYTYPE_SOURCETARGET);
    	// Links element 6 to element 20 as the first level of the chain.
    	GraphVolume2Volume src2srctarget = new GraphVolume2Volume(srcVolumeID.getID() 
                + "+" + srctargetVolumeID.getID());
    	src2srctarget.setSourceID(srcVolumeID);
    	src2srctarget.setTargetID(srctargetVolumeID);
    	src2srctarget.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(src2srctarget);
        // Elements 26, 27 and 28 become targets of element 20.
        for (int i = 26; i < 29; i++)
        {
            GraphVolume    targetVolume   = (GraphVolume) subsystem0Volume1V.elementAt(i);
            GraphVolume.ID targetVolumeID = (GraphVolume.ID) targetVolume.getEntityID();
            targetVolume.setFlashCopyType(GraphVolume.FLASHCOPYTYPE_TARGET);
            
            GraphVolume2Volume src2target = new GraphVolume2Volume(srctargetVolumeID.getID() 
                    + "+" + targetVolumeID.getID());
            src2target.setSourceID(srctargetVolumeID);
            src2target.setTargetID(targetVolumeID);
            src2target.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(src2target);
        }

        /*
         * create four (4) disks in subsystem0
         */
        for (int i = 0; i < 4; i++)
        {
            // Four more disks tied only to subsystem0 and to no pool, with the bare ID string as
            // display name.
            String diskIDStr = "disk" + generateDiskID();
            GraphDisk	disk   = new GraphDisk( diskIDStr );
            GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
            disk.setDisplayName(diskIDStr);
            disk.setCapacity( new Long(32212254720L) );
            disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put( disk );

            GraphSubsystem2Disk subsystem0_disk = new GraphSubsystem2Disk(subsystem0ID.getID() 
                    + "+" + diskID.getID());
            subsystem0_disk.setSubsystemID(subsystem0ID);
            subsystem0_disk.setDiskID(diskID);
            subsystem0_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(subsystem0_disk);
            
        }
	}

    /**
     * Builds subsystem1 in fabric1 with a performance entity, one link to sw2, four FC ports, and
     * five pools of ten disks and ten volumes each. Every volume is linked to all four ports.
     * Reads fabric1, fabric1ID and sw2ID, so those generators must run first.
     */
    private void generateSubsystem1()
	{
	    
        /*
         * Create the GraphSubsystem entity. 
         */
        String subsystemIDStr = "subsystem" + generateSubsystemID();
        // The subsystem counter gives 1 here, so the ID string is subsystem1.
        subsystem1 = new GraphSubsystem(subsystemIDStr);
        subsystem1ID = (GraphSubsystem.ID) subsystem1.getEntityID();
        subsystem1.setDisplayName("angels");
        subsystem1.setAllocatedCapacity(new Long(2147483648000L));
        subsystem1.setAvailableCapacity(new Long(536870912000L));
        subsystem1.setBackendStorageCapacity(new Long(0L));
        subsystem1.setVendor("IBM");
        subsystem1.setModel("DS6000");
        subsystem1.setCache(new Long(2097152));
        subsystem1.setType("High Availability");
        subsystem1.setSerialNumber("6e-pp988");
        subsystem1.setIPAddress("203.0.113.55");
        subsystem1.setCodeLevel("5.0.1");
        subsystem1.setElementManager("http://203.0.113.55");
        subsystem1.setIsVirtualizer(Boolean.FALSE);
        subsystem1.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
        subsystem1.setUDP1("B3-251");
        subsystem1.setUDP2("Devon");
        put(subsystem1);

        Vector fabricIDV = new Vector();

        // Perf
        GraphSubsystemPerf perf = new GraphSubsystemPerf((String) subsystem1ID.getID());
        // The performance entity reuses subsystem1's ID string.
        GraphSubsystemPerf.ID perfID = (GraphSubsystemPerf.ID) perf.getEntityID();
        perf.setIORateRx(new Double(20.0));
        perf.setIORateTx(new Double(20.0));
        perf.setDataRateRx(new Double(200.0));
        perf.setDataRateTx(new Double(300.0));
        perf.setResponseTimeRx(new Double(22.0));
        perf.setResponseTimeTx(new Double(32.0));
        perf.setCacheHitRx(new Double(80.0));
        perf.setCacheHitTx(new Double(20.0));
        perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(perf);
        
        // Links subsystem1 to its performance entity.
        GraphSubsystem2SubsystemPerf subsystem_perf = new GraphSubsystem2SubsystemPerf(subsystem1ID.getID() 
                + "+" + perfID.getID());
        subsystem_perf.setSubsystemID(subsystem1ID);
        subsystem_perf.setSubsystemPerfID(perfID);
        subsystem_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(subsystem_perf);

        /*
         * create a relationship between fabric1, subsystem1
         */
        GraphFabric2Subsystem fabric_subsystem1 = new GraphFabric2Subsystem(fabric1.getEntityID()
                .getID() + "+" + subsystem1ID.getID());
        // Joins fabric1 and subsystem1.
        fabric_subsystem1.setFabricID(fabric1ID);
        fabric_subsystem1.setSubsystemID(subsystem1ID);
        fabric_subsystem1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric_subsystem1);
        fabricIDV.add(fabric1ID);

        /*
         * create a relationship between sw2, subsystem1
         */
        GraphSwitch2Subsystem sw_subsystem1 = new GraphSwitch2Subsystem(sw2ID.getID() 
                + "+" + subsystem1ID.getID());
        // A single sw2 link whose ID has no index suffix, unlike subsystem0's multiple switch
        // links.
        sw_subsystem1.setSwitchID(sw2ID);
        sw_subsystem1.setSubsystemID(subsystem1ID);
        sw_subsystem1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(sw_subsystem1);

        /*
         * create four fc ports in subsystem1, they are connected to all 
         * the volumes in the subsystem
         */
        Vector fcportIDV = new Vector();
        // Four ports, all normal. They take WWN counter values 343 to 346.
        for (int i = 0; i < 4; ++i)
        {
            String wwn = generateWWN();
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);
            subsystem1FCPortV.add(fcport);
            fcportIDV.add(fcportID);

            /*
             * create a relationship between subsystem1 and fcport
             */
            GraphSubsystem2FCPort subsystem1_fcport = new GraphSubsystem2FCPort(
                                                            subsystem1ID.getID() 
                                                                + "+" 
                                                                + fcportID.getID());
            subsystem1_fcport.setSubsystemID(subsystem1ID);
            subsystem1_fcport.setFCPortID(fcportID);
            subsystem1_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(subsystem1_fcport);
            
            // Port performance sets only IO and data rates, with no response times.
            GraphSubsystemFCPortPerf perf1 = new GraphSubsystemFCPortPerf(wwn);
            GraphSubsystemFCPortPerf.ID perfID1 = (GraphSubsystemFCPortPerf.ID) perf1.getEntityID();
            perf1.setIORateRx(new Double(800.0));
            perf1.setIORateTx(new Double(80.0));
            perf1.setDataRateRx(new Double(40.0));
            perf1.setDataRateTx(new Double(10.0));
            perf1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(perf1);
            GraphFCPort2SubsystemFCPortPerf fcport_perf = new GraphFCPort2SubsystemFCPortPerf(
                                                                fcportID.getID() 
                                                                    + "+" 
                                                                    + perfID1.getID());
            fcport_perf.setFCPortID(fcportID);
            fcport_perf.setSubsystemFCPortPerfID(perfID1);
            fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport_perf);
        }
        
        /*
         * create five (5) pools in subsystem1
         */
        for (int j = 0; j < 5; j++)
        {
            // The five pools take pool counter values 2 to 6, because subsystem0 used 0 and 1.
            String poolIDStr = "pool" + generatePoolID();
            GraphPool pool = new GraphPool(poolIDStr);
            GraphPool.ID poolID = (GraphPool.ID) pool.getEntityID();
            pool.setDisplayName(poolIDStr);
            pool.setRAIDLevel("raid5");
            pool.setTotalManagedSpace(new Long(214748364800L));
            pool.setRemainingManagedSpace(new Long(53687091200L));
            pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(pool);
            // Links subsystem1 to the pool.
            GraphSubsystem2Pool subsystem1_pool = new GraphSubsystem2Pool(subsystem1ID.getID() 
                    + "+" + poolID.getID());
            subsystem1_pool.setSubsystemID(subsystem1ID);
            subsystem1_pool.setPoolID(poolID);
            subsystem1_pool.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(subsystem1_pool);
            
            /*
             * create ten (10) disks in each subsystem1 pool
             */
            for (int i = 0; i < 10; i++)
            {
                // Ten disks per pool, 50 in all, each linked to its pool and to subsystem1.
                String diskIDStr = "disk" + generateDiskID();
                GraphDisk	disk   = new GraphDisk( diskIDStr );
                GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
                disk.setDisplayName(diskIDStr);
                disk.setCapacity( new Long(32212254720L) );
                disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put( disk );

                GraphPool2Disk pool_disk = new GraphPool2Disk(poolID.getID() 
                        + "+" + diskID.getID());
                pool_disk.setPoolID(poolID);
                pool_disk.setDiskID(diskID);
                pool_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(pool_disk);

                GraphSubsystem2Disk subsystem1_disk = new GraphSubsystem2Disk(subsystem1ID.getID() 
                        + "+" + diskID.getID());
                subsystem1_disk.setSubsystemID(subsystem1ID);
                subsystem1_disk.setDiskID(diskID);
                subsystem1_disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(subsystem1_disk);
                
            }
            
            /*
             * create ten (10) volumes in each subsystem1 pool
             */
            for (int i = 0; i < 10; i++)
            {
                // Ten volumes per pool, 50 in all, numbered vol62 to vol111 after subsystem0's 62
                // volumes.
                String volumeIDStr = "vol" + generateVolumeID();
                GraphVolume volume = new GraphVolume(volumeIDStr);
                GraphVolume.ID volumeID = (GraphVolume.ID) volume.getEntityID();
                volume.setDisplayName(volumeIDStr);
                volume.setCapacity(new Long(16106127360L));
                volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                volume.setFormat(GraphVolume.FORMAT_FB);
                put(volume);
                // Collects all 50 volumes in pool order.
                subsystem1Volume0V.add(volume);

                GraphVolumePerf perf1 = new GraphVolumePerf((String) volumeID.getID());
                GraphVolumePerf.ID perfID1 = (GraphVolumePerf.ID) perf1.getEntityID();
                perf1.setIORateRx(new Double(2.0));
                perf1.setIORateTx(new Double(2.0));
                perf1.setDataRateRx(new Double(20.0));
                perf1.setDataRateTx(new Double(30.0));
                perf1.setResponseTimeRx(new Double(25.0));
                perf1.setResponseTimeTx(new Double(35.0));
                perf1.setCacheHitRx(new Double(50.0));
                perf1.setCacheHitTx(new Double(50.0));
                perf1.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                put(perf1);
                GraphVolume2VolumePerf volume_perf = new GraphVolume2VolumePerf(volumeID.getID() 
                        + "+" + perfID1.getID());
                volume_perf.setVolumeID(volumeID);
                volume_perf.setVolumePerfID(perfID1);
                volume_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(volume_perf);
                
                // Four port links per volume, giving 200 volume-to-port links for subsystem1.
                for (int k = 0; k < fcportIDV.size(); ++k)
                {
                    GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV.elementAt(k);
                    
                    GraphVolume2FCPort volume2fcport = new GraphVolume2FCPort(volumeID.getID() 
                            + "+" + fcportID.getID());
                    volume2fcport.setVolumeID(volumeID);
                    volume2fcport.setFCPortID(fcportID);
                    volume2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                    put(volume2fcport);
                }

                // Pool-to-volume link for the current pool.
                GraphPool2Volume pool_volume = new GraphPool2Volume(poolID.getID() 
                        + "+" + volumeID.getID());
                pool_volume.setPoolID(poolID);
                pool_volume.setVolumeID(volumeID);
                pool_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(pool_volume);

                // Subsystem1-to-volume link.
                GraphSubsystem2Volume subsystem1_volume = new GraphSubsystem2Volume(subsystem1ID.getID() 
                        + "+" + volumeID.getID());
                subsystem1_volume.setSubsystemID(subsystem1ID);
                subsystem1_volume.setVolumeID(volumeID);
                subsystem1_volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(subsystem1_volume);
            } 
        }
	}

    /**
     * Creates subsystem2 with attributes only. Its ID is not cached and no relationship touches
     * it, so calculateFabricMeta does not count it for any fabric. The subsystem counter gives 2,
     * so its ID string is subsystem2.
     */
    private void generateSubsystem2()
	{
	    
        /*
         * Create the GraphSubsystem entity. 
         */
        String subsystemIDStr = "subsystem" + generateSubsystemID();
        subsystem2 = new GraphSubsystem(subsystemIDStr);
        subsystem2.setDisplayName("newSubsystem");
        subsystem2.setAllocatedCapacity(new Long(2147483648000L));
        subsystem2.setAvailableCapacity(new Long(536870912000L));
        subsystem2.setBackendStorageCapacity(new Long(0L));
        subsystem2.setVendor("IBM");
        subsystem2.setModel("DS4000");
        subsystem2.setCache(new Long(2097152));
        subsystem2.setType("High Availability");
        subsystem2.setSerialNumber("6e-pp988");
        subsystem2.setIPAddress("203.0.113.60");
        subsystem2.setCodeLevel("5.0.1");
        subsystem2.setElementManager("http://203.0.113.60");
        subsystem2.setIsVirtualizer(Boolean.FALSE);
        subsystem2.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
        subsystem2.setUDP1("B3-251");
        subsystem2.setUDP2("Devon");
        put(subsystem2);
	}

    /**
     * Creates subsystem3 with attributes only and no relationships, like subsystem2. Its ID string
     * is subsystem3.
     */
    private void generateSubsystem3()
	{
	    
        /*
         * Create the GraphSubsystem entity. 
         */
        String subsystemIDStr = "subsystem" + generateSubsystemID();
        subsystem3 = new GraphSubsystem(subsystemIDStr);
        subsystem3.setDisplayName("sanjose");
        subsystem3.setAllocatedCapacity(new Long(2147483648000L));
        subsystem3.setAvailableCapacity(new Long(536870912000L));
        subsystem3.setBackendStorageCapacity(new Long(0L));
        subsystem3.setVendor("IBM");
        subsystem3.setModel("DS6000");
        subsystem3.setCache(new Long(2097152));
        subsystem3.setType("High Availability");
        subsystem3.setSerialNumber("6e-pp988");
        subsystem3.setIPAddress("203.0.113.65");
        subsystem3.setCodeLevel("5.0.1");
        subsystem3.setElementManager("http://203.0.113.65");
        subsystem3.setIsVirtualizer(Boolean.FALSE);
        subsystem3.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        subsystem3.setUDP1("ABCD");
        subsystem3.setUDP2("New");
        put(subsystem3);
	}

	/**
	 * Builds tape library 0 in fabric0 with four links each to sw0 and sw1, four tape drives and
	 * two media changers. Each changer takes two consecutive drives from a local cursor.
	 */
	private void generateTapeLibrary0()
	{
	    /*
         * create a tape library0. building from tape library can be explored.
	     */
        String tapeLibraryIDStr = "tapeLibrary" + generateTapeLibraryID();
        // The library counter gives 0 here, so the ID string is tapeLibrary0.
        tapeLibrary0 = new GraphTapeLibrary(tapeLibraryIDStr);
        tapeLibrary0ID = (GraphTapeLibrary.ID) tapeLibrary0.getEntityID();
        tapeLibrary0.setDisplayName("patriots");
        tapeLibrary0.setVendor("IBM");
        tapeLibrary0.setModel("3510");
        tapeLibrary0.setSerialNumber("323222b");
        tapeLibrary0.setFirmwareVersion("1.2.3");
        // The drive count attribute is 4, matching the four drives built below.
        tapeLibrary0.setNumOfDrives(new Integer(4));
        tapeLibrary0.setNumOfCartridges(new Integer(128));
        tapeLibrary0.setMaxNumOfCartridges(new Integer(512));
        tapeLibrary0.setElementManager("http://203.0.113.70");
        tapeLibrary0.setUDP1("TSM-Almaden");
        tapeLibrary0.setUDP2("Ellis");
        tapeLibrary0.setUDP3("Conneciton change");
        tapeLibrary0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(tapeLibrary0);
        Vector fabricIDV = new Vector();

        /*
         * create fabric relationship between fabric0 and tape library 0;
         * create switch relationship between sw0 and tape library 0;
         * create switch relationship between sw1 and tape library 0;
         */
        GraphFabric2TapeLibrary fabric0_tapeLibrary = new GraphFabric2TapeLibrary(fabric0.getEntityID().getID() 
                + "+" + tapeLibrary0ID.getID());
        // Joins fabric0 and tape library 0.
        fabric0_tapeLibrary.setFabricID(fabric0ID);
        fabric0_tapeLibrary.setTapeLibraryID(tapeLibrary0ID);
        fabric0_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric0_tapeLibrary);
        fabricIDV.add(fabric0ID);
        // Four sw0 links; the index suffix keeps their IDs distinct for the same switch and
        // library pair.
        for (int j = 0; j < 4; j++) 
        {
        	GraphSwitch2TapeLibrary sw0_tapeLibrary = new GraphSwitch2TapeLibrary(sw0ID.getID() 
        			+ "+" + tapeLibrary0ID.getID() + "+" + j);
        	sw0_tapeLibrary.setSwitchID(sw0ID);
        	sw0_tapeLibrary.setTapeLibraryID(tapeLibrary0ID);
        	sw0_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        	put(sw0_tapeLibrary);
        }
        // Four sw1 links with the same suffix scheme.
        for (int j = 0; j < 4; j++) 
        {
            GraphSwitch2TapeLibrary sw1_tapeLibrary = new GraphSwitch2TapeLibrary(sw1ID.getID() 
                    + "+" + tapeLibrary0ID.getID() + "+" + j);
            sw1_tapeLibrary.setSwitchID(sw1ID);
            sw1_tapeLibrary.setTapeLibraryID(tapeLibrary0ID);
            sw1_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw1_tapeLibrary);
        }
        
        
        /*
         * create four tape1Drive under tape library 0
         */
        Vector tapeDriveV = new Vector();
        // This local tapeDriveCount shadows the field of the same name. In this method it is only
        // a cursor into tapeDriveV, while generateTapeDriveID still advances the field.
        int    tapeDriveCount = 0;
        for (int j = 0; j < 4; ++j)
        {
            // The drive counter field gives 0 to 3 here, so the drives are tapeDrive0 to
            // tapeDrive3.
            String tapeDriveIDStr = "tapeDrive" + generateTapeDriveID();
            GraphTapeDrive tapeDrive = new GraphTapeDrive(tapeDriveIDStr);
            GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID) tapeDrive.getEntityID();
            tapeDrive.setDisplayName(tapeDriveIDStr);
            tapeDrive.setNeedCleaning(Boolean.FALSE);
            // The first two drives are warning and the other two normal.
            if (j < 2) {
                tapeDrive.setHealthStatus(GraphModelConstant.STATUS_WARNING);;
            } else {
                tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            put(tapeDrive);
            // Kept in tapeDriveV so the media changers below can pick drives by position.
            tapeDriveV.add(tapeDrive);

            /*
             * create tape drive relationship between tape library 0 and tapeDrive
             */
            GraphTapeLibrary2TapeDrive tapeLibrary_tapeDrive = new GraphTapeLibrary2TapeDrive(tapeLibrary0ID.getID() 
                    + "+" + tapeDriveID.getID());
            // Links tape library 0 to the drive.
            tapeLibrary_tapeDrive.setTapeLibraryID(tapeLibrary0ID);
            tapeLibrary_tapeDrive.setTapeDriveID(tapeDriveID);
            tapeLibrary_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tapeLibrary_tapeDrive);
        }

        /*
         * create two media changer under patriots
         */
        for (int j = 0; j < 2; ++j)
        {
            // The changer counter gives 0 and 1, so the changers are mediaChanger0 and
            // mediaChanger1.
            String mediaChangerIDStr = "mediaChanger" + generateMediaChangerID();
            GraphMediaChanger mediaChanger = new GraphMediaChanger(mediaChangerIDStr);
            GraphMediaChanger.ID mediaChangerID = (GraphMediaChanger.ID) mediaChanger.getEntityID();
            mediaChanger.setDisplayName(mediaChangerIDStr);
            mediaChanger.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(mediaChanger);

            GraphTapeLibrary2MediaChanger tapeLibrary_mediaChanger = new GraphTapeLibrary2MediaChanger(tapeLibrary0ID.getID() 
                    + "+" + mediaChangerID.getID());
            // Links tape library 0 to the changer.
            tapeLibrary_mediaChanger.setTapeLibraryID(tapeLibrary0ID);
            tapeLibrary_mediaChanger.setMediaChangerID(mediaChangerID);
            tapeLibrary_mediaChanger.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tapeLibrary_mediaChanger);
            
            // Both branches do the same work; the shared cursor gives changer 0 drives 0 and 1 and
            // changer 1 drives 2 and 3. With fewer than four drives, the get call would throw.
            if (j == 0) {
                for (int k = 0; k < 2; ++k)
                {
                    // Takes the drive at the cursor, then advances the cursor for the next pick.
                    GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID) ((GraphTapeDrive) tapeDriveV.get(tapeDriveCount)).getEntityID();
                    ++tapeDriveCount;
                    
                    GraphMediaChanger2TapeDrive mediaChanger_tapeDrive = new GraphMediaChanger2TapeDrive(mediaChangerID.getID() 
                            + "+" + tapeDriveID.getID());
                    // Links the changer to the picked drive.
                    mediaChanger_tapeDrive.setMediaChangerID(mediaChangerID);
                    mediaChanger_tapeDrive.setTapeDriveID(tapeDriveID);
                    mediaChanger_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                    put(mediaChanger_tapeDrive);
                }
            } else {
                for (int k = 0; k < 2; ++k)
                {
                    // Continues from where changer 0 stopped, so it starts at drive 2.
                    GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID) ((GraphTapeDrive) tapeDriveV.get(tapeDriveCount)).getEntityID();
                    ++tapeDriveCount;
                    
                    GraphMediaChanger2TapeDrive mediaChanger_tapeDrive = new GraphMediaChanger2TapeDrive(mediaChangerID.getID() 
                            + "+" + tapeDriveID.getID());
                    mediaChanger_tapeDrive.setMediaChangerID(mediaChangerID);
                    mediaChanger_tapeDrive.setTapeDriveID(tapeDriveID);
                    mediaChanger_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                    put(mediaChanger_tapeDrive);
                }
            }
        }
	}
    /**
     * Builds tape library 1 in fabric1 with sixteen links to sw2 and sixteen drives, each with one
     * FC port linked to both the drive and the library. Two media changers then take the first
     * four drives.
     */
    private void generateTapeLibrary1()
	{
        /*
         * create a tape library1. building from tape library can be explored.
         */
        String tapeLibraryIDStr = "tapeLibrary" + generateTapeLibraryID();
        // The library counter gives 1 here, so the ID string is tapeLibrary1.
        tapeLibrary1 = new GraphTapeLibrary(tapeLibraryIDStr);
        tapeLibrary1ID = (GraphTapeLibrary.ID) tapeLibrary1.getEntityID();
        tapeLibrary1.setDisplayName("Astro");
        tapeLibrary1.setVendor("IBM");
        tapeLibrary1.setModel("3512");
        tapeLibrary1.setSerialNumber("888765");
        tapeLibrary1.setFirmwareVersion("1.2.3");
        tapeLibrary1.setNumOfDrives(new Integer(16));
        tapeLibrary1.setNumOfCartridges(new Integer(512));
        tapeLibrary1.setMaxNumOfCartridges(new Integer(2048));
        tapeLibrary1.setElementManager("http://203.0.113.71");
        tapeLibrary1.setUDP1("TSM-Watson");
        tapeLibrary1.setUDP2("Ellis");
        tapeLibrary1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(tapeLibrary1);
        Vector fabricIDV = new Vector();

        /*
         * create fabric relationship between fabric1 and tape library 1;
         * create switch relationship between sw2 and tape library 1;
         */
        GraphFabric2TapeLibrary fabric1_tapeLibrary = new GraphFabric2TapeLibrary(fabric1.getEntityID().getID() 
                + "+" + tapeLibrary1ID.getID());
        // Joins fabric1 and tape library 1.
        fabric1_tapeLibrary.setFabricID(fabric1ID);
        fabric1_tapeLibrary.setTapeLibraryID(tapeLibrary1ID);
        fabric1_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric1_tapeLibrary);
        fabricIDV.add(fabric0ID);
        // Sixteen sw2 links, suffixed 0 to 15.
        for (int j = 0; j < 16; j++) 
        {
            GraphSwitch2TapeLibrary sw2_tapeLibrary = new GraphSwitch2TapeLibrary(sw2ID.getID() 
                    + "+" + tapeLibrary1ID.getID() + "+" + j);
            sw2_tapeLibrary.setSwitchID(sw2ID);
            sw2_tapeLibrary.setTapeLibraryID(tapeLibrary1ID);
            sw2_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw2_tapeLibrary);
        }
        
        
        /*
         * create sixteen tape1Drive under tape library 1
         */
        Vector tapeDriveV = new Vector();
        // Again a local cursor that shadows the field counter, used only by the media changer loop
        // below.
        int    tapeDriveCount = 0;
        for (int j = 0; j < 16; ++j)
        {
            // The drive counter continues from tape library 0, so these drives are tapeDrive4 to
            // tapeDrive19.
            String tapeDriveIDStr = "tapeDrive" + generateTapeDriveID();
            GraphTapeDrive tapeDrive = new GraphTapeDrive(tapeDriveIDStr);
            GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID) tapeDrive.getEntityID();
            // The display name prefixes the ID string, for example Drive tapeDrive4.
            tapeDrive.setDisplayName("Drive " + tapeDriveIDStr);
            tapeDrive.setNeedCleaning(Boolean.FALSE);
            // Within this library, drives 4 and 5 are warning and the rest normal.
            if (j < 2) {
                tapeDrive.setHealthStatus(GraphModelConstant.STATUS_WARNING);;
            } else {
                tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            put(tapeDrive);
            // make it avaialbe for  media changer
            tapeDriveV.add(tapeDrive);
            
            /*
             * create tape drive relationship between tape library 1 and tapeDrive
             */
            GraphTapeLibrary2TapeDrive tape_tapeDrive = new GraphTapeLibrary2TapeDrive(tapeLibrary1ID.getID() 
                    + "+" + tapeDriveID.getID());
            // Links tape library 1 to the drive.
            tape_tapeDrive.setTapeLibraryID(tapeLibrary1ID);
            tape_tapeDrive.setTapeDriveID(tapeDriveID);
            tape_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tape_tapeDrive);

            /*
             * create one fc port for each tape 1Drive
             */
            for (int k = 0; k < 1; k++)
            {
                // One port per drive. The first takes WWN counter value 347, hex 15b, and the
                // sixteenth takes 362, hex 16a.
                String wwn = generateWWN();
                GraphFCPort fcport = new GraphFCPort(wwn);
                GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
                fcport.setDisplayName(wwn);
                fcport.setName(wwn);
                fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(fcport);
                
                /*
                 * create fc port relationship between tape library 1 and fc port
                 */
                GraphTapeLibrary2FCPort tape_fcport = new GraphTapeLibrary2FCPort(tapeLibrary1ID.getID() 
                        + "+" + fcportID.getID());
                // The port is linked to the library here and to its drive below, so it has two
                // parents.
                tape_fcport.setTapeLibraryID(tapeLibrary1ID);
                tape_fcport.setFCPortID(fcportID);
                tape_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(tape_fcport);
                
                /*
                 * create fc port relationship between tape drive and tapeDrive fc port
                 */
                GraphTapeDrive2FCPort tapeDrive_fcport = new GraphTapeDrive2FCPort(tapeDriveID.getID()
                	+ "+" + fcportID.getID());
                // Links the drive to its own port.
                tapeDrive_fcport.setTapeDriveID(tapeDriveID);
                tapeDrive_fcport.setFCPortID(fcportID);
                tapeDrive_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(tapeDrive_fcport);
            }
        }

        /*
         * create two media changer under tapeLibrary1
         */
        for (int j = 0; j < 2; ++j)
        {
            String mediaChangerIDStr = "mediaChanger" + generateMediaChangerID();
            GraphMediaChanger mediaChanger = new GraphMediaChanger(mediaChangerIDStr);
            GraphMediaChanger.ID mediaChangerID = (GraphMediaChanger.ID) mediaChanger.getEntityID();
            mediaChanger.setDisplayName(mediaChangerIDStr);
            // Changer 0 is normal and changer 1 is warning.
            if (j == 0) {
                mediaChanger.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            } else {
                mediaChanger.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            }
            put(mediaChanger);

            /*
             * create media changer relationship between tape library 1 and media changer
             */
            GraphTapeLibrary2MediaChanger tape_mediaChanger = new GraphTapeLibrary2MediaChanger(tapeLibrary1ID.getID() 
                    + "+" + mediaChangerID.getID());
            // Links tape library 1 to the changer.
            tape_mediaChanger.setTapeLibraryID(tapeLibrary1ID);
            tape_mediaChanger.setMediaChangerID(mediaChangerID);
            tape_mediaChanger.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tape_mediaChanger);
            
            // Only the first four drives (tapeDrive4 to tapeDrive7) are linked to changers; the
            // other twelve have no changer link.
            if (j == 0) {
                for (int k = 0; k < 2; ++k)
                {
                    // Picks the drive at the cursor for changer 0, then advances.
                    GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID) ((GraphTapeDrive) tapeDriveV.get(tapeDriveCount)).getEntityID();
                    ++tapeDriveCount;
                    
                    /*
                     * create relationship between media changer and tape drive
                     */
                    GraphMediaChanger2TapeDrive mediaChanger_tapeDrive = new GraphMediaChanger2TapeDrive(mediaChangerID.getID() 
                            + "+" + tapeDriveID.getID());
                    mediaChanger_tapeDrive.setMediaChangerID(mediaChangerID);
                    mediaChanger_tapeDrive.setTapeDriveID(tapeDriveID);
                    mediaChanger_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                    put(mediaChanger_tapeDrive);
                }
            } else {
                for (int k = 0; k < 2; ++k)
                {
                    // Changer 1 continues at cursor 2.
                    GraphTapeDrive.ID tapeDriveID = (GraphTapeDrive.ID) ((GraphTapeDrive) tapeDriveV.get(tapeDriveCount)).getEntityID();
                    ++tapeDriveCount;
                    
                    /*
                     * create relationship between media changer and tape drive
                     */
                    GraphMediaChanger2TapeDrive mediaChanger_tapeDrive = new GraphMediaChanger2TapeDrive(mediaChangerID.getID() 
                            + "+" + tapeDriveID.getID());
                    mediaChanger_tapeDrive.setMediaChangerID(mediaChangerID);
                    mediaChanger_tapeDrive.setTapeDriveID(tapeDriveID);
                    mediaChanger_tapeDrive.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                    put(mediaChanger_tapeDrive);
                }
            }
        }
	}
	  /**
	   * Builds tape library 2 in fabric1 with two links to sw2 and no drives, ports or changers.
	   */
	  private void generateTapeLibrary2()
    {
        /*
         * create a tape library2. building from tape library can be explored.
         */
        String tapeIDStr = "tapeLibrary" + generateTapeLibraryID();
        // The library counter gives 2 here, so the ID string is tapeLibrary2.
        tapeLibrary2 = new GraphTapeLibrary(tapeIDStr);
        tapeLibrary2ID = (GraphTapeLibrary.ID) tapeLibrary2.getEntityID();
        tapeLibrary2.setDisplayName("WhiteSox");
        tapeLibrary2.setVendor("IBM");
        tapeLibrary2.setModel("3512");
        tapeLibrary2.setSerialNumber("888765");
        tapeLibrary2.setFirmwareVersion("1.2.3");
        tapeLibrary2.setNumOfDrives(new Integer(16));
        tapeLibrary2.setNumOfCartridges(new Integer(512));
        tapeLibrary2.setMaxNumOfCartridges(new Integer(2048));
        tapeLibrary2.setElementManager("http://203.0.113.71");
        tapeLibrary2.setUDP1("TSM-Watson");
        tapeLibrary2.setUDP2("Ellis");
        tapeLibrary2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(tapeLibrary2);
        Vector fabricIDV = new Vector();

        /*
         * create fabric relationship between fabric1 and tape library 2;
         * create switch relationship between sw2 and tape library 2;
         */
        GraphFabric2TapeLibrary fabric1_tapeLibrary = new GraphFabric2TapeLibrary(fabric1.getEntityID().getID() 
                + "+" + tapeLibrary2ID.getID());
        // Joins fabric1 and tape library 2, making it the second library in that fabric.
        fabric1_tapeLibrary.setFabricID(fabric1ID);
        fabric1_tapeLibrary.setTapeLibraryID(tapeLibrary2ID);
        fabric1_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric1_tapeLibrary);
        fabricIDV.add(fabric1ID);
        // Two sw2 links, suffixed 0 and 1.
        for (int j = 0; j < 2; j++) 
        {
            GraphSwitch2TapeLibrary sw2_tapeLibrary = new GraphSwitch2TapeLibrary(sw2ID.getID() 
                    + "+" + tapeLibrary2ID.getID() + "+" + j);
            sw2_tapeLibrary.setSwitchID(sw2ID);
            sw2_tapeLibrary.setTapeLibraryID(tapeLibrary2ID);
            sw2_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw2_tapeLibrary);
        }
    }

    /**
     * Builds an SRG bean from a numeric ID and status without storing it; the caller must put it.
     * The UDP texts embed the ID, so ID 2 gives SRG2-UDP1, SRG2-UDP2 and SRG2-UDP3.
     */
    private GraphSRG generateSRG(int id, Integer status)
    {
        String srgIDStr = "srg" + id;
        GraphSRG srg = new GraphSRG(srgIDStr);
        GraphSRG.ID srgID = (GraphSRG.ID) srg.getEntityID();
        srg.setDisplayName(srgIDStr);
        srg.setUDP1("SRG" + id + "-UDP1");
        srg.setUDP2("SRG" + id +"-UDP2");
        srg.setUDP3("SRG" + id +"-UDP3");
        srg.setHealthStatus(status);
        srg.setOperationalStatus(new Integer(0));
        // IDs 0 and 2 are labelled parent and every other ID child, so of srg0 to srg3, the first
        // and third are parents.
        if (id == 0 || id == 2)  
        {
            srg.setRelationship("parent");
        } else 
        {
            srg.setRelationship("child");
        }
        
        return srg;
    }    
    
    /**
     * Creates and stores numberOfSRG SRGs that share one status, each taking the next SRG counter
     * value. Zero or a negative count creates nothing.
     */
    private void generateSRGGroup(int numberOfSRG, Integer status)
    {
        for (int i = 0; i < numberOfSRG; i++)
        {
            GraphSRG srg = generateSRG(generateSRGID(), status);
            put(srg);
        }
    }
    
    /**
     * Each of these four wrappers takes the next SRG ID and stores the result. The constructor
     * passes normal, normal, warning and unknown, in that order.
     */
    private void generateSRG0(Integer status)
    {
        GraphSRG srg = generateSRG(generateSRGID(), status);
        put(srg);
    }
    
    private void generateSRG1(Integer status)
    {
        GraphSRG srg = generateSRG(generateSRGID(), status);
        put(srg);
    }

    private void generateSRG2(Integer status)
    {
        GraphSRG srg = generateSRG(generateSRGID(), status);
        put(srg);
    }
    
    private void generateSRG3(Integer status)
    {
        GraphSRG srg = generateSRG(generateSRGID(), status);
        put(srg);
    }
    
    /**
     * Creates two other entities, other0 and other1, each displayed by a fresh WWN (counter values
     * 363 and 364) and with unknown status. No fabric link is stored for them.
     */
    private void generateOtherGroup0()
    {
        for (int i = 0; i < 2; i++)
        {
            String wwn = generateWWN();
            String otherIDStr = "other" + generateOtherID();
            GraphOther other = new GraphOther(otherIDStr);
            GraphOther.ID otherID = (GraphOther.ID) other.getEntityID();
            other.setDisplayName(wwn);
            other.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
            other.setUDP1("B3-251");
            other.setUDP2("Finley");
            put(other);
            
            Vector fabricIDV = new Vector();
        }
    }
    
    /**
     * Each ID counter starts at 0 and is post-incremented, so the first call returns 0, the next
     * 1, and so on. Suffixes are unique per type within one model as long as nothing resets the
     * counter.
     */
    private int computerCount = 0;
    private int generateComputerID()
    {
        return computerCount++;
    }
    
    /**
     * Shared by physical disks, VM disks and virtual disks, so their numeric suffixes never repeat
     * across the three kinds.
     */
    private int diskCount = 0;
    private int generateDiskID()
    {
        return diskCount++;
    }
    
    private int fabricCount = 0;
    private int generateFabricID()
    {
        return fabricCount++;
    }
    
    private int switchCount = 0;
    private int generateSwitchID()
    {
        return switchCount++;
    }
    
    private int subsystemCount = 0;
    private int generateSubsystemID()
    {
        return subsystemCount++;
    }
    
    private int mediaChangerCount = 0;
    private int generateMediaChangerID()
    {
        return mediaChangerCount++;
    }
    
    /**
     * The tape library generators declare a local variable with this name; inside those methods
     * the bare name means the local cursor, and only generateTapeDriveID changes this field.
     */
    private int tapeDriveCount = 0;
    private int generateTapeDriveID()
    {
        return tapeDriveCount++;
    }
   
    /**
     * Starts at 0, so the libraries are tapeLibrary0 to tapeLibrary2 in constructor order.
     */
    private int tapeLiabaryCount = 0;
    private int generateTapeLibraryID()
    {
        return tapeLiabaryCount++;
    }
   
    private int poolCount = 0;
    private int generatePoolID()
    {
        return poolCount++;
    }

    private int volumeCount = 0;
    private int generateVolumeID()
    {
        return volumeCount++;
    }
    
    /**
     * Supplies the IDs that decide parent or child in generateSRG.
     */
    private int srgCount = 0;
    private int generateSRGID()
    {
        return srgCount++;
    }

    private int otherCount = 0;
    private int generateOtherID()
    {
        return otherCount++;
    }
        
    
    
    /**
     * Pre-incremented in generateWWN, so the first WWN uses 1 and the value 0 is never emitted.
     */
    private int wwnCount = 0;
    /**
     * Returns a new WWN WWN is unique across all WWNs and number of chars is
     * 16.
     * 
     * @return A new unique WWN
     */
    private String generateWWN()
    {
        // Incrementing first means the first fabric gets the value 1.
        wwnCount++;
        // toHexString gives lowercase digits without a sign and at most 8 characters for any int.
        // A counter of 255, for example, gives ff.
        String s = Integer.toHexString(wwnCount);
        StringBuffer prefix = new StringBuffer();
        // Left-pads with zeros up to 16 characters. For ff that is 14 zeros, so the result is
        // 00000000000000ff.
        for (int i = 0; i < 16 - s.length(); i++)
        {
            prefix.append("0");
        }
        // The padded string is used as both entity ID and display text by its callers.
        return prefix.toString() + s;
    }
    
    /**
     * Counts the associated entities, and the abnormal ones, of every fabric.
     */
    protected void calculateFabricMeta()
    {
        // In this model that is fabric0, fabric1 and fabric2, each processed independently.
        Enumeration fabricEnu = enumerate(GraphFabric.TYPE);
        while (fabricEnu.hasMoreElements())
        {
            GraphFabric fabric = (GraphFabric) fabricEnu.nextElement();
            GraphFabric.ID fabricID = (GraphFabric.ID) fabric.getEntityID();
            int numOfComputers = 0;
            int numOfAbnormalComputers = 0;
            // No Fabric2Computer relationship is put in this class, so the computer counts found
            // here come only from whatever the inherited model supplies.
            Enumeration computerEnu = associator(GraphFabric2Computer.TYPE, fabricID);
            while (computerEnu.hasMoreElements())
            {
                GraphComputer computer = (GraphComputer) computerEnu.nextElement();
                numOfComputers++;
                // Whether a status counts as abnormal is decided entirely by GraphModelUtilities.
                if (GraphModelUtilities.isAbnormal(computer))
                {
                    numOfAbnormalComputers++;
                }
            }
            // Overwrites the zero placeholders set in the fabric generators.
            fabric.setNumOfComputers(new Integer(numOfComputers));
            fabric.setNumOfAbnormalComputers(new Integer(
                    numOfAbnormalComputers));

            int numOfSwitches = 0;
            int numOfAbnormalSwitches = 0;
            // The relationships put above link fabric0 to sw0 and sw1 and fabric1 to sw2; fabric2
            // has none.
            Enumeration swEnu = associator(GraphFabric2Switch.TYPE, fabricID);
            while (swEnu.hasMoreElements())
            {
                GraphSwitch sw = (GraphSwitch) swEnu.nextElement();
                numOfSwitches++;
                if (GraphModelUtilities.isAbnormal(sw))
                {
                    numOfAbnormalSwitches++;
                }
            }
            fabric.setNumOfSwitches(new Integer(numOfSwitches));
            fabric.setNumOfAbnormalSwitches(new Integer(numOfAbnormalSwitches));

            int numOfSubsystems = 0;
            int numOfAbnormalSubsystems = 0;
            // fabric0 is linked to subsystem0 and fabric1 to subsystem1; subsystems 2 and 3 have
            // no fabric link.
            Enumeration subsystemEnu = associator(GraphFabric2Subsystem.TYPE, fabricID);
            while (subsystemEnu.hasMoreElements())
            {
                GraphSubsystem subsystem = (GraphSubsystem) subsystemEnu.nextElement();
                numOfSubsystems++;
                if (GraphModelUtilities.isAbnormal(subsystem))
                {
                    numOfAbnormalSubsystems++;
                }
            }
            fabric.setNumOfSubsystems(new Integer(numOfSubsystems));
            fabric.setNumOfAbnormalSubsystems(new Integer(numOfAbnormalSubsystems));
            
            // count tape library
            int numOfTapeLibraries = 0;
            int numOfAbnormalTapeLibraries = 0;
            // fabric0 is linked to tape library 0, and fabric1 to tape libraries 1 and 2.
            Enumeration tapeLibraryEnu = associator(GraphFabric2TapeLibrary.TYPE, fabricID);
            while (tapeLibraryEnu.hasMoreElements())
            {
                GraphTapeLibrary tape = (GraphTapeLibrary) tapeLibraryEnu.nextElement();
                numOfTapeLibraries++;
                if (GraphModelUtilities.isAbnormal(tape))
                {
                    numOfAbnormalTapeLibraries++;
                }
            }
            fabric.setNumOfTapeLibraries(new Integer(numOfTapeLibraries));
            fabric.setNumOfAbnormalTapeLibraries(new Integer(numOfAbnormalTapeLibraries));

            int numOfOthers = 0;
            int numOfAbnormalOthers = 0;
            // generateOtherGroup0 stores its two entities without a Fabric2Other link.
            Enumeration otherEnu = associator(GraphFabric2Other.TYPE, fabricID);
            while (otherEnu.hasMoreElements())
            {
                GraphOther other = (GraphOther) otherEnu.nextElement();
                numOfOthers++;
                if (GraphModelUtilities.isAbnormal(other))
                {
                    numOfAbnormalOthers++;
                }
            }
            // The virtual-fabric count is not recomputed and keeps the zero set when the fabric
            // was built.
            fabric.setNumOfOthers(new Integer(numOfOthers));
            fabric.setNumOfAbnormalOthers(new Integer(numOfAbnormalOthers));
        }
    }
}
