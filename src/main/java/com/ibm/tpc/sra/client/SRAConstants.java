package com.ibm.tpc.sra.client;

/**
 * Communication types of the native agents: comm type 1 is the agent's own daemon; any other
 * positive type is reached through the remote-access toolkit (RXAAdapter).
 */
public class SRAConstants
{
	public static boolean isDaemonBasedNativeAgent(short commType) {
		return commType == 1;
	}
}
