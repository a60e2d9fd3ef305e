/*
 * Turns a text string into a hex string and back, using a reversible chain of byte-table
 * substitutions keyed by a secret string. The constructor expands the secret into two 8x16 key
 * tables and picks a starting cell from them. enschrypt sends each UTF-8 byte through two forward
 * table reads, a key-dependent number of Schryptor steps, and two reverse table searches.
 * deschrypt runs the mirror of each stage in the opposite order. Both walk the key table one cell
 * per byte from the same starting cell, so byte i of the plaintext and byte i of the ciphertext
 * meet the same key cell. The private generator methods only print random tables or keys to
 * standard output.
 */
package com.ibm.schryption;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

// ================================================================================================

public final class Schryption {

	/**
	 * Expanded key from createKey, indexed [column][row]. Both initial allocations here are
	 * replaced in the constructor, so every instance works on tables derived from its own secret.
	 */
	private byte[][] theEncryptionKey	= new byte[M_COLS][M_ROWS];
	/**
	 * Built by createKeyDistinct, its entries are pairwise distinct as ints. schround uses it for
	 * round counts: the byte in theEncryptionKey at the walk cell is taken as a position in this
	 * table.
	 */
	private byte[][] distinctEncryptionKey = new byte[M_COLS][M_ROWS];
	/**
	 * Starting cell of the per-byte key walk, set once by the constructor from
	 * getSchInitialColRow. enschrypt and deschrypt both start here, so their walks line up.
	 */
	private int init_col = 0;
	private int init_row = 0;



	  // ================================================================================================
	 // ========== Constants
	// ================================================================================================



	public static final int MIN_KEY_LENGTH				= 8;    // 64 bit encryption
	/**
	 * Bounds are checked on String.length(), which counts characters. The key builders then work
	 * on getBytes(), which can be longer than the character count for non-ASCII secrets.
	 */
	public static final int MAX_KEY_LENGTH				= MIN_KEY_LENGTH * 16;  // 1024 bit encryption

	/**
	 * When true, print traces lookups, positions and round counts to standard output. It is static
	 * and not final, so switching it affects every instance.
	 */
	protected static boolean DEBUG							= false;	// verbose tracing

	/**
	 * enschryptByte reads a cell of a table by the byte's high and low hex digits, and
	 * deschryptByte searches a table for a value and returns its position. A search undoes a read
	 * of the same table as long as the value read occurs only once in it.
	 */
	private static final byte[][] mEI	= new byte[][] {
				// 0     1     2     3     4     5     6     7     8     9     a     b     c     d     e     f
		{(byte) 0x7D, (byte) 0x74, (byte) 0x1D, (byte) 0x41, (byte) 0x5F, (byte) 0x10, (byte) 0x4C, (byte) 0x19, (byte) 0x2C, (byte) 0x05, (byte) 0x09, (byte) 0x6D, (byte) 0x27, (byte) 0x3A, (byte) 0x47, (byte) 0x52},
		{(byte) 0x1E, (byte) 0x43, (byte) 0x6F, (byte) 0x1C, (byte) 0x55, (byte) 0x06, (byte) 0x0C, (byte) 0x75, (byte) 0x30, (byte) 0x2B, (byte) 0x46, (byte) 0x1A, (byte) 0x5B, (byte) 0x68, (byte) 0x0A, (byte) 0x00},
		{(byte) 0x2A, (byte) 0x1B, (byte) 0x35, (byte) 0x22, (byte) 0x08, (byte) 0x64, (byte) 0x62, (byte) 0x24, (byte) 0x14, (byte) 0x44, (byte) 0x33, (byte) 0x56, (byte) 0x16, (byte) 0x31, (byte) 0x37, (byte) 0x5A},
		{(byte) 0x76, (byte) 0x65, (byte) 0x42, (byte) 0x54, (byte) 0x45, (byte) 0x04, (byte) 0x4A, (byte) 0x2D, (byte) 0x73, (byte) 0x2E, (byte) 0x72, (byte) 0x4E, (byte) 0x21, (byte) 0x36, (byte) 0x3C, (byte) 0x7C},
		{(byte) 0x78, (byte) 0x02, (byte) 0x2F, (byte) 0x23, (byte) 0x39, (byte) 0x5D, (byte) 0x7E, (byte) 0x51, (byte) 0x6E, (byte) 0x18, (byte) 0x3F, (byte) 0x25, (byte) 0x0B, (byte) 0x3B, (byte) 0x01, (byte) 0x59},
		{(byte) 0x50, (byte) 0x40, (byte) 0x4D, (byte) 0x79, (byte) 0x7F, (byte) 0x15, (byte) 0x7A, (byte) 0x77, (byte) 0x48, (byte) 0x0F, (byte) 0x49, (byte) 0x12, (byte) 0x5E, (byte) 0x63, (byte) 0x11, (byte) 0x07},
		{(byte) 0x6B, (byte) 0x66, (byte) 0x53, (byte) 0x3D, (byte) 0x28, (byte) 0x4F, (byte) 0x7B, (byte) 0x70, (byte) 0x69, (byte) 0x58, (byte) 0x26, (byte) 0x4B, (byte) 0x5C, (byte) 0x6A, (byte) 0x0D, (byte) 0x34},
		{(byte) 0x13, (byte) 0x38, (byte) 0x57, (byte) 0x60, (byte) 0x32, (byte) 0x3E, (byte) 0x17, (byte) 0x20, (byte) 0x71, (byte) 0x61, (byte) 0x6C, (byte) 0x1F, (byte) 0x67, (byte) 0x03, (byte) 0x0E, (byte) 0x29}
	};

