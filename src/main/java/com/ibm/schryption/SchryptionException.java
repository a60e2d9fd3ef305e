/*
 * Checked root of this package's exceptions, carrying only a message.
 */
package com.ibm.schryption;

/**
 * A failure to enschrypt or deschrypt a message.
 */
public class SchryptionException extends Exception {

	public SchryptionException(String message) {
		super(message);
	}
}
