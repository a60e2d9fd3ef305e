/*
 * Holds the name of a session option, fixed at construction and read back through getOption; the
 * class itself does no checking.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;

/**
 * Step action that goes on with the step only when the named on/off session option is set.
 */
public class CheckBinarySessionOptionAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String option;

	public CheckBinarySessionOptionAction(String option) {
		this.option = option;
	}

	public String getOption() {
		return option;
	}
}
