package com.ibm.tpc.sra.client;

/**
 * Communication types of the native agents and the trace levels their programs take.
 * Comm type 1 is the agent's own daemon; any other positive type is reached through the
 * remote-access toolkit (RXAAdapter).
 */
public class SRAConstants
{
	/** The -debug argument of an agent program, by the agent's debug level (0 to 2). */
	public static final String[] strTraceLevel = { "MIN", "MID", "MAX" };

	public static boolean isDaemonBasedNativeAgent(short commType) {
		return commType == 1;
	}

	public static boolean isRXABasedNativeAgent(short commType) {
		return commType > 0 && !isDaemonBasedNativeAgent(commType);
	}
}