	/**
	 * Searched last by enschrypt and read first by deschrypt.
	 */
	private static final byte[][] mE	= new byte[][] {
				// 0     1     2     3     4     5     6     7     8     9     a     b     c     d     e     f
		{(byte) 0x74, (byte) 0x66, (byte) 0x41, (byte) 0x1D, (byte) 0x6B, (byte) 0x4A, (byte) 0x05, (byte) 0x42, (byte) 0x00, (byte) 0x5E, (byte) 0x24, (byte) 0x33, (byte) 0x45, (byte) 0x1E, (byte) 0x3F, (byte) 0x3B},
		{(byte) 0x1B, (byte) 0x7B, (byte) 0x34, (byte) 0x28, (byte) 0x07, (byte) 0x30, (byte) 0x22, (byte) 0x49, (byte) 0x2B, (byte) 0x32, (byte) 0x59, (byte) 0x62, (byte) 0x08, (byte) 0x44, (byte) 0x4C, (byte) 0x69},
		{(byte) 0x0D, (byte) 0x0F, (byte) 0x29, (byte) 0x70, (byte) 0x5B, (byte) 0x19, (byte) 0x6D, (byte) 0x31, (byte) 0x4D, (byte) 0x78, (byte) 0x1F, (byte) 0x75, (byte) 0x60, (byte) 0x25, (byte) 0x35, (byte) 0x36},
		{(byte) 0x6E, (byte) 0x11, (byte) 0x61, (byte) 0x71, (byte) 0x2C, (byte) 0x6F, (byte) 0x09, (byte) 0x7E, (byte) 0x0B, (byte) 0x7A, (byte) 0x47, (byte) 0x79, (byte) 0x67, (byte) 0x68, (byte) 0x55, (byte) 0x18},
		{(byte) 0x6C, (byte) 0x06, (byte) 0x1A, (byte) 0x14, (byte) 0x40, (byte) 0x2D, (byte) 0x48, (byte) 0x3C, (byte) 0x73, (byte) 0x4F, (byte) 0x5C, (byte) 0x16, (byte) 0x27, (byte) 0x63, (byte) 0x13, (byte) 0x39},
		{(byte) 0x12, (byte) 0x50, (byte) 0x5F, (byte) 0x38, (byte) 0x6A, (byte) 0x7C, (byte) 0x7D, (byte) 0x46, (byte) 0x02, (byte) 0x52, (byte) 0x20, (byte) 0x37, (byte) 0x76, (byte) 0x54, (byte) 0x58, (byte) 0x51},
		{(byte) 0x04, (byte) 0x1C, (byte) 0x26, (byte) 0x72, (byte) 0x0C, (byte) 0x03, (byte) 0x4B, (byte) 0x64, (byte) 0x57, (byte) 0x10, (byte) 0x3A, (byte) 0x77, (byte) 0x23, (byte) 0x01, (byte) 0x53, (byte) 0x17},
		{(byte) 0x43, (byte) 0x3E, (byte) 0x0E, (byte) 0x15, (byte) 0x56, (byte) 0x2A, (byte) 0x0A, (byte) 0x3D, (byte) 0x7F, (byte) 0x21, (byte) 0x4E, (byte) 0x65, (byte) 0x2F, (byte) 0x2E, (byte) 0x5D, (byte) 0x5A}
	};

	/**
	 * Read second by enschrypt and searched just before mP by deschrypt.
	 */
	private static final byte[][] mPI	= new byte[][] {
				// 0     1     2     3     4     5     6     7     8     9     a     b     c     d     e     f
		{(byte) 0x3E, (byte) 0x28, (byte) 0x69, (byte) 0x76, (byte) 0x20, (byte) 0x24, (byte) 0x34, (byte) 0x45, (byte) 0x38, (byte) 0x7B, (byte) 0x0D, (byte) 0x3B, (byte) 0x1F, (byte) 0x5E, (byte) 0x7C, (byte) 0x01},
		{(byte) 0x7A, (byte) 0x47, (byte) 0x65, (byte) 0x40, (byte) 0x11, (byte) 0x7D, (byte) 0x59, (byte) 0x05, (byte) 0x08, (byte) 0x4B, (byte) 0x1E, (byte) 0x51, (byte) 0x58, (byte) 0x57, (byte) 0x64, (byte) 0x18},
		{(byte) 0x35, (byte) 0x6A, (byte) 0x41, (byte) 0x49, (byte) 0x2B, (byte) 0x7E, (byte) 0x13, (byte) 0x3C, (byte) 0x60, (byte) 0x12, (byte) 0x15, (byte) 0x3F, (byte) 0x2C, (byte) 0x10, (byte) 0x6E, (byte) 0x17},
		{(byte) 0x29, (byte) 0x54, (byte) 0x04, (byte) 0x53, (byte) 0x21, (byte) 0x0C, (byte) 0x33, (byte) 0x30, (byte) 0x73, (byte) 0x4C, (byte) 0x46, (byte) 0x7F, (byte) 0x14, (byte) 0x03, (byte) 0x31, (byte) 0x39},
		{(byte) 0x78, (byte) 0x09, (byte) 0x61, (byte) 0x63, (byte) 0x1C, (byte) 0x2A, (byte) 0x4D, (byte) 0x6D, (byte) 0x70, (byte) 0x06, (byte) 0x5D, (byte) 0x0A, (byte) 0x52, (byte) 0x07, (byte) 0x16, (byte) 0x4E},
		{(byte) 0x23, (byte) 0x32, (byte) 0x26, (byte) 0x79, (byte) 0x1A, (byte) 0x55, (byte) 0x71, (byte) 0x5B, (byte) 0x66, (byte) 0x00, (byte) 0x50, (byte) 0x3D, (byte) 0x5C, (byte) 0x1B, (byte) 0x0E, (byte) 0x72},
		{(byte) 0x68, (byte) 0x0B, (byte) 0x44, (byte) 0x5A, (byte) 0x6F, (byte) 0x6B, (byte) 0x43, (byte) 0x67, (byte) 0x42, (byte) 0x36, (byte) 0x3A, (byte) 0x48, (byte) 0x75, (byte) 0x4F, (byte) 0x37, (byte) 0x56},
		{(byte) 0x1D, (byte) 0x5F, (byte) 0x2E, (byte) 0x2D, (byte) 0x77, (byte) 0x02, (byte) 0x25, (byte) 0x4A, (byte) 0x6C, (byte) 0x22, (byte) 0x74, (byte) 0x19, (byte) 0x2F, (byte) 0x27, (byte) 0x62, (byte) 0x0F}
	};

