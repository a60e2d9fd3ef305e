/*
 * Records which computers a schedule of a job type covered and cleans up after computers that
 * dropped out. tidyUp turns the current run's computers into a set and reads the computers
 * recorded only for this schedule. It deletes the data of those no longer present through the
 * Deleter, then replaces this schedule's rows with the current set and commits. All of this runs
 * while the named lock is held.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;

import com.syrerio.itsrm.backend.LockManager;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.LinkedInteger;

/**
 * Keeps the record of the computers each schedule of a job type covers (T_GROUNDSKEEPER) and
 * tidies up after a run: a computer the schedule covered before but not now, and that no other
 * schedule of the job type covers, has its data deleted by the job's Deleter.
 */
public class Groundskeeper
{
	private final int scheduleID;
	private final short jobType;
	/**
	 * Name of the GROUNDSKEEPER lock, held from the query through the commit; tidyUp calls that
	 * share it do not interleave.
	 */
	private final String lockName;
	private final Connection dbc;
	private final Deleter deleter;

	public Groundskeeper(int scheduleID, short jobType, String lockName, Connection dbc, Deleter deleter)
	{
		this.scheduleID = scheduleID;
		this.jobType = jobType;
		this.lockName = lockName;
		this.dbc = dbc;
		this.deleter = deleter;
	}

	/** Records the computers of the list as the schedule's, deleting the data of those left behind. */
	public void tidyUp(LinkedInteger computers) throws GeneralException
	{
		// The set drops duplicate computer ids, so each gets one inserted row. A null list gives
		// an empty set, which deletes the data of every computer that only this schedule covered.
		HashSet<Integer> now = new HashSet<Integer>();
		for (LinkedInteger li = computers; li != null; li = li.next)
			now.add(Integer.valueOf(li.value));
		LockManager.lock((short) 0, "GROUNDSKEEPER", lockName, (byte) 1, true);
		try {
			// A computer that another schedule of the same job type also records is excluded,
			// because it is still covered elsewhere and must keep its data.
			PreparedStatement ps = dbc.prepareStatement("SELECT g.COMPUTER_ID FROM T_GROUNDSKEEPER g WHERE"
				+ " g.SCHEDULE_ID = ? AND g.JOB_TYPE = ? AND NOT EXISTS (SELECT 1 FROM T_GROUNDSKEEPER o WHERE"
				+ " o.JOB_TYPE = g.JOB_TYPE AND o.COMPUTER_ID = g.COMPUTER_ID AND o.SCHEDULE_ID <> g.SCHEDULE_ID)");
			HashSet<Integer> left = new HashSet<Integer>();
			try {
				ps.setInt(1, scheduleID);
				ps.setShort(2, jobType);
				ResultSet rs = ps.executeQuery();
				while (rs.next())
					left.add(Integer.valueOf(rs.getInt(1)));
			} finally {
				ps.close();
			}
			// Example: rows {1,2,3}, with 3 also held by another schedule, and now {2,4}. The
			// query gives {1,2}, removeAll leaves {1}, so only computer 1's data is deleted.
			left.removeAll(now);
			for (Integer id : left)
				deleter.delete(id.intValue());

			// The schedule's rows are rewritten as a whole: all old rows are removed, then the
			// current set is inserted.
			ps = dbc.prepareStatement("DELETE FROM T_GROUNDSKEEPER WHERE SCHEDULE_ID = ? AND JOB_TYPE = ?");
			ps.setInt(1, scheduleID);
			ps.setShort(2, jobType);
			ps.executeUpdate();
			ps.close();
			ps = dbc.prepareStatement("INSERT INTO T_GROUNDSKEEPER (SCHEDULE_ID, JOB_TYPE, COMPUTER_ID) VALUES (?, ?, ?)");
			try {
				for (Integer id : now) {
					ps.setInt(1, scheduleID);
					ps.setShort(2, jobType);
					ps.setInt(3, id.intValue());
					ps.executeUpdate();
				}
			} finally {
				ps.close();
			}
			// Under auto-commit each statement is already committed; otherwise the delete and the
			// inserts are committed together here.
			if (!dbc.getAutoCommit())
				dbc.commit();
		} catch (SQLException e) {
			// SQL failures surface as SRV0006E with the driver message, and the finally block
			// still releases the lock.
			throw new GeneralException("SRV0006E", new Object[] { e.getMessage() });
		} finally {
			LockManager.unLock((short) 0, "GROUNDSKEEPER", lockName);
		}
	}
}
