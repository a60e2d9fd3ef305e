package com.syrerio.itsrm.ChargeBack.repository;

import com.syrerio.itsrm.ChargeBack.common.CBData;
import com.syrerio.itsrm.TStorm.repository.RepositoryAccess;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

/** This class encapsulates the common code for all chargeback data retrievers.
 *
 */
public class CBdataRetriever extends RepositoryAccess {
//————————————————————————————————————————————————————————————————————————————
//  Constructors
//————————————————————————————————————————————————————————————————————————————

  // see the description of the same-named RepositoryAccess constructor
  public CBdataRetriever(Connection dbc) {
    super(dbc);

    if (TraceLogger.enableTrace)
      TraceLogger.entry(CBdataRetriever.class.getName(), "CBdataRetriever", "dbc");

    // no more to do

    if (TraceLogger.enableTrace)
      TraceLogger.exit(CBdataRetriever.class.getName(), "CBdataRetriever");
  }//end of constructor
  //———————————————————————————————————————————————————————————————————————————
  /**
   * Common method to unload the data. A select with or without a profile id
   * is issued - depending on the given profile
   *
   * @param select the actual select statement which differs for all data types
   * @param profile a positive profile id (statistic id) bound to the select,
   *         or -1 if the select takes no parameter
   * @return an array of the resulting data items
   * @throws GeneralException
   */
  public CBData[] getData(String select, int profile) throws GeneralException {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(CBdataRetriever.class.getName(), "getData", "select, profile");
    // tableName is assigned on every call, replacing any value a subclass set just before calling.
    tableName = "T_STAT_USER";
    // 500 is only an initial capacity. The list grows as needed for more rows.
    ArrayList<CBData> result = new ArrayList<>(500);
    try {
      colIndex = 1;
      // prepare the select statement
      selectStmt = prepareStmt(select);
      // Only a positive profile is bound. Zero and -1 both run the select without a parameter, so
      // a select containing a marker needs a positive id.
      if (profile > 0) {
        execQueryByID(profile);
      } else {
        stmtPhase = 3;
        resultSet = selectStmt.executeQuery();
      }
      stmtPhase = 1;
      CBData curr;
      while (nextResult()) {
        // Each row restarts at column 1. The select must return creator, group name, item name and
        // size, in that order.
        colIndex = 1;
        curr = new CBData();
        curr.groupCreator = getString(resultSet);
        curr.setGroupName(getString(resultSet));
        curr.name = getString(resultSet);
        // the stored size is halved
        curr.size = getLong(resultSet) / 2;
        result.add(curr);
      }
      closeSelect();
    } catch (SQLException sx) {
      if (TraceLogger.enableTrace) TraceLogger.exception(CBdataRetriever.class.getName(), "getData", sx);
      stmtType = 0;
      sqlError(sx);
    }

    // A query with no rows yields a zero-length array, not null.
    CBData[] arrResult = new CBData[result.size()];
    arrResult = result.toArray(arrResult);
    if (TraceLogger.enableTrace) TraceLogger.exit(CBdataRetriever.class.getName(), "getData", arrResult);
    return arrResult;
  }//end of getData
}//end of CBdataRetriever
