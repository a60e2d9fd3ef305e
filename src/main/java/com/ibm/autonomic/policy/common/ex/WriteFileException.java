package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem occured while writing to a file.
 * @see com.ibm.autonomic.common.util.FileServices
 * @ibm-api
 */
public class WriteFileException extends LocalFilesystemException
                                     implements Serializable
{
    final static String      COPYRIGHT_NOTICE_WriteFileException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_WriteFileException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/WriteFileException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_WriteFileException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = 9025946676474973891L;

	/**
	 * Filename is stored as message argument 0 of FILE_WRITE, where getFilename expects it.
	 * Severity is always ERROR.
	 */
	public WriteFileException(String filename, Exception ex)
	{
		super(ITranslatableMessage.ERROR, "FILE_WRITE", new Object[]{filename}, ex);
	}

	/**
	 * Returns the name of the file that could not be written to.
	 * @return the name of the file that could not be written to
	 */
	public String getFilename()
	{
		return (String) msgDetails.getMessageArgs()[0];
	}

	/**
	 * Returns the Exception that caused this WriteFileException.
	 * @return the Exception that caused this WriteFileException
	 */
	public Exception getException()
	{
		// The only cause is the Exception passed to the constructor, so this cast holds. It is
		// null for a null cause.
		return (Exception) getCause();
	}
}
