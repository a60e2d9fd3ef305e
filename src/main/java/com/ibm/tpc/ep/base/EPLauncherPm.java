package com.ibm.tpc.ep.base;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.perf.PmConstants;
import com.ibm.tpc.perf.identifier.DeviceId;
import com.ibm.tpc.perf.logging.ILoggingService;
import com.ibm.tpc.perf.logging.LoggingServiceFactory;
import com.ibm.tpc.perf.pdc.IStatsCollector;
import com.ibm.tpc.perf.pdc.IStatsContext;
import com.ibm.tpc.perf.pdc.PdcException;
import com.ibm.tpc.perf.pdc.PdcResult;
import com.ibm.tpc.perf.pdc.PdcStatsContext;
import com.ibm.tpc.perf.pdc.StatsCollectorDsNi;
import com.ibm.tpc.perf.pdc.StatsCollectorSvcNi;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * External process that loads the PM subjob inputs and runs one statistics
 * collection thread per parsed stats context.
 */
public class EPLauncherPm extends ExternalProcessCommon {

	/** The trace logger used. */
	private PDLogger tracer = null;

	/** The list of PdcThreads controlled by this process. */
	private ArrayList threads = new ArrayList();

	/** The list of Properties parsed from the input file(s). */
	private ArrayList props = new ArrayList();

	/** The list of PdcStatsContexts parsed from the input file(s). */
	private ArrayList inputs = new ArrayList();

	/** The list of arguments passed */
	private String[] args;

	/** Debug mode is set via Java property.  Set the property  <code> -Dtpc.debug=true</code> and 
	 * traces are also printed to the console.
	 */
	private boolean debug;
	
	/** Java property used to enable debug mode. */
	private static final String DEBUG_ENV_VAR = "tpc.debug";
	
	/** Value that must be set to <code>DEBUG_ENV_VAR</code> to enable debug "mode". */
	private static final String DEBUG_MODE_ON = "true";

    /** Identifier for the log subdirectory. */
    private static final String LOG_DIR_IDENT = File.separator + "log" + File.separator + "epm" + File.separator;

	/** Shared StatsCollectorDsNi instance. */
	private static StatsCollectorDsNi scEngine = null;
	
	/**
	 *  Main entry point method.
	 *
	 * @param		argv			Command line arguments
	 */
	public static void main(String[] argv) {
		EPLauncherPm launcher = null;
		try {
			launcher = new EPLauncherPm(argv);
			launcher.launch();
		} catch (Throwable th) {
			String errMsg = "Exception while attempting to launch PM external process.  Command line args: ";
			for (int i=0; i<argv.length; i++)
				errMsg += argv[i] + " ";
			// launcher is null if the constructor threw, and tracer is null if the failure came
			// before it was set in launch().
			if (launcher!= null && launcher.tracer != null)
				launcher.tracer.exception(Level.ERROR, launcher, "main", th, errMsg);
			if (System.getProperty(DEBUG_ENV_VAR) != null && System.getProperty(DEBUG_ENV_VAR).equalsIgnoreCase(DEBUG_MODE_ON)) {
				System.err.println(errMsg);
				th.printStackTrace();
			}
			System.exit(-1);
		}
	}

	/**
	 *  Constructor that sets up various attributes for subsequent operations.
	 *
	 * @param		argv			Command line arguments
	 */
	public EPLauncherPm(String[] argv) {
		args = argv;
		debug = false;
		// The comparison ignores case, so "TRUE" also enables debug output.
		if (System.getProperty(DEBUG_ENV_VAR) != null && System.getProperty(DEBUG_ENV_VAR).equalsIgnoreCase(DEBUG_MODE_ON)) {
			debug = true;
		}
	}

