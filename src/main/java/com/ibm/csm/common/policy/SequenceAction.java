/*
 * Immutable pair of a sequence name and an int value, both set once by the constructor and read
 * back unchanged, with nulls kept as given.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;

/**
 * Step action that sets how a sequence takes part in the session; the value is read by the
 * server.
 */
public class SequenceAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String sequence;

	private final int value;

	public SequenceAction(String sequence, int value) {
		this.sequence = sequence;
		this.value = value;
	}

	public String getSequence() {
		return sequence;
	}

	public int getValue() {
		return value;
	}
}
