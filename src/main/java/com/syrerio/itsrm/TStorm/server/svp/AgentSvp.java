package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.TStorm.server.agentreq.AgentSvpHandlers;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.logging.TraceLoggerFactory;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.server.RequestManager;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ServiceProvider;
import com.syrerio.itsrm.server.ServiceQueue;
import com.syrerio.itsrm.server.SvpThreadGroup;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;
import java.io.PrintWriter;

public class AgentSvp extends ServiceProvider
{
	static final String copyright = "Licensed Materials - Property of IBM"
		+ "\n5608-VC3"
		+ "\n(C)Copyright IBM Corp. 2000, 2011 All Rights Reserved."
		+ "\nUS Government Users Restricted Rights - Use, duplication "
		+ "\nor disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
		
	public static final long NULL_DATE = 86400000L;
	
	//
	//	lock types
	//
	public static final String DEVICE_LOCK_TYPE = "Device";
	public static final String PING_LOCK_TYPE = "Ping";
	public static final String HISTORY_LOCK_TYPE = "History";
	public static final String DISK_HISTORY_LOCK = "DiskHist";
	public static final String COMP_HISTORY_LOCK = "CompHist";
	public static final String PING_HISTORY_LOCK = "PingHist";
	public static final String LDAP_TREE_LOCK = "LdapTree";
	public static final String UPGRADE_LOCK_TYPE = "Upgrade";

	public static PrintWriter logWriter;
	
	public static ThreadGroup threadGroup;
	
	public static int srvThreadPoolSize = 3;
	public static int srvMaxThreads = 8;
	public static int pingReceiveTimeout = 10;

	public static int batchPartitionWaitRetryCount = 720;

	public static int guiThreadPoolSize = 3;
	public static int guiMaxThreads = 10;
	
	public static int keepCachedReport = 120;
	public static int reportRowLimit = 5000;
	public static int pmReportRowLimit = 100000;
	public static int pmBatchChartReportRowLimit = 100000;

	public static boolean saveNonRootExports = false;
	public static boolean abbreviatedProbe = false;

	public static boolean skipAutoFS = false;
	
	//
	//	flag to indicate if the config file has been read
	//
	private static boolean gotConfig = false;
	
	//
	//	number of active services
	//
	private static int activeServices = 0;

	//
	//	maximum pending request limit
	//
	private static final int SRV_PENDING_REQUEST_LIMIT = 4;
	
	private static final String services[] = {RequestCode.serviceNames[4],
	    RequestCode.serviceNames[5]};

	//
	//  flag to indicate if the native code librarys are loaded
	//
	private static boolean nativeCodeLoaded = false;
	
	//
	//	config files
	//
	private static String configFile = "config" + File.separator + "TPCD.config";
	private static String oldConfigFile = "config" + File.separator + "TivoliSRM.config";
	
	//
	//	request manager for the agent requests
	//
	private RequestManager rm;

	//
	//	true while this service is counted by stormInit
	//
	private boolean stormInitDone = false;

	public AgentSvp(String[] args)
	{
	}

	public short getTypeCode()
	{
		return 4;
	}

