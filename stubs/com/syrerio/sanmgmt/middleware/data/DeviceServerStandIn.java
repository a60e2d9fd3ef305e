package com.syrerio.sanmgmt.middleware.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.ESSNIVolModificationData;
import com.ibm.tpc.disk.api.HostType;
import com.ibm.tpc.disk.api.IDiskManagerService;
import com.ibm.tpc.disk.api.VolumeID;
import com.ibm.tpc.disk.api.SVCVolModificationData;
import com.ibm.tpc.disk.api.VolumeModificationData;
import com.ibm.tpc.fabric.api.IFabricManagerService;
import com.ibm.tpc.fabric.interfaces.IFabricInternalService;
import com.ibm.tpc.fabric.interfaces.InvalidTokenException;
import com.ibm.tpc.fabric.interfaces.ResourceLockedException;
import com.ibm.tpc.fabric.interfaces.ResourceNotAvailableException;
import com.ibm.tpc.interfaces.IDiscover;
import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.ibm.tpc.common.api.ICIMOMMgmtService;
import com.ibm.tpc.common.api.INAPIMgmtService;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.common.api.napi.SSHKey;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.napi.migration.server.connection.NapiConnectionTester;
import com.ibm.tpc.napi.migration.server.connection.NapiConnectionTesterFactory;
import com.ibm.tpc.napi.migration.server.connection.SVCConnectionTester;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import static com.ibm.tpc.common.dbaccess.FabricDbAccess.query;
import com.ibm.tpc.control.data.Token;
import com.syrerio.sanmgmt.tsanm.zone.data.Zone;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneDefinition;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneSet;
import com.syrerio.sanmgmt.sanmgr.eventcorrelator.interfaces.IEventCorrelatorFactory;
import com.syrerio.itsrm.server.Server;

/**
 * Stand-in for the device server (outside host: a server that commands storage subsystems and
 * switches). It works on the data server's repository as if the devices had done what they were
 * told: created volumes, deleted volumes and subsystems, volume mappings and zoning changes are
 * written to the repository tables (a deleted subsystem loses its pools, volumes and mappings;
 * the data server marks it missing). Each change that the real server runs as a device job gets a
 * job id; the job's final result (computed when it is submitted) is kept in memory and handed
 * out by waitForJobToComplete.
 */
