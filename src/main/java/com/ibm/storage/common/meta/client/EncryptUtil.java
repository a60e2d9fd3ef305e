/*
 * Reversibly turns a string into a hex token and back. encrypt picks a seed from the clock modulo
 * 13, XORs each character with successive low bytes of that seed's 64-bit pattern, and emits "1",
 * the seed as one hex digit, then the hex of the result. decrypt reads the seed from the second
 * character and applies the same XOR, which undoes itself. main exposes both operations from the
 * command line.
 */
package com.ibm.storage.common.meta.client;

public class EncryptUtil
{
	public EncryptUtil()
	{
	}

	public static String encrypt(String input)
	{
		// sadly v cheap encryption
		int seed = (int) (System.currentTimeMillis() % 13);

		// Seeds 0 to 12 map to one character of "0123456789abc", so the seed is stored as a single
		// hex digit that decrypt parses back.
		return "1" +
		    "0123456789abc".substring(seed, seed + 1) +
		    stringToHex(transformString(input, seed));
	}

	public static String decrypt(String input)
	{
		// sadly v cheap decryption
		int length = input.length();

		// Only even lengths greater than two are decoded, matching "1" plus the seed digit plus
		// hex pairs; any other length, or a non-hex seed or body, is returned unchanged.
		if (length > 2 && (length & 1) != 1)
		{
			try
			{
				int seed = Integer.parseInt(input.substring(1, 2), 16);

				return transformString(hexToString(input.substring(2)), seed);
			}
			catch (NumberFormatException e)
			{
				return input;
			}
		}
		else
		{
			return input;
		}
	}

	public static String transformString(String input, int seed)
	{
		// XOR with the same pattern cancels itself, so for a given seed this one call both
		// encrypts and decrypts.
		StringBuffer output = new StringBuffer (input);

		applyPattern(getPattern(seed), output);

		return output.toString();
	}

	private static long getPattern(int seed)
	{
		long[] keys = new long[]
		{
		    0L /* KEY_PLACEHOLDER_0 */,
		    0L /* KEY_PLACEHOLDER_1 */,
		    0L /* KEY_PLACEHOLDER_2 */,
		    0L /* KEY_PLACEHOLDER_3 */,
		    0L /* KEY_PLACEHOLDER_4 */,
		    0L /* KEY_PLACEHOLDER_5 */,
		    0L /* KEY_PLACEHOLDER_6 */,
		    0L /* KEY_PLACEHOLDER_7 */,
		    0L /* KEY_PLACEHOLDER_8 */,
		    0L /* KEY_PLACEHOLDER_9 */,
		    0L /* KEY_PLACEHOLDER_10 */,
		    0L /* KEY_PLACEHOLDER_11 */,
		    0L /* KEY_PLACEHOLDER_12 */
		};

		// The seed must be between 0 and 12 to index this table.
		return keys[seed];
	}

	private static void applyPattern(long patternIn, StringBuffer buffer)
	{
		long pattern = patternIn;

		for (int i = 0; i < buffer.length(); i++)
		{
			// When the shifted pattern reaches 0 it restarts from the full value, so the
			// characters keep cycling through the pattern's bytes from the lowest byte upward.
			if (pattern == 0)
				pattern = patternIn;
			// Only the low byte is XORed, so the upper byte of a char above 0xff is kept.
			buffer.setCharAt(i, (char) (buffer.charAt(i) ^ (0xffL & pattern)));
			pattern >>= 8;
		}
	}

	private static String stringToHex(String charString)
	{
		StringBuffer output = new StringBuffer(32);

		for (int i = 0; i < charString.length(); i++)
		{
			int c = charString.charAt(i);

			// Values below 16 get a leading zero, so every character in the byte range gives
			// exactly two digits, which is the form hexToString reads.
			if (c < 16)
			{
				output.append('0');
			}
			output.append(Integer.toHexString(c));
		}

		return output.toString();
	}

	private static String hexToString(String hexString)
	{
		StringBuffer output = new StringBuffer();

		// Input is read two digits at a time, in the pairs that stringToHex produces.
		for (int i = 0; i < hexString.length(); i += 2)
		{
			char c = (char) Integer.parseInt(hexString.substring(i, i + 2), 16);

			output.append(c);
		}

		return output.toString();
	}

	/**
	 * Encrypts the second argument when the first is "-e", otherwise decrypts it, and prints the result.
	 */
	public static void main(String args[])
	{
		if (args[0].equals("-e"))
		{
			System.out.println(encrypt(args[1]));
		}
		else
		{
			// decrypt
			System.out.println(decrypt(args[1]));
		}
	}
}
