/*
 * Runs schedules one at a time off a FIFO queue. addCreate and addEdit queue a schedule id at most
 * once; the queue thread takes ids in order, and startRun writes the run and its server job to the
 * database in one transaction before handing the job to a daemon thread. Run numbers come from an
 * in-memory map that start loads and that is kept in step with t_schedule.high_run_number.
 * Internal jobs go through a separate daemon Timer to the server's own service. start must run
 * before routine is used; stop interrupts the queue thread and cancels the timer.
 */
package com.syrerio.itsrm.scheduler;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import com.syrerio.itsrm.TStorm.server.svp.ServerJob;
import com.syrerio.itsrm.common.ScheduleHeader;
import com.syrerio.itsrm.jobs.JobRun;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.TSchedule;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.VMJobResults;
import com.syrerio.itsrm.server.VMTransceiver;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The scheduler of the data server. A schedule that is created or edited is queued and run: each
 * run gets the next run number of its schedule, a T_RUNS record and a T_RUN_JOBS record for its
 * server job, which runs on its own thread with its own log (log/jobs). The server job is found
 * by the schedule's job type in serverJobs. Run status: 3 running, then 0 ok, 1 warnings
 * (return code below 8), 2 failed.
 */
public class ScheduleQueue implements Runnable
{
	/** The queue of the repository's schedules; set while the server runs. */
	public static ScheduleQueue routine;

	/** Server job classes by internal job type (TSchedule.externalToInternal). */
	public static final String[][] serverJobs = {
		{ "PLANNER", "com.ibm.tpc.server.guireq.planner.PlannerJobListHandlr" },
		{ "CONFIGCHECK", "com.syrerio.itsrm.policy.server.svp.ConfigCheckJobHndlr" },
		{ "75", "com.syrerio.itsrm.Nas.server.svp.netapp.NetAppQuotaHndlr" },
	};

	/**
	 * Values written to t_runs.status; completeRun and DeviceJobHndlr's recordEnd map rc 0, below
	 * 8, and 8 or more to OK, WARNING and FAILED.
	 */
	public static final short RUN_OK = 0;
	public static final short RUN_WARNING = 1;
	public static final short RUN_FAILED = 2;
	public static final short RUN_RUNNING = 3;

	/** How long (ms) the agents of a job have to report before its internal job is sent. */
	public static final long INTERNAL_JOB_DELAY = 60 * 60 * 1000L;

	/**
	 * Schedule ids waiting to run, each at most once; also the monitor that the queue thread waits
	 * on and that add notifies.
	 */
	private final LinkedList<Integer> pending = new LinkedList<Integer>();
	/**
	 * A daemon timer, so pending internal jobs never keep the JVM alive; stop cancels it.
	 */
	private final Timer internalJobs = new Timer("InternalJobs", true);
	/**
	 * Last run number per schedule id, guarded by its own monitor; startRun increments it before
	 * writing it to t_schedule.
	 */
	private final HashMap<Integer, Integer> highRunNumbers = new HashMap<Integer, Integer>();
	private Thread thread;

	/**
	 * Starts the scheduler with the run numbers of the stored schedules; the schedule of device
	 * jobs started through the GUI, CLI or API (id 0, job type D) is created when missing.
	 */
	public static synchronized void start() throws SQLException
	{
		// routine is set last, after the run numbers are loaded and the thread is started.
		ScheduleQueue queue = new ScheduleQueue();
		Connection dbc = Server.getConnection();
		try
		{
			// A guarded insert: schedule 0 is created only when it is missing, so every start
			// after the first leaves the table unchanged.
			PreparedStatement ps = dbc.prepareStatement("INSERT INTO t_schedule (schedule_id, name, creator, job_type, enabled)"
				+ " SELECT 0, 'CLI/API', 'system', 'D', 1 FROM sysibm.sysdummy1 WHERE NOT EXISTS"
				+ " (SELECT 1 FROM t_schedule WHERE schedule_id = 0)");
			ps.executeUpdate();
			ps.close();
			ps = dbc.prepareStatement("SELECT schedule_id, high_run_number FROM t_schedule");
			ResultSet rs = ps.executeQuery();
			// A schedule whose high_run_number is NULL loads as 0, because getInt returns 0 for
			// SQL NULL.
			while (rs.next())
				queue.highRunNumbers.put(Integer.valueOf(rs.getInt(1)), Integer.valueOf(rs.getInt(2)));
			ps.close();
		}
		finally
		{
			Server.returnConnection(dbc);
		}
		queue.thread = new Thread(queue, "ScheduleQueue");
		queue.thread.setDaemon(true);
		queue.thread.start();
		routine = queue;
	}

