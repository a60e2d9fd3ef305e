/*
 * The key position is kept between calls, so each stream needs its own instance to stay in step.
 */
package com.ibm.schryption;

/**
 * Schrypts single bytes with a key stream: each call xors the byte with the next byte of the key
 * matrix, walking it row by row. Two Schryptors made from the same key and called the same
 * number of times give the same stream, so a byte schrypted the same number of times by each
 * comes back unchanged.
 */
class Schryptor {

	private final byte[][] key;
	private int col = 0;
	private int row = 0;

	Schryptor(byte[][] key) throws MalformedByteException {
		// A key with no rows or an empty first row is refused here, before any byte is schrypted.
		if (key == null || key.length == 0 || key[0].length == 0)
			throw new MalformedByteException("Schryptor: empty key");
		this.key = key;
	}

	byte schrypt(byte mByte) throws MalformedByteException {
		// A negative byte is refused before the position moves, so a rejected call does not shift
		// the stream.
		if (mByte < 0)
			throw new MalformedByteException("schrypt: Negative byte value");

		byte result = (byte) (mByte ^ (key[col][row] & Schryption.MAX_BYTE_VALUE));
		// row steps through the current inner array and wraps to 0 at its end, which moves col on,
		// wrapping after the last. For a 2x3 key the positions run [0][0], [0][1], [0][2], [1][0],
		// [1][1], [1][2], then back to [0][0].
		row = (row + 1) % key[col].length;
		if (row == 0)
			col = (col + 1) % key.length;
		return result;
	}
}
