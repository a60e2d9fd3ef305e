/*
 * Wraps the cause of a handler that failed in init.
 */
package com.ibm.tpc.ep.base;

/**
 * A sub-job handler could not be set up.
 */
public class EPHdlrInitException extends Exception {

	private static final long serialVersionUID = 1L;

	public EPHdlrInitException(String message, Throwable cause) {
		super(message, cause);
	}
}
