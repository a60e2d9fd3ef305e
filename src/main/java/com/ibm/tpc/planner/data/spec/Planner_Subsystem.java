/*
 * Holds a subsystem's id, name, display name, type string and input role, and every field except
 * the input role has a getter and a setter. StorageVolumeIDAllocationUtil reads the type to choose
 * which subsystems get volume ids: it compares the type ignoring case and skips a null type.
 * Planner_SVC extends this class.
 */
package com.ibm.tpc.planner.data.spec;

/**
 * A storage subsystem of a plan.
 */
public class Planner_Subsystem implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String displayName;
    private String type;
    private short inputRole;

    public Planner_Subsystem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setInputRole(short inputRole) {
        this.inputRole = inputRole;
    }
}
