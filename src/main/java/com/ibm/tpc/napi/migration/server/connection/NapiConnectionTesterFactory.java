/*
 * Chooses a connection tester from the NAPI's device type. DS8K is tried first, then the SVC
 * check, then XIV. Any other type gets null, so callers must check the result.
 */
package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NapiUtil;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;

/**
 * Factory for Connection Tester.
 * 
 * 
 */
public class NapiConnectionTesterFactory {

    private NapiConnectionTesterFactory() {
    }

    public static NapiConnectionTester createTester(NAPI napi) {
        StorageSubsystemType type = napi.getDeviceType();

        if (type == StorageSubsystemType.DS8K) {
            return new DS8KConnectionTester(napi);
        } else if (NapiUtil.isSvc(napi)) {
            return new SVCConnectionTester(napi);
        } else if(type == StorageSubsystemType.XIV) {
            return new XIVConnectionTester(napi);
        }

        return null;
    }

}
