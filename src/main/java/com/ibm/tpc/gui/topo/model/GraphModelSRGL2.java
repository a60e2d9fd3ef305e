/*
 * Builds a detail view's identity from a group entity's own ID under the model kind "SRGL2". The
 * ID also carries view options: a focus mode and two flags that ask for performance and zone data.
 */
package com.ibm.tpc.gui.topo.model;

/**
 * The model of one storage resource group's detail (L2) view. Its ID names the group it shows.
 */
public class GraphModelSRGL2 extends GraphModel {

    public static class ID extends GraphModel.ID {
        private String focusMode;
        /**
         * Both data flags start true, so an ID that is never configured has both requests on; the
         * setters switch them off or back on.
         */
        private boolean needPerfData = true;
        private boolean needZoneData = true;

        public ID(GraphEntity srg) {
            super("SRGL2", srg.getEntityID());
        }

        public void setFocusMode(String focusMode) {
            this.focusMode = focusMode;
        }

        public void setNeedPerfData(boolean needPerfData) {
            this.needPerfData = needPerfData;
        }

        public void setNeedZoneData(boolean needZoneData) {
            this.needZoneData = needZoneData;
        }
    }

    public GraphModelSRGL2(ID modelID) {
        super(modelID);
    }
}
