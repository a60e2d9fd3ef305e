package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

/**
 * Tests connection to NAPI.
 * 
 * 
 */
public interface NapiConnectionTester {
    /**
     * Performs the connection and disconnection with napi (in case of DS8K).
     * 
     * @throws NAPIConnectionException
     */
    void test() throws NAPIConnectionException;
}
