/*
 * Message-only subclass, so one catch of SchryptionException covers it.
 */
package com.ibm.schryption;

/**
 * A byte that is not in the map it is looked up in.
 */
public class SchryptNotFoundException extends SchryptionException {

	public SchryptNotFoundException(String message) {
		super(message);
	}
}
