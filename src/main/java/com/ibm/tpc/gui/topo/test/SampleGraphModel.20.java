package com.ibm.tpc.gui.topo.test;

import com.ibm.tpc.gui.topo.model.GraphModel;
import com.ibm.tpc.gui.topo.model.GraphModelConstant;
import com.ibm.tpc.gui.topo.model.bean.GraphAlert;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2Disk;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphComputer2HBA;
import com.ibm.tpc.gui.topo.model.bean.GraphDisk;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFCPort2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric;
import com.ibm.tpc.gui.topo.model.bean.GraphFabric2Switch;
import com.ibm.tpc.gui.topo.model.bean.GraphHBA;
import com.ibm.tpc.gui.topo.model.bean.GraphOther;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolatedEntity;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolation;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolation2PolicyViolatedEntity;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolationAlert;
import com.ibm.tpc.gui.topo.model.bean.GraphPolicyViolationAlert2PolicyViolation;
import com.ibm.tpc.gui.topo.model.bean.GraphSubsystem;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch;
import com.ibm.tpc.gui.topo.model.bean.GraphSwitch2FCPort;
import com.ibm.tpc.gui.topo.model.bean.GraphTapeLibrary;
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
import java.util.Vector;

/**
 * Test graph model holding sample fabrics, a switch, a subsystem, computer groups and a tape
 * library. The generators read these fields and the relations already put into the model, so
 * entities must be set up before the generators run.
 */
public class SampleGraphModel extends GraphModel implements Serializable {

    // information for each entity type
    private GraphFabric fabric0;
    private GraphFabric.ID fabric0ID;
    private GraphFabric fabric1;
    private GraphFabric.ID fabric1ID;

    private GraphSwitch sw0;
    private GraphSwitch.ID sw0ID;

    private GraphSubsystem subsystem0;
    private GraphSubsystem.ID subsystem0ID;

    /**
     * Computer groups read by the generators. Group 3 needs at least three entries for the zoning
     * step. Group 0 and group 1 may be empty, which only yields fewer alerts.
     */
    private Vector computerGroup0V = new Vector();
    private Vector computerGroup1V = new Vector();
    private Vector computerGroup3V = new Vector();

    private GraphTapeLibrary tapeLibrary0;
    private GraphTapeLibrary.ID tapeLibrary0ID;

    /**
     * One "Port Discovered" alert is made per element. Every element must be a GraphOther, or the
     * cast in generateAlert fails.
     */
    private Vector otherGroup0V = new Vector();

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

} //class
