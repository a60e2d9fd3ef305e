/*
 * Checked exception that carries only a message, handed straight to Exception so the constructor's
 * text becomes getMessage(). It keeps a logger instance field, but its constructor does no
 * logging.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

public class DuplicateModeSetException extends Exception 
{
    static final String COPYRIGHT_NOTICE_DuplicateModeSetException =
         "(C) Copyright IBM Corp. 2004, 2005" ;
    static final String CMVC_ID_DuplicateModeSetException =
         "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/DuplicateModeSetException.java,v 1.2 2005/05/13 18:47:13 devuser1 Exp $";
    static final String VERSION_DuplicateModeSetException =
         "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

   // init method for trace and logger support
    static final String _className = DuplicateModeSetException.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    /**
     * The argument is used only as the exception message; nothing else is stored.
     */
    public DuplicateModeSetException(String method)
    {
    	super(method);
    }
}
