/*
 * Checked exception for failed password decoding; it declares no constructors, so only the
 * implicit no-argument one exists.
 */
package com.ibm.lwi.security.crypto.exceptions;

/**
 * Thrown when password decoding fails
 */
public class InvalidPasswordDecodingException extends org.omg.CORBA.UserException {
    public static final String _sccs_id = "@(#)62        1.2  src/lwi/security/com.ibm.lwi.security.crypto/src/com/ibm/lwi/security/crypto/exceptions/InvalidPasswordDecodingException.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:08:28";
	/**
	 * Changing this value breaks deserializing instances stored earlier.
	 */
	private static final long serialVersionUID = -5159453445791067208L;

}
