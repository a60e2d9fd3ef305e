package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.TAlertDefinition;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.xmsg.LocalizableException;
import com.syrerio.itsrm.xmsg.NestableException;

import java.sql.Connection;

/**
 * Alerter Class for DiscoverStorms to be used with the dispatcher service to handle
 * ping connection alerts.
 */
public class PingAlerter extends StormAlerter {
	
	AgentManager agentMgr = Server.getAgentManager();
	Ping.PingStats statsList;
	int alertID;

/**
 * Constructor for the PingAlerter.
 * <code>alertID</code> is the alert type to generate if the statistics exceed the threshold.
 *
 * @param dbc Connection to the dispatcher database.
 * @param statsList Linked list of ping statistics per computer
 * @param alertID Alert ID of the alert to generate
 */
public PingAlerter(Connection dbc, Ping.PingStats statsList, int alertID) {
	super(dbc, -1);
	this.statsList = statsList;
	this.alertID = alertID;
}
/**
 * Generate the alert.  Retrieve the alert definition from the alert table in the database.
 * Generate the alert if ping error count is greater than the alert threshold
 */
public void alert() throws LocalizableException {
  if (TraceLogger.enableTrace)
    TraceLogger.entry(PingAlerter.class.getName(),
                    "alert",
                    "");

  // we can generate the storm alert now since we have the caller set up
  // retrieve the alert definition informaion
  TAlertDefinition alertAccessor;
  try {
    alertAccessor = new TAlertDefinition(dbc);
    alertAccessor.prepSelectByID(false, true);
    // alertDef is the inherited field read by the loop below.
    alertDef = alertAccessor.getByID(alertID);
    alertAccessor.closeSelect();
    // No definition for this ID means no alerts are raised or cleared, and close() is not called.
    if (alertDef == null) {
      if (TraceLogger.enableTrace)
        TraceLogger.exit(PingAlerter.class.getName(),
                       "alert");
      return;
    }
  }
  catch (GeneralException e) {
    if (TraceLogger.enableTrace) {
      TraceLogger.exception(PingAlerter.class.getName(),
                      "alert",
                      e);
      TraceLogger.exit(PingAlerter.class.getName(),
                      "alert");
    }
    // Database errors are rethrown as STS0053W with the cause attached.
    throw new NestableException(
        "STS0053W", (Object [])null, e);
  }
  Ping.PingStats stats = statsList;
  // loop through the connectivity stats
  while (stats != null) {
    // check if the threshold value is exceeded
    if (stats.unreachableCount > alertDef.aldThresholdValue) {
      // Parameters are rebuilt for each alerting computer.
      initParms();
      setHostName(stats.computerID);
      alertParms[1] = hostName;
      setParmFromMsg(11, "STS0054I");
      setNumParm(2, alertDef.aldThresholdValue, null);
      setNumParm(3, stats.unreachableCount, null);
      setParmFromMsg(10, "ALR1077M");  
      genAlert(stats.computerID,
               (short) 1,
               16,
               stats.unreachableCount,
               -1);
      // The flag lives on the stats node, so a later run below threshold clears the alert once,
      // and only if the same node is passed again.
      stats.alertExists = true;
    }
    else {
      // clear the alert if it exists
      if (stats.alertExists) {
        setComputer(stats.computerID);
        clearAlert(stats.computerID, (short) 1);
        stats.alertExists = false;
      }
    }
    stats = stats.next;
  }

  // close the alerter
  close();

  if (TraceLogger.enableTrace)
    TraceLogger.exit(PingAlerter.class.getName(),
                   "alert");
}
}
