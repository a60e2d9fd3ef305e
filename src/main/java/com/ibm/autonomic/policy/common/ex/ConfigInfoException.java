package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * Base class for Autonomic Computing Policy Model (ACPM) exceptions that involve
 * obtaining information about and acting upon the persistent storage of data.
 *
 * <p>
 * ConfigInfoException is not abstract, and may be thrown directly.
 * 
 * @see com.ibm.autonomic.policy.common.ex.ACPMException
 *
 * @ibm-api
 */

public class ConfigInfoException extends TranslatableException
                                        implements Serializable
{
    final static String      COPYRIGHT_NOTICE_ConfigInfoException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_ConfigInfoException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/ConfigInfoException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_ConfigInfoException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization versioning
	private final static long serialVersionUID = -3353953305358892089L;
	
	/**
	 * Constructs a ConfigInfoException.
	 */
	public ConfigInfoException(int severity, String key){
		// Severity is passed through unchecked; callers use the ERROR, WARNING or INFO constants
		// of ITranslatableMessage. The key must exist in the message bundle or getMessage fails
		// with MissingResourceException.
		super(severity,key);
	}

	/**
	 * Constructs a ConfigInfoException with a message key and an embedded Throwable object.
	 */
	public ConfigInfoException(int severity, String key, Throwable t){
		super(severity,key,t);
	}

	/**
	 * Constructs a ConfigInfoException with arguments for corresponding place holders in the message.
	 */
	public ConfigInfoException(int severity, String key, Object[] args) {
		// Arguments are kept as given, not copied, and fill the numbered place holders of the
		// keyed bundle entry in order.
		super(severity, key, args) ;
	}

	/**
	 * Constructs a ConfigInfoException with arguments for corresponding place holders in the message, and an embedded Throwable object.
	 */
	public ConfigInfoException(int severity, String key, Object[] args, Throwable t) {
		super(severity, key, args, t) ;
	}

}
