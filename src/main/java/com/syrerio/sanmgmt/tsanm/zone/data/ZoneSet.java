/*
 * Holds a zone set's name, description, active flag and zone names in final fields set by the
 * constructor; ZoneDefinition.toString marks the active sets.
 */
package com.syrerio.sanmgmt.tsanm.zone.data;

import java.io.Serializable;

/**
 * A zone set: its name, description, whether it is active and the names of its zones.
 */
public class ZoneSet implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String description;
    private final boolean active;
    /**
     * Refers to zones by name only; the array is stored and returned as passed, not copied.
     */
    private final String[] zoneNames;

    public ZoneSet(String name, String description, boolean active, String[] zoneNames) {
        this.name = name;
        this.description = description;
        this.active = active;
        this.zoneNames = zoneNames;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return active;
    }

    public String[] getZoneNames() {
        return zoneNames;
    }
}
