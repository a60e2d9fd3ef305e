/*
 * Maps Windows domain names to DOMAIN_ID values in T_RES_DOMAIN, creating rows for unknown names.
 * getIDs walks the domNext list with one reused select and commits once at the end when
 * auto-commit is off.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.Domain;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The Windows domains of the repository (T_RES_DOMAIN).
 */
public class TResDomain extends RepositoryAccess
{
	public TResDomain(Connection dbc)
	{
		super(dbc);
		tableName = "t_res_domain";
	}

	/** Sets the ID of each domain of the list by its name, storing the domains not known yet. */
	public void getIDs(Domain list) throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT DOMAIN_ID FROM T_RES_DOMAIN WHERE NAME = ?");
			for (; list != null; list = list.domNext) {
				stmtType = 0;
				selectStmt.setString(1, list.domName);
				resultSet = selectStmt.executeQuery();
				// A name already stored keeps its ID. A new name gets a fresh identifier and a
				// row, and a duplicate name later in the list then finds that row.
				if (nextResult()) {
					list.domID = getInt(resultSet);
				} else {
					list.domID = getIdentifier(2, 1, dbc);
					stmtType = 1;
					PreparedStatement ps = prepareStmt("INSERT INTO T_RES_DOMAIN (DOMAIN_ID, NAME) VALUES (?, ?)");
					ps.setInt(1, list.domID);
					ps.setString(2, list.domName);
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
