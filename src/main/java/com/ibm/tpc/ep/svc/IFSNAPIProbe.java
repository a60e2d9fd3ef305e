/*
 * Runs one job that collects data from an SVC cluster and, when a SoNAS address is configured,
 * also from a SoNAS system, writing everything to the job's output stream. run first reports
 * status 0, then parses the job properties with parseArgs. It then opens the SVC session, and the
 * SoNAS session only when DEVICE_SONAS_IP is set. Next it hands the shared PrintWriter to an
 * SVC6NAPIProbe handler and, when present, a SoNASNAPIDiscovery handler, for either discovery or
 * probe. It ends with a success or error status, and its finally block closes the writer and every
 * connection that was opened.
 */
package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.tpc.napi.migration.common.SVCKeyUploadUtil;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.ep.base.EPHdlrInitException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.base.EPSubJobHdlr;
import com.ibm.tpc.ep.sonas.SoNASNAPIDiscovery;
import com.ibm.tpc.ep.sonas.SoNASProvider;
import com.ibm.tpc.sra.client.CommInterface;
import com.ibm.tpc.sra.client.RXAAdapter;
import com.syrerio.itsrm.xmsg.DeviceLogWrapper;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;

public class IFSNAPIProbe extends EPSubJobHdlr
{
	/**
	 * sonasIP stays null when DEVICE_SONAS_IP is absent, and run and writeMetadata skip all SoNAS
	 * work in that case.
	 */
	protected String sonasIP = null;
	protected String sonasUserName = null;
	protected String sonasCertFile = null;
	protected String sonasPassPhrase = null;
	protected String sonasPassword = null;

	protected String svcClusterIP = null;
	protected String svcUserName = null;
	protected String svcCertFile = null;
	protected String svcPassPhrase = null;
	
	protected String displayName = null;
	protected String serverLocale = null;

	protected boolean refresh = false;
	
	/**
	 * Passed unchanged as the timeout argument of the RXAAdapter built in connectSONAS.
	 */
	protected int timeout = 60000;
	protected short sonasProtocol = 8;

	protected CommInterface sonasSsh = null;
	protected TPCSecureSession svcSsh = null;

	private final static String PROBE = "probe";
	private final static String DISCOVERY = "discovery";

	/**
	 * Separates header and value in the line written by appendSonasInfo.
	 */
	public static final String DELIM = ",";
	public static final String NEW_LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Every metadata line starts with this prefix and is followed by a comma-separated key and
	 * value.
	 */
	private static final String METADATA_CHARACTERS = "## ";
	private static final String SONAS_METADATA = METADATA_CHARACTERS + "sonas_key_metadata,1";
	private static final String TIME_METADATA = METADATA_CHARACTERS + "start_time,";
	private static final String SONAS_DEVICE_METADATA = METADATA_CHARACTERS + "device_type,SONAS";
	private static final String SVC_METADATA = METADATA_CHARACTERS + "svc_key_metadata,1";
	private static final String SVC_DEVICE_METADATA = METADATA_CHARACTERS + "device_type,DSRA_SVC";

	/**
	 * Denominator used by updateStepStatus; run resets it to 1.
	 */
	protected int maxSteps = 1;
	protected int currentStep = 0;

	private SoNASProvider provider = null;

	/**
	 * Set from DEVICE_TASK and compared with "discovery" and "probe" ignoring case. Any other
	 * value runs neither branch, and the job still ends with the success status.
	 */
	private String collectionFunction = null;

	/**
	 * Constructor of the IFS NAPI probe job's handler.
	 */
	public IFSNAPIProbe()
	{
	}

	/**
	 * Copies connection and task settings out of the job properties. It must run before connectSVC
	 * and connectSONAS, which read these fields.
	 */
	protected void parseArgs(Properties props) throws EPHdlrRunException
	{
		final String methodName = "parseArgs";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[]
		{
			props
		});

