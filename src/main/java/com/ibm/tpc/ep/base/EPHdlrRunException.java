/*
 * Signals that a sub-job handler's run failed, with a message, a cause or both.
 */
package com.ibm.tpc.ep.base;

/**
 * A sub-job handler failed while running.
 */
public class EPHdlrRunException extends Exception {

	private static final long serialVersionUID = 1L;

	public EPHdlrRunException(String message) {
		super(message);
	}

	public EPHdlrRunException(Throwable cause) {
		super(cause);
	}

	public EPHdlrRunException(String message, Throwable cause) {
		super(message, cause);
	}
}
