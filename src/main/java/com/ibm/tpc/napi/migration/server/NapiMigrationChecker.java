/*
 * Counts the subsystems that qualify for migration, through one shared instance behind a private
 * constructor. isMigrationNeeded reduces getCount to count > 0. getCount opens a connection from
 * UpdateUserCredential, runs a single count query, logs the number and closes every resource in
 * finally.
 */
package com.ibm.tpc.napi.migration.server;

import com.ibm.tpc.migration.credential.UpdateUserCredential;
import com.ibm.tpc.napi.migration.common.DbUtil;
import com.ibm.tpc.napi.migration.common.LogHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Logger;

/**
 * This class is responsible for checking if there are any subsystems that are
 * to be migrated.
 */
public class NapiMigrationChecker {
	
	static final Logger LOGGER = LogHelper.getLogger();
	
	
	static final String CLASS_NAME = NapiMigrationChecker.class.getName();
	
	/**
	 * Uses the same joins and conditions as GetMigratableSubsystemsHndlr.GET_NAPI_SQL but counts
	 * distinct subsystem IDs, so a subsystem reached through several CIMOMs counts once; no
	 * NapiFilter runs here, so the count can be higher than the number of subsystems that handler
	 * returns.
	 */
	static final String COUNT_SQL = new StringBuffer ()
									.append ("select count(distinct d.subsystem_id)")
									.append (" from ")
									.append ("t_res_cimkey_subsystem a,t_res_cimom2namespace b,t_res_registered_cimom c,t_res_storage_subsystem d")
									.append (" where ")
									.append ("a.cim_namespace_id=b.cim_namespace_id")
									.append (" and ")
									.append ("c.reg_cimom_id=b.cimom_id")
									.append (" and ")
									.append ("d.subsystem_id=a.subsystem_id")
									.append (" and ")
									.append ("d.os_type in (25,36,21)")
									.append (" and ")
									.append ("d.credential_status=1")
									.toString ();
	public static final NapiMigrationChecker INSTANCE = new NapiMigrationChecker ();
	
	private NapiMigrationChecker () {

	}

	public boolean isMigrationNeeded () throws Exception {
		final String METHOD_NAME = "isMigrationNeeded";
		LOGGER.entering (CLASS_NAME, METHOD_NAME);
		try {
			int count = getCount();
			return count > 0;
		}
		finally {
			LOGGER.exiting (CLASS_NAME, METHOD_NAME);
		}
	}
	
	public int getCount () throws Exception {
		final String METHOD_NAME = "getCount";
		LOGGER.entering (CLASS_NAME, METHOD_NAME);

		int count = 0;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet result = null;

		try {
			UpdateUserCredential uuc = UpdateUserCredential.getUpdateUserCredential ();

			conn = uuc.getDBConnection();

			ps = conn.prepareStatement (COUNT_SQL);

			result = ps.executeQuery ();

			// A count query returns one row; if none came back, count would stay 0 and migration
			// would be reported as not needed.
			if (result.next ()) {
				count = result.getInt (1);
			}
			LOGGER.info ("# migratable subsystems = " + count);
		}
		catch (Exception e) {
			LOGGER.throwing (CLASS_NAME, METHOD_NAME, e);
			// Failures are logged and rethrown rather than treated as zero, so callers of
			// isMigrationNeeded see the exception.
			throw e;
		}
		finally {
			DbUtil.safeClose (result, ps, conn);

			LOGGER.exiting (CLASS_NAME, METHOD_NAME);
		}

		return count;
	}
}
