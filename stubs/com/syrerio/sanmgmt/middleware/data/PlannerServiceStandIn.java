package com.syrerio.sanmgmt.middleware.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.gui.planner.StoragePlannerInputs;
import com.ibm.tpc.planner.api.IPlannerService;
import com.ibm.tpc.planner.api.PlannerException;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_Iogroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_Mdiskgroup2SVC;
import com.ibm.tpc.planner.data.spec.Planner_Pool2Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_SVC;
import com.ibm.tpc.planner.data.spec.Planner_SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2Mdiskgroup;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk2SVCNode;
import com.ibm.tpc.planner.data.spec.Planner_StoragePool;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;
import com.ibm.tpc.planner.data.spec.Planner_Subsystem;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Pool;
import com.ibm.tpc.planner.data.spec.Planner_Volume2Subsystem;
import com.syrerio.itsrm.server.Server;

/**
 * Stand-in for the device server's SAN planner service (outside host: the planning engine of the
 * device server). It plans no paths or zones: its advice is one new volume in each pool of the
 * input that holds volumes, as large as their mean, named with the job's prefix, on the pool's
 * subsystem (a virtual disk in each MDisk group of an SVC when the storage is virtualized, on a
 * node of the SVC's first IO group in the repository; the repository holds no nodes, so the node
 * has id 0; an SVC without IO groups gets none), with
 * the device server stand-in's key of the pool (pool id, then the subsystem's name and name format,
 * as the planner job reads them to keep new names unique). Input
 * without such a pool: PlannerException PLNMSG_NoCandidatePools. mapConfig marks the input's
 * volumes as existing ones. It keeps nothing between calls.
 */
public class PlannerServiceStandIn implements IPlannerService {

    private static final PlannerServiceStandIn instance = new PlannerServiceStandIn();

    public static PlannerServiceStandIn getInstance() {
        return instance;
    }

    public PlannerData integratedSANAdvise(PlannerData input, StoragePlannerInputs inputs) throws PlannerException {
        boolean virtualized = inputs != null && inputs.virtualizedStorage;
        String prefix = inputs == null || inputs.userDefinedVolumeLabelPrefix == null ? "vol" : inputs.userDefinedVolumeLabelPrefix;
        PlannerData advice = new PlannerData();
        int next = 0;
        ArrayList<Object> pools2subsystems = new ArrayList<Object>();
        HashMap<Integer, Planner_SVCNode> nodes = new HashMap<Integer, Planner_SVCNode>();
        for (Object o : input.getData()) {
            if (o instanceof Planner_Pool2Subsystem || o instanceof Planner_Mdiskgroup2SVC)
                pools2subsystems.add(o);
        }
        for (Object o : pools2subsystems) {
            Planner_StoragePool pool = o instanceof Planner_Pool2Subsystem ? ((Planner_Pool2Subsystem) o).getPool()
                : ((Planner_Mdiskgroup2SVC) o).getMdiskgroup();
            Planner_Subsystem subsystem = o instanceof Planner_Pool2Subsystem ? ((Planner_Pool2Subsystem) o).getSubsystem()
                : ((Planner_Mdiskgroup2SVC) o).getSvc();
            if (virtualized != (pool instanceof Planner_Mdiskgroup))
                continue;
            long total = 0;
            int count = 0;
            for (Planner_StorageVolume v : input.getAllStorageVolumes()) {
                Planner_StoragePool[] in = input.getAssociatedPools(v);
                if (in.length > 0 && in[0].getId() == pool.getId() && v.getSize() != null) {
                    total += v.getSize().longValue();
                    count++;
                }
            }
            Planner_SVCNode node = virtualized ? node((Planner_SVC) subsystem, nodes) : null;
            if (count == 0 || virtualized && node == null)
                continue;
            next++;
            // the device server's key of the pool: its id, and its subsystem's name and name format
            pool.poolDMID = pool.getId() + "+0+" + subsystemKey(subsystem.getId());
            Planner_StorageVolume volume = virtualized ? new Planner_SVCVdisk(-next) : new Planner_StorageVolume(-next);
            volume.setName(prefix + next);
            volume.setSize(Long.valueOf(total / count));
            volume.setState(2);
            if (advice.getSubsystem(subsystem.getId()) == null && advice.getSVC(subsystem.getId()) == null)
                advice.add(subsystem);
            advice.add(pool);
            advice.add(o);
            advice.add(volume);
            if (virtualized) {
                advice.add(new Planner_SVCVdisk2Mdiskgroup((Planner_SVCVdisk) volume, (Planner_Mdiskgroup) pool));
                if (!advice.getData().contains(node)) {
                    advice.add(node.getIogroup());
                    advice.add(node);
                }
                advice.add(new Planner_SVCVdisk2SVCNode((Planner_SVCVdisk) volume, node));
            } else {
                advice.add(new Planner_Volume2Pool(volume, pool));
                advice.add(new Planner_Volume2Subsystem(volume, subsystem));
            }
        }
        if (next == 0)
            throw new PlannerException("PLNMSG_NoCandidatePools", new String[0], null);
        return advice;
    }

    /** The device server's key of the subsystem in the repository: its name and name format (its id when it has no name). */
    private static String subsystemKey(int id) throws PlannerException {
        Connection dbc = Server.getConnection();
        try (PreparedStatement ps = dbc.prepareStatement("SELECT NAME, COALESCE(NAME_FORMAT, 0) FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ? AND NAME IS NOT NULL")) {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? ExternalKeyConverter.escapeDelimiter(rs.getString(1)) + "+" + rs.getInt(2) : id + "+0";
        } catch (SQLException e) {
            throw new PlannerException("PLNMSG_PlanFailUnknownError", new String[0], e);
        } finally {
            Server.returnConnection(dbc);
        }
    }

    /** The node of the SVC's first IO group in the repository (null when it has none), one for each SVC. */
    private static Planner_SVCNode node(Planner_SVC svc, HashMap<Integer, Planner_SVCNode> nodes) throws PlannerException {
        if (nodes.containsKey(svc.getId()))
            return nodes.get(svc.getId());
        Connection dbc = Server.getConnection();
        try (PreparedStatement ps = dbc.prepareStatement("SELECT IO_GROUP_ID, NAME FROM T_RES_IO_GROUP WHERE SUBSYSTEM_ID = ? ORDER BY IO_GROUP_ID")) {
            ps.setInt(1, svc.getId());
            ResultSet rs = ps.executeQuery();
            Planner_SVCNode node = rs.next() ? new Planner_SVCNode(0, null, new Planner_Iogroup(rs.getInt(1), rs.getString(2), svc)) : null;
            nodes.put(svc.getId(), node);
            return node;
        } catch (SQLException e) {
            throw new PlannerException("PLNMSG_PlanFailUnknownError", new String[0], e);
        } finally {
            Server.returnConnection(dbc);
        }
    }

    public PlannerData mapConfig(PlannerData plan, StoragePlannerInputs inputs, int mode) {
        for (Planner_StorageVolume v : plan.getAllStorageVolumes())
            v.setState(1);
        return plan;
    }

    public void close(String userID, int sessionID) {
    }

    public void close2() {
    }
}
