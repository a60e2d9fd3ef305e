/*
 * Represents a Fibre Channel port as an entity typed "FCPort", located by slot, index and port
 * number, with a name. Only the port number can be read back here.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphFCPort extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("FCPort");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Index, slot and port number are Strings, so they keep the text they were set with and
     * nothing here parses them as numbers.
     */
    private String index;
    private String name;
    private String portNumber;
    private String slot;

    public GraphFCPort(String key) {
        super(new ID(key));
    }

    public void setIndex(String index) { this.index = index; }
    public void setName(String name) { this.name = name; }
    public void setPortNumber(String portNumber) { this.portNumber = portNumber; }
    public String getPortNumber() { return portNumber; }
    public void setSlot(String slot) { this.slot = slot; }
}
