/*
 * Keeps one process-wide metrics table in a static field. putMetrics stores it, isInitialized
 * tells whether one is present, and getMetricsForCounterTypes reads from it.
 * getGuiAllMetricsRequest builds the request that asks for the table.
 */
package com.syrerio.itsrm.TStorm.common;

import java.util.ArrayList;

import com.ibm.tpc.perf.api.IMetric;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;

/**
 * The performance metrics a process has been given by the data server: for each report subtype,
 * the metrics of each counter type (metrics[subtype][counterType]).
 */
public class MetricsManager {

    /** The GUI request for all metrics. */
    public static final short ALL_METRICS_SUBTYPE = 90;

    private static IMetric[][][] metrics;

    public static boolean isInitialized() {
        return metrics != null;
    }

    /** The request that asks the data server for all metrics, for user. */
    public static Request getGuiAllMetricsRequest(String user) {
        Request request = new Request();
        request.typeCode = 5;
        request.subType = ALL_METRICS_SUBTYPE;
        // The service name is taken from the same index as typeCode.
        request.serviceName = RequestCode.serviceNames[5];
        request.userName = user;
        return request;
    }

    public static void putMetrics(IMetric[][][] all) {
        // The array is stored as given, not copied, and replaces any earlier table; passing null
        // makes isInitialized false again.
        metrics = all;
    }

    /** The metrics of the counter types of a report subtype, in the order of counterTypes. */
    public static IMetric[] getMetricsForCounterTypes(int[] counterTypes, int subtype) {
        ArrayList<IMetric> found = new ArrayList<IMetric>();
        // Out-of-range or missing subtypes and counter types are skipped rather than treated as
        // errors, and with no table the result is an empty array. With counterTypes {2, 2}, the
        // metrics of type 2 appear twice.
        if (metrics != null && subtype >= 0 && subtype < metrics.length && metrics[subtype] != null
            && counterTypes != null) {
            for (int t : counterTypes)
                if (t >= 0 && t < metrics[subtype].length && metrics[subtype][t] != null)
                    for (IMetric m : metrics[subtype][t])
                        found.add(m);
        }
        return found.toArray(new IMetric[found.size()]);
    }
}
