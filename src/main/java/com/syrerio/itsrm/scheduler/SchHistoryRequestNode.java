/*
 * Carries one int, queryID, as serializable request data for a schedule's history.
 */
package com.syrerio.itsrm.scheduler;

import java.io.Serializable;

/**
 * A request about the run history of a schedule (queryID).
 */
public class SchHistoryRequestNode implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int queryID;
}
