/*
 * Reports the product version recorded in the database next to the fixed version this code
 * represents. getInstalledVersion opens a connection through UpdateUserCredential, asks
 * UpgradeDBHelper for the version and closes the connection in finally, whatever the outcome.
 */
package com.ibm.tpc.napi.migration.common;

import com.ibm.tpc.migration.credential.UpdateUserCredential;
import com.ibm.tpc.migration.credential.UpgradeDBHelper;
import com.ibm.tpc.migration.credential.data.TPCVersion;

import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VersionChecker {

	static final String CLASS_NAME = VersionChecker.class.getName();

	static final Logger LOGGER = LogHelper.getLogger();

	public static final TPCVersion CURRENT = new TPCVersion (4, 2, 0, 0);
	public static final TPCVersion INVALID = new TPCVersion (-1, -1, -1, -1);

	public static TPCVersion getInstalledVersion () {
		final String METHOD_NAME = "getInstalledVersion";
		LOGGER.entering (CLASS_NAME, METHOD_NAME);
		Connection conn = null;
		// Stays INVALID, with every part -1, if getting the connection or reading the version
		// throws; the exception is only logged, so callers must compare the result with INVALID
		// rather than expect an exception.
		TPCVersion installedVersion = INVALID;
		try {
			UpdateUserCredential uuc = UpdateUserCredential.getUpdateUserCredential();
				
			conn = uuc.getDBConnection();
		
			UpgradeDBHelper util = new UpgradeDBHelper();

			installedVersion = util.getInstalledVersion (conn);
		}
		catch (Exception e) {
			LOGGER.log (Level.WARNING,e.getMessage(),e);
		}
		finally {
			DbUtil.safeClose (null, null, conn);
			LOGGER.exiting (CLASS_NAME, METHOD_NAME, installedVersion.toString());
		}
		return installedVersion;
	}

	public static final TPCVersion getCurrentVersion () {
		return CURRENT;
	}
}
