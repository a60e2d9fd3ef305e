/*
 * Creates, changes, deletes and looks up rows of t_group, mapping them to Group objects. Writes go
 * through the private update helper, which binds its arguments in order with setObject and returns
 * the row count; reads build their own statements. Every SQLException becomes GeneralException
 * SRV0006E with the driver message. updateGroup raises SCH0008E when no row has the group's ID.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group;

/**
 * Access to the groups of T_GROUP, on the caller's connection (the caller commits).
 */
public class TGroup
{
	private Connection dbc;

	public TGroup(Connection dbc)
	{
		this.dbc = dbc;
	}

	public void createGroup(Group group) throws GeneralException
	{
		update("INSERT INTO t_group (group_id, creator, name, group_type, description) VALUES (?, ?, ?, ?, ?)",
			group.grpGroupID, group.grpCreator, group.getGrpName(), group.grpType, group.grpDescription);
	}

	public void updateGroup(Group group) throws GeneralException
	{
		// The group type is not among the columns set, so a group keeps the type it was created
		// with.
		if (update("UPDATE t_group SET creator = ?, name = ?, description = ? WHERE group_id = ?", group.grpCreator,
			group.getGrpName(), group.grpDescription, group.grpGroupID) == 0)
			throw new GeneralException("SCH0008E", new Object[] { String.valueOf(group.grpGroupID) });
	}

	/**
	 * Creates the default group of the fixed ID (creator "default", committed) when it does not
	 * exist yet, and returns its ID.
	 */
	public int createDefaultGroup(String name, short type, String description, int groupID) throws GeneralException
	{
		// The existence check looks for the ID within the given type only; a row with this ID but
		// another type is not found, and the insert is then attempted anyway.
		if (selectByType(type, groupID).length == 0)
		{
			update("INSERT INTO t_group (group_id, creator, name, group_type, description) VALUES (?, ?, ?, ?, ?)",
				groupID, "default", name, type, description);
			try
			{
				// With autocommit off this commits everything pending on the connection, not just
				// the new group.
				if (!dbc.getAutoCommit())
					dbc.commit();
			}
			catch (SQLException e)
			{
				throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
			}
		}
		return groupID;
	}

	public void deleteById(int groupID) throws GeneralException
	{
		update("DELETE FROM t_group WHERE group_id = ?", groupID);
	}

	/** The id of the creator's group of that name, -1 when there is none. */
	public int getIDFromName(String creator, String name) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement("SELECT group_id FROM t_group WHERE creator = ? AND name = ?");
			try
			{
				ps.setString(1, creator);
				ps.setString(2, name);
				ResultSet rs = ps.executeQuery();
				// If several rows match, the first one returned is used.
				return rs.next() ? rs.getInt(1) : -1;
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

	/** The groups of the type; groupID -1 for all of them, else the one group. */
	public Group[] selectByType(short type, int groupID) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement("SELECT group_id, creator, name, group_type, description FROM t_group"
				+ " WHERE group_type = ? AND (? = -1 OR group_id = ?) ORDER BY name");
			try
			{
				ps.setShort(1, type);
				ps.setInt(2, groupID);
				ps.setInt(3, groupID);
				ResultSet rs = ps.executeQuery();
				ArrayList<Group> groups = new ArrayList<Group>();
				while (rs.next())
				{
					Group g = new Group();
					g.grpGroupID = rs.getInt(1);
					g.grpCreator = rs.getString(2);
					g.setGrpName(rs.getString(3));
					g.grpType = rs.getShort(4);
					g.grpDescription = rs.getString(5);
					groups.add(g);
				}
				return groups.toArray(new Group[groups.size()]);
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

	private int update(String sql, Object... values) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement(sql);
			try
			{
				for (int i = 0; i < values.length; i++)
					ps.setObject(i + 1, values[i]);
				return ps.executeUpdate();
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
