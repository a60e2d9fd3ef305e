/*
 * Adds no state: it passes the sequence name up, and only its class sets it apart.
 */
package com.ibm.csm.common.policy.status;

/**
 * The session waits for the pairs of the sequence to be prepared.
 */
public class WaitingForPreparedMessage extends StatusMessage {

	private static final long serialVersionUID = 1L;

	public WaitingForPreparedMessage(String sequence) {
		super(sequence);
	}
}
