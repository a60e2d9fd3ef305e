/*
 * Names an operation, keeps its steps in a public list whose order is their run order, and maps
 * each result string to the next state.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * An operation: its steps in order, and the state the session moves to for each result
 * ("success", "complete", ...).
 */
public class Operation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public raw list that callers append to directly; nothing here checks the element type.
	 */
	public List steps = new ArrayList();

	private final String name;

	private final Hashtable<String, String> stateTransitions = new Hashtable<String, String>();

	public Operation(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addStateTransition(String result, String state) {
		// Hashtable semantics: a second call with the same result replaces the earlier state, and
		// a null result or state throws NullPointerException.
		stateTransitions.put(result, state);
	}

	public Hashtable<String, String> getStateTransitions() {
		return stateTransitions;
	}
}
