package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem occured while opening a file for writing.
 *
 * @see com.ibm.autonomic.common.util.FileServices
 * @ibm-api
 */
public class OpenFileWriteException extends LocalFilesystemException 
                                    implements Serializable
{
    final static String      COPYRIGHT_NOTICE_OpenFileWriteException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_OpenFileWriteException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/OpenFileWriteException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_OpenFileWriteException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = -7321222862103418732L;

	/**
	 * Filename is message argument 0 of FILE_OPEN_WRITE, the index getFilename reads. Severity is
	 * always ERROR, and the cause is the given Exception.
	 */
	public OpenFileWriteException(String filename, Exception ex)
	{
		super(ITranslatableMessage.ERROR, "FILE_OPEN_WRITE", new Object[] {filename}, ex);
	}

	/**
	 * Returns the name of the file that could not be opened.
	 * @return the name of the file that could not be opened
	 */     public String getFilename()
	{
		return (String) msgDetails.getMessageArgs()[0];
	}

	/**
	 * Returns the Exception that caused this OpenFileWriteException.
	 * @return the Exception that caused this OpenFileWriteException
	 */
	public Exception getException()
	{
		// Cause comes only from the constructor's Exception argument, so the cast holds. It is
		// null if null was passed.
		return (Exception) getCause();
	}
}
