/*
 * Base of the key failures, so catching it covers SchryptionKeyException too.
 */
package com.ibm.schryption;

/**
 * A failure to create a Schryption from its key.
 */
public class SchryptionCreateException extends SchryptionException {

	public SchryptionCreateException(String message) {
		super(message);
	}
}
