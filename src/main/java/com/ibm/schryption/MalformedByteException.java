/*
 * Schryptor also throws this for a negative byte or an empty key.
 */
package com.ibm.schryption;

/**
 * A byte outside the range 0..127 that the maps and the Schryptor work on.
 */
public class MalformedByteException extends SchryptionException {

	public MalformedByteException(String message) {
		super(message);
	}
}
