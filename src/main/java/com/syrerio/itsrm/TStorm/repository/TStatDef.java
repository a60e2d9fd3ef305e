/*
 * Fills a CuStatDef with the name of its statistic from T_STAT_DEFINITION, preparing and closing
 * the select on every call.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.CuStatDef;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The statistic definitions of space consumers (T_STAT_DEFINITION).
 */
public class TStatDef extends RepositoryAccess
{
	public TStatDef(Connection dbc)
	{
		super(dbc);
		tableName = "t_stat_definition";
	}

	/** Fills the definition of def.sdID; GeneralException when there is none. */
	public void getStatDefs(CuStatDef def) throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT NAME FROM T_STAT_DEFINITION WHERE STATISTIC_ID = ?");
			execQueryByID(def.sdID);
			if (!nextResult())
				throw new GeneralException("SRV0097E", new Object[] { String.valueOf(def.sdID) });
			def.sdName = getString(resultSet);
		} catch (SQLException e) {
			sqlError(e);
		} finally {
			closeSelect();
		}
	}
}
