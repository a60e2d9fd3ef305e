/*
 * Message-only subclass of SchryptionException, caught by any handler for that base.
 */
package com.ibm.schryption;

/**
 * A map that is smaller than the positions looked up in it.
 */
public class MalformedArrayException extends SchryptionException {

	public MalformedArrayException(String message) {
		super(message);
	}
}
