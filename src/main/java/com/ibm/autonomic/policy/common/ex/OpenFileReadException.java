package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem occured while opening a file for reading.
 *
 * @see com.ibm.autonomic.common.util.FileServices
 * @ibm-api
 */
public class OpenFileReadException extends LocalFilesystemException
                                        implements Serializable
{
    final static String      COPYRIGHT_NOTICE_OpenFileReadException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_OpenFileReadException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/OpenFileReadException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_OpenFileReadException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = -7111425750767922820L;

	/**
	 * Filename goes in as message argument 0 of FILE_OPEN_READ, and getFilename depends on that
	 * position. Severity is always ERROR.
	 */
	public OpenFileReadException(String filename, Exception ex)
	{
		super(ITranslatableMessage.ERROR, "FILE_OPEN_READ", new Object[] {filename}, ex);
	}

	/**
	 * Returns the name of the file that could not be opened.
	 * @return the name of the file that could not be opened
	 */
	public String getFilename()
	{
		return (String) msgDetails.getMessageArgs()[0];
	}

	/**
	 * Returns the Exception that caused this OpenFileReadException.
	 * @return the Exception that caused this OpenFileReadException
	 */
	public Exception getException()
	{
		// The cast holds because the cause is only ever the Exception given to the constructor. It
		// is null when null was passed.
		return (Exception) getCause();
	}
}
