/*
 * Starts device jobs through a subclass's deviceAPI and tracks them in the scheduler tables t_runs
 * and t_run_jobs under schedule 0, using the device job id both as run number and as
 * device_server_run_id. handle looks up the target subsystem, calls deviceAPI, records the run and
 * the job, and binds the job management service. It then either waits for the job itself or
 * returns at once and leaves a daemon thread to wait. Static helpers do the same recording for
 * device jobs that server jobs start under their own schedule run. Every database write goes
 * through update, which borrows and returns a server connection for each statement.
 */
package com.syrerio.itsrm.scheduler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.List;

import com.ibm.tpc.common.api.IJobMgmtService;
import com.ibm.tpc.common.api.TPCAsyncResult;
import com.ibm.tpc.common.dbaccess.FabricDbAccess;
import com.ibm.tpc.control.data.Token;
import com.ibm.tpc.disk.common.util.ExternalKeyConverter;
import com.ibm.tpc.disk.common.util.exceptions.IDParseException;
import com.ibm.tpc.gui.common.model.GUIRequestData;
import com.ibm.tpc.gui.fabric.zone.GuiZoneConstants;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.MessageLog;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

/**
 * A device request handler whose deviceAPI starts a device job and returns its id. The job is
 * recorded as a run of the CLI/API schedule (id 0) with one job, whose return code and finish
 * time are filled in when the job completes. A client that waits (GUIRequestData
 * willWaitForComplete) gets the job's final TPCAsyncResult, any other the job id (Integer).
 * Device jobs of a server job are recorded under the schedule run of that job
 * (completeDeviceJob).
 */
public abstract class DeviceJobHndlr extends DeviceRequestHndlr
{
	/**
	 * The run is recorded only when deviceAPI returns an id of at least 1 with status 0 or 4. For
	 * example, status 8, or an id of 0, returns the response as deviceAPI left it, with no run
	 * row, job row or waiting.
	 */
	public Response handle(Request request, Transceiver transceiver)
	{
		// A plain Request is wrapped in a DeviceRequest so that deviceRunNbr and the other device
		// fields can be set on it.
		final DeviceRequest dr = request instanceof DeviceRequest ? (DeviceRequest) request : new DeviceRequest(request);
		// Starts at status 0 with no data; deviceAPI receives it and may set its status and data.
		Response response = Response.getResponse((short) 0, null);
		Object volumes = dr.requestData instanceof GUIRequestData
			? ((GUIRequestData) dr.requestData).getParameter("volume.ids") : null;
		// the subsystem of the volumes is looked up before the job runs: a delete removes them
		if (volumes instanceof String[] && ((String[]) volumes).length > 0)
			((GUIRequestData) dr.requestData).setParameter("subsystem.id", subsystemOf(((String[]) volumes)[0]));
		final int jobID = deviceAPI(dr, response);
		if (jobID < 1 || response.status > 4)
			return response;
		dr.deviceRunNbr = jobID;
		// On failure the response already carries the error that createNewScheduledJob set, and no
		// job row or watcher thread is created.
		if (!createNewScheduledJob(dr, response))
			return response;
		setDeviceJobID(dr);
		initDeviceServerComm(dr);
		final IJobMgmtService jobService = (IJobMgmtService) ServiceRegistry.bind(dr.deviceServerHost,
			dr.deviceServerPort, "FabricManagerService", IJobMgmtService.class);
		// The wait happens on this thread: the response then holds the final TPCAsyncResult, with
		// status 12 if the job failed.
		if (dr.requestData instanceof GUIRequestData && ((GUIRequestData) dr.requestData).isWillWaitForComplete())
		{
			waitForDeviceJob(response, jobID, jobService);
			return response;
		}
		// A payload that deviceAPI set is kept; otherwise the client gets the job id.
		if (response.responseData == null)
			response.responseData = Integer.valueOf(jobID);
		// The watcher waits on a throwaway response only to record the job's end; as a daemon
		// thread it does not keep the JVM alive.
		Thread watcher = new Thread("DeviceJob-" + jobID) {
			public void run()
			{
				waitForDeviceJob(Response.getResponse((short) 0, null), jobID, jobService);
			}
		};
		watcher.setDaemon(true);
		watcher.start();
		return response;
	}

