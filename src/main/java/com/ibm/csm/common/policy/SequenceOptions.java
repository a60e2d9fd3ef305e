/*
 * Holds its three values exactly as the constructor got them. The CmdFlags object is kept by
 * reference, so later setOptionParameter calls on it show through getCreateFlags.
 */
package com.ibm.csm.common.policy;

import com.ibm.csm.common.policy.flags.CmdFlags;

import java.io.Serializable;

/**
 * How a sequence's pairs are created: whether the copy is continuous, the command flags, and
 * the copy type ("MM", "GC", "FC", "GM").
 */
public class SequenceOptions implements Serializable {

	private static final long serialVersionUID = 1L;

	private final boolean continuous;

	private final CmdFlags createFlags;

	/**
	 * Kept as given; nothing here checks it against the listed codes.
	 */
	private final String copyType;

	public SequenceOptions(boolean continuous, CmdFlags createFlags, String copyType) {
		this.continuous = continuous;
		this.createFlags = createFlags;
		this.copyType = copyType;
	}

	public CmdFlags getCreateFlags() {
		return createFlags;
	}

	public String getCopyType() {
		return copyType;
	}
}
