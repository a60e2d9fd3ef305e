package com.ibm.tpc.gui.perf.disk.vpa;

import com.ibm.tpc.gui.perf.common.PerfConstants;
import com.syrerio.itsrm.common.Util;
import com.syrerio.itsrm.gui.DataDisplayInfo;

/**
 * A data display info class for volume performance analysis.
 * 
 *
 */

public class VolumePerformanceDDI extends DataDisplayInfo {

    /**
     * Refers to the same instance as the inherited panel once reDisplay has run.
     */
    protected VolumePerformancePanel vpaPanel = null;

    public VolumePerformanceDDI() {
        setDescription(Util.getString("PERF_NODE_VOLUME_PERFORMANCE"));
    }

    /**
     * Re-displays the ddi panel, creating it first if it does not exist yet
     */
    public void reDisplay() {
        // The panel is created only on the first call. Later calls show the existing one.
        if (panel == null)
            panel = vpaPanel = new VolumePerformancePanel();
        show();
    }

    public String getHelpID() {
        return PerfConstants.PERF_VPA_WELCOME;
    }


}