	public static synchronized void stop()
	{
		if (routine != null)
		{
			// A waiting queue thread returns at once. One busy in startRun keeps the interrupt
			// flag set, and its next wait throws, so it ends after that run. Server jobs already
			// started keep running on their own threads.
			routine.thread.interrupt();
			// cancel drops timer tasks that have not run yet; a task that is already running
			// finishes.
			routine.internalJobs.cancel();
		}
		routine = null;
	}

	/**
	 * Creating a schedule only queues it; the run itself reads the schedule from the database.
	 */
	public void addCreate(ScheduleHeader sched)
	{
		add(sched.ID);
	}

	/**
	 * An edit of a schedule that is already queued does not queue it a second time.
	 */
	public void addEdit(ScheduleHeader sched)
	{
		add(sched.ID);
	}

	/**
	 * Queues an internal job of the type: its request goes to the server's own service after
	 * INTERNAL_JOB_DELAY (a server job that waits for its agents' results is then told that they
	 * are late).
	 */
	public void addInternalJob(final int jobType, final Request request)
	{
		// Each task opens and closes its own VMTransceiver. Once stop has cancelled the timer,
		// schedule throws IllegalStateException.
		internalJobs.schedule(new TimerTask() {
			public void run()
			{
				VMTransceiver transceiver = new VMTransceiver();
				if (transceiver.transmitRequest(request, null) == null)
					MessageLog.logMessage("SCH0009E", String.valueOf(jobType));
				transceiver.close();
			}
		}, INTERNAL_JOB_DELAY);
	}

	/** Drops the schedule: a run not yet started does not start. */
	public void addDelete(int scheduleID)
	{
		// The two monitors are taken one after the other, never nested. A run that has already
		// started is not stopped. Dropping the run number means a schedule later re-created with
		// the same id counts from 1 again in memory.
		synchronized (pending)
		{
			pending.remove(Integer.valueOf(scheduleID));
		}
		synchronized (highRunNumbers)
		{
			highRunNumbers.remove(Integer.valueOf(scheduleID));
		}
	}

	/** Puts the number of the schedule's last run on sched, so that a stored copy keeps it. */
	public void getHighRunNumber(ScheduleHeader sched)
	{
		synchronized (highRunNumbers)
		{
			// A schedule with no number yet, or a deleted one, reads as 0.
			Integer high = highRunNumbers.get(Integer.valueOf(sched.ID));
			sched.highRunNumber = high == null ? 0 : high.intValue();
		}
	}

	/** Whether a run of the schedule is waiting to start. */
	public boolean isPending(int scheduleID)
	{
		synchronized (pending)
		{
			return pending.contains(Integer.valueOf(scheduleID));
		}
	}

	private void add(int scheduleID)
	{
		synchronized (pending)
		{
			// A schedule that is already waiting is not queued twice, so two edits before it
			// starts give one run.
			if (!pending.contains(Integer.valueOf(scheduleID)))
				pending.addLast(Integer.valueOf(scheduleID));
			// Wakes the queue thread out of pending.wait.
			pending.notifyAll();
		}
	}

	/**
	 * Exits only when interrupted while waiting; a run that fails is logged, and the loop goes on
	 * with the next id.
	 */
	public void run()
	{
		while (true)
		{
			int scheduleID;
			synchronized (pending)
			{
				try
				{
					while (pending.isEmpty())
						pending.wait();
				}
				catch (InterruptedException e)
				{
					return;
				}
				// Taken off the queue under the lock, so isPending turns false as soon as the run
				// starts being recorded.
				scheduleID = pending.removeFirst().intValue();
			}
			try
			{
				startRun(scheduleID);
			}
			catch (Exception e)
			{
				TraceLogger.exception(ScheduleQueue.class.getName(), "run", e);
				MessageLog.logException("SRV0006E", e, e.getMessage());
			}
		}
	}

