package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

/**
 * Exception related to unknown forms for policy elements.
 *
 */
public class UnknownFormException extends Exception
{
	static final String COPYRIGHT_NOTICE_UnknownFormException			= "(C) Copyright Example Holdings 2004, 2005";
	static final String CMVC_ID_UnknownFormException					= "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/UnknownFormException.java,v 1.2 2005/05/13 18:47:13 asmith Exp $";
	static final String VERSION_UnknownFormException					= "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";
	static final String _className = UnknownFormException.class.getName();
	 
    private IPolicyLogger logger = PODLogger.getLogger();
    
	/**
	 * Constructor for the UnknownFormException
	 * @param message the message as to why the exception was raised
	 */
	public UnknownFormException(String message)
	{
		// Only the message is kept and no cause is attached, so details of any underlying failure
		// must go into the message text.
		super(message);
	}
}
