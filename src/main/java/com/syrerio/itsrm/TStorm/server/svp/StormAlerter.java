/*
 * Fixes the size of the insert array that BaseAlerter fills for each alert.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;

/**
 * An alerter of the TStorm services: its alerts carry up to twelve message inserts.
 */
public abstract class StormAlerter extends BaseAlerter
{
	private static final int PARM_COUNT = 12;

	protected StormAlerter(Connection dbc, int computerID)
	{
		super(dbc, computerID);
	}

	/** Starts the inserts of a new alert. */
	protected void initParms()
	{
		// A fresh array per alert, so a previous alert's inserts never carry over.
		alertParms = new String[PARM_COUNT];
	}
}