		svcClusterIP = props.getProperty("DEVICE_IP");
		svcUserName = props.getProperty("DEVICE_USERNAME");
		svcCertFile = props.getProperty("DEVICE_TRUSTORE_LOCATION");
		svcPassPhrase = SVCKeyUploadUtil.safeDecrypt(props.getProperty("ep_password"));

		sonasIP = props.getProperty("DEVICE_SONAS_IP");
		sonasUserName = props.getProperty("DEVICE_SONAS_USERNAME");
		sonasCertFile = props.getProperty("DEVICE_SONAS_TRUSTORE_LOCATION");
		sonasPassPhrase = SVCKeyUploadUtil.safeDecrypt(props.getProperty("ep_SONAS_PASSPHRASE"));
		// A null or empty SoNAS passphrase is replaced by a fixed non-empty placeholder before it
		// reaches the RXAAdapter constructor.
		if (sonasPassPhrase == null || sonasPassPhrase.equals("")) {
			sonasPassPhrase = "notNeeded";
		}

		sonasPassword = SVCKeyUploadUtil.safeDecrypt(props.getProperty("ep_SONAS_PASSWORD"));

		displayName = props.getProperty("DEVICE_DISPLAY_NAME");
		serverLocale = props.getProperty("DEVICE_SERVER_LOCALE");

		// Boolean.valueOf yields true only for "true" in any letter case; any other string sets
		// false.
		String propRefresh = props.getProperty("DEVICE_REFRESH");
		if (propRefresh != null)
		{
			refresh = Boolean.valueOf(propRefresh).booleanValue();
		}

		// Uses get rather than getProperty, so default values held by the Properties object are
		// not consulted. Run calls this method outside its try block, so the
		// IllegalArgumentException escapes run without an error status being written.
		String task = (String) props.get("DEVICE_TASK");
		if (task != null)
		{
			collectionFunction = task;
		}
		else
		{
			throw new IllegalArgumentException("The task is null");
		}

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	/**
	 * Writes the SVC block unconditionally and the SoNAS block only when sonasIP is set. Each
	 * block holds a key-metadata line, a start_time line holding the current Date.toString(), and
	 * a device_type line, for example "## device_type,DSRA_SVC".
	 */
	protected void writeMetadata(PrintWriter out)
	{
		out.println(SVC_METADATA);
		out.append(TIME_METADATA).append(new Date(System.currentTimeMillis()).toString());
		out.println();
		out.append(SVC_DEVICE_METADATA);
		out.println();

		if (sonasIP != null) {
			out.println(SONAS_METADATA);
			out.append(TIME_METADATA).append(new Date(System.currentTimeMillis()).toString());
			out.println();
			out.append(SONAS_DEVICE_METADATA);
			out.println();
		}
		out.flush();
	}

	protected void updateStepStatus(int step) throws EPHdlrRunException
	{
		updateStatus(step, maxSteps);
	}

	/**
	 * An IOException from the base layer is traced and rethrown as EPHdlrRunException, so callers
	 * see only that checked type.
	 */
	protected void updateStatus(int status, int maxSteps) throws EPHdlrRunException
	{
		final String methodName = "updateStatus( int status, int maxSteps)";
		cTraceLogger.entry(Level.DEBUG_MAX, this, methodName, new Object[]
		{
			Integer.valueOf(status), Integer.valueOf(maxSteps)
		});
		try
		{
			cBaseLayer.updateJobStatus(cStatusFilename, status, maxSteps);
		}
		catch (IOException e)
		{
			cTraceLogger.exception(Level.ERROR, this, "updateStatus( int status, int maxSteps)", e);
			throw new EPHdlrRunException("Writing status failed.", e);
		}
		cTraceLogger.exit(Level.DEBUG_MAX, this, methodName);
	}

	/**
	 * Passes -1 as the step count. run uses this form for 0 at start, Integer.MAX_VALUE on success
	 * and -100, -101 or -1 on failure.
	 */
	protected void updateStatus(int status) throws EPHdlrRunException
	{
		updateStatus(status, -1);
	}

	protected void setMaxSteps(int newMaxSteps)
	{
		maxSteps = newMaxSteps;
	}

