/*
 * Classifies a native agent's communication type and names the trace levels passed to an agent.
 */
package com.ibm.tpc.sra.client;

/**
 * Communication types of the native agents: comm type 1 is the agent's own daemon; any other
 * positive type is reached through the remote-access toolkit (RXAAdapter).
 */
public class SRAConstants
{
	/** The agent's -debug value for the debug levels 0 to 2 of an agent. */
	public static final String[] strTraceLevel = { "MIN", "MID", "MAX" };

	public static boolean isDaemonBasedNativeAgent(short commType) {
		return commType == 1;
	}

	/**
	 * Types 0 and below are neither daemon nor RXA based; for example, 2 or 5 is RXA based.
	 */
	public static boolean isRXABasedNativeAgent(short commType) {
		return commType > 1;
	}
}
