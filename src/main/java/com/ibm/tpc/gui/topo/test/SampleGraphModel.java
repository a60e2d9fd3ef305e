package com.ibm.tpc.gui.topo.test;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.GraphModelUtilities;
import com.ibm.tpc.gui.topo.model.bean.GraphAlert;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Controller;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Database;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2DatabaseGroup;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Filesystem;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2HBA;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2LogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2LogicalVolumeManager;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2TableSpace;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2VMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2VirtualComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphController;
import com.ibm.tpc.gui.topo.model.bean.GraphController2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphController2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPath;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphDatabase;
import com.ibm.tpc.gui.topo.model.bean.GraphDatabase2TableSpace;
import com.ibm.tpc.gui.topo.model.bean.GraphDatabaseGroup;
import com.ibm.tpc.gui.topo.model.bean.GraphDatabaseGroup2Database;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk2MDiskPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2SubsystemFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2SwitchFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Other;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2VirtualFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFilesystem;
import com.ibm.tpc.gui.topo.model.bean.GraphFilesystem2LogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolume2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolumeManager;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolumeManager2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphLogicalVolumeManager2LogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphMDiskGroupPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphMDiskPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphMediaChanger;
import com.ibm.tpc.gui.topo.model.bean.GraphMediaChanger2TapeDrive;
import com.ibm.tpc.gui.topo.model.bean.GraphOther;
import com.ibm.tpc.gui.topo.model.bean.GraphOther2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolatedEntity;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolation;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolation2PolicyViolatedEntity;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolationAlert;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolationAlert2PolicyViolation;
import com.ibm.tpc.gui.topo.model.bean.GraphPool;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphPool2MDiskGroupPerf;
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
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Computer;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Other;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Subsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2SwitchPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2TapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitchFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitchPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphTableSpace;
import com.ibm.tpc.gui.topo.model.bean.GraphTableSpace2Filesystem;
import com.ibm.tpc.gui.topo.model.bean.GraphTableSpace2LogicalVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeDrive;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeDrive2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2MediaChanger;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary2TapeDrive;
import com.ibm.tpc.gui.topo.model.bean.GraphVDiskPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphVMDisk2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2VDiskPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2Volume;
import com.ibm.tpc.gui.topo.model.bean.GraphVolume2VolumePerf;
import com.ibm.tpc.gui.topo.model.bean.GraphVolumePerf;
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
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * A fixed sample topology built entirely in the constructor. Each entity and its ID are kept in
 * fields so later generators can link to them. The vectors collect ports, volumes and group
 * members for that same reuse.
 */
public class SampleGraphModel extends GraphModel implements Serializable {
    /**
     * fabric0, its switch and the switch ports
     *
     * information for each entity type
     */
    private GraphFabric fabric0; //primary fabric
    /**
     * This and sw0ID must be set before generateComputerGroup0 runs, because every computer is
     * linked to both.
     */
    private GraphFabric.ID fabric0ID;

    private GraphFabric fabric1;
    private GraphFabric.ID fabric1ID;

    private GraphFabric fabric3;
    private GraphFabric.ID fabric3ID;

    private GraphFabric fabric4;
    private GraphFabric.ID fabric4ID;

    private GraphFabric fabric5;
    private GraphFabric.ID fabric5ID;

    private GraphSwitch sw0;
    // Switch 0
    private GraphSwitch.ID sw0ID;
    /**
     * Holds the GraphFCPort objects of switch 0 in port-number order. Other switches pick link
     * endpoints from it by index.
     *
     * Switch ports, read in order; sw0FCPortCount is the index of the next port not yet cabled.
     *
     * Switch ports are handed out in order: sw0FCPortCount is the index of the next free port and
     * only grows.
     *
     * The counter next to each vector points to the next unused entry. Each computer takes one
     * entry and the counters are never reset, so a second pass continues where the first one
     * stopped.
     *
     * Each call of generateComputerGroup7 takes one port from this pool and one from sw1FCPortV.
     * Both must hold at least count + 1 entries first, or get throws
     * ArrayIndexOutOfBoundsException.
     *
     * Switch ports are handed out in order. Each counter is the index of the next unused port in
     * its vector and is never reset here, so a second call carries on where the first stopped.
     */
    private Vector sw0FCPortV = new Vector();//GraphFCPort
    /**
     * Index of the next sw0 port not yet used by an inter-switch link. It only grows.
     *
     * This is the index of the next unused switch0 port in sw0FCPortV.
     *
     * Index of the next free port in sw0FCPortV. Each device cabled to sw0 takes one port and
     * advances it.
     */
    private int sw0FCPortCount = 0; //keep track of how many assigned

    // Switch 1
    private GraphSwitch sw1;
    private GraphSwitch.ID sw1ID;
    /**
     * Switch FC ports handed out in order. sw1FCPortCount is the index of the next unused one, so
     * the vector needs at least that many plus 7 entries, or Vector.get throws.
     *
     * Switch ports handed out to host FC ports in order, with sw1FCPortCount as the index of the
     * next unused one. One call of generateComputerGroup4 takes four ports from this pool and four
     * from sw2FCPortV (two computers times two ports). Each pool must therefore hold at least count
     * + 4 elements, or Vector.get throws ArrayIndexOutOfBoundsException. Elements must be
     * GraphFCPort, or the cast throws ClassCastException.
     */
    private Vector sw1FCPortV = new Vector();
    /** This is the index of the next unused switch1 port in sw1FCPortV. */
    private int sw1FCPortCount = 0;

    // Switch 2
    private GraphSwitch sw2;
    private GraphSwitch.ID sw2ID;
    // sw2's fcport put into a Vector
    private Vector sw2FCPortV = new Vector();
    /**
     * Index of the next sw2 port not yet cabled. It must stay below sw2FCPortV.size() when read,
     * or Vector.get throws ArrayIndexOutOfBoundsException.
     *
     * Index of the next sw2 port in sw2FCPortV not yet cabled to a computer. It only ever grows.
     *
     * Same cursor for sw2. generateTapeLibrary2 takes 2 ports and generateOtherGroup1 takes 20, so
     * sw2FCPortV needs 22 entries. The call order decides which ports each method gets.
     */
    private int sw2FCPortCount = 0;

    // Switch 3
    private GraphSwitch sw3;
    private GraphSwitch.ID sw3ID;
    /**
     * Ports are handed out by fixed index range: 16-31 to sw5, 32-47 to sw6, 48-63 to sw7, 64-95
     * to sw8 and 96-98 to sw10. The list must therefore hold at least 99 entries.
     */
    private Vector sw3FCPortV = new Vector();
    private int sw3FCPortCount = 0;

    private GraphSwitch sw4;
    private GraphSwitch.ID sw4ID;
    private Vector sw4FCPortV = new Vector();
    /**
     * Each counter is the index of the next unused port in the matching vector. Every inter-switch
     * link takes one port from each end and advances both counters, so no port is linked twice.
     */
    private int sw4FCPortCount = 0;

    private GraphSwitch sw10;
    private GraphSwitch.ID sw10ID;
    private Vector sw10FCPortV = new Vector();
    private int sw10FCPortCount = 0;

    private GraphSwitch sw5;
    private GraphSwitch.ID sw5ID;
    private Vector sw5FCPortV = new Vector();
    private int sw5FCPortCount = 0;

    private GraphSwitch sw6;
    private GraphSwitch.ID sw6ID;
    private Vector sw6FCPortV = new Vector();
    private int sw6FCPortCount = 0;

    private GraphSwitch sw7;
    private GraphSwitch.ID sw7ID;
    private Vector sw7FCPortV = new Vector();
    private int sw7FCPortCount = 0;

    private GraphSwitch sw8;
    private GraphSwitch.ID sw8ID;
    private Vector sw8FCPortV = new Vector();
    private int sw8FCPortCount = 0;

    private GraphSubsystem subsystem0; //primary subsystem
    private GraphSubsystem.ID subsystem0ID;
    // subsystem0 and its volumes
    private Vector subsystem0Volume0V = new Vector();//GraphVolume
    /**
     * Index of the next unused volume in subsystem0Volume0V. Each computer takes two volumes, so
     * three computers use indices 0 to 5.
     */
    private int subsystem0Volume0Count = 0;
    /**
     * Volumes handed out one per disk; subsystem0Volume1Count is the index of the next unused one.
     *
     * Volume pools assigned to disks. Each computer built by generateComputerGroup4 takes 2 volumes
     * from this pool, 2 from svc0Volume0V and 10 from subsystem2Volume0V, so one call uses 4, 4 and
     * 20.
     *
     * Each call of generateComputerGroup7 takes 15 volumes from this pool (5 VMs × 3 disks). The
     * pool must hold at least subsystem0Volume1Count + 15 entries.
     */
    private Vector subsystem0Volume1V = new Vector();//vector of volumes that will be attached to a vdisk
    private int subsystem0Volume1Count = 0; //keep track of how many assigned
    private Vector subsystem0FCPortV = new Vector();
    /**
     * This is the index of the next subsystem port to cable to a switch. It only advances for
     * ports 0 to 4.
     */
    private int subsystem0FCPortCount = 0;

    private GraphSubsystem subsystem1;
    private GraphSubsystem.ID subsystem1ID;
    /**
     * Volumes handed out one per computer from each subsystem. Each vector needs at least its
     * counter plus 7 entries left.
     */
    private Vector subsystem1Volume0V = new Vector();
    private int subsystem1Volume0Count = 0;
    private Vector subsystem1FCPortV = new Vector();
    private int subsystem1FCPortCount = 0;

    private GraphSubsystem subsystem2;
    private GraphSubsystem.ID subsystem2ID;
    // volumes of subsystem2 put into a Vector
    private Vector subsystem2Volume0V = new Vector();
    private int subsystem2Volume0Count = 0;
    // subsystem2's fcport put into a Vector
    private Vector subsystem2FCPortV = new Vector();
    /** Same cursor rule as sw2FCPortCount, applied to subsystem2FCPortV. */
    private int subsystem2FCPortCount = 0;

    private GraphSubsystem subsystem3;
    private GraphSubsystem.ID subsystem3ID;
    private Vector subsystem3Volume0V = new Vector();
    private int subsystem3Volume0Count = 0;
    private Vector subsystem3FCPortV = new Vector();
    private int subsystem3FCPortCount = 0;

    private GraphSubsystem subsystem4;
    private GraphSubsystem.ID subsystem4ID;
    private Vector subsystem4Volume0V = new Vector();
    private int subsystem4Volume0Count = 0;
    private Vector subsystem4FCPortV = new Vector();
    private int subsystem4FCPortCount = 0;

    private GraphSubsystem svc0;
    private GraphSubsystem.ID svc0ID;
    private Vector svc0Volume0V = new Vector();
    private int svc0Volume0Count = 0;
    private Vector svc0FCPortV = new Vector();
    private int svc0FCPortCount = 0;

    private GraphSubsystem hds0;
    private GraphSubsystem.ID hds0ID;
    private Vector hds0Volume0V = new Vector();
    private int hds0Volume0Count = 0;
    private Vector hds0FCPortV = new Vector();
    private int hds0FCPortCount = 0; //keep track of how many assigned

    /**
     * computer group 0
     *
     * Computer groups read by the generators. Group 3 needs at least three entries for the zoning
     * step. Group 0 and group 1 may be empty, which only yields fewer alerts.
     */
    private Vector computerGroup0V = new Vector();//GraphComputer
    private Vector computerGroup1V = new Vector();
    /** Group 2 computers in the order they were created. */
    private Vector computerGroup2V = new Vector();
    private Vector computerGroup3V = new Vector(); //computers in group 3
    /** Computers created by generateComputerGroup4, in creation order: sugar0, then sugar1. */
    private Vector computerGroup4V = new Vector();

    private GraphTapeLibrary tapeLibrary0; //primary tape library
    private GraphTapeLibrary.ID tapeLibrary0ID;

    private GraphTapeLibrary tapeLibrary1;
    private GraphTapeLibrary.ID tapeLibrary1ID;

    private GraphTapeLibrary tapeLibrary2;
    private GraphTapeLibrary.ID tapeLibrary2ID;

    /**
     * Devices from generateOtherGroup0, in creation order.
     *
     * One "Port Discovered" alert is made per element. Every element must be a GraphOther, or the
     * cast in generateAlert fails.
     */
    private Vector otherGroup0V = new Vector(); //others in group 0
    /** Devices from generateOtherGroup1, in creation order. */
    private Vector other1V = new Vector();

    /**
     * The two directions of the single sw0-sw1 link. They are kept in fields and are not put into
     * the model here.
     *
     * Prebuilt hops inserted between the first and last hop when the two ends sit on linked
     * switches.
     */
    private GraphDataPathHop sw0sw1Hop;
    private GraphDataPathHop sw1sw0Hop;
    /** The two directions of the single sw4-sw10 link. Only generateSwitch10 sets them. */
    private GraphDataPathHop sw4sw10Hop;
    private GraphDataPathHop sw10sw4Hop;

    /**
     * key - FCPort.ID value - GraphDataPathHop
     *
     * Both tables are keyed by subsystem port id. initiatorHopH holds the subsystem-to-switch hop
     * and targetHopH the reverse.
     *
     * Holds one hop per computer, keyed by the computer's own FC port, so each key here is a host
     * port ID.
     *
     * GraphHop for each initiator
     *
     * Maps an initiator GraphFCPort.ID to the GraphDataPathHop from that port to its switch port.
     *
     * Maps a computer-side FC port ID to the hop that leaves it. Each computer adds two entries,
     * one toward each switch.
     *
     * Initiator hops keyed by host FC port ID. Each value describes the link from that port to its
     * switch port. Hops are only stored here and are never passed to put.
     *
     * Keyed by initiator FC port ID. It holds the first hop from that port to the switch port it
     * is cabled to.
     *
     * Maps an initiator FC port ID to its GraphDataPathHop. Only generateOtherGroup0 fills it.
     *
     * Maps an initiator FC port ID to the hop whose to-parent is a switch. The routing below
     * compares that switch with the switch IDs.
     */
    private Hashtable initiatorHopH = new Hashtable();//(ID->initiator fcport ID, Value->data path hop)
    /**
     * This maps a subsystem FC port ID to the data path hop that reaches it from a switch port.
     *
     * target hops put into a Hashtable
     *
     * the target fcport's ID is key(Object),its value is a GraphDataPathHop
     *
     * Reverse direction (switch to SVC port) of the hops in initiatorHopH, under the same SVC port
     * ID key.
     *
     * Maps a target FC port ID to the hop whose from-parent is a switch.
     */
    private Hashtable targetHopH = new Hashtable();

	/**
	 * Only the SAN-backed physical disks are counted here, 15 per call of generateComputerGroup7.
	 * VM disks, virtual disks and local disks are not counted.
	 */
	private int diskCount = 0;
	/**
	 * For sample, this count is used by all entities's wwn.
	 */
	private int wwnCount = 0;

	private int fabricCount = 0;
	private int swCount = 0;
	private int subsystemCount = 0;
	private int poolCount = 0;
	private int volumeCount = 0;
	private int computerCount = 0;
	private int lunCount = 0;
	private int tapeLibraryCount = 0;
	private int tapeDriveCount = 0;
	private int mediaChangerCount = 0;
	private int otherCount = 0;
	private int zsetCount = 0;
	private int zoneCount = 0;
	private int alertCount = 0;

