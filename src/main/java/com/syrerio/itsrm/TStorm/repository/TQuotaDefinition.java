/*
 * Reads, inserts and resizes quota definitions in T_QUOTA_DEFINITION. selectByFiler prepares and
 * closes its own select. updateSpaceLimit and insert each prepare a one-off statement and commit
 * it themselves when the connection is not in auto-commit mode.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.Quota;
import com.syrerio.itsrm.TStorm.common.QuotaDefinition;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The quotas of the repository (T_QUOTA_DEFINITION); a name is unique per creator.
 */
public class TQuotaDefinition extends RepositoryAccess
{
	public TQuotaDefinition(Connection dbc)
	{
		super(dbc);
		tableName = "t_quota_definition";
	}

	/** The quotas of the filer, linked through qdNext; null for none. */
	public QuotaDefinition selectByFiler(int filerID) throws GeneralException
	{
		QuotaDefinition head = null;
		try {
			// The columns are read back below in this order, so the getters must follow it.
			// Descending QUOTA_ID combined with prepending gives a list in ascending ID order: for
			// example, IDs 9, 5, 2 become 2 -> 5 -> 9.
			selectStmt = prepareStmt("SELECT QUOTA_ID, CREATOR, NAME, ALERT_ID, STATISTIC_ID, USER_QUOTA, QUOTA_TYPE,"
				+ " SPACE_LIMIT FROM T_QUOTA_DEFINITION WHERE FILER_ID = ? ORDER BY QUOTA_ID DESC");
			execQueryByID(filerID);
			while (nextResult()) {
				QuotaDefinition def = new QuotaDefinition();
				def.qdQuotaID = getInt(resultSet);
				def.qdCreator = getString(resultSet);
				def.qdName = getString(resultSet);
				def.qdAlertID = getInt(resultSet);
				def.qdStatisticID = getInt(resultSet);
				// USER_QUOTA is stored as a short flag, and any nonzero value reads as true.
				def.qdUserQuota = getShort(resultSet) != 0;
				def.qdType = getShort(resultSet);
				def.qdSpaceLimit = getLong(resultSet);
				def.qdNext = head;
				head = def;
			}
		} catch (SQLException e) {
			sqlError(e);
		} finally {
			closeSelect();
		}
		return head;
	}

	public void updateSpaceLimit(int quotaID, long spaceLimit) throws GeneralException
	{
		try {
			stmtType = 2;
			PreparedStatement ps = prepareStmt("UPDATE T_QUOTA_DEFINITION SET SPACE_LIMIT = ? WHERE QUOTA_ID = ?");
			ps.setLong(1, spaceLimit);
			ps.setInt(2, quotaID);
			executeUpdate(ps);
			ps.close();
			// Commits only when the caller left auto-commit off; with auto-commit on, the update
			// is already committed.
			if (!dbc.getAutoCommit())
				dbc.commit();
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	/**
	 * Stores the quota (committed). A name its creator already uses: GeneralException SRV0096E
	 * naming the object as label.
	 */
	public void insert(Quota quota, String label) throws GeneralException
	{
		try {
			stmtType = 1;
			PreparedStatement ps = prepareStmt("INSERT INTO T_QUOTA_DEFINITION (QUOTA_ID, CREATOR, NAME, DESCRIPTION,"
				+ " LAST_MOD_USER, ENABLED, ALERT_ID, STATISTIC_ID, USER_QUOTA, QUOTA_TYPE, FILER_ID, SPACE_LIMIT)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			try {
				ps.setInt(1, quota.ID);
				ps.setString(2, quota.creator);
				ps.setString(3, quota.getName());
				ps.setString(4, quota.getDescription());
				ps.setString(5, quota.lastModUser);
				ps.setShort(6, (short) (quota.enabled ? 1 : 0));
				// Without an alert, the quota's own ID goes into ALERT_ID; without a profile,
				// STATISTIC_ID becomes -1.
				ps.setInt(7, quota.qAlert == null ? quota.ID : quota.qAlert.aldAlertID);
				ps.setInt(8, quota.qProfile == null ? -1 : quota.qProfile.nlID);
				ps.setShort(9, (short) (quota.qUserQuota ? 1 : 0));
				ps.setShort(10, quota.qType);
				ps.setInt(11, quota.qFilerID);
				ps.setLong(12, quota.qSpaceLimit);
				executeUpdate(ps);
			} finally {
				ps.close();
			}
			if (!dbc.getAutoCommit())
				dbc.commit();
		} catch (SQLException e) {
			// SQLSTATE class 23 is an integrity constraint violation, reported as SRV0096E with
			// the label and the quota name; any other failure goes to sqlError.
			if (e.getSQLState() != null && e.getSQLState().startsWith("23"))
				throw new GeneralException("SRV0096E", new Object[] { label, quota.getName() });
			sqlError(e);
		}
	}
}
