package com.ibm.lwi.security.crypto;

import com.ibm.lwi.security.crypto.exceptions.InvalidPasswordCipherException;

/*
* Interface class to support encryption of keystore and truststore passwords
* User needs to create a class which implements this interface, along
* with appropriate encryption logic
*
* Any exception while encrypting/decrypting password should result in
* InvalidPasswordCipherException.
*/
public interface CustomPasswordEncryption 
{
    public static final String _sccs_id = "@(#)05        1.3  src/lwi/security/com.ibm.lwi.security.crypto/src/com/ibm/lwi/security/crypto/CustomPasswordEncryption.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:08:22" ;

    // Custom Encryption routine
    public EncryptedInfo encrypt(EncryptedInfo plain)
        throws InvalidPasswordCipherException;

    // Custom Decryption routine
    public byte[] decrypt(EncryptedInfo encrypted)
        throws InvalidPasswordCipherException;
}
