/*
 * Counts storage subsystems that still need credential migration and answers whether any remain.
 * One shared instance runs a single SQL count against t_res_storage_subsystem, limited to the
 * listed OS type codes and to rows whose credential status is REQUIRED, and then releases the
 * database objects it opened.
 */
package com.ibm.tpc.server.guireq.napi.migration;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.napi.migration.common.SubsystemCredentialStatus;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.SQLException;

/**
 * Class that will determine if there is work to be done in order to migrate from
 * NAPI to credential plugins.
 */
public class NapiMigrationChecker
  {
  /**
   * Assembles the literal list (36,25,21,38) that is spliced into COUNT_SQL's IN clause.
   */
  static final String NAPI_OS_TYPES =
      "(" + 36 + "," +
            25 + "," +
            21 + "," +
            38 + ")"; 

  static final String COUNT_SQL =
      "select count(1) from " + "t_res_storage_subsystem" + " d" +
      " where " + "d.os_type in " + NAPI_OS_TYPES + 
      " and " + "d.credential_status=" + SubsystemCredentialStatus.REQUIRED.toID();

  static final String className = NapiMigrationChecker.class.getName();

  public static final NapiMigrationChecker INSTANCE = new NapiMigrationChecker();

  private NapiMigrationChecker()
    {
    }

  public boolean isMigrationNeeded()
    {
    // getCount returns 0 when the query fails, so a database error reads here as no migration
    // needed.
    return getCount() > 0;
    }

  public int getCount()
    {
    String method = "getCount";
    DBConnection connection = null;
    DBPreparedStatement stmt = null;
    DBResultSet result = null;
    int count = 0;
    try
      {
      connection = ServiceUtils.getConnection();
      stmt = connection.prepareStatement(COUNT_SQL);
      result = stmt.executeQuery();
      // count(1) returns one row; the guard keeps count at 0 if no row arrives.
      if (result.next())
        count = result.getInt(1);
      }
    catch (Exception e)
      {
      TraceLogger.exception(className, method, e);
      }
    finally
      {
      // Closes the result, then the statement, then the connection, the reverse of opening. Each
      // close swallows its own SQLException so that one failure does not leave the later objects
      // open.
      safeClose(result, stmt, connection);
      }
    return count;
    }
  
  static void safeClose(DBResultSet result, DBPreparedStatement stmt, DBConnection connection)
    {
    if (result != null)
      try
      {
      result.close();
      }
    catch (SQLException e)
      {
      }

    if (stmt != null)
      try
      {
      stmt.close();
      }
    catch (SQLException e)
      {
      }

    if (connection != null)
      try
      {
      connection.close();
      }
    catch (SQLException e)
      {
      }
    }
  }
