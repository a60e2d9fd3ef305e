/*
 * Describes one hardware command for a sequence: the command name, the sequence name and its
 * CmdFlags are fixed at construction, and only the all-drivers switch can change afterwards.
 */
package com.ibm.csm.common.policy;

import com.ibm.csm.common.policy.flags.CmdFlags;

import java.io.Serializable;

/**
 * Step action that issues a hardware command ("start", "freeze", ...) on the pairs of a sequence.
 */
public class CommandAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String hwCommand;

	private final String sequence;

	private final CmdFlags flags;

	/**
	 * Not set by the constructor, so it stays false until setAllAffectedDrivers is called.
	 */
	private boolean allAffectedDrivers;

	public CommandAction(String hwCommand, String sequence, CmdFlags flags) {
		this.hwCommand = hwCommand;
		this.sequence = sequence;
		this.flags = flags;
	}

	public String getHwCommand() {
		return hwCommand;
	}

	public String getSequence() {
		return sequence;
	}

	public CmdFlags getFlags() {
		return flags;
	}

	/** @param all whether the command goes to every driver the sequence touches at once */
	public void setAllAffectedDrivers(boolean all) {
		this.allAffectedDrivers = all;
	}
}
