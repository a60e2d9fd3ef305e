/*
 * Filled after a remote run; the output fields start empty rather than null, and the exit code
 * starts at 0.
 */
package com.ibm.tpc.sra.client;

/**
 * The outcome of a command run on a remote computer: its exit code and its output.
 */
public class ExecResult
{
	public short sReturnValue;
	public StringBuffer strStdout = new StringBuffer();
	public StringBuffer strStderr = new StringBuffer();
	public byte[] byteStdout = new byte[0];
	public byte[] byteStderr = new byte[0];
}
