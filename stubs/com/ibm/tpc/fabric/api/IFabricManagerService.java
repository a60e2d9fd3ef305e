package com.ibm.tpc.fabric.api;

import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;

/**
 * Stand-in for the device server's fabric manager service (outside host: the device server that
 * commands the switches). Zoning changes of a fabric (its id or WWN) are made in a transaction:
 * the calls return 0 on success, commitTransaction starts the device job that applies them.
 */
public interface IFabricManagerService extends IJobMgmtService {

    int startTransaction(String fabricId) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    int createZone(String fabricId, String zoneName, short zoneType, short flags) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    int createZoneSet(String fabricId, String zoneSetName) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    int addZoneToZoneSet(String fabricId, String zoneSetName, String zoneName) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    int addZoneMembersToZone(String fabricId, String zoneName, String[] memberWwpns, short[] memberTypes) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    int activateZoneSet(String fabricId, String zoneSetName) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    TPCAsyncResult commitTransaction(String fabricId) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    int rollbackTransaction(String fabricId) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    /** The WWNs of the fabric's switches. */
    String[] getSwitches(String fabricWWN, java.util.HashMap unused) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;

    /** Ends the zoning transaction's hold on the fabric. */
    int release(String fabricId) throws TPCServerException, TPCRemoteException, InvalidParameterException, MissingParameterException;
}
