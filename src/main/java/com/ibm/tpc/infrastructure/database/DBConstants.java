package com.ibm.tpc.infrastructure.database;

/**
 * Values the repository objects share.
 */
public class DBConstants
{
	/** The value of a text column that is not set. */
	public static final String INVALID_STRING_VALUE = "";
}