	/**
	 * Read first by enschrypt and searched last by deschrypt.
	 */
	private static final byte[][] mP	= new byte[][] {
				// 0     1     2     3     4     5     6     7     8     9     a     b     c     d     e     f
		{(byte) 0x0B, (byte) 0x78, (byte) 0x7A, (byte) 0x03, (byte) 0x13, (byte) 0x46, (byte) 0x44, (byte) 0x0E, (byte) 0x7D, (byte) 0x65, (byte) 0x2B, (byte) 0x10, (byte) 0x7B, (byte) 0x7E, (byte) 0x66, (byte) 0x5A},
		{(byte) 0x73, (byte) 0x39, (byte) 0x72, (byte) 0x19, (byte) 0x3A, (byte) 0x04, (byte) 0x58, (byte) 0x2D, (byte) 0x63, (byte) 0x14, (byte) 0x35, (byte) 0x37, (byte) 0x1A, (byte) 0x3F, (byte) 0x67, (byte) 0x56},
		{(byte) 0x5E, (byte) 0x1D, (byte) 0x0D, (byte) 0x75, (byte) 0x41, (byte) 0x69, (byte) 0x68, (byte) 0x20, (byte) 0x2A, (byte) 0x54, (byte) 0x57, (byte) 0x28, (byte) 0x16, (byte) 0x64, (byte) 0x49, (byte) 0x18},
		{(byte) 0x71, (byte) 0x1B, (byte) 0x4B, (byte) 0x27, (byte) 0x17, (byte) 0x6F, (byte) 0x12, (byte) 0x42, (byte) 0x11, (byte) 0x4C, (byte) 0x47, (byte) 0x08, (byte) 0x40, (byte) 0x5F, (byte) 0x0F, (byte) 0x00},
		{(byte) 0x1F, (byte) 0x4F, (byte) 0x33, (byte) 0x31, (byte) 0x43, (byte) 0x38, (byte) 0x50, (byte) 0x06, (byte) 0x6E, (byte) 0x2E, (byte) 0x60, (byte) 0x01, (byte) 0x1E, (byte) 0x25, (byte) 0x2C, (byte) 0x6B},
		{(byte) 0x59, (byte) 0x45, (byte) 0x55, (byte) 0x5C, (byte) 0x74, (byte) 0x3D, (byte) 0x24, (byte) 0x2F, (byte) 0x4E, (byte) 0x4A, (byte) 0x6D, (byte) 0x61, (byte) 0x0A, (byte) 0x4D, (byte) 0x48, (byte) 0x1C},
		{(byte) 0x7F, (byte) 0x36, (byte) 0x32, (byte) 0x6A, (byte) 0x3B, (byte) 0x70, (byte) 0x52, (byte) 0x3E, (byte) 0x23, (byte) 0x51, (byte) 0x30, (byte) 0x3C, (byte) 0x0C, (byte) 0x6C, (byte) 0x02, (byte) 0x21},
		{(byte) 0x07, (byte) 0x09, (byte) 0x5B, (byte) 0x34, (byte) 0x7C, (byte) 0x29, (byte) 0x22, (byte) 0x53, (byte) 0x62, (byte) 0x76, (byte) 0x5D, (byte) 0x79, (byte) 0x77, (byte) 0x26, (byte) 0x15, (byte) 0x05}
	};

	/**
	 * createKeyDistinct hands a copy of this table to the Schryptor it uses to derive and
	 * de-duplicate key values, so these entries feed every key built from a secret.
	 */
	private static final byte[][] kEI	= new byte[][] {
				// 0     1     2     3     4     5     6     7     8     9     a     b     c     d     e     f
		{(byte) 0x0B, (byte) 0x78, (byte) 0x7A, (byte) 0x03, (byte) 0x13, (byte) 0x46, (byte) 0x44, (byte) 0x0E, (byte) 0x7D, (byte) 0x65, (byte) 0x2B, (byte) 0x10, (byte) 0x7B, (byte) 0x7E, (byte) 0x66, (byte) 0x5A},
		{(byte) 0x73, (byte) 0x39, (byte) 0x72, (byte) 0x19, (byte) 0x3A, (byte) 0x04, (byte) 0x58, (byte) 0x2D, (byte) 0x63, (byte) 0x14, (byte) 0x35, (byte) 0x37, (byte) 0x1A, (byte) 0x3F, (byte) 0x67, (byte) 0x56},
		{(byte) 0x5E, (byte) 0x1D, (byte) 0x0D, (byte) 0x75, (byte) 0x41, (byte) 0x69, (byte) 0x68, (byte) 0x20, (byte) 0x2A, (byte) 0x54, (byte) 0x57, (byte) 0x28, (byte) 0x16, (byte) 0x64, (byte) 0x49, (byte) 0x18},
		{(byte) 0x71, (byte) 0x1B, (byte) 0x4B, (byte) 0x27, (byte) 0x17, (byte) 0x6F, (byte) 0x12, (byte) 0x42, (byte) 0x11, (byte) 0x4C, (byte) 0x47, (byte) 0x08, (byte) 0x40, (byte) 0x5F, (byte) 0x0F, (byte) 0x00},
		{(byte) 0x1F, (byte) 0x4F, (byte) 0x33, (byte) 0x31, (byte) 0x43, (byte) 0x38, (byte) 0x50, (byte) 0x06, (byte) 0x6E, (byte) 0x2E, (byte) 0x60, (byte) 0x01, (byte) 0x1E, (byte) 0x25, (byte) 0x2C, (byte) 0x6B},
		{(byte) 0x59, (byte) 0x45, (byte) 0x55, (byte) 0x5C, (byte) 0x74, (byte) 0x3D, (byte) 0x24, (byte) 0x2F, (byte) 0x4E, (byte) 0x4A, (byte) 0x6D, (byte) 0x61, (byte) 0x0A, (byte) 0x4D, (byte) 0x48, (byte) 0x1C},
		{(byte) 0x7F, (byte) 0x36, (byte) 0x32, (byte) 0x6A, (byte) 0x3B, (byte) 0x70, (byte) 0x52, (byte) 0x3E, (byte) 0x23, (byte) 0x51, (byte) 0x30, (byte) 0x3C, (byte) 0x0C, (byte) 0x6C, (byte) 0x02, (byte) 0x21},
		{(byte) 0x07, (byte) 0x09, (byte) 0x5B, (byte) 0x34, (byte) 0x7C, (byte) 0x29, (byte) 0x22, (byte) 0x53, (byte) 0x62, (byte) 0x76, (byte) 0x5D, (byte) 0x79, (byte) 0x77, (byte) 0x26, (byte) 0x15, (byte) 0x05}
	};

	/**
	 * deschryptByte uses these digits to rebuild a byte from its table position. They are upper
	 * case while toHexString emits lower case, but Integer.parseInt with radix 16 accepts either.
	 */
	private static final char[] HEX_DIGITS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	protected static final int MAX_BYTE_VALUE = 127;
	protected static final int MIN_BYTE_VALUE = -128;
	/**
	 * 127 + 128 + 1 = 256, the number of distinct byte values; createMappingArrays draws values
	 * below it.
	 */
	protected static final int MAX_BYTES = MAX_BYTE_VALUE + Math.abs(MIN_BYTE_VALUE) + 1;
	protected static final int HEX_RADIX = 16;
	protected static final int M_COLS = 8;
	/**
	 * 127 / 8 + 1 = 16, so every table and key is 8 columns by 16 rows, 128 cells, one for each
	 * byte 0..127. getBytePosition relies on this shape: the high hex digit (0..7) picks the
	 * column and the low digit (0..15) picks the row.
	 */
	protected static final int M_ROWS = MAX_BYTE_VALUE / M_COLS + 1;	// 16x8 bits -> 128 bytes (8 bytes = 64 bit encryption, 16 bytes = 128 bit encryption)

