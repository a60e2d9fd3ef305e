/*
 * Checks three client helpers: the reversible encryption of EncryptUtil, the field checks of
 * MetaDate, and the MetaClass that MetaFactory builds for a policy.
 */
package com.ibm.storage.common.meta.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MetaToolsTest
{
	@Test
	void encryptUtilRoundTripsAndLeavesBadInputAlone()
	{
		String encrypted = EncryptUtil.encrypt("db2admin");
		// Changing the third and fourth characters of the encrypted text changes the decrypted
		// result, so those characters carry data.
		assertNotEquals("db2admin", EncryptUtil.decrypt(encrypted.substring(0, 2) + "00" + encrypted.substring(4)));
		assertEquals("db2admin", EncryptUtil.decrypt(encrypted));
		// Input that is too short or not in the encrypted form comes back unchanged rather than
		// throwing.
		assertEquals("1zz", EncryptUtil.decrypt("1zz"));
		assertEquals("1zzz", EncryptUtil.decrypt("1zzz"));
	}

	@Test
	void metaDateChecksEachField() throws Exception
	{
		MetaDate date = new MetaDate("2026-12-14");
		assertEquals(2026, date.getYear());
		assertEquals(12, date.getMonth());
		assertEquals(14, date.getDay());
		// Each bad input breaks one field: a five-digit year, month 13, a three-digit day, or a
		// missing day.
		for (String bad : new String[] { "12345-12-12", "2026-13-01", "2026-1-123", "2026-12" })
			assertThrows(Exception.class, () -> new MetaDate(bad), bad);
	}

	@Test
	void metaFactoryBuildsPolicyClass()
	{
		MetaClass policy = MetaFactory.getPolicyClass("DEFAULT_POLICY");
		MetaMethod activate = policy.getMethodByName("Activate");
		assertEquals("usepolicy", activate.getCLIName());
		// The policy name given to the factory becomes the value of the Name parameter of the
		// Activate method.
		assertEquals("DEFAULT_POLICY", activate.getParamByName("Name").getValue());
		assertEquals(4, policy.getProperties().length);
	}
}
