/*
 * Holds one alert as an entity whose ID is typed "Alert": its condition, how many times it fired,
 * when it first and last fired, and which resource and parent it belongs to. Setters store values
 * as given with no checks, so any field may stay null.
 */
package com.ibm.tpc.gui.topo.model.bean;

import com.ibm.tpc.gui.topo.model.GraphEntity;

public class GraphAlert extends GraphEntity {
    /**
     * One shared type object for the class, handed to every ID it builds.
     */
    public static final GraphEntity.Type TYPE = new GraphEntity.Type("Alert");

    public static class ID extends GraphEntity.ID {
        public ID(String id) {
            super(TYPE, id);
        }
    }

    private Integer condition;
    private Integer count;
    private Long firstTriggered;
    private Long lastTriggered;
    private GraphEntity.ID parentID;
    private GraphEntity.ID resourceID;
    private String resourceLabel;
    private String resourceType;

    /**
     * The raw key becomes an ID tagged with TYPE before the base class receives it.
     */
    public GraphAlert(String key) {
        super(new ID(key));
    }

    public void setCondition(Integer condition) { this.condition = condition; }
    public void setCount(Integer count) { this.count = count; }
    public void setFirstTriggered(Long firstTriggered) { this.firstTriggered = firstTriggered; }
    public void setLastTriggered(Long lastTriggered) { this.lastTriggered = lastTriggered; }
    public void setParentID(GraphEntity.ID parentID) { this.parentID = parentID; }
    /**
     * This overload and the entity overload of setResourceID keep only the entity's ID, not the
     * entity itself; a null entity throws.
     */
    public void setParentID(GraphEntity entity) { this.parentID = entity.getEntityID(); }
    public void setResourceID(GraphEntity.ID resourceID) { this.resourceID = resourceID; }
    public void setResourceID(GraphEntity entity) { this.resourceID = entity.getEntityID(); }
    public void setResourceLabel(String resourceLabel) { this.resourceLabel = resourceLabel; }
    public void setResourceType(String resourceType) { this.resourceType = resourceType; }
}