	/**
	 * checkKeyArray runs operations 0 to 8 for createKeyDistinct. The last one, the scan, is given
	 * M_ROWS * M_COLS as its limit.
	 */
	private static final int KEY_OPERATIONS = 9;	// add, subtract, multiply, divide, xor, and, or, rank, schrypt
	/**
	 * getRoundNumber reduces values modulo this, so schround performs between 1 and 31 steps.
	 */
	private static final int MAX_SCH_ROUNDS = 32;
	/**
	 * The constructor uses this as a column index: cell [2][13] of the key sets the row stride.
	 */
	private static final int INIT_COLUMN_INCREMENT = 2;
	private static final int INIT_ROW_INCREMENT = 3;



	// ================================================================================================
	// ========== Constructor
	// ================================================================================================



	public Schryption(final java.lang.String secretKey) throws SchryptionCreateException {
		super();

		// The null check must come before the length check, which would otherwise throw
		// NullPointerException.
		if (secretKey == null)
			throw new SchryptionCreateException("Malformed Key: key is null");

		if (secretKey.length() < MIN_KEY_LENGTH || secretKey.length() > MAX_KEY_LENGTH)
			throw new SchryptionKeyException("The key length needs to be within [" + MIN_KEY_LENGTH + "," + MAX_KEY_LENGTH + "].  " + MIN_KEY_LENGTH + " bytes = 64 bit encryption, " + MIN_KEY_LENGTH * 2 + " bytes = 128 bit encryption, " + MIN_KEY_LENGTH * 4 + " bytes = 256 bit encryption, " + MIN_KEY_LENGTH * 8 + " bytes = 512 bit encryption, " + MIN_KEY_LENGTH * 16 + " bytes = 1024 bit encryption");

		// createKey computes its own distinct table internally with the same function. That table
		// is separate from the one stored on the next line.
		theEncryptionKey = createKey(secretKey);
		distinctEncryptionKey = createKeyDistinct(secretKey);

		// Strides for getSchInitialColRow come from key cells [5][1] and [2][13]. For example, a
		// cell value of 21 gives column stride 21 % 8 = 5, and 37 gives row stride 37 % 16 = 5. A
		// zero stride is replaced with 1 below, because a zero step would never advance the scan
		// loops.
		int colIncrement = theEncryptionKey[M_COLS - 3][1] % M_COLS;
		int rowIncrement = theEncryptionKey[INIT_COLUMN_INCREMENT][13] % M_ROWS;
		int[] initLoc = new int[] {0,0};

		// A key byte outside 0..127 raises MalformedByteException during the start-cell search. It
		// is rewrapped here so construction reports SchryptionCreateException.
		try {
			initLoc = getSchInitialColRow(theEncryptionKey, (colIncrement == 0) ? 1 : colIncrement, (rowIncrement == 0) ? 1 : rowIncrement);
		} catch (MalformedByteException ex) {
			throw new SchryptionCreateException("Error creating initial starting locations for schryption: " + ex.getMessage());
		} // end try catch

		// The column comes from the high hex digit of a 0..127 byte, so it is 0..7, and the row is
		// 0..15; both are valid walk indices.
		init_col = initLoc[0];
		init_row = initLoc[1];
	}



	  // ================================================================================================
	 // ========== Public methods
	// ================================================================================================



	public String enschrypt(String textMessage) throws SchryptionException {
		if (textMessage == null)
			throw new SchryptionException("Null plaintext message");

		// Characters outside ASCII encode to negative UTF-8 bytes, and getBytePosition rejects
		// those with MalformedByteException. Only ASCII text gets through.
		byte[] byteMessage	= textMessage.getBytes(StandardCharsets.UTF_8);
		byte[] encMessage	= new byte[byteMessage.length];
		// Capacity for two hex characters per byte, which toHexString produces by zero-padding
		// non-negative values.
		StringBuffer encryptedMessage = new StringBuffer(byteMessage.length * 2);
		// Each call builds a fresh Schryptor over a copy of the key, exactly as deschrypt does, so
		// both directions begin their schrypt steps from identical input. The stored table itself
		// is never handed over.
		Schryptor sch = new Schryptor(copyArray(theEncryptionKey));
		// Column and row advance together and wrap independently. Starting at (6,14), the walk
		// goes (7,15), (0,0), (1,1). Since 8 divides 16, bytes i and i + 16 always share a cell.
		for (int i = 0, s_col = init_col, s_row = init_row; i < byteMessage.length; i++, s_col = (s_col + 1) % M_COLS, s_row = (s_row + 1) % M_ROWS) {
			// The byte is read through mP and then mPI before schround, then searched in mEI and
			// then mE afterward.
			encMessage[i] = enschryptByte(byteMessage[i], mP);
			encMessage[i] = enschryptByte(encMessage[i], mPI);
			// The round count comes from theEncryptionKey at the walk cell; that byte is then used
			// as a position in distinctEncryptionKey.
			encMessage[i] = schround(sch, distinctEncryptionKey, theEncryptionKey, s_col, s_row, encMessage[i]); // rounds = distinct key byte % MAX_SCH_ROUNDS
			encMessage[i] = deschryptByte(encMessage[i], mEI);
			encMessage[i] = deschryptByte(encMessage[i], mE);
			// Appends two hex characters per byte, so the ciphertext is always twice the UTF-8
			// byte length.
			encryptedMessage.append(toHexString(encMessage[i]));
		}

		return encryptedMessage.toString();
	}

