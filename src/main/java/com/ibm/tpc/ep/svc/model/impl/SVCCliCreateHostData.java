/*
 * Carries the input of a host-creation task: host name, port WWPNs, display name and host type,
 * each null until set. validatePreExecution accepts only the HOST_CREATE operation and then
 * requires the WWPNs. The other fields are not checked by this class, so they may stay null.
 */
package com.ibm.tpc.ep.svc.model.impl;

import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.common.model.INapiData;

public class SVCCliCreateHostData implements INapiData {

    private String hostName = null;
    private String hbaWWPNs = null;
    private String displayName = null;
    private String hostType = null;

    public void validatePreExecution(ExternalProcessConstants.NapiOperation op) {

        // A null operation fails with NullPointerException before the operation check runs.
        if (op == null) {
            throw new NullPointerException("op is null");
        }

        if (op != ExternalProcessConstants.NapiOperation.HOST_CREATE) {
            throw new IllegalArgumentException("Operation not supported [" + op + "]");
        }

        // The WWPNs are the only field checked here, under the label portWWPNs.
        NapiUtilities.assertMandatoryParameter(this.hbaWWPNs, "portWWPNs");

    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHbaWWPNs() {
        return hbaWWPNs;
    }

    public void setHbaWWPNs(String portWWPNs) {
        this.hbaWWPNs = portWWPNs;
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
