package com.ibm.tpc.disk.api;

import java.util.HashMap;
import java.util.List;

import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;

/**
 * Stand-in for the device server's disk manager service (outside host: the device server that
 * commands the storage subsystems). Ids are the repository ids as text.
 */
public interface IDiskManagerService extends IJobMgmtService {

    TPCAsyncResult createStorageVolumes(List volumes) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult createSVCVDisks(long[] sizes, String[] mdiskGroupIds, String[] names, boolean formatOnCreate,
        int vdiskType, int ioGroupId, String[] mdiskIds, long[] realSizes, short[] warningSizes, boolean autoExpand,
        short[] grainSizes) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult modifyStoragePoolSize(String poolId, String[] mdiskIds, String[] unused) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult deleteStorageVolumes(String[] volumeIds, boolean force) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult assignStorageVolumesToWWPNs(String[] volumeIds, String[] systemPortWwpns, String[] unused,
        String[] hostPortWwpns, int hostType, String hostTypeDescription, String[] hostNames, String[] unused2,
        boolean wait) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult unassignStorageVolumesFromWWPNs(String[] volumeIds, String[] hostPortWwpns, boolean wait) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    TPCResult[] deleteStorageSubsystems(String[] subsystemIds) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    /** The subsystem ids whose columns have the given values. */
    String[] getStorageSubsystems(HashMap attributes) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    /** The WWPNs of the subsystem's ports. */
    String[] getPortsForSubsystem(String subsystemId, String[] unused) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    /** For each pool, the named columns. */
    HashMap[] getStoragePoolAttributes(String[] poolIds, String[] attributes) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    /** For each volume, the named columns. */
    HashMap[] getStorageVolumeAttributes(String[] volumeIds, String[] attributes) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    /** Smallest and largest size (bytes) of a new volume of the pool. */
    long[] getDefaultSupportedVolumeSizeRange(String poolId) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    HostType[] getHostTypes(String subsystemId) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    /** Keeps the key and returns its path on the device server. */
    String uploadSSHKey(com.ibm.tpc.common.api.napi.SSHKey key) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    void removeSSHKey(String keyPath) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult addCopyToVDisk(java.util.ArrayList<SVCVolModificationData> copies) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    HashMap[] getStorageVolumeAssignments(String[] volumeIds, HashMap unused) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;
}
