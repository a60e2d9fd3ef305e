/*
 * Handlers for SchryptionCreateException or SchryptionException catch this too.
 */
package com.ibm.schryption;

/**
 * A key that a Schryption cannot be created from, such as one of the wrong length.
 */
public class SchryptionKeyException extends SchryptionCreateException {

	public SchryptionKeyException(String message) {
		super(message);
	}
}
