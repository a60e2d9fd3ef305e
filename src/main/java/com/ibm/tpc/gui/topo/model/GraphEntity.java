/*
 * Gives every topology entity and link an ID made of a Type and a key. Both are compared by value,
 * so they work as keys of GraphModel's maps and an ID built again from the same key finds the
 * stored entity. The other attributes are mutable and set after construction; only the ID is fixed
 * by the constructor.
 */
package com.ibm.tpc.gui.topo.model;

import java.io.Serializable;

/**
 * Base of every entity and link of a topology model: its ID and the attributes they all share.
 */
public abstract class GraphEntity implements Serializable {

    /** The kind of an entity or link; each bean class holds its own as TYPE. */
    public static class Type implements Serializable {
        /**
         * Must not be null, because equals and hashCode call its methods.
         */
        private final String name;

        public Type(String name) {
            this.name = name;
        }

        public boolean equals(Object o) {
            // Types with the same name are equal even as different objects, so a deserialized Type
            // still matches the class's TYPE.
            return o instanceof Type && name.equals(((Type) o).name);
        }

        public int hashCode() {
            return name.hashCode();
        }

        public String toString() {
            return name;
        }
    }

    /**
     * Names an entity by its type and key. Two IDs are equal when both match, so an ID built again
     * from the same key finds the entity in a model.
     */
    public static class ID implements Serializable {
        private final Type type;
        private final Object id;

        public ID(Type type, Object id) {
            this.type = type;
            this.id = id;
        }

        public Type getType() {
            return type;
        }

        public Object getID() {
            return id;
        }

        public boolean equals(Object o) {
            if (!(o instanceof ID)) return false;
            ID that = (ID) o;
            // A null key is allowed and equals only another null key of the same type.
            return type.equals(that.type) && (id == null ? that.id == null : id.equals(that.id));
        }

        public int hashCode() {
            // Built from the same type and key that equals compares, so equal IDs always hash
            // alike.
            return type.hashCode() * 31 + (id == null ? 0 : id.hashCode());
        }

        /** Reads as [type,key]. */
        public String toString() {
            // For a type named Pool and key 42, this gives [Pool,42].
            return "[" + type + "," + id + "]";
        }
    }

    private ID entityID;
    private String displayName;
    private String parentLabel;
    private Integer healthStatus;
    private Integer operationalStatus;
    private Integer changeRoverStatus;
    private Boolean isFilterable;
    private String udp1;
    private String udp2;
    private String udp3;

    /**
     * Subclasses pass the ID; it has no setter, so it cannot change while the entity is a map key.
     */
    protected GraphEntity(ID entityID) {
        this.entityID = entityID;
    }

    public ID getEntityID() {
        return entityID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setParentLabel(String parentLabel) {
        this.parentLabel = parentLabel;
    }

    public Integer getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(Integer healthStatus) {
        this.healthStatus = healthStatus;
    }

    public void setOperationalStatus(Integer operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public Integer getChangeRoverStatus() {
        return changeRoverStatus;
    }

    public Boolean getIsFilterable() {
        return isFilterable;
    }

    /** Sort key of the entity in tables: its display name, or its key when it has none. */
    public String getCollationKey() {
        // A null display name falls back to the key: key 42 gives "42", and a null key gives
        // "null".
        return displayName != null ? displayName : String.valueOf(entityID.getID());
    }

    public void setUDP1(String udp1) {
        this.udp1 = udp1;
    }

    public void setUDP2(String udp2) {
        this.udp2 = udp2;
    }

    public void setUDP3(String udp3) {
        this.udp3 = udp3;
    }
}
