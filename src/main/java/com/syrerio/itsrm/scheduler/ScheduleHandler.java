/*
 * Pulls out the StartedJob that an agent reports, either carried in the request itself or sent as
 * follow-on data through the transceiver.
 */
package com.syrerio.itsrm.scheduler;

import com.syrerio.itsrm.jobs.StartedJob;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Transceiver;

/**
 * What the scheduler reads of the agents' reports on the jobs they ran.
 */
public class ScheduleHandler
{
	/**
	 * The started job an agent reports with the request: its request data, or the data it sends
	 * after the first response; null when it is no started job.
	 */
	public static StartedJob readDataForStartedJob(Request request, Transceiver transceiver)
	{
		Object data = request.requestData;
		if (data == null)
			data = transceiver.receiveData(request);
		return data instanceof StartedJob ? (StartedJob) data : null;
	}
}
