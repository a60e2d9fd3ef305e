/*
 * Runs one error-log collection pass against an SVC cluster and reports the result to the caller
 * as key,value lines. run drives it: it marks the task started, lets parseArgs load last_poll_time
 * and poll_interval into fields, then calls collectDumpsUsingCatErrlog. That method opens a secure
 * session and runs caterrlog, svqueryclock and showtimezone. It writes the caterrlog output to a
 * working-directory file, zips it, and reports the zip name, the cluster clock time, the collect
 * mode and the timezone. The final status is Integer.MAX_VALUE on success, -100 on a connection
 * failure and -1 on any other failure.
 */
package com.ibm.tpc.ep.svc;

import com.ibm.log.Level;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.common.ep.svc.connect.CommonCollectorSvcNapi;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.common.ep.svc.model.SVCNode;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.common.NapiUtilities;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * SVCNAPIEvents executes the caterrlog command on the SVC cluster.
 * Error logs for the Storwize device (SVC node) are copied to local file system.
 */
public class SVCNapiEvents extends SVCNAPI {

	/**
	 * Holds the zone built from the first token of the cluster's showtimezone output during
	 * collection.
	 */
	private TimeZone svcTimezone = null;
	/**
	 * A value of -1 makes collection start its window at the cluster clock minus pollInterval
	 * instead of at this stored time.
	 */
	private long lastPollTime = -1;
	private long pollInterval = -1;
	/**
	 * Start of the collection window, expressed in the cluster's timezone.
	 */
	private  Calendar lastProcessTimeCalendar =null;

	@Override
	protected void parseArgs(Properties props) throws EPHdlrRunException {
		String methodName = "parseArgs";
		if (cTraceLogger.isLoggable(Level.INFO)) {
			cTraceLogger.entry(Level.INFO, this, methodName, new Object[] { props });
		}

		super.parseArgs(props);

		String lastPollTimeKey = "last_poll_time";
		String strLastPollTime = NapiUtilities.retrieveRequiredProperty(lastPollTimeKey, props, -1);
		// A null here means the key is absent; a value that is present but not numeric is rejected
		// by the parse below.
		if( strLastPollTime == null ) {
			throw new EPHdlrRunException("The last poll time read from property key "
					+ lastPollTimeKey + " is null");
		}

		String pollIntervalKey = "poll_interval";
		String strPollInterval = NapiUtilities.retrieveRequiredProperty(pollIntervalKey, props, -1);
		if( strPollInterval == null ) {
			throw new EPHdlrRunException("The poll interval read from property key "
					+ pollIntervalKey + " is null");
		}

		long longValue = -1;
		try {
			longValue = Long.parseLong(strLastPollTime);
			this.setLastPollTime(longValue);
			longValue = -1;
		} catch (Exception e) {
			throw new EPHdlrRunException("The value, " + strLastPollTime +", associated with the required property key "
					+ lastPollTimeKey + " is not a valid long value.");
		}
		try {
			// Integer.valueOf is used, so the interval must fit in an int even though it is stored
			// as a long; for example "3000000000" fails here and is reported as an invalid long
			// value.
			longValue = Integer.valueOf(strPollInterval);
			this.setPollInterval(longValue);
		} catch (Exception e) {
			throw new EPHdlrRunException("The value, " + strPollInterval +", associated with the required property key "
					+ pollIntervalKey + " is not a valid long value.");
		}


		if (cTraceLogger.isLoggable(Level.INFO)) {
			cTraceLogger.exit(Level.INFO, this, methodName);
		}
	}

	@Override
	public void run() throws EPHdlrRunException {
		String methodName = "run()";
		cTraceLogger.entry(Level.INFO, this, methodName);

		try {
			// Update the task status to started! No outcome at this point.
			updateStatus(0);

			// Parse the command line arguments
			parseArgs(cProperties);

			collectDumpsUsingCatErrlog(CommonCollectorSvcNapi.DumpTypes.ERROR_LOG_DUMP);
			updateStatus(Integer.MAX_VALUE);

		} catch (NAPIConnectionException e){
			cTraceLogger.exception(Level.ERROR, this, methodName, e);
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0111E", e.getRc());
			updateStatus(-100);

		} catch (CommandFailedException e) {
			cTraceLogger.exception(Level.ERROR, this, methodName, e);

			String messageIdentifier = e.getMessageIdentifier();
			cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0112E", e.getMessage());

			// For CMMVC6253E, a second message names the device, but only when a display name is
			// known.
			if(messageIdentifier.trim().equalsIgnoreCase("CMMVC6253E") && displayName != null) {
				cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0116E", displayName);
			}

			updateStatus(-1);
		} catch (Exception e) {
			cTraceLogger.exception(Level.ERROR, this, methodName, e);
			updateStatus(-1);
		} catch (Throwable t) {
			cTraceLogger.exception(Level.ERROR, this, methodName, t);
			updateStatus(-1);
		}

		cTraceLogger.exit(Level.INFO, this, methodName);
	}

