/*
 * Checks how IBMErrorString splits a message from a properties bundle into its parts.
 */
package com.ibm.storage.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Properties;
import org.junit.jupiter.api.Test;

class IBMErrorStringTest
{
	@Test
	void parsesIdSeverityTipAndCategory()
	{
		Properties props = new Properties();
		props.setProperty("syntax.badparam", "CMMCI9015E [21] The parameter {0} is not valid.");
		IBMErrorString error = new IBMErrorString("syntax.badparam", props);
		// The asserts expect the ID to be the first word, the severity to follow its last letter,
		// the return code to come from the bracketed number, and the category from the part of the
		// key before the dot.
		error.formatError(new Object[] { "-dev" });
		assertEquals("CMMCI9015E", error.getID());
		assertEquals(IBMErrorString.SEVERITY_ERROR, error.getSeverity());
		assertEquals(IBMErrorString.TPC_BAD_PARAM, error.getReturnCode());
		assertEquals(IBMErrorString.CAT_SYNTAX, error.getCategory());
		assertTrue(error.getError().contains("-dev"), error.getError());
		// The one-argument constructor takes the message text itself rather than a key.
		assertEquals(IBMErrorString.SEVERITY_INFORMATION, new IBMErrorString("CMMCI9003I The system was created.").getSeverity());
		// A key that is missing from the bundle throws at construction.
		assertThrows(RuntimeException.class, () -> new IBMErrorString("app.missing", props));
	}
}
