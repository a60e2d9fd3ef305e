package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem occured while closing a file.
 *
 * @see com.ibm.autonomic.common.util.FileServices
 * @ibm-api
 */
public class CloseFileException extends LocalFilesystemException 
                                 implements Serializable
{
    final static String      COPYRIGHT_NOTICE_CloseFileException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_CloseFileException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/CloseFileException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_CloseFileException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = -2718156496343610434L;

	/**
	 * The filename becomes message argument 0 for the FILE_CLOSE entry, and getFilename reads it
	 * back from there. Severity is always ERROR.
	 */
	public CloseFileException(String filename, Exception ex)
	{
		super(ITranslatableMessage.ERROR, "FILE_CLOSE", new Object[] {filename}, ex);
	}

	/**
	 * Returns the name of the file that could not be closed.
	 * @return the name of the file that could not be closed
	 */
	public String getFilename()
	{
		return (String) msgDetails.getMessageArgs()[0];
	}

    /**
      * Returns the Exception that caused this CloseFileException.
      * @return the Exception that caused this CloseFileException
      */
	public Exception getException()
	{
		// The constructor only accepts an Exception as cause, so this cast holds. Returns null if
		// null was passed.
		return (Exception) getCause();
	}
}