	/**
	 *  Loads execution inputs and launches the stats collection task(s).
	 */
	private void launch() {
		final String METHOD = "launch";
		
		try {
		    List<Properties> mSubJobProps = initialize(args);
		    props.addAll(mSubJobProps);
		    // The tracer is only fetched after initialize(), so anything traced before this point
		    // is skipped.
		    tracer = getJobTraceLogger();
	
			// Properties and contexts are paired by index, so each subjob must have produced
			// exactly one stats context. Exit code 8 sets this case apart from the -1 used for
			// other failures.
			if (mSubJobProps==null || inputs==null || mSubJobProps.size()!=inputs.size()) {
				String errMsg = "Failure processing input files.  Found " + mSubJobProps.size() + 
						" subjobs, but only " + inputs.size() + " stats contexts.  ";
				if (tracer!=null)
					tracer.text(Level.ERROR, this, METHOD, errMsg);
				if (debug) System.err.println(errMsg);
				System.exit(8);
			}
			// The i-th Properties is paired with the i-th stats context by index, so both lists
			// must be filled in the same order.
			for (int i=0; i<inputs.size(); i++) {
				Properties prop = (Properties)props.get(i);
				PdcStatsContext psc = (PdcStatsContext)inputs.get(i);
	
				String infoMsg = "Launching new thread for " + psc.getDeviceId().getTraceName();
				// A password already in the context is kept; ep_password only fills one that is
				// missing.
				if (psc.getEncryptedPassword()==null)
				    psc.setEncryptedPassword(prop.getProperty("ep_password") );
				if (tracer != null)
					tracer.text(Level.INFO, this, METHOD, infoMsg);
				if (debug) System.out.println(infoMsg);
	
				PdcThread th = new PdcThread(prop, psc);
				threads.add(th);
				th.start();
			}
			
			// Every thread is started before any join, so collections run concurrently and the
			// join order only sets the waiting order.
			for (int i=0; i<threads.size(); i++) {
				PdcThread currThrd = (PdcThread)threads.get(i);
				try {
					String infoMsg = "Waiting for " + currThrd.getContext().getDeviceId().getTraceName();
					if (tracer!=null)
						tracer.text(Level.INFO, this, METHOD, infoMsg);
					if (debug) System.out.println(infoMsg);
					
					//Block on the completion of each thread
					currThrd.join();					
				} catch (InterruptedException ignore) {
					// On interrupt the remaining threads are no longer awaited and keep running on
					// their own.
					return;
				}				
			}
		} catch (IOException ioe) {
			String errMsg = "Unable to initialize external process.";
			if (tracer!=null)
				tracer.exception(Level.FATAL, this, METHOD, ioe, errMsg);
			if (debug) {
				System.err.println(errMsg);
				ioe.printStackTrace();
			}
			System.exit(-1);
		}
	}
	
