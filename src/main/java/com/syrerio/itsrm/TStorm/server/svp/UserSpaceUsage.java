/*
 * Supports a quota check for either users or groups, chosen at construction. queryTAlertLog marks
 * which consumers in a map already have an active row in T_ALERT_LOG, and can add those the map
 * lacks. resolve loads a consumer's UserOrGroup on first use and caches it in the consumer. Both
 * use the caller's connection and leave it open.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.TStorm.repository.TResCompUser;
import com.syrerio.itsrm.TStorm.repository.TResUserGroup;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The users' (or groups') side of a quota check: which consumers the quota's alert is active
 * for, and their names.
 */
public class UserSpaceUsage
{
	private final Connection dbc;
	private final boolean users;

	public UserSpaceUsage(Connection dbc, boolean users)
	{
		this.dbc = dbc;
		this.users = users;
	}

	/** The resource type of the consumers in the alert log: 7 users, 9 groups. */
	public short getResourceType()
	{
		return (short) (users ? 7 : 9);
	}

	/**
	 * Marks the consumers of the map (keyed by themselves) for which the alert is active;
	 * addMissing adds the consumers with an active alert that the map does not hold (their space
	 * 0), so that a check clears their alert.
	 */
	public void queryTAlertLog(int alertID, Map consumers, boolean addMissing) throws GeneralException
	{
		try {
			PreparedStatement ps = dbc.prepareStatement("SELECT DISTINCT RESOURCE_ID FROM T_ALERT_LOG WHERE ALERT_ID = ?"
				+ " AND RESOURCE_TYPE = ? AND ACTIVE = 1");
			try {
				ps.setInt(1, alertID);
				ps.setShort(2, getResourceType());
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					// A new SpaceConsumer works as a lookup key because equality is by ID alone,
					// so the map must be keyed by SpaceConsumer objects.
					SpaceConsumer key = new SpaceConsumer(rs.getInt(1));
					SpaceConsumer consumer = (SpaceConsumer) consumers.get(key);
					// The key object itself becomes the entry, stored as both key and value.
					if (consumer == null && addMissing) {
						consumer = key;
						consumer.scSpace = 0;
						consumers.put(consumer, consumer);
					}
					// Without addMissing, alert rows for consumers absent from the map are
					// ignored.
					if (consumer != null)
						consumer.scInAlertLog = true;
				}
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			// SQL failures become SRV0006E with the driver's message, after the inner finally has
			// closed the statement.
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		}
	}

	/** The user or group of the consumer: its own when it has one, else the repository's. */
	public UserOrGroup resolve(SpaceConsumer consumer) throws GeneralException
	{
		// Loaded once per consumer; later calls return the cached object.
		if (consumer.scConsumerInfo == null) {
			// TResCompUser serves users and TResUserGroup serves groups; both are used through the
			// TResUserGroup type.
			TResUserGroup accessor = users ? new TResCompUser(dbc) : new TResUserGroup(dbc);
			accessor.prepQueryByID();
			try {
				consumer.scConsumerInfo = accessor.getByID(consumer.scID);
			} finally {
				accessor.closeSelect();
			}
			// An ID missing from the repository still resolves, to a UserOrGroup named by its ID
			// as text (ID 42 gets the name 42). Callers therefore always get a non-null result.
			if (consumer.scConsumerInfo == null) {
				consumer.scConsumerInfo = new UserOrGroup();
				consumer.scConsumerInfo.ugID = consumer.scID;
				consumer.scConsumerInfo.ugName = String.valueOf(consumer.scID);
			}
		}
		return consumer.scConsumerInfo;
	}
}
