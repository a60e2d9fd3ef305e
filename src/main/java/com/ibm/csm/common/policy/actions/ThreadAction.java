/*
 * Serializable pair of a sequence name and a class name, both fixed at construction. State keeps
 * these in its list of actions to restart at server startup.
 */
package com.ibm.csm.common.policy.actions;

import java.io.Serializable;

/**
 * Step action that runs a server class (named here) on a thread for one sequence, such as a
 * poller.
 */
public class ThreadAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String sequence;

	/**
	 * Stored as a plain string; nothing here loads or checks the class.
	 */
	private final String className;

	public ThreadAction(String sequence, String className) {
		this.sequence = sequence;
		this.className = className;
	}

	public String getSequence() {
		return sequence;
	}

	public String getClassName() {
		return className;
	}
}