    /** @param  pFileName  The name of the properties file to load.
     * @return  A Properties object containing the properties loaded (if any).
     */
    @Override
    protected Properties loadJobProperties(String pFileName) {
        final String METHOD = "loadJobProperties";
        if (tracer!=null)
            tracer.entry(Level.DEBUG_MID, this, METHOD, "Loading " + pFileName);

        Properties retVal = null;
        File inFile = null;
        long filesz = 0L;
        byte[] buffer = null;
        byte[] delim = null;
        int delIdx = -1;
        FileInputStream fis = null;
        
        // args[0] is the working directory; files not found there are loaded by the superclass.
        inFile = new File(args[0] + "/" + pFileName);
        if (!inFile.exists())
            return super.loadJobProperties(pFileName);

        filesz = inFile.length();        
        // A reported length of 0 still gets a 65536-byte buffer.
        if (filesz<=0) //Presumably, we'll never exceed the platform capability here
            filesz = 65536L; //FIXME: Make the 64k read segments

        buffer = new byte[(int)filesz];

        try {
            //Convert the expected properties terminator/stat contexts delimiter to bytes
            final String delimS = "#Performance Data Collection Context";
            final int initialSize = delimS.length()*2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream(initialSize);
            // The writer uses the platform default charset, as does new String below, so the
            // delimiter is only found if the file was written in a compatible encoding.
            OutputStreamWriter osw = new OutputStreamWriter(baos);
            osw.write(delimS);
            osw.flush();
            osw.close();
            delim = baos.toByteArray();
        } catch (IOException ioe) {
            String errMsg = "Failed to encode delimiter string.";
            if (tracer!=null)
                tracer.exception(Level.FATAL, this, METHOD, ioe, errMsg);
            if (debug) {
                System.err.println(errMsg);
                ioe.printStackTrace();
            }
            throw new RuntimeException(errMsg, ioe);
        }

        try {
            fis = new FileInputStream(inFile);
            fis.read(buffer, 0, buffer.length);

            //Take a quick glance for the delimiter
            for (int i=0; delIdx<0 && i<buffer.length; i++) {
                int j;
                for (j=0; j<delim.length && i+j<buffer.length; j++) {
                    if (buffer[i+j]!=delim[j])
                        break;
                }
                //Yes!  We found the delimiter
                if (j>=delim.length) {
                    delIdx = i;
                }
            }

            // With no delimiter the whole buffer is read as properties and no stats context is
            // added.
            if (delIdx<0)
                delIdx = buffer.length;

            // A delimiter at offset 0 means there are no properties, and null is returned.
            if (delIdx>0) {
                ByteArrayInputStream bais = new ByteArrayInputStream(buffer, 0, delIdx);
                retVal = new Properties();
                retVal.load(bais);
            }

            if (delIdx<buffer.length) {
                // The context text starts right after the delimiter and runs to the end of the
                // buffer. Example: a 100-byte buffer with a 36-byte delimiter at offset 40 loads
                // properties from bytes 0-39 and parses the context from 24 bytes starting at 76.
                String strCtx = new String(buffer, delIdx+delim.length, buffer.length-delIdx-delim.length);
                PdcStatsContext psc = new PdcStatsContext();
                psc.populateInstance(strCtx);
                // Only a file holding the delimiter adds a context, so a subjob file without one
                // leads to the count mismatch checked in launch().
                this.inputs.add(psc);
            }
        } catch (Exception exc) {
            String errMsg = "Failed to read and parse input file " + pFileName;
            if (tracer!=null)
                tracer.exception(Level.FATAL, this, METHOD, exc, errMsg);
            if (debug) {
                System.err.println(errMsg);
                exc.printStackTrace();
            }
            // A RuntimeException is not caught by the IOException handler in launch().
            throw new RuntimeException(errMsg, exc);
        } finally {
            if (fis!=null)
                try {fis.close();} catch (IOException ignore) {}
            //FIXME: Delete input files. (Can't delete input file till we're done processing it (e.g. threads done.))
        }
        
        if (tracer!=null)
            tracer.exit(Level.DEBUG_MID, this, METHOD);
        return retVal;
    }

    /**
     * This inner class implements the thread performing the statistics collection.
     */
	private class PdcThread extends Thread {
		
		/** Properties related to the subjob this thread will be processing. */
		private Properties props;
		
		/** Specifies what statistics are to be collected. */
		private IStatsContext isc;
		
		/**
		 * Constructor for PdcThread.  Sets up bookkeeping for collection task LC.
		 * @param		baseProps			Relevant subjob inputs
		 * @param		context				Specifies what stats to collect.
		 */
		private PdcThread(Properties baseProps, IStatsContext context) {
			super("PDC-" + context.getDeviceId().generateName());
			props = baseProps;
			isc = context;
		}
		
		/**
		 * @return		The stats collection context owned by this thread.
		 */
		public IStatsContext getContext() {
			return isc;
		}
		
