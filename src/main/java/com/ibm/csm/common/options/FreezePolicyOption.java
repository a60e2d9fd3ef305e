/*
 * Constant-style option whose only instance here is FREEZE_AND_GO_POLICY; toString gives its value
 * string, and other classes cannot construct new values.
 */
package com.ibm.csm.common.options;

import java.io.Serializable;

/**
 * What a suspend does with host I/O after the freeze.
 */
public class FreezePolicyOption implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final FreezePolicyOption FREEZE_AND_GO_POLICY = new FreezePolicyOption("FREEZE_AND_GO_POLICY");

	private final String value;

	private FreezePolicyOption(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
