/*
 * Holds the settings an external-process manager (`IExternalProcess`) reads for one batch
 * reporting run, and writes the stored `BRConfig` to the child process as a serialized Java
 * object. Callers fill the fields through the setters, and `storeConfigObject` must run before
 * `writeProcessInputFile`, because that method dereferences the stored config. `setWorkingDir`
 * should also come first, since its value is copied into the config just before serialization. The
 * status and results file name getters fall back to defaults when no name has been set.
 */
package com.syrerio.itsrm.BatchReporting;

import com.ibm.tpc.epm.api.EPStatus;
import com.ibm.tpc.epm.api.IExternalProcess;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.OutputStream;

public class BRExternalProcess implements IExternalProcess {
	
    /**
     * 12 hours in milliseconds: 12 * 60 * 60 * 1000 = 43,200,000, which fits in an int.
     */
    public static final int DEFAULT_BATCH_EPM_OVERALL_TIMEOUT	= 12 * 60 * 60 * 1000;
	
    private BRConfig configObj;
	private String pCredentials;
	private String pExecFilePath;
	private String pJobId;
	private String pLogMessagesFileName;
	private String pStatusFileName;
	private String pResultsFileName;
	private BRDataCollector parentInst;
	private int pOverallTimeout;
	private int pPriority;
	private int pProcessId;
	private String pWorkingDir;
	private String pProcessInputFileName;
	private String pSubJobId;
	private EPStatus pStatus;
	
	
	public BRExternalProcess(BRDataCollector parentInst) {
		this.parentInst = parentInst;

	}
	
	public void storeConfigObject(BRConfig cfg) {
		configObj = cfg;
	}

	public String getCredential() {
		return pCredentials;
		
	}

	public String getExecFilePath() {
		return pExecFilePath;
		
	}

	public void setExecFilePath(String path) {
		pExecFilePath = path;
	}

	public String getJobId() {
		return pJobId;
		
	}
	
	public void setJobId(String jobId) {
		pJobId = jobId;
		
	}
	
	public void setOverallTimeout(int overallTimeout) {
		pOverallTimeout = overallTimeout;
		
	}

	public String getLogMessagesFilename() {
		return pLogMessagesFileName;
		
	}
	
	public String getStatusFilename() {
		// A null or empty name falls back to the fixed default "status.txt".
		if ( (null == pStatusFileName) || (0 == pStatusFileName.length()) ) {
			return "status.txt";
		}
		
		return pStatusFileName;
	
	}

	public String getResultsFilename() {
		if ( (null == pResultsFileName) || (0 == pResultsFileName.length()) ) {
			// The fallback is built from the sub job id, e.g. sub job id "J1" gives
			// "J1_results.txt"; `pResultsFileName` has no setter in this class, so this branch is
			// the one normally taken.
			return getSubJobId() + "_results.txt";
		}
		
		return pResultsFileName;
		
	}

	public int getOverallTimeout() {
		return pOverallTimeout;
		
	}

	public int getPriority() {
		return pPriority;
		
	}

	public void setPPriority( int priority ) {
		pPriority = priority;
		
	}
	
	public int getProcessId() {
		return pProcessId;
		
	}

	public String getProcessInputFilename() {
		return pProcessInputFileName;
		
	}
	
	public void setProcessInputFilename( String fileName ) {
		pProcessInputFileName = fileName;
		
	}
	
	public String getSubJobId() {
		return pSubJobId;
		
	}

	public String getWorkingDir() {
		return pWorkingDir;
		
	}

	/**
	 * Completion needs no handling here; the method deliberately does nothing.
	 */
	public void notifyProcessComplete() {
		
	}

	/**
	 * Always reports success without doing any further work.
	 */
	public boolean performAdditionalOperations() throws Exception {
		return true;
		
	}

	public void setProcessId(int procId) {
		pProcessId = procId;
		
	}
	
	public void setStatus( EPStatus pStatus ) {
		this.pStatus = pStatus;
		
	}

	public void setWorkingDir(String pWorkingDirectory) {
		pWorkingDir = pWorkingDirectory;
		
	}

	/**
	 * Reads the same field as `getSubJobId`.
	 */
	public String getPSubJobId() {
		return pSubJobId;
		
	}
	
	public void setPSubJobId( String subJobId ) {
		pSubJobId = subJobId;
		
	}
	
	/**
	 * Serializes the stored config to the given stream, after stamping it with the current working
	 * directory so the child process receives it. Failures are logged rather than rethrown, so the
	 * caller sees a normal return either way. Closing the `ObjectOutputStream` also closes
	 * `pOutStream`.
	 */
	public void writeProcessInputFile(OutputStream pOutStream) throws IOException {
		if (TraceLogger.enableTrace) {
			TraceLogger.entry(BRExternalProcess.class.getName(), "writeProcessInputFile", "pOutStream");
		}

		ObjectOutputStream objectStream = new ObjectOutputStream(pOutStream);
		configObj.setEPMworkingDir(pWorkingDir);
		// The full path is used only to name the file in error messages.
		String name = pWorkingDir + File.separator + pProcessInputFileName;
		boolean written = false;
		try {
			objectStream.writeObject(configObj);
			written = true;
		} catch (ObjectStreamException e) {
			if (TraceLogger.enableTrace) {
				TraceLogger.exception(BRExternalProcess.class.getName(), "writeProcessInputFile", e);
			}
			MessageLog.logException("GEN0153E", e, name);
		} catch (IOException e) {
			if (TraceLogger.enableTrace) {
				TraceLogger.exception(BRExternalProcess.class.getName(), "writeProcessInputFile", e);
			}
			MessageLog.logException("GEN0152E", e, name);
		}

		if (objectStream != null) {
			try {
				objectStream.close();
			} catch (IOException e) {
				if (TraceLogger.enableTrace) {
					TraceLogger.exception(BRExternalProcess.class.getName(), "writeProcessInputFile", e);
				}
				// A close failure is reported only if the write itself succeeded, so one call logs
				// at most one error.
				if (written) {
					MessageLog.logException("GEN0152E", e, name);
					written = false;
				}
			}
		}

		if (TraceLogger.enableTrace) {
			TraceLogger.exit(BRExternalProcess.class.getName(), "writeProcessInputFile");
		}
	}

}
