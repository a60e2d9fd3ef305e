/*
 * Graph node for a storage pool holding its RAID level as text and two managed-space figures.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphPool extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Pool");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    /**
     * Kept as free text, not an enum, so any string is accepted.
     */
    private String raidLevel;
    /**
     * Boxed Long values: null means the figure was never set; this class does not check that
     * remaining space stays within the total.
     */
    private Long remainingManagedSpace;
    private Long totalManagedSpace;

    public GraphPool(String key) {
        super(new ID(key));
    }

    /**
     * Each setter assigns its argument unchanged, and null clears the field.
     */
    public void setRAIDLevel(String raidLevel) { this.raidLevel = raidLevel; }
    public void setRemainingManagedSpace(Long remainingManagedSpace) { this.remainingManagedSpace = remainingManagedSpace; }
    public void setTotalManagedSpace(Long totalManagedSpace) { this.totalManagedSpace = totalManagedSpace; }
}
