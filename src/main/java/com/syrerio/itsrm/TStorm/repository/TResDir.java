/*
 * Resolves monitored directory specifications to SPEC_ID values, inserting those not yet stored.
 * One prepared select is reused for every entry of the mdsNext list. The whole batch is committed
 * once at the end unless auto-commit is on.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.MonDirSpec;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The monitored directory specifications of the directory groups (T_RES_DIR_SPEC).
 */
public class TResDir extends RepositoryAccess
{
	public TResDir(Connection dbc)
	{
		super(dbc);
		tableName = "t_res_dir_spec";
	}

	/**
	 * Stores the specifications of the list that their group does not hold yet (same computer
	 * and path) and sets the ID of each.
	 */
	public void save(MonDirSpec list) throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT SPEC_ID FROM T_RES_DIR_SPEC WHERE GROUP_ID = ? AND COMPUTER_ID = ? AND PATH = ?");
			for (; list != null; list = list.mdsNext) {
				stmtType = 0;
				selectStmt.setInt(1, list.mdsGroupID);
				selectStmt.setInt(2, list.mdsComputerID);
				selectStmt.setString(3, list.mdsPath);
				resultSet = selectStmt.executeQuery();
				// An existing row for the same group, computer and path supplies the ID. Otherwise
				// a new identifier is drawn and inserted, and a repeat later in the list finds
				// that row because it runs on the same connection.
				if (nextResult()) {
					list.mdsID = getInt(resultSet);
				} else {
					list.mdsID = getIdentifier(2, 1, dbc);
					stmtType = 1;
					PreparedStatement ps = prepareStmt("INSERT INTO T_RES_DIR_SPEC (SPEC_ID, GROUP_ID, COMPUTER_ID, PATH)"
						+ " VALUES (?, ?, ?, ?)");
					ps.setInt(1, list.mdsID);
					ps.setInt(2, list.mdsGroupID);
					ps.setInt(3, list.mdsComputerID);
					ps.setString(4, list.mdsPath);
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
}