	public String deschrypt(String encryptedMessage) throws SchryptionException {
		if (encryptedMessage == null)
			throw new SchryptionException("Null ciphertext message");

		int hexLen = encryptedMessage.length();
		// Every ciphertext byte is exactly two hex characters, so an odd length cannot be split
		// into bytes.
		if (hexLen % 2 != 0)
			throw new SchryptionException("This is not a valid ciphertext message");

		byte[] decMessage = new byte[hexLen / 2];
		int encValueIndex = 0;
		// Built the same way as in enschrypt so the decrypting Schryptor starts from the same
		// input.
		Schryptor sch = new Schryptor(copyArray(theEncryptionKey));
		for (int i = 0, s_col = init_col, s_row = init_row; i < decMessage.length; i++, s_col = (s_col + 1) % M_COLS, s_row = (s_row + 1) % M_ROWS, encValueIndex += 2) {
			// A pair such as "7f" gives 127. Pairs from "80" to "ff" give negative bytes, which
			// the first table read rejects.
			decMessage[i] = toByteValue(encryptedMessage.substring(encValueIndex, encValueIndex + 2));
			// Reads mE then mEI, undoing enschrypt's final searches of mEI then mE.
			decMessage[i] = enschryptByte(decMessage[i], mE);
			decMessage[i] = enschryptByte(decMessage[i], mEI);
			// Same walk cell, same tables and same round count as encryption used for byte i.
			decMessage[i] = schround(sch, distinctEncryptionKey, theEncryptionKey, s_col, s_row, decMessage[i]); // rounds = distinct key byte % MAX_SCH_ROUNDS
			// Searches mPI then mP, undoing the reads of mP then mPI from encryption.
			decMessage[i] = deschryptByte(decMessage[i], mPI);
			decMessage[i] = deschryptByte(decMessage[i], mP);
		}

		return new String(decMessage, StandardCharsets.UTF_8);
	}



	// ================================================================================================
	// ========== Cipher methods
	// ================================================================================================



	private static byte enschryptByte(final byte mByte, final byte[][] map) throws MalformedByteException {
		// For example, byte 0x5A (90) becomes position [5][10], and the byte stored at map[5][10]
		// is returned.
		int[] pos = getBytePosition(mByte);

		if (DEBUG) print("enschryptByte: EN: byte=" + map[pos[0]][pos[1]]);

		return map[pos[0]][pos[1]];
	}

	/**
	 * Scans columns, then rows, for the first cell equal to mByte and returns its position as a
	 * byte: the column is the high hex digit and the row the low one. A match at [3][12] gives
	 * "3C", which is 60. If a value appears more than once, the earliest match wins; if it is
	 * absent, SchryptNotFoundException is thrown.
	 */
	private static byte deschryptByte(final byte mByte, final byte[][] map) throws SchryptNotFoundException, MalformedArrayException {
		for (int i = 0; i < M_COLS; i++)
			for (int j = 0; j < M_ROWS; j++)
				try {
					if (mByte == map[i][j]) {
						String hexValue = new String(new char[] {HEX_DIGITS[i], HEX_DIGITS[j]});

						if (DEBUG) print("deschryptByte: DE: col=" + i + ", row=" + j);
						if (DEBUG) print("deschryptByte: DE: hex=" + hexValue);
						if (DEBUG) print("deschryptByte: DE: byte=" + map[i][j]);

						return (byte) Integer.parseInt(hexValue, HEX_RADIX);	// convert back to int
					} // end if
				} catch (ArrayIndexOutOfBoundsException ex) {
					throw new MalformedArrayException("deschryptByte: Array index out of bounds at: i=" + i + ", j=" + j);
				} // end try catch

		throw new SchryptNotFoundException("deschryptByte: Unable to find byte in map: " + mByte);
	}

	/**
	 * The same Schryptor instance is passed for every byte of a message. Between 1 and 31 schrypt
	 * steps are applied, as chosen by getRounds.
	 */
	private static byte schround(final Schryptor theSchryptor, byte[][] distinctKey, byte[][] key, final int key_col, final int key_row, byte mByte) throws MalformedByteException {
		// key[key_col][key_row] must be 0..127, because it is used as a position in distinctKey.
		int rounds = getRounds(distinctKey, key[key_col][key_row]);

		if (DEBUG) print("schround: ROUNDS=" + rounds);

		for (int r = 0; r < rounds; r++)
			mByte = theSchryptor.schrypt(mByte);

		return mByte;
	}

	private static int getRounds(byte[][] map, byte value) throws MalformedByteException {
		// Treats value as a table position (high hex digit gives the column, low digit the row)
		// and turns the byte stored there in map into a round count.
		int[] pos = getBytePosition(value);

		return getRoundNumber(map[pos[0]][pos[1]]);
	}

	private static int getRoundNumber(byte value) {
		// Java % keeps the sign of the dividend. So 70 gives 6, 64 gives 0 and then 1, and -5
		// gives -5 and then 1. The result is always 1..31.
		int rounds = value % MAX_SCH_ROUNDS;

		if (rounds < 1) rounds = 1;

		return rounds;
	}

	protected static int[] getSchInitialColRow(byte[][] key, int colIncr, int rowIncr) throws MalformedByteException {
		// The first visited cell is [0][0], so this starting value cancels, and startRound ends as
		// the XOR of the other visited cells. With strides (5,5), those cells are columns 0 and 5
		// crossed with rows 0, 5, 10 and 15, minus [0][0].
		byte startRound = key[0][0];
		for (int i = 0; i < M_COLS; i += colIncr)
			for (int j = 0; j < M_ROWS; j += rowIncr)
				startRound ^= key[i][j];

		int rounds = getRoundNumber(startRound);
		byte startByte = startRound;

		// Uses the key itself as a lookup table, reading it repeatedly. Every intermediate byte
		// must stay within 0..127, or MalformedByteException stops construction.
		for (int i = 0; i < rounds; i++)
			startByte = enschryptByte(startByte, key);

		return getBytePosition(startByte);
	}

	protected static int[] getBytePosition(byte mByte) throws MalformedByteException {
		// Integer.toHexString has no leading zero: 0x5A gives "5a" (column 5, row 10), but 7 gives
		// "7", which the one-digit branch maps to column 0, row 7.
		String hexValue = Integer.toHexString(mapByte(mByte));
		int col = 0;
		int row = 0;

		if (hexValue.length() == 1)
			row = Integer.parseInt(String.valueOf(hexValue.charAt(0)), HEX_RADIX);
		else {
			col = Integer.parseInt(String.valueOf(hexValue.charAt(0)), HEX_RADIX);
			row = Integer.parseInt(String.valueOf(hexValue.charAt(1)), HEX_RADIX);
		}

		if (DEBUG) print("getBytePosition: EN: hex=" + hexValue);
		if (DEBUG) print("getBytePosition: EN: col=" + col + ", row=" + row);

		return new int[] {col, row};
	}

	private static int mapByte(byte mByte) throws MalformedByteException {		//  Only bytes in the range 0:127 are accepted
		if (mByte > MAX_BYTE_VALUE)
			throw new MalformedByteException("mapByte: Malformed byte value");

		if (mByte < 0)
			throw new MalformedByteException("mapByte: Negative byte value");

		// Only reached for values 0..127, so the caller's hex string has one or two digits.
		return (int) mByte;
	}



