/*
 * Holds a storage resource group. ID, creator and name come from CreateHeader, and getGroupObject
 * and setGroupData map those fields, plus the description, to and from a Group row of type 179.
 * The selected resources, the default profile and the user attributes are kept only in this
 * object, never in the Group.
 */
package com.ibm.tpc.gui.srg;

import com.ibm.tpc.gui.planner.SelectionGraphModel;
import com.syrerio.itsrm.common.CreateHeader;
import com.syrerio.itsrm.common.Group;

/**
 * A storage resource group (SRG): a group (type 179) of the resources selected in plannerInputs,
 * with its default provisioning profile and user attributes.
 */
public class SRGData extends CreateHeader {

    private static final long serialVersionUID = 1L;

    /**
     * Written into every Group that getGroupObject builds; setGroupData does not read it back.
     */
    public static final short SRG_GROUP_TYPE = 179;

    public SelectionGraphModel plannerInputs;
    /** The default provisioning profile's id; -1 for none. */
    public int defaultProfileID = -1;
    public String provisioningProfileName;
    public String userAttrib1;
    public String userAttrib2;
    public String userAttrib3;
    protected String description;
    protected Integer propagatedStatus;

    public SRGData(int id) {
        ID = id;
    }

    public int getID() {
        return ID;
    }

    public String getDescription() {
        return description;
    }

    public Integer getPropagatedStatus() {
        return propagatedStatus;
    }

    /** The group row of this SRG. */
    public Group getGroupObject() {
        Group group = new Group();
        group.grpGroupID = ID;
        group.grpCreator = creator;
        group.setGrpName(name);
        group.grpType = SRG_GROUP_TYPE;
        group.grpDescription = description;
        return group;
    }

    public void setGroupData(Group group) {
        // Only these four fields are read; plannerInputs, the profile and the user attributes keep
        // their values.
        ID = group.grpGroupID;
        creator = group.grpCreator;
        name = group.getGrpName();
        description = group.grpDescription;
    }
}
