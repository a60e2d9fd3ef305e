/*
 * Raises or clears directory space alerts for one computer. The caller builds it with an alert
 * definition, may swap the definition with setAlertDef, calls checkDirectoryAlert once per
 * monitored directory and ends with doClose. Each check reads the directory's stored size and
 * whether an alert of this definition is already active for it. It then changes alert state only
 * when the size has crossed the threshold, so repeated checks never raise the same alert twice.
 */
package com.syrerio.itsrm.Nas.server.svp.netapp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.SMonDir;
import com.syrerio.itsrm.TStorm.common.Settings;
import com.syrerio.itsrm.TStorm.server.svp.StormAlerter;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

/**
 * Checks the monitored directories of a computer against an alert definition: a directory whose
 * space (T_STAT_DIR.TOTAL_SIZE) passes the threshold value raises the alert, one below it has
 * its alert cleared.
 */
class OpenedScanAlerter extends StormAlerter
{
	/** The resource type of directories in the alert log. */
	private static final short DIRECTORY = 4;

	private final Settings settings;

	public OpenedScanAlerter(Connection dbc, int computerID, Settings settings, AlertDefinition alertDef)
	{
		super(dbc, computerID);
		this.settings = settings;
		this.alertDef = alertDef;
	}

	/**
	 * Lets one alerter be reused for another definition without reopening it.
	 */
	public void setAlertDef(AlertDefinition alertDef)
	{
		this.alertDef = alertDef;
	}

	public void checkDirectoryAlert(SMonDir dir) throws GeneralException
	{
		long space = 0;
		boolean active;
		try {
			// One query returns both the size (0 when TOTAL_SIZE is null) and the count of active
			// log rows for this alert, directory and resource type.
			PreparedStatement ps = dbc.prepareStatement("SELECT COALESCE(TOTAL_SIZE, 0), (SELECT COUNT(*) FROM T_ALERT_LOG"
				+ " WHERE ALERT_ID = ? AND RESOURCE_ID = ? AND RESOURCE_TYPE = ? AND ACTIVE = 1) FROM T_STAT_DIR"
				+ " WHERE DIRECTORY_ID = ?");
			try {
				ps.setInt(1, alertDef.aldAlertID);
				ps.setInt(2, dir.smDirectoryID);
				ps.setShort(3, DIRECTORY);
				ps.setInt(4, dir.smDirectoryID);
				ResultSet rs = ps.executeQuery();
				// A directory with no T_STAT_DIR row is left as it is, with neither a raise nor a
				// clear.
				if (!rs.next())
					return;
				space = rs.getLong(1);
				active = rs.getInt(2) > 0;
			} finally {
				// The statement is closed in finally, on success as well as on failure.
				ps.close();
			}
		} catch (SQLException e) {
			// Database errors reach the caller as GeneralException SRV0006E carrying the driver's
			// message.
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		}
		// With a threshold of 1000: a size of 1500 with no active alert raises one, and 800 with
		// one active clears it. A size of exactly 1000 counts as below the threshold.
		if (space > alertDef.aldThresholdValue && !active) {
			initParms();
			setHostName();
			alertParms[1] = dir.faName;
			setByteSizeParm(2, space);
			setByteSizeParm(3, alertDef.aldThresholdValue);
			// The size is converted to KiB and capped at Integer.MAX_VALUE before the int cast.
			// E.g. 4 TiB / 1024 is 4294967296, which becomes 2147483647.
			genQuotaAlert(dir.smDirectoryID, DIRECTORY, (int) Math.min(Integer.MAX_VALUE, space / 1024), dir.faName,
				dir.faOwner, -1, (short) -1, settings);
		} else if (space <= alertDef.aldThresholdValue && active) {
			clearAlert(dir.smDirectoryID, DIRECTORY);
		}
	}

	/**
	 * Releases the inherited resources; call it once the directory checks are done.
	 */
	public void doClose()
	{
		close();
	}
}
