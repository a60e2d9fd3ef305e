package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem that occured while processing a name value pair.
 * 
 * <p>
 * Name value pairs are used to pass arguments to policy types, and to provide values for
 * policy targets.
 *
 * @see com.ibm.autonomic.common.util.NameValuePair
 * @ibm-api
 */


public class InvalidNameValuePairException extends TranslatableException 
                                                implements Serializable
{
    final static String      COPYRIGHT_NOTICE_InvalidNameValuePairException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_InvalidNameValuePairException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/InvalidNameValuePairException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_InvalidNameValuePairException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = 9178207640951744332L;

	/**
	 * Name is stored as message argument 0 and value as argument 1 for INVALID_NAME_VALUE_PAIR.
	 * getName and getValue read them back by those indexes, so the order must not change.
	 */
	public InvalidNameValuePairException(String name, String value)
	{
		super(ITranslatableMessage.ERROR, "INVALID_NAME_VALUE_PAIR", new Object[] {name, value});
	}

	/**
	 * Returns the name argument from the NameValuePair.
	 * @return the name argument from the NameValuePair
	 */
	public String getName()
	{
		return (String) msgDetails.getMessageArgs()[0];
	}

	/**
	 * Returns the value argument from the NameValuePair.
	 * @return the value argument from the NameValuePair
	 */
	public String getValue()
	{
		// Reading index 1 relies on the two-element array built by the constructor. Either entry
		// may be null if null was passed.
		return (String) msgDetails.getMessageArgs()[1];
	}
}
