/*
 * Plain serializable holder of five display switches and one integer filtering level. Each value
 * has a getter and a setter that read and write their own field and touch nothing else.
 */
package com.ibm.tpc.gui.topo.widget;

import java.io.Serializable;

/**
 * A user's topology viewer settings: the overlays shown, connections and zones shown, and the
 * filtering level (0, 1 or 2).
 */
public class TopoSetting implements Serializable {

    /**
     * A fixed serialVersionUID lets saved instances still load after compatible edits. Renaming or
     * retyping a field changes what older serialized data restores.
     */
    private static final long serialVersionUID = 1L;

    /**
     * By default the alert overlay, the health overlay and connections are on, while the
     * performance overlay and zones are off. A new instance therefore shows alerts, health and
     * connections only.
     */
    private boolean overlayAlertEnabled = true;
    private boolean overlayHealthEnabled = true;
    private boolean overlayPerfEnabled;
    private boolean showConnectionEnabled = true;
    private boolean showZoneEnabled;
    /**
     * Starts at 0, the lowest level.
     */
    private int filteringLevel;

    public boolean isOverlayAlertEnabled() {
        return overlayAlertEnabled;
    }

    public void setOverlayAlertEnabled(boolean enabled) {
        overlayAlertEnabled = enabled;
    }

    public boolean isOverlayHealthEnabled() {
        return overlayHealthEnabled;
    }

    public void setOverlayHealthEnabled(boolean enabled) {
        overlayHealthEnabled = enabled;
    }

    public boolean isOverlayPerfEnabled() {
        return overlayPerfEnabled;
    }

    public void setOverlayPerfEnabled(boolean enabled) {
        overlayPerfEnabled = enabled;
    }

    public boolean isShowConnectionEnabled() {
        return showConnectionEnabled;
    }

    public void setShowConnectionEnabled(boolean enabled) {
        showConnectionEnabled = enabled;
    }

    public boolean isShowZoneEnabled() {
        return showZoneEnabled;
    }

    public void setShowZoneEnabled(boolean enabled) {
        showZoneEnabled = enabled;
    }

    public int getFilteringLevel() {
        return filteringLevel;
    }

    /**
     * Stores any int without checking it, so a value outside 0 to 2 is kept as given.
     */
    public void setFilteringLevel(int level) {
        filteringLevel = level;
    }
}
