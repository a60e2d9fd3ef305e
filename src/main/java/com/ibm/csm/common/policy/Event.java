/*
 * Links a named trigger to the operation and step it runs. The factory methods leave the name null
 * for the owning state to fill in. changeStateTo returns the SessionStateChangeEvent subtype typed
 * as Event.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;

/**
 * An event a state reacts to by running an operation from a step.
 */
public class Event implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Package-private and not final, so code in this package can assign it after construction;
	 * runOp and changeStateTo leave it null.
	 */
	String name;

	private final String operation;

	private final String step;

	public Event(String name, String operation, String step) {
		this.name = name;
		this.operation = operation;
		this.step = step;
	}

	/** An event, named when a state adds it (State.onEvent), that runs operation from step. */
	public static Event runOp(String operation, String step) {
		return new Event(null, operation, step);
	}

	/** An event, named when a state adds it (State.onEvent), that moves the session to state. */
	public static Event changeStateTo(String state) {
		// The state name goes to the subclass constructor; what getOperation and getStep then
		// return depends on that class.
		return new SessionStateChangeEvent(null, state);
	}

	public String getName() {
		return name;
	}

	public String getOperation() {
		return operation;
	}

	public String getStep() {
		return step;
	}
}
