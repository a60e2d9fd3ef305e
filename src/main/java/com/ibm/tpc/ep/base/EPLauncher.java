/*
 * Parses the arguments through initialize. For each sub-job it loads the named EPSubJobHdlr class,
 * then calls init, run and cleanup on it. Every sub-job is attempted even after earlier ones fail,
 * and the worst outcome becomes the exit code.
 */
package com.ibm.tpc.ep.base;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.epm.api.EPStatus;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

/**
 * External process for the device handlers (SVC, IFS, SONAS, DS8000). Arguments: the working
 * folder, then the sub-job files in it. Each sub-job names its handler class in ep_handler; the
 * handler is created and its init, run and cleanup are called in turn; the handler writes its own
 * status. A handler that cannot be created or set up gets the error status in its status file; the
 * process exits with -1 when a handler could not be started or its run failed.
 */
public class EPLauncher extends ExternalProcessCommon {

	public static void main(String[] argv) {
		try {
			// Any throwable, including an IOException from initialize, ends the JVM with -1 after
			// it is printed.
			System.exit(new EPLauncher().launch(argv));
		} catch (Throwable th) {
			System.err.println("Exception while attempting to launch the external process: " + th);
			th.printStackTrace();
			System.exit(-1);
		}
	}

	public int launch(String[] args) throws IOException {
		final String METHOD = "launch";
		List<Properties> subJobs = initialize(args);
		PDLogger tracer = getJobTraceLogger();
		int rc = 0;
		for (Properties props : subJobs) {
			String handlerName = props.getProperty("ep_handler");
			tracer.text(Level.INFO, this, METHOD, "Running sub-job " + props.getProperty("ep_subjobid") + " with " + handlerName);
			EPSubJobHdlr handler;
			try {
				// The handler class must have a public no-argument constructor and extend
				// EPSubJobHdlr.
				handler = (EPSubJobHdlr) Class.forName(handlerName).getDeclaredConstructor().newInstance();
				handler.init(this, tracer, props);
			} catch (Exception e) {
				tracer.exception(Level.ERROR, this, METHOD, e, "Cannot start handler " + handlerName);
				// Only a handler that never started has its status written here. An IOException
				// from this write ends launch itself.
				updateJobStatus(props.getProperty("ep_statusfile"), EPStatus.PROGRESS_ERROR, -1);
				rc = -1;
				// cleanup is not called for a handler whose init failed.
				continue;
			}
			try {
				// A failing run sets rc to -1 but does not stop the later sub-jobs.
				handler.run();
			} catch (Exception e) {
				tracer.exception(Level.ERROR, this, METHOD, e);
				rc = -1;
			} finally {
				handler.cleanup();
			}
		}
		// The result is 0 only when every handler started and ran without throwing.
		return rc;
	}
}