	private void collectDumpsUsingCatErrlog(CommonCollectorSvcNapi.DumpTypes dumpType) throws NAPIConnectionException, Exception {
		String methodName = "collectDumpsUsingCatErrlog(short dumpType)";

		PrintWriter outWriter = null;
		SVCNode[] nodes = null;
		List<String> ncFileNameToProcList = new ArrayList<String>();
		long svcPollTime = -1;

		try {
			// The session is stored in the inherited ssh field so the finally block can close it
			// whatever fails later.
			this.ssh = new TPCSecureSession(cTraceLogger);

			ssh.openSession(clusterIP, certFile, userName, passPhrase, serverLocale);
			String debugDir = cBaseLayer.getWorkingDir() + File.separator;

			outWriter = new PrintWriter(new BufferedOutputStream(cOutputStream));

			CommonCollectorSvcNapi.setLogger(cTraceLogger);
			nodes = CommonCollectorSvcNapi.getSVCNodes(ssh);
			String timezoneName = null;

			if (nodes == null) {
				throw new RuntimeException("No node found!");
			} 
			{
				// Element 1 of each returned array is read below as that command's output.
				String[] output = runSVCInfo("caterrlog", null);
				String[] time = runSVCcommand("svqueryclock", 1);
				String[] timezone = runSVCInfo("showtimezone", null);

				// Missing clock or timezone output logs HWNEP0113E and aborts before any file is
				// written.
				if(time == null || time.length <=0 || time[1] == null || timezone == null || timezone.length <=0 || timezone[1] == null) {
					cMsgLogger.message(Level.ERROR, this, methodName, "HWNEP0113E");
					throw new EPHdlrRunException("The SVC time is null/empty !");
				}

				ArrayList<HashMap<String, String>> result = CommonCollectorSvcNapi.getHashMapList(timezone[1],",");
				// The comma-delimited showtimezone output becomes a list of maps. From the first
				// row's timezone value, only the text before the first whitespace is kept as the
				// Java zone ID; TimeZone.getTimeZone falls back to GMT for an ID it does not
				// recognise.
				timezoneName = result.get(0).get("timezone").split("\\s+")[0];
				this.svcTimezone = TimeZone.getTimeZone(timezoneName);

				// Locale.US lets the English day and month names parse whatever the JVM's default
				// locale is.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy",Locale.US);
				this.lastProcessTimeCalendar = Calendar.getInstance(this.svcTimezone);

				// Double spaces are collapsed and newlines removed so the clock text matches the
				// single-space pattern; the result is epoch milliseconds from the cluster's own
				// clock.
				svcPollTime = simpleDateFormat.parse(time[1].replaceAll("  ", " ").replaceAll("\n", "")).getTime();
				// The window starts at the stored poll time when there is one; otherwise it goes
				// back one interval from now, e.g. a cluster time of 10000 with pollInterval 3000
				// gives 7000.
				if (this.lastPollTime != -1) {
					lastProcessTimeCalendar.setTimeInMillis(this.lastPollTime);
				} else {
					lastProcessTimeCalendar.setTimeInMillis(svcPollTime-pollInterval);
				}

				String absoluteFileName = debugDir + "catErrlog";
				File file = new File( absoluteFileName );
				// The file is closed in the finally block even if writing the output fails.
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				try{
					raf.writeBytes(output[1]);
				}finally{
					raf.close();
					file = null;
					raf = null;
				}
				// Recording the path both feeds the zip and marks the file for deletion in the
				// outer finally block.
				ncFileNameToProcList.add(absoluteFileName);
			}

			cTraceLogger.text(Level.INFO, this, methodName, "Copied " + ncFileNameToProcList.size() + " file(s)");

			// Create the zip name
			String relativePathZipFile = clusterIP + dumpType.getFileSufix() + ".zip";
			String absoluteZipFileName = debugDir + relativePathZipFile;
			int numFiles = ncFileNameToProcList.size();

			CommonCollectorSvcNapi.zipFiles(ncFileNameToProcList.toArray(new String[numFiles]),
					absoluteZipFileName);

			outWriter.append("zip_output_filename");
			outWriter.append(",");
			outWriter.append(relativePathZipFile);
			outWriter.println();

			// The cluster clock time is reported under the same key that parseArgs reads as the
			// last poll time.
			outWriter.append("last_poll_time");
			outWriter.append(",");
			outWriter.append(String.valueOf(svcPollTime));
			outWriter.println();

			outWriter.append("collect_mode");
			outWriter.append(",");
			outWriter.append("CATERRLOG");
			outWriter.println();

			outWriter.append("timezone");
			outWriter.append(",");
			// The timezone line is the last one and gets no line terminator.
			outWriter.append(timezoneName);

			outWriter.flush();
		} finally {
			// Temporary files are deleted whether or not zipping succeeded; a failed delete is
			// only traced.
			for(String fileName : ncFileNameToProcList) {
				boolean delReturn = new File(fileName).delete();
				cTraceLogger.text(Level.DEBUG_MAX,
						this,
						methodName, "Deleting file which was added to the zip file : " + fileName + " returned [" + delReturn + "]");
			}
			// Close failures are caught and traced so the secure session below is still closed.
			try
			{
				if (outWriter != null) {
					outWriter.close();
				}

			} catch (Exception e) {
				cTraceLogger.exception(Level.ERROR, this, methodName, e);
			}

			if (ssh != null) {
				cTraceLogger.text(Level.DEBUG_MAX, this, methodName, "Closing secure session.");
				ssh.closeSecureSession();
			}
		}
	}

	/**
	 * This method sets the last poll time required for collection
	 */
	public void setLastPollTime(long lastPollTime) {
		this.lastPollTime = lastPollTime;
	}

	/**
	 * This method sets the poll interval
	 */
	public void setPollInterval(long pollInterval) {
		// Stored in milliseconds, because collection subtracts it directly from the cluster's
		// epoch-millisecond clock.
		this.pollInterval = pollInterval;
	}


}
