package com.ibm.tpc.gui.topo.test;
import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphDataPathHop;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2SwitchFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2VirtualFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2SwitchPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitchFCPortPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitchPerf;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A fixed sample topology built entirely in the constructor. Each entity and its ID are kept in
 * fields so later generators can link to them. The vectors collect ports, volumes and group
 * members for that same reuse.
 */
public class SampleGraphModel extends GraphModel implements Serializable {
    private GraphFabric fabric0;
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
    private GraphSwitch.ID sw0ID;
    private Vector sw0FCPortV = new Vector();
    private int sw0FCPortCount = 0;

    private GraphSwitch sw1;
    private GraphSwitch.ID sw1ID;
    private Vector sw1FCPortV = new Vector();
    private int sw1FCPortCount = 0;

    private GraphSwitch sw2;
    private GraphSwitch.ID sw2ID;
    private Vector sw2FCPortV = new Vector();
    private int sw2FCPortCount = 0;

    private GraphSwitch sw3;
    private GraphSwitch.ID sw3ID;
    private Vector sw3FCPortV = new Vector();
    private int sw3FCPortCount = 0;

    private GraphSwitch sw4;
    private GraphSwitch.ID sw4ID;
    private Vector sw4FCPortV = new Vector();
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

    private GraphSubsystem subsystem0;
    private GraphSubsystem.ID subsystem0ID;
    private Vector subsystem0Volume0V = new Vector();
    private int subsystem0Volume0Count = 0;
    private Vector subsystem0Volume1V = new Vector();
    private int subsystem0Volume1Count = 0;
    private Vector subsystem0FCPortV = new Vector();
    private int subsystem0FCPortCount = 0;

    private GraphSubsystem subsystem1;
    private GraphSubsystem.ID subsystem1ID;
    private Vector subsystem1Volume0V = new Vector();
    private int subsystem1Volume0Count = 0;
    private Vector subsystem1FCPortV = new Vector();
    private int subsystem1FCPortCount = 0;

    private GraphSubsystem subsystem2;
    private GraphSubsystem.ID subsystem2ID;
    private Vector subsystem2Volume0V = new Vector();
    private int subsystem2Volume0Count = 0;
    private Vector subsystem2FCPortV = new Vector();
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
    private int hds0FCPortCount = 0;

    private Vector computerGroup0V = new Vector();
    private Vector computerGroup1V = new Vector();
    private Vector computerGroup2V = new Vector();
    private Vector computerGroup3V = new Vector();
    private Vector computerGroup4V = new Vector();

    private GraphTapeLibrary tapeLibrary0;
    private GraphTapeLibrary.ID tapeLibrary0ID;

    private GraphTapeLibrary tapeLibrary1;
    private GraphTapeLibrary.ID tapeLibrary1ID;

    private GraphTapeLibrary tapeLibrary2;
    private GraphTapeLibrary.ID tapeLibrary2ID;

    private Vector otherGroup0V = new Vector();
    private Vector other1V = new Vector();

    private GraphDataPathHop sw0sw1Hop;
    private GraphDataPathHop sw1sw0Hop;
    private GraphDataPathHop sw4sw10Hop;
    private GraphDataPathHop sw10sw4Hop;

    private Hashtable initiatorHopH = new Hashtable();
    private Hashtable targetHopH = new Hashtable();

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

}
