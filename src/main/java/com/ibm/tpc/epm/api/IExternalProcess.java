/*
 * Describes a process that the manager launches. Its getters give the identifiers, the priority
 * and the file names that locate its input, status, results and log files. The setters record the
 * working folder, the process id and the status that the manager assigns. notifyProcessComplete
 * signals the end of the process.
 */
package com.ibm.tpc.epm.api;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An external process that the device server's process manager runs: it writes the process input
 * file into the working folder, starts the program at the exec path, and reads the status and
 * results files back when the process ends or its overall timeout passes.
 */
public interface IExternalProcess {

	String getCredential();

	String getExecFilePath();

	String getJobId();

	String getLogMessagesFilename();

	String getStatusFilename();

	String getResultsFilename();

	int getOverallTimeout();

	int getPriority();

	int getProcessId();

	String getProcessInputFilename();

	String getSubJobId();

	String getWorkingDir();

	void setWorkingDir(String workingDir);

	void setProcessId(int procId);

	void setStatus(EPStatus status);

	void writeProcessInputFile(OutputStream out) throws IOException;

	boolean performAdditionalOperations() throws Exception;

	void notifyProcessComplete();
}
