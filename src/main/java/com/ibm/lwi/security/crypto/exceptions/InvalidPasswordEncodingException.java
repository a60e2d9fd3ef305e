/*
 * Checked exception for failed password encoding, raised as a CORBA user exception that callers
 * must catch or declare.
 */
package com.ibm.lwi.security.crypto.exceptions;

/**
 * Thrown when password encoding fails
 */
public class InvalidPasswordEncodingException extends org.omg.CORBA.UserException {
    public static final String _sccs_id = "@(#)63        1.2  src/lwi/security/com.ibm.lwi.security.crypto/src/com/ibm/lwi/security/crypto/exceptions/InvalidPasswordEncodingException.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:08:28";
	/**
	 * An explicit value keeps serialization compatible across rebuilds of this class.
	 */
	private static final long serialVersionUID = 1868689009769673329L;

}
