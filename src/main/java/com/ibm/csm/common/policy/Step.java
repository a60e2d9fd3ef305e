/*
 * A named step whose public actions list is run in list order.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A step of an operation: its actions in order.
 */
public class Step implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw and public, so any object may be added, and the list order is the run order.
	 */
	public List actions = new ArrayList();

	private final String name;

	public Step(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