	/**
	 * Records the device job request.deviceRunNbr as a new run of the CLI/API schedule; false,
	 * with the response failed, when it cannot be recorded.
	 */
	public static boolean createNewScheduledJob(DeviceRequest request, Response response)
	{
		try
		{
			// The NOT EXISTS guard makes the insert do nothing when run jobID already exists for
			// schedule 0, so a repeated call does not duplicate the run. The parameters bind the
			// run number, the running status, two timestamps, the device server run id, and the
			// run number again for the guard.
			update("INSERT INTO t_runs (schedule_id, run_number, status, start_time, time_stamp, device_server_run_id)"
				+ " SELECT 0, ?, ?, ?, ?, ? FROM sysibm.sysdummy1 WHERE NOT EXISTS (SELECT 1 FROM t_runs"
				+ " WHERE schedule_id = 0 AND run_number = ?)", request.deviceRunNbr, ScheduleQueue.RUN_RUNNING,
				System.currentTimeMillis(), System.currentTimeMillis(), request.deviceRunNbr, request.deviceRunNbr);
			// The number only moves upward: with high_run_number 57, job 42 changes nothing and
			// job 60 sets it to 60.
			update("UPDATE t_schedule SET high_run_number = ? WHERE schedule_id = 0 AND high_run_number < ?",
				request.deviceRunNbr, request.deviceRunNbr);
			return true;
		}
		catch (Exception e)
		{
			TraceLogger.exception(DeviceJobHndlr.class.getName(), "createNewScheduledJob", e);
			Server.setResponseError(response, "SRV0006E", e.getMessage());
			return false;
		}
	}

	/**
	 * Records the device job request.deviceRunNbr as the job of its CLI/API schedule run, with the
	 * device it works on: the subsystem of its pool (the first of storagepool.ids), MDisk group or
	 * volumes (subsystem.id, set by handle), or its fabric (that of the token, for a zone save).
	 */
	public static void setDeviceJobID(DeviceRequest request)
	{
		// The job row is created first so that setDevice has a row to update.
		recordJob(0, request.deviceRunNbr, request.deviceRunNbr);
		Object data = request.requestData;
		Object pool = null, subsystem = null, fabric = null;
		if (data instanceof GUIRequestData)
		{
			GUIRequestData d = (GUIRequestData) data;
			Object pools = d.getParameter("storagepool.ids");
			// The order of precedence is storagepool.id, then mdiskgroup.id, then the first entry
			// of storagepool.ids.
			pool = d.getParameter("storagepool.id") != null ? d.getParameter("storagepool.id") : d.getParameter("mdiskgroup.id");
			if (pool == null && pools instanceof String[] && ((String[]) pools).length > 0)
				pool = ((String[]) pools)[0];
			subsystem = d.getParameter("subsystem.id");
			fabric = d.getParameter("fabric.id");
		}
		else if (data instanceof java.util.Map && ((java.util.Map) data).get(GuiZoneConstants.TOKEN) instanceof Token)
			fabric = ((Token) ((java.util.Map) data).get(GuiZoneConstants.TOKEN)).getResource();
		setDevice(request.deviceRunNbr, pool, subsystem, fabric);
	}

	/**
	 * Records the device job with the subsystem of the pool (id or external key), the subsystem, or
	 * the fabric (id or WWN).
	 */
	private static void setDevice(int jobID, Object pool, Object subsystem, Object fabric)
	{
		// Only the first non-null of pool, subsystem and fabric is used; when all are null,
		// nothing is written. COALESCE stores device_id 0 when the lookup finds nothing. The row
		// is matched by device_server_run_id, so a job with no row changes nothing.
		String device = "UPDATE t_run_jobs SET resource_type = 117, device_id = COALESCE((SELECT subsystem_id FROM ";
		String job = "), 0) WHERE device_server_run_id = ?";
		try
		{
			// A pool given as an external key is matched by its first part through id: "17+3"
			// matches pool_id 17. A fabric matches on its id text or on either WWN, and MIN picks
			// one when several match.
			if (pool != null)
				update(device + "t_res_storage_pool WHERE CAST(pool_id AS VARCHAR(20)) = ?" + job, id(pool), jobID);
			else if (subsystem != null)
				update(device + "t_res_storage_subsystem WHERE CAST(subsystem_id AS VARCHAR(20)) = ?" + job, subsystem, jobID);
			else if (fabric != null)
				update("UPDATE t_run_jobs SET resource_type = 114, device_id = COALESCE((SELECT MIN(fabric_id) FROM t_res_fabric"
					+ " WHERE CAST(fabric_id AS VARCHAR(20)) = ? OR fabric_wwn = ? OR san_wwn = ?" + job, fabric, fabric, fabric,
					jobID);
		}
		catch (Exception e)
		{
			// Failures are only logged; the row keeps the resource type and device that recordJob
			// wrote.
			MessageLog.logException("SRV0006E", e, e.getMessage());
		}
	}

