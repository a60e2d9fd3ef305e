/*
 * Answers which agents scan the filesystems of a given computer. prepGetScanningAgent prepares a
 * join of T_FOUND_FILESYSTEM with T_RES_FILESYSTEM on filesystem ID. getAllScanningAgents then
 * runs it for one computer and links the distinct agent computer IDs.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.LinkedInteger;

/**
 * The filesystems each agent found and scans (T_FOUND_FILESYSTEM: the agent's computer ID and
 * the filesystem ID of T_RES_FILESYSTEM).
 */
public class TFoundFilesystem extends RepositoryAccess
{
	public TFoundFilesystem(Connection dbc)
	{
		super(dbc);
		tableName = "t_found_filesystem";
	}

	/**
	 * Must run before getAllScanningAgents, which executes this statement with the computer ID as
	 * its only parameter.
	 */
	public void prepGetScanningAgent() throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT DISTINCT ff.COMPUTER_ID FROM T_FOUND_FILESYSTEM ff, T_RES_FILESYSTEM f"
				+ " WHERE ff.FILESYSTEM_ID = f.FILESYSTEM_ID AND f.COMPUTER_ID = ? ORDER BY 1");
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	/** The computer IDs of the agents that scan a filesystem of the computer; null for none. */
	public LinkedInteger getAllScanningAgents(int computerID) throws GeneralException
	{
		LinkedInteger head = null;
		try {
			execQueryByID(computerID);
			while (nextResult()) {
				LinkedInteger li = new LinkedInteger(getInt(resultSet));
				// Prepending reverses the ascending query order, so the list starts at the highest
				// agent ID.
				li.next = head;
				head = li;
			}
		} catch (SQLException e) {
			sqlError(e);
		} finally {
			closeResultSet();
		}
		return head;
	}
}