    public SampleGraphModel() {
        // Passes null to the superclass, so all content comes from data1 below.
        super(null);

        // Any failure is only printed, so construction never throws. A caller can get a partly
        // built model holding whatever was put before the failure.
        try {
            data1();
            // Runs only after data1 returns normally. If a generator throws part way, this step is
            // skipped.
            calculateFabricMeta();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters because each generator reads fields set by an earlier one. generateSwitch0
     * dereferences fabric0ID, and generateFabric4 and generateFabric5 read fabric3 and fabric3ID.
     * Moving a generator above the one it depends on ends in a NullPointerException.
     */
    private void data1() throws Exception {
        generateFabric0();
        generateSwitch0();

        generateSwitch1();

    // Create another FABRIC and some switch
        generateFabric1();
        generateSwitch2();

        generateFabric3();
        generateSwitch3();

        generateFabric4();
        generateSwitch4();
        generateSwitch10();
        generateFabric5();
        generateSwitch5();
        generateSwitch6();
        generateSwitch7();
        generateSwitch8();

        generateSubsystem0();
        generateSubsystem1();
        generateSubsystem2();
        generateSubsystem3();
        generateSubsystem4();
        generateSVC0();
        generateHDS0();

        generateComputerGroup0();
        generateComputerGroup1();
        generateComputerGroup2();
        generateComputerGroup3();
        generateComputerGroup4();
        generateComputerGroup5();
        generateComputerGroup6();
        generateComputerGroup7();

        generateTapeLibrary0();
        generateTapeLibrary1();
        generateTapeLibrary2();

        generateOtherGroup0();
        generateOtherGroup1();

        generateZoneForFabric0();
        // Create another ZONE
        generateZoneForFabric1();

        generateAlert();
    }

    /*
    ** Fabric
    */
    private void generateFabric0() {
        String wwn = generateWWN();
        String fabricIDStr = "fabric" + generateFabricID();

        fabric0 = new GraphFabric(fabricIDStr);
        // The ID is kept in a field because links refer to the fabric by this ID, not by the
        // object.
        fabric0ID = (GraphFabric.ID) fabric0.getEntityID();
        fabric0.setDisplayName(wwn);
        fabric0.setWWN(wwn);
        fabric0.setActive(Boolean.TRUE);
        fabric0.setIsPhysical(Boolean.TRUE);
        fabric0.setUDP1("B3-251");
        fabric0.setUDP2("Jordan");

        fabric0.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        // fabric0 is the only fabric here that sets an operational status.
        fabric0.setOperationalStatus(new Integer(4));

        put(fabric0);
    }

    private void generateFabric1() {
        String wwn = generateWWN();
        String fabricIDStr = "fabric" + generateFabricID();

        fabric1 = new GraphFabric(fabricIDStr);
        fabric1ID = (GraphFabric.ID) fabric1.getEntityID();
        // Unlike the other fabrics, the display name here is free text rather than the WWN.
        fabric1.setDisplayName("Hello everyone, I have a long name");
        fabric1.setWWN(wwn);
        fabric1.setActive(Boolean.TRUE);
        fabric1.setIsPhysical(Boolean.TRUE);
        fabric1.setUDP1("B3-251");
        fabric1.setUDP2("Morgan");

        fabric1.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        
        put(fabric1);
    }

    private void generateFabric3() {
        String wwn = generateWWN();
        String fabricIDStr = "fabric" + generateFabricID();

        fabric3 = new GraphFabric(fabricIDStr);
        fabric3ID = (GraphFabric.ID) fabric3.getEntityID();
        fabric3.setDisplayName(wwn);
        fabric3.setWWN(wwn);
        fabric3.setActive(Boolean.TRUE);
        fabric3.setIsPhysical(Boolean.TRUE);

        fabric3.setHealthStatus(GraphModelConstant.STATUS_WARNING);

        put(fabric3);
    }

    private void generateFabric4() {
        String wwn = generateWWN();
        String fabricIDStr = "fabric" + generateFabricID();

        fabric4 = new GraphFabric(fabricIDStr);
        fabric4ID = (GraphFabric.ID) fabric4.getEntityID();
        fabric4.setDisplayName(wwn);
        fabric4.setWWN(wwn);
        fabric4.setActive(Boolean.TRUE);
        fabric4.setName("vfabric-tsm");
        // Reads fabric3, so generateFabric3 must have run first. The parent label is fabric3's
        // display name, which is its WWN.
        fabric4.setParentLabel(fabric3.getDisplayName());
        fabric4.setIsPhysical(Boolean.FALSE);

        fabric4.setHealthStatus(GraphModelConstant.STATUS_MISSING);

        put(fabric4);

        GraphFabric2VirtualFabric fabric2vfabric;
        // The link key joins the physical and virtual fabric IDs with "+", the same pattern every
        // link in this class uses.
        fabric2vfabric = new GraphFabric2VirtualFabric(fabric3ID.getID() + "+" + fabric4ID.getID());
        fabric2vfabric.setFabricID(fabric3ID);
        fabric2vfabric.setVirtualFabricID(fabric4ID);
        fabric2vfabric.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric2vfabric);
    }

    private void generateFabric5() {
        String wwn = generateWWN();
        String fabricIDStr = "fabric" + generateFabricID();

        fabric5 = new GraphFabric(fabricIDStr);
        fabric5ID = (GraphFabric.ID) fabric5.getEntityID();
        fabric5.setDisplayName(wwn);
        fabric5.setWWN(wwn);
        // This is the only inactive fabric. Together with fabric4 it gives fabric3 two virtual
        // children, one with missing health and one with unknown health.
        fabric5.setActive(Boolean.FALSE);
        fabric5.setName("vfabric-ace");
        fabric5.setParentLabel(fabric3.getDisplayName());
        fabric5.setIsPhysical(Boolean.FALSE);

        fabric5.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);

        put(fabric5);

        GraphFabric2VirtualFabric fabric2vfabric;
        fabric2vfabric = new GraphFabric2VirtualFabric(fabric3ID.getID() + "+" + fabric5ID.getID());
        fabric2vfabric.setFabricID(fabric3ID);
        fabric2vfabric.setVirtualFabricID(fabric5ID);
        fabric2vfabric.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric2vfabric);
    }

    /*
    ** Switch
    */
    private void generateSwitch0() {
        String wwn = generateWWN();
        String swIDStr = "sw" + generateSwitchID();

        // The switch ID string is "sw" followed by the generated switch ID. The display name is
        // fixed, while the WWN is generated.
        sw0 = new GraphSwitch(swIDStr);
        sw0ID = (GraphSwitch.ID) sw0.getEntityID();
        sw0.setDisplayName("ibm-sw0");
        sw0.setWWN(wwn);
        sw0.setVendor("Brocade");
        sw0.setModel("2106");
        sw0.setSerialNumber("56345");
        sw0.setIPAddress("203.0.113.22");
        sw0.setVersion("1.2");
        sw0.setElementManager("http://203.0.113.22");
        sw0.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        sw0.setUDP1("B3-251");
        sw0.setUDP2("Jordan");
        sw0.setWithBlade(Boolean.TRUE);

        Vector fabricIDV = new Vector();

        put(sw0);
        GraphFabric2Switch fabric_sw;
        // Uses fabric0ID, which is set only by generateFabric0.
        fabric_sw = new GraphFabric2Switch(fabric0ID.getID() + "+" + sw0ID.getID());
        fabric_sw.setFabricID(fabric0ID);
        fabric_sw.setSwitchID(sw0ID);
        fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric_sw);

        fabricIDV.add(fabric0ID);

        GraphFCPort fcport;
        GraphFCPort.ID fcportID;
        GraphSwitch2FCPort sw_fcport;
        for (int i = 0; i < 32; i++) {
            wwn = generateWWN();
            fcport = new GraphFCPort(wwn);
            fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setPortNumber(String.valueOf(i));
            // Four ports per slot, so slots run 0 to 7 and index runs 0 to 3. For example, port 21
            // lands in slot 5, index 1.
            fcport.setSlot("" + i / 4);
            fcport.setIndex("" + i % 4);

            // Only port 20 is critical and only port 7 is warning. The perf record below follows
            // the same split, so port and perf health agree.
            if (i == 20)
                fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            else if (i == 7)
                fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            else
                fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

            put(fcport);
            // Ports are added in loop order, so element i of sw0FCPortV is the port with port
            // number i.
            sw0FCPortV.add(fcport);

            // Each port gets its own switch-to-port link, keyed by both IDs joined with "+".
            sw_fcport = new GraphSwitch2FCPort(
                sw0ID.getID() + "+" + fcportID.getID());
            sw_fcport.setSwitchID(sw0ID);
            sw_fcport.setFCPortID(fcportID);
            sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_fcport);

            GraphSwitchFCPortPerf perf;
            GraphSwitchFCPortPerf.ID perfID;
            // Keyed by the same WWN as its port. The link below ties the two together through
            // their entity IDs.
            perf = new GraphSwitchFCPortPerf(wwn);
            perfID = (GraphSwitchFCPortPerf.ID) perf.getEntityID();
            
            // The critical port reports zero on every rate. The warning port shows low traffic but
            // keeps the same error and link-failure rates as the normal ports.
            if (i == 20) {
                perf.setPacketRateRx(new Double(0.0));
                perf.setPacketRateTx(new Double(0.0));
                perf.setDataRateRx(new Double(0.0));
                perf.setDataRateTx(new Double(0.0));
                perf.setErrorFrameRate(new Double(0.0));
                perf.setLinkFailureRate(new Double(0.0));
                perf.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
            } else if (i == 7) {
                perf.setPacketRateRx(new Double(50.0));
                perf.setPacketRateTx(new Double(30.0));
                perf.setDataRateRx(new Double(2.0));
                perf.setDataRateTx(new Double(1.0));
                perf.setErrorFrameRate(new Double(0.01));
                perf.setLinkFailureRate(new Double(0.02));
                perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            } else {
                perf.setPacketRateRx(new Double(800.0));
                perf.setPacketRateTx(new Double(80.0));
                perf.setDataRateRx(new Double(40.0));
                perf.setDataRateTx(new Double(10.0));
                perf.setErrorFrameRate(new Double(0.01));
                perf.setLinkFailureRate(new Double(0.02));
                perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
            }
            put(perf);

            // Links the port to its perf record by their entity IDs. The link itself is always
            // normal, whatever the port's health.
            GraphFCPort2SwitchFCPortPerf fcport_perf;
            fcport_perf = new GraphFCPort2SwitchFCPortPerf(fcportID.getID() + "+" + perfID.getID());
            fcport_perf.setFCPortID(fcportID);
            fcport_perf.setSwitchFCPortPerfID(perfID);
            fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport_perf);
        }

        GraphSwitchPerf perf;
        GraphSwitchPerf.ID perfID;
        // Keyed by the switch WWN, in the same way each port perf is keyed by its port WWN.
        perf = new GraphSwitchPerf(sw0.getWWN());
        perfID = (GraphSwitchPerf.ID) perf.getEntityID();
        perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
        put(perf);

        GraphSwitch2SwitchPerf sw_perf;
        sw_perf = new GraphSwitch2SwitchPerf(sw0ID.getID() + "+" + perfID.getID());
        sw_perf.setSwitchID(sw0ID);
        sw_perf.setSwitchPerfID(perfID);
        sw_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(sw_perf);

    }

        /*
         * Sample graph model: builds sample switches, their FC ports, performance
         * records, and the links between them.
         */
        /**
         * Must run after switch 0 and fabric 0 exist. It reads fabric0, sw0ID and sw0FCPortV, and
         * an empty sw0FCPortV makes the get below throw ArrayIndexOutOfBoundsException.
         */
        private void generateSwitch1() {
            String wwn = generateWWN();
            String swIDStr = "sw" + generateSwitchID();

            sw1 = new GraphSwitch(swIDStr);
            sw1ID = (GraphSwitch.ID)sw1.getEntityID();
            sw1.setDisplayName(wwn);
            sw1.setWWN(wwn);
            sw1.setVendor("Brocade");
            sw1.setModel("2106");
            sw1.setSerialNumber("56666");
            sw1.setIPAddress("203.0.113.25");
            sw1.setVersion("1.2");
            sw1.setElementManager("http://203.0.113.25");
            sw1.setHealthStatus(GraphModelConstant.STATUS_WARNING);

            sw1.setUDP1("B3-251");
            sw1.setUDP2("Alex");

            java.util.Vector fabricIDV = new java.util.Vector();

            put(sw1);

            // Relation IDs join the two endpoint IDs with "+", so they are unique as long as each
            // pair is linked at most once.
            String fabricID = fabric0.getEntityID().getID() + "+" + sw1ID.getID();
            GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabricID);
            fabric_sw.setFabricID(fabric0ID);
            fabric_sw.setSwitchID(sw1ID);
            fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_sw);
            fabricIDV.add(fabric0ID);

            // add ports
            for (int i = 0; i < 64; i++) {
                // Every port gets a fresh WWN. The same string serves as its entity ID, name and
                // display name, and also keys its perf record.
                wwn = generateWWN();
                GraphFCPort fcport = new GraphFCPort(wwn);
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                fcport.setDisplayName(wwn);
                fcport.setName(wwn);
                // Four ports per slot. Port 13 is slot 3, index 1, and the 64 ports fill slots 0
                // to 15.
                fcport.setSlot(""+i/4);
                fcport.setIndex(""+i%4);
                fcport.setPortNumber(String.valueOf(i));
                // Fixed non-normal ports give the view something to show: port 1 is critical,
                // ports 11 and 13 are warning. The perf record below uses the same indexes and
                // statuses.
                if (i == 1) {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else if (i == 13 || i == 11) {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                } else {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(fcport);
                sw1FCPortV.add(fcport);

                GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw1ID.getID()+"+"+fcportID.getID());
                sw_fcport.setSwitchID(sw1ID);
                sw_fcport.setFCPortID(fcportID);
                sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(sw_fcport);

                // perf
                GraphSwitchFCPortPerf perf = new GraphSwitchFCPortPerf(wwn);
                GraphSwitchFCPortPerf.ID perfID = (GraphSwitchFCPortPerf.ID)perf.getEntityID();
                // Perf values follow the port status. The critical port reports all zero rates,
                // and the warning ports report lower rates than the normal 800/80/40/10.
                if (i == 1) {
                    perf.setPacketRateRx(new Double(0.0));
                    perf.setPacketRateTx(new Double(0.0));
                    perf.setDataRateRx(new Double(0.0));
                    perf.setDataRateTx(new Double(0.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else if (i == 13 || i == 11) {
                    perf.setPacketRateRx(new Double(400.0));
                    perf.setPacketRateTx(new Double(60.0));
                    perf.setDataRateRx(new Double(20.0));
                    perf.setDataRateTx(new Double(2.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                } else {
                    perf.setPacketRateRx(new Double(800.0));
                    perf.setPacketRateTx(new Double(80.0));
                    perf.setDataRateRx(new Double(40.0));
                    perf.setDataRateTx(new Double(10.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(perf);

                GraphFCPort2SwitchFCPortPerf fcport_perf = new GraphFCPort2SwitchFCPortPerf(fcportID.getID()
                        +"+"+perfID.getID());
                fcport_perf.setFCPortID(fcportID);
                fcport_perf.setSwitchFCPortPerfID(perfID);
                fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(fcport_perf);
            }

            //perf
            GraphSwitchPerf perf = new GraphSwitchPerf(sw1.getWWN());
            // The switch perf record is keyed by the switch WWN. It is marked warning while its
            // relation stays normal.
            GraphSwitchPerf.ID perfID = (GraphSwitchPerf.ID)perf.getEntityID();
            perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            put(perf);
            GraphSwitch2SwitchPerf sw_perf = new GraphSwitch2SwitchPerf(sw1ID.getID()
                    +"+"+perfID.getID());
            sw_perf.setSwitchID(sw1ID);
            sw_perf.setSwitchPerfID(perfID);
            sw_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_perf);

            //port-port
            GraphSwitch2Switch sw0_sw1 = new GraphSwitch2Switch(sw0ID.getID()+"+"+sw1ID.getID());
            // Switch-level link. The port-level link below connects one port on each of these two
            // switches.
            sw0_sw1.setSwitch1ID(sw0ID);
            sw0_sw1.setSwitch2ID(sw1ID);
            sw0_sw1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw0_sw1);

            // Each inter-switch link takes the next unused port on each side. The counter is read,
            // then advanced, so a second link from switch 0 would use port 1 rather than port 0
            // again.
            GraphFCPort.ID sw0PortID = (GraphFCPort.ID)((GraphFCPort)sw0FCPortV.get(sw0FCPortCount)).getEntityID();
            sw0FCPortCount++;
            GraphFCPort.ID sw1PortID = (GraphFCPort.ID)((GraphFCPort)sw1FCPortV.get(sw1FCPortCount)).getEntityID();
            sw1FCPortCount++;
            GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(sw0PortID.getID()
                    + "+" +sw1PortID.getID());
            GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
            fcport2fcport.setFCPort1ID(sw0PortID);
            fcport2fcport.setFCPort2ID(sw1PortID);
            fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport2fcport);

            //path
            sw0sw1Hop = new GraphDataPathHop(fcport2fcportID.getID()+"-0");
            // Forward hop from sw0's port to sw1's port over the same link ID. The "-0" suffix
            // keeps its ID apart from the reverse hop.
            sw0sw1Hop.setDisplayName("hop("+sw0PortID.getID()+"->"+sw1PortID.getID());
            sw0sw1Hop.setHealthStatus(fcport2fcport.getHealthStatus());
            sw0sw1Hop.setFromParentID(sw0ID);
            sw0sw1Hop.setFromEntityID(sw0PortID);
            sw0sw1Hop.setLinkID(fcport2fcportID);
            sw0sw1Hop.setToParentID(sw1ID);
            sw0sw1Hop.setToEntityID(sw1PortID);


            // Reverse hop over the same link, with from and to swapped. Its "-1" suffix keeps the
            // ID unique, and its health is copied from the link just like the forward hop.
            sw1sw0Hop = new GraphDataPathHop(fcport2fcportID.getID()+"-1");
            sw1sw0Hop.setDisplayName("hop("+sw1PortID.getID()+"->"+sw0PortID.getID());
            sw1sw0Hop.setHealthStatus(fcport2fcport.getHealthStatus());
            sw1sw0Hop.setFromParentID(sw1ID);
            sw1sw0Hop.setFromEntityID(sw1PortID);
            sw1sw0Hop.setLinkID(fcport2fcportID);
            sw1sw0Hop.setToParentID(sw0ID);
            sw1sw0Hop.setToEntityID(sw0PortID);

        }

        /**
         * Needs fabric1 and fabric1ID set first. It builds 288 ports, each with a perf record,
         * plus one switch perf record.
         */
        private void generateSwitch2() {
            String wwn = generateWWN();
            String swIDStr = "sw" + generateSwitchID();

            sw2 = new GraphSwitch(swIDStr);
            sw2ID = (GraphSwitch.ID)sw2.getEntityID();
            sw2.setDisplayName("I have a very long long long long long long long name");
            sw2.setWWN(wwn);
            sw2.setVendor("Cisco");
            sw2.setModel("3532");
            sw2.setSerialNumber("56666");
            sw2.setIPAddress("203.0.113.1");
            sw2.setVersion("5.3.3");
            sw2.setElementManager("http://203.0.113.1");
            sw2.setHealthStatus(GraphModelConstant.STATUS_WARNING);

            sw2.setUDP1("G1-200");
            sw2.setUDP2("Robin");

            java.util.Vector fabricIDV = new java.util.Vector();

            put(sw2);

            String fabricID = fabric1.getEntityID().getID() + "+" + sw2ID.getID();
            GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabricID);
            fabric_sw.setFabricID(fabric1ID);
            fabric_sw.setSwitchID(sw2ID);
            fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_sw);
            fabricIDV.add(fabric1ID);

            // add ports
            for (int i = 0; i < 288; i++) {
                // Port 47 is critical and ports 16 and 43 are warning. In this loop the perf
                // record's critical index is 46, so the port and perf statuses agree only for 16
                // and 43.
                wwn = generateWWN();
                GraphFCPort fcport = new GraphFCPort(wwn);
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                fcport.setDisplayName(wwn);
                fcport.setName(wwn);
                fcport.setPortNumber(String.valueOf(i));
                if (i == 47) {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else if (i == 43 || i == 16) {
                    fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                } else {
                fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(fcport);
                sw2FCPortV.add(fcport);

                GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw2ID.getID()+"+"+fcportID.getID());
                sw_fcport.setSwitchID(sw2ID);
                sw_fcport.setFCPortID(fcportID);
                sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(sw_fcport);

                // perf
                GraphSwitchFCPortPerf perf = new GraphSwitchFCPortPerf(wwn);
                GraphSwitchFCPortPerf.ID perfID = (GraphSwitchFCPortPerf.ID)perf.getEntityID();
                if (i == 46) {
                    perf.setPacketRateRx(new Double(0.0));
                    perf.setPacketRateTx(new Double(0.0));
                    perf.setDataRateRx(new Double(0.0));
                    perf.setDataRateTx(new Double(0.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                } else if (i == 43 || i == 16) {
                    perf.setPacketRateRx(new Double(5.0));
                    perf.setPacketRateTx(new Double(3.0));
                    perf.setDataRateRx(new Double(20.0));
                    perf.setDataRateTx(new Double(10.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
                } else {
                    perf.setPacketRateRx(new Double(800.0));
                    perf.setPacketRateTx(new Double(80.0));
                    perf.setDataRateRx(new Double(40.0));
                    perf.setDataRateTx(new Double(10.0));
                    perf.setErrorFrameRate(new Double(0.0));
                    perf.setLinkFailureRate(new Double(0.0));
                    perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                }
                put(perf);

                GraphFCPort2SwitchFCPortPerf fcport_perf = new GraphFCPort2SwitchFCPortPerf(fcportID.getID()
                        +"+"+perfID.getID());
                fcport_perf.setFCPortID(fcportID);
                fcport_perf.setSwitchFCPortPerfID(perfID);
                fcport_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(fcport_perf);
            }

            //perf
            GraphSwitchPerf perf = new GraphSwitchPerf(sw2.getWWN());
            GraphSwitchPerf.ID perfID = (GraphSwitchPerf.ID)perf.getEntityID();
            perf.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            put(perf);
            GraphSwitch2SwitchPerf sw_perf = new GraphSwitch2SwitchPerf(sw2ID.getID()
                    +"+"+perfID.getID());
            sw_perf.setSwitchID(sw2ID);
            sw_perf.setSwitchPerfID(perfID);
            sw_perf.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_perf);
        }

        /**
         * Needs fabric3ID set first. This switch gets 256 ports and only port relations: no port
         * or switch perf records are created.
         */
        private void generateSwitch3() {
            String wwn = generateWWN();
            String swIDStr = "sw" + generateSwitchID();

            sw3 = new GraphSwitch(swIDStr);
            sw3ID = (GraphSwitch.ID)sw3.getEntityID();
            sw3.setDisplayName("many ports");
            sw3.setWWN(wwn);
            sw3.setVendor("Cisco");
            sw3.setModel("MDS 9206");
            sw3.setSerialNumber("999");
            sw3.setIPAddress("203.0.113.10");
            sw3.setVersion("3.2");
            sw3.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);

            java.util.Vector fabricIDV = new java.util.Vector();

            put(sw3);

            String fabricID = fabric3ID.getID() + "+" + sw3ID.getID();
            GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabricID);
            fabric_sw.setFabricID(fabric3ID);
            fabric_sw.setSwitchID(sw3ID);
            fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_sw);
            fabricIDV.add(fabric3ID);

            // add ports
            for (int i = 0; i < 256; i++) {
                // Every port here is normal, so any non-normal state shown for this switch comes
                // from its own critical status alone.
                wwn = generateWWN();
                GraphFCPort fcport = new GraphFCPort(wwn);
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                fcport.setDisplayName(wwn);
                fcport.setName(wwn);
                fcport.setPortNumber(String.valueOf(i));
                fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(fcport);
                sw3FCPortV.add(fcport);

                GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw3ID.getID()+"+"+fcportID.getID());
                sw_fcport.setSwitchID(sw3ID);
                sw_fcport.setFCPortID(fcportID);
                sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(sw_fcport);
            }
        }

        /**
         * Must run after generateSwitch3. It reads sw3 for the parent WWN and takes ports from
         * sw3FCPortV, and it needs fabric4ID set.
         */
        private void generateSwitch4() {
            String wwn = generateWWN();
            String swIDStr = "sw" + generateSwitchID();

            sw4 = new GraphSwitch(swIDStr);
            sw4ID = (GraphSwitch.ID)sw4.getEntityID();
            sw4.setDisplayName(wwn);
            sw4.setWWN(wwn);
            sw4.setVendor("Cisco");
            sw4.setModel("MDS 9206");
            sw4.setSerialNumber("999");
            sw4.setIPAddress("203.0.113.10");
            sw4.setVersion("3.2");
            // The parent value is taken from sw3's display name, not from sw3's WWN.
            sw4.setParentWWN(sw3.getDisplayName());
            sw4.setHealthStatus(GraphModelConstant.STATUS_MISSING);

            java.util.Vector fabricIDV = new java.util.Vector();

            put(sw4);

            String fabricID = fabric4ID.getID() + "+" + sw4ID.getID();
            GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabricID);
            fabric_sw.setFabricID(fabric4ID);
            fabric_sw.setSwitchID(sw4ID);
            fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_sw);
            fabricIDV.add(fabric4ID);

            // share the first ports of switch 3
            for (int i = 0; i < 16; i++) {
                // The first 16 of switch 3's 256 ports are reused here, not created. They are not
                // put again, so each stays one entity with two GraphSwitch2FCPort relations, one
                // to sw3 and one to sw4.
                GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
                GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                sw4FCPortV.add(fcport);

                // The switch part of the ID is sw4's, so these relations do not collide with sw3's
                // relations for the same ports.
                GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw4ID.getID()+"+"+fcportID.getID());
                sw_fcport.setSwitchID(sw4ID);
                sw_fcport.setFCPortID(fcportID);
                sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(sw_fcport);
            }
        }

	/*
	 * Test model that builds switches sw5 to sw8 and sw10 from sw3's ports. Each generator reads
	 * fields set by earlier ones, so call order matters.
	 */
	/**
	 * Needs sw3, sw4ID, sw4FCPortV and fabric4ID set beforehand. It advances sw4FCPortCount, so
	 * later sw4 links get a fresh port.
	 */
	private void generateSwitch10()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw10 = new GraphSwitch(swIDStr);
		sw10ID = (GraphSwitch.ID)sw10.getEntityID();
		sw10.setDisplayName(wwn);
		sw10.setWWN(wwn);
		sw10.setVendor("Cisco");
		sw10.setModel("MDS 9206");
		sw10.setSerialNumber("999");
		sw10.setIPAddress("203.0.113.11");
		sw10.setVersion("3.2");
		// The parent WWN comes from sw3's display name, so sw3 must already exist.
		sw10.setParentWWN(sw3.getDisplayName());
		sw10.setHealthStatus(GraphModelConstant.STATUS_MISSING);
		Vector fabricIDV = new Vector();
		put(sw10);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric4ID.getID()+
					"+"+sw10ID.getID());
			fabric_sw.setFabricID(fabric4ID);
			fabric_sw.setSwitchID(sw10ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric4ID);
		// Takes indices 96 to 98, three ports. elementAt throws if sw3's list is shorter.
		for(int i=96;i<99;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			// The port object is the same one held in sw3's list, so clearing its number here also
			// shows through that list.
			fcport.setPortNumber(null);
			sw10FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw10ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw10ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
		GraphSwitch2Switch sw4_sw10 = new GraphSwitch2Switch(sw4ID.getID()+
					"+"+sw10ID.getID());
		sw4_sw10.setSwitch1ID(sw4ID);
		sw4_sw10.setSwitch2ID(sw10ID);
		sw4_sw10.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw4_sw10);
		// sw4FCPortCount must still be below sw4FCPortV.size(), or get throws.
		GraphFCPort.ID sw4PortID = (GraphFCPort.ID)((GraphFCPort)sw4FCPortV.get(
				sw4FCPortCount)).getEntityID();	
		sw4FCPortCount++;
		GraphFCPort.ID sw10PortID = (GraphFCPort.ID)((GraphFCPort)sw10FCPortV.get(
				sw10FCPortCount)).getEntityID();	
		sw10FCPortCount++;
		GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(sw4PortID.getID()+
				"+"+sw10PortID.getID());
		GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
		fcport2fcport.setFCPort1ID(sw4PortID);
		fcport2fcport.setFCPort2ID(sw10PortID);
		fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport2fcport);
		
		// The -0 and -1 suffixes keep the two direction hops' IDs distinct while both name the
		// same link. Each hop copies the link's health.
		sw4sw10Hop = new GraphDataPathHop(fcport2fcportID.getID()+"-0");
		sw4sw10Hop.setDisplayName("hop("+sw4PortID.getID()+"->"+sw10PortID.getID()+")");
		sw4sw10Hop.setHealthStatus(fcport2fcport.getHealthStatus());

		sw4sw10Hop.setFromParentID(sw4ID);
		sw4sw10Hop.setFromEntityID(sw4PortID);
		sw4sw10Hop.setLinkID(fcport2fcportID);
		sw4sw10Hop.setToParentID(sw10ID);
		sw4sw10Hop.setToEntityID(sw10PortID);
		
		sw10sw4Hop = new GraphDataPathHop(fcport2fcportID.getID()+"-1");
		sw10sw4Hop.setDisplayName("hop("+sw10PortID.getID()+"->"+sw4PortID.getID()+")");
		sw10sw4Hop.setHealthStatus(fcport2fcport.getHealthStatus());
		sw10sw4Hop.setFromParentID(sw10ID);
		sw10sw4Hop.setFromEntityID(sw10PortID);
		sw10sw4Hop.setLinkID(fcport2fcportID);
		sw10sw4Hop.setToParentID(sw4ID);
		sw10sw4Hop.setToEntityID(sw4PortID);
	}
	/**
	 * Must run before generateSwitch6, 7 and 8, which read sw5ID and sw5's ports. Once all have
	 * run, sw5 uses 6 of its 16 ports: index 0 to sw6, 1 to sw7 and 2-5 to sw8.
	 */
	private void generateSwitch5()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw5 = new GraphSwitch(swIDStr);
		sw5ID = (GraphSwitch.ID)sw5.getEntityID();
		sw5.setDisplayName("Pat Doe");
		sw5.setWWN(wwn);
		sw5.setVendor("Cisco");
		sw5.setModel("MDS 9206");
		sw5.setSerialNumber("999");
		sw5.setIPAddress("203.0.113.20");
		sw5.setVersion("3.2");
		sw5.setParentWWN(sw3.getDisplayName());
		sw5.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
		sw5.setOperationalStatus(new Integer(4));
		Vector fabricIDV = new Vector();
		put(sw5);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric5ID.getID()+
					"+"+sw5ID.getID());
			fabric_sw.setFabricID(fabric5ID);
			fabric_sw.setSwitchID(sw5ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric5ID);
		// 16 ports, indices 16 to 31.
		for(int i=16;i<32;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			sw5FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw5ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw5ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
	}
	/**
	 * Needs sw5. Once all generators have run, sw6 uses 4 of its 16 ports: 0 from sw5, 1-2 from
	 * sw7 and 3 from sw8.
	 */
	private void generateSwitch6()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw6 = new GraphSwitch(swIDStr);
		sw6ID = (GraphSwitch.ID)sw6.getEntityID();
		sw6.setDisplayName("Sam Roe");
		sw6.setWWN(wwn);
		sw6.setVendor("Cisco");
		sw6.setModel("MDS 9206");
		sw6.setSerialNumber("999");
		sw6.setIPAddress("203.0.113.20");
		sw6.setVersion("3.2");
		sw6.setParentWWN(sw3.getDisplayName());
		sw6.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
		Vector fabricIDV = new Vector();
		sw6.setOperationalStatus(new Integer(32));
			put(sw6);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric5ID.getID()+
				"+"+sw6ID.getID());
			fabric_sw.setFabricID(fabric5ID);
			fabric_sw.setSwitchID(sw6ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric5ID);
		// 16 ports, indices 32 to 47.
		for(int i=32;i<48;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			sw6FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw6ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw6ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
		GraphSwitch2Switch sw5_sw6 = new GraphSwitch2Switch(sw5ID.getID()+
					"+"+sw6ID.getID());
		sw5_sw6.setSwitch1ID(sw5ID);
		sw5_sw6.setSwitch2ID(sw6ID);
		sw5_sw6.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw5_sw6);
		GraphFCPort.ID sw5PortID = (GraphFCPort.ID)((GraphFCPort)sw5FCPortV.get(
				sw5FCPortCount)).getEntityID();	
		sw5FCPortCount++;
		GraphFCPort.ID sw6PortID = (GraphFCPort.ID)((GraphFCPort)sw6FCPortV.get(
				sw6FCPortCount)).getEntityID();	
		sw6FCPortCount++;
		GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw5PortID.getID()+
				"+"+sw6PortID.getID());
		fcport_fcport.setFCPort1ID(sw5PortID);
		fcport_fcport.setFCPort2ID(sw6PortID);
		fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport_fcport);
	}
	/**
	 * Needs sw5 and sw6. sw7 uses 4 of its 16 ports: 0 with sw5, 1-2 with sw6 and 3 with sw8.
	 */
	private void generateSwitch7()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw7 = new GraphSwitch(swIDStr);
		sw7ID = (GraphSwitch.ID)sw7.getEntityID();
		sw7.setDisplayName("Lee Moss");
		sw7.setWWN(wwn);
		sw7.setVendor("Cisco");
		sw7.setModel("MDS 9206");
		sw7.setSerialNumber("999");
		sw7.setIPAddress("203.0.113.20");
		sw7.setVersion("3.2");
		sw7.setParentWWN(sw3.getDisplayName());
		sw7.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
		Vector fabricIDV = new Vector();
		sw7.setOperationalStatus(new Integer(16));
			put(sw7);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric5ID.getID()+
				"+"+sw7ID.getID());
			fabric_sw.setFabricID(fabric5ID);
			fabric_sw.setSwitchID(sw7ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric5ID);
		// 16 ports, indices 48 to 63.
		for(int i=48;i<64;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			sw7FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw7ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw7ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
		GraphSwitch2Switch sw5_sw7 = new GraphSwitch2Switch(sw5ID.getID()+
					"+"+sw7ID.getID());
		sw5_sw7.setSwitch1ID(sw5ID);
		sw5_sw7.setSwitch2ID(sw7ID);
		sw5_sw7.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw5_sw7);
		GraphFCPort.ID sw5PortID = (GraphFCPort.ID)((GraphFCPort)sw5FCPortV.get(
				sw5FCPortCount)).getEntityID();	
		sw5FCPortCount++;
		GraphFCPort.ID sw7PortID = (GraphFCPort.ID)((GraphFCPort)sw7FCPortV.get(
				sw7FCPortCount)).getEntityID();	
		sw7FCPortCount++;
		GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw5PortID.getID()+
				"+"+sw7PortID.getID());
		fcport_fcport.setFCPort1ID(sw5PortID);
		fcport_fcport.setFCPort2ID(sw7PortID);
		fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport_fcport);
		// Two parallel sw7-sw6 links. The +i suffix gives each switch-to-switch entry its own ID.
		// The port pairs already differ because both counters advance.
		for(int i=0;i<2;i++){
			GraphSwitch2Switch sw7_sw6 = new GraphSwitch2Switch(sw7ID.getID()+
					"+"+sw6ID.getID()+"+"+i);
			sw7_sw6.setSwitch1ID(sw7ID);
			sw7_sw6.setSwitch2ID(sw6ID);
			sw7_sw6.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw7_sw6);
			GraphFCPort.ID sw7PortID1 = (GraphFCPort.ID)((GraphFCPort)sw7FCPortV.get(
					sw7FCPortCount)).getEntityID();	
			sw7FCPortCount++;
			GraphFCPort.ID sw6PortID = (GraphFCPort.ID)((GraphFCPort)sw6FCPortV.get(
					sw6FCPortCount)).getEntityID();	
			sw6FCPortCount++;
			GraphFCPort2FCPort fcport_fcport1 = new GraphFCPort2FCPort(sw7PortID1.getID()+
					"+"+sw6PortID.getID());
			fcport_fcport1.setFCPort1ID(sw7PortID1);
			fcport_fcport1.setFCPort2ID(sw6PortID);
			fcport_fcport1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport_fcport1);
		}
	}
	/**
	 * Needs sw5, sw6 and sw7, and reads the counters they left. sw8 uses 6 of its 32 ports: 0-3
	 * from sw5, 4 to sw6 and 5 from sw7.
	 */
	private void generateSwitch8()
	{
		String wwn = generateWWN();
		String swIDStr = "sw"+generateSwitchID();
		sw8 = new GraphSwitch(swIDStr);
		sw8ID = (GraphSwitch.ID)sw8.getEntityID();
		sw8.setDisplayName("Kim Vale");
		sw8.setWWN(wwn);
		sw8.setVendor("Cisco");
		sw8.setModel("MDS 9206");
		sw8.setSerialNumber("999");
		sw8.setIPAddress("203.0.113.20");
		sw8.setVersion("3.2");
		sw8.setParentWWN(sw3.getDisplayName());
		sw8.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
		Vector fabricIDV = new Vector();
			put(sw8);
			GraphFabric2Switch fabric_sw = new GraphFabric2Switch(fabric5ID.getID()+
				"+"+sw8ID.getID());
			fabric_sw.setFabricID(fabric5ID);
			fabric_sw.setSwitchID(sw8ID);
			fabric_sw.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_sw);
		fabricIDV.add(fabric5ID);
		// 32 ports, indices 64 to 95.
		for(int i=64;i<96;i++)
		{
			// ports are taken over from sw3's port list
			GraphFCPort fcport = (GraphFCPort)sw3FCPortV.elementAt(i);
			GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
			sw8FCPortV.add(fcport);
			GraphSwitch2FCPort sw_fcport = new GraphSwitch2FCPort(sw8ID.getID()+
					"+"+fcportID.getID());
			sw_fcport.setSwitchID(sw8ID);
			sw_fcport.setFCPortID(fcportID);
			sw_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_fcport);
		}
		// Four parallel sw5-sw8 links, kept apart by the +i suffix. They take sw5 ports 2-5 after
		// sw6 and sw7 have used 0 and 1.
		for(int i=0;i<4;i++){
		GraphSwitch2Switch sw5_sw8 = new GraphSwitch2Switch(sw5ID.getID()+
					"+"+sw8ID.getID()+"+"+i);
		sw5_sw8.setSwitch1ID(sw5ID);
		sw5_sw8.setSwitch2ID(sw8ID);
		sw5_sw8.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw5_sw8);
		GraphFCPort.ID sw5PortID = (GraphFCPort.ID)((GraphFCPort)sw5FCPortV.get(
				sw5FCPortCount)).getEntityID();	
		sw5FCPortCount++;
		GraphFCPort.ID sw8PortID = (GraphFCPort.ID)((GraphFCPort)sw8FCPortV.get(
				sw8FCPortCount)).getEntityID();	
		sw8FCPortCount++;
		GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw5PortID.getID()+
				"+"+sw8PortID.getID());
		fcport_fcport.setFCPort1ID(sw5PortID);
		fcport_fcport.setFCPort2ID(sw8PortID);
		fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport_fcport);
		}
		GraphSwitch2Switch sw8_sw6 = new GraphSwitch2Switch(sw8ID.getID()+
					"+"+sw6ID.getID());
		sw8_sw6.setSwitch1ID(sw8ID);
		sw8_sw6.setSwitch2ID(sw6ID);
		sw8_sw6.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw8_sw6);
		// sw6's counter stands at 3 here, after one link from sw5 and two from sw7.
		GraphFCPort.ID sw8PortID = (GraphFCPort.ID)((GraphFCPort)sw8FCPortV.get(
				sw8FCPortCount)).getEntityID();	
		sw8FCPortCount++;
		GraphFCPort.ID sw6PortID = (GraphFCPort.ID)((GraphFCPort)sw6FCPortV.get(
				sw6FCPortCount)).getEntityID();	
		sw6FCPortCount++;
		GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(sw8PortID.getID()+
				"+"+sw6PortID.getID());
		fcport_fcport.setFCPort1ID(sw8PortID);
		fcport_fcport.setFCPort2ID(sw6PortID);
		fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fcport_fcport);
		
		// sw7's counter stands at 3 after generateSwitch7, and sw8's at 5. This link therefore
		// pairs sw7 index 3 with sw8 index 5.
		GraphSwitch2Switch sw7_sw8 = new GraphSwitch2Switch(sw7ID.getID()+
				"+"+sw8ID.getID());
		sw7_sw8.setSwitch1ID(sw7ID);
		sw7_sw8.setSwitch2ID(sw8ID);
		sw7_sw8.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(sw7_sw8);
					GraphFCPort.ID sw7PortID = (GraphFCPort.ID)((GraphFCPort)sw7FCPortV.get(
							sw7FCPortCount)).getEntityID();	
					sw7FCPortCount++;
					GraphFCPort.ID sw8PortID1 = (GraphFCPort.ID)((GraphFCPort)sw8FCPortV.get(
							sw8FCPortCount)).getEntityID();	
					sw8FCPortCount++;
					GraphFCPort2FCPort fcport_fcport1 = new GraphFCPort2FCPort(sw7PortID.getID()+
							"+"+sw8PortID1.getID());
					fcport_fcport1.setFCPort1ID(sw7PortID);
					fcport_fcport1.setFCPort2ID(sw8PortID1);
					fcport_fcport1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(fcport_fcport1);
	}

    /*
     * This is a graph model filled with fixed sample entities and links. Each entity and relation is
     * added through put, with relation identifiers formed from the joined IDs of both ends.
     */
 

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

	/*
	 * Test model that fills the graph with one sample subsystem, its ports, pools, disks and volumes,
	 * and every link between them. Link IDs are always the two end IDs joined with "+".
	 */
	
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

	/*
	 * Builds a sample topology by put() of entities and of link beans. Each link's ID joins its two
	 * end IDs with "+". The count fields are cursors to the next unused port in the matching Vector.
	 */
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

  /*
   * Test model that fills the inherited graph with sample subsystems. Entity IDs are "subsystem",
   * "pool", "disk" or "vol" followed by a generated number, and link IDs join two entity IDs with
   * "+".
   */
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

	/*
	 * Sample topology model that fills the graph with fixed test entities. Every relation's ID is the
	 * two endpoint IDs joined with "+", for example "svc1+pool1".
	 */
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

    /*
     * Sample topology model built from fixed values: one fabric with one switch, a subsystem's
     * volumes, and a group of computers wired to them.
     */
    //
    // computer group generator
    //
    private void generateComputerGroup0()
    {
        // Three computers, each with one controller, one FC port, one switch link and two disks.
        // At least three switch ports and six volumes must already be in their vectors, or the get
        // calls throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            String computerIDStr = "computer" + generateComputerID();
            GraphComputer computer = new GraphComputer(computerIDStr);
            GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
            computer.setDisplayName("swarm" + i);
            computer.setOperationalStatus(new Integer(0));
            computer.setOSType("MacOS");
            computer.setOSVersion("10");
            computer.setHostname("swarm" + i + ".lab.example");
            computer.setIPAddress("203.0.113." + i);
            computer.setGUID("tivoli-swarm-" + i);
            // Computer 0 is the degraded sample. It gets both agents, warning health and the "Bad
            // Volume" tag, and its disks and disk and volume links are marked critical.
            if (i == 0)
                computer.setAgentsInstalled("{data,device}");
            else
                computer.setAgentsInstalled("{data}");
            if (i == 0)
                computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            else
                computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            computer.setUDP1("B3-255");
            computer.setUDP2("Fabricdeep");
            if (i == 0)
                computer.setUDP3("Bad Volume");
            computer.setIsHypervisor(Boolean.FALSE);
            computer.setIsVirtual(Boolean.FALSE);

            Vector fabricIDV = new Vector();
            put(computer);
            computerGroup0V.add(computer);

            //fabric_computer
            GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0.getEntityID().getID() + "+" + computerID.getID());
            fabric_computer.setFabricID(fabric0ID);
            fabric_computer.setComputerID(computerID);
            fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_computer);
            fabricIDV.add(fabric0ID);

            //switch_computer
            GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw0ID.getID() + "+" + computerID.getID());
            sw_computer.setSwitchID(sw0ID);
            sw_computer.setComputerID(computerID);
            sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_computer);

            // fcport info per controller
            Hashtable fcportIDVH = new Hashtable();//(ID->controllerID, V->fcportIDV)
    
    
            //1 controller per computer
            GraphController.ID controllerID1=null;
    
            String controllerWWN = generateWWN();
            GraphController controller = new GraphController(controllerWWN);
            GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
            controller.setDisplayName(controllerWWN);
            controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(controller);
            controllerID1 = controllerID;
    
            GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID() + "+" + controllerID.getID());
            computer_controller.setComputerID(computerID);
            computer_controller.setControllerID(controllerID);
            put(computer_controller);
    
            //1 fcport per controller
            Vector fcportIDV = new Vector();
            // The port list is registered before it is filled, so the disk loop below finds the
            // same vector through controllerID.
            fcportIDVH.put(controllerID,fcportIDV);
    
            String wwn = generateWWN();
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);
            fcportIDV.add(fcportID);
    
            //add data path (hop)
            GraphSwitch.ID swID = sw0ID;
    
            // Claims the next free switch port. The count is a field, so running the generator
            // again continues where the last run stopped.
            GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort)sw0FCPortV.get(sw0FCPortCount)).getEntityID();
            sw0FCPortCount++;
    
    
            // The link ID puts the switch port first, e.g. "swPort+hostPort". FCPort1 is the
            // switch side and FCPort2 is the host side.
            GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
            GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
            fcport2fcport.setFCPort1ID(swPortID);
            fcport2fcport.setFCPort2ID(fcportID);
            fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport2fcport);
    
            // The hop reuses the link's ID string. It runs from the computer's port to the switch
            // port, which is the opposite of the order in the link ID.
            GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
            hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");
            hop.setHealthStatus(fcport2fcport.getHealthStatus());
            hop.setFromParentID(computerID);
            hop.setFromEntityID(fcportID);
    
            hop.setLinkID(fcport2fcportID);
    
            hop.setToParentID(swID);
            hop.setToEntityID(swPortID);
            this.initiatorHopH.put(fcportID, hop);
    
            //now finish building controller relationships
            for (int k = 0; k < fcportIDV.size(); k++) {
                GraphFCPort.ID fcportID1 = (GraphFCPort.ID)fcportIDV.elementAt(k);
    
                GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID() + "+" + fcportID1.getID());
                controller2fcport.setControllerID(controllerID);
                controller2fcport.setFCPortID(fcportID1);
                put(controller2fcport);
    
                GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID() + "+" + fcportID1.getID());
                computer_fcport.setComputerID(computerID);
                computer_fcport.setFCPortID(fcportID1);
                computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(computer_fcport);
            }
    
            // Two disks per computer, each backed by the next unused subsystem volume.
            for (int j = 0; j < 2; j++) {
                GraphVolume.ID volumeID = (GraphVolume.ID) ((GraphVolume)subsystem0Volume0V.get(subsystem0Volume0Count)).getEntityID();
                subsystem0Volume0Count++;
    
                String diskIDStr = "disk"+generateDiskID();
                GraphDisk disk = new GraphDisk(diskIDStr);
                GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
                disk.setDisplayName("disk" + String.valueOf(j));
                disk.setAdapterID(new Integer(2));
                disk.setBusID(new Integer(0));
                // Only the target ID changes between the two disks: adapter 2, bus 0, LUN 0,
                // target 0 or 1.
                disk.setTargetID(new Integer(j));
                disk.setLunID(new Integer(0));
                if (i == 0)
                    disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                else
                    disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(disk);
    
                GraphController.ID controllerID2 = controllerID1;
                GraphController2Disk controller2disk = new GraphController2Disk(controllerID2.getID() + "+" + diskID.getID());
                controller2disk.setControllerID(controllerID2);
                controller2disk.setDiskID(diskID);
                put(controller2disk);
    
                //now finish building controller relationships
                Vector fcportIDV1 = (Vector)fcportIDVH.get(controllerID2);
                // The list holds only the single FC port created above, so each disk gets exactly
                // one port link.
                for (int k = 0; k < fcportIDV1.size(); k++) {
                    GraphFCPort.ID fcportID1 = (GraphFCPort.ID)fcportIDV1.elementAt(k);
    
                    GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID() + "+" + fcportID1.getID());
                    disk2fcport.setDiskID(diskID);
                    disk2fcport.setFCPortID(fcportID1);
                    disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                    put(disk2fcport);
                }
    
                GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID() + "+" + diskID.getID());
                volume2disk.setVolumeID(volumeID);
                volume2disk.setDiskID(diskID);
                if (i == 0)
                    volume2disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                else
                    volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(volume2disk);
    
                GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID() + "+" + diskID.getID());
                computer2disk.setComputerID(computerID);
                computer2disk.setDiskID(diskID);
                if (i == 0)
                    computer2disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                else
                    computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(computer2disk);
    
                GraphComputer2Volume computer2volume = new GraphComputer2Volume(computerID.getID() + "+" + volumeID.getID());
                computer2volume.setComputerID(computerID);
                computer2volume.setVolumeID(volumeID);
                if (i == 0)
                    computer2volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
                else
                    computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                put(computer2volume);
    
                // Called last in each pass, once the disk, its controller and port links, and its
                // volume and computer links have been put.
                this.generateDataPath(diskID, volumeID);
            }
        }//for each computer
    }

	/*
	 * Sample topology for the graph view: one fabric, two switches, a group of computers and their
	 * HBAs, controllers, FC ports, disks and volumes, all wired together by link entities keyed as
	 * "idA+idB". Before any generation step runs, the fabric and switch IDs, the switch port vectors
	 * and the subsystem volume vector must already be filled.
	 */
	/**
	 * Builds six computers, each showing a different health case by index: 0 warning, 1 critical,
	 * 2 and 3 missing, 4 unknown, 5 normal. The UDP3 text describes the case for indices 0 to 3.
	 */
	private void generateComputerGroup1()
	{
		for (int i = 0; i < 6; i++) {
			String computerIDStr = "computer"+generateComputerID();
			GraphComputer computer = new GraphComputer(computerIDStr);
			GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID();
			computer.setDisplayName("score"+i+".lab.example");
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType("Windows2000");
			computer.setOSVersion("Adv4");
			computer.setHostname("score"+i+".lab.example");
			computer.setIPAddress("203.0.113."+i);
			computer.setGUID("tivoli-score-"+i);
			computer.setAgentsInstalled("{data}");
			computer.setUDP1("B2-225");
			computer.setUDP2("Jordan");
			if (i==0) computer.setUDP3("Slow Switch FCPort");
			else if (i==1) computer.setUDP3("Faulty Memory");
			else if (i==2 || i==3) computer.setUDP3("Offline Computer");
			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.FALSE);
			// Keep this status mapping in step with the UDP3 text above and with the link statuses
			// below, or the graph shows a reason that does not match the colour.
			if (i==0) computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else if (i==1) computer.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else if (i==2 || i==3) computer.setHealthStatus(GraphModelConstant.STATUS_MISSING);
			else if (i==4) computer.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
			else computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

			// fabric connections
			java.util.Vector fabricIDV = new java.util.Vector();

			put(computer);
			computerGroup1V.add(computer);

			// ********** Computer Connections **********
			// Computers and Fabric
			GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0ID.getID()+"+"+computerID.getID());
			fabric_computer.setFabricID(fabric0ID);
			fabric_computer.setComputerID(computerID);
			if (i==0) fabric_computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else if (i==2 || i==3) fabric_computer.setHealthStatus(GraphModelConstant.STATUS_MISSING);
			else fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fabric_computer);

			fabricIDV.add(fabric0ID);

			// Computers and Switch0
			GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw0ID.getID()+"+"+computerID.getID());
			sw_computer.setSwitchID(sw0ID);
			sw_computer.setComputerID(computerID);
			if (i==0) sw_computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else if (i==2 || i==3) sw_computer.setHealthStatus(GraphModelConstant.STATUS_MISSING);
			else sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_computer);

			// Computers and Switch1
			sw_computer = new GraphSwitch2Computer(sw1ID.getID()+"+"+computerID.getID());
			sw_computer.setSwitchID(sw1ID);
			sw_computer.setComputerID(computerID);
			// Only the switch0 side is degraded for computer 0, so its switch1 link stays normal
			// while the switch0 link is a warning.
			if (i==0) sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			else if (i==2 || i==3) sw_computer.setHealthStatus(GraphModelConstant.STATUS_MISSING);
			else sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(sw_computer);

			// Maps each controller ID to the FC port IDs of that controller for this computer
			// only. The disk loop reads it back to attach disks to every port of the FC
			// controller.
			java.util.Hashtable fcportIDVH = new java.util.Hashtable();	// Hashtable of fcport for each controller
			GraphController.ID controllerID1 = null;
			{
				// generate HBA
				String hbawwn = generateWWN();
				GraphHBA hba = new GraphHBA(hbawwn);
				GraphHBA.ID hbaID = (GraphHBA.ID)hba.getEntityID();
				hba.setDisplayName(hbawwn);
				hba.setWWN(hbawwn);
				if (i==2 || i==3) hba.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				hba.setVendor("qlogic");
				hba.setModel("qla2300");
				hba.setSerialNumber("serial# 12345");
				hba.setFirmwareVersion("firmware 123");
				hba.setDriverName("driver name abc");
				hba.setDriverVersion("driver 1.3");
				hba.setAPIVersion("api 1.2");
				put(hba);

				// add Computer, HBA
				GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID()+"+"+hbaID.getID());
				computer_hba.setComputerID(computerID);
				computer_hba.setHBAID(hbaID);
				if (i==2 || i==3) computer_hba.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer_hba);

				// controller
				String controllerWWN = generateWWN();
				GraphController controller = new GraphController(controllerWWN);
				GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
				controller.setDisplayName(controllerWWN);
				controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(controller);
				controllerID1 = controllerID;

				GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
				computer_controller.setComputerID(computerID);
				computer_controller.setControllerID(controllerID);
				put(computer_controller);

				java.util.Vector fcportIDV = new java.util.Vector();
				fcportIDVH.put(controllerID, fcportIDV);

				// controller fcport
				String wwn = generateWWN();
				GraphFCPort fcport = new GraphFCPort(wwn);
				GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
				fcport.setDisplayName(wwn);
				fcport.setName(wwn);
				if (i==2 || i==3) fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport);

				fcportIDV.add(fcportID);

				// switch fcport via switch0
				GraphSwitch.ID swID = sw0ID;
				// Takes the next free switch0 port. Six computers use six ports from each switch
				// vector, and Vector.get throws if a vector holds fewer entries.
				GraphFCPort.ID swPortID = (GraphFCPort.ID)((GraphFCPort)sw0FCPortV.get(sw0FCPortCount++)).getEntityID();
				// FCPort1 is the switch port and FCPort2 is the computer port. The link ID follows
				// the same order.
				GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
				GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
				fcport2fcport.setFCPort1ID(swPortID);
				fcport2fcport.setFCPort2ID(fcportID);
				if (i==0) fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
				else if (i==2 || i==3) fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport2fcport);

				// create data path hop
				GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop("+fcportID.getID()+"->"+swPortID.getID()+")");
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(computerID);
				hop.setFromEntityID(fcportID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(swID);
				hop.setToEntityID(swPortID);
				// store hop for initiator
				initiatorHopH.put(fcportID, hop);

				// controller fcport
				wwn = generateWWN();
				fcport = new GraphFCPort(wwn);
				fcportID = (GraphFCPort.ID)fcport.getEntityID();
				fcport.setDisplayName(wwn);
				fcport.setName(wwn);
				if (i==2 || i==3) fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport);

				fcportIDV.add(fcportID);

				// switch fcport via switch1
				swID = sw1ID;
				swPortID = (GraphFCPort.ID)((GraphFCPort)sw1FCPortV.get(sw1FCPortCount++)).getEntityID();
				fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
				fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
				fcport2fcport.setFCPort1ID(swPortID);
				fcport2fcport.setFCPort2ID(fcportID);
				if (i==2 || i==3) fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport2fcport);

				// create data path hop
				hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop("+fcportID.getID()+"->"+swPortID.getID()+")");
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(computerID);
				hop.setFromEntityID(fcportID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(swID);
				hop.setToEntityID(swPortID);
				// store hop for initiator
				initiatorHopH.put(fcportID, hop);

				// Both ports belong to the one FC controller and the one HBA, so each port is
				// linked to the controller, the computer and the HBA.
				for (int k = 0; k < fcportIDV.size(); k++) {
					fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);

					// controller and fcport
					GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID()+"+"+fcportID.getID());
					controller2fcport.setControllerID(controllerID);
					controller2fcport.setFCPortID(fcportID);
					put(controller2fcport);

					// computer and fcport(s)
					GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID.getID());
					computer_fcport.setComputerID(computerID);
					computer_fcport.setFCPortID(fcportID);
					computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer_fcport);

					// hba and fcport(s)
					GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID.getID());
					hba_fcport.setHBAID(hbaID);
					hba_fcport.setFCPortID(fcportID);
					hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(hba_fcport);
				}

			}

			GraphController.ID controllerID2 = null;
			{	// create internal controller
				// Every computer gets a controller with this same ID string. Only the
				// computer-to-controller link IDs and the per-computer map entry differ between
				// computers.
				String controllerIDStr = "SCSI";

				GraphController controller = new GraphController(controllerIDStr);
				GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
				controller.setDisplayName(controllerIDStr);
				controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(controller);
				controllerID2 = controllerID;

				GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
				computer_controller.setComputerID(computerID);
				computer_controller.setControllerID(controllerID);
				put(computer_controller);

				// An empty list, so a lookup for the internal controller finds no FC ports rather
				// than null.
				java.util.Vector fcportIDV = new java.util.Vector();
				fcportIDVH.put(controllerID, fcportIDV);
			}

			// Volumes via disks: even computers stop after the first disk, odd computers get 3
			int diskCount = 0;
			// The second half of the condition turns false at j == 1 only for even i. Six
			// computers therefore take 3×1 + 3×3 = 12 volumes from subsystem0Volume1V.
			for (int j = 0; j < 3 && (i%2!=0 || j!=1); j++) {
				// Each pass takes the next unused volume, so no volume is shared between disks.
				GraphVolume.ID volumeID = (GraphVolume.ID)(((GraphVolume)subsystem0Volume1V.get(subsystem0Volume1Count++)).getEntityID());

				String diskIDStr = "disk"+generateDiskID();
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
				disk.setDisplayName("disk"+diskCount);
				// Adapter 3 marks the FC-attached disks and adapter 4 the internal SCSI ones. The
				// target ID follows j within each adapter.
				disk.setAdapterID(new Integer(3));
				disk.setBusID(new Integer(0));
				disk.setTargetID(new Integer(j));
				disk.setLunID(new Integer(0));
				if (i==2 || i==3) disk.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(disk);
				diskCount++;

				// 1st controller to disk
				GraphController.ID controllerID = controllerID1;
				GraphController2Disk controller2disk = new GraphController2Disk(controllerID.getID()+"+"+diskID.getID());
				controller2disk.setControllerID(controllerID);
				controller2disk.setDiskID(diskID);
				put(controller2disk);

				// The disk is attached to both FC ports of the first controller, giving one
				// disk-to-port link per path.
				java.util.Vector fcportIDV = (java.util.Vector)fcportIDVH.get(controllerID);
				for (int k = 0; k < fcportIDV.size(); k++) {
					GraphFCPort.ID fcportID = (GraphFCPort.ID)fcportIDV.elementAt(k);
					// disk to fcport(s)
					GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID()+"+"+fcportID.getID());
					disk2fcport.setDiskID(diskID);
					disk2fcport.setFCPortID(fcportID);
					disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(disk2fcport);
				}

				// volume to disk
				GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID()+"+"+diskID.getID());
				volume2disk.setVolumeID(volumeID);
				volume2disk.setDiskID(diskID);
				// The volume-side links follow the computer's missing state, while the
				// disk-to-port and computer-to-disk links always stay normal.
				if (i==2 || i==3) volume2disk.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(volume2disk);

				// computer to disk
				GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID()+"+"+diskID.getID());
				computer2disk.setComputerID(computerID);
				computer2disk.setDiskID(diskID);
				computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2disk);

				// computer to volume
				GraphComputer2Volume computer2volume = new GraphComputer2Volume(computerID.getID()+"+"+volumeID.getID());
				computer2volume.setComputerID(computerID);
				computer2volume.setVolumeID(volumeID);
				if (i==2 || i==3) computer2volume.setHealthStatus(GraphModelConstant.STATUS_MISSING);
				else computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2volume);

				// There is a datapath for each disk-volume pair
				generateDataPath(diskID, volumeID);
			}

			// create disks not configured as volumes for the computer
			for (int j = 0; j < 2; j++) {
				String diskIDStr = "disk"+generateDiskID();
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID)disk.getEntityID();
				disk.setDisplayName("disk"+diskCount);
				disk.setAdapterID(new Integer(4));
				disk.setBusID(new Integer(0));
				disk.setTargetID(new Integer(j));
				disk.setLunID(new Integer(0));
				disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				disk.setVendor("Hitachi");
				disk.setModel("Ultra320");
				disk.setCapacity(new Long(603979776L));
				put(disk);
				diskCount++;

				// SCSI controller to disk
				GraphController.ID controllerID = controllerID2;
				GraphController2Disk controller2disk = new GraphController2Disk(controllerID.getID()+"+"+diskID.getID());
				controller2disk.setControllerID(controllerID);
				controller2disk.setDiskID(diskID);
				put(controller2disk);

				// computer to disk
				GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID()+"+"+diskID.getID());
				computer2disk.setComputerID(computerID);
				computer2disk.setDiskID(diskID);
				computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2disk);
			}
		}
	}

    /*
     * A GraphModel filled with a fixed sample topology of fabrics, switches, computers, HBAs,
     * controllers, FC ports and the links between them.
     */
    /**
     * Builds a group of computers attached to fabric1 and sw2, each with two
     * HBAs, controllers and FC ports, and the links between them.
     */
    private void generateComputerGroup2() {
        //computer
        for(int i=0; i<40; i++) {
            String computerIDStr = "computer"+generateComputerID();
            GraphComputer computer = new GraphComputer(computerIDStr);
            GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID();
           
            computer.setDisplayName("ace"+i);
            computer.setOperationalStatus(new Integer(0));
            // With 40 computers, indexes 0 to 29 give 30 RedHat hosts in NORMAL health and 30 to
            // 39 give 10 WinXP hosts in WARNING.
            if(i<30) {
                computer.setOSType("RedHat");
                computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            }
            else {
                computer.setOSType("WinXP");
                computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
            }
            computer.setOSVersion("sp2");
            computer.setHostname("ace"+i+".lab.example");
            // i never exceeds 39, so the last octet stays within 0 to 255.
            computer.setIPAddress("203.0.113."+i);
            computer.setGUID("tivoli-ace-"+i);
            computer.setAgentsInstalled("{data}");
            computer.setUDP1("G1-123");
            computer.setUDP2("Tester");
            computer.setIsHypervisor(Boolean.FALSE);
            computer.setIsVirtual(Boolean.FALSE);
            
            Vector fabricIDV = new Vector();
        
            this.put(computer);
            computerGroup2V.add(computer);
            
            //connect with fabric1
            GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric1.getEntityID().getID()+"+"+computerID.getID());
            fabric_computer.setFabricID(this.fabric1ID);
            fabric_computer.setComputerID(computerID);
            fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);            
            this.put(fabric_computer);      
            fabricIDV.add(this.fabric1ID);
            
            //connect with sw2
            GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw2ID.getID()+"+"+computerID.getID());
            sw_computer.setSwitchID(sw2ID);
            sw_computer.setComputerID(computerID);
            sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);            
            this.put(sw_computer);
            
            //computer - hba
            Hashtable fcportIDVH = new Hashtable();
            GraphController.ID controllerID1 = null;
            {
                String hbawwn = generateWWN();
                GraphHBA hba = new GraphHBA(hbawwn);
                GraphHBA.ID hbaID = (GraphHBA.ID)hba.getEntityID();
                
                hba.setDisplayName(hbawwn);
                hba.setWWN(hbawwn);
                hba.setVendor("QLogic");
                // Both HBAs of one computer get the same serial "HBA"+i. Only their WWNs tell them
                // apart.
                hba.setSerialNumber("HBA"+i);
                hba.setModel("QLA2300");
                hba.setFirmwareVersion("firmware 123");
                hba.setDriverName("driver name abc");
                hba.setDriverVersion("driver 1.3");
                hba.setAPIVersion("api 1.2");
                hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

                this.put(hba); 
               
                //connect computer with hba
                GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID()+"+"+hbaID.getID());
                computer_hba.setComputerID(computerID);
                computer_hba.setHBAID(hbaID);
                computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                this.put(computer_hba);
         
                {
                    //controller
                    String controllerWWN = generateWWN();
                    GraphController controller = new GraphController(controllerWWN);
                    GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
                    controllerID1 = controllerID;
                    
                    controller.setDisplayName(controllerWWN);
                    controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
  
                    this.put(controller);
                    
                    //connect controller with computer
                    GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
                    computer_controller.setComputerID(computerID);
                    computer_controller.setControllerID(controllerID);
                    this.put(computer_controller);             
                
                    Vector fcportIDV = new Vector();
                    // Maps each controller's ID to the port IDs created under it.
                    fcportIDVH.put(controllerID, fcportIDV);
                    {
                        String wwn = generateWWN();
                        GraphFCPort fcport = new GraphFCPort(wwn);
                        GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                        
                        fcport.setDisplayName(wwn);
                        fcport.setName(wwn);
                        fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

                        this.put(fcport);   
                        fcportIDV.add(fcportID);  
                        
                        //connect with sw2 fcport
                        GraphSwitch.ID swID = sw2ID;
                        // Each computer's first HBA port takes the next unused port of sw2 in list
                        // order. One call uses 40 ports, and the counter is a field, so sw2FCPortV
                        // must hold at least sw2FCPortCount + 40 entries or get() throws
                        // ArrayIndexOutOfBoundsException.
                        GraphFCPort.ID swPortID = (GraphFCPort.ID)((GraphFCPort)this.sw2FCPortV.get(this.sw2FCPortCount)).getEntityID();
                        
                        // Advance only after the port is read, so no sw2 port is cabled to two
                        // computers.
                        this.sw2FCPortCount++;
                        
                        GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());
                        GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID)fcport2fcport.getEntityID();
                        fcport2fcport.setFCPort1ID(swPortID);
                        fcport2fcport.setFCPort2ID(fcportID);
                        fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(fcport2fcport);
                        
                        //initiator (computer) -> fcport -> swport -> (switch)
                        GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
                        // E.g. port P cabled to switch port S gives "hop(P->S)".
                        hop.setDisplayName("hop("+fcportID.getID()+"->"+swPortID.getID()+")");
                        // Copied from the link just built, so the hop shows the link's health
                        // (NORMAL here).
                        hop.setHealthStatus(fcport2fcport.getHealthStatus());
                        hop.setFromParentID(computerID);
                        hop.setFromEntityID(fcportID);
                        hop.setLinkID(fcport2fcportID);
                        // The hop runs from computer port to switch port, so the parents are the
                        // computer and sw2.
                        hop.setToParentID(swID);
                        hop.setToEntityID(swPortID);
                        // Only the first HBA's port is recorded as an initiator hop, keyed by that
                        // port's ID. The second HBA's port gets no switch link and no hop.
                        this.initiatorHopH.put(fcportID, hop);
                    }

                    //connect controller with fcport
                    //connect hba with fcport
                    //connect computer with fcport
                    for(int k=0; k<fcportIDV.size(); k++) {
                        GraphFCPort.ID fcportID1 = (GraphFCPort.ID)fcportIDV.elementAt(k);
                        
                        GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID()+"+"+fcportID1.getID());
                        controller2fcport.setControllerID(controllerID);
                        controller2fcport.setFCPortID(fcportID1);                             
                        this.put(controller2fcport);  
                        
                        GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID1.getID());
                        computer_fcport.setComputerID(computerID);
                        computer_fcport.setFCPortID(fcportID1);
                        computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(computer_fcport);
                        
                        GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID1.getID());
                        hba_fcport.setHBAID(hbaID);
                        hba_fcport.setFCPortID(fcportID1);
                        hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(hba_fcport);
                    }
                }
            }
            {
                //computer - hba
                GraphController.ID controllerID2 = null;
                // The second HBA repeats the first one's setup: its own controller and a single FC
                // port.
                String hbawwn = generateWWN();
                GraphHBA hba = new GraphHBA(hbawwn);
                GraphHBA.ID hbaID = (GraphHBA.ID)hba.getEntityID();
                
                hba.setDisplayName(hbawwn);
                hba.setWWN(hbawwn);
                hba.setVendor("QLogic");
                hba.setSerialNumber("HBA"+i);
                hba.setModel("QLA2300");
                hba.setFirmwareVersion("firmware 123");
                hba.setDriverName("driver name abc");
                hba.setDriverVersion("driver 1.3");
                hba.setAPIVersion("api 1.2");
                hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

                this.put(hba); 
               
                //connect computer with hba
                GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID()+"+"+hbaID.getID());
                computer_hba.setComputerID(computerID);
                computer_hba.setHBAID(hbaID);
                computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                this.put(computer_hba);
            
                {
                    //controller
                    String controllerWWN = generateWWN();
                    GraphController controller = new GraphController(controllerWWN);
                    GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
                    controllerID2 = controllerID;
                    
                    controller.setDisplayName(controllerWWN);
                    controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
  
                    this.put(controller);
                    
                    //connect controller with computer
                    GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
                    computer_controller.setComputerID(computerID);
                    computer_controller.setControllerID(controllerID);
                    this.put(computer_controller);
                
                    Vector fcportIDV = new Vector();
                    fcportIDVH.put(controllerID, fcportIDV);
                    {
                        // This port stays unlinked to any switch, so no hop or GraphFCPort2FCPort
                        // is created for it.
                        String wwn = generateWWN();
                        GraphFCPort fcport = new GraphFCPort(wwn);
                        GraphFCPort.ID fcportID = (GraphFCPort.ID)fcport.getEntityID();
                        
                        fcport.setDisplayName(wwn);
                        fcport.setName(wwn);
                        fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

                        this.put(fcport);   
                        fcportIDV.add(fcportID);  
                    }

                    //connect controller with fcport
                    //connect hba with fcport
                    //connect computer with fcport
                    for(int k=0; k<fcportIDV.size(); k++) {
                        GraphFCPort.ID fcportID1 = (GraphFCPort.ID)fcportIDV.elementAt(k);
                        
                        GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID()+"+"+fcportID1.getID());
                        controller2fcport.setControllerID(controllerID);
                        controller2fcport.setFCPortID(fcportID1);                             
                        this.put(controller2fcport);  
                        
                        GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID1.getID());
                        computer_fcport.setComputerID(computerID);
                        computer_fcport.setFCPortID(fcportID1);
                        computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(computer_fcport);
                        
                        GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID1.getID());
                        hba_fcport.setHBAID(hbaID);
                        hba_fcport.setFCPortID(fcportID1);
                        hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
                        this.put(hba_fcport);
                    }  
                }
            }
        }
        
    }

	/*
	 * Test topology model. Its fabric, switch, switch-port and volume fields must be filled before
	 * generateComputerGroup3 runs, because that method only reads them.
	 */
	
	/**
	 * Adds 7 computers. Each gets one HBA, two controllers with one FC port each (the first cabled
	 * to sw1, the second to sw2) and two disks backed by volumes from both subsystems. The shared
	 * counters advance on every call, so repeated calls use the next ports and volumes and run out
	 * after the vectors are used up.
	 */
	private void generateComputerGroup3() {
		for (int i = 0; i < 7; i++) {

			String computerIDStr = "computer" + generateComputerID();
			GraphComputer computer = new GraphComputer(computerIDStr);
			GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
			computer.setDisplayName("blade" + i + ".lab.example");
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType( "Windows2000");
			computer.setOSVersion( "Adv4");
			// Health pattern: computers 2 and 5 are critical, 4 is warning, and the rest are
			// normal. The sw1 switch link and the sw1 port link use the same pattern.
			if ((i == 2) || (i == 5))
				computer.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else if (i == 4)
				computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else 
				computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			computer.setHostname( "blade" + i + ".lab.example");
			computer.setIPAddress( "203.0.113." + i);
			computer.setGUID( "tivoli-blade-"+i);
			computer.setAgentsInstalled("{data}");
			computer.setUDP1("B3-251");
			computer.setUDP2("Dana");
			if (i == 0)
				computer.setUDP3("Two Fabrics");
			else if (i == 2)
				computer.setUDP3("Broken Switch FCPort");
			else if (i == 4)
				computer.setUDP3("Slow Switch FCPort");
			else if (i == 5)
				computer.setUDP3("Bad HBA");
			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.FALSE);
			Vector fabricIDV = new Vector();

				put(computer);
				computerGroup3V.add(computer);
	
					// Link IDs join the two end IDs with "+". For example, ends "f0" and
					// "computer3" give "f0+computer3", so the same pair always gives the same ID.
					GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0ID.getID()+"+"+computerID.getID());
					fabric_computer.setFabricID(fabric0ID);
					fabric_computer.setComputerID(computerID);
					fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(fabric_computer);
					fabricIDV.add(fabric0ID);
			
					fabric_computer = new GraphFabric2Computer(fabric1.getEntityID().getID()+"+"+computerID.getID());
					fabric_computer.setFabricID(fabric1ID);
					fabric_computer.setComputerID(computerID);
					fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(fabric_computer);
					fabricIDV.add(fabric1ID);

					GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw1ID.getID()+"+"+computerID.getID());
					sw_computer.setSwitchID(sw1ID);
					sw_computer.setComputerID(computerID);
					if ((i == 2) || (i == 5))
						sw_computer.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
					else if (i == 4)
						sw_computer.setHealthStatus(GraphModelConstant.STATUS_WARNING);
					else 
					sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(sw_computer);

					sw_computer = new GraphSwitch2Computer(sw2ID.getID()+"+"+computerID.getID());
					sw_computer.setSwitchID(sw2ID);
					sw_computer.setComputerID(computerID);
					sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(sw_computer);
			
			Hashtable fcportIDVH = new Hashtable();			
			String hbawwn = generateWWN();
			GraphHBA hba = new GraphHBA(hbawwn);
			GraphHBA.ID hbaID = (GraphHBA.ID) hba.getEntityID();
			hba.setDisplayName(hbawwn);
			hba.setWWN(hbawwn);
			hba.setSerialNumber("HBA" + i);
			hba.setModel("QLA2302");
			if (i == 5)
				hba.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else
				hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(hba);

			GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID()+"+"+hbaID.getID());
			computer_hba.setComputerID(computerID);
			computer_hba.setHBAID(hbaID);
			computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(computer_hba);

			// These keep the two controllers apart. Only controllerID1 is used when disks are
			// attached below.
			GraphController.ID controllerID1 = null;
			GraphController.ID controllerID2 = null;

			
			String controllerWWN = generateWWN();
			GraphController controller = new GraphController(controllerWWN);
			GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
			controller.setDisplayName(controllerWWN);
			controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(controller);
			controllerID1 = controllerID;

			GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID()+"+"+controllerID.getID());
			computer_controller.setComputerID(computerID);
			computer_controller.setControllerID(controllerID);
			put(computer_controller);

			Vector fcportIDV = new Vector();
			// Keyed by controller ID so the disk loop can find the ports behind a controller.
			fcportIDVH.put(controllerID, fcportIDV);
			
			String wwn = generateWWN();
			GraphFCPort fcport = new GraphFCPort(wwn);
			GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
			fcport.setDisplayName(wwn);
			fcport.setName(wwn);

			
			if (i == 5)
				fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else
				fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport);
			fcportIDV.add(fcportID);

			GraphSwitch.ID swID = sw1ID;
			// Takes the next free sw1 port, then advances the counter so no two computers share a
			// switch port.
			GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort)sw1FCPortV.get(sw1FCPortCount)).getEntityID();
			sw1FCPortCount++;

			GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID()+"+"+fcportID.getID());				
			GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();							
			fcport2fcport.setFCPort1ID(swPortID);
			fcport2fcport.setFCPort2ID(fcportID);

			
			// Computer 2 is broken and computer 4 is slow only on the sw1 side. This matches their
			// UDP3 labels.
			if ((i == 2) || (i == 5))
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else if (i == 4)
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_WARNING);
			else
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport2fcport);
			
			// The hop reuses the link's ID string, so there is exactly one hop per port-to-port
			// link.
			GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
			hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");
			// Copies the link's health, so the status must be set above before this line runs.
			hop.setHealthStatus(fcport2fcport.getHealthStatus());
			hop.setFromParentID(computerID);
			hop.setFromEntityID(fcportID);
			hop.setLinkID(fcport2fcportID);
			hop.setToParentID(swID);
			hop.setToEntityID(swPortID);
			initiatorHopH.put(fcportID, hop);

			// The vector holds one port here. The loop still creates controller, computer and HBA
			// links for every port listed under this controller.
			for (int k = 0; k < fcportIDV.size(); k++) {
				GraphFCPort.ID fcportID1 = (GraphFCPort.ID) fcportIDV.elementAt(k);

				GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID()+"+"+fcportID1.getID());					
				controller2fcport.setControllerID(controllerID);
				controller2fcport.setFCPortID(fcportID1);
				put(controller2fcport);

				GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID1.getID());
				computer_fcport.setComputerID(computerID);
				computer_fcport.setFCPortID(fcportID1);
				computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer_fcport);

				GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID1.getID());
				hba_fcport.setHBAID(hbaID);
				hba_fcport.setFCPortID(fcportID1);
				hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(hba_fcport);
				
			}


			
			String controllerWWN1 = generateWWN();
			GraphController controller1 = new GraphController(controllerWWN1);
			GraphController.ID controllerID3 = (GraphController.ID) controller1.getEntityID();
			controller1.setDisplayName(controllerWWN1);
			controller1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(controller1);
			controllerID2 = controllerID3;

			GraphComputer2Controller computer_controller1 = new GraphComputer2Controller(computerID.getID()+"+"+controllerID3.getID());
			computer_controller1.setComputerID(computerID);
			computer_controller1.setControllerID(controllerID3);
			put(computer_controller1);
			

			Vector fcportIDV1 = new Vector();
			fcportIDVH.put(controllerID3, fcportIDV1);
							
			String wwn1 = generateWWN();
			GraphFCPort fcport1 = new GraphFCPort(wwn1);
			GraphFCPort.ID fcportID1 = (GraphFCPort.ID) fcport1.getEntityID();
			fcport1.setDisplayName(wwn1);
			fcport1.setName(wwn1);
			if (i == 5)
				fcport1.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else
				fcport1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(fcport1);
			fcportIDV1.add(fcportID1);


			GraphSwitch.ID swID1 = sw2ID;
			// Same scheme as sw1, using the sw2 port list and its own counter.
			GraphFCPort.ID swPortID1 = (GraphFCPort.ID) ((GraphFCPort)sw2FCPortV.get(sw2FCPortCount)).getEntityID();
			sw2FCPortCount++;

			GraphFCPort2FCPort fcport2fcport1 = new GraphFCPort2FCPort(swPortID1.getID()+"+"+fcportID1.getID());				
			GraphFCPort2FCPort.ID fcport2fcportID1 = (GraphFCPort2FCPort.ID) fcport2fcport1.getEntityID();							
			fcport2fcport1.setFCPort1ID(swPortID1);
			fcport2fcport1.setFCPort2ID(fcportID1);
			
			// On the sw2 side only computer 5 is degraded, so computers 2 and 4 keep one normal
			// path.
			if (i == 5)
				fcport2fcport1.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
			else
				fcport2fcport1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);

			put(fcport2fcport1);
			
			GraphDataPathHop hop1 = new GraphDataPathHop(fcport2fcportID1.getID().toString());
			hop1.setDisplayName("hop(" + fcportID1.getID() + "->" + swPortID1.getID() + ")");
			hop1.setHealthStatus(fcport2fcport1.getHealthStatus());
			hop1.setFromParentID(computerID);
			hop1.setFromEntityID(fcportID1);
			hop1.setLinkID(fcport2fcportID1);
			hop1.setToParentID(swID1);
			hop1.setToEntityID(swPortID1);
			initiatorHopH.put(fcportID1, hop1);

			for (int k = 0; k < fcportIDV1.size(); k++) {
				GraphFCPort.ID fcportID2 = (GraphFCPort.ID) fcportIDV1.elementAt(k);

				GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID3.getID()+"+"+fcportID2.getID());					
				controller2fcport.setControllerID(controllerID3);
				controller2fcport.setFCPortID(fcportID2);
				put(controller2fcport);

				GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID()+"+"+fcportID2.getID());
				computer_fcport.setComputerID(computerID);
				computer_fcport.setFCPortID(fcportID2);
				computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer_fcport);

				GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID()+"+"+fcportID2.getID());
				hba_fcport.setHBAID(hbaID);
				hba_fcport.setFCPortID(fcportID2);
				hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(hba_fcport);								
			}
								

			// j = 0 takes the next volume from subsystem 1, and j = 1 takes the next from
			// subsystem 2.
			for (int j = 0; j < 2; j++) {
				GraphVolume.ID volumeID = null;
				if (j == 0) {
					volumeID = (GraphVolume.ID) ((GraphVolume)subsystem1Volume0V.get(subsystem1Volume0Count)).getEntityID();
					subsystem1Volume0Count++;
				} else {
					volumeID = (GraphVolume.ID) ((GraphVolume)subsystem2Volume0V.get(subsystem2Volume0Count)).getEntityID();
					subsystem2Volume0Count++;
				}


				String diskIDStr = "disk" + generateDiskID();
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
				disk.setDisplayName("disk" + String.valueOf(j));

				// Both disks share adapter 4, bus 2 and target 0, and differ only by LUN (0 and
				// 1).
				disk.setAdapterID(new Integer(4));
				disk.setBusID(new Integer(2));
				disk.setTargetID(new Integer(0));
				disk.setLunID(new Integer(j));

				if (i == 5)
					disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
				else
					disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(disk);

				GraphController.ID controllerID4 = controllerID1;
				GraphController2Disk controller2disk = new GraphController2Disk(controllerID4.getID()+"+"+diskID.getID());
				controller2disk.setControllerID(controllerID4);
				controller2disk.setDiskID(diskID);
				put(controller2disk);

				// The lookup uses controllerID1, so disk-to-port links reach only the sw1-side
				// port. The vector is never null because it was put into fcportIDVH above.
				Vector fcportIDV2 = (Vector)fcportIDVH.get(controllerID4);
				for (int k = 0; k < fcportIDV2.size(); k++) {
					GraphFCPort.ID fcportID2 = (GraphFCPort.ID) fcportIDV2.elementAt(k);

					GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID()+"+"+fcportID2.getID());
					disk2fcport.setDiskID(diskID);
					disk2fcport.setFCPortID(fcportID2);
					disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(disk2fcport);
				}
					

				GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID()+"+"+diskID.getID());
				volume2disk.setVolumeID(volumeID);
				volume2disk.setDiskID(diskID);
				if (i == 5)
					volume2disk.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
				else
					volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(volume2disk);
				
				

				GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID()+"+"+diskID.getID());
				computer2disk.setComputerID(computerID);
				computer2disk.setDiskID(diskID);
				computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2disk);

				GraphComputer2Volume computer2volume = new GraphComputer2Volume(computerID.getID()+"+"+volumeID.getID());
				computer2volume.setComputerID(computerID);
				computer2volume.setVolumeID(volumeID);
				if (i == 5)
					computer2volume.setHealthStatus(GraphModelConstant.STATUS_CRITICAL);
				else
					computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer2volume);

				// Called last, once the disk, volume and their links have been put into the model.
				generateDataPath(diskID, volumeID);			
			}				
		}
	}

  /*
   * Sample topology model built in memory. The vectors below are pools that the generators draw from
   * in order. Each pool has a count field that marks its next unused element, and the counts are
   * fields so later draws keep advancing instead of starting again at zero.
   */
  /**
   * Generate new hostnames sugar0, sugar1. Connect them to new HBAs.
   */
  private void generateComputerGroup4() {
    // Each pass builds one computer with two fabric links, two switch links and two HBAs, each HBA
    // with one controller and two FC ports. It also builds 14 disks, 12 logical volumes, one LVM,
    // 4 filesystems, and 2 database groups of 2 databases, each database with 2 tablespaces. The
    // counters declared inside this loop restart at zero for each computer. Child IDs are prefixed
    // with the computer ID, which keeps them distinct between the two passes.
    for (int i = 0; i < 2; i++) {

      String computerIDStr = "computer" + generateComputerID();
      GraphComputer computer = new GraphComputer(computerIDStr); 
      GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
      computer.setDisplayName("sugar" + i);
      computer.setOperationalStatus(new Integer(0));
      computer.setOSType("Windows2000");
      computer.setOSVersion("Adv4");
      computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      computer.setHostname("sugar" + i);
      computer.setIPAddress("203.0.113." + i);
      computer.setGUID("tivoli-superman-" + i);
      computer.setAgentsInstalled("{data,fabric}");
      computer.setUDP1("B3-251");
      computer.setUDP2("Robin");
      computer.setIsHypervisor(Boolean.FALSE);
      computer.setIsVirtual(Boolean.FALSE);


      Vector fabricIDV = new Vector();

      put(computer); 

      computerGroup4V.add(computer);

      GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0ID.getID() + "+" + computerID.getID());  
      fabric_computer.setFabricID(fabric0ID);
      fabric_computer.setComputerID(computerID);
      fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
      put(fabric_computer);
      fabricIDV.add(fabric0ID);

      fabric_computer = new GraphFabric2Computer(fabric1.getEntityID().getID() + "+" + computerID.getID());  
      fabric_computer.setFabricID(fabric1ID);
      fabric_computer.setComputerID(computerID);
      fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
      put(fabric_computer);
      fabricIDV.add(fabric1ID);


      GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw1ID.getID() + "+" + computerID.getID()); 
      sw_computer.setSwitchID(sw1ID);
      sw_computer.setComputerID(computerID); 
      sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
      put(sw_computer);


      sw_computer = new GraphSwitch2Computer(sw2ID.getID() + "+" + computerID.getID()); 
      sw_computer.setSwitchID(sw2ID);
      sw_computer.setComputerID(computerID); 
      sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
      put(sw_computer);

      // Maps each controller ID to the vector of its FC port IDs, so the disk loop can link a disk
      // to every port of its controller. The same ID objects are used both to store and to look
      // up.
      Hashtable fcportIDVH = new Hashtable();
      // Declared outside the two blocks below so the disk loop can still reach the controllers
      // created inside them.
      GraphController.ID controllerID1 = null;
      GraphController.ID controllerID2 = null; 

      String hbawwn = generateWWN();
      GraphHBA hba = new GraphHBA(hbawwn); 
      GraphHBA.ID hbaID = (GraphHBA.ID) hba.getEntityID();
      hba.setDisplayName(hbawwn);
      hba.setWWN(hbawwn);
      hba.setSerialNumber("HBA0");
      hba.setModel("QLA2302");
      hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(hba);


      GraphComputer2HBA computer_hba = new GraphComputer2HBA(computerID.getID() + "+" + hbaID.getID()); 
      computer_hba.setComputerID(computerID);
      computer_hba.setHBAID(hbaID); 
      computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
      put(computer_hba);


      {
        String controllerWWN = generateWWN();
        GraphController controller = new GraphController(controllerWWN);
        GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
        controller.setDisplayName(controllerWWN);
        controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(controller); 
        controllerID1 = controllerID;

        GraphComputer2Controller computer_controller = new GraphComputer2Controller(computerID.getID() + "+" + controllerID.getID());  
        computer_controller.setComputerID(computerID);
        computer_controller.setControllerID(controllerID); 
        put(computer_controller);


        Vector fcportIDV = new Vector();
        fcportIDVH.put(controllerID, fcportIDV);
        for (int j = 0; j < 2; j++) {
          String wwn = generateWWN();
          GraphFCPort fcport = new GraphFCPort(wwn);
          GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
          fcport.setDisplayName(wwn); 
          fcport.setName(wwn);
          fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(fcport);  
          fcportIDV.add(fcportID);


          // The first HBA's ports are cabled to sw1 and the second HBA's ports to sw2, so each
          // computer reaches each switch through a separate HBA.
          GraphSwitch.ID swID = sw1ID;
          // Takes the next unused sw1 port. The cursor is a field, so sugar0 gets the port at the
          // entry count and the one after it, and sugar1 gets the next two.
          GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw1FCPortV.get(sw1FCPortCount)).getEntityID();
          sw1FCPortCount++;

          // The link ID is the switch port ID, "+", then the host port ID. FCPort1 is the switch
          // side and FCPort2 is the host side.
          GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID()); 
          GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();
          fcport2fcport.setFCPort1ID(swPortID);
          fcport2fcport.setFCPort2ID(fcportID); 
          fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(fcport2fcport);


          // The hop reuses the link's ID string and copies the link's health, so the two stay
          // matched. Its direction runs from the host port (parent: the computer) to the switch
          // port (parent: the switch), which is the reverse of the link's FCPort1/FCPort2 order.
          GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
          hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");    
          hop.setHealthStatus(fcport2fcport.getHealthStatus());  
          hop.setFromParentID(computerID);
          hop.setFromEntityID(fcportID); 
          hop.setLinkID(fcport2fcportID);
          hop.setToParentID(swID); 
          hop.setToEntityID(swPortID);
          initiatorHopH.put(fcportID, hop);
        }

        // Runs after all of this controller's ports exist. Each port gets a controller, a computer
        // and an HBA relation.
        for (int k = 0; k < fcportIDV.size(); k++) {
          GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV.elementAt(k);

          {
            GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID() + "+" + fcportID.getID());
            controller2fcport.setControllerID(controllerID);
            controller2fcport.setFCPortID(fcportID);  
            put(controller2fcport);
          }


          {
            GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID() + "+" + fcportID.getID());
            computer_fcport.setComputerID(computerID); 
            computer_fcport.setFCPortID(fcportID);                 
            computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(computer_fcport);
          }


          {
            GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID() + "+" + fcportID.getID());
            hba_fcport.setHBAID(hbaID);
            hba_fcport.setFCPortID(fcportID); 
            hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(hba_fcport);
          }


        }

      }

      { 
        // Same layout as the block above, but for the second HBA. It uses a new controller, and
        // its ports draw from sw2FCPortV.
        String hbawwn1 = generateWWN();
        GraphHBA hba1 = new GraphHBA(hbawwn1); 
        GraphHBA.ID hbaID1 = (GraphHBA.ID) hba1.getEntityID();
        hba1.setDisplayName(hbawwn1);
        hba1.setWWN(hbawwn1);
        hba1.setSerialNumber("HBA1");
        hba1.setModel("QLA2302");
        hba1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(hba1);


        GraphComputer2HBA computer_hba1 = new GraphComputer2HBA(computerID.getID() + "+" + hbaID1.getID()); 
        computer_hba1.setComputerID(computerID);
        computer_hba1.setHBAID(hbaID1); 
        computer_hba1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(computer_hba1);


        String controllerWWN1 = generateWWN();
        GraphController controller1 = new GraphController(controllerWWN1);
        GraphController.ID controllerID3 = (GraphController.ID) controller1.getEntityID();
        controller1.setDisplayName(controllerWWN1);
        controller1.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(controller1); 
        controllerID2 = controllerID3;

        GraphComputer2Controller computer_controller1 = new GraphComputer2Controller(computerID.getID() + "+" + controllerID3.getID());  
        computer_controller1.setComputerID(computerID);
        computer_controller1.setControllerID(controllerID3); 
        put(computer_controller1);

        Vector fcportIDV1 = new Vector();
        fcportIDVH.put(controllerID3, fcportIDV1);

        for (int j = 0; j < 2; j++) {
          String wwn = generateWWN();
          GraphFCPort fcport = new GraphFCPort(wwn);
          GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
          fcport.setDisplayName(wwn);
          fcport.setName(wwn);
          fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(fcport);  
          fcportIDV1.add(fcportID);


          GraphSwitch.ID swID = sw2ID;
          GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw2FCPortV.get(sw2FCPortCount)).getEntityID();
          sw2FCPortCount++;

          GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID()); 
          GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();
          fcport2fcport.setFCPort1ID(swPortID);
          fcport2fcport.setFCPort2ID(fcportID); 
          fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(fcport2fcport);


          GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
          hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");    
          hop.setHealthStatus(fcport2fcport.getHealthStatus());  
          hop.setFromParentID(computerID);
          hop.setFromEntityID(fcportID); 
          hop.setLinkID(fcport2fcportID);
          hop.setToParentID(swID); 
          hop.setToEntityID(swPortID);
          initiatorHopH.put(fcportID, hop);
        }

        for (int k = 0; k < fcportIDV1.size(); k++) {
          GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV1.elementAt(k);

          {
            GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID3.getID() + "+" + fcportID.getID());
            controller2fcport.setControllerID(controllerID3);
            controller2fcport.setFCPortID(fcportID);  
            put(controller2fcport);
          }


          {
            GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID() + "+" + fcportID.getID());
            computer_fcport.setComputerID(computerID); 
            computer_fcport.setFCPortID(fcportID);                 
            computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(computer_fcport);
          }


          {
            GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID1.getID() + "+" + fcportID.getID());
            hba_fcport.setHBAID(hbaID1);
            hba_fcport.setFCPortID(fcportID); 
            hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(hba_fcport);
          }


        }
      }


      // Disk j takes its volume by range: j 0-1 from subsystem0Volume1V, 2-3 from svc0Volume0V,
      // and 4-13 from subsystem2Volume0V.
      Vector diskV = new Vector();
      for (int j = 0; j < 14; j++) { 
        GraphVolume.ID volumeID = null;
        if (j < 2) {
          volumeID = (GraphVolume.ID) ((GraphVolume) subsystem0Volume1V.get(subsystem0Volume1Count)).getEntityID();
          subsystem0Volume1Count++;
        }
        else if (j < 4) {
          volumeID = (GraphVolume.ID) ((GraphVolume) svc0Volume0V.get(svc0Volume0Count)).getEntityID();
          svc0Volume0Count++;
        }
        else {
          volumeID = (GraphVolume.ID) ((GraphVolume) subsystem2Volume0V.get(subsystem2Volume0Count)).getEntityID();
          subsystem2Volume0Count++;
        }

        String diskIDStr = "disk" + generateDiskID();
        GraphDisk disk = new GraphDisk(diskIDStr);
        GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
        disk.setDisplayName("disk-" + j);
        disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(disk); 
        diskV.add(disk);

        // Disks 0-3 sit behind the first controller on adapter 0, and disks 4-13 behind the second
        // controller on adapter 1. The target ID equals j, so targets are 0-3 on adapter 0 and
        // 4-13 on adapter 1. The LUN is always 0.
        if (j < 4) {
          disk.setAdapterID(new Integer(0));
          disk.setBusID(new Integer(0));
          disk.setTargetID(new Integer(j));
          disk.setLunID(new Integer(0));
          GraphController.ID controllerID = controllerID1;
          GraphController2Disk controller2disk = new GraphController2Disk(controllerID.getID() + "+" + diskID.getID());
          controller2disk.setControllerID(controllerID);
          controller2disk.setDiskID(diskID);
          put(controller2disk); 

          // Every disk is linked to both FC ports of its controller, giving two disk-to-port
          // relations per disk.
          Vector fcportIDV = (Vector) fcportIDVH.get(controllerID);
          for (int k = 0; k < fcportIDV.size(); k++) {
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV.elementAt(k); 
            GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID() + "+" + fcportID.getID()); 
            disk2fcport.setDiskID(diskID);
            disk2fcport.setFCPortID(fcportID); 
            disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(disk2fcport);
          }
        }
        else {  
          disk.setAdapterID(new Integer(1));
          disk.setBusID(new Integer(0));
          disk.setTargetID(new Integer(j));
          disk.setLunID(new Integer(0));
          GraphController.ID controllerID = controllerID2;
          GraphController2Disk controller2disk = new GraphController2Disk(controllerID.getID() + "+" + diskID.getID());
          controller2disk.setControllerID(controllerID);
          controller2disk.setDiskID(diskID);
          put(controller2disk); 

          Vector fcportIDV = (Vector) fcportIDVH.get(controllerID);
          for (int k = 0; k < fcportIDV.size(); k++) {
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcportIDV.elementAt(k); 
            GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(diskID.getID() + "+" + fcportID.getID()); 
            disk2fcport.setDiskID(diskID);
            disk2fcport.setFCPortID(fcportID); 
            disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(disk2fcport);
          }
        }  



        GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID() + "+" + diskID.getID()); 
        volume2disk.setVolumeID(volumeID);
        volume2disk.setDiskID(diskID);
        volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
        put(volume2disk);


        GraphComputer2Disk computer2disk = new GraphComputer2Disk(computerID.getID() + "+" + diskID.getID());  
        computer2disk.setComputerID(computerID);
        computer2disk.setDiskID(diskID);
        computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
        put(computer2disk);


        GraphComputer2Volume computer2volume = new GraphComputer2Volume(computerID.getID() + "+" + volumeID.getID());  
        computer2volume.setComputerID(computerID);
        computer2volume.setVolumeID(volumeID);
        computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);  
        put(computer2volume);



        // By this point the disk is linked to its controller, its ports and its volume.
        // initiatorHopH also already holds hops for all four of this computer's ports.
        generateDataPath(diskID, volumeID);
      } 



      // The order of logicalVolumeV is the LV numbering. nextAvailableLV is the index of the next
      // LV not yet given to a filesystem or a tablespace.
      Vector logicalVolumeV = new Vector();
      int nextAvailableLV = 0;
      {
        // Disks 0-3 each get one LV (lv-0 to lv-3). These LVs are linked to the computer and the
        // disk, but not to lvm0.
        for (int j = 0; j < 4; j++) {
          GraphDisk.ID diskID = (GraphDisk.ID) ((GraphDisk) diskV.get(j)).getEntityID();


          // The LV number is the count so far, so names are unique within a computer. The ID
          // carries the computer ID prefix, which keeps it unique across computers.
          int lvCount = logicalVolumeV.size();
          GraphLogicalVolume logicalVolume = new GraphLogicalVolume(computerID.getID() + "-lv-" + lvCount);
          GraphLogicalVolume.ID logicalVolumeID = (GraphLogicalVolume.ID) logicalVolume.getEntityID();
          logicalVolume.setDisplayName("lv-" + lvCount);
          logicalVolume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(logicalVolume); 
          logicalVolumeV.add(logicalVolume);


          GraphComputer2LogicalVolume computer_logicalVolume = new GraphComputer2LogicalVolume(computerID.getID() + "+" + logicalVolumeID.getID());
          computer_logicalVolume.setComputerID(computerID);
          computer_logicalVolume.setLogicalVolumeID(logicalVolumeID);
          put(computer_logicalVolume);


          GraphLogicalVolume2Disk logicalVolume2disk = new GraphLogicalVolume2Disk(logicalVolumeID.getID() + "+" + diskID.getID());
          logicalVolume2disk.setLogicalVolumeID(logicalVolumeID);
          logicalVolume2disk.setDiskID(diskID);
          put(logicalVolume2disk);
        }

        // This ID has no separator between the computer ID and "lvm0", unlike the relation IDs
        // joined with "+".
        GraphLogicalVolumeManager lvm = new GraphLogicalVolumeManager(computerID.getID() + "lvm0");
        GraphLogicalVolumeManager.ID lvmID = (GraphLogicalVolumeManager.ID) lvm.getEntityID(); 
        lvm.setDisplayName("lvm0");
        lvm.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(lvm);


        GraphComputer2LogicalVolumeManager computer_lvm = new GraphComputer2LogicalVolumeManager(computerID.getID() + "+" + lvmID.getID());
        computer_lvm.setComputerID(computerID);
        computer_lvm.setLogicalVolumeManagerID(lvmID);
        put(computer_lvm);



        // lvm0 manages disks 4-13. Disks 4-5 get two LVs each (lv-4 to lv-7), disks 6-9 get one
        // each (lv-8 to lv-11), and disks 10-13 get none. That makes 12 LVs per computer.
        for (int j = 4; j < 14; j++) {
          GraphDisk.ID diskID = (GraphDisk.ID) ((GraphDisk) diskV.get(j)).getEntityID();


          GraphLogicalVolumeManager2Disk lvm2disk = new GraphLogicalVolumeManager2Disk(lvmID.getID() + "+" + diskID.getID());
          lvm2disk.setLogicalVolumeManagerID(lvmID);
          lvm2disk.setDiskID(diskID);
          put(lvm2disk);


          if (j < 10) {
            int z = 2;
            if (j >= 6) {
              z = 1;
            }
            for (int k = 0; k < z; k++) {

              int lvCount = logicalVolumeV.size();
              GraphLogicalVolume logicalVolume = new GraphLogicalVolume(computerID.getID() + "-lv-" + lvCount);
              GraphLogicalVolume.ID logicalVolumeID = (GraphLogicalVolume.ID) logicalVolume.getEntityID();
              logicalVolume.setDisplayName("lv-" + lvCount);
              logicalVolume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
              put(logicalVolume); 
              logicalVolumeV.add(logicalVolume);

              GraphComputer2LogicalVolume computer_logicalVolume = new GraphComputer2LogicalVolume(computerID.getID() + "+" + logicalVolumeID.getID());
              computer_logicalVolume.setComputerID(computerID);
              computer_logicalVolume.setLogicalVolumeID(logicalVolumeID);
              put(computer_logicalVolume);

              GraphLogicalVolume2Disk logicalVolume2disk = new GraphLogicalVolume2Disk(logicalVolumeID.getID() + "+" + diskID.getID());
              logicalVolume2disk.setLogicalVolumeID(logicalVolumeID);
              logicalVolume2disk.setDiskID(diskID);
              put(logicalVolume2disk);

              GraphLogicalVolumeManager2LogicalVolume lvm2logicalVolume = new GraphLogicalVolumeManager2LogicalVolume(lvmID.getID() + "+" + logicalVolumeID.getID());
              lvm2logicalVolume.setLogicalVolumeManagerID(lvmID);
              lvm2logicalVolume.setLogicalVolumeID(logicalVolumeID);
              put(lvm2logicalVolume);  

            }
          }
        }

      }

      int filesystemCount = 0;
      Vector filesystemV = new Vector();
      {
        // Filesystems fs0 to fs3 take lv-0 to lv-3 in order, which leaves nextAvailableLV at 4.
        for (int j = 0; j < 4; j++) {
          GraphLogicalVolume.ID logicalVolumeID = (GraphLogicalVolume.ID) ((GraphLogicalVolume) logicalVolumeV.get(nextAvailableLV)).getEntityID();
          nextAvailableLV++;

          GraphFilesystem filesystem = new GraphFilesystem(computerID.getID() + "fs" + filesystemCount);
          GraphFilesystem.ID filesystemID = (GraphFilesystem.ID) filesystem.getEntityID();
          filesystem.setDisplayName("fs" + filesystemCount);
          filesystem.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(filesystem);
          filesystemCount++;
          filesystemV.add(filesystem);


          GraphComputer2Filesystem computer_filesystem = new GraphComputer2Filesystem(computerID.getID() + "+" + filesystemID.getID());
          computer_filesystem.setComputerID(computerID);
          computer_filesystem.setFilesystemID(filesystemID);
          put(computer_filesystem);


          GraphFilesystem2LogicalVolume filesystem2logicalVolume = new GraphFilesystem2LogicalVolume(filesystemID.getID() + "+" + logicalVolumeID.getID());
          filesystem2logicalVolume.setFilesystemID(filesystemID);
          filesystem2logicalVolume.setLogicalVolumeID(logicalVolumeID);
          put(filesystem2logicalVolume);
        }


      }


      int databaseCount = 0;
      int tableSpaceCount = 0;
      {
        // The tablespaces of group 0 sit on filesystems, and those of group 1 sit directly on
        // logical volumes.
        for (int j = 0; j < 2; j++) {
          GraphDatabaseGroup databaseGroup = new GraphDatabaseGroup(computerID.getID() + "+" + "databaseGroup" + j);
          GraphDatabaseGroup.ID databaseGroupID = (GraphDatabaseGroup.ID) databaseGroup.getEntityID();
          databaseGroup.setDisplayName("databaseGroup" + j);
          databaseGroup.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
          put(databaseGroup);


          GraphComputer2DatabaseGroup computer_databaseGroup = new GraphComputer2DatabaseGroup(computerID.getID() + "+" + databaseGroupID.getID());
          computer_databaseGroup.setComputerID(computerID);
          computer_databaseGroup.setDatabaseGroupID(databaseGroupID);
          put(computer_databaseGroup);


          for (int k = 0; k < 2; k++) {
            // databaseCount and tableSpaceCount run across both groups. This gives database0 to
            // database3 and tableSpace0 to tableSpace7 per computer.
            GraphDatabase database = new GraphDatabase(computerID.getID() + "+" + "database" + databaseCount);
            GraphDatabase.ID databaseID = (GraphDatabase.ID) database.getEntityID();
            database.setDisplayName("database" + databaseCount);
            database.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(database);
            databaseCount++;

            GraphComputer2Database computer_database = new GraphComputer2Database(computerID.getID() + "+" + databaseID.getID());
            computer_database.setComputerID(computerID);
            computer_database.setDatabaseID(databaseID);
            put(computer_database);


            GraphDatabaseGroup2Database databaseGroup2database = new GraphDatabaseGroup2Database(databaseGroupID.getID() + "+" + databaseID.getID());
            databaseGroup2database.setDatabaseGroupID(databaseGroupID);
            databaseGroup2database.setDatabaseID(databaseID);
            put(databaseGroup2database);


            for (int m = 0; m < 2; m++) {
              GraphTableSpace tableSpace = new GraphTableSpace(computerID.getID() + "tableSpace" + tableSpaceCount);
              GraphTableSpace.ID tableSpaceID = (GraphTableSpace.ID) tableSpace.getEntityID();
              tableSpace.setDisplayName("tableSpace" + tableSpaceCount);
              tableSpace.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
              put(tableSpace);
              tableSpaceCount++;


              GraphComputer2TableSpace computer_tableSpace = new GraphComputer2TableSpace(computerID.getID() + "+" + tableSpaceID.getID());
              computer_tableSpace.setComputerID(computerID);
              computer_tableSpace.setTableSpaceID(tableSpaceID);
              put(computer_tableSpace);


              GraphDatabase2TableSpace database2tableSpace = new GraphDatabase2TableSpace(databaseID.getID() + "+" + tableSpaceID.getID());
              database2tableSpace.setDatabaseID(databaseID);
              database2tableSpace.setTableSpaceID(tableSpaceID);
              put(database2tableSpace);

              if (j == 0) {
                // With j == 0, the index j * 2 + k is just k. Both tablespaces of database0 map to
                // fs0, and both of database1 map to fs1. fs2 and fs3 get no tablespace.
                GraphFilesystem.ID filesystemID = (GraphFilesystem.ID) ((GraphFilesystem) filesystemV.elementAt(j * 2 + k)).getEntityID();

                GraphTableSpace2Filesystem tableSpace2filesystem = new GraphTableSpace2Filesystem(tableSpaceID.getID() + "+" + filesystemID.getID());
                tableSpace2filesystem.setTableSpaceID(tableSpaceID);
                tableSpace2filesystem.setFilesystemID(filesystemID);
                put(tableSpace2filesystem);
              }
              else {
                // The four tablespaces of group 1 take lv-4 to lv-7 in order, ending with
                // nextAvailableLV at 8. lv-8 to lv-11 stay without a filesystem or a tablespace.
                GraphLogicalVolume.ID logicalVolumeID = (GraphLogicalVolume.ID) ((GraphLogicalVolume) logicalVolumeV.get(nextAvailableLV)).getEntityID();
                nextAvailableLV++;

                GraphTableSpace2LogicalVolume tableSpace2logicalVolume = new GraphTableSpace2LogicalVolume(tableSpaceID.getID() + "+" + logicalVolumeID.getID());
                tableSpace2logicalVolume.setTableSpaceID(tableSpaceID);
                tableSpace2logicalVolume.setLogicalVolumeID(logicalVolumeID);
                put(tableSpace2logicalVolume);
              }
            }

          }

        }

      }



    }
  }

	/*
	 * A sample topology model. This code builds a group of computers, a
	 * hypervisor with its virtual machines, and the disks and controllers
	 * connecting them.
	 */
	
	
	/**
	 * Adds four standalone physical computers, not hypervisors and not virtual, all with normal
	 * health.
	 */
	private void generateComputerGroup5(){
		
		for (int i=0; i<4; i++){
			String computerIDStr = "computer" + generateComputerID();
			GraphComputer computer = new GraphComputer(computerIDStr);
			GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID();
			
			switch (i){
			case 0: 
				computer.setDisplayName( "monkey");
				break;
			case 1: 
				computer.setDisplayName( "rabbit");
				break;
			case 2: 
				computer.setDisplayName( "elepant");
				break;	
			case 3: 
				computer.setDisplayName( "snake");
				break;	
		}		
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType("WinXP");
			computer.setOSVersion("SP2");
			// The hostname copies the display name, so the name has to be set first.
			computer.setHostname(computer.getDisplayName());
			computer.setIPAddress("203.0.113."+i);
			computer.setGUID("tivoli-isolated-"+i);
			computer.setAgentsInstalled("{data}");
			computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);			
			computer.setUDP2("WSPO");
		
			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.FALSE);
			
			Vector fcportIDV = new Vector();
			
			put(computer);

		}
		
	}
	

	/**
	 * Adds hypervisor h1 with three virtual machines. VM i gets i+1 physical disks, each with one
	 * VM disk backed by two virtual disks, so 1+2+3 = 6 physical disks, 6 VM disks and 12 virtual
	 * disks. Requires fabric1, fabric1ID and sw2ID to be set beforehand, since their IDs are read
	 * here.
	 */
	private void generateComputerGroup6(){
		String hypervisorNum = "1";
		String hypervisorName = "h" + hypervisorNum;		
		int noOfVMs = 3;
		int numOfVdisks = 2;
		
		// create the hypervisor computer	
		String computerIDStr = "computer" + generateComputerID();
		GraphComputer computer = new GraphComputer(computerIDStr);
		GraphComputer.ID computerID = (GraphComputer.ID)computer.getEntityID();

		computer.setDisplayName( hypervisorName);
		computer.setOperationalStatus(new Integer(0));
		computer.setOSType("VMware ESX");
		computer.setOSVersion("2.5");
		// The hostname is taken from the display name set above.
		computer.setHostname(computer.getDisplayName());
		computer.setIPAddress("203.0.113.1");
		computer.setGUID("tivoli-isolated-1");
		computer.setAgentsInstalled("{data}");
		computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);			
		computer.setUDP2(hypervisorName);

		computer.setIsHypervisor(Boolean.TRUE);
		computer.setIsVirtual(Boolean.FALSE);
			
		Vector<GraphFabric.ID> fabricIDV = new Vector<GraphFabric.ID>();

		put(computer);
		// The VM loop below reuses computer and computerID, so the hypervisor's object and ID are
		// kept here for the links created inside that loop.
		GraphComputer hypervisor = computer;
		GraphComputer.ID hypervisorID = computerID;
		
		// add computer to fabric
		GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric1.getEntityID().getID()+"+"+computerID.getID());
		// Links the hypervisor to fabric1 and, below, to switch sw2. VMs get no fabric or switch
		// links of their own.
		fabric_computer.setFabricID(fabric1ID);
		fabric_computer.setComputerID(computerID);
		fabric_computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
		put(fabric_computer);	
		fabricIDV.add(fabric1ID);
		

		GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw2ID.getID() + "+" + computerID.getID());
		sw_computer.setSwitchID(sw2ID);
		sw_computer.setComputerID(computerID);
		sw_computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
		put(sw_computer);
		
		//physical SCSI
		GraphController.ID physicalControllerID = null;
		Hashtable<GraphController.ID, Vector> fcportIDVH = new Hashtable<GraphController.ID, Vector>();
		
		// Only one physical and one virtual controller are created. Every disk made in the loop
		// below attaches to one of these two.
		String controllerIDStr = "SCSI";
		GraphController controller = new GraphController(controllerIDStr);
		GraphController.ID controllerID = (GraphController.ID)controller.getEntityID();
		controller.setDisplayName(controllerIDStr);			
		controller.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
		put(controller);
		physicalControllerID = controllerID;
		Vector fcportIDV = new Vector();
		fcportIDVH.put(controllerID, fcportIDV);

		//virtual SCSI
		GraphController.ID virtualControllerID = null;
		String controllerIDStr1 = "Virtual-SCSI";
		GraphController virtualController = new GraphController(controllerIDStr1);
		GraphController.ID controllerID1 = (GraphController.ID)virtualController.getEntityID();
		virtualController.setDisplayName(controllerIDStr1);			
		virtualController.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
		put(virtualController);
		virtualControllerID = controllerID1;
		Vector fcportIDV1 = new Vector();
		fcportIDVH.put(controllerID1, fcportIDV1);
		
		for (int i=0; i<noOfVMs; i++){
		    String vmName = hypervisorName+"-vm"+i;

			computerIDStr = "computer" + generateComputerID();
			computer = new GraphComputer(computerIDStr);
			computerID = (GraphComputer.ID)computer.getEntityID();
			computer.setDisplayName(vmName);				
			// The parent label ties each VM to the hypervisor by display name, not by entity ID.
			computer.setParentLabel(hypervisor.getDisplayName());
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType("WinXP");
			computer.setOSVersion("SP2");
			// The hostname is taken from the VM name set above.
			computer.setHostname(computer.getDisplayName());
			computer.setIPAddress("203.0.113.2"+i);
	       computer.setGUID("tivoli-isolated-"+i);
			computer.setAgentsInstalled("{data}");
			computer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);			
	       computer.setUDP2("WSPO");

			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.TRUE);
			
			put(computer);

			// Every link ID joins its two endpoint IDs with "+", and each endpoint is put before
			// the link that names it.
			GraphComputer2VirtualComputer computer2vcomputer = new GraphComputer2VirtualComputer(hypervisorID.getID()+"+"+computerID.getID());
			computer2vcomputer.setComputerID(hypervisorID);
			computer2vcomputer.setVirtualComputerID(computerID);
			computer2vcomputer.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
			put(computer2vcomputer);

	
        int maxDiskCount = i+1;  // vm i gets i+1 disks
        for (int j=0; j<maxDiskCount; j++){
		    //physical disks
				String phyDiskName = "vm"+i+"-disk";	
				String diskIDStr = "disk" + generateDiskID();		
				GraphDisk phyDisk = new GraphDisk(diskIDStr);
				GraphDisk.ID phyDiskID = (GraphDisk.ID)phyDisk.getEntityID();
				phyDisk.setDisplayName(phyDiskName + j);
				phyDisk.setAdapterID(new Integer(3));
				phyDisk.setBusID(new Integer(0));
				phyDisk.setTargetID(new Integer(j));
				phyDisk.setLunID(new Integer(0));
				phyDisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				
				put(phyDisk);
				
				// Adapter 3 marks disks on the physical controller and adapter 4 marks those on
				// the virtual one. Target IDs restart at 0 for each VM.
				GraphController.ID controllerID2 = physicalControllerID;
				GraphController2Disk controller2disk = new GraphController2Disk(controllerID2.getID()+"+"+phyDiskID.getID());
				controller2disk.setControllerID(controllerID2);
				controller2disk.setDiskID(phyDiskID);
				
				put(controller2disk);

				// Physical disks link to the hypervisor, not to the VM. The VM reaches them only
				// through its VM disk.
				GraphComputer2Disk computer2disk = new GraphComputer2Disk(hypervisorID.getID()+"+"+phyDiskID.getID());
				computer2disk.setComputerID(hypervisorID);
				computer2disk.setDiskID(phyDiskID);
				computer2disk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				
				put(computer2disk);			

				//vmdisk
				String vmDiskName = "vm"+i+"-vmdisk";	
				String vmDiskIDStr = "disk" + generateDiskID();		
				GraphVMDisk vmDisk = new GraphVMDisk(vmDiskIDStr);
				GraphVMDisk.ID vmDiskID = (GraphVMDisk.ID)vmDisk.getEntityID();
				vmDisk.setDisplayName(vmDiskName + j);
				// 30 × 1024³ = 32212254720 bytes.
				vmDisk.setCapacity(new Long(32212254720L)); //30G
				vmDisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				vmDisk.setHypervisor(hypervisorName);
				vmDisk.setFileName(vmDiskName);				
				
				put(vmDisk);
				
				GraphVMDisk2Disk vmDisk2disk = new GraphVMDisk2Disk(vmDiskID.getID()+"+"+phyDiskID.getID());
				vmDisk2disk.setVMDiskID(vmDiskID);
				vmDisk2disk.setDiskID(phyDiskID);
				vmDisk2disk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				
				put(vmDisk2disk);		

				// This links the VM to its VM disk. The link ID uses the physical disk's ID for
				// its second part.
				GraphComputer2VMDisk computer2vmdisk = new GraphComputer2VMDisk(computerID.getID()+"+"+phyDiskID.getID());
				computer2vmdisk.setComputerID(computerID);
				computer2vmdisk.setVMDiskID(vmDiskID);
				computer2vmdisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
				
				put(computer2vmdisk);	
				
				// Each VM disk is backed by numOfVdisks virtual disks, which belong to the VM and
				// hang off the virtual controller.
				for (int k=0; k<numOfVdisks; k++){					
					String vDiskName = "vm"+i+"-vdisk";
					String vdiskIDStr = "vdisk" + generateDiskID();				
					GraphDisk vDisk = new GraphDisk(vdiskIDStr);
					GraphDisk.ID vDiskID = (GraphDisk.ID)vDisk.getEntityID();
					vDisk.setDisplayName(vDiskName + k);					
					vDisk.setAdapterID(new Integer(4));
					vDisk.setBusID(new Integer(0));
					vDisk.setTargetID(new Integer(k));
					vDisk.setLunID(new Integer(0));
					vDisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
					
					put(vDisk);
					
					GraphController.ID vcontrollerID = virtualControllerID;
					GraphController2Disk vcontroller2vdisk = new GraphController2Disk(vcontrollerID.getID()+"+"+vDiskID.getID());
					vcontroller2vdisk.setControllerID(vcontrollerID);
					vcontroller2vdisk.setDiskID(vDiskID);
					
					put(vcontroller2vdisk);

					GraphComputer2Disk vcomputer2vdisk = new GraphComputer2Disk(computerID.getID()+"+"+vDiskID.getID());
					vcomputer2vdisk.setComputerID(computerID);
					vcomputer2vdisk.setDiskID(vDiskID);
					vcomputer2vdisk.setHealthStatus( GraphModelConstant.STATUS_NORMAL);
					
					put(vcomputer2vdisk);			

					GraphVMDisk2Disk vmdisk2vdisk = new GraphVMDisk2Disk(vmDiskID.getID()+"+"+vDiskID.getID());
					vmdisk2vdisk.setVMDiskID(vmDiskID);
					vmdisk2vdisk.setDiskID(vDiskID);
					
					put(vmdisk2vdisk);		
				
							
			}
        }
		}

		
	}

	/*
	 * Sample topology model. Each Vector field paired with a count field is a pool shared across
	 * generator methods. The count is the index of the next unused entry, so every consumer must
	 * advance it once per item it takes, or two hosts end up wired to the same port or volume.
	 */
	
	/*
	 * Builds a hypervisor host with one HBA attached to both switches,
	 * five virtual machines with their disks, and two local SCSI disks.
	 */
	private void generateComputerGroup7() {
		String computerIDStr = "computer" + generateComputerID();
		GraphComputer computer = new GraphComputer(computerIDStr);
		GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
		computer.setDisplayName("h2");
		computer.setOperationalStatus(new Integer(0));
		computer.setOSType("VMware ESX");
		computer.setOSVersion("2.5");
		computer.setHostname(computer.getDisplayName());
		computer.setIPAddress("203.0.113.1");
		computer.setGUID("tivoli-isolated-3");
		computer.setAgentsInstalled("{data}");
		computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		computer.setUDP2("Some error condition?");
		computer.setIsHypervisor(Boolean.TRUE);
		computer.setIsVirtual(Boolean.FALSE);

		Vector fabricIDV = new Vector();
		
		put(computer);

		// The loop over VMs below reuses computer and computerID, so the host is kept here. Every
		// later hypervisor link must use hyper or hyperID, not computerID.
		final GraphComputer hyper = computer;
		final GraphComputer.ID hyperID = computerID;
		GraphFabric2Computer fabric_computer = new GraphFabric2Computer(fabric0.getEntityID().getID() + "+" + hyperID.getID());
		fabric_computer.setFabricID(fabric0ID);
		fabric_computer.setComputerID(hyperID);
		fabric_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(fabric_computer);
		
		// connect to switch 0
		fabricIDV.add(fabric1ID);
		GraphSwitch2Computer sw_computer = new GraphSwitch2Computer(sw0ID.getID() + "+" + hyperID.getID()); 
		sw_computer.setSwitchID(sw0ID); 
		sw_computer.setComputerID(hyperID); 
		sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
		put(sw_computer);
		
		// connect to switch 1
		sw_computer = new GraphSwitch2Computer(sw1ID.getID() + "+" + hyperID.getID()); 
		sw_computer.setSwitchID(sw1ID); 
		sw_computer.setComputerID(hyperID); 
		sw_computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
		put(sw_computer);
		
		// Maps each controller ID to the Vector of its FC port IDs. The SCSI and Virtual-SCSI
		// controllers get empty Vectors.
		Hashtable fcportIDVH = new Hashtable();
		GraphController.ID controllerID1 = null; // for physical disks
		
		final int HBA_COUNT = 1;
		final int FCPORT_PER_CONTROLLER = 2;

		// With HBA_COUNT at 0, controllerID1 stays null and line 280 throws NullPointerException.
		// With more than one HBA, only the last controller receives the physical disks.
		for (int i = 0; i < HBA_COUNT; i++) {
			String hbawwn = generateWWN();
			GraphHBA hba = new GraphHBA(hbawwn);
			GraphHBA.ID hbaID = (GraphHBA.ID) hba.getEntityID();
			hba.setDisplayName(hbawwn);
			hba.setWWN(hbawwn);
			hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			hba.setVendor("qlogic");
			hba.setModel("qla2300");
			hba.setSerialNumber("serial# 12345");
			hba.setFirmwareVersion("firmware 123");
			hba.setDriverName("driver name abc");
			hba.setDriverVersion("driver 1.3");
			hba.setAPIVersion("api 1.2");
			put(hba);

			GraphComputer2HBA computer_hba = new GraphComputer2HBA(hyperID.getID() + "+" + hbaID.getID());
			computer_hba.setComputerID(hyperID);
			computer_hba.setHBAID(hbaID);
			computer_hba.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(computer_hba);
			
			String controllerWWN = generateWWN();
			GraphController controller = new GraphController(controllerWWN);
			GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
			controller.setDisplayName(controllerWWN);
			controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			put(controller);
			
			// Kept outside the loop so the disk loop below can attach the SAN disks to this FC
			// controller.
			controllerID1 = controllerID;

			Vector fcportIDV = new Vector();
			fcportIDVH.put(controllerID, fcportIDV);

			for (int j = 0; j < FCPORT_PER_CONTROLLER; j++) {
				String wwn = generateWWN();
				GraphFCPort fcport = new GraphFCPort(wwn);
				GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
				fcport.setDisplayName(wwn);
				fcport.setName(wwn);
				fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport);

				fcportIDV.add(fcportID);
				
				// even ports go to switch 0, odd ports to switch 1
				GraphSwitch.ID swID;
				GraphFCPort.ID swPortID;
				// With FCPORT_PER_CONTROLLER at 2, port 0 goes to switch 0 and port 1 to switch 1.
				// Each switch pool therefore advances by exactly one per call.
				if (j % 2 == 0) {
					swID = sw0ID;
					swPortID = (GraphFCPort.ID) ((GraphFCPort) sw0FCPortV.get(sw0FCPortCount)).getEntityID();
					sw0FCPortCount++;
				} else {
					swID = sw1ID;
					swPortID = (GraphFCPort.ID) ((GraphFCPort) sw1FCPortV.get(sw1FCPortCount)).getEntityID();
					sw1FCPortCount++;
				}

				GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
				GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();
				fcport2fcport.setFCPort1ID(swPortID);
				fcport2fcport.setFCPort2ID(fcportID);
				fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(fcport2fcport);		

				// hop from the initiator port to its switch port
				GraphDataPathHop hop = new GraphDataPathHop(fcport2fcportID.getID().toString());
				hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");
				hop.setHealthStatus(fcport2fcport.getHealthStatus());
				hop.setFromParentID(computerID);
				hop.setFromEntityID(fcportID);
				hop.setLinkID(fcport2fcportID);
				hop.setToParentID(swID);
				hop.setToEntityID(swPortID);
				initiatorHopH.put(fcportID, hop);
				
			}

			// Runs after every port exists. Each port is then linked to its controller, the host
			// and the HBA.
			for (int k = 0; k < fcportIDV.size(); k++) {
				GraphFCPort.ID fcportID2 = (GraphFCPort.ID) fcportIDV.elementAt(k);
				GraphController2FCPort controller2fcport = new GraphController2FCPort(controllerID.getID() + "+" + fcportID2.getID());
				controller2fcport.setControllerID(controllerID);
				controller2fcport.setFCPortID(fcportID2);
				put(controller2fcport);

				GraphComputer2FCPort computer_fcport = new GraphComputer2FCPort(computerID.getID() + "+" + fcportID2.getID());
				computer_fcport.setComputerID(computerID);
				computer_fcport.setFCPortID(fcportID2);
				computer_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(computer_fcport);

				GraphHBA2FCPort hba_fcport = new GraphHBA2FCPort(hbaID.getID() + "+" + fcportID2.getID());
				hba_fcport.setHBAID(hbaID);
				hba_fcport.setFCPortID(fcportID2);
				hba_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(hba_fcport);
			}
		}
		
		GraphController.ID controllerID2 = null; // for physical disks

		String controllerIDStr = "SCSI";
		GraphController controller = new GraphController(controllerIDStr);
		GraphController.ID controllerID = (GraphController.ID) controller.getEntityID();
		controller.setDisplayName(controllerIDStr);
		controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(controller);
		
		controllerID2 = controllerID;

		Vector fcportIDV = new Vector();
		fcportIDVH.put(controllerID, fcportIDV);
				
		GraphController.ID virtualControllerID = null; // for virtual disks

		controllerIDStr = "Virtual-SCSI";
		controller = new GraphController(controllerIDStr);
		controllerID = (GraphController.ID) controller.getEntityID();
		controller.setDisplayName(controllerIDStr);
		controller.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
		put(controller);
		
		virtualControllerID = controllerID;

		fcportIDV = new Vector();
		fcportIDVH.put(controllerID, fcportIDV);
				
		// Five VMs, each with 3 SAN disks. Every SAN disk has one VM disk, and each VM disk has 2
		// virtual disks. One call uses 5 × 3 × (1 + 1 + 2) + 2 local = 62 disk IDs.
		for (int i = 0; i < 5; i++) {
			computerIDStr = "computer" + generateComputerID();
			computer = new GraphComputer(computerIDStr);
			computerID = (GraphComputer.ID) computer.getEntityID();
			computer.setDisplayName("h2-vm" + i);
			computer.setParentLabel(hyper.getDisplayName());
			computer.setOperationalStatus(new Integer(0));
			computer.setOSType("WinXP");
			computer.setOSVersion("SP2");
			computer.setHostname(computer.getDisplayName());
			// i is appended as text, not added, so the last octet becomes 10 to 14.
			computer.setIPAddress("203.0.113.1" + i);
			computer.setGUID("tivoli-isolated-" + i);
			computer.setAgentsInstalled("{data}");
			computer.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
			computer.setUDP2("WSPO");
			computer.setIsHypervisor(Boolean.FALSE);
			computer.setIsVirtual(Boolean.TRUE);
			put(computer);
			
			GraphComputer2VirtualComputer computer2vcomputer = new GraphComputer2VirtualComputer(hyperID.getID() + "+" + computerID.getID()); 
			computer2vcomputer.setComputerID(hyperID); 
			computer2vcomputer.setVirtualComputerID(computerID); 
			computer2vcomputer.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
			put(computer2vcomputer);

			for (int j = 0; j < 3; j++) {
				String phyDiskName = "vm" + i + "-disk";
				
				// Consumes one volume per SAN disk. The index advances right after the read so the
				// next disk gets the next volume.
				GraphVolume.ID volumeID = (GraphVolume.ID) (((GraphVolume) subsystem0Volume1V.get(subsystem0Volume1Count))).getEntityID();
				subsystem0Volume1Count++;

				String diskIDStr = "disk" + generateDiskID();
				GraphDisk phyDisk = new GraphDisk(diskIDStr);
				GraphDisk.ID phyDiskID = (GraphDisk.ID) phyDisk.getEntityID();
				// For example, VM 1, third disk gives "vm1-disk2".
				phyDisk.setDisplayName(phyDiskName + j);
				// Adapter 3 sets SAN disks apart from the adapter 4 used for virtual and local
				// disks below.
				phyDisk.setAdapterID(new Integer(3));
				phyDisk.setBusID(new Integer(0));
				phyDisk.setTargetID(new Integer(j));
				phyDisk.setLunID(new Integer(0));
				phyDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				put(phyDisk);
				diskCount++;
				
				{
					GraphController.ID controllerID3 = controllerID1;
					GraphController2Disk controller2disk = new GraphController2Disk(controllerID3.getID() + "+" + phyDiskID.getID());
					controller2disk.setControllerID(controllerID3);
					controller2disk.setDiskID(phyDiskID);
					put(controller2disk);
					
					// Every SAN disk is linked to every FC port of the FC controller. That is 2
					// links per disk here.
					Vector fcportIDV3 = (Vector) fcportIDVH.get(controllerID3);
					for (int k = 0; k < fcportIDV3.size(); k++) {
						GraphFCPort.ID fcportID2 = (GraphFCPort.ID) fcportIDV3.elementAt(k); 
						GraphDisk2FCPort disk2fcport = new GraphDisk2FCPort(phyDiskID.getID() + "+" + fcportID2.getID());
						disk2fcport.setDiskID(phyDiskID);
						disk2fcport.setFCPortID(fcportID2);
						disk2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
						put(disk2fcport);
					}
				}
				
				{
					GraphVolume2Disk volume2disk = new GraphVolume2Disk(volumeID.getID() + "+" + phyDiskID.getID());
					volume2disk.setVolumeID(volumeID);
					volume2disk.setDiskID(phyDiskID);
					volume2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(volume2disk);
				}

				{
					// The SAN disk and its volume belong to the hypervisor, not the VM. The VM
					// sees the disk only through the VM disk below.
					GraphComputer2Disk computer2disk = new GraphComputer2Disk(hyperID.getID() + "+" + phyDiskID.getID());
					computer2disk.setComputerID(hyperID);
					computer2disk.setDiskID(phyDiskID);
					computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer2disk);
				}
				
				{
					GraphComputer2Volume computer2volume= new GraphComputer2Volume(hyperID.getID() + "+" + volumeID.getID());
					computer2volume.setComputerID(hyperID);
					computer2volume.setVolumeID(volumeID);
					computer2volume.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer2volume);
				}
				
				// Called only after the disk, its FC port links and its volume link have all been
				// put.
				generateDataPath(phyDiskID, volumeID);

				// VM disk
				String vmDiskName = "vm" + i + "-vmdisk";
				String vmDiskIDStr = "disk" + generateDiskID();
				GraphVMDisk vmDisk = new GraphVMDisk(vmDiskIDStr);
				GraphVMDisk.ID vmDiskID = (GraphVMDisk.ID) vmDisk.getEntityID();
				vmDisk.setDisplayName(vmDiskName + j);
				// 32212254720 is 30 × 1024³.
				vmDisk.setCapacity(new Long(32212254720L));
				vmDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				vmDisk.setHypervisor(hyper.getDisplayName());
				vmDisk.setFileName(vmDiskName);
				put(vmDisk);
				
				{
					GraphVMDisk2Disk vmDisk2disk = new GraphVMDisk2Disk(vmDiskID.getID() + "+" + phyDiskID.getID()); 
					vmDisk2disk.setVMDiskID(vmDiskID); 
					vmDisk2disk.setDiskID(phyDiskID); 
					vmDisk2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL); 
					put(vmDisk2disk);
				}

				{
					GraphComputer2VMDisk computer2vmdisk = new GraphComputer2VMDisk(computerID.getID() + "+" + phyDiskID.getID());
					computer2vmdisk.setComputerID(computerID);
					computer2vmdisk.setVMDiskID(vmDiskID);
					computer2vmdisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer2vmdisk);
				}

				// The virtual disks sit under the VM, on the Virtual-SCSI controller. Target IDs
				// are 0 and 1, so they repeat in every VM and every VM disk.
				for (int k = 0; k < 2; k++) {
					String vDiskName = "vm" + i + "-vdisk";
					String vdiskIDStr = "disk" + generateDiskID();
					GraphDisk vDisk = new GraphDisk(vdiskIDStr);
					GraphDisk.ID vDiskID = (GraphDisk.ID) vDisk.getEntityID();
					vDisk.setDisplayName(vDiskName + k);
					vDisk.setAdapterID(new Integer(4));
					vDisk.setBusID(new Integer(0));
					vDisk.setTargetID(new Integer(k));
					vDisk.setLunID(new Integer(0));
					vDisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(vDisk);
					
					{
						GraphController.ID vcontrollerID = virtualControllerID;
						GraphController2Disk vcontroller2vdisk = new GraphController2Disk(vcontrollerID.getID() + "+" + vDiskID.getID());
						vcontroller2vdisk.setControllerID(vcontrollerID);
						vcontroller2vdisk.setDiskID(vDiskID);
						put(vcontroller2vdisk);
					}

					{
						GraphComputer2Disk vcomputer2vdisk = new GraphComputer2Disk(computerID.getID() + "+" + vDiskID.getID());
						vcomputer2vdisk.setComputerID(computerID);
						vcomputer2vdisk.setDiskID(vDiskID);
						vcomputer2vdisk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
						put(vcomputer2vdisk);
					}

					{
						GraphVMDisk2Disk vmdisk2vdisk = new GraphVMDisk2Disk(vmDiskID.getID() + "+" + vDiskID.getID());
						vmdisk2vdisk.setVMDiskID(vmDiskID);
						vmdisk2vdisk.setDiskID(vDiskID);
						put(vmdisk2vdisk);
					}
				}
			}
		}
		
		{
			// Two local disks on the host's own SCSI controller. They have no FC port or volume,
			// so no data path is generated for them.
			for (int j = 0; j < 2; j++) {
				String diskIDStr = "h3-disk" + generateDiskID();
				GraphDisk disk = new GraphDisk(diskIDStr);
				GraphDisk.ID diskID = (GraphDisk.ID) disk.getEntityID();
				disk.setDisplayName("h3-disk" + j);
				disk.setAdapterID(new Integer(4));
				disk.setBusID(new Integer(0));
				disk.setTargetID(new Integer(j));
				disk.setLunID(new Integer(0));
				disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
				disk.setVendor("Hitachi");
				disk.setModel("Ultra320");
				// 603979776 is 576 × 1024².
				disk.setCapacity(new Long(603979776L));
				put(disk);
				
				{
					GraphController.ID controllerID3 = controllerID2;
					GraphController2Disk controller2disk = new GraphController2Disk(controllerID3.getID() + "+" + diskID.getID());
					controller2disk.setControllerID(controllerID3);
					controller2disk.setDiskID(diskID);
					put(controller2disk);
				}
				
				{
					GraphComputer2Disk computer2disk = new GraphComputer2Disk(hyperID.getID() + "+" + diskID.getID());
					computer2disk.setComputerID(hyperID);
					computer2disk.setDiskID(diskID);
					computer2disk.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
					put(computer2disk);
				}
			}
		}
	}

   /*
    * Test model holding two fabrics, three switches and two tape libraries. Each generateTapeLibrary
    * method adds a library and its drives, ports, media changers and links to this model through
    * put().
    */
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

    /*
     * Builds a fixed sample topology on top of GraphModel. Every entity and relationship is registered
     * with put, and each relationship ID joins its two end IDs with "+".
     */
    /**
     * Adds two devices to fabric0 and switch sw0. Each gets one FC port, named by a fresh WWN and
     * cabled to the next unused sw0 port. fabric0, fabric0ID, sw0ID and sw0FCPortV must be set
     * first, or line 44 throws a NullPointerException or the port lookup fails.
     */
    private void generateOtherGroup0() {
        for (int i = 0; i < 2; i++) {
            String wwn = generateWWN();
            String otherIDStr = "other" + generateOtherID();
            GraphOther other = new GraphOther(otherIDStr);
            GraphOther.ID otherID = (GraphOther.ID) other.getEntityID();
            other.setDisplayName(wwn);
            // Devices start as UNKNOWN while every link to them is NORMAL.
            other.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
            
        	other.setUDP1("B3-251");
        	other.setUDP2("Alex");
        	
            put(other);

            // Fabric2Other
            Vector fabricIDV = new Vector();

            otherGroup0V.add(other);
            GraphFabric2Other fabric_other = new GraphFabric2Other(fabric0.getEntityID().getID() + "+" + otherID.getID());
            fabric_other.setFabricID(fabric0ID);
            fabric_other.setOtherID(otherID);
            fabric_other.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_other);
            fabricIDV.add(fabric0ID);

            // Switch2Other
            GraphSwitch.ID swID = sw0ID;
            GraphSwitch2Other sw_other = new GraphSwitch2Other(swID.getID() + "+" + otherID.getID());
            sw_other.setSwitchID(swID);
            sw_other.setOtherID(otherID);
            sw_other.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_other);

            // FCPort
            Vector fcportIDV = new Vector();

            // The port is keyed by its WWN, the same string the device shows as its display name.
            // generateWWN must return a new value on every call for ports to stay distinct.
            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);
            fcportIDV.add(fcportID);

            // Other2FCPort
            GraphOther2FCPort other_fcport = new GraphOther2FCPort(otherID.getID() + "+" + fcportID.getID());
            other_fcport.setOtherID(otherID);
            other_fcport.setFCPortID(fcportID);
            other_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(other_fcport);

            // FCPort2FCPort
            GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw0FCPortV.get(sw0FCPortCount)).getEntityID();
            // The cursor advances only after the lookup, so the n-th device cabled takes entry n
            // of sw0FCPortV. That vector needs at least two entries here.
            sw0FCPortCount++;
            GraphFCPort2FCPort fcport2fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
            GraphFCPort2FCPort.ID fcport2fcportID = (GraphFCPort2FCPort.ID) fcport2fcport.getEntityID();
            fcport2fcport.setFCPort1ID(swPortID);
            fcport2fcport.setFCPort2ID(fcportID);
            fcport2fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport2fcport);

            // The hop reuses the link's ID string, so each hop pairs with exactly one
            // FCPort2FCPort. It runs from the device port to the switch port, which is the reverse
            // of the link's port1/port2 order.
            GraphDataPathHop hop =
                new GraphDataPathHop(fcport2fcportID.getID().toString());
            hop.setDisplayName("hop(" + fcportID.getID() + "->" + swPortID.getID() + ")");
            // Copies the link's status as it stands now. The hop does not follow later changes to
            // the link.
            hop.setHealthStatus(fcport2fcport.getHealthStatus());

            hop.setFromParentID(otherID);
            hop.setFromEntityID(fcportID);
            hop.setLinkID(fcport2fcportID);
            hop.setToParentID(swID);
            hop.setToEntityID(swPortID);
            initiatorHopH.put(fcportID, hop);
        }
    }
    
    /**
     * Needs fabric1, fabric1ID, sw2ID and sw2FCPortV set before it runs. Adds one library with two
     * switch links and two FC ports.
     */
    private void generateTapeLibrary2() {
        String tapeIDStr = "tapeLibrary" + generateTapeLibraryID();
        tapeLibrary2 = new GraphTapeLibrary(tapeIDStr);
        tapeLibrary2ID = (GraphTapeLibrary.ID) tapeLibrary2.getEntityID();
        tapeLibrary2.setDisplayName("WhiteSox");
        tapeLibrary2.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(tapeLibrary2);

        // Fabric2TapeLibrary
        Vector fabricIDV = new Vector();

        GraphFabric2TapeLibrary fabric1_tapeLibrary = new GraphFabric2TapeLibrary(fabric1.getEntityID().getID() + "+" + tapeLibrary2ID.getID());
        fabric1_tapeLibrary.setFabricID(fabric1ID);
        fabric1_tapeLibrary.setTapeLibraryID(tapeLibrary2ID);
        fabric1_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
        put(fabric1_tapeLibrary);

        fabricIDV.add(fabric1ID);

        // Switch2TapeLibrary
        for (int j = 0; j < 2; j++) {
            // The loop index keeps the two switch-to-library IDs distinct. Without it both would
            // be "switch+library".
            GraphSwitch2TapeLibrary sw2_tapeLibrary = new GraphSwitch2TapeLibrary(sw2ID.getID() + "+" + tapeLibrary2ID.getID() + "+" + j);
            sw2_tapeLibrary.setSwitchID(sw2ID);
            sw2_tapeLibrary.setTapeLibraryID(tapeLibrary2ID);
            sw2_tapeLibrary.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw2_tapeLibrary);
        }

        // FCPort
        for (int j = 0; j < 2; j++) {
            String wwn = generateWWN();

            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);

            // TapeLibrary2FCPort
            GraphTapeLibrary2FCPort tapeLibrary_fcport = new GraphTapeLibrary2FCPort(tapeLibrary2ID.getID() + "+" + fcportID.getID());
            tapeLibrary_fcport.setTapeLibraryID(tapeLibrary2ID);
            tapeLibrary_fcport.setFCPortID(fcportID);
            tapeLibrary_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(tapeLibrary_fcport);

            // FCPort2FCPort
            GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw2FCPortV.get(sw2FCPortCount)).getEntityID();
            sw2FCPortCount++;
            GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
            fcport_fcport.setFCPort1ID(swPortID);
            fcport_fcport.setFCPort2ID(fcportID);
            fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport_fcport);
        }
    }
    /**
     * Adds twenty devices on fabric1 and sw2, each with one port cabled to the next free sw2 port.
     * Unlike group 0, these get no data-path hop.
     */
    private void generateOtherGroup1() {
        for (int i = 0; i < 20; i++) {
            String wwn = generateWWN();
            String otherIDStr = "other" + generateOtherID();
            GraphOther other = new GraphOther(otherIDStr);
            GraphOther.ID otherID = (GraphOther.ID) other.getEntityID();
            other.setDisplayName(wwn);
            other.setUDP2("Jordan");
            other.setHealthStatus(GraphModelConstant.STATUS_UNKNOWN);
            put(other);

            // Fabric2Other
            Vector fabricIDV = new Vector();

            other1V.add(other);
            GraphFabric2Other fabric_other = new GraphFabric2Other(fabric1.getEntityID().getID() + "+" + otherID.getID());
            fabric_other.setFabricID(fabric1ID);
            fabric_other.setOtherID(otherID);
            fabric_other.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fabric_other);
            fabricIDV.add(fabric0ID);

            // Switch2Other
            GraphSwitch2Other sw_other = new GraphSwitch2Other(sw2ID.getID() + "+" + otherID.getID());
            sw_other.setSwitchID(sw2ID);
            sw_other.setOtherID(otherID);
            sw_other.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(sw_other);

            // FCPort
            Vector fcportIDV = new Vector();

            GraphFCPort fcport = new GraphFCPort(wwn);
            GraphFCPort.ID fcportID = (GraphFCPort.ID) fcport.getEntityID();
            fcport.setDisplayName(wwn);
            fcport.setName(wwn);
            fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport);
            fcportIDV.add(fcportID);

            // Other2FCPort
            GraphOther2FCPort other_fcport = new GraphOther2FCPort(otherID.getID() + "+" + fcportID.getID());
            other_fcport.setOtherID(otherID);
            other_fcport.setFCPortID(fcportID);
            other_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(other_fcport);

            // FCPort2FCPort
            GraphFCPort.ID swPortID = (GraphFCPort.ID) ((GraphFCPort) sw2FCPortV.get(sw2FCPortCount)).getEntityID();
            sw2FCPortCount++;
            GraphFCPort2FCPort fcport_fcport = new GraphFCPort2FCPort(swPortID.getID() + "+" + fcportID.getID());
            fcport_fcport.setFCPort1ID(swPortID);
            fcport_fcport.setFCPort2ID(fcportID);
            fcport_fcport.setHealthStatus(GraphModelConstant.STATUS_NORMAL);
            put(fcport_fcport);
        }
    }

	/*
	 * Sample topology model whose zoning generator reads fabric0, fabric0ID, subsystem0, subsystem0ID,
	 * tapeLibrary0, computerGroup3V and otherGroup0V, so all of them must be filled before
	 * generateZoneForFabric0 runs.
	 */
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

    /*
     * Test graph model holding sample fabrics, a switch, a subsystem, computer groups and a tape
     * library. The generators read these fields and the relations already put into the model, so
     * entities must be set up before the generators run.
     */
    /**
     * Builds one inactive zone set "Silver" and one inactive zone "Area20a" on fabric1, then makes
     * zone members from the FC ports of the first three computers in computerGroup3V.
     * computerGroup3V must hold at least three computers, or elementAt throws
     * ArrayIndexOutOfBoundsException. The computer-port, port-port, switch-port and fabric-switch
     * relations must already be in the model, or no members are made.
     */
    private void generateZoneForFabric1() {
        // zone fabric
        GraphZoneFabric zfabric = new GraphZoneFabric(fabric1ID.getID().toString());
        // The zone fabric reuses fabric1's ID string, so a zone fabric ID can be rebuilt from a
        // fabric ID, as generateAlert does for fabric0.
        GraphZoneFabric.ID zfabricID = (GraphZoneFabric.ID) zfabric.getEntityID();
        zfabric.setFabricID(fabric1ID);
        zfabric.setDisplayName(fabric1.getDisplayName());
        put(zfabric);

        // zone set
        String zsetIDStr = "zset" + generateZsetID();
        String zsetName = "Silver";
        GraphZoneSet zset = new GraphZoneSet(zsetIDStr);
        GraphZoneSet.ID zsetID = (GraphZoneSet.ID) zset.getEntityID();
        zset.setDisplayName(zsetName);
        zset.setActive(Boolean.FALSE);
        put(zset);

        // zone fabric -> zone set relation
        GraphZoneFabric2ZoneSet zfabric2zset = new GraphZoneFabric2ZoneSet(zfabricID.getID() + "+" + zsetID.getID());
        zfabric2zset.setZoneFabricID(zfabricID);
        zfabric2zset.setZoneSetID(zsetID);
        put(zfabric2zset);

        // zone
        String zoneIDStr = "zone" + generateZoneID();
        String zoneName = "Area20a";
        GraphZone zone = new GraphZone(zoneIDStr);
        GraphZone.ID zoneID = (GraphZone.ID) zone.getEntityID();
        zone.setDisplayName(zoneName);
        zone.setActive(Boolean.FALSE);
        put(zone);

        // zone fabric -> zone relation
        GraphZoneFabric2Zone zfabric2zone = new GraphZoneFabric2Zone(zfabricID.getID() + "+" + zoneID.getID());
        zfabric2zone.setZoneFabricID(zfabricID);
        zfabric2zone.setZoneID(zoneID);
        put(zfabric2zone);

        // zone set -> zone relation
        GraphZoneSet2Zone zset2zone = new GraphZoneSet2Zone(zsetID.getID() + "+" + zoneID.getID());
        zset2zone.setZoneSetID(zsetID);
        zset2zone.setZoneID(zoneID);
        put(zset2zone);

        // zone member
        for (int i = 0; i < 3; i++) {
            GraphComputer computer = (GraphComputer) computerGroup3V.elementAt(i);
            GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();

            Enumeration enu = associator(GraphComputer2FCPort.TYPE, computerID);
            while (enu.hasMoreElements()) {
                GraphFCPort fcp = (GraphFCPort) enu.nextElement();
                GraphFCPort.ID fcpID = (GraphFCPort.ID) fcp.getEntityID();

                // Yields the IDs of the ports linked to this computer port, not the port objects.
                Enumeration enu2 = associatorID(GraphFCPort2FCPort.TYPE, fcpID);
                while (enu2.hasMoreElements()) {
                    GraphFCPort.ID fcp2ID = (GraphFCPort.ID) enu2.nextElement();

                    // Yields the IDs of the switches owning the peer port. The next lookup finds
                    // the fabrics holding each switch.
                    Enumeration enu3 = associatorID(GraphSwitch2FCPort.TYPE, fcp2ID);
                    while (enu3.hasMoreElements()) {
                        GraphSwitch.ID swID = (GraphSwitch.ID) enu3.nextElement();

                        Enumeration enu4 = associatorID(GraphFabric2Switch.TYPE, swID);
                        while (enu4.hasMoreElements()) {
                            GraphFabric.ID xxID = (GraphFabric.ID) enu4.nextElement();
                            // Only ports whose linked switch sits on fabric1 become members. Ports
                            // that lead only to other fabrics are skipped.
                            if (xxID.equals(fabric1ID)) { // yes the switch is on zoned fabric
                                // Member ID is computer ID + "+" + port ID. A port that reaches
                                // fabric1 through several peer ports or switches builds the same
                                // member and relation IDs again and puts them again.
                                GraphZoneMember zmem = new GraphZoneMember(computerID.getID() + "+" + fcpID.getID());
                                GraphZoneMember.ID zmemID = (GraphZoneMember.ID) zmem.getEntityID();
                                zmem.setDisplayName(zmemID.getID().toString());
                                zmem.setFCPortID(fcpID);
                                zmem.setFCPortLabel(fcp.getDisplayName());
                                zmem.setFCPortPortNumber(fcp.getPortNumber());
                                zmem.setParentID(computerID);
                                zmem.setParentLabel(computer.getDisplayName());
                                put(zmem);

                                GraphZone2ZoneMember zone2zmem = new GraphZone2ZoneMember(zoneID.getID() + "+" + zmemID.getID());
                                zone2zmem.setZoneID(zoneID);
                                zone2zmem.setZoneMemberID(zmemID);
                                put(zone2zmem);
                            } //if
                        } //while4
                    } //while3
                } //while2
            } //while
        } //for
    }//ZoneForFabric1

    /**
     * Fills the model with sample alerts. sw0, subsystem0, tapeLibrary0, fabric0 and their IDs
     * must be set first, since they are dereferenced without checks. Every alert ID comes from
     * generateAlertID.
     */
    private void generateAlert() {
        // Three policy-violation alerts. Each starts 100000000 ms after the previous one, and its
        // last trigger is a further 4000000 ms * i later. For i = 2 that gives first 1148189112797
        // and last 1148197112797. For i = 0 first and last are equal.
        for (int i = 0; i < 3; i++) { // 3 Alert for the same scheduele, run=0/1/2
            int id = generateAlertID();
            GraphAlert alert = new GraphAlert(String.valueOf(id));
            alert.setDisplayName("Policy Violation schedule=13122, run=1");
            alert.setCondition(new Integer(180));
            alert.setFirstTriggered(new Long(1147989112797L + 100000000L * i));
            alert.setLastTriggered(new Long(1147989112797L + 100000000L * i + 4000000L * i));
            alert.setCount(new Integer(1));
            put(alert);

            // policy violation alert
            GraphPolicyViolationAlert pvAlert = new GraphPolicyViolationAlert(String.valueOf(id));
            GraphPolicyViolationAlert.ID pvAlertID = (GraphPolicyViolationAlert.ID) pvAlert.getEntityID();
            // Links the generic alert to its policy-violation alert record.
            alert.setResourceID(pvAlert);
            pvAlert.setScheduleName("swarm-bs5");
            pvAlert.setRun(new Integer(i));
            put(pvAlert);

            // policy violation
            GraphPolicyViolation pv = new GraphPolicyViolation(pvAlertID.getID() + "-1");
            GraphPolicyViolation.ID pvID = (GraphPolicyViolation.ID) pv.getEntityID();
            pv.setDisplayName("Violation A");
            pv.setType(new Integer(1));
            put(pv);
            GraphPolicyViolationAlert2PolicyViolation pvAlert2pv = new GraphPolicyViolationAlert2PolicyViolation(pvAlertID.getID() + "+" + pvID.getID());
            pvAlert2pv.setPolicyViolationAlertID(pvAlertID);
            pvAlert2pv.setPolicyViolationID(pvID);
            put(pvAlert2pv);

            // police violated entity
            GraphPolicyViolatedEntity pvEntity = new GraphPolicyViolatedEntity(pvID.getID() + "+" + sw0ID.getID());
            GraphPolicyViolatedEntity.ID pvEntityID = (GraphPolicyViolatedEntity.ID) pvEntity.getEntityID();
            pvEntity.setDisplayName(sw0.getDisplayName());
            pvEntity.setResourceID(sw0ID);
            pvEntity.setResourceLabel(sw0.getDisplayName());
            pvEntity.setParentID(sw0ID);
            pvEntity.setParentLabel(sw0.getDisplayName());
            put(pvEntity);
            GraphPolicyViolation2PolicyViolatedEntity pv2pvEntity = new GraphPolicyViolation2PolicyViolatedEntity(pvID.getID() + "+" + pvEntityID.getID());
            pv2pvEntity.setPolicyViolationID(pvID);
            pv2pvEntity.setPolicyViolatedEntityID(pvEntityID);
            put(pv2pvEntity);

            GraphPolicyViolatedEntity pvEntity1 = new GraphPolicyViolatedEntity(pvID.getID() + "+" + subsystem0ID.getID());
            GraphPolicyViolatedEntity.ID pvEntityID1 = (GraphPolicyViolatedEntity.ID) pvEntity1.getEntityID();
            pvEntity1.setDisplayName(subsystem0.getDisplayName());
            pvEntity1.setResourceID(subsystem0ID);
            pvEntity1.setResourceLabel(subsystem0.getDisplayName());
            pvEntity1.setParentID(subsystem0ID);
            pvEntity1.setParentLabel(subsystem0.getDisplayName());
            put(pvEntity1);
            GraphPolicyViolation2PolicyViolatedEntity pv2pvEntity1 = new GraphPolicyViolation2PolicyViolatedEntity(pvID.getID() + "+" + pvEntityID1.getID());
            pv2pvEntity1.setPolicyViolationID(pvID);
            pv2pvEntity1.setPolicyViolatedEntityID(pvEntityID1);
            put(pv2pvEntity1);

            // policy violation
            GraphPolicyViolation pv1 = new GraphPolicyViolation(pvAlertID.getID() + "-2");
            GraphPolicyViolation.ID pvID1 = (GraphPolicyViolation.ID) pv1.getEntityID();
            pv1.setDisplayName("Violation B");
            pv1.setType(new Integer(2));
            put(pv1);
            GraphPolicyViolationAlert2PolicyViolation pvAlert2pv1 = new GraphPolicyViolationAlert2PolicyViolation(pvAlertID.getID() + "+" + pvID1.getID());
            pvAlert2pv1.setPolicyViolationAlertID(pvAlertID);
            pvAlert2pv1.setPolicyViolationID(pvID1);
            put(pvAlert2pv1);

            // police violated entity
            for (int j = 0; j < computerGroup1V.size(); j++) {
                GraphComputer computer = (GraphComputer) computerGroup1V.elementAt(j);
                GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();
                if (GraphModelConstant.STATUS_MISSING.equals(computer.getHealthStatus())) {
                    GraphPolicyViolatedEntity pvEntity2 = new GraphPolicyViolatedEntity(pvID1.getID() + "+" + computerID.getID());
                    GraphPolicyViolatedEntity.ID pvEntityID2 = (GraphPolicyViolatedEntity.ID) pvEntity2.getEntityID();
                    pvEntity2.setDisplayName(computer.getDisplayName());
                    pvEntity2.setResourceID(computerID);
                    pvEntity2.setResourceLabel(computer.getDisplayName());
                    pvEntity2.setParentID(computerID);
                    pvEntity2.setParentLabel(computer.getDisplayName());
                    put(pvEntity2);
                    GraphPolicyViolation2PolicyViolatedEntity pv2pvEntity2 = new GraphPolicyViolation2PolicyViolatedEntity(pvID1.getID() + "+" + pvEntityID2.getID());
                    pv2pvEntity2.setPolicyViolationID(pvID1);
                    pv2pvEntity2.setPolicyViolatedEntityID(pvEntityID2);
                    put(pv2pvEntity2);
                } //if
            } //for
            // The tape library is attached to violation B on every pass, apart from the computer
            // filter.
            GraphPolicyViolatedEntity pvEntity2 = new GraphPolicyViolatedEntity(pvID1.getID() + "+" + tapeLibrary0ID.getID());
            GraphPolicyViolatedEntity.ID pvEntityID2 = (GraphPolicyViolatedEntity.ID) pvEntity2.getEntityID();
            pvEntity2.setDisplayName(tapeLibrary0.getDisplayName());
            pvEntity2.setResourceID(tapeLibrary0ID);
            pvEntity2.setResourceLabel(tapeLibrary0.getDisplayName());
            pvEntity2.setParentID(tapeLibrary0ID);
            pvEntity2.setParentLabel(tapeLibrary0.getDisplayName());
            put(pvEntity2);
            GraphPolicyViolation2PolicyViolatedEntity pv2pvEntity2 = new GraphPolicyViolation2PolicyViolatedEntity(pvID1.getID() + "+" + pvEntityID2.getID());
            pv2pvEntity2.setPolicyViolationID(pvID1);
            pv2pvEntity2.setPolicyViolatedEntityID(pvEntityID2);
            put(pv2pvEntity2);
        } //for


        // Group 0 - disk alerts
        for (int i = 0; i < computerGroup0V.size(); i++) {
            GraphComputer computer = (GraphComputer) computerGroup0V.elementAt(i);
            GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();

            Enumeration diskEnu = associator(GraphComputer2Disk.TYPE, computerID);
            while (diskEnu.hasMoreElements()) {
                GraphDisk disk = (GraphDisk) diskEnu.nextElement();

                // on disk added
                int id = generateAlertID();
                GraphAlert alert = new GraphAlert(String.valueOf(id));
                alert.setDisplayName("Disk Added");
                alert.setCondition(new Integer(5));
                alert.setResourceID(disk);
                alert.setResourceLabel(disk.getDisplayName());
                alert.setParentID(computerID);
                alert.setParentLabel(computer.getDisplayName());
                // For i = 1: first 1120100000000, last 1120104000000.
                alert.setFirstTriggered(new Long(1120000000000L + 100000000L * i));
                alert.setLastTriggered(new Long(1120000000000L + 100000000L * i + 4000000L * i));
                alert.setCount(new Integer(i));
                put(alert);
            } //while
        } //for


        // Group 1 - Unhealthy Alerts
        for (int i = 0; i < computerGroup1V.size(); i++) {
            GraphComputer computer = (GraphComputer) computerGroup1V.elementAt(i);
            GraphComputer.ID computerID = (GraphComputer.ID) computer.getEntityID();

            // Same filter as the violation loop above, so each missing computer gets both violated
            // entities and these alerts.
            if (GraphModelConstant.STATUS_MISSING.equals(computer.getHealthStatus())) { // make sure to only handle those specific computers
                int id = generateAlertID();
                GraphAlert alert = new GraphAlert(String.valueOf(id));
                GraphAlert.ID alertID = (GraphAlert.ID) alert.getEntityID();
                alert.setDisplayName("Computer unreachable");
                alert.setCondition(new Integer(15)); 
                alert.setResourceID(computer);
                alert.setResourceLabel(computer.getDisplayName());
                alert.setParentID(computer);
                alert.setParentLabel(computer.getDisplayName());
                alert.setFirstTriggered(new Long(1130555000000L + 100000000L * i));
                alert.setLastTriggered(new Long(1130555000000L + 100000000L * i + 4000000L * i));
                alert.setCount(new Integer(i));
                put(alert);

                // on node discovered
                
                int id1 = generateAlertID();
                GraphAlert alert1 = new GraphAlert(String.valueOf(id1));
                GraphAlert.ID alertID1 = (GraphAlert.ID) alert1.getEntityID();
                alert1.setDisplayName("Node discovered");
                alert1.setCondition(new Integer(106)); 
                // Carries a resource type and label but no resource ID. Only the parent ties it to
                // a model entity.
                alert1.setResourceType("node");
                alert1.setResourceLabel("123456");
                alert1.setParentID(computer);
                alert1.setParentLabel(computer.getDisplayName());
                alert1.setFirstTriggered(new Long(1130555000000L + 100000000L * i));
                alert1.setLastTriggered(new Long(1130555000000L + 100000000L * i + 4000000L * i));
                alert1.setCount(new Integer(i));
                put(alert1);

                // HBA alerts use base 1120000000000, not the 1130555000000 used by the two alerts
                // above.
                Enumeration hbaEnu = associator(GraphComputer2HBA.TYPE, computerID);
                while (hbaEnu.hasMoreElements()) {
                    GraphHBA hba = (GraphHBA) hbaEnu.nextElement();

                    // on HBA firmware upgrade
                    int id2 = generateAlertID();
                    GraphAlert alert2 = new GraphAlert(String.valueOf(id2));
                    alert2.setDisplayName("HBA firmware Upgrade");
                    alert2.setCondition(new Integer(100));
                    alert2.setResourceID(hba);
                    alert2.setResourceLabel(hba.getDisplayName());
                    alert2.setParentID(computerID);
                    alert2.setParentLabel(computer.getDisplayName());
                    alert2.setFirstTriggered(new Long(1120000000000L + 100000000L * i));
                    alert2.setLastTriggered(new Long(1120000000000L + 100000000L * i + 4000000L * i));
                    alert2.setCount(new Integer(i));
                    put(alert2);
                } //while HBA
            } //if
        } //for

        // Other entities
        for (int i = 0; i < otherGroup0V.size(); i++) {
            GraphOther other = (GraphOther) otherGroup0V.elementAt(i);
            GraphOther.ID otherID = (GraphOther.ID) other.getEntityID();
            int id = generateAlertID();
            GraphAlert alert = new GraphAlert(String.valueOf(id));
            GraphAlert.ID alertID = (GraphAlert.ID) alert.getEntityID();
            alert.setDisplayName("Port Discovered");
            alert.setResourceType("port");
            alert.setResourceLabel("2345657568");
            alert.setParentID(other);
            alert.setParentLabel(other.getDisplayName());
            alert.setCondition(new Integer(106));
            alert.setFirstTriggered(new Long(1130555000000L + 100000000L * i));
            alert.setLastTriggered(new Long(1130555000000L + 100000000L * i + 4000000L * i));
            alert.setCount(new Integer(i));
            put(alert);

        } //for

        // Fabric Alerts
             
        // on fabric discovered.
        int id = generateAlertID();
        GraphAlert alert = new GraphAlert(String.valueOf(id));
        GraphAlert.ID alertID = (GraphAlert.ID) alert.getEntityID();
        alert.setDisplayName("Fabric Discovered");
        alert.setResourceID(fabric0);
        alert.setResourceLabel(fabric0.getDisplayName());
        alert.setParentID(fabric0);
        alert.setParentLabel(fabric0.getDisplayName());
        // Single alert with fixed times 20000 ms apart and count 1, pointing at fabric0 as both
        // resource and parent.
        alert.setCondition(new Integer(103));
        alert.setFirstTriggered(new Long(1130655000000L));
        alert.setLastTriggered(new Long(1130655020000L));
        alert.setCount(new Integer(1));
        put(alert);

        // Rebuilt the same way zone fabrics are keyed: fabric ID string as zone fabric ID. Without
        // a zone fabric under fabric0's ID that has zone sets, the loop below adds no alerts.
        GraphZoneFabric.ID zoneFabricID = new GraphZoneFabric.ID(fabric0ID.getID().toString());
        Enumeration zsetEnu = associator(GraphZoneFabric2ZoneSet.TYPE, zoneFabricID);
        while (zsetEnu.hasMoreElements()) {
            GraphZoneSet zset = (GraphZoneSet) zsetEnu.nextElement();

            // on zoneset created
            int id1 = generateAlertID();
            GraphAlert alert1 = new GraphAlert(String.valueOf(id1));
            GraphAlert.ID alertID1 = (GraphAlert.ID) alert1.getEntityID();
            alert1.setDisplayName("ZoneSet created");
            alert1.setCondition(new Integer(105)); 
            alert1.setResourceID(zset);
            alert1.setResourceLabel(zset.getDisplayName());
            alert1.setParentID(fabric0ID);
            alert1.setParentLabel(fabric0.getDisplayName());
            alert1.setFirstTriggered(new Long(1141000000000L));
            alert1.setLastTriggered(new Long(1141000100000L));
            alert1.setCount(new Integer(1));
            put(alert1);
        } //while

        // Two alerts with no resource or parent at all. For i = 1: first 1141001000000, last
        // 1241000000000.
        for (int i = 0; i < 2; i++) {
            int id1 = generateAlertID();
            GraphAlert alert1 = new GraphAlert(String.valueOf(id1));
            
            // no resource type, no parent id, no parent label, no resource label
            
            alert1.setDisplayName("External notification");
            alert1.setCondition(new Integer(0)); 
            alert1.setFirstTriggered(new Long(1141000000000L + 1000000L * i));
            alert1.setLastTriggered(new Long(1141000000000L + 100000000000L * i));
            alert1.setCount(new Integer(1));
            put(alert1);
        } //for
    } // generateAlert()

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
				if (firstHop.getToParentID().equals(sw0ID)) {
					if (lastHop.getFromParentID().equals(sw0ID)) {
						// do nothing
					} else if (lastHop.getFromParentID().equals(sw1ID)) {
						hopV.add(sw0sw1Hop);
					} else {
						// not connected, continue.
						continue;
					}
				} else if (firstHop.getToParentID().equals(sw1ID)) {
					if (lastHop.getFromParentID().equals(sw0ID)) {
						hopV.add(sw1sw0Hop);
					} else if (lastHop.getFromParentID().equals(sw1ID)) {
						// do nothing
					} else {
						// not connected, continue.
						continue;
					}
				} else if (firstHop.getToParentID().equals(sw2ID)) {
					if (lastHop.getFromParentID().equals(sw2ID)) {
						// do nothing
					} else {
						// not connected, continue.
						continue;
					}
				} else if (firstHop.getToParentID().equals(sw4ID)) {
					if (lastHop.getFromParentID().equals(sw4ID)) {
						// do nothing
					} else if (lastHop.getFromParentID().equals(sw10ID)) {
						hopV.add(sw4sw10Hop);
					} else {
						// not connected, continue.
						continue;
					}
				} else if (firstHop.getToParentID().equals(sw10ID)) {
					if (lastHop.getFromParentID().equals(sw4ID)) {
						hopV.add(sw10sw4Hop);
					} else if (lastHop.getFromParentID().equals(sw10ID)) {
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

	private int generateFabricID() {
		// Returns the value and then increments it, so IDs start at 0, unlike WWNs, which start at
		// 1. Each entity type keeps its own counter, so different types reuse the same numbers.
		return fabricCount++;
	}

	private int generateSwitchID() {
		return swCount++;
	}

	private int generateSubsystemID() {
		return subsystemCount++;
	}

	private int generateDiskID() {
		return diskCount++;
	}

	private int generatePoolID() {
		return poolCount++;
	}

	private int generateVolumeID() {
		return volumeCount++;
	}

	private int generateComputerID() {
		return computerCount++;
	}

	private int generateLunID() {
		return lunCount++;
	}

	private int generateTapeLibraryID() {
		return tapeLibraryCount++;
	}

	private int generateTapeDriveID() {
		return tapeDriveCount++;
	}

	private int generateMediaChangerID() {
		return mediaChangerCount++;
	}

	private int generateOtherID() {
		return otherCount++;
	}

	private int generateZsetID() {
		return zsetCount++;
	}

	private int generateZoneID() {
		return zoneCount++;
	}

	private int generateAlertID() {
		return alertCount++;
	}

}
