/*
 * Serializable command record: name, operation and start step are strings fixed at construction,
 * and the codes array is set once.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;

/**
 * A command a user may give in a state: the operation it runs, the step it starts at, and the
 * codes the server reads with it.
 */
public class UserCommand implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;

	private final String operation;

	private final String step;

	/**
	 * Varargs array kept by reference. A command built with no codes gets an empty array, and
	 * getCodes returns this same array.
	 */
	private final int[] codes;

	public UserCommand(String name, String operation, String step, int... codes) {
		this.name = name;
		this.operation = operation;
		this.step = step;
		this.codes = codes;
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

	public int[] getCodes() {
		return codes;
	}
}
