/*
 * Looks up the domain of a computer in T_STAT_COMPUTER. prepSelectDomainID prepares the select
 * once, and fetchDomainID runs it per computer, closing only the result set.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;

/**
 * The computers' statistics (T_STAT_COMPUTER): the domain of a computer.
 */
public class TStatComputer extends RepositoryAccess
{
	public TStatComputer(Connection dbc)
	{
		super(dbc);
		tableName = "t_stat_computer";
	}

	public void prepSelectDomainID() throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT DOMAIN_ID FROM T_STAT_COMPUTER WHERE COMPUTER_ID = ?");
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	/** The domain ID of the computer; -1 when it has none. */
	public int fetchDomainID(int computerID) throws GeneralException
	{
		try {
			execQueryByID(computerID);
			if (nextResult()) {
				int id = getInt(resultSet);
				// wasNull tells a NULL DOMAIN_ID apart from a stored value, so both a NULL and a
				// missing computer come back as -1.
				return resultSet.wasNull() ? -1 : id;
			}
		} catch (SQLException e) {
			sqlError(e);
		} finally {
			closeResultSet();
		}
		return -1;
	}
}