	/**
	 * The subsystem (id as text) of the volume (the device server's key of the names and name formats of the volume
	 * and its subsystem, read by ExternalKeyConverter, or else an id or external key of ids); null
	 * when it is not known.
	 */
	private static String subsystemOf(Object volume)
	{
		try
		{
			// Starts empty, so a key that does not parse as names falls through to the id lookup
			// below.
			List<Object[]> rows = new ArrayList<Object[]>();
			try
			{
				// The key's parts are bound, in order, to the four placeholders of the query.
				String[] p = ExternalKeyConverter.obtainStorageVolumeKeyParts(String.valueOf(volume), null);
				rows = FabricDbAccess.query("SELECT v.subsystem_id FROM t_res_storage_volume v, t_res_storage_subsystem s"
					+ " WHERE s.subsystem_id = v.subsystem_id AND v.name = ? AND CAST(v.name_format AS VARCHAR(6)) = ?"
					+ " AND s.name = ? AND CAST(s.name_format AS VARCHAR(6)) = ?", (Object[]) p);
			}
			catch (IDParseException notOfNames)
			{
				// an id, or an external key of ids
			}
			// Also reached when the names matched no volume. The first part of the key is then
			// tried as svid: "905+12" is looked up as 905.
			if (rows.isEmpty())
				rows = FabricDbAccess.query("SELECT subsystem_id FROM t_res_storage_volume WHERE CAST(svid AS VARCHAR(20)) = ?",
					id(volume));
			// When several rows match, only the first row's subsystem is used.
			return rows.isEmpty() ? null : String.valueOf(rows.get(0)[0]);
		}
		catch (Exception e)
		{
			MessageLog.logException("SRV0006E", e, e.getMessage());
			// Database errors are logged and treated as an unknown subsystem.
			return null;
		}
	}

	/** The id of an id or of an external key (its first part). */
	private static String id(Object key)
	{
		// Splits on a literal plus sign; a key with no plus is returned whole, and a null key
		// becomes the text "null".
		return String.valueOf(key).split("\\+")[0];
	}

	/**
	 * Waits until the device job ends and puts its final result on the response (status 12 with
	 * the job's message when it failed), then records its end.
	 */
	public static void waitForDeviceJob(Response response, int jobID, IJobMgmtService jobService)
	{
		// Blocks until the job service reports that the job has ended; a wait that throws becomes
		// a result with rc 8 (see waitFor).
		TPCAsyncResult result = waitFor(jobService, String.valueOf(jobID));
		int rc = completionCode(result);
		if (response != null)
		{
			response.responseData = result;
			// Only completion code 8 changes the response; a failed sub-job (code 4) leaves the
			// status as it was.
			if (rc >= 8)
			{
				response.status = 12;
				// The exception's message is used when there is one; otherwise the message
				// SCH0006E, built from the job id and the job's rc.
				response.errorMessage = result.getReturnException() != null ? result.getReturnException().getMessage()
					: MessageLog.getMessageNoTS("SCH0006E", String.valueOf(jobID), String.valueOf(result.getRc()));
			}
		}
		// Runs whether or not a response was given; because the schedule is 0, recordEnd also sets
		// the run's status.
		recordEnd(0, jobID, jobID, rc);
	}

	/**
	 * Waits until the device job of tar ends and records it under the run of the schedule, with the
	 * subsystem of its pool or volume (ids or external keys) or its fabric (WWN); returns its
	 * completion code: 0 ok, 4 a sub-job failed, 8 failed.
	 */
	public static int completeDeviceJob(IJobMgmtService jobService, TPCAsyncResult tar, String method, int schedID,
		int runNumber, int deviceServerID, Object pool, Object volume, Object fabric)
	{
		return completionCode(completeReturnDeviceJob(jobService, tar, method, schedID, runNumber, deviceServerID, pool,
			volume, fabric));
	}

