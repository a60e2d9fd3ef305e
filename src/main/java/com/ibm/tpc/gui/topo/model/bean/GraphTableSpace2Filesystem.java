/*
 * Graph link from a table space to a filesystem, identified by this class's TYPE plus the
 * constructor's key. setTableSpaceID fills the from end and setFilesystemID fills the to end.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.gui.topo.model.GraphLink;

public class GraphTableSpace2Filesystem extends GraphLink {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("TableSpace2Filesystem");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    public GraphTableSpace2Filesystem(String key) {
        super(new ID(key));
    }

    public void setTableSpaceID(GraphTableSpace.ID id) { setFromID(id); }
    public void setFilesystemID(GraphFilesystem.ID id) { setToID(id); }
}
