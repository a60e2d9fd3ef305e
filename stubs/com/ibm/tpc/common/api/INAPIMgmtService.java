package com.ibm.tpc.common.api;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;

/**
 * Stand-in for the device server's native interface (NAPI) management service (outside host:
 * the device server).
 */
public interface INAPIMgmtService {

    /** Tests the connection to each device through its native interface. */
    SSConnectionInfoStatus[] testSSConnection(NAPI[] napis);
}
