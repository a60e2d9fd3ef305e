package com.syrerio.itsrm.ChargeBack.repository;

import com.syrerio.itsrm.ChargeBack.common.CBConfig;
import com.syrerio.itsrm.ChargeBack.common.CBData;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;

import java.sql.Connection;

/** This class encapsulates the code to unload and process the operating system computer statistics
 *
 */
public class OsCompSpace extends CBdataRetriever {
//————————————————————————————————————————————————————————————————————————————
//  Fields
//————————————————————————————————————————————————————————————————————————————

  // select returns group creator, group name, computer name, disk space
  private static final String  SELECT_DISK
    = "select g.creator, g.name, r.host_name, s.disk_capacity "
    + " from t_res_host    r, t_stat_computer   s, t_group\t\t       g "
    + " where  s.computer_id = r.computer_id "
    + " and  s.group_id = g.group_id "
    + "order  by g.creator, g.name, r.host_name";
//————————————————————————————————————————————————————————————————————————————
//  Constructors
//————————————————————————————————————————————————————————————————————————————

  // see the description of the same-named RepositoryAccess constructor
  public OsCompSpace(Connection dbc) {
    super(dbc);

    if (TraceLogger.enableTrace)
      TraceLogger.entry(OsCompSpace.class.getName(), "OsCompSpace", "dbc");

    // no more to do

    if (TraceLogger.enableTrace)
      TraceLogger.exit(OsCompSpace.class.getName(), "OsCompSpace");
  }//end of constructor
  //———————————————————————————————————————————————————————————————————————————
  /**
   * Unloads the disk space data from the database. No profile id is
   * used as parameter.
   *
   * @param config a valid configuration data object for this application
   * @return an array of the resulting data items
   * @throws GeneralException
   */
  public CBData[] getData(CBConfig config) throws GeneralException {
    if (TraceLogger.enableTrace) TraceLogger.entry(OsCompSpace.class.getName(), "getData", "config");
    // The base getData assigns tableName again on entry, replacing this value.
    tableName = "T_STAT_COMPUTER+";
    // This select has no marker, so -1 runs it unbound. Unlike the other retrievers it neither
    // sums nor groups: one row per computer, ordered by creator, group and host. The base getData
    // still halves disk_capacity.
    CBData[] arrResult =  getData(SELECT_DISK, -1);
    if (TraceLogger.enableTrace) TraceLogger.exit(OsCompSpace.class.getName(), "getData", arrResult);
    return arrResult;
  }//end of getData
   //———————————————————————————————————————————————————————————————————————————
}//end of OsCompSpace
