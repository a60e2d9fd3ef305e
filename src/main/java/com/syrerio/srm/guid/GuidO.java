/*
 * Holds 16 bytes, cloned on construction, and converts between them and lowercase hex.
 */
package com.syrerio.srm.guid;

/**
 * A globally unique identifier of 16 bytes, shown as 32 hexadecimal digits.
 */
public class GuidO {

	private final byte[] bytes;

	public GuidO(byte[] bytes) {
		this.bytes = bytes.clone();
	}

	public static GuidO parse(String hex) throws GuidStatusException {
		// Accepts exactly 32 hex digits in either case and throws for anything else, null
		// included.
		if (hex == null || !hex.matches("[0-9a-fA-F]{32}"))
			throw new GuidStatusException("Not a GUID: " + hex);
		byte[] b = new byte[16];
		for (int i = 0; i < 16; i++)
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return new GuidO(b);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(32);
		// Masking turns a negative byte such as -1 into 255, printed "ff".
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
