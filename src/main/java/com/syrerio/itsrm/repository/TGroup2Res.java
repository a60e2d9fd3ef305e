/*
 * Maintains the rows of t_group2res that put resources, including other groups, into a group. All
 * reads go through select, which turns each row into a Group2Res of group ID, resource ID and
 * resource type; all writes go through update. insertResources guards against duplicate rows,
 * findChildResources walks nested groups, and addRemoveResources builds on both and can commit.
 * SQLException becomes SRV0006E.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.Group2Res;
import com.syrerio.itsrm.common.NameList;

/**
 * The resources of groups (T_GROUP2RES), on the caller's connection (the caller commits).
 */
public class TGroup2Res
{
	private Connection dbc;

	public TGroup2Res(Connection dbc)
	{
		this.dbc = dbc;
	}

	/** Adds the resources (Group2Res) to the group, each once. */
	public void insertResources(int groupID, List resources) throws GeneralException
	{
		for (Object o : resources)
		{
			// The list is untyped. An element that is not a Group2Res raises ClassCastException
			// after the earlier elements have been inserted.
			Group2Res r = (Group2Res) o;
			// Each resource is checked just before its insert on the same connection, so a
			// resource listed twice is still stored once.
			if (select("SELECT group_id, resource_id, resource_type FROM t_group2res WHERE group_id = ? AND resource_id = ?"
				+ " AND resource_type = ?", groupID, r.g2resResourceID, r.g2resResourceType).isEmpty())
				update("INSERT INTO t_group2res (group_id, resource_id, resource_type) VALUES (?, ?, ?)", groupID,
					r.g2resResourceID, r.g2resResourceType);
		}
	}

	public void deleteResource4Group(int groupID) throws GeneralException
	{
		update("DELETE FROM t_group2res WHERE group_id = ?", groupID);
	}

	/** The ids (Integer) of the groups that hold the group as a resource. */
	public ArrayList getParentGroup(int groupID) throws GeneralException
	{
		ArrayList parents = new ArrayList();
		// Both the link (resource_type 179) and the holding group (group_type 179) must have type
		// 179 for the holder to count.
		for (Group2Res r : select("SELECT group_id, resource_id, resource_type FROM t_group2res WHERE resource_id = ?"
			+ " AND resource_type = 179 AND group_id IN (SELECT group_id FROM t_group WHERE group_type = 179)", groupID))
			parents.add(Integer.valueOf(r.g2resGroupID));
		return parents;
	}

	/** The resources (Group2Res) of the group, with those of the groups it holds when recursive. */
	public ArrayList findChildResources(int groupID, boolean recursive, boolean unused) throws GeneralException
	{
		ArrayList<Group2Res> found = getResources(groupID);
		// found grows while it is walked, so resources of nested groups are expanded in turn,
		// level after level; without recursive the loop never runs. Rows already in found are not
		// added again, which is what ends the walk when groups hold each other.
		for (int i = 0; recursive && i < found.size(); i++)
		{
			Group2Res r = found.get(i);
			// A group that lists itself is skipped.
			if (r.g2resResourceType == 179 && r.g2resResourceID != groupID)
				for (Group2Res c : getResources(r.g2resResourceID))
					if (!found.contains(c))
						found.add(c);
		}
		return found;
	}

	/** Adds the resource of add (nlID, of type nlInfo) to the group and takes the one of remove off it. */
	public void addRemoveResources(int groupID, short groupType, NameList add, NameList remove, boolean commit)
		throws GeneralException
	{
		if (add != null)
		{
			ArrayList<Group2Res> list = new ArrayList<Group2Res>();
			// nlInfo is narrowed to short to serve as the resource type.
			list.add(new Group2Res(groupID, add.nlID, (short) add.nlInfo));
			insertResources(groupID, list);
		}
		if (remove != null)
			update("DELETE FROM t_group2res WHERE group_id = ? AND resource_id = ? AND resource_type = ?", groupID,
				remove.nlID, (short) remove.nlInfo);
		try
		{
			// Without commit, the change stays in the caller's transaction.
			if (commit)
				dbc.commit();
		}
		catch (SQLException e)
		{
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		}
	}

	/** The resources (Group2Res) of the group. */
	public ArrayList<Group2Res> getResources(int groupID) throws GeneralException
	{
		return select("SELECT group_id, resource_id, resource_type FROM t_group2res WHERE group_id = ? ORDER BY resource_id", groupID);
	}

	private ArrayList<Group2Res> select(String sql, Object... values) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement(sql);
			try
			{
				for (int i = 0; i < values.length; i++)
					ps.setObject(i + 1, values[i]);
				ResultSet rs = ps.executeQuery();
				ArrayList<Group2Res> rows = new ArrayList<Group2Res>();
				while (rs.next())
					rows.add(new Group2Res(rs.getInt(1), rs.getInt(2), rs.getShort(3)));
				return rows;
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
