/*
 * Serializable record of one resource group, with public fields and the name behind a getter and
 * setter.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * A group of resources (T_GROUP): its id, creator, name, type and description.
 */
public class Group implements Serializable {

    private static final long serialVersionUID = 1L;

    public int grpGroupID;
    public String grpCreator;
    public short grpType;
    public String grpDescription;
    /**
     * The only private field, reached through getGrpName and setGrpName.
     */
    private String grpName;

    public String getGrpName() {
        return grpName;
    }

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }
}
