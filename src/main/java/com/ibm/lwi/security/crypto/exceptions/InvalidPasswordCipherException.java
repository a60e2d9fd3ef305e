/*
 * Checked exception for an invalid password cipher; because it extends the CORBA user exception,
 * callers must catch or declare it.
 */
package com.ibm.lwi.security.crypto.exceptions;

/**
 * Thrown when Invalid password cipher is found
 */
public class InvalidPasswordCipherException extends org.omg.CORBA.UserException {
	 public static final String _sccs_id = "@(#)61        1.2  src/lwi/security/com.ibm.lwi.security.crypto/src/com/ibm/lwi/security/crypto/exceptions/InvalidPasswordCipherException.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:08:27";
	/**
	 * Kept fixed so serialized instances stay readable after this class is recompiled.
	 */
	private static final long serialVersionUID = -4137060197629244051L;

}