	  // ================================================================================================
	 // ========== Key methods
	// ================================================================================================



	private static byte[][] createKey(String secretKey) throws SchryptionCreateException {
		// Builds the main key. Cells are filled column by column from the secret's bytes, the
		// remaining cells are derived from earlier ones, and then a final schround pass runs over
		// every cell.
		byte[][] key = new byte[M_COLS][M_ROWS];
		// A local distinct table serves both as Schryptor input and as the round-count map for
		// both passes.
		byte[][] distinctKey = createKeyDistinct(secretKey);
		// Uses the platform default charset, unlike the UTF-8 used for messages.
		byte[]	keyBytes = secretKey.getBytes();

		Schryptor kS = null;
		try {
			kS = new Schryptor(distinctKey);
		} catch (MalformedByteException ex) {
			throw new SchryptionCreateException("createKey: Error schrypting on key: " + ex.getMessage());
		} // end try catch

		for (int i = 0, keyByteIndex = 0, schByteCol = 0, schByteRow = 0; i < M_COLS; i++)
			for (int j = 0; j < M_ROWS; j++)
				if (keyByteIndex < keyBytes.length) {
					// A 10-byte secret fills key[0][0..9]; a 20-byte secret also fills
					// key[1][0..3].
					key[i][j] = (byte) keyBytes[keyByteIndex++];

					if (DEBUG) print("createKey: key[" + i + "][" + j + "]=" + key[i][j]);
				} else {
					try {
						// The index wraps on the secret's length. The product is 0 while the
						// source column is 0, so the first 16 derived cells are XORed with
						// keyBytes[0].
						byte kB = keyBytes[(schByteCol * schByteRow) % keyBytes.length];

						if (DEBUG) print("createKey: schrypt[" + schByteCol + "][" + schByteRow + "]=" + key[schByteCol][schByteRow] + ", kB[" + ((schByteCol * schByteRow) % keyBytes.length) + "]=" + kB);

						// The source cell starts at [0][0] and advances one cell per derived cell,
						// so it always lags behind [i][j] and points at a cell already written.
						// With a 10-byte secret, key[0][10] derives from key[0][0] and key[0][11]
						// from key[0][1].
						key[i][j] = schround(kS, distinctKey, distinctKey, i, j, (byte) (key[schByteCol][schByteRow] ^ kB));
					} catch (MalformedByteException ex) {
						ex.printStackTrace();
						throw new SchryptionCreateException(ex.getMessage());
					} // end try catch

					// True only when schByteRow is 15, the moment the row wraps to 0, so the
					// source moves to the next column.
					if ((schByteRow + 1) % M_ROWS < schByteRow)
						schByteCol = (schByteCol + 1) % M_COLS;
					schByteRow = (schByteRow + 1) % M_ROWS;
				} // end if else

		for (int i = 0; i < M_COLS; i++)
			for (int j = 0; j < M_ROWS; j++)
				try {
					// The second pass re-rounds every cell, including those copied straight from
					// the secret. Derived cells were computed from the values before this pass.
					key[i][j] = schround(kS, distinctKey, distinctKey, i, j, key[i][j]);
				} catch (MalformedByteException ex) {
					ex.printStackTrace();
					throw new SchryptionCreateException(ex.getMessage());
				} // end try catch

		return key;
	}

	private static byte[][] createKeyDistinct(String secretKey) throws SchryptionCreateException {
		// Produces 128 pairwise-distinct ints. The first 16 come from makeKeyArrayDistinct and the
		// rest from |keyBytes[i] ^ keyBytes[j]|. Collisions are resolved through checkKeyArray,
		// and the values are then laid into the 8x16 table in the order generated.
		byte[][] key = new byte[M_COLS][M_ROWS];
		// A copy, so the Schryptor never receives the static kEI array itself.
		byte[][] distinctKey = copyArray(kEI);

		Schryptor kS = null;
		try {
			kS = new Schryptor(distinctKey);
		} catch (MalformedByteException ex) {
			throw new SchryptionCreateException("createKeyDistinct: Error schrypting on key: " + ex.getMessage());
		} // end try catch

		byte[]	keyBytes = makeKeyArrayDistinct(secretKey.getBytes(), kS);
		// A raw list of Integer; contains() compares by value, so each duplicate test is a linear
		// scan.
		List	keyList = new ArrayList(128);

		for (int i = 0, keyByteIndex = 0; i < M_COLS; i++)
			for (int j = (M_ROWS - 1); j >= 0; j--) {
				int keyAdd = -1;
				if (keyByteIndex < keyBytes.length)
					keyAdd = keyBytes[keyByteIndex++];
				else
					keyAdd = Math.abs(keyBytes[i] ^ keyBytes[j]);

				Integer keyObj = new Integer(keyAdd);
				if (keyList.contains(keyObj) || keyAdd < 0) {
					for (int ch = 0; ch < KEY_OPERATIONS; ch++) {
						// Operation 8 gets 128 so it can try every value 0..127. Because at most
						// 127 entries are listed before this add, it always finds a free value
						// when run on a duplicate. The other operations use max(i, j), at most 15,
						// which stays inside keyBytes.
						int max = (ch == (KEY_OPERATIONS - 1)) ? M_ROWS * M_COLS : Math.max(i, j);
						keyObj = checkKeyArray(kS, max, keyList, keyBytes, keyObj, ch);

						// Stops at the first operation that yields an unlisted value, so later
						// operations run only if earlier ones fail.
						if (keyList.contains(keyObj) == false) break;
					}

					if (keyList.contains(keyObj))
						throw new SchryptionCreateException("createKeyDistinct: Cannot create the key");

					keyList.add(keyObj);
				} else {
					keyList.add(keyObj);
				} // end if else
			} // end for, for

		for (int i = 0; i < M_COLS; i++)
			for (int j = 0; j < M_ROWS; j++) {
				// remove(0) drains the list in insertion order, and its 128 entries fill the 8x16
				// table exactly, each narrowed to a byte.
				key[i][j] = (byte) ((Integer) keyList.remove(0)).intValue();

				if (DEBUG) print("createKeyDistinct: key[" + i + "][" + j + "]: " + key[i][j]);
			}

		return key;
	}

