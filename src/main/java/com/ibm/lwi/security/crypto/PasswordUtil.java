/*
 * Converts passwords to and from a tagged text form, "{algorithm}payload" or
 * "{algorithm:key}payload". The payload and key are base64 strings. encode checks the algorithm
 * and the input, then passes the UTF8 bytes and an optional keyword to
 * PasswordCipherUtil.encipher. It base64-encodes the returned cipher bytes and key and puts the
 * tag in front. decode reads the tag, strips it, decodes the payload and the key (or uses the
 * caller's keyword as raw bytes), then calls PasswordCipherUtil.decipher. Strings that
 * PasswordCipherUtil recognises as its wc form skip all of this and go through wcEncrypt or
 * wcDecrypt. passwordEncode and passwordDecode wrap encode and decode and turn every exception
 * into a null result; the only shared state is the constant tables, including a base64 decode
 * table filled once at class load.
 */
package com.ibm.lwi.security.crypto;

import com.ibm.lwi.security.crypto.exceptions.InvalidPasswordCipherException;
import com.ibm.lwi.security.crypto.exceptions.InvalidPasswordDecodingException;
import com.ibm.lwi.security.crypto.exceptions.InvalidPasswordEncodingException;
import com.ibm.lwi.security.crypto.exceptions.UnsupportedCryptoAlgorithmException;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * Utility class for encoding and decoding passwords.
 * </p>
 * 
 * 
 * @ibm-api
 */
public class PasswordUtil {

	/**
	 * <code>_sccs_id</code> includes SCCS ID of the file. 
	 */	
	public static final String _sccs_id = "@(#)70 1.2.1.5 src/lwi/security/com.ibm.lwi.security.crypto/src/com/ibm/lwi/security/crypto/PasswordUtil.java, lwi_security, 53lwi811, 1134A_53lwi811 8/25/11 07:27:39";

    /**
     * Cached class name for trace.
     */
    private static final String CLASSNAME = PasswordUtil.class.getName();
    
    /**
     * Cached finer level for trace.
     */
    private static final java.util.logging.Level FINER_LEVEL = java.util.logging.Level.FINER;

    /**
     * Error Messages
     */
    private static final String
      E_UNSUPPORTED_CRYPTO_ALGORITHM = "ALR1250E_UNSUPPORTED_CRYPTO_ALGORITHM",
      E_UNSUPPORTED_ENCODING_EXCEPTION = "ALR1252E_UNSUPPORTED_ENCODING_EXCEPTION",
      E_INVALID_PASS_CIPHER_EXCEPTION = "ALR1253E_INVALID_PASS_CIPHER_EXCEPTION",
      E_UNSUPPORTED_CRYPTO_ALGORITM_EXCEPTION = "ALR1254E_UNSUPPORTED_CRYPTO_ALGORITHM_EXCEPTION",
      E_BASE_64_DECODING_FAILED = "ALR1255E_BASE_64_DECODING_FAILED",
      E_BASE_64_ENCODING_FAILED = "ALR1256E_BASE_64_ENCODING_FAILED",
      E_NULL_PASSWORD = "ALR1257E_NULL_PASSWORD",
      E_ENCODED_PASSWORD = "ALR1258E_ENCODED_PASSWORD";

