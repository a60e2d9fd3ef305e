/*
 * Summarizes a fabric as an entity typed "Fabric": its name, its WWN, and whether it is active and
 * physical. It also holds per-category counts of member computers, subsystems, switches, tape
 * libraries and others, each paired with a count of abnormal members. Counts are stored exactly as
 * given, so nothing here keeps an abnormal count at or below its total or checks one against
 * another.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphFabric extends GraphEntity {
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Fabric");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private Boolean active;
    private Boolean isPhysical;
    private String name;
    /**
     * Each abnormal count pairs with the total of the same category below. The counts are boxed
     * Integers, so null, meaning never set, differs from zero.
     */
    private Integer numOfAbnormalComputers;
    private Integer numOfAbnormalOthers;
    private Integer numOfAbnormalSubsystems;
    private Integer numOfAbnormalSwitches;
    private Integer numOfAbnormalTapeLibraries;
    private Integer numOfComputers;
    private Integer numOfOthers;
    private Integer numOfSubsystems;
    private Integer numOfSwitches;
    private Integer numOfTapeLibraries;
    /**
     * Virtual fabrics have a total but no matching abnormal count.
     */
    private Integer numOfVirtualFabrics;
    /**
     * The WWN is kept as the String it was set with, with no format check.
     */
    private String wwn;

    public GraphFabric(String key) {
        super(new ID(key));
    }

    public void setActive(Boolean active) { this.active = active; }
    public void setIsPhysical(Boolean isPhysical) { this.isPhysical = isPhysical; }
    public void setName(String name) { this.name = name; }
    public void setNumOfAbnormalComputers(Integer numOfAbnormalComputers) { this.numOfAbnormalComputers = numOfAbnormalComputers; }
    public void setNumOfAbnormalOthers(Integer numOfAbnormalOthers) { this.numOfAbnormalOthers = numOfAbnormalOthers; }
    public void setNumOfAbnormalSubsystems(Integer numOfAbnormalSubsystems) { this.numOfAbnormalSubsystems = numOfAbnormalSubsystems; }
    /**
     * Only the subsystem and switch counts, total and abnormal, can be read back here; the other
     * counts have setters only.
     */
    public Integer getNumOfAbnormalSubsystems() { return numOfAbnormalSubsystems; }
    public void setNumOfAbnormalSwitches(Integer numOfAbnormalSwitches) { this.numOfAbnormalSwitches = numOfAbnormalSwitches; }
    public Integer getNumOfAbnormalSwitches() { return numOfAbnormalSwitches; }
    public void setNumOfAbnormalTapeLibraries(Integer numOfAbnormalTapeLibraries) { this.numOfAbnormalTapeLibraries = numOfAbnormalTapeLibraries; }
    public void setNumOfComputers(Integer numOfComputers) { this.numOfComputers = numOfComputers; }
    public void setNumOfOthers(Integer numOfOthers) { this.numOfOthers = numOfOthers; }
    public void setNumOfSubsystems(Integer numOfSubsystems) { this.numOfSubsystems = numOfSubsystems; }
    public Integer getNumOfSubsystems() { return numOfSubsystems; }
    public void setNumOfSwitches(Integer numOfSwitches) { this.numOfSwitches = numOfSwitches; }
    public Integer getNumOfSwitches() { return numOfSwitches; }
    public void setNumOfTapeLibraries(Integer numOfTapeLibraries) { this.numOfTapeLibraries = numOfTapeLibraries; }
    public void setNumOfVirtualFabrics(Integer numOfVirtualFabrics) { this.numOfVirtualFabrics = numOfVirtualFabrics; }
    public void setWWN(String wwn) { this.wwn = wwn; }
}
