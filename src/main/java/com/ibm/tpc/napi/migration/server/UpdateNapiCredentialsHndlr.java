/*
 * Migrates the credentials of a batch of NAPIs inside one database transaction. handle loads the
 * IP-to-id map of already registered NAPIs, gives each NAPI an id, and then runs five write steps
 * in order: register new NAPIs, link NAPIs to devices, copy capability ids, mark credential status
 * PRESENT, and log the migration. A step that sees an unexpected row count returns false, which
 * skips the remaining steps and rolls back; an exception also rolls back and is rethrown. Every
 * statement except the status update is built as text, with the values written in by the static
 * helpers through enclose, concat and qt.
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
import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class UpdateNapiCredentialsHndlr implements RequestHandler
{
    static final Logger logger = LogHelper.getLogger();
    static final String className = UpdateNapiCredentialsHndlr.class.getName();

    /**
     * The column order here must match the nine values added per NAPI in _insertRegisteredNapi;
     * the text ends in " values " so that the comma-joined tuples follow directly.
     */
    static final String registered_napi_insert_sql =
            new StringBuffer("insert into t_res_registered_napi (")
                    .append("napi_id,status,ip_address,second_ip_address,user_id,password")
                    .append(",trust_store_location,trust_store_passphrase,device_type")
                    .append(") values ").toString();
    static final String nap2device_insert_sql = "insert into t_res_napi2device (napi_id,device_id) values ";
    /**
     * The single ? is bound to the PRESENT id in updateCredentialStatus, and the parenthesised
     * subsystem id list is appended after "in ".
     */
    static final String subsystem_update_cred_status_sql = "update t_res_storage_subsystem set credential_status=? where subsystem_id in ";
    static final String napi_migration_log_insert_sql = "insert into t_res_napi_migration_log (subsystem_id) values ";
    /**
     * Sets each link row's capability_id to the first non-null capability_data_id of its
     * subsystem; the exists clause leaves rows with no match untouched instead of setting them to
     * null.
     */
    static final String napi2device_update_capability_id_sql =
            "update t_res_napi2device a set capability_id = " +
                    "(select capability_data_id from t_res_cimkey_subsystem b where a.device_id = b.subsystem_id and b.capability_data_id is not null fetch first 1 rows only) " +
                    "where exists (select 1 from t_res_cimkey_subsystem b where a.device_id = b.subsystem_id and b.capability_data_id is not null) " +
                    "and a.device_id in ";
    /**
     * Here the ? is a text marker, the only one in the string, and _updateSubsystemIds replaces it
     * with the comma-joined subsystem ids; it is not bound as a statement parameter.
     */
    static final String capability_data_subsystem_id_update_sql =
            new StringBuffer("update t_res_capability_data a")
                    .append(" set a.subsystem_id = ")
                    .append("( select b.device_id from t_res_napi2device b")
                    .append(" where a.capability_data_id = b.capability_id )")
                    .append(" where a.capability_data_id in ")
                    .append("( select capability_id from t_res_napi2device")
                    .append(" where device_id in (?)")
                    .append(" )").toString();
    static final String get_registered_napi_ips_sql = "select napi_id,ip_address from t_res_registered_napi";
    /**
     * Passed to enclose to wrap a single value in parentheses with nothing appended.
     */
    static final String[] SA_0 = new String[0];

    /**
     * Filled by getRegisteredNapis with ids kept as decimal strings; populateNapiIds works on a
     * copy, so ids assigned to new NAPIs never land here.
     */
    private final HashMap registeredNapiIPs2IDs = new HashMap(); // <String IP, String napiId>

    public Response handle(Request request) throws Exception
    {
        final String methodName = "handle";
        logger.entering(className, methodName);
        // requestData must be a NAPI[]; Arrays.asList gives a fixed-size list backed by that
        // array, so the steps below read the list but never add to it or remove from it.
        final NAPI[] napis = (NAPI[])request.requestData;
        final List napisList = Arrays.asList(napis);

        Connection connection = null;
        try
        {
            UpdateUserCredential uuc = UpdateUserCredential.getUpdateUserCredential();
            connection = uuc.getDBConnection();
            // The original auto-commit mode is saved so that the inner finally can restore it
            // after either a commit or a rollback.
            boolean autoCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
            try
            {
                // The map has to be loaded before populateNapiIds and filterRegisteredNapis,
                // because both of them read it.
                getRegisteredNapis(connection);
                populateNapiIds(napisList);
                // && short-circuits: if insertNapi2Device inserts 2 rows for 3 NAPIs, it returns
                // false, the last three steps never run, and the else branch rolls back the
                // registration insert.
                boolean commit = registerNapiDevices(napisList, connection) &&
				                 insertNapi2Device(napisList, connection) &&
								 updateCapabilityIds(napisList, connection) &&
								 updateCredentialStatus(napisList, connection) &&
								 insertNapiMigrationLog(napisList, connection);
				if( commit )
				{
					connection.commit();
					logger.info("Successfully migrated the subsystems: " + NapiUtil.getNapiIPs(napisList));
				}
				else
				{
					logger.warning("Failed to migrate the subsystems: " + NapiUtil.getNapiIPs(napisList));
					connection.rollback();
				}
            }
            catch( Exception e )
            {
                if( connection != null )
                {
                    connection.rollback();
                }
                logger.throwing(className, methodName, e);
                throw e; // re-throw
            }
            finally
            {
                connection.setAutoCommit(autoCommit);
            }
        }
        finally
        {
            DbUtil.safeClose(null, null, connection);
            logger.exiting(className, methodName);
        }
        return null;
    }

    /**
     * Inserts registered NAPI rows only for NAPIs whose IP is not yet registered, and does nothing
     * when there are none. Because _insertRegisteredNapi writes one tuple per distinct cli id, the
     * row count can be lower than the number of filtered NAPIs, so only zero rows counts as
     * failure.
     */
    private boolean registerNapiDevices(List napis, Connection connection) throws Exception
    {
        final String methodName = "registerNapiDevices";
        logger.entering(className, methodName);
        boolean ret = true;
        try
        {
            List filtered = filterRegisteredNapis(napis);
            if( filtered.size() > 0 )
            {
                String sql = _insertRegisteredNapi(filtered);
                logger.finer(sql);
                PreparedStatement stmt = connection.prepareStatement(sql);
                int rows = stmt.executeUpdate();
                if( rows == 0 )
                {
                    ret = false;
                    logger.warning("Failed to insert into t_res_registered_napi.");
                }
            }
            return ret;
        }
        finally
        {
            logger.exiting(className, methodName, ret);
        }
    }

    /**
     * Inserts one link row per NAPI, even when several NAPIs share a cli id, and fails unless
     * exactly that many rows were inserted.
     */
    private boolean insertNapi2Device(List napis, Connection connection) throws SQLException
    {
        final String methodName = "insertNapi2Device";
        logger.entering(className, methodName);
        boolean ret = true;
        try
        {
            String sql = _insertNapi2Device(napis);
            logger.finer(sql);
            PreparedStatement stmt = connection.prepareStatement(sql);
            int rows = stmt.executeUpdate();
            if( rows != napis.size() )
            {
                ret = false;
                logger.warning("Failed to insert into t_res_napi2device.");
            }
            return ret;
        }
        finally
        {
            logger.exiting(className, methodName, ret);
        }
    }

    /**
     * Runs two updates: the second, which points capability_data rows back at their device, runs
     * only when the first touched exactly one link row per NAPI.
     */
    private boolean updateCapabilityIds(List napis, Connection connection) throws SQLException
    {
        final String methodName = "updateCapabilityIds";
        logger.entering(className, methodName);
        boolean ret = true;
		try
		{
			String sql = _updateCapabilityIds(napis);
            logger.finer(sql);
            PreparedStatement stmt = connection.prepareStatement(sql);
            int rows = stmt.executeUpdate();
            if( rows != napis.size() )
            {
            	logger.warning("Failed to update capability ids.");
			}
			else
			{
            	String sql1 = _updateSubsystemIds(napis);
            	logger.finer(sql1);
				PreparedStatement stmt1 = connection.prepareStatement(sql1);
				rows = stmt1.executeUpdate();
				if( rows != napis.size() )
				{
					logger.warning("Failed to update capability_data.subsystem_id.");
				}
			}
        }
        finally
        {
            logger.exiting(className, methodName, ret);
        }
		return ret;
	}

	
    /**
     * Sets credential_status to the PRESENT id, bound as a short. Duplicate subsystem ids make
     * this fail: two NAPIs on subsystem 5 give "in (5,5)", which updates 1 row, and 1 != 2 returns
     * false.
     */
    private boolean updateCredentialStatus(List napis, Connection connection) throws SQLException
    {
        final String methodName = "updateCredentialStatus";
        logger.entering(className, methodName);
        boolean ret = true;
        try
        {
            String sql = _updateCredentialStatus(napis);
            logger.finer(sql);
            PreparedStatement stmt = connection.prepareStatement(sql);
            stmt.setShort(1, SubsystemCredentialStatus.PRESENT.toID());
            int rows = stmt.executeUpdate();
            if( rows != napis.size() )
            {
                ret = false;
                logger.warning("Failed to update t_res_storage_subsystem.credential_status.");
            }
            return ret;
        }
        finally
        {
            logger.exiting(className, methodName, ret);
        }
    }

    /**
     * Writes one migration log row per NAPI and requires the insert count to match the list size.
     */
    private boolean insertNapiMigrationLog(List napis, Connection connection) throws SQLException
    {
        final String methodName = "insertNapiMigrationLog";
        logger.entering(className, methodName);
        boolean ret = true;
        try
        {
            String sql = _insertNapiMigrationLog(napis);
            logger.finer(sql);
            PreparedStatement stmt = connection.prepareStatement(sql);
            int rows = stmt.executeUpdate();
            if( rows != napis.size() )
            {
                ret = false;
                logger.warning("Failed to insert into t_res_napi_migration_log.");
            }
            return ret;
        }
        finally
        {
            logger.exiting(className, methodName, ret);
        }
    }

    /**
     * Builds one tuple per distinct cli id, so for NAPIs sharing an id the first one wins; the
     * order of the tuples follows the HashMap, not the input. The status and id are written
     * unquoted, strings are quoted by qt, and the password and passphrase go through safeEncrypt
     * before quoting. A null string stays null, which concat writes as NULL.
     */
    static String _insertRegisteredNapi(List napis) throws Exception
    {
        HashMap strings = new HashMap(napis.size(), .9f); // <String napiId, String napi>
        for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
        {
            NAPI napi = (NAPI)itNapis.next();

            String cliId = "" + napi.getCliId();
            if( strings.containsKey(cliId) )
            {
                continue;
            }

            ArrayList strNapi = new ArrayList();
            strNapi.add(cliId); // napi_id
            strNapi.add("" + napi.getStatus().toID()); // status
            strNapi.add(qt(napi.getNapiIP())); // ip_address
            strNapi.add(qt(napi.getSecondaryIP())); // second_ip_address
            strNapi.add(qt(napi.getUserId())); // user_id
            strNapi.add(qt(SVCKeyUploadUtil.safeEncrypt(napi.getPassword()))); // password
            strNapi.add(qt(napi.getTrustStoreLocation())); // trust_store_location
            strNapi.add(qt(SVCKeyUploadUtil.safeEncrypt(napi.getTrustStorePassphrase()))); // trust_store_passphrase
            strNapi.add(qt(napi.getDeviceType().toString())); // device_type
            // enclose with SA_0 just wraps the joined values, giving for example
            // "(7,1,'h1',NULL,...)".
            strings.put(cliId, enclose(concat(strNapi), SA_0));
        }
        return new StringBuffer(registered_napi_insert_sql)
                .append(concat(new ArrayList(strings.values())))
                .toString();
    }

    /**
     * Pairs each NAPI's cli id with its subsystem id: NAPIs (3, subsystem 9) and (3, subsystem 10)
     * give "(3,9),(3,10)".
     */
    static String _insertNapi2Device(List napis)
    {
        List strings = new ArrayList(napis.size());
        for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
        {
            NAPI napi = (NAPI)itNapis.next();
            String napiId = "" + napi.getCliId();
            String deviceId = "" + napi.getSubsystemId();
            strings.add(enclose(napiId, new String[]{deviceId}));
        }
        return new StringBuffer(nap2device_insert_sql)
                .append(concat(strings))
                .toString();
    }
	
    /**
     * Subsystems 9 and 10 give "... and a.device_id in (9,10)".
     */
    static String _updateCapabilityIds(List napis)
    {
        List strings = new ArrayList(napis.size());
		for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
		{
			NAPI napi = (NAPI)itNapis.next();
			strings.add("" + napi.getSubsystemId());
        }
		return new StringBuffer(napi2device_update_capability_id_sql)
				.append(enclose(concat(strings), SA_0))
				.toString();
    }

    static String _updateSubsystemIds(List napis)
    {
        List strings = new ArrayList(napis.size());
        for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
        {
            NAPI napi = (NAPI)itNapis.next();
            strings.add("" + napi.getSubsystemId());
        }
        // Subsystems 9 and 10 turn "device_id in (?)" into "device_id in (9,10)".
        return capability_data_subsystem_id_update_sql.replace("?", concat(strings));
    }
	
    static String _updateCredentialStatus(List napis)
	{
		List strings = new ArrayList(napis.size());
		for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
		{
			NAPI napi = (NAPI)itNapis.next();
			strings.add("" + napi.getSubsystemId());
		}
		return new StringBuffer(subsystem_update_cred_status_sql)
				.append(enclose(concat(strings), SA_0))
				.toString();
	}
	
	/**
	 * Subsystems 9 and 10 give "values (9),(10)", one single-column tuple each.
	 */
	static String _insertNapiMigrationLog(List napis)
	{
		List strings = new ArrayList(napis.size());
		for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
		{
			NAPI napi = (NAPI)itNapis.next();
			strings.add(enclose("" + napi.getSubsystemId(), SA_0));
		}
		return new StringBuffer(napi_migration_log_insert_sql)
				.append(concat(strings))
				.toString();
	}
	
    /**
     * Joins t and each element of ta inside parentheses: t "3" with {"9"} gives "(3,9)", and with
     * an empty ta gives "(3)". Every element is converted with toString, so none may be null.
     */
    static String enclose(Object t, Object[] ta)
    {
        List strings = new ArrayList();
        strings.add(t.toString());
        for( int i = 0; i < ta.length; i++ )
        {
            strings.add(ta[i].toString());
        }
        return new StringBuffer().append('(').append(concat(strings)).append(')').toString();
    }

    /**
     * Joins the entries with commas and adds none after the last; an empty list gives "". A null
     * entry before the last is written as NULL, while a null last entry is written as null by
     * StringBuffer.append, which SQL reads the same way.
     */
    static String concat(List strings)
    {
        StringBuffer sb = new StringBuffer();
        int i = 0;
        final int length = strings.size();
        for( ; i < (length - 1); i++ )
        {
            String s = (String)strings.get(i);
            if( s == null ) s = "NULL";
            sb.append(s);
            sb.append(',');
        }
        if( i < length )
        {
            sb.append(strings.get(i));
        }
        return sb.toString();
    }

    /**
     * Assigns cli ids using a copy of the registered map: an IP that is already registered reuses
     * its id, and the first new IP takes its subsystem id, which later NAPIs with the same IP
     * reuse. With registered {h1:"12"}, NAPIs (h1, 5), (h2, 6) and (h2, 7) get ids 12, 6 and 6.
     */
    private void populateNapiIds(List napis)
    {
        final String methodName = "populateNapiIds";
        logger.entering(className, methodName);
        try
        {
            HashMap napiIPs2IDs = new HashMap(napis.size(), .9f); // <String IP, String napiId>
            napiIPs2IDs.putAll(registeredNapiIPs2IDs);
            for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
            {
                NAPI napi = (NAPI)itNapis.next();
                String ip = napi.getNapiIP();
                if( napiIPs2IDs.containsKey(ip) )
                {
                    String napiId = (String)napiIPs2IDs.get(ip);
                    napi.setCliId(Integer.parseInt(napiId));
                }
                else
                {
                    int subsystemId = napi.getSubsystemId();
                    napi.setCliId(subsystemId);
                    napiIPs2IDs.put(ip, "" + subsystemId);
                }
            }
        }
        finally
        {
            logger.exiting(className, methodName, napis);
        }
    }

    /**
     * Doubles single quotes and wraps the value, so it's becomes 'it''s'; null is returned as is,
     * so that concat writes NULL.
     */
    static String qt(String s)
    {
        String qs = s;
        if( s != null )
        {
            // escape embedded quotes so the value stays a single SQL literal
            qs = new StringBuffer().append("'").append(s.replace("'", "''")).append("'").toString();
        }
        return qs;
    }

    /**
     * Loads every registered NAPI into the field without clearing it first; if two rows share an
     * IP, the later row's id wins.
     */
    private void getRegisteredNapis(Connection connection) throws SQLException
    {
        final String methodName = "getRegisteredNapis";
        logger.entering(className, methodName);
        try
        {
            logger.finer(get_registered_napi_ips_sql);
            PreparedStatement stmt = connection.prepareStatement(get_registered_napi_ips_sql);
            ResultSet rows = stmt.executeQuery();
            while( rows.next() )
            {
                String napiId = "" + rows.getInt(1);
                String napiIP = rows.getString(2);
                registeredNapiIPs2IDs.put(napiIP, napiId);
            }
            logger.finest("registeredNapiIPs2IDs = " +registeredNapiIPs2IDs);
        }
        finally
        {
            logger.exiting(className, methodName);
        }
    }

    /**
     * Keeps the NAPIs whose IP has no row in the database yet. Two new NAPIs that share an IP both
     * pass this filter and are merged later by cli id in _insertRegisteredNapi.
     */
    private List filterRegisteredNapis(List napis)
    {
        final String methodName = "filterRegisteredNapis";
        logger.entering(className, methodName);
        ArrayList filtered = new ArrayList(napis.size());
        try
        {
            for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
            {
                NAPI napi = (NAPI)itNapis.next();
                String ip = napi.getNapiIP();
                if( registeredNapiIPs2IDs.containsKey(ip) )
                {
                    continue;
                }
                filtered.add(napi);
			}
        }
        finally
        {
            logger.exiting(className, methodName, filtered);
        }
        return filtered;
    }
}
