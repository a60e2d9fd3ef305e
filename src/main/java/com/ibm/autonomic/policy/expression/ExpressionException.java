package com.ibm.autonomic.policy.expression;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

/**
 * An expression exception indicates an abnormal condition
 * during an expression parsing or evaluation.
 */
public class ExpressionException extends TranslatableException {

	static final String COPYRIGHT_NOTICE_ExpressionException = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ExpressionException =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/ExpressionException.java,v 1.3 2005/06/20 19:13:37 jdoe Exp $";
	static final String VERSION_ExpressionException =
		"File version " + "$Revision: 1.3 $" +
		", last changed " + "$Date: 2005/06/20 19:13:37 $";

	/**
	 * Default message bundle, used by every constructor without a messageFile parameter.
	 * ExpressionLogger names the same bundle for its logger.
	 */
	private static final java.lang.String messageFile = 
		"com.ibm.autonomic.policy.expression.ciqex_msg";
	
	
	// error return codes 

	/**
	 * Error : no expression factory is registered
	 */
	public static final int ERROR_NO_REGISTERED_FACTORY = -1;
	
	
	/**
	 * Error : registered expression factory did not load or could not be initialized
	 */
	public static final int ERROR_REGISTERED_FACTORY_NOT_LOADED = -2;

	
	/**
	 * Error : Not a valid XML expression
	 */
	public static final int ERROR_INVALID_EXPRESSION = -3;
	
	 
	/**
	 * Stays 1 unless a constructor taking rc sets it. The ERROR_ codes are all negative, so the
	 * default never equals one of them.
	 */
	private int _rc = 1;

	/**
	 * @see TranslatableException#TranslatableException(int, String)
	 * 
	 */
	public ExpressionException(String messageKey) {
		// call super with severity and resource key
		super(1, messageKey);
		setMessageFile(messageFile);
	}
	
	/**
	 * @see TranslatableException#TranslatableException(int, String, Throwable)
	 * 
	 */
	public ExpressionException(String messageKey, Throwable cause) {
		// call super with severity and resource key
		super(1, messageKey, cause);
		setMessageFile(messageFile);
	}
	
	/**
	 * @see TranslatableException#TranslatableException(int, String, Object[])
	 * 
	 */
	public ExpressionException(String messageKey, Object[] inserts) {
		// call super with severity and resource key
		super(1, messageKey, inserts);
		setMessageFile(messageFile);
	}
	
	/**
	 * @see TranslatableException#TranslatableException(int, String, Object[], Throwable)
	 * 
	 */
	public ExpressionException(String messageFile, String messageKey, Object[] inserts, Throwable cause) {
		// call super with severity and resource key
		super(1, messageKey, inserts, cause);
		// The messageFile parameter hides the static field, so the caller's bundle is used here,
		// not the default.
		setMessageFile(messageFile);
	}


	/**
	 * @see TranslatableException#TranslatableException(int, String)
	 * 
	 */
	public ExpressionException(int rc, String messageFile, String messageKey) {
		// call super with severity and resource key
		super(1, messageKey);
		setMessageFile(messageFile);
		// Severity passed to super is always 1, whatever rc is. The rc value is kept only here.
		_rc = rc;
	}
	
	/**
	 * @see TranslatableException#TranslatableException(int, String, Throwable)
	 * 
	 */
	public ExpressionException(int rc, String messageFile, String messageKey, Throwable cause) {
		// call super with severity and resource key
		super(1, messageKey, cause);
		setMessageFile(messageFile);
		_rc = rc;
	}
	
	/**
	 * @see TranslatableException#TranslatableException(int, String, Object[])
	 * 
	 */
	public ExpressionException(int rc, String messageFile, String messageKey, Object[] inserts) {
		// call super with severity and resource key
		super(1, messageKey, inserts);
		setMessageFile(messageFile);
		_rc = rc;
	}
	
	/**
	 * @see TranslatableException#TranslatableException(int, String, Object[], Throwable)
	 * 
	 */
	public ExpressionException(int rc, String messageFile, String messageKey, Object[] inserts, Throwable cause) {
		// call super with severity and resource key
		super(1, messageKey, inserts, cause);
		setMessageFile(messageFile);
		_rc = rc;
	}
	
	
	/**
	 * Returns 1 for exceptions built without an rc. Any int is accepted, not only the ERROR_
	 * constants.
	 */
	public int getReturnCode() {
		return _rc;
	}


}
