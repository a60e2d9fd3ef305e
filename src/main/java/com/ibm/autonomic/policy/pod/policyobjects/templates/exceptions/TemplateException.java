/*
 * A TranslatableException subclass raised for template errors: its four constructors pass a
 * message type, a message ID, optional message inserts and an optional cause unchanged to the
 * superclass.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions;

import com.ibm.autonomic.policy.common.ex.TranslatableException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

public class TemplateException extends TranslatableException
{
    // Variable for source control
    static final String COPYRIGHT_NOTICE_TemplateException      = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_TemplateException =
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/exceptions/TemplateException.java,v 1.2 2005/05/13 18:47:34 devuser Exp $";
    
    static final String VERSION_TemplateException =
    	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:34 $";

    // Variable for logging
    static final String _className = "com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException";
    /**
     * A logger is fetched from PODLogger each time an instance is built; none of the constructors
     * here write to it.
     */
    private IPolicyLogger logger = PODLogger.getLogger();

    public TemplateException(int messageType, String messageID)
    {
        super(messageType, messageID);
    }

    /**
     * ACTemplateParser uses this form with message type 1, wrapping the SAX exception raised while
     * it configures parser features and properties.
     */
    public TemplateException(int messageType, String messageID, Throwable cause)
    {
        super(messageType, messageID, cause);
    }

    /**
     * PointerNameGuide uses this form with two inserts: the rejected string value and the first
     * XPath of its pointer.
     */
    public TemplateException(int messageType, String messageID,
            Object[] messageInserts)
    {
        super(messageType, messageID, messageInserts);
    }

    public TemplateException(int messageType, String messageID,
            Object[] messageInserts, Throwable cause)
    {
        super(messageType, messageID, messageInserts, cause);
    }                    

}
