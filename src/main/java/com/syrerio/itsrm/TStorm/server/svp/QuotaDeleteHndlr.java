/*
 * Deletes a filer's quotas of type 3. It collects the quota ids and closes the query, then calls
 * NetAppQuotaHndlr.deleteQuota for each id on the same connection. It commits once at the end when
 * the connection is not in auto-commit, and turns any SQL failure into SRV0006E.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import com.syrerio.itsrm.Nas.server.svp.netapp.NetAppQuotaHndlr;
import com.syrerio.itsrm.common.GeneralException;

/**
 * Deletes quotas from the repository.
 */
public class QuotaDeleteHndlr
{
	/** Deletes the quotas of the NetApp filer, with their alerts and attributes (committed). */
	public static void deleteNetAppQuotas(Connection dbc, int computerID) throws GeneralException
	{
		ArrayList<Integer> ids = new ArrayList<Integer>();
		try {
			PreparedStatement ps = dbc.prepareStatement("SELECT QUOTA_ID FROM T_QUOTA_DEFINITION WHERE FILER_ID = ?"
				+ " AND QUOTA_TYPE = 3");
			try {
				ps.setInt(1, computerID);
				ResultSet rs = ps.executeQuery();
				while (rs.next())
					ids.add(Integer.valueOf(rs.getInt(1)));
			} finally {
				ps.close();
			}
			// The ids are gathered first, so no deletion runs while the select's result set is
			// still open.
			for (int i = 0; i < ids.size(); i++)
				NetAppQuotaHndlr.deleteQuota(dbc, ids.get(i).intValue());
			if (!dbc.getAutoCommit())
				dbc.commit();
		} catch (SQLException e) {
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		}
	}
}
