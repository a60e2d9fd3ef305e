/*
 * A TranslatableException subclass that adds no behavior of its own: each of its four constructors
 * passes a message type, a message ID, optional message inserts and an optional cause straight to
 * the superclass.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions;

import com.ibm.autonomic.policy.common.ex.TranslatableException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

public class CaptionException extends TranslatableException
{
    // Variable for source control
    static final String COPYRIGHT_NOTICE_CaptionException      = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_CaptionException =
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/exceptions/CaptionException.java,v 1.2 2005/05/13 18:47:34 devuser Exp $";
    
    static final String VERSION_CaptionException =
    	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:34 $";

    // Variable for logging
    static final String _className = "com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.CaptionException";
    /**
     * A logger is fetched from PODLogger each time an instance is built; none of the constructors
     * here write to it.
     */
    private IPolicyLogger logger = PODLogger.getLogger();

    public CaptionException(int messageType, String messageID)
    {
        super(messageType, messageID);
    }

    public CaptionException(int messageType, String messageID, Throwable cause)
    {
        super(messageType, messageID, cause);
    }

    /**
     * The inserts array is handed over as given, together with the ID it belongs to.
     */
    public CaptionException(int messageType, String messageID,
            Object[] messageInserts)
    {
        super(messageType, messageID, messageInserts);
    }

    /**
     * Use this form when a lower-level failure must be kept as the cause and the message also
     * needs inserted values.
     */
    public CaptionException(int messageType, String messageID,
            Object[] messageInserts, Throwable cause)
    {
        super(messageType, messageID, messageInserts, cause);
    }                    

}
