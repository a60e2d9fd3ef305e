/*
 * Callback contract for hearing about modifications: implementers receive a ModificationEvent
 * through modified. Extending EventListener marks it as a listener type, and the constant fields
 * declared here are implicitly public, static and final.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import java.util.EventListener;

public interface ModificationListener extends EventListener
{
    static final String COPYRIGHT_NOTICE_ModificationListener =
        "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_ModificationListener =
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ModificationListener.java,v 1.2 2005/05/13 18:47:13 jdoe Exp $";

    static final String VERSION_ModificationListener =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    static final String _className = ModificationListener.class.getName();
    public void modified(ModificationEvent modEvent);

}
