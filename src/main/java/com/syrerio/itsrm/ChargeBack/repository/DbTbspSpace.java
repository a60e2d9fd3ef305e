package com.syrerio.itsrm.ChargeBack.repository;

import com.syrerio.itsrm.ChargeBack.common.CBConfig;
import com.syrerio.itsrm.ChargeBack.common.CBData;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.Connection;

/** This class encapsulates the code to unload and process the database tablespace statistics
 *
 */
public class DbTbspSpace extends CBdataRetriever {
//————————————————————————————————————————————————————————————————————————————
//  Fields
//————————————————————————————————————————————————————————————————————————————

  // select returns group creator, group name, tablespace name, total size
  private static final String  SELECT_TBSP
    = "select g.creator, g.name, t.name, sum(t.total_size) "
    + "from t_res_tablespace  t, t_group\t\t       g "
    + " where  t.group_id    = g.group_id "
    + "group  by g.creator, g.name, t.name ";
//————————————————————————————————————————————————————————————————————————————
//  Constructors
//————————————————————————————————————————————————————————————————————————————

  // see the description of the same-named RepositoryAccess constructor
  public DbTbspSpace(Connection dbc) {
    super(dbc);

    if (TraceLogger.enableTrace)
      TraceLogger.entry(DbTbspSpace.class.getName(), "DbTbspSpace", "dbc");

    // no more to do

    if (TraceLogger.enableTrace)
      TraceLogger.exit(DbTbspSpace.class.getName(), "DbTbspSpace");
  }//end of constructor
  //———————————————————————————————————————————————————————————————————————————
  /**
   * Unloads the tablespace data from the database. No profile id is
   * used as parameter.
   *
   * @param config a valid configuration object for this application.
   *
   * @return an array of the resulting data items
   * @throws GeneralException
   */
  public CBData[] getData(CBConfig config) throws GeneralException {
    if (TraceLogger.enableTrace) TraceLogger.entry(DbTbspSpace.class.getName(), "getData", "config");
    tableName = "T_RES_TABLESPACE+";
    // SELECT_TBSP has no marker, so -1 runs it without binding. Rows are grouped by creator, group
    // and tablespace name, with total_size summed, so each tablespace appears once per group.
    // config is not read here.
    CBData[] arrResult = getData(SELECT_TBSP, -1);
    if (TraceLogger.enableTrace) TraceLogger.exit(DbTbspSpace.class.getName(), "getData", arrResult);
    return arrResult;
  }//end of getData
   //———————————————————————————————————————————————————————————————————————————
}//end of DbTbspSpace
