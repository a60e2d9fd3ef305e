/*
 * Caches threshold arrays per device type in one static map shared by all callers, with
 * synchronized access, and builds the request that fetches them from the data server.
 * isInitialized turns true for a type once putThreshold has stored anything for it, even null.
 */
package com.syrerio.itsrm.TStorm.common;

import java.util.HashMap;

import com.ibm.tpc.perf.api.threshold.IThreshold;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;

/**
 * The performance thresholds a process has been given by the data server, by device type.
 */
public class ThresholdsManager {

    /** The GUI request for the thresholds of a device type. */
    public static final short THRESHOLDS_SUBTYPE = 91;

    private static final HashMap<Integer, IThreshold[]> thresholds = new HashMap<Integer, IThreshold[]>();

    public static synchronized boolean isInitialized(int devType) {
        return thresholds.containsKey(Integer.valueOf(devType));
    }

    /** The request that asks the data server for the thresholds of devType, for user. */
    public static Request getGuiThresholdRequest(short devType, String user) {
        Request request = new Request();
        request.typeCode = 5;
        request.subType = THRESHOLDS_SUBTYPE;
        request.serviceName = RequestCode.serviceNames[5];
        request.userName = user;
        request.requestData = Short.valueOf(devType);
        return request;
    }

    public static synchronized void putThreshold(IThreshold[] t, short devType) {
        // Both this method and isInitialized box the type to Integer, so a short and an int device
        // type find the same entry; a Short key would never match an Integer lookup.
        thresholds.put(Integer.valueOf(devType), t);
    }
}
