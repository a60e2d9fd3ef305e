/*
 * Hands out the data server's settings; getSettings builds a new Settings object on each call
 * without querying the connection.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;

import com.syrerio.itsrm.TStorm.common.Settings;

/**
 * The data server's settings that jobs and alerts read.
 */
public class TStormSettings extends RepositoryAccess
{
	public TStormSettings(Connection dbc)
	{
		super(dbc);
	}

	public Settings getSettings()
	{
		return new Settings();
	}
}