	public void startup(ServiceQueue requestQueue) throws Exception
	{
		// The logger is started first so that the trace calls below and in stormInit can write.
		TraceLoggerFactory.startLogger("ITSRM.logger.trace.TivoliSRM-Agent", getTypeCode());

		final String methodName = "startup";

		if (TraceLogger.enableTrace)
			TraceLogger.entry(AgentSvp.class.getName(),
					methodName, "queue");

		//
		//  init
		//
		stormInit();
		stormInitDone = true;

		//
		//  initialize ping
		//
		Ping.init();

		//
		//  start the request managers
		//
		rm = new RequestManager(AgentSvpHandlers.classTable,
			requestQueue, threadGroup, "AgentRequestHandler", 5,
		    srvThreadPoolSize, srvMaxThreads, SRV_PENDING_REQUEST_LIMIT);

		// stormInit already counted this service. stormTerm undoes that count before the failure
		// is reported.
		if (!rm.startThreads())
		{
			stormTerm();
			stormInitDone = false;

			if (TraceLogger.enableTrace)
				TraceLogger.exit(AgentSvp.class.getName(),
					methodName);

			throw new Exception();
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(AgentSvp.class.getName(),
				methodName);
	}
	
	public void shutdown(byte shutdownOption)
	{
		final String methodName = "shutdown";

		if (TraceLogger.enableTrace)
			TraceLogger.entry(AgentSvp.class.getName(),
					methodName, "shutdownOption");

		TraceLoggerFactory.stopLogger(getTypeCode());

		//
		//  stop the request managers
		//
		MessageLog.logMessage("STS0002I");

		// rm is still null if startup failed before the request manager was created.
		if (rm != null)
			rm.stopThreads();

		//
		//  terminate ping
		//
		Ping.term(shutdownOption);

		//
		//  terminate
		//
		if (stormInitDone)
		{
			stormInitDone = false;
			stormTerm();
		}
	}

	/**
	 *  Initializes the storm server if this is the
	 *  first TStorm service to start.
	 *
	 *  Initializes the message log and thread group,
	 *  reads the config file and loads the native code.
	 */
	static synchronized void stormInit() throws Exception
	{
		final String methodName = "stormInit";

		if (TraceLogger.enableTrace)
			TraceLogger.entry(AgentSvp.class.getName(),
					methodName, "");

		//
		//  create a common message log if this is
		//  the first entry
		//
		if (logWriter == null)
		{
			try
			{
				// Only the first service creates the writer. Later ones attach the existing writer
				// to their thread.
				logWriter = Server.initMessageLog((short) 4);
			}
			catch (Exception e)
			{
				if (TraceLogger.enableTrace)
					TraceLogger.exception(AgentSvp.class.getName(),
						methodName, e);

				String logFileName =
					Server.getLogFileName((short) 4);

				MessageLog.logException("GEN0049E", e, logFileName);

				if (TraceLogger.enableTrace)
					TraceLogger.exit(AgentSvp.class.getName(),
							methodName);

				// Failure is logged against the log file name, then the exception stops startup
				// without counting this service.
				throw new Exception();
			}
		}
		else
		{
			MessageLog.setThreadLog(logWriter);
		}

		//
		//  create a common thread group
		//

		if (threadGroup == null)
		{
			threadGroup = new SvpThreadGroup("T-Storm", services);
		}

		if (TraceLogger.enableTrace)
			TraceLogger.traceMessage(2,
					AgentSvp.class.getName(), methodName,
				">> gotConfig = " + gotConfig);
		//
		//  initialize the static data using the config file
		//
		if (!gotConfig)
		{
			ConfigParser parser = null;
			
			File fStorm = new File(configFile);
			// The current file name is preferred. The old name is used only when the current file
			// does not exist.
			if (fStorm.exists())
			{
				MessageLog.logMessage("STS0001I", configFile);
				
				parser = new ConfigParser(configFile);
			}
			else
			{
				MessageLog.logMessage("STS0001I", oldConfigFile);
				
				parser = new ConfigParser(oldConfigFile);
			}

			if (TraceLogger.enableTrace)
				TraceLogger.traceMessage(2,
						AgentSvp.class.getName(), methodName,
					">> Calling parser.parse()...");

			parser.parse();
			parser = null;

			gotConfig = true;
		}

		//
		//  load native code 
		//
		if (!nativeCodeLoaded)
		{
			// Not reset in stormTerm, so the library is loaded at most once for the process.
			try {
				System.loadLibrary("TSRMsrv2");
			} catch (UnsatisfiedLinkError e) {
				// The native library is not shipped; the Java services run without it.
				MessageLog.logMessage("SRV0005W", "TSRMsrv2");
			}
			nativeCodeLoaded = true;
		}

		//
		//  increment the active service count
		//
		activeServices++;

		if (TraceLogger.enableTrace)
			TraceLogger.exit(AgentSvp.class.getName(),
				methodName);
	}
	
	/**
	 *  Terminate the common components for the TStorm service.
	 */
	static synchronized void stormTerm()
	{
		final String methodName = "stormTerm";

		if (TraceLogger.enableTrace)
			TraceLogger.entry(AgentSvp.class.getName(),
				methodName, "");

		activeServices--;

		// When the last service stops, the shared state is cleared so the next stormInit rebuilds
		// it.
		if (activeServices == 0)
		{
			gotConfig = false;
			threadGroup = null;
			

			if (logWriter != null)
			{
				try
				{
					logWriter.close();
				}
				catch (Exception e)
				{
					if (TraceLogger.enableTrace)
						TraceLogger.exception(AgentSvp.class.getName(),
								methodName, e);
				}

				// The writer is dropped even if close failed, so the next stormInit creates a new
				// one.
				logWriter = null;
			}
		}

		if (TraceLogger.enableTrace)
			TraceLogger.exit(AgentSvp.class.getName(),
					methodName);
	}
}
