/*
 * Refreshes the status of a schedule's device-server jobs. It reads from T_RUN_JOBS the
 * device-server run IDs of the schedule's jobs that have no finish time, then releases the
 * connection. It then binds to the device server's job management service and waits on each job in
 * turn through DeviceJobHndlr. The response carries no data; only a failed query sets an error on
 * it.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import com.ibm.tpc.common.api.IJobMgmtService;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.backend.RequestChecker;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.scheduler.DeviceJobHndlr;
import com.syrerio.itsrm.scheduler.SchHistoryRequestNode;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

/**
 * Brings the status of a schedule's device jobs (SchHistoryRequestNode.queryID) up to date: each
 * device job still running is asked for at the device server and its end recorded.
 */
public class UpdateJobStatusHndlr implements RequestHandler, ThrowAway
{
	public Response handle(Request request, Transceiver transceiver)
	{
		Response response = Response.getResponse((short) 0, null);
		// Data that is not a SchHistoryRequestNode is answered with the response as isDesiredType
		// left it.
		if (!RequestChecker.isDesiredType(SchHistoryRequestNode.class, request, response))
			return response;
		int scheduleID = ((SchHistoryRequestNode) request.requestData).queryID;
		ArrayList<Integer> running = new ArrayList<Integer>();
		Connection dbc = Server.getConnection();
		try
		{
			// A FINISH_TIME of -1 selects jobs with no recorded end, and a positive
			// DEVICE_SERVER_RUN_ID selects those handed to the device server.
			PreparedStatement ps = dbc.prepareStatement("SELECT DEVICE_SERVER_RUN_ID FROM T_RUN_JOBS WHERE SCHEDULE_ID = ?"
				+ " AND DEVICE_SERVER_RUN_ID > 0 AND FINISH_TIME = -1");
			ps.setInt(1, scheduleID);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
				running.add(Integer.valueOf(rs.getInt(1)));
			ps.close();
		}
		catch (Exception e)
		{
			Server.setResponseError(response, "SRV0006E", e.getMessage());
			return response;
		}
		finally
		{
			// The connection goes back before the device server is contacted, so it is not held
			// during the waits.
			Server.returnConnection(dbc);
		}
		DeviceRequest dr = new DeviceRequest();
		// Fills in the device server host and port that the service binding needs.
		DeviceRequestHndlr.initDeviceServerComm(dr);
		IJobMgmtService jobService = (IJobMgmtService) ServiceRegistry.bind(dr.deviceServerHost, dr.deviceServerPort,
			"FabricManagerService", IJobMgmtService.class);
		// The waits run one after another, so the response returns only after every selected job
		// has been waited on.
		for (Integer job : running)
			DeviceJobHndlr.waitForDeviceJob(null, job.intValue(), jobService);
		return response;
	}
}
