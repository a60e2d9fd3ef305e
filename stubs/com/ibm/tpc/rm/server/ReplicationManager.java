package com.ibm.tpc.rm.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import com.ibm.csm.common.CSMException;
import com.ibm.csm.common.CopySet;
import com.ibm.csm.common.hw.results.ServerMappingResult;
import com.ibm.csm.common.results.RMCmdResult;
import com.ibm.csm.common.results.query.SessionInfo;
import com.ibm.tpc.planner.data.PlannerData;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdisk;
import com.ibm.tpc.planner.data.spec.Planner_SVCVdiskSynchronized;
import com.ibm.tpc.planner.data.spec.Planner_StorageVolume;

/**
 * Stand-in for the replication server (outside host: the server that sets up copy services on the
 * subsystems). It keeps its sessions in memory: a session is created by name and type, gets copy
 * sets (the plan's volumes paired by role, or its synchronized virtual disks) and is started; a
 * subsystem's configuration is known once it was refreshed. Nothing is sent to a device.
 */
public class ReplicationManager {

    /** Session states: defined, started. */
    public static final int DEFINED = 0;
    public static final int PREPARING = 1;

    private static final HashMap<String, SessionInfo> sessions = new HashMap<String, SessionInfo>();
    private static final HashSet<Integer> refreshed = new HashSet<Integer>();

    public static boolean isReplicationManagerInstalled() {
        return true;
    }

    public static synchronized ServerMappingResult refreshStorageSubsystemConfigurationInfo(int subsystemId)
        throws CSMException, RMException {
        refreshed.add(Integer.valueOf(subsystemId));
        return new ServerMappingResult(true, "IWNH1000I", new String[] { String.valueOf(subsystemId) });
    }

    public static synchronized SessionInfo isSessionExists(String name) throws CSMException, RMException {
        return sessions.get(name);
    }

    public static synchronized RMCmdResult createSession(String name, String type) throws CSMException, RMException {
        if (name == null || name.length() == 0)
            throw new RMException("IWNR1009E", new String[] { String.valueOf(name) });
        if (sessions.containsKey(name))
            return new RMCmdResult(false, "IWNR1009E", new String[] { name });
        sessions.put(name, new SessionInfo(name, type));
        return new RMCmdResult(true, "IWNR1000I", new String[] { name });
    }

    /** The copy sets of a plan: each synchronized virtual disk with its source, else the volumes of role 0 with those of role 1 in turn. */
    public static CopySet[] getCopySets(boolean virtualized, Integer sessionType, PlannerData plan)
        throws CSMException, RMException {
        ArrayList<CopySet> sets = new ArrayList<CopySet>();
        if (virtualized) {
            for (Planner_SVCVdiskSynchronized sync : plan.getAllSVCVdiskSynchronized()) {
                Planner_SVCVdisk a = sync.getAntecedent();
                Planner_SVCVdisk d = sync.getDependent();
                sets.add(new CopySet(new String[] { a.getIdStr(), d.getIdStr() }));
            }
        } else {
            ArrayList<Planner_StorageVolume> primary = new ArrayList<Planner_StorageVolume>();
            ArrayList<Planner_StorageVolume> secondary = new ArrayList<Planner_StorageVolume>();
            for (Planner_StorageVolume v : plan.getAllStorageVolumes()) {
                if (v.getVolumeRole() == 0)
                    primary.add(v);
                else if (v.getVolumeRole() == 1)
                    secondary.add(v);
            }
            for (int i = 0; i < primary.size() && i < secondary.size(); i++)
                sets.add(new CopySet(new String[] { primary.get(i).getIdStr(), secondary.get(i).getIdStr() }));
        }
        return sets.toArray(new CopySet[sets.size()]);
    }

    public static synchronized RMCmdResult addCopySetsToSession(String name, CopySet[] copySets)
        throws CSMException, RMException {
        SessionInfo session = sessions.get(name);
        if (session == null)
            return new RMCmdResult(false, "IWNR1009E", new String[] { name });
        for (CopySet set : copySets)
            session.copySets.add(set);
        return new RMCmdResult(true, "IWNR1000I", new String[] { name, String.valueOf(copySets.length) });
    }

    public static synchronized RMCmdResult startSession(boolean virtualized, boolean xiv, String name, Integer sessionType)
        throws CSMException, RMException {
        SessionInfo session = sessions.get(name);
        if (session == null)
            return new RMCmdResult(false, "IWNR1009E", new String[] { name });
        if (session.copySets.isEmpty())
            return new RMCmdResult(false, "IWNR1314W", new String[] { name });
        session.status = PREPARING;
        return new RMCmdResult(true, "IWNR1000I", new String[] { name });
    }

    public static synchronized int getSessionStatus(String name) throws CSMException, RMException {
        SessionInfo session = sessions.get(name);
        if (session == null)
            throw new RMException("IWNR1009E", new String[] { name });
        return session.status;
    }

    public static synchronized void purgeReplicationSession(String name) throws CSMException, RMException {
        sessions.remove(name);
    }
}
