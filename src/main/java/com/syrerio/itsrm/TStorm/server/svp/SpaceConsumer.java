/*
 * A linked-list node and map key for one quota consumer, identified only by its numeric ID.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.TStorm.common.UserOrGroup;

/**
 * A user or group as a consumer of space under a quota: its space (-1 while not known), whether
 * the quota's alert is active for it and whether it violates the quota. Equal by ID; consumers
 * are linked through scNext.
 */
public class SpaceConsumer
{
	public final int scID;
	/**
	 * -1 means the space is not yet known; UserSpaceUsage sets 0 for consumers it adds from the
	 * alert log.
	 */
	public long scSpace = -1;
	public boolean scInAlertLog;
	public boolean scHasQuotaViolations;
	public UserOrGroup scConsumerInfo;
	public SpaceConsumer scNext;

	public SpaceConsumer(int id)
	{
		scID = id;
	}

	/**
	 * Equality and hashCode use scID alone, so a fresh SpaceConsumer(id) can look up an existing
	 * map entry.
	 */
	public boolean equals(Object o)
	{
		return o instanceof SpaceConsumer && ((SpaceConsumer) o).scID == scID;
	}

	public int hashCode()
	{
		return scID;
	}
}
