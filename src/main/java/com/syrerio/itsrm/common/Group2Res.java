/*
 * Serializable link between a group id and a resource id, together with the resource's type, all
 * filled in by the single constructor.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * A resource's membership in a group (T_GROUP2RES).
 */
public class Group2Res implements Serializable {

    private static final long serialVersionUID = 1L;

    public int g2resGroupID;
    public int g2resResourceID;
    public short g2resResourceType;

    public Group2Res(int groupID, int resourceID, short resourceType) {
        g2resGroupID = groupID;
        g2resResourceID = resourceID;
        g2resResourceType = resourceType;
    }
}
