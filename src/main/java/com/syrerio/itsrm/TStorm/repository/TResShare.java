/*
 * Lists the computers that share a resource of a given type. prepSelectSharingComputers prepares
 * the select on RESOURCE_TYPE and RESOURCE_ID. fetchSharingComputers, called afterwards any number
 * of times, binds both values and links the computer IDs.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.LinkedInteger;

/**
 * The resources that computers share (T_RES_SHARE: the computer, and the resource of a type
 * that it uses).
 */
public class TResShare extends RepositoryAccess
{
	public TResShare(Connection dbc)
	{
		super(dbc);
		tableName = "t_res_share";
	}

	public void prepSelectSharingComputers() throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT COMPUTER_ID FROM T_RES_SHARE WHERE RESOURCE_TYPE = ? AND RESOURCE_ID = ?"
				+ " ORDER BY COMPUTER_ID");
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	/** The computers that share the resource of the type; null for none. */
	public LinkedInteger fetchSharingComputers(short resourceType, int resourceID) throws GeneralException
	{
		LinkedInteger head = null;
		try {
			stmtPhase = 0;
			selectStmt.setShort(1, resourceType);
			selectStmt.setInt(2, resourceID);
			stmtPhase = 3;
			resultSet = selectStmt.executeQuery();
			while (nextResult()) {
				LinkedInteger li = new LinkedInteger(getInt(resultSet));
				// Prepending reverses the ascending ORDER BY, so the returned list starts at the
				// highest computer ID; for example, rows 3 and 8 give 8 -> 3.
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
