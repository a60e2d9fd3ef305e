/*
 * Checked exception pairing a message with an int code that names the failed check; VE_DUP is the
 * only code defined here.
 */
package com.ibm.storage.common.meta.tools;

/**
 * A value that failed a check; the type tells which check, the message names the value.
 */
public class ValidationException extends Exception
{
	public static final int VE_DUP = 1;

	private int m_type;

	public ValidationException(int type, String message)
	{
		super(message);
		m_type = type;
	}

	public int getType()
	{
		return m_type;
	}
}
