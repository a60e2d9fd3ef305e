package com.syrerio.itsrm.ChargeBack.repository;

import com.syrerio.itsrm.ChargeBack.common.CBConfig;
import com.syrerio.itsrm.ChargeBack.common.CBData;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.Connection;

/** This class encapsulates the code to unload and process the operating system user statistics
 *
 */
public class OsUserSpace extends CBdataRetriever {
//————————————————————————————————————————————————————————————————————————————
//  Fields
//————————————————————————————————————————————————————————————————————————————

  // select returns group creator, group name, user name, size
  private static final String SELECT_USER
    = "select g.creator, g.name, u.user_name, sum(s.total_size) "
    + "from t_stat_user       s, t_res_comp_user   u, t_group           g "
    + " where  s.statistic_id = ? "
    + " and  s.user_id       = u.user_id   and  u.group_id      = g.group_id "
    + "group  by g.creator, g.name, u.user_name";
//————————————————————————————————————————————————————————————————————————————
//  Constructors
//————————————————————————————————————————————————————————————————————————————

  // see the description of the same-named RepositoryAccess constructor
  public OsUserSpace(Connection dbc) {
    super(dbc);

    if (TraceLogger.enableTrace)
      TraceLogger.entry(OsUserSpace.class.getName(), "OsUserSpace", "dbc");

    // no more to do

    if (TraceLogger.enableTrace)
      TraceLogger.exit(OsUserSpace.class.getName(), "OsUserSpace");
  }//end of constructor
  //———————————————————————————————————————————————————————————————————————————
  /**
   * Unloads the operating system user data from the database.
   *
   * @return an array of the resulting data items
   * @throws GeneralException
   */
  public CBData[] getData(CBConfig config) throws GeneralException {
    if (TraceLogger.enableTrace) TraceLogger.entry(OsUserSpace.class.getName(), "getData", "config");
    // The base getData assigns tableName again on entry, replacing this value.
    tableName = "T_STAT_USER+";
    // The select text matches DbUserSpace. Only the bound id differs: osUserProfile here, which
    // must be positive, or the statistic_id marker is left unbound.
    CBData[] arrResult =  getData(SELECT_USER, config.osUserProfile);
    if (TraceLogger.enableTrace) TraceLogger.exit(OsUserSpace.class.getName(), "getData", arrResult);
    return arrResult;
  }//end of getData
   //———————————————————————————————————————————————————————————————————————————
}//end of OsUserSpace