	/** Records a new run of the schedule and starts its server job on its own thread. */
	private void startRun(int scheduleID) throws Exception
	{
		Connection dbc = Server.getConnection();
		final VMJobResults job;
		final String jobClass;
		final String arguments;
		try
		{
			PreparedStatement ps = dbc.prepareStatement("SELECT name, creator, job_type, arguments, enabled"
				+ " FROM t_schedule WHERE schedule_id = ?");
			ps.setInt(1, scheduleID);
			ResultSet rs = ps.executeQuery();
			// A schedule missing from the table, or disabled (enabled 0), is dropped without a run
			// or a run number.
			if (!rs.next() || rs.getShort(5) == 0)
			{
				ps.close();
				return;
			}
			String name = rs.getString(1);
			String creator = rs.getString(2);
			String type = TSchedule.externalToInternal(rs.getString(3));
			arguments = rs.getString(4);
			ps.close();

			int runNumber;
			// The number is taken in memory before the database writes; if those writes fail, the
			// map keeps the new number, so that number is skipped and not used again.
			synchronized (highRunNumbers)
			{
				Integer high = highRunNumbers.get(Integer.valueOf(scheduleID));
				// For example, a high of 41 gives run 42, stored back at once; a schedule with no
				// entry starts at 1.
				runNumber = (high == null ? 0 : high.intValue()) + 1;
				highRunNumbers.put(Integer.valueOf(scheduleID), Integer.valueOf(runNumber));
			}
			long now = System.currentTimeMillis();
			job = new VMJobResults(new JobRun(scheduleID, creator, name, runNumber));
			// For example, type CONFIGCHECK, schedule 7 and run 42 give
			// log/jobs/CONFIGCHECK_7_42.log, with File.separator between the parts.
			job.jobLogName = "log" + File.separator + "jobs" + File.separator + type + "_" + scheduleID + "_"
				+ runNumber + ".log";

			// The high run number, the run row and the job row are committed together by the
			// commit below.
			dbc.setAutoCommit(false);
			update(dbc, "UPDATE t_schedule SET high_run_number = ? WHERE schedule_id = ?", runNumber, scheduleID);
			ps = dbc.prepareStatement("INSERT INTO t_runs (schedule_id, run_number, status, start_time, time_stamp,"
				+ " device_server_run_id) VALUES (?, ?, ?, ?, ?, -1)");
			ps.setInt(1, scheduleID);
			ps.setInt(2, runNumber);
			ps.setShort(3, RUN_RUNNING);
			ps.setLong(4, now);
			ps.setLong(5, now);
			ps.executeUpdate();
			ps.close();
			// the server job works on no one device (resource type and device -1)
			ps = dbc.prepareStatement("INSERT INTO t_run_jobs (schedule_id, sid_run_number, job_run_number,"
				+ " device_server_run_id, submit_status, return_code, start_time, finish_time, log_file_name,"
				+ " resource_type, device_id, computer_id) VALUES (?, ?, 1, -1, 0, 0, ?, -1, ?, -1, -1, 0)");
			// The server job's row is job 1 with device_server_run_id -1, the pair that
			// completeRun later matches on.
			ps.setInt(1, scheduleID);
			ps.setInt(2, runNumber);
			ps.setLong(3, now);
			ps.setString(4, job.jobLogName);
			ps.executeUpdate();
			ps.close();
			dbc.commit();
			// Null when the type has no entry in serverJobs; runJob then logs SCH0004E, and the
			// run ends with rc 8.
			jobClass = serverJobClass(type);
		}
		finally
		{
			Server.returnConnection(dbc);
		}

		// The job runs on its own daemon thread, so the queue thread can take the next schedule at
		// once, and runs of different schedules can overlap.
		Thread runner = new Thread(new Runnable() {
			public void run()
			{
				runJob(job, jobClass, arguments);
			}
		}, "ServerJob-" + scheduleID + "-" + job.getJobRun().schedRunNumber);
		runner.setDaemon(true);
		runner.start();
	}

	private static String serverJobClass(String type)
	{
		// A linear lookup; the first entry whose type matches wins.
		for (int i = 0; i < serverJobs.length; i++)
			if (serverJobs[i][0].equals(type))
				return serverJobs[i][1];
		return null;
	}

