/*
 * Carries the input of one volume assign or unassign task. It is filled by
 * SVCNAPIUtilities.parseAssignmentParam and read by SVCCliUnassignHostCmd. executeCommand starts
 * true and is set false when an earlier task names the same host and vdisk. In that case
 * duplicateWWPN holds the earlier task's optional WWPNs.
 */
package com.ibm.tpc.ep.svc.model.impl;

import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.common.model.INapiData;

public class SVCCliVolAssignmentData implements INapiData {

    private String host = null;
    private String vdiskId = null;
    private String displayName = null;
    private String hostType = null;
    /**
     * Defaults to true, so a task with no earlier duplicate runs its command.
     */
    private boolean executeCommand = true;
    private String wwpn = null;
    /**
     * Stays null unless a duplicate earlier task was found.
     */
    private String duplicateWWPN = null;

    public String getDuplicateWWPN() {
        return duplicateWWPN;
    }

    public void setDuplicateWWPN(String duplicateWWPN) {
        this.duplicateWWPN = duplicateWWPN;
    }

    public boolean executeCommand() {
        return executeCommand;
    }

    public void setExecuteCommand(boolean executeComand) {
        this.executeCommand = executeComand;
    }

    public String getWwpn() {
        return wwpn;
    }

    public void setWwpn(String wwpn) {
        this.wwpn = wwpn;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getVdiskId() {
        return vdiskId;
    }

    public void setVdiskId(String volumeId) {
        this.vdiskId = volumeId;
    }

    /**
     * Requires host and vdiskId whatever op is passed; every other field may stay null.
     */
    public void validatePreExecution(ExternalProcessConstants.NapiOperation op) {
        NapiUtilities.assertMandatoryParameter(this.host, "host");
        NapiUtilities.assertMandatoryParameter(this.vdiskId, "vdiskId");
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHostType() {
        return hostType;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }

}
