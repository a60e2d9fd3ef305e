package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

/**
 * AC Guide specific exception
 * 
 */
public class GuideSetException extends Exception
{
    //-------------------------------
    // Source management
    //-------------------------------
    static final String COPYRIGHT_NOTICE_GuideSetException = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_GuideSetException = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/GuideSetException.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";  //$NON-NLS-1$
    static final String VERSION_GuideSetException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";  //$NON-NLS-1$

    /**
     * Used only for entry tracing in getGuideSet.
     */
    static final String _className = GuideSetException.class.getName();

    //-------------------------------
    // Instrumentation
    //-------------------------------

    /**
     * Logger used for entry tracing.
     */
    private IPolicyLogger logger = PODLogger.getLogger();

    //-------------------------------
    // Instance Methods Data
    //-------------------------------

    //
    // GuiseSet which caused exception
    //
    private GuideSet guideSet;

    /**
     * Constructor
     * 
     * @param guideSet
     *            guide set being processed when the exception occurred
     * @param cause
     *            original exception
     */
    public GuideSetException( GuideSet guideSet, Throwable cause )
    {
        // Create the exception with the original exception
        // as its cause.
        //
        super( cause );
        // The set may be only partly built. The class-name constructor throws with this when the
        // class cannot be loaded. The message comes from the cause's toString.
        this.guideSet = guideSet;
    }

    /**
     * Answer the GuideSet that was being processed at the time of the exception
     * 
     * @return the GuideSet under process
     */
    public GuideSet getGuideSet()
    {
        String _methodName = "getGuideSet()";
        logger.entry(_className, _methodName, new Object[0] );
        return this.guideSet;
    }
}
