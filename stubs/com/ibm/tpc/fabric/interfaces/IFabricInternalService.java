package com.ibm.tpc.fabric.interfaces;

import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.control.data.Token;
import com.syrerio.sanmgmt.tsanm.zone.data.ZoneDefinition;

/**
 * Stand-in for the device server's internal fabric service (outside host: the device server):
 * a user reserves a fabric's zoning (by fabric WWN) and gets a token; with it the current zone
 * definition is read and a new one saved (both device jobs); the token is released at the end.
 */
public interface IFabricInternalService extends IJobMgmtService {

    Token reserve(String fabricWWN, String resourceName, String userName);

    void release(Token token);

    /** 1 when the token still holds its fabric (its hold is renewed), else 0. */
    int updateTokenTimestamp(Token token);

    TPCAsyncResult readCurrentZoneDefinition(Token token, String fabricWWN);

    TPCAsyncResult setZoneInfo(Token token, ZoneDefinition definition, Integer flag);

    /** Drops the fabric's zoning changes not yet committed; 0 when there were some. */
    int rollbackTransaction(String fabricWWN);

    /** Makes the CIM agent with the URL the fabric's zone data source; 0 on success. */
    int setFabricZSDataSource(String fabricWWN, String cimomURL);
}
