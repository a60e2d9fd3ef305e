/*
 * Exception for a request parameter that a handler rejects; it passes a message ID and its inserts
 * on to GeneralException.
 */
package com.syrerio.itsrm.pm.common;

import com.syrerio.itsrm.common.GeneralException;

/**
 * A request parameter that is not what the handler takes.
 */
public class InvalidParameterException extends GeneralException
{
	private static final long serialVersionUID = 1L;

	/** @param parameter the number of the parameter that is wrong */
	public InvalidParameterException(String messageID, int parameter, Object[] inserts)
	{
		super(messageID, inserts);
	}
}
