/*
 * Holds the host name for one host-delete operation, plus a display name. validatePreExecution
 * accepts it only for HOST_DELETE with a non-blank host name.
 */
package com.ibm.tpc.ep.svc.model.impl;

import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.ep.common.NapiUtilities;
import com.ibm.tpc.ep.common.model.INapiData;

/**
 * Parameters for one host-delete task.
 */
public class SVCCliDeleteHostData implements INapiData {

    private String hostName = null;
    private String displayName = null;

    /**
     * A null op fails with NullPointerException and a different operation with
     * IllegalArgumentException, both before the host name is checked.
     */
    public void validatePreExecution(ExternalProcessConstants.NapiOperation op) {

        if (op == null) {
            throw new NullPointerException("op is null");
        }

        if (op != ExternalProcessConstants.NapiOperation.HOST_DELETE) {
            throw new IllegalArgumentException("Operation not supported [" + op + "]");
        }

        // A name of spaces only counts as missing, as in NapiUtilities.isParameterDefined.
        NapiUtilities.assertMandatoryParameter(this.hostName, "hostName");
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

}
