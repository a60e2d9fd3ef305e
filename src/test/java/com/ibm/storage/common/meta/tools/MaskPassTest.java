/*
 * Feeds MaskPass a replaced standard input to check that it returns one line without its line end,
 * and an empty string once input is exhausted.
 */
package com.ibm.storage.common.meta.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import org.junit.jupiter.api.Test;

class MaskPassTest
{
	@Test
	void readsOneLineAndGivesEmptyAtEndOfInput()
	{
		InputStream in = System.in;
		try {
			System.setIn(new ByteArrayInputStream("s3cret\nnext\n".getBytes()));
			assertEquals("s3cret", new MaskPass().askTextWithoutEcho("Password: "));
			System.setIn(new ByteArrayInputStream(new byte[0]));
			assertEquals("", new MaskPass().askTextWithoutEcho("Password: "));
		} finally {
			// System.in is global, so it is restored in finally for the tests that run after this
			// one.
			System.setIn(in);
		}
	}
}