	protected int getMaxSteps()
	{
		return maxSteps;
	}

	/**
	 * Writes a blank line, a "header , headerValue" line such as "cluster , c1", a "# " line and
	 * an empty line, then flushes. command and commandArgs only appear in the trace entry.
	 */
	protected void appendSonasInfo(PrintWriter outWriter, String command, String[] commandArgs, String header, String headerValue) throws NAPIConnectionException, CommandFailedException
	{
		final String methodName = "appendSonasInfo(PrintWriter outWriter, String command, String[] commandArgs, String header, String headerValue)";
		cTraceLogger.entry(Level.INFO, this, methodName, new Object[]
		{
			outWriter, command, commandArgs, header, headerValue
		});
		
		outWriter.println();
		outWriter.append(header).append(" ").append(DELIM).append(" ").append(headerValue);
		outWriter.println();

		outWriter.append("# ");
		outWriter.append("");
		outWriter.println();
		
		outWriter.append("");
		outWriter.println();
		outWriter.flush();
		
		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	protected SoNASProvider getProvider()
	{
		return provider;
	}

	protected void setProvider(SoNASProvider provider)
	{
		this.provider = provider;
	}

	protected CommInterface getSonasConnection()
	{
		return sonasSsh;
	}

	protected void setSonasConnection(CommInterface ssh)
	{
		this.sonasSsh = ssh;
	}

	public TPCSecureSession getSvcConnection()
	{
		return svcSsh;
	}

	public void setSvcConnection(TPCSecureSession ssh)
	{
		this.svcSsh = ssh;
	}

	// created so that you can extend this class and override certain functions
	protected SVC6NAPIProbe newSVCNAPIProbe()
	{
		return new SVC6NAPIProbe();
	}

	/**
	 * The invocation point of job execution for IFSNAPIProbe.
	 */
	@Override
	public void run() throws EPHdlrRunException
	{
		final String methodName = "run()";
		cTraceLogger.entry(Level.INFO, this, methodName);

		// Reported before parseArgs, so a status file exists even if argument parsing throws.
		updateStatus(0);
		setMaxSteps(1);

		parseArgs(cProperties);
		
		long startTime = System.currentTimeMillis();

		PrintWriter outWriter = null;
		
		SoNASNAPIDiscovery sonasHandler = null;
		// Obtained through the overridable factory, so subclasses can substitute another SVC
		// handler.
		SVC6NAPIProbe svcHandler = newSVCNAPIProbe();

		try
		{
			svcHandler.init(cBaseLayer, cTraceLogger, cProperties, true);
			
			// The SVC session is opened first; a NAPIConnectionException from it skips all
			// collection and is reported as status -100.
			connectSVC();
			if (sonasIP != null)
			{
				sonasHandler = new SoNASNAPIDiscovery();
				// A SoNAS handler init failure is only printed, and the SoNAS connection attempt
				// goes ahead anyway.
				try {
					sonasHandler.init(cBaseLayer, cTraceLogger, cProperties);
				} catch (EPHdlrInitException e1) {
					e1.printStackTrace();
				}
				connectSONAS();
			}

			// The writer buffers output, so the flush after collection, or the close in finally,
			// is what pushes the data to cOutputStream.
			outWriter = new PrintWriter(new BufferedOutputStream(cOutputStream));

			if (collectionFunction.equalsIgnoreCase(DISCOVERY))
			{
				cTraceLogger.text(Level.DEBUG_MIN, this, methodName, "Running Discovery.");

				svcHandler.runDiscovery(getSvcConnection(), outWriter);

				if (sonasIP != null)
				{
					// Discovery runs SVC first and SoNAS second, while probe uses the reverse
					// order.
					sonasHandler.runDiscovery(getSonasConnection(), getProvider(), outWriter, false);
				}
			}
			else if (collectionFunction.equalsIgnoreCase(PROBE))
			{
				cTraceLogger.text(Level.DEBUG_MIN, this, methodName, "Running Probe.");

				// This local value shadows the maxSteps field and is only passed to runProbeAll.
				int maxSteps = 100;

				if (sonasIP != null)
				{
					sonasHandler.runProbeAll(getSonasConnection(), getProvider(), outWriter, maxSteps);
				}

				svcHandler.runProbe(getSvcConnection(), outWriter);
			}

			long endTime = System.currentTimeMillis();

			cTraceLogger.text(Level.INFO, this, methodName, "collectData() start time = " + new Date(startTime));
			cTraceLogger.text(Level.INFO, this, methodName, "collectData() end time = " + new Date(endTime));

			outWriter.flush();

			// Integer.MAX_VALUE marks completion; this line is reached only when no exception was
			// thrown above.
			updateStatus(Integer.MAX_VALUE);
		}
		catch (NAPIConnectionException svcE)
		{
			// Catch blocks go from specific to general: connection failures give -100, handler run
			// failures give -101, and anything else gives -1.
			cTraceLogger.exception(Level.ERROR, this, methodName, svcE);
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0111E", Short.valueOf(svcE.getRc()));
			updateStatus(-100);
		}
		catch (EPHdlrRunException ephre)
		{
			cTraceLogger.exception(Level.ERROR, this, methodName, ephre);
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0112E", ephre.getMessage());
			updateStatus(-101);
		}
		catch (Exception ex)
		{
			cTraceLogger.exception(Level.ERROR, this, methodName, ex);
			updateStatus(-1);
		}
		catch (Throwable ex)
		{
			cTraceLogger.exception(Level.ERROR, this, methodName, ex);
			updateStatus(-1);
		}
		finally
		{
			// Cleanup runs in this order: writer, SVC session, SoNAS provider, SoNAS connection.
			// An exception here is traced, not rethrown.
			try
			{
				if (outWriter != null)
				{
					// Closing the PrintWriter also closes the wrapped cOutputStream.
					outWriter.close();
				}

				if (getSvcConnection() != null)
				{
					getSvcConnection().closeSecureSession();
				}

				if (getProvider() != null)
				{
					getProvider().shutdown();
				}

				if (getSonasConnection() != null)
				{
					getSonasConnection().disconnect();
				}
			}
			catch (Exception ex)
			{
				cTraceLogger.exception(Level.ERROR, this, methodName, ex);
			}
		}
		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	/**
	 * Either returns true or throws; the session object is stored in svcSsh before openSession, so
	 * the finally block in run can close it.
	 */
	private boolean connectSVC() throws EPHdlrRunException, NAPIConnectionException
	{
		final String methodName = "connectSVC()";
		cTraceLogger.entry(Level.INFO, this, methodName);

		svcSsh = new TPCSecureSession(cTraceLogger);
		svcSsh.openSession(svcClusterIP, svcCertFile, svcUserName, svcPassPhrase, serverLocale);

		cTraceLogger.exit(Level.INFO, this, methodName);
		return true;

	}

	private boolean connectSONAS() throws Exception
	{
		final String methodName = "connectSONAS()";
		cTraceLogger.entry(Level.INFO, this, methodName);

		// The adapter is stored before connect is called, so run's finally block disconnects it
		// even when connect returns a nonzero code.
		setSonasConnection(new RXAAdapter(sonasProtocol, sonasIP, sonasUserName, sonasPassword, sonasCertFile, sonasPassPhrase, timeout, true, new DeviceLogWrapper(false), new DeviceLogWrapper(true)));

		int connectionCode = getSonasConnection().connect();

		// A code of 0 creates the provider that the SoNAS handler uses. Any other code is thrown
		// as the NAPIConnectionException return code; for example code 5 becomes rc 5 and status
		// -100 in run. The cast to short drops the high-order bits of codes outside the short
		// range.
		if (connectionCode == 0)
		{
			setProvider(new SoNASProvider(getSonasConnection(), cTraceLogger, cMsgLogger));
			cTraceLogger.exit(Level.INFO, this, methodName);
			return true;
		}
		else
		{
			throw new NAPIConnectionException("HWNEP0111E", (short) connectionCode);
		}
	}
}
