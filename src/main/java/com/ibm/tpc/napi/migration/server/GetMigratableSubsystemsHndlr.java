/*
 * Answers a request, whose data is not read, with the storage subsystems that qualify for
 * migration as a NAPI array. getMigratableSubsystems runs one joined query, turns each row into a
 * NAPI through populateNapi and closes the database resources. It then passes the list through the
 * shared static filter chain, in order, and converts the survivors to an array.
 */
package com.ibm.tpc.napi.migration.server;

import com.ibm.tpc.migration.credential.UpdateUserCredential;
import com.ibm.tpc.napi.migration.common.DbUtil;
import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NapiUtil;
import com.ibm.tpc.napi.migration.common.Request;
import com.ibm.tpc.napi.migration.common.RequestHandler;
import com.ibm.tpc.napi.migration.common.Response;
import com.ibm.tpc.napi.migration.common.SVCKeyUploadUtil;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GetMigratableSubsystemsHndlr implements RequestHandler {

	static final String CLASS_NAME = GetMigratableSubsystemsHndlr.class.getName();

	static final Logger LOGGER = LogHelper.getLogger();

	/**
	 * Joins each storage subsystem to its CIM key, namespace and registered CIMOM to pick up that
	 * CIMOM's user ID and password, keeping only rows with the listed os_type codes and
	 * credential_status 1. A subsystem reached through several namespaces or CIMOMs yields several
	 * rows, which is why duplicate removal runs later.
	 */
	static final String GET_NAPI_SQL = new StringBuffer()
	.append ("select ")
	.append ("d.subsystem_id, d.ip_address, d.name, d.credential_status, ")
	.append ("d.display_name, d.type, d.detectable, d.user_provided_name, ")
	.append ("d.os_type, d.code_level, c.user_id, c.password")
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
	.toString();


	/**
	 * Static and shared by every handler instance, filled once at class load. Order matters
	 * because each filter receives the previous one's output; DuplicateSubsystemsFilter comes
	 * last, so it only chooses among rows the earlier filters kept.
	 */
	static final List filters = new ArrayList(3);

	static {
		filters.add (new SubsystemTypeFilter());
		filters.add (new SubsystemCredentialStatusFilter());
		filters.add (new SubsystemConnectionStatusFilter());
		filters.add (new DuplicateSubsystemsFilter());
	}



	//	Return  NAPI[]
	public Response handle (Request request) throws Exception {
		LOGGER.entering (CLASS_NAME, "handle");

		try {
			Response response = new Response ();

			response.responseData = getMigratableSubsystems ();

			return response;
		}
		finally {
			LOGGER.exiting (CLASS_NAME, "handle");
		}
	}

	final NAPI[]  getMigratableSubsystems () throws Exception {
		final String METHOD_NAME = "getMigratableSubsystems";
		LOGGER.entering (CLASS_NAME, METHOD_NAME);

		// 1. Get a db connection.
		// 2. Get a list of NAPIs, pass through a set of filters,
		//    and return a NAPI[].
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		List napis = Collections.EMPTY_LIST;
		try {
			UpdateUserCredential uuc = UpdateUserCredential.getUpdateUserCredential ();

			conn = uuc.getDBConnection();

			ps = conn.prepareStatement (GET_NAPI_SQL);

			rs = ps.executeQuery ();

			napis = new ArrayList ();

			while (rs.next ()) {
				NAPI napi = populateNapi (rs);

				napis.add (napi);
			}
		}
		finally {
			// Resources are closed before filtering, so the filters run without holding the
			// connection; if the query throws, the exception propagates after this close.
			DbUtil.safeClose (rs, ps, conn);
		}

		napis = filter (napis);

		LOGGER.info ("# Migratable Subsysems = " + napis.size ());

		LOGGER.exiting (CLASS_NAME, METHOD_NAME);
		// An empty list gives a zero-length array, not null.
		return (NAPI[]) napis.toArray (new NAPI[0]);
	}

	private NAPI populateNapi (ResultSet rs) throws SQLException {
		NAPI napi = new NAPI ();

		napi.setSubsystemId (rs.getInt ("subsystem_id"));
		
		String ipAddress = rs.getString ("ip_address"); 
		// The same address is used for both the cluster IP and the NAPI IP.
		napi.setClusterIpAddress	(ipAddress);
		napi.setNapiIP (ipAddress);

		napi.setUserId (rs.getString ("user_id"));

		String password = rs.getString ("password");
		password = SVCKeyUploadUtil.safeDecrypt (password);
		napi.setPassword (password);

		napi.setName (rs.getString ("name"));
		napi.setDisplayName (rs.getString ("display_name"));
		String type = rs.getString ("type");
		String codeLevel = rs.getString("code_level");
		napi.setCodeLevel(codeLevel);
		StorageSubsystemType deviceType = StorageSubsystemType.getType (type);
		// Only the SVC type is refined by code level: a parsed level below 5 gives SVC4, from 5 up
		// to but not including 6 gives SVC5, and 6 or more gives SVC6, so 5.1 becomes SVC5. If
		// getCodeLevel yields null, the type stays SVC.
		if (deviceType == StorageSubsystemType.SVC) {
			//adjust the device type if there is a value in code_level
			Double cl = NapiUtil.getCodeLevel(codeLevel);
			if (cl != null) {
				double d = cl.doubleValue();
				if (d < 5) {
					deviceType = StorageSubsystemType.SVC4;					
				}
				else if (d >= 5 && d < 6) {
					deviceType = StorageSubsystemType.SVC5;					
				}
				else if (d >= 6) {
					deviceType = StorageSubsystemType.SVC6;					
				}
			}
		}
		napi.setDeviceType (deviceType);

		// credential_status is a smallint in the t_res_storage_subsystem table
		short credStatus = rs.getShort ("credential_status");

		napi.setCredentialStatus (
				SubsystemCredentialStatus.getStatus (credStatus)
		);

		return napi;
	}

	private List filter (List napis) {
		final String METHOD_NAME = "filter";
		LOGGER.entering (CLASS_NAME, METHOD_NAME);

		try {
			LOGGER.info ("# Subsystems before filtering = " + napis.size ());

			List result = napis;

			Iterator itFilters = filters.iterator();

			while (itFilters.hasNext ()) {
				NapiFilter filter = (NapiFilter) itFilters.next();
				// A filter that throws is logged and skipped, leaving result as the previous
				// filter's output, so the remaining filters still run.
				try {
					result = filter.filter (result);
				}
				catch (Exception e) {
					LOGGER.log (Level.WARNING,e.getMessage(),e);
				}
			}

			LOGGER.info ("# Subsystems after filtering = " + result.size ());

			return result;
		}
		finally {
			LOGGER.exiting (CLASS_NAME, METHOD_NAME);
		}
	}
}