	/** As completeDeviceJob, returning the job's final result. */
	public static TPCAsyncResult completeReturnDeviceJob(IJobMgmtService jobService, TPCAsyncResult tar, String method,
		int schedID, int runNumber, int deviceServerID, Object pool, Object volume, Object fabric)
	{
		// A submit that already failed, or that gave no job id, is returned untouched: nothing is
		// recorded and nothing waits.
		if (tar.getReturnException() != null || tar.getJobId() == null)
			return tar;
		// The job id must be decimal integer text; anything else throws NumberFormatException to
		// the caller.
		int jobID = Integer.parseInt(tar.getJobId());
		recordJob(schedID, runNumber, jobID);
		// The job row is written before the wait, and a volume, if one is given, is turned into
		// its subsystem for setDevice.
		setDevice(jobID, pool, volume == null ? null : subsystemOf(volume), fabric);
		TPCAsyncResult done = waitFor(jobService, tar.getJobId());
		int rc = completionCode(done);
		MessageLog.logMessage("SCH0007I", method, tar.getJobId(), String.valueOf(rc));
		// When schedID is not 0, only the job row is closed; the run itself is closed by its
		// server job through ScheduleQueue.completeRun.
		recordEnd(schedID, runNumber, jobID, rc);
		return done;
	}

	private static TPCAsyncResult waitFor(IJobMgmtService jobService, String jobID)
	{
		try
		{
			// Any exception, interruption included, is turned into a failed result that carries
			// it, so callers never see it thrown.
			return jobService.waitForJobToComplete(jobID);
		}
		catch (Exception e)
		{
			TPCAsyncResult failed = new TPCAsyncResult();
			failed.setJobId(jobID);
			failed.setRc(8);
			failed.setReturnException(e);
			return failed;
		}
	}

	private static int completionCode(TPCAsyncResult result)
	{
		// For example, rc 0 with sub-jobs of rc 0 and 2 gives 4; rc 3 gives 8 whatever the
		// sub-jobs did; null sub-job entries are skipped.
		if (result.getReturnException() != null || result.getRc() > 0)
			return 8;
		TPCAsyncResult[] subs = result.getSubJobResults();
		for (int i = 0; subs != null && i < subs.length; i++)
			if (subs[i] != null && (subs[i].getReturnException() != null || subs[i].getRc() > 0))
				return 4;
		return 0;
	}

	private static void recordJob(int schedID, int runNumber, int jobID)
	{
		// The NOT EXISTS guard on device_server_run_id makes a second call for the same job id do
		// nothing, leaving one row per job. finish_time -1 marks a job that has not ended until
		// recordEnd writes the time.
		try
		{
			// no device (resource type and device -1) until setDevice finds it
			update("INSERT INTO t_run_jobs (schedule_id, sid_run_number, job_run_number, device_server_run_id,"
				+ " submit_status, return_code, start_time, finish_time, resource_type, device_id)"
				+ " SELECT ?, ?, ?, ?, 0, 0, ?, -1, -1, -1"
				+ " FROM sysibm.sysdummy1 WHERE NOT EXISTS (SELECT 1 FROM t_run_jobs WHERE device_server_run_id = ?)",
				schedID, runNumber, jobID, jobID, System.currentTimeMillis(), jobID);
		}
		catch (Exception e)
		{
			MessageLog.logException("SRV0006E", e, e.getMessage());
		}
	}

	private static void recordEnd(int schedID, int runNumber, int jobID, int rc)
	{
		// One timestamp serves both tables, so the job's and the run's finish times match.
		long now = System.currentTimeMillis();
		try
		{
			update("UPDATE t_run_jobs SET return_code = ?, finish_time = ? WHERE device_server_run_id = ?", rc, now, jobID);
			// A schedule 0 run has only its one job, so that job's code decides the run: 0 gives
			// ok, 4 warning, 8 failed.
			if (schedID == 0)
				update("UPDATE t_runs SET status = ?, finish_time = ? WHERE schedule_id = 0 AND run_number = ?",
					rc == 0 ? ScheduleQueue.RUN_OK : rc < 8 ? ScheduleQueue.RUN_WARNING : ScheduleQueue.RUN_FAILED,
					now, runNumber);
		}
		catch (Exception e)
		{
			MessageLog.logException("SRV0006E", e, e.getMessage());
		}
	}

	/**
	 * Values bind by position through setObject, leaving the driver to map each Java type. The
	 * statement and the connection are released even when execution throws, and the exception then
	 * goes to the caller.
	 */
	private static void update(String sql, Object... values) throws Exception
	{
		Connection dbc = Server.getConnection();
		try
		{
			PreparedStatement ps = dbc.prepareStatement(sql);
			try
			{
				for (int i = 0; i < values.length; i++)
					ps.setObject(i + 1, values[i]);
				ps.executeUpdate();
			}
			finally
			{
				ps.close();
			}
		}
		finally
		{
			Server.returnConnection(dbc);
		}
	}
}
