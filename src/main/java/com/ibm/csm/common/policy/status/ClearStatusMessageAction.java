/*
 * Serializable wrapper around one StatusMessage, fixed at construction and kept by reference. It
 * is the counterpart of SetStatusMessageAction.
 */
package com.ibm.csm.common.policy.status;

import java.io.Serializable;

/**
 * Step action that takes a status message off the session.
 */
public class ClearStatusMessageAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final StatusMessage message;

	public ClearStatusMessageAction(StatusMessage message) {
		this.message = message;
	}

	public StatusMessage getMessage() {
		return message;
	}
}
