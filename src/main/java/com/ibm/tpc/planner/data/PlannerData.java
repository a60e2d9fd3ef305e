/*
 * Holds all plan entities and link objects in one Vector, in insertion order, and answers every
 * query by scanning it again. all filters by instanceof, while byId needs the exact class plus a
 * match by same. The association getters walk the relevant link objects and map each end through
 * current, so callers get the copy now stored in the list. update replaces an entity where equals
 * finds it, or else appends it. No index is kept, so each query is a full pass over the data.
 */
package com.ibm.tpc.planner.data;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Vector;

import com.ibm.tpc.planner.data.spec.*;

/**
 * A plan: the subsystems, pools, volumes, hosts, paths, zones and SRGs that the SAN planner is given
 * and hands back, and the associations between them, in one list. An entity is known by its class
 * and id, so an entity that was updated keeps its associations.
 */
public class PlannerData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The one store for entities and link objects; getData returns this very Vector, so changes
     * made through it change the plan.
     */
    private final Vector data = new Vector();

    private Planner_AdviseZoningArgs adviseZoningArgs;

    public Vector getData() {
        return data;
    }

    public void add(Object entity) {
        data.add(entity);
    }

    /** Puts the new state of an entity in the place of the old one. */
    public void update(Object oldEntity, Object newEntity) {
        // indexOf compares with equals, not with same. When oldEntity is not found the new state
        // is appended and nothing is removed, so an older copy can stay in the list.
        int i = data.indexOf(oldEntity);
        if (i < 0) {
            data.add(newEntity);
        } else {
            data.set(i, newEntity);
        }
    }

    public void setAdviseZoningArgs(Planner_AdviseZoningArgs adviseZoningArgs) {
        this.adviseZoningArgs = adviseZoningArgs;
    }

    /** The longest volume name that all subsystems of the plan take (an SVC 15, others 16). */
    public int getMaxVolumeLengthAllowed() {
        // Any Planner_SVC lowers the limit to 15; a plan without one, or an empty plan, allows 16.
        return getAllSVCs().length > 0 ? 15 : 16;
    }

    /**
     * Filters by instanceof in list order, so subclass entities count too: getAllSubsystems also
     * returns every Planner_SVC. The array is typed through Array.newInstance, and no match gives
     * an empty array, never null.
     */
    private <T> T[] all(Class<T> type) {
        ArrayList<T> list = new ArrayList<T>();
        for (Object o : data) {
            if (type.isInstance(o))
                list.add(type.cast(o));
        }
        return list.toArray((T[]) Array.newInstance(type, list.size()));
    }

    /**
     * Checks the same object first, then the exact class, then the id of the first listed kind the
     * object belongs to. A Planner_SVC therefore compares by Planner_Subsystem.getId, and a
     * Planner_Mdiskgroup by Planner_StoragePool.getId. Other classes match only as the same
     * object, and null matches only null.
     */
    private static boolean same(Object a, Object b) {
        if (a == b)
            return true;
        if (a == null || b == null || a.getClass() != b.getClass())
            return false;
        if (a instanceof Planner_StorageVolume)
            return ((Planner_StorageVolume) a).getId() == ((Planner_StorageVolume) b).getId();
        if (a instanceof Planner_StoragePool)
            return ((Planner_StoragePool) a).getId() == ((Planner_StoragePool) b).getId();
        if (a instanceof Planner_Subsystem)
            return ((Planner_Subsystem) a).getId() == ((Planner_Subsystem) b).getId();
        if (a instanceof Planner_Host)
            return ((Planner_Host) a).getHostID() == ((Planner_Host) b).getHostID();
        if (a instanceof Planner_StorageResourceGroup)
            return ((Planner_StorageResourceGroup) a).getGroupID() == ((Planner_StorageResourceGroup) b).getGroupID();
        return false;
    }

    /**
     * Returns the first object in list order of exactly this class that same matches with the key,
     * or null when nothing matches. getSubsystem(id) thus never returns a Planner_SVC, and getSVC
     * is needed for those. Keys are throwaway entities built from the id alone.
     */
    private <T> T byId(Class<T> type, Object key) {
        for (Object o : data) {
            if (o.getClass() == type && same(o, key))
                return type.cast(o);
        }
        return null;
    }

    public Planner_Subsystem[] getAllSubsystems() {
        return all(Planner_Subsystem.class);
    }

    private Planner_SVC[] getAllSVCs() {
        return all(Planner_SVC.class);
    }

    public Planner_StoragePool[] getAllStoragePools() {
        return all(Planner_StoragePool.class);
    }

    public Planner_StorageVolume[] getAllStorageVolumes() {
        return all(Planner_StorageVolume.class);
    }

    public Planner_SVCVdisk[] getAllSVCVdisks() {
        return all(Planner_SVCVdisk.class);
    }

    public Planner_Host[] getAllHosts() {
        return all(Planner_Host.class);
    }

    public Planner_DataPath[] getAllDataPaths() {
        return all(Planner_DataPath.class);
    }

    public Planner_ZoneSet[] getAllZoneSets() {
        return all(Planner_ZoneSet.class);
    }

    public Planner_ZoneSet2Zone[] getAllZoneSet2Zones() {
        return all(Planner_ZoneSet2Zone.class);
    }

    public Planner_ReplicationSession[] getAllReplicationSessions() {
        return all(Planner_ReplicationSession.class);
    }

    public Planner_StorageResourceGroup[] getAllCoreStorageResourceGroups() {
        return all(Planner_StorageResourceGroup.class);
    }

    public Planner_SVCVdisk2Mdiskgroup[] getAllSVCVdisk2Mdiskgroups() {
        return all(Planner_SVCVdisk2Mdiskgroup.class);
    }

    public Planner_SVCVdiskSynchronized[] getAllSVCVdiskSynchronized() {
        return all(Planner_SVCVdiskSynchronized.class);
    }

    public Planner_Volume2Cluster[] getAllVolume2Clusters() {
        return all(Planner_Volume2Cluster.class);
    }

    public Planner_Volume2DAPair[] getAllVolume2DAPairs() {
        return all(Planner_Volume2DAPair.class);
    }

    public Planner_Volume2Pool[] getAllVolume2Pools() {
        return all(Planner_Volume2Pool.class);
    }

    public Planner_Volume2Subsystem[] getAllVolume2Subsystems() {
        return all(Planner_Volume2Subsystem.class);
    }

    public Planner_Subsystem getSubsystem(int id) {
        return byId(Planner_Subsystem.class, new Planner_Subsystem(id));
    }

    public Planner_SVC getSVC(int id) {
        return byId(Planner_SVC.class, new Planner_SVC(id));
    }

    public Planner_StoragePool getPool(int id) {
        return byId(Planner_StoragePool.class, new Planner_StoragePool(id));
    }

    public Planner_Mdiskgroup getMdiskgroup(int id) {
        // The key compares through the Planner_StoragePool id branch of same.
        return byId(Planner_Mdiskgroup.class, new Planner_Mdiskgroup(id));
    }

    public Planner_StorageVolume getVolume(int id) {
        return byId(Planner_StorageVolume.class, new Planner_StorageVolume(id));
    }

    public Planner_SVCVdisk getSVCVdisk(int id) {
        return byId(Planner_SVCVdisk.class, new Planner_SVCVdisk(id));
    }

    public Planner_Host getHost(int id) {
        // Hosts compare by getHostID rather than getId.
        return byId(Planner_Host.class, new Planner_Host(id));
    }

    public Planner_StorageResourceGroup getStorageResourceGroup(int id) {
        // Resource groups compare by getGroupID.
        return byId(Planner_StorageResourceGroup.class, new Planner_StorageResourceGroup(id));
    }

    /**
     * Matches the stored link whose pool and subsystem both match those of a by same, so a can be
     * a new probe object. The first such link wins, and null means none.
     */
    public Planner_Pool2Subsystem getPool2Subsystem(Planner_Pool2Subsystem a) {
        for (Planner_Pool2Subsystem o : all(Planner_Pool2Subsystem.class)) {
            if (same(o.getPool(), a.getPool()) && same(o.getSubsystem(), a.getSubsystem()))
                return o;
        }
        return null;
    }

    /**
     * Same probe lookup, for the link between an mdisk group and an SVC.
     */
    public Planner_Mdiskgroup2SVC getMdiskgroup2SVC(Planner_Mdiskgroup2SVC a) {
        for (Planner_Mdiskgroup2SVC o : all(Planner_Mdiskgroup2SVC.class)) {
            if (same(o.getMdiskgroup(), a.getMdiskgroup()) && same(o.getSvc(), a.getSvc()))
                return o;
        }
        return null;
    }

    public Planner_Volume2Pool getVolume2Pool(Planner_Volume2Pool a) {
        for (Planner_Volume2Pool o : getAllVolume2Pools()) {
            if (same(o.getVolume(), a.getVolume()) && same(o.getPool(), a.getPool()))
                return o;
        }
        return null;
    }

    public Planner_Volume2Subsystem getVolume2Subsystem(Planner_Volume2Subsystem a) {
        for (Planner_Volume2Subsystem o : getAllVolume2Subsystems()) {
            if (same(o.getVolume(), a.getVolume()) && same(o.getSubsystem(), a.getSubsystem()))
                return o;
        }
        return null;
    }

    public Planner_SVCVdisk2Mdiskgroup getSVCVdisk2Mdiskgroup(Planner_SVCVdisk2Mdiskgroup a) {
        for (Planner_SVCVdisk2Mdiskgroup o : getAllSVCVdisk2Mdiskgroups()) {
            if (same(o.getVdisk(), a.getVdisk()) && same(o.getMdiskgroup(), a.getMdiskgroup()))
                return o;
        }
        return null;
    }

    /** The current entity of the plan that stands for e (an association may hold an older copy). */
    private <T> T current(T e) {
        for (Object o : data) {
            if (same(o, e))
                return (T) o;
        }
        return e;
    }

    public Planner_StoragePool[] getAssociatedPools(Planner_StorageVolume volume) {
        ArrayList<Planner_StoragePool> list = new ArrayList<Planner_StoragePool>();
        // Volume-to-pool links come first, then vdisk-to-mdisk-group links; a volume in both gets
        // pools from each, and duplicates are kept.
        for (Planner_Volume2Pool o : getAllVolume2Pools()) {
            if (same(o.getVolume(), volume))
                list.add(current(o.getPool()));
        }
        for (Planner_SVCVdisk2Mdiskgroup o : getAllSVCVdisk2Mdiskgroups()) {
            if (same(o.getVdisk(), volume))
                list.add(current(o.getMdiskgroup()));
        }
        return list.toArray(new Planner_StoragePool[list.size()]);
    }

    public Planner_Mdiskgroup[] getAssociatedMdiskgroups(Planner_SVCVdisk vdisk) {
        ArrayList<Planner_Mdiskgroup> list = new ArrayList<Planner_Mdiskgroup>();
        for (Planner_SVCVdisk2Mdiskgroup o : getAllSVCVdisk2Mdiskgroups()) {
            if (same(o.getVdisk(), vdisk))
                list.add(current(o.getMdiskgroup()));
        }
        return list.toArray(new Planner_Mdiskgroup[list.size()]);
    }

    public Planner_Subsystem[] getAssociatedSubsystems(Planner_StorageVolume volume) {
        ArrayList<Planner_Subsystem> list = new ArrayList<Planner_Subsystem>();
        for (Planner_Volume2Subsystem o : getAllVolume2Subsystems()) {
            if (same(o.getVolume(), volume))
                list.add(current(o.getSubsystem()));
        }
        // The SVC is used only when no direct volume-to-subsystem link exists; it is reached
        // through the vdisk's first mdisk group.
        if (list.isEmpty() && volume instanceof Planner_SVCVdisk) {
            Planner_SVC svc = getAssociatedSVC((Planner_SVCVdisk) volume);
            // A vdisk without a group, or a group without an SVC link, leaves the result empty.
            if (svc != null)
                list.add(svc);
        }
        return list.toArray(new Planner_Subsystem[list.size()]);
    }

    public Planner_StorageVolume[] getAssociatedVolumes(Planner_Subsystem subsystem) {
        ArrayList<Planner_StorageVolume> list = new ArrayList<Planner_StorageVolume>();
        for (Planner_Volume2Subsystem o : getAllVolume2Subsystems()) {
            if (same(o.getSubsystem(), subsystem))
                list.add(current(o.getVolume()));
        }
        return list.toArray(new Planner_StorageVolume[list.size()]);
    }

    public Planner_SVC getAssociatedSVC(Planner_Mdiskgroup mdiskgroup) {
        // The first matching link decides when a group is linked more than once.
        for (Planner_Mdiskgroup2SVC o : all(Planner_Mdiskgroup2SVC.class)) {
            if (same(o.getMdiskgroup(), mdiskgroup))
                return current(o.getSvc());
        }
        return null;
    }

    public Planner_SVC getAssociatedSVC(Planner_SVCVdisk vdisk) {
        Planner_Mdiskgroup[] groups = getAssociatedMdiskgroups(vdisk);
        // For a vdisk in groups of different SVCs, the order of the links in the plan decides the
        // answer.
        return groups.length == 0 ? null : getAssociatedSVC(groups[0]);
    }

    public Planner_SVC getAssociatedSVC(Planner_Iogroup iogroup) {
        // Reads the SVC held on the iogroup itself rather than scanning links, then maps it
        // through current.
        return current(iogroup.getSvc());
    }

    public Planner_Iogroup getAssociatedIogroup(Planner_SVCNode node) {
        // Returns the node's own iogroup, not mapped through current.
        return node.getIogroup();
    }

    public Planner_SVCNode[] getAssociatedSVCNodes(Planner_SVCVdisk vdisk) {
        ArrayList<Planner_SVCNode> list = new ArrayList<Planner_SVCNode>();
        for (Planner_SVCVdisk2SVCNode o : all(Planner_SVCVdisk2SVCNode.class)) {
            // Nodes come back as the links hold them, not mapped through current.
            if (same(o.getVdisk(), vdisk))
                list.add(o.getNode());
        }
        return list.toArray(new Planner_SVCNode[list.size()]);
    }

    /** The plan links no host to a port: null, and the caller looks the host up in the repository. */
    public Planner_Host[] getAssociatedHosts(Planner_Port port) {
        // Callers have to test for null here, unlike the array getters around it, which return
        // empty arrays.
        return null;
    }

    public Planner_WedgeDriver[] getAssociatedWedgeDriver(Planner_Host host) {
        // Always an empty array; the plan is not searched for wedge drivers.
        return new Planner_WedgeDriver[0];
    }

    public Planner_Zone[] getAssociatedZones(Planner_ZoneSet zoneSet) {
        ArrayList<Planner_Zone> list = new ArrayList<Planner_Zone>();
        for (Planner_ZoneSet2Zone o : getAllZoneSet2Zones()) {
            // Zone sets are matched by reference, not by same, so only the zone set object stored
            // in the link finds its zones; a copy with the same id finds none.
            if (o.getZoneSet() == zoneSet)
                list.add(o.getZone());
        }
        return list.toArray(new Planner_Zone[list.size()]);
    }

    public Planner_Port[] getAssociatedPorts(Planner_Zone zone) {
        // Always an empty array; the plan is not searched for zone members.
        return new Planner_Port[0];
    }
}
