/*
 * Builds on Event and passes null for its other two arguments, adding the target state name and a
 * boolean that isError returns.
 */
package com.ibm.csm.common.policy;

/**
 * An event that moves the session to another state without running an operation, with a flag
 * the server reads with the change.
 */
public class SessionStateChangeEvent extends Event {

	private static final long serialVersionUID = 1L;

	private final String state;

	private final boolean flag;

	public SessionStateChangeEvent(String name, String state) {
		// Delegates with the flag false, so isError is true only when the three-argument form was
		// given true.
		this(name, state, false);
	}

	public SessionStateChangeEvent(String name, String state, boolean flag) {
		super(name, null, null);
		this.state = state;
		this.flag = flag;
	}

	public String getState() {
		return state;
	}

	public boolean isError() {
		return flag;
	}
}
