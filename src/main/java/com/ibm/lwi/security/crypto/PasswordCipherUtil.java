package com.ibm.lwi.security.crypto;

import com.ibm.lwi.security.crypto.exceptions.InvalidPasswordCipherException;
import com.ibm.lwi.security.crypto.exceptions.UnsupportedCryptoAlgorithmException;

import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
* Utility class to protect and access passwords in WebSphere security configuration.
*/
public class PasswordCipherUtil {
    public static final String _sccs_id = "@(#)69        1.2.1.4  src/lwi/security/com.ibm.lwi.security.crypto/src/com/ibm/lwi/security/crypto/PasswordCipherUtil.java, lwi_security, 53lwi811, 1123A_53lwi811 6/3/11 08:08:25";

	private static final String CLASSNAME = PasswordCipherUtil.class.getName();
	private static final String E_UNSUPPORTED_CRYPTO_ALGORITHM = "ALR1250E_UNSUPPORTED_CRYPTO_ALGORITHM";
	private static final String E_INVALID_PASSWORD_CIPHER = "ALR1251E_INVALID_PASSWORD_CIPHER";

	private static final String[] DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS = { "xor", "aes_sha2", "aes", "", "custom" };

	// NOTE: The corresponding order for the above array is required for the index of getCryptoAlgorithmIndex
	private static final int XOR_INDEX = 0;
	private static final int AES_SHA2_INDEX = 1;
	private static final int AES_INDEX = 2;
	private static final int WC_INDEX = 3;
	private static final int CUSTOM_INDEX = 4;

	private static final String DEFAULT_ALGORITHM_PROPERTY = "com.ibm.lwi.security.crypto.DefaultAlgorithm";
	private static String DEFAULT_ALGORITHM = DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS[AES_INDEX];

	private static final String CUSTOM_CRYPTO_ENABLE_PROPERTY = "com.ibm.lwi.security.crypto.customPasswordEncryptionEnabled";
	private static final String CUSTOM_CRYPTO_CLASS_PROPERTY = "com.ibm.lwi.security.crypto.customPasswordEncryptionClass";
	private static final String DEFAULT_CUSTOM_CRYPTO_CLASS = "com.ibm.lwi.security.crypto.CustomPasswordEncryptionImpl";
	private static CustomPasswordEncryption customPasswordEncryptionClass;
	private static boolean custom_crypto_enabled;


	static 
	{
		initializeDefaultAlgorithm();
		custom_crypto_enabled = false;
		initializeCustomPasswordEncryption();
	}

	// Helper byte array initial values for aes
	private static final byte XOR_MASK = (byte)'_';
	private static final byte[] initVector = new byte[] { 0x4d, 0x1f, 0x62, 0x35, 0x0b, 0x7e, 0x29, 0x58, 0x13, 0x6a, 0x44, 0x07, 0x3c, 0x71, 0x26, 0x5b };
	private static final byte[] DEFAULT_ALIAS = new byte[] { 0x73, 0x74, 0x6f, 0x72, 0x61, 0x67, 0x65, 0x2d, 0x73, 0x75, 0x69, 0x74, 0x65 };
	private static final byte[] wcKey = new byte[] { 0x2a, 0x51, 0x17, 0x6c, 0x33, 0x48, 0x05, 0x79 };

	private static final String WC_XOR_TAG = "[xor] ";
	private static final String WC_STRING_ENCODING = "8859_1";

	/**
	 * Returns an array of supported crypto algorithms.
	 *
	 * @return String[]
	 */
	public static String[] getSupportedCryptoAlgorithms() {
		return DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS;
	}

	/**
	 * Returns the default crypto algorithm.
	 *
	 * @return String
	 */
	public static String getDefaultCryptoAlgorithm() {
		return DEFAULT_ALGORITHM;
	}

