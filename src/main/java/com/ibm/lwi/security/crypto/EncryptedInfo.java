package com.ibm.lwi.security.crypto;

/*
 * Class containing encrypted info and optionally some additional info, like AES encryption key
 * This object is passed during encryption and decryption operations
 */
public class EncryptedInfo 
{
    public static final String _sccs_id = "@(#)60        1.3  src/lwi/security/com.ibm.lwi.security.crypto/src/com/ibm/lwi/security/crypto/EncryptedInfo.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:08:23" ;

    private byte[] bytes;
    private byte[] key;

    public EncryptedInfo(byte[] bytes) 
    {
        this(bytes, null);
    }

    /*
     * AES bytes and it's encryption key 
     */
    public EncryptedInfo(byte[] bytes, byte[] key) 
    {
        this.bytes = bytes;
        this.key = key;
    }

    public byte[] getBytes() 
    {
        return bytes;
    }

    public byte[] getKey() 
    {
        return key;
    }
}
