package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem with XML parsing.
 * <p>
 *
 * @ibm-api
 */


public class XMLException extends TranslatableException
                                   implements Serializable
{
	final static String      COPYRIGHT_NOTICE_XMLException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_XMLException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/XMLException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_XMLException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization versioning
	private static final long serialVersionUID = -744344205367502682L;

	/**
	 * Constructs an XMLException.
	 */
	public XMLException(int severity, String key)
	{
		// Severity is not checked and no arguments are stored, so the keyed entry is formatted
		// with an empty argument array.
		super(severity,key);
	}

	/**
	 * Constructs an XMLException with an embedded Throwable object.
	 */
    public XMLException(int severity, String key, Throwable t)
	{
		super(severity,key,t);
	}

	/**
	 * Constructs an XMLException with arguments for corresponding place holders in the message.
	 */
	public XMLException(int severity, String key, Object[] args)
	{
		// Args are stored as given and fill the entry's numbered place holders. If formatting
		// throws ArrayIndexOutOfBoundsException, TranslatableMessage pads them with "<null>" and
		// retries.
		super(severity, key, args);
	}

	/**
	 * Constructs an XMLException with arguments for corresponding place holders in the message, and an embedded Throwable object.
	 */
	public XMLException(int severity, String key, Object[] args, Throwable t)
	{
		super(severity, key, args, t);
	}
}
