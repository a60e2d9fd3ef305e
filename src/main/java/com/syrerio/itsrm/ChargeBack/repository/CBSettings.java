/*
 * Reads and writes the chargeback configuration row in t_cb_settings over a connection passed to
 * the RepositoryAccess base class. getConfig runs the select and fills a CBConfig from the fifteen
 * columns of the first row, in order. If the table is empty, the fields of that fresh CBConfig
 * keep their default values. writeConfig deletes every stored row, inserts one row bound from the
 * given CBConfig, and then commits. Both methods rely on base-class state (statement fields,
 * colIndex, stmtPhase, stmtType) and helpers, so the column order in the SQL text must match the
 * order of the getter and setter calls.
 */
package com.syrerio.itsrm.ChargeBack.repository;

import com.syrerio.itsrm.ChargeBack.common.CBConfig;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.Connection;
import java.sql.SQLException;

/** This class reads and writes the Chargeback configuration records from/to the t_cb_settings table
 */
public class CBSettings extends RepositoryAccess {
//————————————————————————————————————————————————————————————————————————————
//  Fields
//————————————————————————————————————————————————————————————————————————————

  private static final String  SELECT
    = "select "
    +  " report_type,                                              "           // 1
    +  "osuser_report, osuser_profile, osuser_cost, osuser_unit, "             // 2-5
    +  " oscomp_report,                 oscomp_cost, oscomp_unit, "            // 6-8
    +  " dbuser_report, dbuser_profile, dbuser_cost, dbuser_unit, "            // 9-12
    +  " dbtbsp_report,                 dbtbsp_cost, dbtbsp_unit "             // 13-15
    +  "   from t_cb_settings ";

  /**
   * Has no where clause, so every stored settings row is removed before writeConfig inserts its
   * single replacement.
   */
  private static final String  DELETE
    =  "delete from t_cb_settings ";

  /**
   * The fifteen placeholders follow the same column order as SELECT, and writeConfig binds them by
   * position in that order.
   */
  private static final String  INSERT
    = "insert "
    +  " into t_cb_settings ("
    +  "report_type,                                              "            // 1
    +  "osuser_report, osuser_profile, osuser_cost, osuser_unit, "             // 2-5
    +  " oscomp_report,                 oscomp_cost, oscomp_unit, "            // 6-8
    +  " dbuser_report, dbuser_profile, dbuser_cost, dbuser_unit, "            // 9-12
    +  " dbtbsp_report,                 dbtbsp_cost, dbtbsp_unit) "            // 13-15
    +  "  values"
    +  "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
//————————————————————————————————————————————————————————————————————————————
//  Constructors
//————————————————————————————————————————————————————————————————————————————

  // see the description of the same-named RepositoryAccess constructor
  public CBSettings(Connection dbc) {
    super(dbc);

    if (TraceLogger.enableTrace)
      TraceLogger.entry(CBSettings.class.getName(), "CBSettings", "dbc");

    // Names the table this accessor works on; CBdataRetriever and its subclasses assign their own
    // value to the same field.
    tableName = "T_CB_SETTINGS";

    if (TraceLogger.enableTrace)
      TraceLogger.exit(CBSettings.class.getName(), "CBSettings");
  }//end of constructor
//————————————————————————————————————————————————————————————————————————————
//  Methods
//————————————————————————————————————————————————————————————————————————————

