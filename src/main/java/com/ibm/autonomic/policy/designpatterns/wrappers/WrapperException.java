package com.ibm.autonomic.policy.designpatterns.wrappers;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

public class WrapperException extends TranslatableException {

	static final String COPYRIGHT_NOTICE_WrapperException = "(C) Copyright Example Corp. 2004, 2005"; 
	static final String CMVC_ID_WrapperException = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/wrappers/WrapperException.java,v 1.2 2005/05/13 18:46:14 rroe Exp $"; 
	static final String VERSION_WrapperException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:46:14 $";

	/**
	 * Exception severity
	 */
	static final int severity = 1;
	
	/**
	 * Exceptions return code
	 */
	private int _rc = 0;
	
	/**
	 * Return codes are negative, as the constructors require of callers.
	 */
	public static final int NULL_ARGUMENT = -3;
	public static final int NO_SUCH_FIELD = -4;
	/**
	 * Shares -4 with NO_SUCH_FIELD, so the return code cannot tell a missing method from a missing
	 * field; only the message key does.
	 */
	public static final int NO_SUCH_METHOD = NO_SUCH_FIELD;
	public static final int ACCESS_DENIED = -5;
	public static final int PARAMETER_MISMATCH = -6;
	public static final int INTERNAL_ERROR = -7;
	public static final int MAP_INDEX_FORMAT_ERROR = -8;
	public static final int NOT_A_MAP = -9;
	public static final int ILLEGAL_ACCESS = -10;
	public static final int ILLEGAL_ARGUMENT = -11;
	public static final int INVOCATION_ERROR = -12;
	/**
	 * Constructs a <code>WrapperException</code> with an error message key 
	 * and a return code.  To enable localization of the
	 * WrapperException message file, the package and file name for the
	 * WrapperException messages is automatically set in this exception.
	 * 
	 * @param rc  Hard coded return code associated with this exception. 
	 * Must be a negative number.
	 * @param key The message key associated with the messages in the
	 *            WrapperException message file.
	 */
	WrapperException(int rc, String key) 
	{
		// The constructors are package-private, so only classes in this package create these
		// exceptions.
		super(severity, key);		
		_rc = rc;
		// Every constructor sets this same message file, so every key passed in must exist in it.
		setMessageFile("com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
		
	}

	/**
	 * Constructs a <code>WrapperException</code> with an error message key
	 * and containing exception to be caught, and a return code.  To enable 
	 * localization of the WrapperException message file, the package and 
	 * file name for the WrapperException messages is automatically set 
	 * in this exception.
	 * 
	 * @param rc  Hard coded return code associated with this exception. 
	 * Must be a negative number.
	 * @param key The message key associated with the messages in the
	 *            WrapperException message file.
	 * @param t The Throwable exception associated with this exception.
	 */
	WrapperException(int rc, String key, Throwable t)
	{
		super(severity, key, t);		
		_rc = rc;
		setMessageFile("com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
		
	}

	/**
	 * Constructs a <code>WrapperException</code> with an error message key
	 * and containing message replacement values, and a return code.  
	 * To enable localization of the WrapperException message file, 
	 * the package and file name for the WrapperException messages is 
	 * automatically set in this exception.
	 * 
	 * @param rc  Hard coded return code associated with this exception. 
	 * Must be a negative number.
	 * @param key The message key associated with the messages in the
	 *            WrapperException message file.
	 * @param args An array of Object representing arguments to this exception's
	 *             message replacement literals. 
	 */
	WrapperException(int rc, String key, Object[] args)
	{
		super(severity, key, args);
		_rc = rc;
		setMessageFile("com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
		
	}

	/**
	 * Constructs a <code>WrapperException</code> with an error message key,
	 * containing message replacement values and an exception to be caught, 
	 * and a return code.  To enable localization of the WrapperException 
	 * message file, the package and file name for the WrapperException messages 
	 * is automatically set in this exception.
	 * 
	 * @param rc  Hard coded return code associated with this exception. 
	 * Must be a negative number.
	 * @param key The message key associated with the messages in the
	 *            WrapperException message file.
	 * @param args An array of Object representing arguments to this exception's
	 *             message replacement literals.
	 * @param t The Throwable exception associated with this exception.
	 */
	WrapperException(int rc, String key, Object[] args, Throwable t)
	{
		super(severity, key, args, t);
		_rc = rc;
		setMessageFile("com.ibm.autonomic.policy.designpatterns.ciqpt_msg");
		
	}
	
	/**
	 * Returns the return code associated with this exception.
	 * @return The return code associated with this exception
	 */
	public int getReturnCode()
	{
		// Returns the rc given at construction, one of the negative constants above.
		return _rc;
	}
}
