package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception indicates a problem occured while creating a new file.
 * @see com.ibm.autonomic.common.util.FileServices
 * @ibm-api
 */
public class CreateFileException extends LocalFilesystemException 
                                      implements Serializable
{
    final static String      COPYRIGHT_NOTICE_CreateFileException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_CreateFileException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/CreateFileException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_CreateFileException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = -5512653764136945719L;

	/**
	 * The filename is stored as message argument 0 for FILE_CREATE, which is where getFilename
	 * reads it. Severity is fixed at ERROR.
	 */
	public CreateFileException(String filename, Exception e)
	{
		super(ITranslatableMessage.ERROR, "FILE_CREATE", new Object[] {filename}, e);
	}

	/**
     * Returns the name of the file that could not be created.
     * @return the name of the file that could not be created
     */
	public String getFilename()
	{
		return (String) msgDetails.getMessageArgs()[0];
	}

	/**
	 * Returns the Exception that caused this CreateFileException.
	 * @return the Exception that caused this CreateFileException
	 */     
	public Exception getException()
	{
		// The cause can only be set through the Exception constructor argument, so the cast holds.
		// It is null if null was passed.
		return (Exception) getCause();
	}
}