	/** Runs the server job in the calling thread and records its end unless it ends later. */
	static void runJob(VMJobResults job, String jobClass, String arguments)
	{
		JobRun jobRun = job.getJobRun();
		// Starts at 8, so a missing job class or any Throwable ends as a failed run.
		int rc = 8;
		Connection dbc = Server.getConnection();
		try
		{
			job.setJobLog();
			MessageLog.logMessage("SCH0002I", jobRun.getSchedName(), String.valueOf(jobRun.schedRunNumber));
			if (jobClass == null)
			{
				MessageLog.logMessage("SCH0004E", jobRun.getSchedName());
			}
			else
			{
				// The job class needs a public constructor taking a Connection. The connection it
				// gets is the one this method returns in finally once run has returned.
				ServerJob serverJob = (ServerJob) Class.forName(jobClass).getConstructor(Connection.class)
					.newInstance(dbc);
				// Arguments are split on runs of whitespace: "  -a  5 " gives ["-a", "5"], and
				// null or blank text gives none.
				String[] parms = arguments == null || arguments.trim().length() == 0 ? new String[0]
					: arguments.trim().split("\\s+");
				rc = serverJob.run(job, parms);
			}
		}
		catch (Throwable t)
		{
			TraceLogger.exception(ScheduleQueue.class.getName(), "runJob", t);
			MessageLog.logException("SCH0005E", t, jobRun.getSchedName(), t.toString());
			rc = 8;
		}
		finally
		{
			Server.returnConnection(dbc);
		}
		// With JOB_PENDING, nothing in this method ends the run, and it stays marked as running.
		if (rc != VMJobResults.JOB_PENDING)
			job.jobCompleted(rc);
		// Resets the thread's message log to none before the thread ends.
		MessageLog.setThreadLog(null);
	}

	/** Records the end of a run: the return code of its server job (not of its device jobs) and the run's status. */
	public static void completeRun(VMJobResults job, int rc)
	{
		JobRun jobRun = job.getJobRun();
		long now = System.currentTimeMillis();
		// For example, rc 0 gives RUN_OK, rc 4 gives RUN_WARNING, and rc 8 or 12 gives RUN_FAILED.
		short status = rc == 0 ? RUN_OK : rc < 8 ? RUN_WARNING : RUN_FAILED;
		Connection dbc = Server.getConnection();
		try
		{
			// Matches only the server job's own row (job 1, device_server_run_id -1), so the run's
			// device job rows keep their own return codes.
			PreparedStatement ps = dbc.prepareStatement("UPDATE t_run_jobs SET return_code = ?, finish_time = ?"
				+ " WHERE schedule_id = ? AND sid_run_number = ? AND job_run_number = 1 AND device_server_run_id = -1");
			ps.setInt(1, rc);
			ps.setLong(2, now);
			ps.setInt(3, jobRun.schedID);
			ps.setInt(4, jobRun.schedRunNumber);
			ps.executeUpdate();
			ps.close();
			ps = dbc.prepareStatement("UPDATE t_runs SET status = ?, finish_time = ? WHERE schedule_id = ? AND run_number = ?");
			ps.setShort(1, status);
			ps.setLong(2, now);
			ps.setInt(3, jobRun.schedID);
			ps.setInt(4, jobRun.schedRunNumber);
			ps.executeUpdate();
			ps.close();
		}
		catch (SQLException e)
		{
			// A database failure is only logged, and the job log below is still finished.
			MessageLog.logException("SRV0006E", e, e.getMessage());
		}
		finally
		{
			Server.returnConnection(dbc);
		}
		// jobLogWriter is null when no job log was opened; otherwise the final message is written
		// and the log is closed.
		if (job.jobLogWriter != null)
		{
			job.jobLogWriter.println(MessageLog.getMessage("SCH0003I", jobRun.getSchedName(),
				String.valueOf(jobRun.schedRunNumber), String.valueOf(rc)));
			job.jobLogWriter.close();
		}
	}

	/**
	 * Both placeholders take ints, in order: the value first, then the id.
	 */
	private static void update(Connection dbc, String sql, int value, int id) throws SQLException
	{
		PreparedStatement ps = dbc.prepareStatement(sql);
		ps.setInt(1, value);
		ps.setInt(2, id);
		ps.executeUpdate();
		ps.close();
	}
}
