/*
 * Checked exception for a requested crypto algorithm that is invalid or unsupported; as a CORBA
 * user exception it must be caught or declared.
 */
package com.ibm.lwi.security.crypto.exceptions;

/**
 * Thrown when specified algorithm is invalid or not supported.
 */
public class UnsupportedCryptoAlgorithmException extends org.omg.CORBA.UserException  {
    public static final String _sccs_id = "@(#)64        1.2  src/lwi/security/com.ibm.lwi.security.crypto/src/com/ibm/lwi/security/crypto/exceptions/UnsupportedCryptoAlgorithmException.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:08:29";
	/**
	 * Must stay unchanged for existing serialized forms to load.
	 */
	private static final long serialVersionUID = -1038233301900299114L;

}
