package com.ibm.csm.common.policy.flags;

import java.io.Serializable;

/**
 * One option that a hardware command is issued with.
 */
public class CmdFlagOption implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	protected CmdFlagOption(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}
}
