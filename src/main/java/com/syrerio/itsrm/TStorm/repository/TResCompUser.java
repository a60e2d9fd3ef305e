/*
 * Reuses TResUserGroup's lookup and insert logic on the user table with its ID and name columns.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;

/**
 * The users of the repository (T_RES_COMP_USER), by name.
 */
public class TResCompUser extends TResUserGroup
{
	public TResCompUser(Connection dbc)
	{
		super(dbc, "T_RES_COMP_USER", "USER_ID", "USER_NAME");
	}
}
