/*
 * Groups file-handling failures under one abstract type, so callers can catch any local file
 * problem together. Its four constructors only forward severity, message key, optional placeholder
 * arguments and an optional cause through ConfigInfoException to TranslatableException, which
 * builds the message details.
 */
package com.ibm.autonomic.policy.common.ex;

import java.io.Serializable;

/**
 * This exception represents a problem that occured while processing a local file.
 *
 * @see com.ibm.autonomic.common.util.FileServices
 * @ibm-api
 */
public abstract class LocalFilesystemException extends ConfigInfoException 
                                               implements Serializable
{
    final static String      COPYRIGHT_NOTICE_LocalFilesystemException = "(C) Copyright IBM Corp. 2004, 2005" ;
	final static String      CMVC_ID_LocalFilesystemException = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/ex/LocalFilesystemException.java,v 1.2 2005/05/13 18:10:07 jdoe Exp $" ;
	final static String      VERSION_LocalFilesystemException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:10:07 $";

	// For serialization compatibility across versions
	private static final long serialVersionUID = -512100881597229521L;

	public LocalFilesystemException(int severity, String key)
	{
		super(severity, key);
	}

	public LocalFilesystemException(int severity, String key, Throwable t)
	{
		super(severity, key, t);
	}

	public LocalFilesystemException(int severity, String key, Object[] args)
	{
		super(severity, key, args);
	}

	/**
	 * The file subclasses call this form with ERROR, their own key, a one-element array holding
	 * the filename and the causing exception; their getFilename reads element 0 of these
	 * arguments.
	 */
	public LocalFilesystemException(int severity, String key, Object[] args, Throwable t)
	{
		super(severity, key, args, t);
	}
}
