/*
 * Constant-style option with one instance, FAIL_IF_TGT_ONLINE_NOT_SET; the private constructor
 * blocks new values and toString returns the stored string.
 */
package com.ibm.csm.common.options;

import java.io.Serializable;

/**
 * Whether starting a Metro Mirror fails when a target volume is online.
 */
public class MMFailIfTgtOnlineOption implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final MMFailIfTgtOnlineOption FAIL_IF_TGT_ONLINE_NOT_SET = new MMFailIfTgtOnlineOption("FAIL_IF_TGT_ONLINE_NOT_SET");

	private final String value;

	private MMFailIfTgtOnlineOption(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
