/*
 * Checks that Schryption encrypts into lowercase hex, decrypts correctly only with the same key,
 * and refuses bad keys and bad input.
 */
package com.ibm.schryption;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SchryptionTest {

	@Test
	void roundTripsWithItsKeyOnly() throws Exception {
		String text = "The quick brown fox 0123456789 ~!@#";
		String hex = new Schryption("my secret key").enschrypt(text);
		// Each of the 35 characters becomes two hex digits, giving 70.
		assertTrue(hex.matches("[0-9a-f]{70}"), hex);
		assertEquals(text, new Schryption("my secret key").deschrypt(hex));
		// A wrong key yields different text, not an exception.
		assertNotEquals(text, new Schryption("another secret key").deschrypt(hex));
	}

	@Test
	void refusesBadKeysAndInput() throws Exception {
		// A 5-character key and a 129-character key are both refused, while the 13-character key
		// above is accepted.
		assertThrows(SchryptionKeyException.class, () -> new Schryption("short"));
		assertThrows(SchryptionKeyException.class, () -> new Schryption("k".repeat(129)));
		Schryption s = new Schryption("my secret key");
		// Input of odd length and input that is not hex are both refused on decryption, and a
		// non-ASCII character is refused on encryption.
		assertThrows(SchryptionException.class, () -> s.deschrypt("abc"));
		assertThrows(SchryptionException.class, () -> s.deschrypt("zz"));
		assertThrows(MalformedByteException.class, () -> s.enschrypt("caf\u00e9"));
	}
}
