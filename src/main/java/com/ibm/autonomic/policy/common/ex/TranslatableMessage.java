package com.ibm.autonomic.policy.common.ex;

import com.ibm.autonomic.policy.common.CommonLogger;
import com.ibm.autonomic.policy.common.logging.Severity;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * <p>
 * This class provide utilities to get messages in default locale or non default locale. 
 * Contains methods for obtaining information about the translatable messages.  
 */
public class TranslatableMessage implements Serializable, ITranslatableMessage 
{
 	final static String      COPYRIGHT_NOTICE_TranslatableMessage = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_TranslatableMessage          = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/TranslatableMessage.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_TranslatableMessage          = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = 5905448492801756008L;

	// the severity, key, and arguments are attributes for the
	//  locale specific message
	protected int    severityLevel   = ERROR ; // default is an error severity
    /**
     * Null until set. The constructors without a resource bundle parameter leave it null, and
     * getMessage then fails in ResourceBundle.getBundle, so setMessageFile must run first.
     */
    protected String msgFile        = null ;
	protected String msgKey         = null ;
	protected Object[] msgArgs      = null ;
	
	// the date represents when the message was created
	protected final Date   msgDate = new Date();
	
	public TranslatableMessage(int severity, String key)
	{
		super();
		msgKey = key;
		severityLevel = severity;
	}
		
	/**
	 * Constructors without a severity keep the ERROR default above.
	 */
	public TranslatableMessage(String key)
	{
		super();
		msgKey = key;
	}
	
	public TranslatableMessage(String key, Object[] args)
	{
		super();
		msgKey = key;
		msgArgs = args;
	}
	
	public TranslatableMessage(String resourceBundle, String key, Object[] args)
	{
		super();
		msgKey = key;
		msgArgs = args;
		msgFile = resourceBundle;
	}
	
	public TranslatableMessage(int severity, String key, Object[] args)
	{
		super();
		severityLevel = severity;
		msgKey = key;
		msgArgs = args;
	}
	
    /**
     * When the message was created.  
     * @return date when the message was created
     */    
	public Date getDate()
	{
		return msgDate;
	}

	/**
	 * The file to be searched for the message.  Files must be on
	 * the current classpath or the bundle be preceded by the correct 
	 * package or directory prefix.
	 * 
	 * @return the Message file (Resource Bundle) for this exception
	 */
	public String getMessageFile()
	{
		return msgFile;
	}	

	/**
	 * Returns the key into the Resource Bundle for the Error Message
	 * 
	 * @return the key into the Resource Bundle for the Error Message
	 */
	public String getMessageKey()
	{
		return msgKey;
	}

	/**
	 * Returns the arguments to be inserted into the message
	 * 
	 * @return the arguments to be inserted into the message
	 */
	public Object[] getMessageArgs()
	{
		return msgArgs;
	}
	
	/**
	 * Returns the severity level of this message
	 * 
	 * @return the severity level of this message
	 */
	public int getMessageSeverity()
	{
		return severityLevel;
	}
	
	
   
	/**
	 * Sets the file (Resource Bundle) to be searched for this message.
	 * 
	 * @param    file the file (Resource Bundle) to be searched for Error Messages
	 */
	public void setMessageFile(String file)
	{
		msgFile = file;
	}	

	/**
	 * This method returns the locale specific message for this object.
	 * @param locale the locale in which to perform the search     
	 */
	public synchronized String getMessage(Locale locale)
	{
		// Synchronized because a formatting failure replaces msgArgs below. A missing bundle or
		// key throws MissingResourceException, which is not caught here.
		ResourceBundle properties ;
		properties = ResourceBundle.getBundle(msgFile, locale );
		
		String msg = null;
		boolean done = false;
		
		while (!done)
		{
			try
			{
				// With no arguments the entry still passes through MessageFormat, so its quoting
				// rules apply and doubled single quotes collapse to one.
				if (msgArgs == null)
				{
					msg = MessageFormat.format(properties.getString( msgKey ), new Object[0] );	
				}
				else
				{
					// msgArgs is the caller's array as given. Formatting reads it but does not
					// change it.
					msg = MessageFormat.format( properties.getString( msgKey ), msgArgs );
				}
				done = true;	
			}
			catch (ArrayIndexOutOfBoundsException e)
			{
				// Pad the arguments with a placeholder and retry the formatting.
				CommonLogger.getLogger().trace(Severity.TRACE_LEVEL3, this, 
											   "getMessage", "Exception Handled. No action needed. Exception message : "
											   + e.getMessage());
				// Each retry appends one "<null>" argument, e.g. {"a.xml"} becomes {"a.xml",
				// "<null>"}, and the loop repeats until formatting succeeds. The padded array
				// replaces msgArgs, so later calls and getMessageArgs see it.
				Object[] newErrorArgs = null;
				if (msgArgs != null)
				{
					newErrorArgs = new Object[msgArgs.length + 1];
					System.arraycopy(msgArgs, 0, newErrorArgs, 0, msgArgs.length);
					newErrorArgs[msgArgs.length] = "<null>";
				}
				else
				{
					newErrorArgs = new Object[1];
					newErrorArgs[0] = "<null>";
				}
				msgArgs = newErrorArgs;
			}
		} // while not done
		
		return msg;
	} // getMessage
}