	private static Integer checkKeyArray(Schryptor kS, int maxArrLen, List keyList, byte[] keyBytes, Integer keyObj, final int operation) throws SchryptionCreateException {
		// An unlisted keyObj is returned unchanged. Otherwise the operation is applied with
		// keyBytes[0], keyBytes[1] and so on, returning the first result ≤ 127 that is not yet
		// listed. If none is found, the last candidate is returned and the caller checks it again.
		if (keyList.contains(keyObj)) {
			int keyAdd = keyObj.intValue();

			for (int i = 0; i < maxArrLen; i++) {
				switch (operation) {
					case 0:
						// keyAdd has just been set to keyBytes[i], so the XOR is zero and
						// getRoundNumber returns its floor of 1, giving one schrypt step.
						keyAdd = keyBytes[i];
						int rounds = getRoundNumber((byte) (keyAdd ^ keyBytes[i]));

						for (int r = 0; r < rounds; r++)
							try {
								keyAdd = kS.schrypt((byte) keyAdd);
							} catch (MalformedByteException ex) {
								ex.printStackTrace();
								throw new SchryptionCreateException(ex.getMessage());
							} // end try catch

						break;
					case 1:
						// Operations 1 to 7 accumulate: each index starts from the previous
						// result. For operation 4 starting at 10 with bytes 3 and 5, the
						// candidates are 13 and then 18.
						keyAdd = Math.abs(keyAdd ^ keyBytes[i]);
						break;
					case 2:
						keyAdd = Math.abs(keyAdd | keyBytes[i]);
						break;
					case 3:
						keyAdd = Math.abs(keyAdd & keyBytes[i]);
						break;
					case 4:
						keyAdd = Math.abs(keyAdd + keyBytes[i]);
						break;
					case 5:
						keyAdd = Math.abs(keyAdd - keyBytes[i]);
						break;
					case 6:
						keyAdd = Math.abs(keyAdd * keyBytes[i]);
						break;
					case 7:
						// A zero divisor is skipped with continue, which also skips the uniqueness
						// test for that index.
						if (keyBytes[i] == 0) continue;
						keyAdd = Math.abs(keyAdd / keyBytes[i]);
						break;
					case 8:
						// Candidates are 0, 1, 2, … in turn, up to maxArrLen - 1.
						keyAdd = Math.abs(i);
						break;
					default:
						throw new SchryptionCreateException("checkKeyArray: Invalid key check operation");
				} // end switch

				// Results above 127 are not offered, but they still carry into the next step of
				// the cumulative operations.
				if (keyAdd <= MAX_BYTE_VALUE) {
					keyObj = new Integer(keyAdd);

					if (keyList.contains(keyObj) == false) {
						if (DEBUG) print("checkKeyArray: op[" + i + "](" + operation + "): " + keyAdd);

						return keyObj;
					} // end if
				} // end if
			} // end for
		} // end if

		return keyObj;
	}

	private static byte[] makeKeyArrayDistinct(byte[] sourceKey, Schryptor kS) throws SchryptionCreateException {
		// Produces 16 values. The loop runs max(source length, 16) steps, with ki cycling through
		// min(source length, 16). increment counts how many full passes of ki have completed.
		List keyList = new ArrayList(M_ROWS);
		int length = -1;
		int smallLength = -1;
		boolean slt = false;

		// An 8-byte secret takes this branch: 16 steps with ki running 0..7 twice, and increment
		// is 1 on the second pass.
		if (sourceKey.length < M_ROWS) {
			length = M_ROWS;
			smallLength = sourceKey.length;
			slt = true;
		} else {
			length = sourceKey.length;
			smallLength = M_ROWS;
			slt = false;
		} // end if else

		for (int i = 0, increment = 0, ki = 0; i < length; i++) {
			Integer keyValue = null;
			// First-pass entries are the absolute value of the source byte.
			int keyInt = Math.abs(sourceKey[(slt) ? ki : i]);

			if (increment > 0) {
				byte keyAddValue = (byte) keyInt;
				if (slt)
					keyAddValue = (byte) (sourceKey[(slt) ? ki : i] * increment);
				else
					keyAddValue = (byte) (((Integer) keyList.get((slt) ? i : ki)).intValue() + sourceKey[(slt) ? ki : i]);

				if (keyAddValue > MAX_BYTE_VALUE) {
					if (slt)
						keyInt = Math.abs(keyAddValue ^ sourceKey[(slt) ? ki : i]);
					else
						keyInt = Math.abs(((Integer) keyList.get((slt) ? i : ki)).intValue() ^ sourceKey[(slt) ? ki : i]);
				} else
					keyInt = Math.abs(keyAddValue);

				keyValue = new Integer(keyInt);
				// Duplicates are resolved using the source bytes from the current index onward.
				keyValue = checkUniqueKeyValue(kS, keyList, sourceKey, (slt) ? ki : i, keyValue);

				keyList.add(keyValue);
				if (DEBUG) print("makeKeyArrayDistinct: keyList[" + ((slt) ? i : ki) + "](#): " + keyValue.intValue());
			} else {
				keyValue = new Integer(keyInt);
				keyValue = checkUniqueKeyValue(kS, keyList, sourceKey, (slt) ? ki : i, keyValue);

				keyList.add(keyValue);
				if (DEBUG) print("makeKeyArrayDistinct: keyList[" + ((slt) ? i : ki) + "](=): " + keyValue.intValue());
			} // end if else

			// increment rises each time ki wraps; with smallLength 16, that happens after ki = 15.
			if ((ki + 1) % smallLength == 0)
				increment++;
			ki = (ki + 1) % smallLength;
		} // end for

		byte[] targetKey = new byte[M_ROWS];
		// Only the first M_ROWS list entries are copied out, in insertion order.
		for (int i = 0; i < M_ROWS; i++) {
			if (DEBUG) print("makeKeyArrayDistinct: final_value[" + i + "]=" + ((Integer) keyList.get(i)).intValue());

			targetKey[i] = (byte) ((Integer) keyList.get(i)).intValue();
		} // end for

		return targetKey;
	}

