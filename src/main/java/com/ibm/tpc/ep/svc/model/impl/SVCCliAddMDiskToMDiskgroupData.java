/*
 * Holds the group id and the disk ids for one add-disks-to-group operation. validatePreExecution
 * rejects them unless the operation matches and both required values are present. displayName is
 * carried along but not checked.
 */
package com.ibm.tpc.ep.svc.model.impl;

import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.common.model.INapiData;

import java.util.List;

/**
 * Parameters for one task that adds MDisks to an MDisk group.
 */
public class SVCCliAddMDiskToMDiskgroupData implements INapiData {

    private String mDiskgroupID = null;
    private List<String> mDiskIDs = null;
    private String displayName = null;

    /**
     * Checks run in a fixed order and the first failure wins. A null op gives
     * NullPointerException, and any other operation gives IllegalArgumentException. After that, a
     * blank group id fails with "MDiskgroupID is null or empty" before the disk list is looked at.
     */
    public void validatePreExecution(ExternalProcessConstants.NapiOperation op) {

        if (op == null) {
            throw new NullPointerException("op is null");
        }

        if (op != ExternalProcessConstants.NapiOperation.ADD_MDISK_TO_MDISKGROUP) {
            throw new IllegalArgumentException("Operation not supported [" + op + "]");
        }

        NapiUtilities.assertMandatoryParameter(this.mDiskgroupID, "MDiskgroupID");
        // The list needs at least one element; the ids inside it are not checked.
        NapiUtilities.assertMandatoryParameter(this.mDiskIDs, "MDiskIDs");
    }

    public String getMDiskgroupID() {
        return mDiskgroupID;
    }

    public void setMDiskgroupID(String mDiskgroupID) {
        this.mDiskgroupID = mDiskgroupID;
    }

    public List<String> getMDiskIDs() {
        return mDiskIDs;
    }

    public void setMDiskIDs(List<String> mDiskIDs) {
        this.mDiskIDs = mDiskIDs;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
