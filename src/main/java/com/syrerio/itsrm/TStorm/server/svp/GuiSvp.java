/*
 * startup runs the shared storm initialization, then starts a RequestManager that dispatches
 * queued requests to handler threads. shutdown stops those threads and undoes the initialization
 * only if startup got that far, so the two calls pair up even after a failed start.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.TStorm.server.guireq.GuiSvpHandlers;
import com.syrerio.itsrm.server.RequestManager;
import com.syrerio.itsrm.server.ServiceProvider;
import com.syrerio.itsrm.server.ServiceQueue;

/**
 * The GUI service (type 5): serves the GUI requests through GuiSvpHandlers.classTable. It shares
 * the TStorm start-up (message log, thread group, configuration) with AgentSvp.
 */
public class GuiSvp extends ServiceProvider
{
	/**
	 * Passed to RequestManager as its final argument.
	 */
	private static final int GUI_PENDING_REQUEST_LIMIT = 4;

	private RequestManager rm;

	/**
	 * Lets shutdown call stormTerm only when stormInit succeeded, and only once.
	 */
	private boolean stormInitDone = false;

	public GuiSvp(String[] args)
	{
	}

	public short getTypeCode()
	{
		return 5;
	}

	public void startup(ServiceQueue requestQueue) throws Exception
	{
		AgentSvp.stormInit();
		stormInitDone = true;

		rm = new RequestManager(GuiSvpHandlers.classTable,
			requestQueue, AgentSvp.threadGroup, "GuiRequestHandler", 5,
			AgentSvp.guiThreadPoolSize, AgentSvp.guiMaxThreads, GUI_PENDING_REQUEST_LIMIT);

		// If the threads fail to start, the initialization is undone and the flag cleared first,
		// so a later shutdown does not terminate it a second time.
		if (!rm.startThreads())
		{
			AgentSvp.stormTerm();
			stormInitDone = false;
			// Thrown without a message; the caller learns only that startup failed.
			throw new Exception();
		}
	}

	public void shutdown(byte shutdownOption)
	{
		if (rm != null)
			rm.stopThreads();

		if (stormInitDone)
		{
			stormInitDone = false;
			AgentSvp.stormTerm();
		}
	}
}
