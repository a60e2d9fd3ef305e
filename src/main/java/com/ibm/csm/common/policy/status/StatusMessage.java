/*
 * Abstract base that holds only the sequence name. Subclasses add no state, so the kind of message
 * is told by its class.
 */
package com.ibm.csm.common.policy.status;

import java.io.Serializable;

/**
 * A status message a session shows about one of its sequences.
 */
public abstract class StatusMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String sequence;

	protected StatusMessage(String sequence) {
		this.sequence = sequence;
	}

	public String getSequence() {
		return sequence;
	}
}