	private static Integer checkUniqueKeyValue(Schryptor kS, List keyList, byte[] sourceKey, final int sourceIndex, Integer keyValue) throws SchryptionCreateException {
		// Tries three fallback stages, each running only while the value is still listed, and
		// throws if all three fail.
		int keyInt = keyValue.intValue();

		if (keyList.contains(keyValue)) {
			// Stage one: each source byte from sourceIndex onward is schrypted once, then a
			// further getRoundNumber(result) times. Results ≤ 127 become the candidate.
			for (int j = sourceIndex; j < sourceKey.length && keyList.contains(keyValue); j++) {
				try {
					keyInt = Math.abs(kS.schrypt(sourceKey[j]));
				} catch (MalformedByteException ex) {
					ex.printStackTrace();
					throw new SchryptionCreateException(ex.getMessage());
				} // end try catch

				int rounds = getRoundNumber((byte) keyInt);

				for (int cnt = 0; cnt < rounds; cnt++)
					try {
						keyInt = Math.abs(kS.schrypt((byte) keyInt));
					} catch (MalformedByteException ex) {
						ex.printStackTrace();
						throw new SchryptionCreateException(ex.getMessage());
					} // end try catch

				if (keyInt <= MAX_BYTE_VALUE)
					keyValue = new Integer(keyInt);
			} // end for
		} // end if

		if (keyList.contains(keyValue)) {
			// Stage two: keyInt continues from stage one's last value and is XORed with successive
			// source bytes; for example, 12 ^ 5 = 9.
			for (int j = sourceIndex; j < sourceKey.length && keyList.contains(keyValue); j++) {
				keyInt = Math.abs(keyInt ^ sourceKey[j]);
				if (keyInt <= MAX_BYTE_VALUE)
					keyValue = new Integer(keyInt);
			} // end for
		} // end if

		if (keyList.contains(keyValue))
			for (int j = 0; j <= MAX_BYTE_VALUE && keyList.contains(keyValue); j++) {
				keyInt = Math.abs(j);
				if (keyInt <= MAX_BYTE_VALUE)
					keyValue = new Integer(keyInt);
			} // end for

		if (keyList.contains(keyValue))
			throw new SchryptionCreateException("checkUniqueKeyValue: Error creating the key value");

		return keyValue;
	}

	private static byte[][] copyArray(byte[][] array) {
		// Copies exactly 8x16 into fresh rows, so later writes to either array leave the other
		// untouched. A larger source is truncated; a smaller one throws
		// ArrayIndexOutOfBoundsException.
		byte[][] newArray = new byte[M_COLS][M_ROWS];
		for (int i = 0; i < M_COLS; i++)
			for (int j = 0; j < M_ROWS; j++)
				newArray[i][j] = array[i][j];

		return newArray;
	}

	private static void printKey(byte[][] key) {
		// Prints the key as rows of hex literals, then every cell as a character on a single line.
		for (int i = 0; i < M_COLS; i++) {
			System.out.print("\t\t{");
			for (int j = 0; j < M_ROWS; j++) {
				String addOnText = "";
				int num = key[i][j];

				// Pads single hex digits, so 10 prints as "0A".
				if (num < 0x10)
					addOnText = "0";

				System.out.print("0x" + addOnText + Integer.toHexString(num).toUpperCase() + ((j + 1) < M_ROWS ? ", " : ""));
			} // end for j
			System.out.print("},\n");
		} // end for i

		for (int i = 0; i < M_COLS; i++) {
			for (int j = 0; j < M_ROWS; j++)
				System.out.print("" + (char) key[i][j]);
		}
		System.out.print("\n");
	}

	private static void printKey(String key) {
		try {
			// Errors during key creation are printed as a stack trace instead of being thrown.
			printKey(createKey(key));
		} catch (SchryptionException ex) {
			ex.printStackTrace();
		} // end try catch
	}

	private static void createMappingArrays() {
		// Draws random values 0..255 until all 256 distinct ones are collected (capped at
		// 9,999,999 draws), then prints them as byte literals.
		Random rand = new Random();
		List list = new ArrayList(MAX_BYTES);

		for (int i = 0; i < 9999999; i++) {
			Integer num = new Integer(rand.nextInt(MAX_BYTES));

			if (list.contains(num) == false) {
				list.add(num);

				if (list.size() >= MAX_BYTES) {
					print("createMappingArrays: DONE");
					break;
				} // end if
			} // end if
		} // end for

		print("createMappingArrays: SIZE=" + list.size());

		int MAX_INNER_ARRAY = 0x10;
		// 256 / 16 = 16 rows, drained from the front in draw order.
		for (int i = 0; i < (MAX_BYTES / MAX_INNER_ARRAY); i++) {
			System.out.print("\t\t{");
			for (int k = 0; k < MAX_INNER_ARRAY; k++) {
				String addOnText = "";
				int num = ((Integer) list.remove(0)).intValue();

				if (num < 0x10)
					addOnText = "0";

				System.out.print("(byte) 0x" + addOnText + Integer.toHexString(num).toUpperCase() + ((k + 1) < MAX_INNER_ARRAY ? ", " : ""));
			}
			System.out.print("},\n");
		}
	}

	private static void createKeyArray() {
		// Prints 128 random values 0..127 as 8 lines of 16 byte literals; duplicates are allowed
		// because nothing is checked.
		int MAX_KEY_LEN = MAX_KEY_LENGTH;
		Random rand = new Random();
		List list = new ArrayList(MAX_KEY_LEN);

		for (int i = 0; i < MAX_KEY_LEN; i++) {
			Integer num = new Integer(rand.nextInt(MAX_KEY_LEN));

			list.add(num);
		} // end for

		print("createKeyArray: SIZE=" + list.size());

		int MAX_INNER_ARRAY = 0x10;
		for (int i = 0; i < (MAX_KEY_LEN / MAX_INNER_ARRAY); i++) {
			System.out.print("\t\t");
			for (int k = 0; k < MAX_INNER_ARRAY; k++) {
				String addOnText = "";
				int num = ((Integer) list.remove(0)).intValue();

				if (num < 0x10)
					addOnText = "0";

				System.out.print("(byte) 0x" + addOnText + Integer.toHexString(num).toUpperCase() + ((k + 1) < MAX_INNER_ARRAY ? ", " : ""));
			}
			System.out.print(",\n");
		}
	}



	// ================================================================================================
	// ========== Common methods
	// ================================================================================================



	private static final String toHexString(int	value) {
		// Output is lower case and padded to two characters: 10 gives "0a", 127 gives "7f".
		String hexValue = Integer.toHexString(value);
		if (hexValue.length() < 2) hexValue = "0" + hexValue;

		return hexValue;
	}

	private static final byte toByteValue(String hexValue) throws SchryptionException {
		try {
			// "7f" gives 127, while "80" to "ff" parse as 128..255 and are cast to -128..-1.
			// Non-hex text raises NumberFormatException, which is rewrapped here.
			return (byte) Integer.parseInt(hexValue, HEX_RADIX);	// convert back to int
		} catch (NumberFormatException ex) {
			throw new SchryptionException("This is not a valid ciphertext message: " + ex.getMessage());
		} // end try catch
	}

	/**
	 * Shared output for the DEBUG traces and the table generators; it always writes to standard
	 * output.
	 */
	protected static void print(String message) { System.out.println(message); }



	// ================================================================================================
}

// ================================================================================================
