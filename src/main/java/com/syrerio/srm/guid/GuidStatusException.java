/*
 * A checked exception carrying a message and, for I/O failures, the exception that caused it.
 */
package com.syrerio.srm.guid;

/**
 * Thrown when the local GUID store cannot be opened, written or read.
 */
public class GuidStatusException extends Exception {

	public GuidStatusException(String message) {
		super(message);
	}

	public GuidStatusException(String message, Throwable cause) {
		super(message, cause);
	}
}
