/*
 * Stand-in for the WS-ResourceProperties component of the autonomic manager (ENABLE_WSRP=true): the web
 * service endpoint through which remote clients read and set the manager's scopes, policies and managed
 * resources is not rebuilt. This plain stand-in lets the manager start with WSRP enabled; it holds the
 * library it is given and exposes nothing.
 */
package com.ibm.autonomic.policy.am.wsrp.component;

import com.ibm.autonomic.policy.am.AutonomicManagerLibrary;
import com.ibm.autonomic.policy.am.ManagedResource;
import com.ibm.autonomic.policy.am.WSResourceProperties;

public class WsrpComponentImpl implements WSResourceProperties {
    private AutonomicManagerLibrary aml;

    public boolean init(AutonomicManagerLibrary aml, String[] initializationParms) {
        this.aml = aml;
        return true;
    }

    public boolean destroy() {
        aml = null;
        return true;
    }

    public boolean removeManagedResource(ManagedResource resource) {
        return true;
    }
}
