/*
 * Inserts and deletes rows of t_group2profile that link a group to a profile by type and ID. The
 * shared update helper binds the values in order and maps SQLException to SRV0006E.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;

/**
 * The profiles of groups (T_GROUP2PROFILE), on the caller's connection (the caller commits).
 */
public class TGroup2Profile
{
	private Connection dbc;

	public TGroup2Profile(Connection dbc)
	{
		this.dbc = dbc;
	}

	public void insert(int groupID, short profileType, int profileID) throws GeneralException
	{
		update("INSERT INTO t_group2profile (group_id, profile_type, profile_id) VALUES (?, ?, ?)", groupID, profileType, profileID);
	}

	public void deleteByGroupId(int groupID) throws GeneralException
	{
		// Removes every profile link of the group; a group with none is not an error, since the
		// row count is ignored.
		update("DELETE FROM t_group2profile WHERE group_id = ?", groupID);
	}

	private void update(String sql, Object... values) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement(sql);
			try
			{
				for (int i = 0; i < values.length; i++)
					ps.setObject(i + 1, values[i]);
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
		catch (SQLException e)
		{
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		}
	}
}
