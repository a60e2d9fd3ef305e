/*
 * Reads the community strings from the repository through the inherited statement and result-set
 * helpers.
 */
package com.syrerio.itsrm.Nas.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.NameList;

/**
 * The SNMP communities to read the NAS filers with (T_SNMP_COMMUNITY).
 */
public class TSnmpCommunity extends RepositoryAccess
{
	public TSnmpCommunity(Connection dbc)
	{
		super(dbc);
		tableName = "t_snmp_community";
	}

	/** The communities (nlName), linked through nlNext; null for none. */
	public NameList getCommunities() throws GeneralException
	{
		NameList head = null;
		try {
			// Descending order combined with prepending in the loop yields an ascending list: rows
			// c, b, a become a, then b, then c.
			selectStmt = prepareStmt("SELECT COMMUNITY FROM T_SNMP_COMMUNITY ORDER BY COMMUNITY DESC");
			stmtPhase = 3;
			resultSet = selectStmt.executeQuery();
			while (nextResult()) {
				NameList nl = new NameList();
				nl.nlName = getString(resultSet);
				nl.nlNext = head;
				head = nl;
			}
		} catch (SQLException e) {
			sqlError(e);
		} finally {
			// closeSelect is called whether the query succeeded or not, so the statement is
			// released on both paths.
			closeSelect();
		}
		return head;
	}
}