    /**
     * Other Constants
     */
    private static final String EMPTY_STRING = "";
    /**
     * Zero-length array returned by the converters for empty strings, so an empty input maps to an
     * empty array rather than null.
     */
    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];
    /**
     * Charset name used by convertToBytes and convertToString for every text and byte conversion,
     * so keywords, passwords and base64 text are all read and written as UTF8.
     */
    public static final String STRING_CONVERSION_CODE = "UTF8";
    /**
     * The opening brace counts as a tag only when it is the first character of the trimmed string,
     * so "pw{x}" is not treated as tagged.
     */
    private static final String CRYPTO_ALGORITHM_STARTED = "{";
    /**
     * The first closing brace after the opening one ends the tag; the base64 alphabet below has no
     * braces, so an encoded key cannot end the tag early.
     */
    private static final String CRYPTO_ALGORITHM_STOPPED = "}";
    /**
     * Splits the tag content into an algorithm name and a base64 key, as in "{alg:key}"; getKey
     * and getCleanCryptoAlgorithm split on its first occurrence.
     */
    private static final String KEY_SEPARATOR = ":";
    
    /* Simple implementation of Base64 encoding and decoding. */
    private static final byte[] BASE64_ENCODE_MAP = {
     	'A','B','C','D', 'E','F','G','H', 'I','J','K','L', 'M','N','O','P',
    	'Q','R','S','T', 'U','V','W','X', 'Y','Z','a','b', 'c','d','e','f',
    	'g','h','i','j', 'k','l','m','n', 'o','p','q','r', 's','t','u','v',
    	'w','x','y','z', '0','1','2','3', '4','5','6','7', '8','9','+','/'
      };

  /** Decode representation of the base 64 algorithm. */
  private static final byte[] BASE64_DECODE_MAP = new byte[128];
  
  static {
    // Builds the reverse lookup for base64Decode once, when the class loads, before any method can
    // run.
    int idx;
    
    // Every slot starts as 0xFF so that characters outside the alphabet do not share a value with
    // the 64 real digits 0..63.
    for (idx = 0; idx < BASE64_DECODE_MAP.length; idx++) {
      BASE64_DECODE_MAP[idx] = (byte) 0xFF;
    }
    // Stores each character's position in the encode map at that character's code, e.g. 'A' (65)
    // maps to 0, 'a' maps to 26 and '/' (47) maps to 63.
    for (idx = 0; idx < BASE64_ENCODE_MAP.length; idx++) {
      BASE64_DECODE_MAP[BASE64_ENCODE_MAP[idx]] = (byte) idx;
    }
  }
    
    /**
     * Same as passwordDecode(encodedString, null).
     * 
     * @param encodedString
     * @return decoded string akin to WebSphere.
     */
    public static String passwordDecode(String encodedString) 
    {
    	// A null keyword makes decode take the key, if any, from the ":key" part of the tag.
    	return passwordDecode(encodedString, null);
    }

    /**
     * Similar to WebSphere checked methods, but will return null if exception occurs.
     * 
     * @param encodedString
     * @param keyword
     * @return decoded string akin to WebSphere.
     */
    public static String passwordDecode(String encodedString, String keyword) 
    {
        // Stays null when decode throws, so callers cannot tell a failure from decode's own null
        // result for an empty payload.
        String res = null;
    	try
        {
    		// Every Exception is swallowed here, runtime ones included, so this overload never
    		// throws anything decode throws.
    		res = decode(encodedString, keyword);
        }
    	catch(Exception x)
        {
        	// Unlike WebSphere checked unchecked methods, 
    		// we will consume all errors on this interface.
        }
    	return res;
    }

    /**
     * Same as passwordEncode(plainString, null, default). 
     * This methods attempts to hide most exceptions whereas encode throws them.
     * 
     * @param plainString
     * @return encoded string akin to WebSphere.
     */
    public static String passwordEncode(String plainString) 
    {
    	// A null keyword lets the cipher choose the key; whatever key it returns is stored in the
    	// tag.
    	return passwordEncode(plainString, null);
    }

    /**
     * Same as passwordEncode(plainString, keyword, default). 
     * This methods attempts to hide most exceptions whereas encode throws them.
     * 
     * @param plainString
     * @param keyword
     * @return encoded string akin to WebSphere.
     */
    public static String passwordEncode(String plainString, String keyword) 
    {
    	// The default algorithm is fetched from PasswordCipherUtil on each call, not cached in
    	// this class.
    	return passwordEncode(plainString, keyword, PasswordCipherUtil.getDefaultCryptoAlgorithm());
    }

    /**
     * Same as passwordEncode(plainString, keyword, algorithm). 
     * This methods attempts to hide most exceptions whereas encode throws them.
     * 
     * @param plainString
     * @param keyword
     * @param cryptoAlgorithm
     * @return encoded string akin to WebSphere.
     */
    public static String passwordEncode(String plainString, String keyword, String cryptoAlgorithm) 
    {
        // Stays null on any failure, so a null return is the only sign that encoding failed.
        String res = null;
    	try
        {
    		// Catching Exception also hides InvalidPasswordEncodingException and
    		// UnsupportedCryptoAlgorithmException, which encode declares.
    		res = encode(plainString, keyword, cryptoAlgorithm);
        }
    	catch(Exception x)
        {
        	// Unlike WebSphere checked unchecked methods, 
    		// we will consume all errors on this interface.
        }
    	return res;
    }

    /**
     * Decrypt a password with a previously encoded string.
     *
     * @param encodedString  The previously encoded string.
     * @return               The plain text of the string.
     *
     * @exception InvalidPasswordDecodingException    On failed decryption.
     * @exception UnsupportedCryptoAlgorithmException On invalid cryptographic algorithm.
     * 
     * @ibm-spi
     */
    public static String decode(String encodedString)
        throws InvalidPasswordDecodingException, UnsupportedCryptoAlgorithmException
    {
        // Passes a null keyword, so any key comes from the tag.
        return decode(encodedString, null);
    }

    /**
     * Decrypt a password with a previously encoded string and the key used to encode it.
     * This method is normally used to decrypt a previously encoded string with its specific key, 
     * which is to make the encoded string more difficult to decrypt. 
     * In this method, the <code>keyword</code> is considered as the one associated with the <code>encodedString</code> and
     * is de-tagged from the <code>encodedString</code>.
     * 
     * @param encodedString   The previously encoded string. It can be encrypted by a key.
     * @param keyword         The key that was used to encrypt the <code>encodedString</code>. 
     * Pass null when the <code>encodedString</code> was not encoded by a key.
     * @return                The plain text of the string.
     * 
     * @exception InvalidPasswordDecodingException
     * @exception UnsupportedCryptoAlgorithmException
     * 
     * @ibm-spi
     */
    public static String decode(String encodedString, String keyword)
        throws InvalidPasswordDecodingException, UnsupportedCryptoAlgorithmException
    {
        // Method name shared by all log calls below, so entering, throwing and exiting records
        // match.
        final String methodName = "decode";
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, methodName);   
        
        // Computed before validation because the check below also rejects input that has no
        // payload after the tag. For "{alg}" this returns "", and for an untagged string that is
        // not in wc form it returns null.
        String encodedStringOnly = removeCryptoAlgorithmTag(encodedString);
        
        /**
         * Validate inputs.
         */
        if ( ( encodedString == null ) || ( encodedString.length() == 0 ) ||
        	 ( encodedStringOnly == null ) || ( encodedStringOnly.length() == 0) ) 
        {
            // Covers null or empty input, an untagged string PasswordCipherUtil does not
            // recognise, and a tag with nothing after it.
            Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_NULL_PASSWORD));
        	InvalidPasswordDecodingException e = new InvalidPasswordDecodingException();
	        Log.logger.throwing(CLASSNAME, methodName, e);
	        throw e;
        }

        // Returns the whole tag content, key included, e.g. "alg:key" for "{alg:key}data". For an
        // untagged wc string it returns PasswordCipherUtil's wc algorithm name.
        String cryptoAlgorithm = getCryptoAlgorithm(encodedString);
        
        /**
         * Validate crypto algorithm.
         */
        if ( (cryptoAlgorithm == null) || ! PasswordCipherUtil.isValidCryptoAlgorithm(cryptoAlgorithm, false) )
        {
	        // Unlike encode, the algorithm is validated with false as the second argument to
	        // isValidCryptoAlgorithm.
	        Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_UNSUPPORTED_CRYPTO_ALGORITHM));
            UnsupportedCryptoAlgorithmException e = new UnsupportedCryptoAlgorithmException();
	        Log.logger.throwing(CLASSNAME, methodName, e);
	        throw e;
        }

        /**
         * If WAS algorithm, delegate to PasswordCipherUtil method.
         * In WAS, keyword will be ignored.
         */
        if ( PasswordCipherUtil.isWcCryptoAlgorithm(encodedString, false) )
        {
        	String decodedString = null;
        	try {
        		// The wc path gets the full input with any tag, and the keyword is never used on
        		// this path.
        		decodedString = PasswordCipherUtil.wcDecrypt(encodedString);
			} catch (InvalidPasswordCipherException e) {
		        // Replaces the cipher exception with the decoding exception this method declares;
		        // the original is not attached.
		        InvalidPasswordDecodingException x = new InvalidPasswordDecodingException();
		        Log.logger.throwing(CLASSNAME, methodName, x);
		        throw x;
			}
			if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, methodName, "encodedPassword: ***********");
	        return decodedString;
        }
        
        // Base64 payload only; convertViewableToBytes returns null when decoding throws.
        byte[] encryptedBytes = convertViewableToBytes(encodedStringOnly);
        
        if ( (encryptedBytes == null ) || (encryptedBytes.length == 0) )
        {
            Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, 
            		Msg.formatter.getString(E_BASE_64_DECODING_FAILED, "encryptedBytes == null OR empty"));
            Log.logger.exiting(CLASSNAME, methodName, "decoded: " + null);
            // Returns null instead of throwing here, unlike the other failure paths, so decode can
            // end with a null result.
            return null;
        }
                
        // The key comes from one of two places: a caller's keyword always wins over a key stored
        // in the tag.
        byte[] key = null;
        if (keyword == null)
        {
	        /**
	         * Decode key and bypass encrypted data.  The crypto algorithm is clean of key encoding.
	         */
	        String encodedKey = getKey(cryptoAlgorithm);
	        // No ':' after a non-empty algorithm name means the tag has no stored key, and key
	        // stays null for the cipher.
	        if  (encodedKey != null)
	        {
	        	// A tag that ends in ':' gives an empty key string, which converts to an empty
	        	// array rather than null.
	        	key = convertViewableToBytes(encodedKey);
	        }
        }
        else 
        {
        	/**
        	 * Use key provided as a raw user key.  The crypto algorithm must be clean of key encoding.
        	 */
        	key = convertToBytes(keyword);
        	// Removes any ":key" part so the cipher sees only the name. In the null-keyword branch
        	// cryptoAlgorithm keeps its ":key" suffix when passed to decipher.
        	cryptoAlgorithm = getCleanCryptoAlgorithm(cryptoAlgorithm);
        }
        
        byte[] decryptedBytes = null;
        try {
			// EncryptedInfo pairs the cipher bytes with the chosen key; decipher returns the plain
			// bytes.
			decryptedBytes = PasswordCipherUtil.decipher(new EncryptedInfo(encryptedBytes, key), cryptoAlgorithm);
		} catch (InvalidPasswordCipherException e) {
            // Cipher failures are logged as WARNING here, while encode logs the same failures as
            // SEVERE.
            Log.logger.logp(java.util.logging.Level.WARNING, CLASSNAME, methodName, Msg.formatter.getString(E_INVALID_PASS_CIPHER_EXCEPTION, e.getMessage()));
			InvalidPasswordDecodingException x = new InvalidPasswordDecodingException();
            Log.logger.exiting(CLASSNAME, methodName, "decoded: " + null);
			throw x;
		} catch (UnsupportedCryptoAlgorithmException e) {
            // Unsupported algorithm errors are rethrown unchanged, since that type is already
            // declared.
            Log.logger.logp(java.util.logging.Level.WARNING, CLASSNAME, methodName, Msg.formatter.getString(E_UNSUPPORTED_CRYPTO_ALGORITM_EXCEPTION, e.getMessage()));
            Log.logger.exiting(CLASSNAME, methodName, "decoded: " + null);
			throw e;
		}
        		
        // Plain bytes are read as UTF8, the reverse of encode's convertToBytes; empty bytes give
        // "" and null gives null.
        String decodedString = convertToString(decryptedBytes);
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, methodName);
        return decodedString;
    }

    /**
     * Encrypt a password with the default algorithm.
     *
     * @param plainString    The string to be encrypted.
     * @return               The encrypted version.

     * @exception InvalidPasswordEncodingException
     * @exception UnsupportedCryptoAlgorithmException
     * 
     * @ibm-spi
     */
    public static String encode(String plainString)
        throws InvalidPasswordEncodingException, UnsupportedCryptoAlgorithmException
    {
        return encode(plainString, null);
    }

    /**
     * Encrypt a password with a specified encryption key and the default 
     * cryptography algorithm.
     * 
     * @param plainString   The string to be encrypted. 
     * @param keyword       The encryption keyword used to encrypt the provided string. 
     * @return              The encrypted version.  
     * @exception InvalidPasswordEncodingException
     * @exception UnsupportedCryptoAlgorithmException
     * 
     * @ibm-spi 
     */
    public static String encode(String plainString, String keyword)
        throws InvalidPasswordEncodingException, UnsupportedCryptoAlgorithmException
    {
        return encode(plainString, keyword, PasswordCipherUtil.getDefaultCryptoAlgorithm());
    }

    /**
     * Encrypt a password with a specified cryptography algorithm.
     * 
     * @param plainString		The string to be encrypted. 
     * @param keyword	       The encryption keyword used to encrypt the provided string.
     * It is ignored for the WAS algorithm.
     * @param cryptoAlgorithm  The algorithm to encrypt the inputed string. 
     * This is case sensitive and must be a previously installed cryptograph algorithm. 
     * @return                 The encrypted version.  
     * @exception InvalidPasswordEncodingException
     * @exception UnsupportedCryptoAlgorithmException
     * 
     * @ibm-spi 
     */
    public static String encode(String plainString, String keyword, String cryptoAlgorithm)
        throws InvalidPasswordEncodingException, UnsupportedCryptoAlgorithmException
    {
        // Method name shared by the log calls below.
        final String methodName = "encode";
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, methodName); 

        /**
         * Validate crypto algorithm
         */
        if ( (cryptoAlgorithm == null) || ! PasswordCipherUtil.isValidCryptoAlgorithm(cryptoAlgorithm, true) )
        {
	        // The algorithm is checked before the plain text, so a null algorithm with a null
	        // password reports an unsupported algorithm.
	        Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_UNSUPPORTED_CRYPTO_ALGORITHM));
            UnsupportedCryptoAlgorithmException e = new UnsupportedCryptoAlgorithmException();
	        Log.logger.throwing(CLASSNAME, methodName, e);
	        throw e;
        }
        
        /** Validate plainString. */
        if ( (plainString == null ) || (plainString.length() == 0) )
        {
	        // Empty passwords are refused because the result would hold no payload, which decode
	        // rejects.
	        Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_NULL_PASSWORD));
        	InvalidPasswordEncodingException e = new InvalidPasswordEncodingException();
	        Log.logger.throwing(CLASSNAME, methodName, e);
	        throw e;
        }
        
        /** Validate plainString is not already encoded. */
        if ( getCryptoAlgorithm(plainString) != null )
        {
	        // Refuses input that already looks encoded so that nothing is encoded twice. "{x}pw",
	        // "{}pw" (empty tag gives "", not null) and strings PasswordCipherUtil sees as wc form
	        // are rejected, while "pw{x}" is accepted.
	        Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_ENCODED_PASSWORD));
        	InvalidPasswordEncodingException e = new InvalidPasswordEncodingException();
	        Log.logger.throwing(CLASSNAME, methodName, e);
	        throw e;
        }
        
        /**
         * If WAS algorithm, delegate to PasswordCipherUtil method.
         */
        if ( PasswordCipherUtil.isWcCryptoAlgorithm(cryptoAlgorithm, true) )
        {
        	String encodedPassword = null;
        	try {
        		// The keyword is ignored, and the wc result is returned as PasswordCipherUtil
        		// builds it, with no tag added here.
        		encodedPassword = PasswordCipherUtil.wcEncrypt(plainString);
			} catch (InvalidPasswordCipherException e) {
		        InvalidPasswordEncodingException x = new InvalidPasswordEncodingException();
		        Log.logger.throwing(CLASSNAME, methodName, x);
		        throw x;
			}
			if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, methodName, "encodedPassword: ***********");
	        return encodedPassword;
        }
                
        byte[] plainBytes = convertToBytes(plainString);
        // The keyword is used as raw UTF8 bytes. decode with the same keyword converts it the same
        // way, so the two must be passed identically.
        byte[] plainKeyBytes = (keyword != null) ? convertToBytes(keyword) : null;
        EncryptedInfo info = null;
        try {
			// encipher returns the cipher bytes together with the key actually used, which may
			// differ from the keyword passed in.
			info = PasswordCipherUtil.encipher(new EncryptedInfo(plainBytes, plainKeyBytes), cryptoAlgorithm);
		} catch (InvalidPasswordCipherException e) {
            Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_INVALID_PASS_CIPHER_EXCEPTION, e.getMessage()));
		    InvalidPasswordEncodingException x = new InvalidPasswordEncodingException();
		    Log.logger.throwing(CLASSNAME, methodName, x);
		    throw x;
		} catch (UnsupportedCryptoAlgorithmException e) {
            Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, Msg.formatter.getString(E_UNSUPPORTED_CRYPTO_ALGORITM_EXCEPTION, e.getMessage()));
		    Log.logger.throwing(CLASSNAME, methodName, e);
			throw e;
		}

        // Empty cipher output is refused, because decode treats an empty payload as invalid.
        if ( (info == null ) || (info.getBytes() == null) || (info.getBytes().length == 0) )
        {
        	InvalidPasswordEncodingException e = new InvalidPasswordEncodingException();
        	Log.logger.throwing(CLASSNAME, methodName, e);
	        throw e;
        }
        	
        // Base64 text of the cipher bytes becomes the payload after the tag.
        String encodedString = convertViewableToString(info.getBytes());
        if ( (encodedString == null ) || (encodedString.length() == 0) )
        {
            Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, methodName, 
            		Msg.formatter.getString(E_BASE_64_ENCODING_FAILED, "encodedPassword = null"));
        	InvalidPasswordEncodingException e = new InvalidPasswordEncodingException();
	        Log.logger.throwing(CLASSNAME, methodName, e);
	        throw e;
        }
	    
        /**
         * Construct crypto algorithm tag with optional key.
         */
        StringBuffer buffer = new StringBuffer(CRYPTO_ALGORITHM_STARTED);
        // If the caller passes "alg:xyz" as the algorithm, the tag is still written as "{alg"
        // before any key is added.
        buffer.append(getCleanCryptoAlgorithm(cryptoAlgorithm)); // Strip any key part from the algorithm.
    	// The key written is the one encipher returned, as base64, so a later decode with a null
    	// keyword can recover it from the tag.
    	if ( (info.getKey() != null) && (info.getKey().length > 0) ) // Save encryption key for viewable string only
    	{
	        String key = convertViewableToString(info.getKey());
	        buffer.append(KEY_SEPARATOR).append(key);
    	}
        buffer.append(CRYPTO_ALGORITHM_STOPPED);
        buffer.append(encodedString);
        
        // Result has the form "{alg}payload" or "{alg:key}payload", which getCryptoAlgorithm and
        // removeCryptoAlgorithmTag split apart again.
        String encodedPassword = buffer.toString();
        
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, methodName, "encodedPassword: ***********");
        return encodedPassword;
    }

    /**
     * Get configured crypto algorithm tag including key (if any) enclosed in {}.
     * If not specified and encoded string represents wc algorithm, assume it.
     *
     * @param encodedString
     * @return crypto algorithm tag, could be empty String if not specified, but null for invalid input
     */
    private static String getCryptoAlgorithm(String encodedString)
    {
    	// Empty-tag or untagged input falls back to asking PasswordCipherUtil whether the string
    	// is in wc form.
    	String cryptoAlgorithm = getCryptoAlgorithm(encodedString, CRYPTO_ALGORITHM_STARTED, CRYPTO_ALGORITHM_STOPPED);
        if ( ( (cryptoAlgorithm == null) || (cryptoAlgorithm.length() == 0) )
        	 && PasswordCipherUtil.isWcCryptoAlgorithm(encodedString, false) )
        {
        	// In that case the wc algorithm name stands in for the missing tag, so decode and
        	// isPasswordEncrypted treat such strings as encoded.
        	cryptoAlgorithm = PasswordCipherUtil.getWcCryptoAlgorithm();
        }
        // Null means no tag and not wc form; "" means an empty tag whose string is not wc form.
        return cryptoAlgorithm;
    }
    
    /**
     * Get configured crypto algorithm tag including key (if any) enclosed in start stop description.
     *
     * @param encodedString
     * @param algStart
     * @param algStop
     * @return crypto algorithm tag, could be empty String if not there, but null for invalid input
     */
    private static String getCryptoAlgorithm(String encodedString, String algStart, String algStop)
    {
        // The trace hides the input value, which may be a password.
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "getCryptoAlgorithm", "encodedString: ***********"); 
        String cryptoAlgorithm = null;
        // Null input returns null without error.
        if (encodedString != null) {
	        // Leading and trailing spaces are ignored, so " {alg}data" still has a tag at index 0.
	        encodedString = encodedString.trim();
	        // Two characters are the least that can hold both delimiters.
	        if  (encodedString.length() >= 2)
	        {	        	
	            // The tag must start the string; a brace anywhere else returns null.
	            int algorithmStarted = encodedString.indexOf(algStart);
	            if (algorithmStarted == 0) 
	            {
	            	// found start
	            	
	            	algorithmStarted++;
	            	// The search for the stop delimiter begins after the start, so a match is
	            	// always at index 1 or more and the check below only rules out -1.
	            	int algorithmStopped = encodedString.indexOf(algStop, algorithmStarted);
		            // An opening brace with no closing one, as in "{alg", returns null.
		            if (algorithmStopped > 0) 
	            	{
		            	// found stop
	            		
	            		// get alg mid way between start and stop
	            		if  (algorithmStarted < algorithmStopped)
	            		{
		            		// Example: "{alg:key}data" has start 0 (then 1) and stop 8, giving
		            		// "alg:key"; surrounding spaces inside the braces are trimmed.
		            		cryptoAlgorithm = encodedString.substring(algorithmStarted, algorithmStopped).trim();
	            		}
	            		else  // no alg, empty string treated as only tag without crypto algorithm
	            		{
	            			// "{}data" has stop 1, equal to the advanced start, and so reaches
	            			// this branch.
	            			cryptoAlgorithm = EMPTY_STRING;
	            		}
	            	}
	            }
	        }
        }       
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "getCryptoAlgorithm", "cryptoAlgorithm: ***********");
        // Null, "", or the tag content; the caller tells them apart.
        return cryptoAlgorithm;
    }
    
    /**
     * Is the provided password a decodable String!
     *
     * @param pw candidate password
     * @return boolean on whether the provided password can be decrypted using the PasswordUtil class.
     */
    public static boolean isPasswordEncrypted(String pw)
    {
        // Only null and non-null are traced, so the password itself is never logged.
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "isPasswordEncrypted", (pw == null) ? "null" : "*****"); 
    	boolean res = false;
    	if (pw == null)
    	{
    		// Null is logged as an error and reported as not encrypted; it is not thrown.
    		Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, "isPasswordEncrypted", Msg.formatter.getString(E_NULL_PASSWORD));
    	}
    	else if (pw.length() != 0)  // do not fail empty String  
    	{
	    	// Empty strings skip this and return false without logging.
	    	String cryptoAlg = getCryptoAlgorithm(pw);
	    	res = ( (cryptoAlg != null) && (cryptoAlg.length() != 0) ); // a non-empty algorithm tag marks the password as encoded
    	}
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "isPasswordEncrypted", String.valueOf(res));
    	return res;
    }
    
    /**
     * De-tagged crypto algorithm (with all data) from a previously encoded string. 
     * In mode algorithm is specified when algorithm is dis-associated to the encoded string.
     *
     * @param encodedString
     * @return De-tagged encoded String
     */
    public static String removeCryptoAlgorithmTag(String encodedString)
    {
        // Takes the same tag rules as decode, using the standard brace delimiters.
        String encodedPassword = removeCryptoAlgorithmTag(encodedString, CRYPTO_ALGORITHM_STARTED, CRYPTO_ALGORITHM_STOPPED);
        if ( ( (encodedPassword == null) || (encodedPassword.length() == 0) )
            	 && PasswordCipherUtil.isWcCryptoAlgorithm(encodedString, false) )
        {
        	// An untagged wc-form string is its own payload, so decode still has something to
        	// validate.
        	encodedPassword = encodedString;
        }
        // Null means there is no tag and the string is not wc form, which decode rejects.
        return encodedPassword;
    }
    
    /**
     * De-tagged crypto algorithm (with all data) from a previously encoded string. 
     * In mode alg is specified when algorithm is dis-associated to the encoded string.
     *
     * @param encodedString
     * @param algStart
     * @param algStop
     * @return De-tagged encoded String
     */
    public static String removeCryptoAlgorithmTag(String encodedString, String algStart, String algStop)
    {
        // Parses the tag the same way as getCryptoAlgorithm, but keeps the part after it; the
        // caller chooses the delimiters.
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "removeCryptoAlgorithmTag", "encodedString: ***********"); 
        String encodedPassword = null;
        if (encodedString != null) {
	        // Trimming first keeps the index arithmetic below relative to the trimmed text.
	        encodedString = encodedString.trim();
	        if  (encodedString.length() >= 2)
	        {	        	
	            int algorithmStarted = encodedString.indexOf(algStart);
	            if (algorithmStarted == 0) 
	            {
	            	// found start
	            	
	            	algorithmStarted++;
	            	int algorithmStopped = encodedString.indexOf(algStop, algorithmStarted);
		            // Same rule as getCryptoAlgorithm: an unclosed tag returns null.
		            if (algorithmStopped > 0) 
	            	{
		            	// found stop
		            	algorithmStopped++;
	            		// get rest of string after crypto
		            	if  (algorithmStopped < encodedString.length())
	            		{
	            			// Example: "{alg:key}  abc" has stop 8, moved to 9, and the rest "
	            			// abc" is trimmed to "abc".
	            			encodedPassword = encodedString.substring(algorithmStopped).trim();
	            		}
	            		else  // nothing left after the tag
	            		{
	            			// "{alg}" alone gives "", which decode treats as an invalid empty
	            			// password.
	            			encodedPassword = EMPTY_STRING;
	            		}
	            	}
	            }
	        }
        }    
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "removeCryptoAlgorithmTag", "encodedPassword: ***********");
        // Null means no recognisable tag.
        return encodedPassword;
    }
    
    /**
     * Decode to bytes from viewable string format (in base 64).
     *
     * @param string viewable String containing encoded data in base 64 
     *
     * @return array of bytes
     */
    private static byte[] convertViewableToBytes(String string)
    {
        // The trace hides the text, which may hold a key.
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "convertViewableToBytes", "string: ***********"); 
        byte[] bytes = null;
        if (string != null)
        {
	        // Empty text skips base64Decode, whose padding scan needs at least one character.
	        if (string.length() == 0)
	        {
	        	bytes = EMPTY_BYTE_ARRAY;
	        }
	        else
	        {
		        try {
					// Text goes through UTF8 first because base64Decode works on the character
					// codes as bytes.
					bytes = base64Decode(convertToBytes(string));
				} catch (Exception e) {
		        	// Malformed input that makes base64Decode index outside its arrays ends here,
		        	// and the caller gets null rather than an exception.
		        	Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, "convertViewableToBytes", Msg.formatter.getString(E_BASE_64_DECODING_FAILED, e.getMessage()));
					bytes = null;
				}
	        }
        }
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "convertViewableToBytes", "bytes: ***********");
        return bytes;
    }
    
    /**
     * Simple implementation of base 64 decoding.
     *
     * @param bytes, UTF8 encoding of string
     *
     * @return bytes
     */
    private static byte[] base64Decode(byte[] bytes)
    {
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "base64Decode", "bytes: ***********"); 
		// Scans back past '=' padding so that tail ends on the last data character.
		int tail = bytes.length;
		while (bytes[--tail] == '=')
			;

		// Each 4-character group yields 3 bytes less one per padding '=', e.g. "TWFu" gives 4-1=3,
		// "TWE=" gives 3-1=2 and "TQ==" gives 2-1=1.
		byte dest[] = new byte[tail + 1 - (bytes.length / 4)];

		// Characters are turned into 6-bit values in place, overwriting the input array, which
		// here is always the fresh array from convertToBytes.
		for (int idx = 0; idx < bytes.length; idx++) {
			bytes[idx] = BASE64_DECODE_MAP[bytes[idx]];
		}

		// The loop runs only while at least three output slots remain; a padded last group is left
		// for the tail code below.
		int destx = dest.length - 2;
		int didx = 0;
		int sidx = 0;
		while (didx < destx) {
			// Four 6-bit values a, b, c, d give three bytes: a<<2 | b>>4, then b<<4 | c>>2, then
			// c<<6 | d. The masks drop the bits that shift out.
			dest[didx] = (byte) ((bytes[sidx] << 2 & 0xff) | bytes[sidx + 1] >>> 4 & 0x3);
			dest[didx + 1] = (byte) (bytes[sidx + 1] << 4 & 0xff | bytes[sidx + 2] >>> 2 & 0xf);
			dest[didx + 2] = (byte) (bytes[sidx + 2] << 6 & 0xff | bytes[sidx + 3] & 0x3f);
			didx += 3;
			sidx += 4;
		}

		// Writes the one or two bytes of a final padded group; with dest length 4 from 8
		// characters ending "==", the loop fills 0..2 and this writes index 3.
		if (didx < dest.length) {
			dest[didx++] = (byte) ((bytes[sidx] << 2 & 0xff) | bytes[sidx + 1] >>> 4 & 0x3);
			if (didx < dest.length)
				dest[didx] = (byte) (bytes[sidx + 1] << 4 & 0xff | bytes[sidx + 2] >>> 2 & 0xf);
		}
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "base64Decode", "decoded: ***********");
		return dest;
	}

    /**
     * Convert bytes into base 64 in viewable format.
     *
     * @param input array of bytes
     *
     * @return viewable String
     */
    private static String convertViewableToString(byte[] bytes)
    {
        // The trace hides the bytes, which may be cipher text or a key.
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "convertViewableToString", "bytes: ***********"); 
        String string = null;
        if (bytes != null)
        {
	        // Empty bytes give "", which encode then rejects as a failed encoding.
	        if (bytes.length == 0)
	        {
	        	string = EMPTY_STRING;
	        }
	        else
	        {
		        try {
		        	// The base64 output is plain ASCII, so reading it as UTF8 gives the same
		        	// characters.
		        	string = convertToString(base64Encode(bytes));
				} catch (Exception e) {
		        	Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, "convertViewableToString", Msg.formatter.getString(E_BASE_64_ENCODING_FAILED, e.getMessage()));
		        	string = null;
				}
	        }
        }
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "convertViewableToString", "string: ***********");
        return string;
    }

    /**
     * Simple implementation of base 64 encoding.
     *
     * @param bytes, UTF8 encodeing of string
     *
     * @return bytes
     */
    private static byte[] base64Encode(byte[] bytes)
    {
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "base64Encode", "bytes: ***********");       
        // Output is 4 characters per started group of 3 bytes: 1 or 3 bytes need 4, 4 bytes need
        // 8.
        byte dest[] = new byte[(bytes.length + 2) / 3 * 4];
		
		int didx = 0;
        int sidx = 0;
        
		// Handles only full 3-byte groups; a final 1 or 2 bytes fall through to the code below.
		while (sidx < bytes.length - 2) 
		{
			// The 0x3f mask after >>> removes sign extension, so a negative byte such as 0xFF
			// still yields an index from 0 to 63 (here 63).
			dest[didx++] = BASE64_ENCODE_MAP[bytes[sidx] >>> 2 & 0x3f];
			// The low 2 bits of the first byte, moved to bits 4 and 5, are combined with the top 4
			// bits of the second byte.
			dest[didx++] = BASE64_ENCODE_MAP[((bytes[sidx] << 4) & 0x3f) | (bytes[sidx + 1] >>> 4 & 0xf)];
			dest[didx++] = BASE64_ENCODE_MAP[((bytes[sidx + 1] << 2) & 0x3f) | (bytes[sidx + 2] >>> 6 & 0x3)];
			dest[didx++] = BASE64_ENCODE_MAP[bytes[sidx + 2] & 0x3f];
			sidx += 3;
		}

		// One leftover byte produces 2 characters and two leftover bytes produce 3; the '=' loop
		// fills the rest.
		if (sidx < bytes.length) 
		{
			dest[didx++] = BASE64_ENCODE_MAP[bytes[sidx] >>> 2 & 0x3f];
			if (sidx < bytes.length - 1) 
			{
				dest[didx++] = BASE64_ENCODE_MAP[((bytes[sidx] << 4) & 0x3f) | (bytes[sidx + 1] >>> 4 & 0xf)];
				dest[didx++] = BASE64_ENCODE_MAP[(bytes[sidx + 1] << 2) & 0x3f];
			} 
			else
				dest[didx++] = BASE64_ENCODE_MAP[(bytes[sidx] << 4) & 0x3f];
		}

		// Pads to the length set above, e.g. a single input byte gives 2 characters plus "==".
		while (didx < dest.length)
			dest[didx++] = '=';
			
		if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "base64Encode", "encoded: ***********");
		return dest;
	}

    /**
     * Return clean algorithm.  
     * Note: vaid non-raw cryptoAlgorithm is assumed.
     * @param cryptoAlgorithm
     * @return clean algorithm
     */
    private static String getCleanCryptoAlgorithm(String cryptoAlgorithm)
    {
        // Example: "alg:key" gives "alg" and "alg" is returned unchanged; callers pass only
        // non-null names, since null would throw here.
        int sepIndex = cryptoAlgorithm.indexOf(KEY_SEPARATOR);
        // Get only algorithm if key is encoded.
        return (sepIndex < 0) ? cryptoAlgorithm : cryptoAlgorithm.substring(0, sepIndex);
    }
    
    /**
     * Return the encoded key for a previously encoded string.
     * Note, if the crypto algorithm only form is provided, null will be returned.  To save the cost of a 
     * check, pass only non-raw from PasswordCipherUtil.isValidCryptoAlgorithm(cryptoAlgorithm, false) successfull return.
     * @param cryptoAlgorithm
     * @return encoded form of the key or null.
     */
    private static String getKey(String cryptoAlgorithm)
    {
        // Example: "alg:key" gives "key", "alg:" gives "", and "alg" or ":key" give null because
        // the separator must follow a non-empty name.
        int sepIndex = cryptoAlgorithm.indexOf(KEY_SEPARATOR);
        // Get the key only if the tag has one after a non-empty algorithm.
        return (sepIndex <= 0) ? null : cryptoAlgorithm.substring(sepIndex+1);
    }
    
    /**
     * Conveinince method to convert a byte array to a String object. 
     * All strings will have the code {@link #STRING_CONVERSION_CODE}. 
     *
     * @param bytes, UTF8 encoding of string
     *
     * @return string
     */
    private static String convertToString(byte[] bytes)
    {
        // The trace hides the bytes, which may be a decrypted password.
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "convertToString", "bytes: ***********"); 
        String string = null;
        if (bytes != null)
        {
	        // Empty input gives "" without calling the String constructor.
	        if (bytes.length == 0)
	        {
	        	string = EMPTY_STRING;
	        }
	        else
	        {
		        try {
		        	// Decodes with the same charset convertToBytes uses, so text round-trips
		        	// through the two methods.
		        	string = new String(bytes, STRING_CONVERSION_CODE);
				} catch (UnsupportedEncodingException e) {
		        	// A charset failure is logged and reported as null instead of being thrown.
		        	Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, "convertToString", Msg.formatter.getString(E_UNSUPPORTED_ENCODING_EXCEPTION, e.getMessage()));
		        	string = null;
				}
	        }
        }
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "convertToString", "string: ***********");
        return string;
    }
    
    /**
     * Conveinience method to convert a String object to a byte array. 
     * All strings will have the code {@link #STRING_CONVERSION_CODE}. 
     *
     * @param string
     *
     * @return byte array
     */
    private static byte[] convertToBytes(String string)
    {
        // The trace hides the string, which may be a password.
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.entering(CLASSNAME, "convertToBytes", "string: ***********");    
        byte[] bytes = null;
        if (string != null)
        {
	        // Empty text maps to the shared zero-length array.
	        if (string.length() == 0)
	        {
	        	bytes = EMPTY_BYTE_ARRAY;
	        }
	        else
	        {
		        try {
					// String.getBytes returns a new array, which base64Decode may overwrite in
					// place.
					bytes = string.getBytes(STRING_CONVERSION_CODE);
				} catch (UnsupportedEncodingException e) {
		        	// A charset failure is logged and reported as null instead of being thrown.
		        	Log.logger.logp(java.util.logging.Level.SEVERE, CLASSNAME, "convertToBytes", Msg.formatter.getString(E_UNSUPPORTED_ENCODING_EXCEPTION, e.getMessage()));
					bytes = null;
				}
	        }
        }
        if (Log.logger.isLoggable(FINER_LEVEL)) Log.logger.exiting(CLASSNAME, "convertToBytes", "bytes: ***********");
        return bytes;
    }
    
    /**
     * Round-trip demo through the exception-hiding wrappers. If encoding with "lwi" fails, both
     * lines print null, because passwordDecode(null) also returns null.
     */
    public static void main(String argv[])
    {
    	String ep = passwordEncode("mySecret", null, "lwi");
    	System.out.println(ep);
    	String dp = passwordDecode(ep);
    	System.out.println(dp);
    }
}
