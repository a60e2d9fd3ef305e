package com.syrerio.itsrm.TStorm.common;

import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;

/**
 * The legend of a performance history chart: its series (key: metric and component, name: how
 * the series is shown), by report request, kept as long as the request is.
 */
public class SubsystemPerfHistChartProcessor {

    private static final WeakHashMap<GuiReportReq, LinkedHashMap<String, String>> legends =
        new WeakHashMap<GuiReportReq, LinkedHashMap<String, String>>();

    /** Starts an empty legend for the request. */
    public static synchronized void initLegend(GuiReportReq grr) {
        legends.put(grr, new LinkedHashMap<String, String>());
    }

    public static synchronized void addLegend(GuiReportReq grr, String name, String key) {
        LinkedHashMap<String, String> legend = legends.get(grr);
        if (legend == null)
            legends.put(grr, legend = new LinkedHashMap<String, String>());
        legend.put(key, name);
    }
}
