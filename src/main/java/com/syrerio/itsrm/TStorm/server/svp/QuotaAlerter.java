/*
 * Compares each space consumer of a quota with the quota's threshold, then raises or clears
 * alerts. makeResUsage must run first: it fills in, from T_STAT_USER, the space of consumers not
 * yet measured. performAnalysis then walks the same linked list and resolves names only for
 * consumers that need a new alert. closeAll releases the base alerter's resources.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.CuStatDef;
import com.syrerio.itsrm.TStorm.common.QuotaDefinition;
import com.syrerio.itsrm.TStorm.common.Settings;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.common.GeneralException;

/**
 * Checks the consumers of a quota against its threshold: a consumer whose space (of the
 * statistic, T_STAT_USER) passes it raises the quota's alert, one below it has its alert cleared.
 * The threshold is given doubled (twice the alert level).
 */
public class QuotaAlerter extends StormAlerter
{
	private final QuotaDefinition quota;
	private final CuStatDef statDef;
	private final long threshold;
	private final UserSpaceUsage nameResolver;
	private final SpaceConsumer consumers;
	private final Settings settings;

	public QuotaAlerter(Connection dbc, QuotaDefinition quota, CuStatDef statDef, long threshold,
			UserSpaceUsage nameResolver, SpaceConsumer consumers, Settings settings)
	{
		super(dbc, 0);
		this.quota = quota;
		this.statDef = statDef;
		this.threshold = threshold;
		this.nameResolver = nameResolver;
		this.consumers = consumers;
		this.settings = settings;
		// Set after super so the inherited alert machinery uses the quota's own alert definition.
		alertDef = quota.qdAlert;
	}

	/** Reads the space of the consumers whose space is not known yet. */
	public void makeResUsage() throws GeneralException
	{
		try {
			PreparedStatement ps = dbc.prepareStatement("SELECT COALESCE(SUM(TOTAL_SIZE), 0) FROM T_STAT_USER WHERE"
				+ " STATISTIC_ID = ? AND USER_ID = ? AND IS_GROUP = ?");
			try {
				for (SpaceConsumer sc = consumers; sc != null; sc = sc.scNext) {
					// A negative scSpace marks space not yet known; consumers that already have a
					// value are skipped.
					if (sc.scSpace >= 0)
						continue;
					ps.setInt(1, statDef.sdID);
					ps.setInt(2, sc.scID);
					// IS_GROUP is 0 for a user quota and 1 for a group quota.
					ps.setShort(3, (short) (quota.qdUserQuota ? 0 : 1));
					ResultSet rs = ps.executeQuery();
					// SUM with COALESCE always yields exactly one row, so next() is not checked;
					// no matching rows gives 0.
					rs.next();
					sc.scSpace = rs.getLong(1);
					rs.close();
				}
			} finally {
				ps.close();
			}
		} catch (SQLException e) {
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		}
	}

	/** Raises the alert for each consumer past the threshold that has none active; clears the others'. */
	public void performAnalysis() throws GeneralException
	{
		short resourceType = nameResolver.getResourceType();
		for (SpaceConsumer sc = consumers; sc != null; sc = sc.scNext) {
			// Example: with threshold 2000, space 1001 gives 2002 > 2000 and violates, while space
			// 1000 does not; the effective limit is half the threshold, strictly exceeded.
			sc.scHasQuotaViolations = sc.scSpace * 2 > threshold;
			if (sc.scHasQuotaViolations && !sc.scInAlertLog) {
				UserOrGroup ug = nameResolver.resolve(sc);
				initParms();
				alertParms[0] = quota.qdName;
				alertParms[1] = ug.ugName;
				setByteSizeParm(2, sc.scSpace);
				setByteSizeParm(3, threshold / 2);
				alertParms[4] = statDef.sdName;
				// The violating value is in units of 1024 bytes, capped at Integer.MAX_VALUE so
				// the int cast cannot overflow.
				genQuotaAlert(sc.scID, resourceType, (int) Math.min(Integer.MAX_VALUE, sc.scSpace / 1024), null, ug,
					-1, (short) -1, settings);
			} else if (!sc.scHasQuotaViolations && sc.scInAlertLog) {
				// A consumer still over the limit that already has an alert is left alone; only
				// one that dropped below has its alert cleared.
				clearAlert(sc.scID, resourceType);
			}
		}
	}

	public void closeAll()
	{
		close();
	}
}
