package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

/**
 * This exception is used when attempting to add a restriction. More specifically
 * a restriction that is not compatible.
 * 
 */
public class IncompatibleRestrictionException extends Exception
{
    //-------------------------------
    // Source management
    //-------------------------------
    static final String COPYRIGHT_NOTICE_IncompatibleRestrictionException = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_IncompatibleRestrictionException = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/IncompatibleRestrictionException.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";  //$NON-NLS-1$
    static final String VERSION_IncompatibleRestrictionException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";  //$NON-NLS-1$

    /**
     * A checked exception thrown by the IRestrictions setters and addEnumeration, so every caller
     * of those methods must catch or declare it.
     */
    static final String _className = IncompatibleRestrictionException.class.getName();

    //-------------------------------
    // Instrumentation
    //-------------------------------

    /**
     * Logger instance.
     */
    private IPolicyLogger logger = PODLogger.getLogger();


    /**
     * Constructor
     * 
     * @param message
     */
    public IncompatibleRestrictionException( String message )
    {
        // The message is the only detail carried. There is no cause or restriction key, so the
        // text must name the key and the rejected value.
        super( message );
    }
}
