package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem occured while reading the contents of a file.
 *
 * @see com.ibm.autonomic.common.util.FileServices
 * @ibm-api
 */
public class ReadFileException extends LocalFilesystemException 
                                     implements Serializable
{
    final static String      COPYRIGHT_NOTICE_ReadFileException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_ReadFileException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/ReadFileException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_ReadFileException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = -7583998584773498892L;

	/**
	 * Filename is stored as message argument 0 of FILE_READ, where getFilename expects it.
	 * Severity is always ERROR.
	 */
	public ReadFileException(String filename, Exception ex)
	{
		super(ITranslatableMessage.ERROR, "FILE_READ", new Object[]{filename}, ex);
	}

	/**
	 * Returns the name of the file that could not be read.
	 * @return the name of the file that could not be read
	 */
	public String getFilename()
	{
		return (String) msgDetails.getMessageArgs()[0];
	}

	/**
	 * Returns the Exception that caused this ReadFileException.
	 * @return the Exception that caused this ReadFileException
	 */
	public Exception getException()
	{
		// The only cause is the Exception passed to the constructor, so this cast holds. It is
		// null for a null cause.
		return (Exception) getCause();
	}
}