		/**
		 * Implements the life-cycle for running the statistic collection.  This includes:
		 * <ol>
		 * <li> Instantiating the appropriate IStatsCollector
		 * <li> Calling the collector's <code>collectData</code> method
		 * <li> Writing the contents of the returned PdcResult to the indicated output file
		 * <li> Updating the subjob status as <code>Subjob.RUNNING</code> before the collection, and
		 *		then <code>Subjob.SUCCESS</code> or <code>Subjob.ERROR</code> as the outcome of the
		 *		operation warrants.
		 * </ol>
		 * 
		 */
		@Override
		public void run() {
			IStatsCollector coll = null;
			ILoggingService ils = null;
			DeviceId did = null;
			String wrkDir = null;
			String sjobid = null;
			String outfil = null;
			String statfl = null;
			PdcResult result = null;
			PdcException exc = null;
			BufferedWriter bw = null;
			// Set only after the output body has been written, so the cleanup and status steps in
			// the finally block can tell a complete write from a partial one.
			boolean bOutOk = false;//Avoid deleting on success
			
			final String METHOD = "run";
			final String DEVICE = isc.getDeviceId().getTraceName();
	
			if (tracer!=null)
				tracer.entry(Level.DEBUG_MAX, this, METHOD, DEVICE);
			if (debug) System.out.println("Entering PdcThread.run() for " + DEVICE);
				
			did = isc.getDeviceId();
			wrkDir = args[0] + File.separator;
			sjobid = props.getProperty("ep_subjobid");
			outfil = props.getProperty("ep_outputfile");
			statfl = props.getProperty("ep_statusfile");
			
			try {
			    //Set up the logging service for this device
                String baseDir = wrkDir.substring(0, wrkDir.lastIndexOf(LOG_DIR_IDENT));
                System.setProperty("tsnm.baseDir", baseDir);
                System.setProperty("tpc.environment", "Device_Server");

			    Properties logProps = new Properties();
			    logProps.put("com.ibm.tpc.perf.LoggerDirName", wrkDir);
			    logProps.put("com.ibm.tpc.perf.LoggerTraceName", "pm_trace.log");
			    ils = LoggingServiceFactory.getInstance(logProps);
			    ils.getTraceLogger(isc.getDeviceId(),sjobid + "_trace.log");
			} catch (Throwable th) {
				ils = null;
				String errMsg = "Unable to instantiate LoggingService.";
				if (tracer!=null)
					tracer.exception(Level.ERROR, this, METHOD, th, errMsg);
				if (debug) {
					System.err.println(errMsg);
					th.printStackTrace();
				}
			}
			
			// Types 2 and 3 share one collector and type 4 gets a new one per thread. Any other
			// type returns before any output file is written or status is updated.
			switch (isc.getDeviceId().getDeviceType()) {
				case 2:
				case 3:
					//Both device types share one StatsCollectorDsNi instance
					synchronized(EPLauncherPm.class) {
						// The first thread to get here creates the shared collector with its own
						// logging service; later device type 2 and 3 threads reuse it, whatever
						// their own logging service is.
						if (EPLauncherPm.scEngine==null)
							EPLauncherPm.scEngine = new StatsCollectorDsNi(0, ils);
					}
					coll = EPLauncherPm.scEngine;
					break;
				case 4:
					coll = new StatsCollectorSvcNi(did, ils);
					break;
				default:
					String errMsg = "The specified type of device (" + PmConstants.DEVTYPE_TAGS[isc.getDeviceId().getDeviceType()] +
							") is not supported by the PM external process.";
					if (ils!=null)
						ils.traceMsg(did, this, METHOD, errMsg);
					if (tracer!=null)
						tracer.text(Level.ERROR, this, METHOD, errMsg);
					if (debug) System.err.println(errMsg);
					return;
			}

            try {
				String infoMsg = "Starting statistics collection for device.";
				if (ils!=null)
					ils.traceMsg(did, this, METHOD, infoMsg);
				if (tracer!=null)
					tracer.text(Level.INFO, this, METHOD, infoMsg);
				if (debug) System.out.println(infoMsg);
				
				try {
					// Status is set to 1 before collecting. A failure of this update is caught
					// below and handled as a collection failure.
					updateJobStatus(statfl, 1,-1);
					result = coll.collectData(isc);
				} catch (Throwable th) {
				    String errMsg;
				    
					// A non-PdcException failure is wrapped so the exception branch of the output
					// has a PdcException to write.
					if (th instanceof PdcException) {
						errMsg = "Exception occurred during statistics collection";
						exc = (PdcException)th;
					} else {
						errMsg = "Unknown internal error occurred during statistics collection.";
						exc = new PdcException(errMsg, th);
					}
					if (ils!=null)
						ils.traceException(did, this, METHOD, th, errMsg);
					if (tracer!=null)
						tracer.exception(Level.ERROR, this, METHOD, th, errMsg);
					if (debug) {
						System.err.println(errMsg);
						exc.printStackTrace();
					}
				}
				
				if (result!=null)
					infoMsg = "Writing received statistics to " + wrkDir + outfil;
				else
					infoMsg = "Writing received exception to " + wrkDir + outfil;
				if (ils!=null)
					ils.traceMsg(did, this, METHOD, infoMsg);
				if (tracer!=null)
					tracer.text(Level.INFO, this, METHOD, infoMsg);
				if (debug) System.out.println(infoMsg);
				//Write the contents of PdcResult to the requested output file
				bw = new BufferedWriter(new OutputStreamWriter(
					getSubjobOutputFile(outfil)));
				// The output file holds a header line followed by either the collected data or the
				// transformed exception.
				if (result!=null) {
					//FIXME: Define separators/tokens
					bw.write("#Performance Data Collection Results");
					bw.write(System.getProperty("line.separator"));
					coll.writeDataToFile(isc, result, bw);
					bOutOk = true; //Avoid deleting on success
				} else {
					//FIXME: Define separators/tokens
					bw.write("#Performance Data Collection Exception");
					bw.write(System.getProperty("line.separator"));
					bw.write(exc.transformInstance());
					bOutOk = true; //Avoid deleting on success
				}
			} catch (FileNotFoundException fnfe) {
				String errMsg = "Unable to open output file " + wrkDir + outfil;
				if (ils!=null)
					ils.traceException(did, this, METHOD, fnfe, errMsg);
				if (tracer!=null)
					tracer.exception(Level.ERROR, this, METHOD, fnfe, errMsg);
				if (debug) {
					System.err.println(errMsg);
					fnfe.printStackTrace();
				}
			} catch (IOException ioe) {
				String errMsg = "Unable to open output file " + wrkDir + outfil;
				if (ils!=null)
					ils.traceException(did, this, METHOD, ioe, errMsg);
				if (tracer!=null)
					tracer.exception(Level.ERROR, this, METHOD, ioe, errMsg);
				if (debug) {
					System.err.println(errMsg);
					ioe.printStackTrace();
				}
			} catch (Throwable th) {
				String errMsg = "Exception thrown while writing to output file.";
				if (ils!=null)
					ils.traceException(did, this, METHOD, th, errMsg);
				if (tracer!=null)
					tracer.exception(Level.ERROR, this, METHOD, th, errMsg);
				if (debug) {
					System.err.println(errMsg);
					th.printStackTrace();
				}
			} finally {
				String completeMsg = "Processing complete.  Updating job status.";
				if (ils!=null)
					ils.traceMsg(did, this, METHOD, completeMsg);
				if (tracer!=null)
					tracer.text(Level.INFO, this, METHOD, completeMsg);
				if (debug) System.out.println(completeMsg);

				// Closing happens in the finally block so the writer is closed even when writing
				// failed.
				if (bw!=null) {
					try {
						bw.flush();
						bw.close();
					} catch (IOException ioe) {
						String closeErrMsg = "Unable to close output file " + outfil;
						if (ils!=null)
							ils.traceException(did, this, METHOD, ioe, closeErrMsg);
						if (tracer!=null)
							tracer.exception(Level.ERROR, this, METHOD, ioe, closeErrMsg);
						if (debug) {
							System.err.println(closeErrMsg);
							ioe.printStackTrace();
						}
					}
				}
				
				//Delete any files stale on failure
				if (!bOutOk && 
				    result!=null && 
				    result.getData()!=null && 
				    coll!=null && 
				    coll instanceof StatsCollectorSvcNi) {
				    ((StatsCollectorSvcNi)coll).deleteIostatFiles((String[])result.getData());
				}
				
				// SUCCESS requires both a result and a complete write; a successfully written
				// exception still reports ERROR.
				try {
				    //Update job status
				    if (result!=null && bOutOk)
					    updateJobStatus(statfl, EPStatus.PROGRESS_SUCCESS,-1);
				    else
					    updateJobStatus(statfl, EPStatus.PROGRESS_ERROR,-1);
				} catch (IOException ioe) {
					String statusErrMsg = "Unable to update job status to " + 
						(result!=null ? "SUCCESS" : "ERROR");
					if (ils!=null)
						ils.traceException(did, this, METHOD, ioe, statusErrMsg);
					if (tracer!=null)
						tracer.exception(Level.ERROR, this, METHOD, ioe, statusErrMsg);
					if (debug) {
						System.err.println(statusErrMsg);
						ioe.printStackTrace();
					}
				}
			}

			if (tracer!=null)
				tracer.exit(Level.DEBUG_MAX, this, METHOD, DEVICE);
			if (debug) System.out.println("Exiting PdcThread.run() for " + DEVICE);
		}
	}
}
