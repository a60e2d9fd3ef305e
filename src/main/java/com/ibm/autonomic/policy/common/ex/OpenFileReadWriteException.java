package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem occured while opening a file for reading/writing.
 *
 * @see com.ibm.autonomic.common.util.FileServices
 * @ibm-api
 */
public class OpenFileReadWriteException extends LocalFilesystemException 
                                             implements Serializable
{
    final static String      COPYRIGHT_NOTICE_OpenFileReadWriteException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_OpenFileReadWriteException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/OpenFileReadWriteException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_OpenFileReadWriteException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = 7850612407657334003L;

	/**
	 * The FILE_OPEN_READ_WRITE entry gets the filename as argument 0, the slot getFilename reads.
	 * Severity is always ERROR, and the cause is the given Exception.
	 */
	public OpenFileReadWriteException(String filename, Exception ex)
	{
		super(ITranslatableMessage.ERROR, "FILE_OPEN_READ_WRITE", new Object[] {filename}, ex);
	}

	/**
	 * Returns the name of the file that could not be processed.
	 * @return the name of the file that could not be processed
	 */
	public String getFilename()
	{
		return (String) msgDetails.getMessageArgs()[0];
	}

	/**
	 * Returns the Exception that caused this OpenFileReadWriteException.
	 * @return the Exception that caused this OpenFileReadWriteException
	 */
	public Exception getException()
	{
		// The cast holds since the constructor takes only an Exception as cause. It yields null
		// for a null cause.
		return (Exception) getCause();
	}
}
