/*
 * Connects to a remote system and runs commands over it, reporting each run as an ExecResult.
 */
package com.ibm.tpc.sra.client;

/**
 * A connection to a remote computer or device that runs commands on it.
 */
public interface CommInterface
{
	/** @return 0 when connected, otherwise a negative reason code */
	int connect();

	boolean disconnect();

	/** Runs cmd with parms; with no parms, cmd is the whole command line. */
	ExecResult exec(String cmd, String parms) throws Exception;
}