  /**
   * Retrieves the stored configuration
   *
   * @return the configuration read from the first record
   * @throws GeneralException in case of error
   */
   public CBConfig getConfig() throws GeneralException {
    if (TraceLogger.enableTrace) TraceLogger.entry(CBSettings.class.getName(), "getConfig", "");

    // Created before the query, so an empty t_cb_settings table yields a CBConfig whose fields
    // keep their default values.
    CBConfig result = new CBConfig();

    try {
      // prepare the select statement and execute it
      selectStmt = prepareStmt(SELECT);
      stmtPhase = 3;
      resultSet = selectStmt.executeQuery();
      stmtPhase = 1;

      // get the data
      if (nextResult()) {
        // Only the first row is read and any further rows are ignored; colIndex restarts at 1
        // because the getters below are called in column order 1 to 15 of SELECT, e.g. report_type
        // first, then osuser_report.
        colIndex = 1;

        result.reportType   = getInt(resultSet);

        result.osUser = getBoolean(resultSet);
        result.osUserProfile  = getInt(resultSet);
        result.osUserCost     = getDouble(resultSet);
        result.osUserUnit     = getInt(resultSet);

        result.osComp = getBoolean(resultSet);
        result.osCompCost     = getDouble(resultSet);
        result.osCompUnit     = getInt(resultSet);

        result.dbUser = getBoolean(resultSet);
        result.dbUserProfile  = getInt(resultSet);
        result.dbUserCost     = getDouble(resultSet);
        result.dbUserUnit     = getInt(resultSet);

        result.dbTbsp = getBoolean(resultSet);
        result.dbTbspCost     = getDouble(resultSet);
        result.dbTbspUnit     = getInt(resultSet);
      }

      // The select is closed only when no SQLException was raised; the error path goes straight to
      // sqlError.
      closeSelect();

    } catch (SQLException sx) {
      if (TraceLogger.enableTrace) TraceLogger.exception(CBSettings.class.getName(), "getConfig", sx);
      // stmtType is set per failing statement before sqlError handles the exception: 0 for this
      // select, 3 for the delete and 1 for the insert in writeConfig.
      stmtType = 0;
      sqlError(sx);
    }

    if (TraceLogger.enableTrace) TraceLogger.exit(CBSettings.class.getName(), "getConfig", result);

    return result;
  }//end of getConfig
  //----------------------------------------------------------------------------------------------------
  /**
   * Write the Configuration data to the repository, replacing the stored records
   *
   * @param config the configuration to store
   * @throws GeneralException in case of error
   */
   public void writeConfig(CBConfig config) throws GeneralException {
    if (TraceLogger.enableTrace) TraceLogger.entry(CBSettings.class.getName(), "writeConfig", "config");

    // prepare the DELETE statement and execute it
    try {
      deleteStmt = prepareStmt(DELETE);
      executeUpdate(deleteStmt);
    } catch (SQLException sx) {
      if (TraceLogger.enableTrace) TraceLogger.exception(CBSettings.class.getName(), "writeConfig", sx);
      stmtType = 3;
      sqlError(sx);
    }
    // The delete statement is closed before insertStmt is prepared for the replacement row.
    closeDelete();

    // prepare the INSERT statement and execute it
    try {
      insertStmt = prepareStmt(INSERT);
      // stmtPhase and colIndex are reset before binding, and the setters follow column order 1 to
      // 15, so any change to INSERT must keep the same order here and in getConfig.
      stmtPhase = 0;
      colIndex = 1;

      setInt(insertStmt, config.reportType);

      setBoolean(insertStmt, config.osUser);
      setInt(insertStmt, config.osUserProfile);
      setDouble(insertStmt, config.osUserCost);
      setInt(insertStmt, config.osUserUnit);

      setBoolean(insertStmt, config.osComp);
      setDouble(insertStmt, config.osCompCost);
      setInt(insertStmt, config.osCompUnit);

      setBoolean(insertStmt, config.dbUser);
      setInt(insertStmt, config.dbUserProfile);
      setDouble(insertStmt, config.dbUserCost);
      setInt(insertStmt, config.dbUserUnit);

      setBoolean(insertStmt, config.dbTbsp);
      setDouble(insertStmt, config.dbTbspCost);
      setInt(insertStmt, config.dbTbspUnit);

      executeUpdate(insertStmt);

      // Commit is called only after the insert has executed without an SQLException.
      dbc.commit();
    } catch (SQLException sx) {
      if (TraceLogger.enableTrace) TraceLogger.exception(CBSettings.class.getName(), "writeConfig", sx);
      stmtType = 1;
      sqlError(sx);
    }
    closeInsert();

    if (TraceLogger.enableTrace) TraceLogger.exit(CBSettings.class.getName(), "writeConfig");
  }//end of writeConfig
}//end of CBSettings
