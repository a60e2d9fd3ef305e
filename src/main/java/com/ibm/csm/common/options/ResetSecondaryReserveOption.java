/*
 * Constant-style option whose single instance is DISABLED; the private constructor keeps other
 * classes from adding values, and toString returns the stored string.
 */
package com.ibm.csm.common.options;

import java.io.Serializable;

/**
 * Whether the reserve on secondary volumes is reset when a session starts.
 */
public class ResetSecondaryReserveOption implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final ResetSecondaryReserveOption DISABLED = new ResetSecondaryReserveOption("DISABLED");

	private final String value;

	private ResetSecondaryReserveOption(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
