package com.syrerio.itsrm.ChargeBack.repository;

import com.syrerio.itsrm.ChargeBack.common.CBConfig;
import com.syrerio.itsrm.ChargeBack.common.CBData;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.Connection;

/** This class encapsulates the code to unload and process the database user statistics
 *
 */
public class DbUserSpace extends CBdataRetriever {
//————————————————————————————————————————————————————————————————————————————
//  Fields
//————————————————————————————————————————————————————————————————————————————

  // select returns group creator, group name, user name, size
  private static final String SELECT_USER
      = "select g.creator, g.name, u.user_name, sum(s.total_size) "
    +  "from t_stat_user       s, t_res_comp_user   u, t_group           g "
    +  " where  s.statistic_id = ? "
    +  " and  s.user_id       = u.user_id   and  u.group_id      = g.group_id "
    +  "group  by g.creator, g.name, u.user_name";
//————————————————————————————————————————————————————————————————————————————
//  Constructors
//————————————————————————————————————————————————————————————————————————————

  // see the description of the same-named RepositoryAccess constructor
  public DbUserSpace(Connection dbc) {
    super(dbc);

    if (TraceLogger.enableTrace)
      TraceLogger.entry(DbUserSpace.class.getName(), "DbUserSpace", "dbc");

    // no more to do

    if (TraceLogger.enableTrace)
      TraceLogger.exit(DbUserSpace.class.getName(), "DbUserSpace");
  }//end of constructor
  //———————————————————————————————————————————————————————————————————————————
  /**
   * Unloads the database user data from the database.
   *
   * @return an array of the resulting data items
   * @throws GeneralException
   */
  public CBData[] getData(CBConfig config) throws GeneralException {
    if (TraceLogger.enableTrace) TraceLogger.entry(DbUserSpace.class.getName(), "getData", "config");
    // The base getData assigns tableName again on entry, replacing this value.
    tableName = "T_STAT_USER+";
    // dbUserProfile is bound to the statistic_id marker. It must be positive, because for zero or
    // less the base getData executes without binding and the marker stays unset.
    CBData[] arrResult = getData(SELECT_USER, config.dbUserProfile);
    if (TraceLogger.enableTrace) TraceLogger.exit(DbUserSpace.class.getName(), "getData", arrResult);
    return arrResult;
  }//end of getData
   //———————————————————————————————————————————————————————————————————————————
}//end of DbUserSpace
