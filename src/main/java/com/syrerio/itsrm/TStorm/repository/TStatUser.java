/*
 * Reads the space that users or groups use on one computer for one statistic from T_STAT_USER into
 * a linked list of SpaceConsumer objects, preparing and closing the select on each call.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.server.svp.SpaceConsumer;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The space that users and groups (IS_GROUP 1) use on each computer, by statistic (T_STAT_USER).
 */
public class TStatUser extends RepositoryAccess
{
	public TStatUser(Connection dbc)
	{
		super(dbc);
		tableName = "t_stat_user";
	}

	/** The users (or groups) with space of the statistic on the computer, each with that space. */
	public SpaceConsumer selectConsumersOnComputer(int computerID, boolean isGroup, int statisticID)
			throws GeneralException
	{
		SpaceConsumer head = null;
		try {
			selectStmt = prepareStmt("SELECT USER_ID, TOTAL_SIZE FROM T_STAT_USER WHERE COMPUTER_ID = ? AND IS_GROUP = ?"
				+ " AND STATISTIC_ID = ?");
			stmtPhase = 0;
			selectStmt.setInt(1, computerID);
			// IS_GROUP is stored as 1 for groups and 0 for users.
			selectStmt.setShort(2, (short) (isGroup ? 1 : 0));
			selectStmt.setInt(3, statisticID);
			stmtPhase = 3;
			resultSet = selectStmt.executeQuery();
			while (nextResult()) {
				SpaceConsumer sc = new SpaceConsumer(getInt(resultSet));
				sc.scSpace = getLong(resultSet);
				// Prepending reverses the rows, and the select has no ORDER BY, so the list order
				// is not defined; no rows give null.
				sc.scNext = head;
				head = sc;
			}
		} catch (SQLException e) {
			sqlError(e);
		} finally {
			closeSelect();
		}
		return head;
	}
}