public class DeviceServerStandIn implements IDiskManagerService, IFabricManagerService, IFabricInternalService,
    IEventCorrelatorFactory, IDiscover, ICIMOMMgmtService, INAPIMgmtService {

    /** A pool's space in the repository is counted in blocks of this many bytes; a volume's capacity in bytes. */
    private static final long BLOCK = 512;

    private int lastJobId;
    private final HashMap<String, TPCAsyncResult> jobs = new HashMap<String, TPCAsyncResult>();
    /** Open zoning transactions by fabric: the changes not yet committed, in call order. */
    private final HashMap<String, List<String[]>> transactions = new HashMap<String, List<String[]>>();
    private final HashMap<String, SSHKey> sshKeys = new HashMap<String, SSHKey>();
    /** The fabrics (WWN) reserved for zoning, with their tokens and since when. */
    private final HashMap<String, Token> holds = new HashMap<String, Token>();
    private final HashMap<String, Long> holdMoments = new HashMap<String, Long>();
    private int lastToken;
    /** Status propagation requests (device type, device id) not yet carried out. */
    private final List<int[]> propagateRequests = new ArrayList<int[]>();

    // ---------------------------------------------------------------- jobs

    /** Registers a device job with its final result; returns what the caller gets at once. */
    private synchronized TPCAsyncResult submit(TPCAsyncResult done) {
        // ids go on from the last one the repository records, so they stay unique over restarts
        if (lastJobId == 0) {
            try {
                lastJobId = inRepository(dbc -> Math.max(nextId(dbc, "T_RUNS", "DEVICE_SERVER_RUN_ID"),
                    nextId(dbc, "T_RUN_JOBS", "DEVICE_SERVER_RUN_ID")) - 1);
            } catch (TPCServerException e) {
                // no repository: the ids start at 1
            }
        }
        String id = String.valueOf(++lastJobId);
        done.setJobId(id);
        jobs.put(id, done);
        TPCAsyncResult started = new TPCAsyncResult();
        started.setJobId(id);
        return started;
    }

    /**
     * Returns at once the result that was fixed when the job was submitted, because nothing runs
     * in between, whereas a device server's call blocks until the device has finished the job. The
     * jobs map lives only in memory, so an id issued before a restart throws
     * InvalidParameterException, just as an unknown id does.
     */
    public synchronized TPCAsyncResult waitForJobToComplete(String jobId) throws InvalidParameterException {
        TPCAsyncResult done = jobs.get(jobId);
        if (done == null)
            throw new InvalidParameterException("jobId " + jobId);
        return done;
    }

    private static TPCAsyncResult failed(Exception e) {
        TPCAsyncResult r = new TPCAsyncResult();
        r.setRc(8);
        r.setReturnException(e);
        return r;
    }

    /** The job result of sub-jobs: rc 8 when any failed. */
    private static TPCAsyncResult of(List<TPCAsyncResult> subs) {
        TPCAsyncResult r = new TPCAsyncResult();
        r.setSubJobResults(subs.toArray(new TPCAsyncResult[subs.size()]));
        for (TPCAsyncResult s : subs)
            if (s.getRc() != 0)
                r.setRc(8);
        return r;
    }

    private static TPCServerException error(String what) {
        return new TPCServerException(new TPCMessage("HWN021503E", new String[] { what }));
    }

    // ---------------------------------------------------------------- repository

    private interface Work<T> {
        T run(Connection dbc) throws SQLException, TPCServerException;
    }

    /** Runs work in one repository transaction. */
    private static <T> T inRepository(Work<T> work) throws TPCServerException {
        Connection dbc = Server.getConnection();
        try {
            dbc.setAutoCommit(false);
            T result = work.run(dbc);
            dbc.commit();
            return result;
        } catch (SQLException e) {
            throw error(e.getMessage());
        } finally {
            Server.returnConnection(dbc);
        }
    }

    private static int update(Connection dbc, String sql, Object... values) throws SQLException {
        PreparedStatement ps = dbc.prepareStatement(sql);
        try {
            for (int i = 0; i < values.length; i++)
                ps.setObject(i + 1, values[i]);
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    private static int nextId(Connection dbc, String table, String column) throws SQLException {
        Object max = query(dbc, "SELECT MAX(" + column + ") FROM " + table).get(0)[0];
        return max == null ? 1 : Math.max(((Number) max).intValue() + 1, 1);
    }

    /** The id of a plain id or of an external key (its first part). */
    private static Integer id(String text) throws TPCServerException {
        try {
            int plus = text.indexOf('+');
            return Integer.valueOf((plus < 0 ? text : text.substring(0, plus)).trim());
        } catch (RuntimeException e) {
            throw error("id " + text);
        }
    }

    /**
     * The id of a key of names, as the device server's are (a volume's name and name format with those of its
     * subsystem, or a subsystem's; parts escaped as ExternalKeyConverter does), looked up by the names; else that of
     * a plain id or of an external key.
     */
    private static Object key(Connection dbc, String text) throws SQLException, TPCServerException {
        List<Object[]> rows = new ArrayList<Object[]>();
        try {
            String[] p = ExternalKeyConverter.obtainStorageVolumeKeyParts(text, null);
            rows = query(dbc, "SELECT V.SVID FROM T_RES_STORAGE_VOLUME V, T_RES_STORAGE_SUBSYSTEM S"
                + " WHERE S.SUBSYSTEM_ID = V.SUBSYSTEM_ID AND V.NAME = ? AND S.NAME = ?", p[0], p[2]);
        } catch (IDParseException notOfAVolume) {
            try {
                rows = query(dbc, "SELECT SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM WHERE NAME = ?",
                    ExternalKeyConverter.obtainStorageSubsystemKeyParts(text, null)[0]);
            } catch (IDParseException plainId) {
                // an id alone
            }
        }
        return rows.isEmpty() ? id(text) : rows.get(0)[0];
    }

    /**
     * The device server's key of the volume: its name and name format with those of its subsystem (the id when its
     * subsystem has no name).
     */
    private static String volumeKey(Connection dbc, int svid) throws SQLException {
        for (Object[] r : query(dbc, "SELECT V.NAME, COALESCE(V.NAME_FORMAT, 0), S.NAME, COALESCE(S.NAME_FORMAT, 0)"
            + " FROM T_RES_STORAGE_VOLUME V, T_RES_STORAGE_SUBSYSTEM S WHERE S.SUBSYSTEM_ID = V.SUBSYSTEM_ID"
            + " AND S.NAME IS NOT NULL AND V.SVID = ?", svid))
            return ExternalKeyConverter.escapeDelimiter((String) r[0]) + "+" + r[1] + "+"
                + ExternalKeyConverter.escapeDelimiter((String) r[2]) + "+" + r[3];
        return String.valueOf(svid);
    }

    /** For each id, the named columns of its row (key column idColumn) as Integer/String values. */
    private static HashMap[] attributes(final String table, final String idColumn, final String[] ids,
        final String[] columns) throws TPCServerException {
        return inRepository(new Work<HashMap[]>() {
            public HashMap[] run(Connection dbc) throws SQLException, TPCServerException {
                HashMap[] result = new HashMap[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    result[i] = new HashMap();
                    for (String c : columns) {
                        if (!c.matches("[A-Za-z_]+"))
                            throw error("attribute " + c);
                        List<Object[]> rows = query(dbc, "SELECT " + c + " FROM " + table + " WHERE " + idColumn + " = ?",
                            idColumn.equals("SVID") ? key(dbc, ids[i]) : id(ids[i]));
                        if (rows.isEmpty())
                            throw error(idColumn + " " + ids[i]);
                        result[i].put(c.toUpperCase(), rows.get(0)[0]);
                    }
                }
                return result;
            }
        });
    }

    // ---------------------------------------------------------------- disk manager

    public TPCAsyncResult createStorageVolumes(final List volumes) throws TPCServerException {
        return createVolumes(volumes, null);
    }

    /** Creates the volumes; virtual disks in their own IO group, else in the IO group ioGroupId. */
    private TPCAsyncResult createVolumes(final List volumes, final Integer ioGroupId) throws TPCServerException {
        final List<TPCAsyncResult> subs = new ArrayList<TPCAsyncResult>();
        inRepository(new Work<Object>() {
            public Object run(Connection dbc) throws SQLException, TPCServerException {
                for (Object o : volumes) {
                    VolumeModificationData v = (VolumeModificationData) o;
                    TPCAsyncResult sub = new TPCAsyncResult();
                    List<Object[]> pool = query(dbc, "SELECT SUBSYSTEM_ID, FREE_SPACE FROM T_RES_STORAGE_POOL WHERE POOL_ID = ?", id(v.getPoolID()));
                    long free = pool.isEmpty() ? 0 : ((Number) pool.get(0)[1]).longValue();
                    long blocks = (v.getSize() + BLOCK - 1) / BLOCK;
                    if (pool.isEmpty() || blocks <= 0 || blocks > free) {
                        sub.setRc(8);
                        sub.setReturnException(error(pool.isEmpty() ? "pool " + v.getPoolID() : "size " + v.getSize()));
                    } else {
                        int svid = nextId(dbc, "T_RES_STORAGE_VOLUME", "SVID");
                        String name = v.getName() != null ? v.getName()
                            : (v instanceof ESSNIVolModificationData ? ((ESSNIVolModificationData) v).getLSS() : "vol") + svid;
                        update(dbc, "INSERT INTO T_RES_STORAGE_VOLUME (SVID, SUBSYSTEM_ID, POOL_ID, NAME, DISPLAY_NAME, ELEMENT_NAME,"
                            + " CAPACITY, IO_GROUP_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", svid, pool.get(0)[0], id(v.getPoolID()), name, name, name,
                            v.getSize(), v instanceof SVCVolModificationData ? id(((SVCVolModificationData) v).getIOGroupID()) : ioGroupId);
                        update(dbc, "UPDATE T_RES_STORAGE_POOL SET FREE_SPACE = FREE_SPACE - ? WHERE POOL_ID = ?", blocks, id(v.getPoolID()));
                        sub.setResults(new VolumeID[] { new VolumeID(volumeKey(dbc, svid), v.getPoolID(), svid) });
                    }
                    subs.add(sub);
                }
                return null;
            }
        });
        return submit(of(subs));
    }

    /** Adds a copy in each of the pools to each existing virtual disk (volumeID). */
    public TPCAsyncResult addCopyToVDisk(final ArrayList<SVCVolModificationData> copies) throws TPCServerException {
        final List<TPCAsyncResult> subs = new ArrayList<TPCAsyncResult>();
        inRepository(new Work<Object>() {
            public Object run(Connection dbc) throws SQLException, TPCServerException {
                for (SVCVolModificationData c : copies) {
                    TPCAsyncResult sub = new TPCAsyncResult();
                    List<Object[]> vol = query(dbc, "SELECT SVID FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", key(dbc, c.getVolumeID()));
                    String missing = vol.isEmpty() ? "volume " + c.getVolumeID() : null;
                    for (int i = 0; missing == null && c.getCopiesPoolIds() != null && i < c.getCopiesPoolIds().size(); i++) {
                        String pool = c.getCopiesPoolIds().get(i);
                        if (query(dbc, "SELECT POOL_ID FROM T_RES_STORAGE_POOL WHERE POOL_ID = ?", id(pool)).isEmpty())
                            missing = "pool " + pool;
                    }
                    if (missing != null) {
                        sub.setRc(8);
                        sub.setReturnException(error(missing));
                    } else {
                        sub.setResults(new VolumeID[] { new VolumeID(c.getVolumeID(), c.getCopiesPoolIds().getLast(), (Integer) vol.get(0)[0]) });
                    }
                    subs.add(sub);
                }
                return null;
            }
        });
        return submit(of(subs));
    }

    /** For each volume, its host port WWPNs and, for each, the subsystem ports it is mapped through. */
    public HashMap[] getStorageVolumeAssignments(final String[] volumeIds, HashMap unused) throws TPCServerException {
        return inRepository(new Work<HashMap[]>() {
            public HashMap[] run(Connection dbc) throws SQLException, TPCServerException {
                HashMap[] maps = new HashMap[volumeIds.length];
                for (int i = 0; i < volumeIds.length; i++) {
                    maps[i] = new HashMap();
                    for (Object[] r : query(dbc, "SELECT HOST_PORT_WWPN, SUBSYSTEM_PORT_WWPN FROM T_RES_VOLUME_MAPPING WHERE SVID = ?", key(dbc, volumeIds[i]))) {
                        java.util.Set ports = (java.util.Set) maps[i].get(r[0]);
                        if (ports == null) {
                            ports = new java.util.HashSet();
                            maps[i].put(r[0], ports);
                        }
                        if (r[1] != null)
                            ports.add(r[1]);
                    }
                }
                return maps;
            }
        });
    }

    /**
     * Only sizes, mdiskGroupIds, names and ioGroupId are used here. formatOnCreate, vdiskType,
     * mdiskIds, realSizes, warningSizes, autoExpand and grainSizes are ignored, so each virtual
     * disk takes its whole size from the pool's free space. A device server instead passes these
     * arguments on to the device, which formats or thin-provisions the disk as they say.
     */
    public TPCAsyncResult createSVCVDisks(long[] sizes, String[] mdiskGroupIds, String[] names, boolean formatOnCreate,
        int vdiskType, int ioGroupId, String[] mdiskIds, long[] realSizes, short[] warningSizes, boolean autoExpand,
        short[] grainSizes) throws TPCServerException {
        // a device makes no virtual disk in an IO group that it does not have
        if (inRepository(dbc -> query(dbc, "SELECT 1 FROM T_RES_IO_GROUP WHERE IO_GROUP_ID = ?", ioGroupId).isEmpty()))
            return submit(failed(error("iogroup " + ioGroupId)));
        List<VolumeModificationData> volumes = new ArrayList<VolumeModificationData>();
        for (int i = 0; i < sizes.length; i++) {
            VolumeModificationData v = new VolumeModificationData();
            v.setSize(sizes[i]);
            v.setPoolID(mdiskGroupIds[i]);
            v.setName(names == null ? null : names[i]);
            volumes.add(v);
        }
        return createVolumes(volumes, Integer.valueOf(ioGroupId));
    }

    public TPCAsyncResult modifyStoragePoolSize(final String poolId, final String[] mdiskIds, String[] unused)
        throws TPCServerException {
        try {
            inRepository(new Work<Object>() {
                public Object run(Connection dbc) throws SQLException, TPCServerException {
                    for (String mdisk : mdiskIds) {
                        List<Object[]> rows = query(dbc, "SELECT CAPACITY FROM T_RES_STORAGE_VOLUME WHERE SVID = ? AND POOL_ID IS NULL", id(mdisk));
                        if (rows.isEmpty())
                            throw error("mdisk " + mdisk);
                        long blocks = ((Number) rows.get(0)[0]).longValue() / BLOCK;
                        update(dbc, "UPDATE T_RES_STORAGE_POOL SET CAPACITY = CAPACITY + ?, FREE_SPACE = FREE_SPACE + ? WHERE POOL_ID = ?",
                            blocks, blocks, id(poolId));
                        update(dbc, "UPDATE T_RES_STORAGE_VOLUME SET MDISK_GROUP_ID = ? WHERE SVID = ?", id(poolId), id(mdisk));
                    }
                    return null;
                }
            });
            return submit(new TPCAsyncResult());
        } catch (TPCServerException e) {
            return submit(failed(e));
        }
    }

    public TPCAsyncResult deleteStorageVolumes(final String[] volumeIds, boolean force) throws TPCServerException {
        final List<TPCAsyncResult> subs = new ArrayList<TPCAsyncResult>();
        inRepository(new Work<Object>() {
            public Object run(Connection dbc) throws SQLException, TPCServerException {
                for (String key : volumeIds) {
                    Object v = key(dbc, key);
                    List<Object[]> rows = query(dbc, "SELECT POOL_ID, CAPACITY FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", v);
                    TPCAsyncResult sub = new TPCAsyncResult();
                    if (rows.isEmpty()) {
                        sub.setRc(8);
                        sub.setReturnException(error("volume " + key));
                    } else {
                        update(dbc, "DELETE FROM T_RES_VOLUME_MAPPING WHERE SVID = ?", v);
                        update(dbc, "DELETE FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", v);
                        update(dbc, "UPDATE T_RES_STORAGE_POOL SET FREE_SPACE = FREE_SPACE + ? WHERE POOL_ID = ?",
                            (((Number) rows.get(0)[1]).longValue() + BLOCK - 1) / BLOCK, rows.get(0)[0]);
                    }
                    subs.add(sub);
                }
                return null;
            }
        });
        return submit(of(subs));
    }

    public TPCAsyncResult assignStorageVolumesToWWPNs(final String[] volumeIds, final String[] systemPortWwpns,
        String[] unused, final String[] hostPortWwpns, final int hostType, String hostTypeDescription,
        String[] hostNames, String[] unused2, boolean wait) throws TPCServerException {
        return mapping(volumeIds, hostPortWwpns, systemPortWwpns, hostType, true);
    }

    public TPCAsyncResult unassignStorageVolumesFromWWPNs(String[] volumeIds, String[] hostPortWwpns, boolean wait)
        throws TPCServerException {
        return mapping(volumeIds, hostPortWwpns, null, 0, false);
    }

    private TPCAsyncResult mapping(final String[] volumeIds, final String[] hostPortWwpns, final String[] systemPortWwpns,
        final int hostType, final boolean assign) throws TPCServerException {
        try {
            inRepository(new Work<Object>() {
                public Object run(Connection dbc) throws SQLException, TPCServerException {
                    for (String key : volumeIds) {
                        Object v = key(dbc, key);
                        if (query(dbc, "SELECT SVID FROM T_RES_STORAGE_VOLUME WHERE SVID = ?", v).isEmpty())
                            throw error("volume " + key);
                        for (String host : hostPortWwpns) {
                            update(dbc, "DELETE FROM T_RES_VOLUME_MAPPING WHERE SVID = ? AND HOST_PORT_WWPN = ?", v, host);
                            if (!assign)
                                continue;
                            String[] ports = systemPortWwpns == null || systemPortWwpns.length == 0 ? new String[] { null } : systemPortWwpns;
                            for (String port : ports)
                                update(dbc, "INSERT INTO T_RES_VOLUME_MAPPING (SVID, HOST_PORT_WWPN, SUBSYSTEM_PORT_WWPN, HOST_TYPE)"
                                    + " VALUES (?, ?, ?, ?)", v, host, port, hostType);
                        }
                    }
                    return null;
                }
            });
            return submit(new TPCAsyncResult());
        } catch (TPCServerException e) {
            return submit(failed(e));
        }
    }

    public TPCResult[] deleteStorageSubsystems(final String[] subsystemIds) throws TPCServerException {
        return inRepository(new Work<TPCResult[]>() {
            public TPCResult[] run(Connection dbc) throws SQLException, TPCServerException {
                TPCResult[] results = new TPCResult[subsystemIds.length];
                for (int i = 0; i < subsystemIds.length; i++) {
                    Integer ss = id(subsystemIds[i]);
                    update(dbc, "DELETE FROM T_RES_VOLUME_MAPPING WHERE SVID IN (SELECT SVID FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?)", ss);
                    update(dbc, "DELETE FROM T_RES_STORAGE_VOLUME WHERE SUBSYSTEM_ID = ?", ss);
                    update(dbc, "DELETE FROM T_RES_STORAGE_POOL WHERE SUBSYSTEM_ID = ?", ss);
                    boolean known = !query(dbc, "SELECT 1 FROM T_RES_STORAGE_SUBSYSTEM WHERE SUBSYSTEM_ID = ?", ss).isEmpty();
                    results[i] = known ? new TPCResult(0, null)
                        : new TPCResult(8, new TPCMessage("HWN021503E", new String[] { "subsystem " + ss }));
                }
                return results;
            }
        });
    }

    public String[] getStorageSubsystems(final HashMap attrs) throws TPCServerException {
        return inRepository(new Work<String[]>() {
            public String[] run(Connection dbc) throws SQLException, TPCServerException {
                StringBuffer sql = new StringBuffer("SELECT SUBSYSTEM_ID FROM T_RES_STORAGE_SUBSYSTEM WHERE 1 = 1");
                List<Object> values = new ArrayList<Object>();
                for (Object key : attrs.keySet()) {
                    if (!String.valueOf(key).matches("[A-Za-z_]+"))
                        throw error("attribute " + key);
                    sql.append(" AND ").append(key).append(" = ?");
                    values.add(attrs.get(key));
                }
                List<Object[]> rows = query(dbc, sql.append(" ORDER BY SUBSYSTEM_ID").toString(), values.toArray());
                String[] ids = new String[rows.size()];
                for (int i = 0; i < ids.length; i++)
                    ids[i] = String.valueOf(rows.get(i)[0]);
                return ids;
            }
        });
    }

    public String[] getPortsForSubsystem(final String subsystemId, String[] unused) throws TPCServerException {
        return inRepository(new Work<String[]>() {
            public String[] run(Connection dbc) throws SQLException, TPCServerException {
                List<Object[]> rows = query(dbc, "SELECT WWPN FROM T_RES_PORT WHERE SUBSYSTEM_ID = ? ORDER BY PORT_ID", id(subsystemId));
                String[] wwpns = new String[rows.size()];
                for (int i = 0; i < wwpns.length; i++)
                    wwpns[i] = (String) rows.get(i)[0];
                return wwpns;
            }
        });
    }

    public HashMap[] getStoragePoolAttributes(String[] poolIds, String[] columns) throws TPCServerException {
        return attributes("T_RES_STORAGE_POOL", "POOL_ID", poolIds, columns);
    }

    public HashMap[] getStorageVolumeAttributes(String[] volumeIds, String[] columns) throws TPCServerException {
        return attributes("T_RES_STORAGE_VOLUME", "SVID", volumeIds, columns);
    }

    /** From 1 GiB (never more than the free space) up to the pool's free space, in bytes. */
    public long[] getDefaultSupportedVolumeSizeRange(String poolId) throws TPCServerException {
        Object free = attributes("T_RES_STORAGE_POOL", "POOL_ID", new String[] { poolId }, new String[] { "FREE_SPACE" })[0]
            .get("FREE_SPACE");
        long max = ((Number) free).longValue() * BLOCK;
        return new long[] { Math.min(1L << 30, max), max };
    }

    /** The host types named in the subsystem's volume mappings. */
    public HostType[] getHostTypes(final String subsystemId) throws TPCServerException {
        // A device server reports the host types that the subsystem supports. Here they come only
        // from the HOST_TYPE of mappings already in the repository, so a subsystem with no mapped
        // volume gives an empty array, and each type is labelled by its number alone.
        return inRepository(new Work<HostType[]>() {
            public HostType[] run(Connection dbc) throws SQLException, TPCServerException {
                List<Object[]> rows = query(dbc, "SELECT DISTINCT M.HOST_TYPE FROM T_RES_VOLUME_MAPPING M, T_RES_STORAGE_VOLUME V"
                    + " WHERE M.SVID = V.SVID AND V.SUBSYSTEM_ID = ? ORDER BY M.HOST_TYPE", key(dbc, subsystemId));
                HostType[] types = new HostType[rows.size()];
                for (int i = 0; i < types.length; i++) {
                    int t = ((Number) rows.get(i)[0]).intValue();
                    types[i] = new HostType(String.valueOf(t), new int[] { t }, new String[] { String.valueOf(t) });
                }
                return types;
            }
        });
    }

    /** Keeps the key in a file of its own; answers the file's path. */
    public synchronized String uploadSSHKey(SSHKey key) throws TPCServerException {
        try {
            java.io.File file = java.io.File.createTempFile("sshkey", ".pem");
            file.deleteOnExit();
            java.nio.file.Files.write(file.toPath(), key.getContent());
            sshKeys.put(file.getPath(), key);
            return file.getPath();
        } catch (java.io.IOException e) {
            throw error(e.getMessage());
        }
    }

    public synchronized void removeSSHKey(String keyPath) throws InvalidParameterException {
        if (sshKeys.remove(keyPath) == null)
            throw new InvalidParameterException(keyPath);
        new java.io.File(keyPath).delete();
    }

    // ---------------------------------------------------------------- fabric manager

    private synchronized int change(String fabricId, String... change) {
        List<String[]> txn = transactions.get(fabricId);
        if (txn == null)
            return 2;
        txn.add(change);
        return 0;
    }

    public synchronized int startTransaction(String fabricId) {
        if (transactions.containsKey(fabricId))
            return 1;
        transactions.put(fabricId, new ArrayList<String[]>());
        return 0;
    }

    public int createZone(String fabricId, String zoneName, short zoneType, short flags) {
        return change(fabricId, "zone", zoneName);
    }

    public int createZoneSet(String fabricId, String zoneSetName) {
        return change(fabricId, "createzoneset", zoneSetName);
    }

    public int addZoneToZoneSet(String fabricId, String zoneSetName, String zoneName) {
        return change(fabricId, "zoneset", zoneSetName, zoneName);
    }

    public int addZoneMembersToZone(String fabricId, String zoneName, String[] memberWwpns, short[] memberTypes) {
        int rc = 0;
        // memberTypes is ignored, so every member is queued, and later stored by
        // commitTransaction, as a port WWPN. Fibre Channel zoning on a switch also admits members
        // of other kinds, such as switch ports or aliases.
        for (int i = 0; rc == 0 && i < memberWwpns.length; i++)
            rc = change(fabricId, "member", zoneName, memberWwpns[i]);
        return rc;
    }

    public int activateZoneSet(String fabricId, String zoneSetName) {
        return change(fabricId, "activate", zoneSetName);
    }

    public synchronized int rollbackTransaction(String fabricId) {
        return transactions.remove(fabricId) == null ? 2 : 0;
    }

    public String[] getSwitches(String fabricWWN, HashMap unused) throws TPCServerException {
        try {
            HashMap[] switches = FabricDbAccess.getSwitchConnections(fabricWWN);
            String[] wwns = new String[switches.length];
            for (int i = 0; i < wwns.length; i++)
                wwns[i] = (String) switches[i].get("SWITCH_WWN");
            return wwns;
        } catch (SQLException e) {
            throw error(e.getMessage());
        }
    }

    public int release(String fabricId) {
        rollbackTransaction(fabricId);
        return 0;
    }

    /** Applies the transaction's changes to the fabric's zoning in the repository as one job. */
    public TPCAsyncResult commitTransaction(final String fabricId) {
        final List<String[]> txn;
        synchronized (this) {
            txn = transactions.remove(fabricId);
        }
        if (txn == null)
            return submit(failed(error("no transaction on fabric " + fabricId)));
        try {
            inRepository(new Work<Object>() {
                public Object run(Connection dbc) throws SQLException, TPCServerException {
                    List<Object[]> f = query(dbc, "SELECT FABRIC_ID FROM T_RES_FABRIC WHERE CAST(FABRIC_ID AS VARCHAR(16)) = ? OR FABRIC_WWN = ?", fabricId, fabricId);
                    if (f.isEmpty())
                        throw error("fabric " + fabricId);
                    Object fabric = f.get(0)[0];
                    HashMap<String, String> pendingZones = new HashMap<String, String>();
                    for (String[] c : txn) {
                        if (c[0].equals("zone")) {
                            pendingZones.put(c[1], c[1]);
                        } else if (c[0].equals("zoneset")) {
                            Object zs = zoneSet(dbc, fabric, c[1]);
                            if (!pendingZones.containsKey(c[2]) && zone(dbc, fabric, c[2]) == null)
                                throw error("zone " + c[2]);
                            if (pendingZones.remove(c[2]) != null)
                                update(dbc, "INSERT INTO T_RES_ZONE (ZONE_ID, ZONESET_ID, NAME) VALUES (?, ?, ?)",
                                    nextId(dbc, "T_RES_ZONE", "ZONE_ID"), zs, c[2]);
                        } else if (c[0].equals("member")) {
                            Object zone = zone(dbc, fabric, c[1]);
                            if (zone == null)
                                throw error("zone " + c[1]);
                            List<Object[]> p = query(dbc, "SELECT PORT_ID FROM T_RES_PORT WHERE WWPN = ?", c[2]);
                            Object port;
                            if (p.isEmpty()) {
                                port = nextId(dbc, "T_RES_PORT", "PORT_ID");
                                update(dbc, "INSERT INTO T_RES_PORT (PORT_ID, WWPN) VALUES (?, ?)", port, c[2]);
                            } else {
                                port = p.get(0)[0];
                            }
                            if (query(dbc, "SELECT 1 FROM T_RES_ZONE_MEMBER WHERE ZONE_ID = ? AND PORT_ID = ?", zone, port).isEmpty())
                                update(dbc, "INSERT INTO T_RES_ZONE_MEMBER (ZONE_ID, PORT_ID) VALUES (?, ?)", zone, port);
                        } else if (c[0].equals("createzoneset")) {
                            zoneSet(dbc, fabric, c[1]);
                        } else if (c[0].equals("activate")) {
                            Object zs = zoneSet(dbc, fabric, c[1]);
                            update(dbc, "UPDATE T_RES_ZONESET SET ACTIVE = CASE WHEN ZONESET_ID = ? THEN 1 ELSE 0 END WHERE FABRIC_ID = ?", zs, fabric);
                        }
                    }
                    if (!pendingZones.isEmpty())
                        throw error("zone " + pendingZones.keySet().iterator().next() + " is in no zone set");
                    return null;
                }
            });
            return submit(new TPCAsyncResult());
        } catch (TPCServerException e) {
            return submit(failed(e));
        }
    }

    /** The id of the fabric's zone set of that name, created when there is none. */
    private static Object zoneSet(Connection dbc, Object fabric, String name) throws SQLException {
        List<Object[]> rows = query(dbc, "SELECT ZONESET_ID FROM T_RES_ZONESET WHERE FABRIC_ID = ? AND NAME = ?", fabric, name);
        if (!rows.isEmpty())
            return rows.get(0)[0];
        int id = nextId(dbc, "T_RES_ZONESET", "ZONESET_ID");
        update(dbc, "INSERT INTO T_RES_ZONESET (ZONESET_ID, FABRIC_ID, NAME, ACTIVE) VALUES (?, ?, ?, 0)", id, fabric, name);
        return id;
    }

    private static Object zone(Connection dbc, Object fabric, String name) throws SQLException {
        List<Object[]> rows = query(dbc, "SELECT Z.ZONE_ID FROM T_RES_ZONE Z, T_RES_ZONESET S WHERE Z.ZONESET_ID = S.ZONESET_ID"
            + " AND S.FABRIC_ID = ? AND Z.NAME = ?", fabric, name);
        return rows.isEmpty() ? null : rows.get(0)[0];
    }

    // ---------------------------------------------------------------- event correlator

    public synchronized void addPropagateStatusRequest(int deviceType, int deviceId) {
        // Requests are only queued, and nothing in this class reads propagateRequests, so no
        // status is carried over to related resources. The event correlator instead propagates the
        // device's status when it handles such a request.
        propagateRequests.add(new int[] { deviceType, deviceId });
    }

    // ---------------------------------------------------------------- fabric internal service

    public synchronized Token reserve(String fabricWWN, String resourceName, String userName) {
        Token held = holds.get(fabricWWN);
        if (held != null)
            throw new ResourceLockedException(held.getUserName(), holdMoments.get(fabricWWN).longValue());
        try {
            if (FabricDbAccess.getFabrics(fabricQuery(fabricWWN)).length == 0)
                throw new ResourceNotAvailableException("fabric " + fabricWWN + " is not known");
        } catch (SQLException e) {
            throw new ResourceNotAvailableException(e.getMessage());
        }
        Token token = new Token(String.valueOf(++lastToken), fabricWWN, userName);
        holds.put(fabricWWN, token);
        holdMoments.put(fabricWWN, Long.valueOf(System.currentTimeMillis()));
        return token;
    }

    private static HashMap fabricQuery(String fabricWWN) {
        HashMap params = new HashMap();
        params.put("FABRIC_WWN", fabricWWN);
        return params;
    }

    /** The fabric the token holds; InvalidTokenException when it holds none. */
    private synchronized String heldFabric(Token token) {
        if (token == null || !token.equals(holds.get(token.getResource())))
            throw new InvalidTokenException(token == null ? null : token.getId());
        return token.getResource();
    }

    public synchronized void release(Token token) {
        String fabric = heldFabric(token);
        holds.remove(fabric);
        holdMoments.remove(fabric);
    }

    public synchronized int updateTokenTimestamp(Token token) {
        if (token == null || !token.equals(holds.get(token.getResource())))
            return 0;
        holdMoments.put(token.getResource(), Long.valueOf(System.currentTimeMillis()));
        return 1;
    }

    public TPCAsyncResult readCurrentZoneDefinition(Token token, String fabricWWN) {
        if (!heldFabric(token).equals(fabricWWN))
            throw new InvalidTokenException(token.getId());
        try {
            String[] ids = FabricDbAccess.getFabrics(fabricQuery(fabricWWN));
            TPCAsyncResult done = new TPCAsyncResult();
            done.setResults(new Object[] { FabricDbAccess.getZoneDefinition(ids[0], false) });
            return submit(done);
        } catch (SQLException e) {
            return submit(failed(e));
        }
    }

    /** Replaces the zoning of the token's fabric by the definition as one job. */
    public TPCAsyncResult setZoneInfo(Token token, final ZoneDefinition definition, Integer flag) {
        final String fabricWWN = heldFabric(token);
        try {
            inRepository(new Work<Object>() {
                public Object run(Connection dbc) throws SQLException, TPCServerException {
                    Object fabric = query(dbc, "SELECT FABRIC_ID FROM T_RES_FABRIC WHERE FABRIC_WWN = ?", fabricWWN).get(0)[0];
                    String sets = "SELECT ZONESET_ID FROM T_RES_ZONESET WHERE FABRIC_ID = ?";
                    update(dbc, "DELETE FROM T_RES_ZONE_MEMBER WHERE ZONE_ID IN (SELECT ZONE_ID FROM T_RES_ZONE WHERE ZONESET_ID IN (" + sets + "))", fabric);
                    update(dbc, "DELETE FROM T_RES_ZONE WHERE ZONESET_ID IN (" + sets + ")", fabric);
                    update(dbc, "DELETE FROM T_RES_ZONESET WHERE FABRIC_ID = ?", fabric);
                    HashMap<String, Zone> zones = new HashMap<String, Zone>();
                    for (Zone z : definition.getZones())
                        zones.put(z.getName(), z);
                    for (ZoneSet zs : definition.getZoneSets()) {
                        Object set = zoneSet(dbc, fabric, zs.getName());
                        update(dbc, "UPDATE T_RES_ZONESET SET ACTIVE = ?, DESCRIPTION = ? WHERE ZONESET_ID = ?",
                            zs.isActive() ? 1 : 0, zs.getDescription(), set);
                        for (String name : zs.getZoneNames()) {
                            Zone z = zones.get(name);
                            if (z == null)
                                throw error("zone " + name);
                            int zone = nextId(dbc, "T_RES_ZONE", "ZONE_ID");
                            update(dbc, "INSERT INTO T_RES_ZONE (ZONE_ID, ZONESET_ID, NAME, DESCRIPTION) VALUES (?, ?, ?, ?)",
                                zone, set, name, z.getDescription());
                            for (String wwpn : z.getMembers()) {
                                List<Object[]> p = query(dbc, "SELECT PORT_ID FROM T_RES_PORT WHERE WWPN = ?", wwpn);
                                Object port = p.isEmpty() ? null : p.get(0)[0];
                                if (port == null) {
                                    port = nextId(dbc, "T_RES_PORT", "PORT_ID");
                                    update(dbc, "INSERT INTO T_RES_PORT (PORT_ID, WWPN) VALUES (?, ?)", port, wwpn);
                                }
                                update(dbc, "INSERT INTO T_RES_ZONE_MEMBER (ZONE_ID, PORT_ID) VALUES (?, ?)", zone, port);
                            }
                        }
                    }
                    return null;
                }
            });
            return submit(new TPCAsyncResult());
        } catch (TPCServerException e) {
            return submit(failed(e));
        }
    }

    public int setFabricZSDataSource(String fabricWWN, String cimomURL) {
        try {
            return FabricDbAccess.setFabricZSDataSource(fabricWWN, cimomURL) ? 0 : 1;
        } catch (SQLException e) {
            throw error(e.getMessage());
        }
    }

    // ---------------------------------------------------------------- discovery, CIM agents

    /** A fabric probe makes the first zone data source of each fabric in FABRICS the one in use. */
    public int discoverAndWait(int kind, java.util.Hashtable properties) {
        // kind and every property except FABRICS are ignored, and no device or switch is
        // contacted; only the repository's choice of zone data source changes, whereas a discovery
        // probes the fabrics. rc becomes 12 for a fabric with no agent URL or whose update fails,
        // and the loop still goes on to the next fabric.
        int rc = 0;
        for (String wwn : (String[]) properties.get("FABRICS")) {
            try {
                String[] urls = FabricDbAccess.getCimomURLsInFabric(new String[] { wwn });
                if (urls.length == 0 || !FabricDbAccess.setFabricZSDataSource(wwn, urls[0]))
                    rc = 12;
            } catch (SQLException e) {
                rc = 12;
            }
        }
        return rc;
    }

    /** An agent answers when a connection to the host and port of its URL can be opened. */
    public CIMOMConnectionStatus[] testCIMOMConnectionWait(CIMOM[] cimoms) {
        CIMOMConnectionStatus[] status = new CIMOMConnectionStatus[cimoms.length];
        for (int i = 0; i < cimoms.length; i++) {
            boolean ok = false;
            try {
                java.net.URI uri = new java.net.URI(cimoms[i].getUrl());
                java.net.Socket s = new java.net.Socket();
                // Only a TCP connection to the URL's host and port is tried, with a 2000 ms
                // timeout; no CIM request is sent and no credentials are checked, whereas a CIM
                // agent test logs in to the agent. A URL without a port gives port -1, which
                // InetSocketAddress rejects, so that agent counts as not answering.
                s.connect(new java.net.InetSocketAddress(uri.getHost(), uri.getPort()), 2000);
                s.close();
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            status[i] = new CIMOMConnectionStatus(ok);
        }
        return status;
    }

    // ---------------------------------------------------------------- native interfaces

    /**
     * Tests each device through its native interface with the migration tool's testers (DS8000:
     * ESSNI, SVC and IFS: SSH, XIV: XCLI); a failed test gives the status of its return code.
     */
    public SSConnectionInfoStatus[] testSSConnection(NAPI[] napis) {
        SSConnectionInfoStatus[] status = new SSConnectionInfoStatus[napis.length];
        for (int i = 0; i < napis.length; i++) {
            NAPI napi = new NAPI();
            napi.setName(napis[i].getName());
            napi.setClusterIpAddress(napis[i].getClusterIpAddress());
            napi.setNapiIP(napis[i].getNapiIP());
            napi.setUserId(napis[i].getUserId());
            napi.setPassword(napis[i].getPassword());
            napi.setTrustStoreLocation(napis[i].getTrustStoreLocation());
            napi.setTrustStorePassphrase(napis[i].getTrustStorePassphrase());
            napi.setDeviceType(napis[i].getDeviceType());
            napi.setSshKeysInfo(napis[i].getSshKeysInfo());
            napi.setSecondaryNapi(napis[i].getSecondaryNapi());
            // an IFS is reached over the SSH login of its SVC, as the device layer reaches it
            NapiConnectionTester tester = napi.getDeviceType() == StorageSubsystemType.IFS ? new SVCConnectionTester(napi)
                : NapiConnectionTesterFactory.createTester(napi);
            if (tester == null) {
                status[i] = SSConnectionInfoStatus.UNKNOWN;
                continue;
            }
            try {
                tester.test();
                status[i] = SSConnectionInfoStatus.SUCCESS;
            } catch (NAPIConnectionException e) {
                status[i] = SSConnectionInfoStatus.getStatus(e.getRc());
            } catch (RuntimeException e) {
                status[i] = SSConnectionInfoStatus.CONNFAILED;
            }
        }
        return status;
    }
}
