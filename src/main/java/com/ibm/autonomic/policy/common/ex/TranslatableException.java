package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Base class for translatable exceptions.
 * 
 * <p>
 * The key passed to a constructor is used as the key for a translatable message.
 * Constructors taking an <code>Object[]</code> allow the use of a
 * key with arguments that will be inserted into the message.
 * This uses <code>java.text.MessageFormat</code> for this
 * substitution, so the message in the bundle must contain the appropriate numbered
 * place holders for substitution. See <code>java.text.MessageFormat</code>.
 * 
 * Multiple constructors can optionally be used if an embedded Throwable object is needed.
 */
public abstract class TranslatableException extends ACPMException
                                            implements Serializable, ITranslatableMessage
{
 	final static String      COPYRIGHT_NOTICE_TranslatableException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_TranslatableException          = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/TranslatableException.java,v 1.2.4.1 2006/05/16 12:17:06 asmith Exp $" ;
	final static String      VERSION_TranslatableException          = "File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:17:06 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = 2787814765619562220L;

    /**
	 * The delegate for this translatable message.
	 */

	protected ITranslatableMessage msgDetails ;

	/**
	 * Delegates to the TranslatableMessage built in the constructor, so this is the exception's
	 * construction time.
	 */
	public Date getDate()
	{
		return msgDetails.getDate();
	}
	
	/**
	 * Returns exactly what getCause returns.
	 */
	public Throwable getInnerThrowable()
	{
		return getCause();
	}

	public String getMessageFile()
	{
		return msgDetails.getMessageFile();
	}               
	
	public String getMessageKey()
	{
		return msgDetails.getMessageKey();
	}
	
	/**
	 * Returns the delegate's own array, not a copy. It grows if getMessage had to pad missing
	 * arguments, and subclasses read filenames and names from fixed indexes of it.
	 */
	public Object[] getMessageArgs()
	{
		return msgDetails.getMessageArgs();
	}
	
	public int getMessageSeverity()
	{
		return msgDetails.getMessageSeverity();
	}
	
	/**
	 * Overrides Throwable.getMessage, so toString, printStackTrace and getLocalizedMessage all do
	 * a resource bundle lookup in the default locale. A missing bundle or key makes them throw
	 * MissingResourceException. The detail message set by super(t) is never shown.
	 */
	public String getMessage()
	{
		return msgDetails.getMessage(Locale.getDefault());	
	}
	
	/**
	 * Formats in the given locale. ResourceBundle falls back to the default locale and then to the
	 * base bundle when no closer match exists.
	 */
	public String getMessage(Locale l)
	{
		return msgDetails.getMessage(l);	
	}
	
	/**
	 * Constructor for exceptions with no arguments
	 * If this constructor is called, the message file will be set to com.ibm.autonomic.policy.common.ciqcm_msg
	 */
	protected TranslatableException(int severity, String Key)
	{
		// msgDetails must be assigned before setMessageFile, which casts it to
		// TranslatableMessage. Every constructor follows this order.
		super();
		msgDetails = new TranslatableMessage(severity, Key);
		setMessageFile("com.ibm.autonomic.policy.common.ciqcm_msg");
	}
		
	/**
	 * Constructor for exceptions with no arguments and initialize embedded Throwable object
	 * If this constructor is called, the message file will be set to com.ibm.autonomic.policy.common.ciqcm_msg
	 */
	protected TranslatableException(int severity, String Key, Throwable t)
	{
		// super(t) records the cause, which getCause, getInnerThrowable and the subclasses'
		// getException return.
		super(t);
		msgDetails = new TranslatableMessage(severity, Key);
		setMessageFile("com.ibm.autonomic.policy.common.ciqcm_msg");
	}
		
	/**
	 * Constructor for exceptions with arguments
	 * If this constructor is called, the message file will be set to com.ibm.autonomic.policy.common.ciqcm_msg
	 */
	protected TranslatableException(int severity, String Key, Object[] Args)
	{
		super();
		msgDetails = new TranslatableMessage(severity, Key, Args);
		setMessageFile("com.ibm.autonomic.policy.common.ciqcm_msg");
	}
		
	/**
	 * Constructor for exceptions with arguments and initialize embedded Throwable object
	 * If this constructor is called, the message file will be set to com.ibm.autonomic.policy.common.ciqcm_msg
	 */
	protected TranslatableException(int severity, String Key, Object[] Args, Throwable t)
	{
		super(t);
		msgDetails = new TranslatableMessage(severity, Key, Args);
		setMessageFile("com.ibm.autonomic.policy.common.ciqcm_msg");
	}
	
	/**
	 * Constructor for exceptions with no arguments
	 * If this constructor is called, severity will be default to ERROR, and the message file will be set to com.ibm.autonomic.policy.common.ciqcm_msg
	 */
	protected TranslatableException(String Key)
	{
		// The key-only constructors default severity to ERROR. All eight constructors point at the
		// same default message file.
		super();
		msgDetails = new TranslatableMessage(ERROR, Key);
		setMessageFile("com.ibm.autonomic.policy.common.ciqcm_msg");
	}
		
	/**
	 * Constructor for exceptions with no arguments and initialize embedded Throwable object
	 * If this constructor is called, severity will be default to ERROR, and the message file will be set to com.ibm.autonomic.policy.common.ciqcm_msg
	 */
	protected TranslatableException(String Key, Throwable t)
	{
		super(t);
		msgDetails = new TranslatableMessage(ERROR, Key);
		setMessageFile("com.ibm.autonomic.policy.common.ciqcm_msg");
	}
		
	/**
	 * Constructor for exceptions with arguments
	 * If this constructor is called, severity will be default to ERROR, and the message file will be set to com.ibm.autonomic.policy.common.ciqcm_msg
	 */
	protected TranslatableException(String Key, Object[] Args)
	{
		super();
		msgDetails = new TranslatableMessage(ERROR, Key, Args);
		setMessageFile("com.ibm.autonomic.policy.common.ciqcm_msg");
	}
		
	/**
	 * Constructor for exceptions with arguments and initialize embedded Throwable object
	 * If this constructor is called, severity will be default to ERROR, and the message file will be set to com.ibm.autonomic.policy.common.ciqcm_msg
	 */
	protected TranslatableException(String Key, Object[] Args, Throwable t)
	{
		super(t);
		msgDetails = new TranslatableMessage(ERROR, Key, Args);
		setMessageFile("com.ibm.autonomic.policy.common.ciqcm_msg");
	}

	/**
	 * This method is to be used on when the message file is to be set by the exception thrower to
	 * override the default message file "com.ibm.autonomic.policy.common.ciqcm_msg".
	 * @param file the name of the message file to be used. In practice, the file must be properly setup in the classpath.
	 */
	protected void setMessageFile(String file)
	{
		((TranslatableMessage) msgDetails).setMessageFile(file);
	}
}
