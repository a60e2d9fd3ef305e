/*
 * Reads, inserts and deletes rows of t_schedule for two job types. jobTypes maps each external
 * type to its internal type and label message. labelToExternal turns the caller's label into the
 * JOB_TYPE value used in every query, so a schedule ID is always paired with its type. The
 * constructor turns autocommit off, so writes stay pending until commit. retrieve keeps its
 * statement and result set open until closeSelect or the next retrieve.
 */
package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.ScheduleHeader;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Access to the schedules (job definitions) of T_SCHEDULE. A schedule is stored under its job
 * type: callers name the type by its label, the table holds its one-character external type.
 * Changes are committed by commit().
 */
public class TSchedule
{
	public static final String ID_COLUMN_NAME = "schedule_id";

	/** Job types: external type (T_SCHEDULE.JOB_TYPE), internal type, message id of the label. */
	private static final String[][] jobTypes = {
		{ "P", "PLANNER", "STS0933L" },
		{ "K", "CONFIGCHECK", "STS0189L" },
	};

	private Connection dbc;
	private PreparedStatement selectStmt;
	private ResultSet selectRs;

	public TSchedule(Connection dbc) throws GeneralException
	{
		this.dbc = dbc;
		try
		{
			// This affects every user of the connection.
			dbc.setAutoCommit(false);
		}
		catch (SQLException e)
		{
			throw sqlError(e);
		}
	}

	/** The internal job type of an external one; the external type itself when it is not known. */
	public static String externalToInternal(String external)
	{
		for (int i = 0; i < jobTypes.length; i++)
			if (jobTypes[i][0].equals(external))
				return jobTypes[i][1];
		// An unknown value passes through, so "X" returns "X".
		return external;
	}

	/**
	 * The external job type of a job type label or internal type (in any case); the label itself when it is
	 * not known.
	 */
	public static String labelToExternal(String label)
	{
		for (int i = 0; i < jobTypes.length; i++)
			if (jobTypes[i][1].equalsIgnoreCase(label) || MessageLog.getMessageNoID(jobTypes[i][2]).equals(label))
				return jobTypes[i][0];
		return label;
	}

	/** Fills sched (by its ID) from its schedule of the job type; GeneralException if there is none. */
	public void retrieve(ScheduleHeader sched, String jobTypeLabel) throws GeneralException
	{
		// Releases the previous query first, so a second retrieve does not leave a statement open.
		closeSelect();
		try
		{
			selectStmt = dbc.prepareStatement("SELECT name, creator, alert_id, high_run_number, arguments"
				+ " FROM t_schedule WHERE schedule_id = ? AND job_type = ?");
			selectStmt.setInt(1, sched.ID);
			selectStmt.setString(2, labelToExternal(jobTypeLabel));
			selectRs = selectStmt.executeQuery();
			if (!selectRs.next())
				throw new GeneralException("SCH0001E", new Object[] { String.valueOf(sched.ID), jobTypeLabel });
			sched.setName(selectRs.getString(1));
			sched.creator = selectRs.getString(2);
			sched.alertID = selectRs.getInt(3);
			sched.highRunNumber = selectRs.getInt(4);
			sched.arguments = selectRs.getString(5);
		}
		catch (SQLException e)
		{
			throw sqlError(e);
		}
	}

	public void insert(ScheduleHeader sched, String jobTypeLabel) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement("INSERT INTO t_schedule (schedule_id, name, creator,"
				+ " job_type, enabled, high_run_number, alert_id, arguments, update_timestamp)"
				+ " VALUES (?, ?, ?, ?, 1, ?, ?, ?, ?)");
			try
			{
				ps.setInt(1, sched.ID);
				ps.setString(2, sched.getName());
				ps.setString(3, sched.creator);
				ps.setString(4, labelToExternal(jobTypeLabel));
				ps.setInt(5, sched.highRunNumber);
				ps.setInt(6, sched.alertID);
				ps.setString(7, sched.arguments);
				ps.setTimestamp(8, new Timestamp(System.currentTimeMillis()));
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
		catch (SQLException e)
		{
			throw sqlError(e);
		}
	}

	public void deleteByID(int scheduleID, String jobTypeLabel) throws GeneralException
	{
		deleteByID(scheduleID, jobTypeLabel, false);
	}

	/** Deletes the schedule; with withRuns also the records of its runs and their jobs. */
	public void deleteByID(int scheduleID, String jobTypeLabel, boolean withRuns) throws GeneralException
	{
		try
		{
			PreparedStatement ps = dbc.prepareStatement("DELETE FROM t_schedule WHERE schedule_id = ? AND job_type = ?");
			try
			{
				ps.setInt(1, scheduleID);
				ps.setString(2, labelToExternal(jobTypeLabel));
				// The row count is ignored, so an ID under another job type deletes nothing and
				// raises no error.
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
			// The run rows are deleted by schedule ID alone, whether or not a schedule row
			// matched; t_run_jobs goes before t_runs.
			if (withRuns)
			{
				String[] tables = { "t_run_jobs", "t_runs" };
				for (int i = 0; i < tables.length; i++)
				{
					ps = dbc.prepareStatement("DELETE FROM " + tables[i] + " WHERE schedule_id = ?");
					try
					{
						ps.setInt(1, scheduleID);
						ps.executeUpdate();
					}
					finally
					{
						ps.close();
					}
				}
			}
		}
		catch (SQLException e)
		{
			throw sqlError(e);
		}
	}

	/** Ends the deletes; each delete closes its statement as it runs. */
	public void closeDelete()
	{
	}

	public void commit() throws GeneralException
	{
		try
		{
			dbc.commit();
		}
		catch (SQLException e)
		{
			throw sqlError(e);
		}
	}

	public void closeSelect()
	{
		try
		{
			// Close errors are ignored and both fields are reset regardless, so closeSelect can
			// always be called again.
			if (selectRs != null)
				selectRs.close();
			if (selectStmt != null)
				selectStmt.close();
		}
		catch (SQLException e)
		{
		}
		selectRs = null;
		selectStmt = null;
	}

	/**
	 * Used for every SQLException here; only a missing schedule in retrieve raises its own
	 * message.
	 */
	private static GeneralException sqlError(SQLException e)
	{
		return new GeneralException("SRV0006E", new Object[] { e.getMessage() });
	}
}
