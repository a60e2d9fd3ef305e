/*
 * Serializable wrapper around one StatusMessage, fixed at construction and kept by reference. It
 * is the counterpart of ClearStatusMessageAction.
 */
package com.ibm.csm.common.policy.status;

import java.io.Serializable;

/**
 * Step action that shows a status message on the session.
 */
public class SetStatusMessageAction implements Serializable {

	private static final long serialVersionUID = 1L;

	private final StatusMessage message;

	public SetStatusMessageAction(StatusMessage message) {
		this.message = message;
	}

	public StatusMessage getMessage() {
		return message;
	}
}