	/**
	* Decipher passwords and 'custom' passwords.
	*/
	public static byte[] decipher(EncryptedInfo info, String cryptoAlgorithm) throws InvalidPasswordCipherException, UnsupportedCryptoAlgorithmException 
	{
		final String methodName = "decipher";
		Log.logger.entering(CLASSNAME, methodName);

		byte[] decryptedBytes = null;
		int algorithmIndex = getCryptoAlgorithmIndex(cryptoAlgorithm);

		if (algorithmIndex == XOR_INDEX) 
		{
			decryptedBytes = xor(info.getBytes());
		}
		else if (algorithmIndex == AES_INDEX || algorithmIndex == AES_SHA2_INDEX) 
		{
			boolean useSHA2 = algorithmIndex == AES_SHA2_INDEX;
			byte[] key = info.getKey();
			byte[] keyBytes = null;
			/*
			* Get AES key from the parameters passed.  If not set, use the default.
			*/
			try 
			{
				if (key == null || key.length == 0) 
				{
					// Use the default
					keyBytes = aesConvertKey(DEFAULT_ALIAS, useSHA2);
				} 
				else 
				{
					if (cryptoAlgorithm.equalsIgnoreCase(DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS[AES_INDEX]) || cryptoAlgorithm.equalsIgnoreCase(DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS[AES_SHA2_INDEX])) 
					{
						// If we are using 'aes' or aes_sha2' the algorithm we'll just use the key
						// NOTE: this does allow a key to be passed in without using 'aes' or 'aes_sha2'
						// but who would do that?
						keyBytes = aesConvertKey(key, useSHA2);
					} 
					else 
					{
						// Otherwise, decode the key before using it
						keyBytes = aesConvertKey(aesDecrypt(key, aesConvertKey(DEFAULT_ALIAS, useSHA2)), useSHA2);
					}
				}

				decryptedBytes = aesDecrypt(info.getBytes(), keyBytes);
			} 
			catch (Exception x) 
			{
				Log.logger.throwing(CLASSNAME, methodName, x);
			}
		}
		else if (algorithmIndex == CUSTOM_INDEX && customPasswordEncryptionClass != null)
		{
			decryptedBytes = customPasswordEncryptionClass.decrypt(info);
		}
		else 
		{
			Log.logger.logp(Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_UNSUPPORTED_CRYPTO_ALGORITHM));
			UnsupportedCryptoAlgorithmException e = new UnsupportedCryptoAlgorithmException();
			Log.logger.throwing(CLASSNAME, methodName, e);
			throw e;
		}
		if (decryptedBytes == null) 
		{
			Log.logger.logp(Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_INVALID_PASSWORD_CIPHER));
			InvalidPasswordCipherException e = new InvalidPasswordCipherException();
			Log.logger.throwing(CLASSNAME, methodName, e);
			throw e;
		}

		Log.logger.exiting(CLASSNAME, methodName);
		return decryptedBytes;
	}


	/**
	* Encrypt passwords and 'custom' passwords.
	*/
	public static EncryptedInfo encipher(EncryptedInfo info, String cryptoAlgorithm) throws InvalidPasswordCipherException, UnsupportedCryptoAlgorithmException 
	{
		final String methodName = "encipherInternal";
		Log.logger.entering(CLASSNAME, methodName);

		EncryptedInfo res = null;
		int algorithmIndex = getCryptoAlgorithmIndex(cryptoAlgorithm);

		if (algorithmIndex == XOR_INDEX) 
		{
			byte[] encryptedBytes = xor(info.getBytes());
			if (encryptedBytes != null) 
			{
				res = new EncryptedInfo(encryptedBytes);
			}
		} 
		else if (algorithmIndex == AES_INDEX || algorithmIndex == AES_SHA2_INDEX) 
		{
			boolean useSHA2 = algorithmIndex == AES_SHA2_INDEX;
			byte[] key = info.getKey();
			if (key == null || key.length == 0) 
			{
				// If there are no keys passed in, we'll go with default
				key = DEFAULT_ALIAS;
			}
			try 
			{
				byte[] keyBytes = aesConvertKey(key, useSHA2);
				byte[] encryptedBytes = aesEncrypt(info.getBytes(), keyBytes);
				if (encryptedBytes != null) 
				{
					keyBytes = aesEncrypt(key, aesConvertKey(DEFAULT_ALIAS, useSHA2));
					res = new EncryptedInfo(encryptedBytes, keyBytes);
				}
			} 
			catch (Exception x) 
			{
				Log.logger.throwing(CLASSNAME, methodName, x);
			}
		}
		else if (algorithmIndex == CUSTOM_INDEX && customPasswordEncryptionClass != null)
		{
			res = customPasswordEncryptionClass.encrypt(info);
		}
		else 
		{
			Log.logger.logp(Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_UNSUPPORTED_CRYPTO_ALGORITHM));
			UnsupportedCryptoAlgorithmException e = new UnsupportedCryptoAlgorithmException();
			Log.logger.throwing(CLASSNAME, methodName, e);
			throw e;
		}
		if (res == null) 
		{
			Log.logger.logp(Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_INVALID_PASSWORD_CIPHER));
			InvalidPasswordCipherException e = new InvalidPasswordCipherException();
			Log.logger.throwing(CLASSNAME, methodName, e);
			throw e;
		}

		Log.logger.exiting(CLASSNAME, methodName);
		return res;
	}


	public static int getCryptoAlgorithmIndex(String cryptoAlgorithm) 
	{
		if (cryptoAlgorithm == null) 
		{
			return -1;
		}

		int index = -1;
		// First supported algorithm that the value starts with wins; the empty one matches only an empty value
		for (int nInd = 0, nLim = DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS.length; nInd < nLim; nInd ++) 
		{
			if(cryptoAlgorithm.startsWith(DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS[nInd]) && (DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS[nInd].length() > 0 || cryptoAlgorithm.length() == 0)) 
			{
				index = nInd;
				break;
			}
		}
		return index;
	}


	private static byte[] xor(byte[] bytes) 
	{
		final String methodName = "xor";
		Log.logger.entering(CLASSNAME, methodName);

		byte[] xor_bytes = null;
		if (bytes != null) 
		{
			xor_bytes = new byte[bytes.length];
			for (int i = 0; i < bytes.length; i++) 
			{
				xor_bytes[i] = (byte) (XOR_MASK ^ bytes[i]);
			}
		}

		Log.logger.exiting(CLASSNAME, methodName);
		return xor_bytes;
	}


	private static byte[] aesConvertKey(byte[] bytes, boolean useSHA2) throws NoSuchAlgorithmException 
	{
		String algorithm = (useSHA2 ? "SHA-256" : "MD5");
		MessageDigest md = MessageDigest.getInstance(algorithm);
		md.update(bytes);
		return md.digest();
	}


	private static byte[] aesDecrypt(byte[] encryptedBytes, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalStateException, IllegalBlockSizeException 
	{
		return aesHandle(Cipher.DECRYPT_MODE, encryptedBytes, key);
	}


	private static byte[] aesEncrypt(byte[] plainBytes, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalStateException, IllegalBlockSizeException 
	{
		return aesHandle(Cipher.ENCRYPT_MODE, plainBytes, key);
	}


	private static byte[] aesHandle(int mode, byte[] inputBytes, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalStateException, IllegalBlockSizeException 
	{
		IvParameterSpec ivSpec = null;
		SecretKey secretKey = null;

		if (key.length == 16) 
		{
			// 128-bit: the whole key is the secret, with the fixed init vector as iv
			ivSpec = new IvParameterSpec(initVector);
			secretKey = new SecretKeySpec(key, "AES");
		} 
		else if (key.length == 32) 
		{
			// 256-bit: first half is the iv, second half is the secret
			ivSpec = new IvParameterSpec(key, 0, 16);
			secretKey = new SecretKeySpec(key, 16, 16, "AES");
		} 
		else 
		{
			throw new InvalidKeyException("Unsupported keysize");
		}

		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(mode, secretKey, ivSpec);

		return aes.doFinal(inputBytes);
	}


	private static void initializeCustomPasswordEncryption()
	{
		// The custom encryption routines are applied only if 
		// necessary system properties are set. By default 
		// custom encryption is disabled
		String custom_crypto_enabled_string = System.getProperty(CUSTOM_CRYPTO_ENABLE_PROPERTY);
		custom_crypto_enabled = (custom_crypto_enabled_string != null ? Boolean.valueOf(custom_crypto_enabled_string) : false);

		if(!custom_crypto_enabled)
		{
			customPasswordEncryptionClass =  null;
			return;
		}

		// Create an object of the custom encryption implementation class
		String custom_crypto_class = System.getProperty(CUSTOM_CRYPTO_CLASS_PROPERTY, DEFAULT_CUSTOM_CRYPTO_CLASS);
		Log.logger.logp(Level.INFO, CLASSNAME, "initializeCustomPasswordEncryption", CUSTOM_CRYPTO_CLASS_PROPERTY + " = " + custom_crypto_class);

		// If a class is specified, try to load it
		if(custom_crypto_class != null)
		{
			try
			{
				Class<?> clazz = Class.forName(custom_crypto_class);
				customPasswordEncryptionClass = (CustomPasswordEncryption)clazz.newInstance();

				Log.logger.logp(Level.INFO, CLASSNAME, "initializeCustomPasswordEncryption", "Successfully loaded the custom encryption class: " + custom_crypto_class);
			}
			catch(Exception e)
			{        
				// Ignore any exception; custom encryption stays unavailable
				Log.logger.logp(Level.INFO, CLASSNAME, "initializeCustomPasswordEncryption", "Could not load the custom encryption class: " + custom_crypto_class);
			}
		}   
	}


	private static void initializeDefaultAlgorithm() 
	{
		String defaultAlgorithm = System.getProperty(DEFAULT_ALGORITHM_PROPERTY);
		if (defaultAlgorithm != null && isValidCryptoAlgorithm(defaultAlgorithm, true)) 
		{
			DEFAULT_ALGORITHM = defaultAlgorithm;
		}
		else if (defaultAlgorithm != null) 
		{
			Log.logger.logp(Level.INFO, CLASSNAME, "initializeDefaultAlgorithm", "Unsupported default crypto algorithm specified: " + defaultAlgorithm + ". The system default algorithm will be used: " + DEFAULT_ALGORITHM);
		}
	}


	/**
	 * Validate the supplied cipher algorithm.
	 *
	 * @param cryptoAlgorithm The cipher algorithm to validate
	 * @param exactMatch If true, then do not allow things like "[xor] xxxx"
	 *
	 * @return boolean
	 */
	public static boolean isValidCryptoAlgorithm(final String cryptoAlgorithm, final boolean exactMatch) {
		final String methodName = "isValidCryptoAlgorithm";
		Log.logger.entering(CLASSNAME, methodName, "cryptoAlgorithm: ***********");

		boolean isValid = false;
		
		if (cryptoAlgorithm != null) {
			String tmp = cryptoAlgorithm.trim();

			for (int i = 0; i < DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS.length; i++) {
				if (exactMatch) {
					// check for exact match
					if (tmp.equalsIgnoreCase(DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS[i])) {
						isValid = true;
						break;
					}
				} else {
					// just check if tmp starts with algorithm from supported list
					if (tmp.startsWith(DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS[i])) {
						isValid = true;
						break;
					}
				}
			}
		}

		Log.logger.exiting(CLASSNAME, methodName, "isValid: " + isValid);

		return isValid;
	}

	/**
	 * Returns the crypto algorithm used in wcEncrypt and wcDecrypt.
	 *
	 * @return String
	 */
	public static String getWcCryptoAlgorithm() {
		return DEFAULT_SUPPORTED_CRYPTO_ALGORITHMS[WC_INDEX];
	}

	/**
	 * Check if the crypto algorithm would be handled by wcDecrypt.
	 *
	 * @param cryptoAlgorithm Possible crypto algorithm to be handled by wcDecrypt
	 * @param exactMatch if true, then do not allow things like "[xor] xxxx"
	 *
	 * @return boolean Set to true if the algorithm would be handled by wcDecrypt
	 */
	public static boolean isWcCryptoAlgorithm(final String cryptoAlgorithm, final boolean exactMatch) {
		final String methodName = "isWcCryptoAlgorithm";
		Log.logger.entering(CLASSNAME, methodName, "cryptoAlgorithm: ***********");

		boolean isValid = false;
		
		if (cryptoAlgorithm != null) {
			String algo = cryptoAlgorithm.trim();

			if (exactMatch) {
				// check for exact match
				isValid = algo.equalsIgnoreCase(getWcCryptoAlgorithm());
			} else {
				// just check if algorithm starts with algorithm tag 
				isValid = algo.startsWith(WC_XOR_TAG);
			}
		}

		Log.logger.exiting(CLASSNAME, methodName, "isValid: " + isValid);

		return isValid;
	}


	/**
	 * Encrypt the supplied password using WebSphere xor algorithm.
	 *
	 * @param password The password to encrypt
	 *
	 * @return String WebSphere xor encrypted password
	 *
	 * @throws InvalidPasswordCipherException If encryption runs into an issue
	 */
	public static String wcEncrypt(final String password) throws InvalidPasswordCipherException {
		final String methodName = "wcEncrypt";
		Log.logger.entering(CLASSNAME, methodName);
		String encryptedValue = null;

		try {
			// convert to binary form so we can encode routine to mirror the decode routine
			byte[] bytes = password.getBytes(WC_STRING_ENCODING);

			// note...the algorithm probably expects ASCII or perhaps UTF-8 string...won't work for string bigger than 127?
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) ((bytes[i] ^ wcKey[i % wcKey.length]) & 0xff);
			}

			// get encoder tool
			Class<?> clazz = Thread.currentThread().getContextClassLoader().loadClass("org.bouncycastle.util.encoders.Base64");
			Method method = clazz.getMethod("encode", new Class[]{byte[].class});
			byte[] res = (byte[]) method.invoke(null, new Object[]{bytes});

			// convert back to string so we can include the '[xor]' tag for future decodes
			encryptedValue = WC_XOR_TAG + new String(res, WC_STRING_ENCODING);
		} catch (Exception x) {
			Log.logger.logp(Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_INVALID_PASSWORD_CIPHER) +
					' ' + x.getClass().getName() + ": " + x.getLocalizedMessage());
			InvalidPasswordCipherException e = new InvalidPasswordCipherException();
			Log.logger.throwing(CLASSNAME, methodName, e);
			throw e;
		}

		Log.logger.exiting(CLASSNAME, methodName);

		return encryptedValue;
	}


	/**
	 * Decrypt the supplied WebSphere xor encrypted password.
	 *
	 * @param ePassword A WebSphere xor encrypted password
	 *
	 * @return String A decrypted password
	 *
	 * @throws InvalidPasswordCipherException If decryption runs in some issue
	 */
	public static String wcDecrypt(final String ePassword) throws InvalidPasswordCipherException {
		final String methodName = "wcDecrypt";
		Log.logger.entering(CLASSNAME, methodName);
		String decryptedValue = null;

		try {
			// get decoder tool (to drop supplied tag before decode)
			Class<?> clazz = Thread.currentThread().getContextClassLoader().loadClass("org.bouncycastle.util.encoders.Base64");
			Method method = clazz.getMethod("decode", new Class[]{String.class});
			byte[] bytes = (byte[])method.invoke(null, new Object[]{ePassword.substring(WC_XOR_TAG.length())});

			// note...the encoding probably uses ASCII or perhaps UTF-8 string...won't work for something bigger than 127?
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) ((bytes[i] ^ wcKey[i % wcKey.length]) & 0xff);
			}

			decryptedValue = new String(bytes, WC_STRING_ENCODING);
		} catch (Exception x) {
			Log.logger.logp(Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_INVALID_PASSWORD_CIPHER) +
					' ' + x.getClass().getName() + ": " + x.getLocalizedMessage());
			InvalidPasswordCipherException e = new InvalidPasswordCipherException();
			Log.logger.throwing(CLASSNAME, methodName, e);
			throw e;
		}

		Log.logger.exiting(CLASSNAME, methodName);

		return decryptedValue;
	}
}
