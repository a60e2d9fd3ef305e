/*
 * Resolves names to IDs and IDs to names in a table whose name and columns are fixed by the
 * constructor: T_RES_USER_GROUP by default, or another table a subclass passes in. getIDs prepares
 * its own select and inserts unknown names. prepQueryByID must precede getByID, which reuses that
 * statement.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The user groups of the repository (T_RES_USER_GROUP), by name; TResCompUser does the same for
 * the users.
 */
public class TResUserGroup extends RepositoryAccess
{
	/**
	 * The column names are concatenated into every statement, so they must be real columns of
	 * tableName.
	 */
	private final String idColumn;
	private final String nameColumn;

	public TResUserGroup(Connection dbc)
	{
		this(dbc, "T_RES_USER_GROUP", "GROUP_ID", "GROUP_NAME");
	}

	protected TResUserGroup(Connection dbc, String table, String idColumn, String nameColumn)
	{
		super(dbc);
		tableName = table;
		this.idColumn = idColumn;
		this.nameColumn = nameColumn;
	}

	/** Sets the ID of each entry of the list by its name, storing the names not known yet. */
	public void getIDs(UserOrGroup list) throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT " + idColumn + " FROM " + tableName + " WHERE " + nameColumn + " = ?");
			for (; list != null; list = list.ugNext) {
				stmtType = 0;
				selectStmt.setString(1, list.ugName);
				resultSet = selectStmt.executeQuery();
				// A known name takes its stored ID. An unknown one gets a fresh identifier and an
				// insert, and the batch is committed once at the end when auto-commit is off.
				if (nextResult()) {
					list.ugID = getInt(resultSet);
				} else {
					list.ugID = getIdentifier(2, 1, dbc);
					stmtType = 1;
					PreparedStatement ps = prepareStmt("INSERT INTO " + tableName + " (" + idColumn + ", " + nameColumn
						+ ") VALUES (?, ?)");
					ps.setInt(1, list.ugID);
					ps.setString(2, list.ugName);
					executeUpdate(ps);
					ps.close();
				}
				closeResultSet();
			}
			if (!dbc.getAutoCommit())
				dbc.commit();
		} catch (SQLException e) {
			sqlError(e);
		} finally {
			closeSelect();
		}
	}

	public void prepQueryByID() throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT " + idColumn + ", " + nameColumn + " FROM " + tableName + " WHERE "
				+ idColumn + " = ?");
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	/** The entry of the ID; null when there is none. */
	public UserOrGroup getByID(int id) throws GeneralException
	{
		try {
			execQueryByID(id);
			if (!nextResult())
				return null;
			UserOrGroup ug = new UserOrGroup();
			// Both columns are read in select order. Only the result set is closed, so further IDs
			// can reuse the statement.
			ug.ugID = getInt(resultSet);
			ug.ugName = getString(resultSet);
			return ug;
		} catch (SQLException e) {
			sqlError(e);
			return null;
		} finally {
			closeResultSet();
		}
	}
}
