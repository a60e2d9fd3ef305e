/*
 * Holds a zone's name, description and member list in final fields set once by the constructor;
 * the members array is stored and returned as passed, so whoever changes it changes the zone.
 */
package com.syrerio.sanmgmt.tsanm.zone.data;

import java.io.Serializable;

/**
 * A zone: its name, description and member WWPNs.
 */
public class Zone implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String description;
    private final String[] members;

    public Zone(String name, String description, String[] members) {
        this.name = name;
        this.description = description;
        this.members = members;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String[] getMembers() {
        return members;
    }
}
