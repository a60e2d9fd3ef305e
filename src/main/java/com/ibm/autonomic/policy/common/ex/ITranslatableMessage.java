package com.ibm.autonomic.policy.common.ex;

import java.util.Date;
import java.util.Locale;

/**
 * Interface which defines attributes and utilities of translatable messages.
 */
public interface ITranslatableMessage
{
	final static String      COPYRIGHT_NOTICE_ITranslatableMessage = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_ITranslatableMessage          = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/ITranslatableMessage.java,v 1.2.4.1 2006/05/16 12:17:06 asmith Exp $" ;
	final static String      VERSION_ITranslatableMessage          = "File version $Revision: 1.2.4.1 $, last changed $Date: 2006/05/16 12:17:06 $";

	/** Indicates a problem which has forced an activity to end.
	 * Examples:
	 *   Policy XML could not be parsed, so the policy cannot be processed.
	 *   Storage is not available, so the system cannot run properly. */
	final public static int ERROR         = 1;
	
	/** Indicates a potential error condition which may/may not cause a problem. 
	 * Examples:
	 *   Received a null string value for a field on a bean
	 *   Input argument not in the right format
	 */
	final public static int WARNING       = 2;
	
	/** Indicates informational events which would be helpful, but not vital for
	 * successful processing. These include process initiation, shutdown
	 * and diagnostic messages. 
	 */
	final public static int INFO          = 3;
	

	/**
	 * Time the message object was created, which for the exceptions here is construction time, not
	 * throw time.
	 */
	public Date getDate() ;
	public String getMessageFile() ;
	public String getMessageKey() ;
	/**
	 * May be null when no arguments were given, and may be the caller's own array rather than a
	 * copy.
	 */
	public Object[] getMessageArgs() ;
	/**
	 * Values are not checked; ERROR, WARNING and INFO above are the levels the shown callers pass.
	 */
	public int getMessageSeverity() ;
	
	/**
	 * Returns a message in the requested locale.
	 * 
	 * @param l the locale in which to perform the search
	 * @return the message
	 */
	public String getMessage(Locale l) ;
	
	
}
