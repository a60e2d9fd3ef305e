/*
 * Base for alert producers that turn a detected condition on one computer into queued Alert
 * objects. A subclass assigns alertDef, alertParms, snmpOIDs and tecSlotNames, fills the string
 * parameters through the set*Parm and setHostName helpers, and then calls genAlert or
 * genQuotaAlert. Those calls hand everything to Alerter.queueAlert. clearAlert deactivates
 * matching alert log rows through a lazily prepared TAlertLog. close releases both database
 * accessors so that later calls can rebuild them. The host name is cached per computer and reset
 * whenever setComputer switches computers.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.TStorm.common.Settings;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.TAlertDefinition;
import com.syrerio.itsrm.repository.TAlertLog;
import com.syrerio.itsrm.server.AgentManager;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.Alerter;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.guireq.AlertDefinition;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.Serializable;
import java.sql.Connection;
import java.text.DecimalFormat;

public abstract class BaseAlerter
{
  /**
   * Connection shared by both accessors; it is stored here but never closed by this class.
   */
  protected Connection dbc;
  protected AlertDefinition alertDef;
  /**
   * Created by initAlertAccessor and released and nulled by close; null until initAlertAccessor
   * runs.
   */
  protected TAlertDefinition alertAccessor;
  /**
   * Parameter strings indexed by the parm keys used in the set* helpers, with index COMPUTER
   * holding the host name. Those helpers write into it directly, so it must be assigned before any
   * of them runs. The same array reference is passed to every Alert built by genAlert and
   * genQuotaAlert.
   */
  protected String[] alertParms;
  /**
   * Cache filled lazily from the AgentManager by setHostName or setClusterInfo; setComputer resets
   * it to null so the next lookup uses the new computerID.
   */
  protected String hostName;
  protected int computerID;
  /**
   * Created and prepared on the first clearAlert, reused by later calls, and nulled by close.
   */
  private TAlertLog logAccessor;
  /**
   * One formatter shared by every caller of the static setNumParm; each call resets its maximum
   * fraction digits before formatting. It is built with the default locale, so grouping separators
   * follow that locale.
   */
  private static DecimalFormat formatter = new DecimalFormat();
  /**
   * Index in alertParms for the host name; setHostName writes there, while setClusterInfo writes
   * index 1 instead.
   */
  protected final static int COMPUTER = 0;
  /**
   * Every OID array in this list has the prefix {2, 1} and differs only in its last element.
   */
  public final static int COMPUTER_OID[] = {2, 1, 1};
  public final static int RESOURCE_NAME_OID[] =  {2, 1, 2};
  protected final static int RESOURCE_TYPE_OID[] =  {2, 1, 3};
  public final static int THRESHOLD_OID[] =  {2, 1, 4};
  public final static int NEW_VALUE_OID[] =  {2, 1, 5};
  public final static int OLD_VALUE_OID[] =  {2, 1, 6};
  protected final static int VIOLATOR_NAME_OID[] =  {2, 1, 8};
  protected final static int VIOLATOR_TYPE_OID[] =  {2, 1, 9};
  protected final static int FILER_NAME_OID[] =  {2, 1, 10};
  protected final static int CURRENT_CAPACITY_OID[] =  {2, 1, 11};
  protected final static int TARGET_CAPACITY_OID[] =  {2, 1, 12};
  public final static int FREESPACE_OID[] =  {2, 1, 13};
  protected final static int CLUSTER_RESOURCE_GROUP_NAME_OID[] =  {2, 1, 14};
  protected final static int CLUSTER_NAME_OID[] =  {2, 1, 15};
  protected final static int CURRENT_NODE_NAME_OID[] =  {2, 1, 16};
  protected final static int OLD_NODE_NAME_OID[] =  {2, 1, 17};
  protected final static int STORAGE_SUBSYSTEM_OID[] =  {2, 1, 18};
  public final static int DEVICE_NAME_OID[] =  {2, 1, 19};
  public final static int THRESHOLD_BOUNDARY_OID[] =  {2, 1, 20};
  public final static int THRESHOLD_TIME_OID[] =  {2, 1, 21};
  public final static int THRESHOLD_NAME_OID[] =  {2, 1, 22};
  public final static int THRESH_DESCRIPTION_OID[] =  {2, 1, 23};
  public final static int START_TIME_OID[] =  {2, 1, 24};
  public final static int STOP_TIME_OID[] =  {2, 1, 25};
  public final static int ERROR_OID[] =  {2, 1, 26};
  public final static int RECORDS_CNT_OID[] =  {2, 1, 27};
  public final static int SONAS_CLUSTER_ID_OID[] =  {2, 1, 28};
  public final static int SONAS_FILE_SYSTEM_OID[] =  {2, 1, 29};
  public final static int SONAS_FILE_PATTERN_OID[] =  {2, 1, 30};
  public final static int SONAS_USAGE_RELATIVE_OID[] =  {2, 1, 31};
  public final static int SONAS_FILE_SET_OID[] =  {2, 1, 32};
  public final static int SONAS_SHARE_OID[] =  {2, 1, 33};
  public final static int SONAS_DEVICE_COUNT_OID[] =  {2, 1, 34};
  public final static int RELATIVE_FREE_SPACE_OID[] =  {2, 1, 35};
  public final static int FILESYSTEM_MOUNT_POINT_OID[] =  {2, 1, 36};
  public final static int DEVICE_TYPE_OID[] =  {2, 1, 37};
  public final static int FREE_INODES_OID[] =  {2, 1, 38};
  public final static int RELATIVE_FREE_INODES_OID[] =  {2, 1, 39};
  public final static int PATH_OID[] =  {2, 1, 40};
  public final static int QUOTA_TYPE_OID[] =  {2, 1, 41};
  public final static int INODE_USAGE_OID[] =  {2, 1, 42};
  public final static int HARD_QUOTA_OID[] =  {2, 1, 43};
  public final static int SOFT_QUOTA_OID[] =  {2, 1, 44};
  public final static int HARD_INODE_QUOTA_OID[] =  {2, 1, 45};
  public final static int SOFT_INODE_QUOTA_OID[] =  {2, 1, 46};
  public final static int USAGE_OID[] =  {2, 1, 47};
  public final static int NSD_OID[] =  {2, 1, 48};

  /**
   * Slot names for the alert parameters; RDBMS_TYPE_SLOT, RDBMS_NAME_SLOT, DATABASE_NAME_SLOT and
   * SONAS_STATUS_SLOT have no matching _OID constant in this class.
   */
  public final static String COMPUTER_SLOT = "hostname";
  public final static String RESOURCE_NAME_SLOT = "resourceName";
  protected final static String RESOURCE_TYPE_SLOT = "resourceType";
  public final static String THRESHOLD_SLOT = "threshold";
  public final static String NEW_VALUE_SLOT = "currentValue";
  public final static String OLD_VALUE_SLOT = "previousValue";
  protected final static String VIOLATOR_NAME_SLOT = "violatorName";
  protected final static String VIOLATOR_TYPE_SLOT = "violatorType";
  protected final static String FILER_NAME_SLOT = "filerName";
  protected final static String RDBMS_TYPE_SLOT = "rdbmsType";
  protected final static String RDBMS_NAME_SLOT = "rdbmsName";
  protected final static String DATABASE_NAME_SLOT = "databaseName";
  protected final static String CURRENT_CAPACITY_SLOT = "currentCapacity";
  protected final static String TARGET_CAPACITY_SLOT = "targetCapacity";
  public final static String FREESPACE_SLOT = "freespace";
  protected final static String CLUSTER_RESOURCE_GROUP_NAME_SLOT = "crgName";
  protected final static String CLUSTER_NAME_SLOT = "clusterName";
  protected final static String CURRENT_NODE_NAME_SLOT = "currentNodeName";
  protected final static String OLD_NODE_NAME_SLOT = "previousNodeName";
  protected final static String STORAGE_SUBSYSTEM_NAME_SLOT = "storageSubsystemName";
  public final static String DEVICE_NAME_SLOT = "deviceName";
  public final static String THRESHOLD_BOUNDARY_SLOT = "thresholdBoundary";
  public final static String THRESHOLD_NAME_SLOT = "thresholdName";
  public final static String THRESHOLD_TIME_SLOT = "thresholdTime";
  public final static String THRESH_DESCRIPTION_SLOT = "threshDescription";
  public final static String START_TIME_SLOT = "startTime";
  public final static String STOP_TIME_SLOT = "stopTime";
  public final static String ERROR_SLOT = "error";
  public final static String RECORDS_CNT_SLOT = "recordCnt";
  public final static String SONAS_CLUSTER_ID_SLOT = "sonasClusterId";
  public final static String SONAS_FILE_SYSTEM_SLOT = "sonasFileSystem";
  public final static String SONAS_STATUS_SLOT = "sonasStatus";
  public final static String SONAS_FILE_PATTERN_SLOT = "sonasFilePattern";
  public final static String SONAS_USAGE_RELATIVE_SLOT = "sonasUsageRelative";
  public final static String SONAS_FILE_SET_SLOT = "sonasFileSet";
  public final static String SONAS_SHARE_SLOT = "sonasShare";
  public final static String SONAS_DEVICE_COUNT_SLOT = "sonasDeviceCount";
  public final static String FILESYSTEM_MOUNT_POINT_SLOT = "filesystemMountPoint";
  public final static String DEVICE_TYPE_SLOT = "deviceType";
  public final static String RELATIVE_FREE_SPACE_SLOT = "relativeFreeSpace";
  public final static String FREE_INODES_SLOT = "freeInodes";
  public final static String RELATIVE_FREE_INODES_SLOT = "relativeFreeInodes";
  public final static String PATH_SLOT = "path";
  public final static String QUOTA_TYPE_SLOT = "quotaType";
  public final static String INODE_USAGE_SLOT = "inodeUsage";
  public final static String HARD_QUOTA_SLOT = "hardQuota";
  public final static String SOFT_QUOTA_SLOT = "softQuota";
  public final static String HARD_INODE_QUOTA_SLOT = "hardInodeQuota";
  public final static String SOFT_INODE_QUOTA_SLOT = "softInodeQuota";
  public final static String USAGE_SLOT = "usage";
  public final static String NSD_SLOT = "nsd";

  /**
   * Per-alerter OID and slot-name tables, passed as they are into every Alert constructed here.
   */
  protected int snmpOIDs[][];
  protected String tecSlotNames[];

  /**
   * Only stores the connection and the computer; no accessor is created until initAlertAccessor or
   * clearAlert runs.
   */
  protected BaseAlerter(Connection dbc, int computerID)
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "BaseAlerter",
                        new String[]{"dbc", "computerID"},
                        new Object[]{dbc, new Integer(computerID)});
    this.dbc = dbc;
    setComputer(computerID);
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "BaseAlerter");
  }

 /**
  * Initialize this type of alerter's TAlertDefinition accessor, so we can find the appropriate
  * row in TAlertDefinition for this alert when we are ready to generate an alert.
  */
  protected void initAlertAccessor() throws GeneralException
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "initAlertAccessor", "");
    // Builds a fresh accessor on dbc and prepares its select-by-ID statement once, so later
    // lookups reuse it; close releases it through closeSelect.
    alertAccessor = new TAlertDefinition(dbc);
    alertAccessor.prepSelectByID(false, true);
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "initAlertAccessor");
  }

  protected void setComputer(int computerID)
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "setComputer",
                        new String[]{"computerID"},
                        new Object[]{new Integer(computerID)});
    this.computerID = computerID;
    // Dropping the cached name makes the next setHostName or setClusterInfo query the AgentManager
    // for the new computer instead of reusing the previous one's name.
    hostName = null;
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "setComputer");
  }

  /**
   * Same lazy host lookup as setHostName, but the name goes into alertParms[1] rather than the
   * COMPUTER slot.
   */
  protected void setClusterInfo()
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "setClusterInfo", "");
    // The AgentManager is asked only once per computer; later calls reuse the cached name until
    // setComputer clears it.
    if (hostName==null)
    {
      AgentManager agentMgr = Server.getAgentManager();
      hostName = agentMgr.getAgentName(computerID);
    }
    alertParms[1] = hostName;
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "setClusterInfo");
  }

  protected void setHostName()
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "setHostName", "");
    if (hostName==null)
    {
      AgentManager agentMgr = Server.getAgentManager();
      hostName = agentMgr.getAgentName(computerID);
    }
    alertParms[COMPUTER] = hostName;
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "setHostName");
  }

  /**
   * Switches to another computer and fills the COMPUTER slot with its name, so a lookup always
   * happens here.
   */
  protected void setHostName(int computerID)
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "setHostName",
                        new String[]{"computerID"},
                        new Object[]{new Integer(computerID)});
    setComputer(computerID);
    setHostName();
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "setHostName");
  }

  /**
   * Instance forms of setNumParm that write into this alerter's alertParms.
   */
  protected void setNumParm(int parmKey, long value, String suffix)
  {
    setNumParm(alertParms, parmKey, value, suffix);
  }

  protected void setNumParm(int parmKey, double value, String suffix)
  {
    setNumParm(alertParms, parmKey, value, suffix);
  }

  private static void setNumParm(String parms[], int parmKey, long value, String suffix)
  {
    // Long.toString uses no grouping or locale, so 1500 with suffix " MB" gives "1500 MB". The
    // double overloads can give "1,500" instead.
    String s = Long.toString(value);
    // A null suffix leaves the bare number; the suffix is appended as given, including its leading
    // space.
    if (suffix!=null)
      s += suffix;
    parms[parmKey] = s;
  }

  public static void setNumParm(String parms[], int parmKey, double value, String suffix)
  {
    // Defaults to at most two fraction digits.
    setNumParm(parms, parmKey, value, suffix, 2);

  }

  public static void setNumParm(String parms[], int parmKey, double value, String suffix, int maxFractDigits)
  {
    // The fraction setting stays on the shared formatter until the next call changes it. With 2
    // digits, 1234.5678 formats as "1,234.57" in an English locale. Trailing zeros are dropped, so
    // 2.0 gives "2".
    formatter.setMaximumFractionDigits(maxFractDigits);
    String s = formatter.format(value);
    if (suffix!=null)
      s += suffix;
    parms[parmKey] = s;
  }

  /**
   * The long is widened to double for the static overload, so the same sector-to-unit scaling
   * applies.
   */
  protected void setByteSizeParm(int parmKey, long value)
  {
    setByteSizeParm(alertParms, parmKey, value);
  }

  // value is a count of 512-byte sectors
  public static void setByteSizeParm(String parms[], int parmKey, double value)
  {
    // Units switch at 2 sectors (1024 bytes), 2048 sectors (1 MB) and 2097152 sectors (1 GB), so
    // each shown number is at least 1 in its unit. For example, 1.5 sectors gives "768 bytes" and
    // 3000 sectors gives 3000/2048 = 1.46484375, shown as "1.46 MB".
    if (value < 2.0)
      setNumParm(parms, parmKey, value*512.0, " bytes");
    else if (value < 2048.0)
      setNumParm(parms, parmKey, value/2.0, " KB");
    else if (value < 2097152.0)
      setNumParm(parms, parmKey, value/2048.0, " MB");
    else
      setNumParm(parms, parmKey, value/2097152.0, " GB");
  }

  /**
   * Picks the unit from thresholdType rather than from the size of the value. Code 2 writes the
   * value unscaled with " %", and codes 3 to 6 treat it as 512-byte sectors scaled to KB, MB, GB
   * or TB. Any other code leaves parms[parmKey] unchanged. For example, type 5 with 4194304
   * sectors gives 4194304/2097152 = 2, shown as "2 GB".
   */
  public static void formatSizeParm(String parms[], int parmKey, double value, byte thresholdType)
  {
    // TWO converts sectors to KB, and each factor of K moves up one unit.
    final double TWO = 2.0D;
    final double K = 1024.0D;


    switch (thresholdType)
    {
      case 2:
        setNumParm(parms, parmKey, value, " %");
        break;
      case 3:
        setNumParm(parms, parmKey, value/TWO, " KB");
        break;
      case 4:
        setNumParm(parms, parmKey, value/(TWO*K), " MB");
        break;
      case 5:
        setNumParm(parms, parmKey, value/(TWO*K*K), " GB");
        break;
      case 6:
        setNumParm(parms, parmKey, value/(TWO*K*K*K), " TB");
        break;
    }
  }

  protected void setParmFromMsg(int parmKey, String msgID)
  {
    if (TraceLogger.enableTrace)
    {
      TraceLogger.entry(BaseAlerter.class.getName(), "setParmFromMsg",
                        new String[]{"parmKey", "msgID"},
                        new Object[]{new Integer(parmKey), msgID});
    }
    // Stores the text MessageLog returns for msgID, with null as the second argument.
    alertParms[parmKey] = MessageLog.getMessageNoID(msgID, null);
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "setParmFromMsg");
  }

  protected void clearAlert(int resourceID, short resourceType)
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "clearAlert",
                        new String[]{"resourceID", "resourceType"},
                        new Object[]{new Integer(resourceID), new Short(resourceType)});
    // Passes -1 for both violator fields, the values the violator-less case uses here.
    clearAlert(resourceID, resourceType, -1, (short)-1);
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "clearAlert");
  }

  /**
   * Marks as inactive the alert log entries for this alert definition and condition on the current
   * computer, the given resource and the given violator.
   */
  protected void clearAlert(int resourceID, short resourceType,
                            int violatorID, short violatorType)
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "clearAlert",
                        new String[]{"resourceID", "resourceType", "violatorID", "violatorType"},
                        new Object[]{new Integer(resourceID), new Short(resourceType),
                                     new Integer(violatorID), new Short(violatorType)});
    try
    {
      // The deactivate statement is prepared once and reused across calls until close nulls the
      // accessor.
      if (logAccessor==null)
      {
        logAccessor = new TAlertLog(dbc);
        logAccessor.prepDeactivate();
      }
      logAccessor.deactivate(alertDef.aldAlertID, computerID, resourceID,
                             resourceType, alertDef.aldCondition,
                             violatorID, violatorType);
    }
    catch (GeneralException e)
    {
      if (TraceLogger.enableTrace)
        TraceLogger.exception(BaseAlerter.class.getName(), "clearAlert", e);
      // After a failure, close drops both accessors. The next clearAlert then prepares a new log
      // accessor, but alertAccessor stays null until initAlertAccessor runs again. The exception
      // is logged as STS0078E with the definition's creator and name and is not rethrown.
      close();
      MessageLog.logException("STS0078E", e,
                              alertDef.aldCreator, alertDef.getAldName());
    }
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "clearAlert");
  }

  /**
   * Builds an Alert from the current computer, alertDef, alertParms and the OID and slot tables,
   * then queues it; parameters must be filled before the call. Every genAlert overload ends in
   * Alerter.queueAlert, so these methods only enqueue and delivery happens elsewhere.
   */
  protected void genAlert(int resourceID, short resourceType,
                          int trapType, int violatingValue,
                          int oldValue)
  {
    if (TraceLogger.enableTrace)
    {
      TraceLogger.entry(BaseAlerter.class.getName(), "genAlert",
                        new String[]{"resourceID", "resourceType", "trapType",
                                     "violatingValue", "oldValue"},
                        new Object[]{new Integer(resourceID), new Short(resourceType),
                                     new Integer(trapType), new Integer(violatingValue),
                                     new Integer(oldValue)});
    }
    Alert alert = new Alert(computerID, resourceID,
                            resourceType, alertDef, alertParms, trapType, snmpOIDs, tecSlotNames,
                            violatingValue, oldValue);
    Alerter.queueAlert(alert);
    if (TraceLogger.enableTrace)
    {
      TraceLogger.exit(BaseAlerter.class.getName(), "genAlert");
    }
  }

  /**
   * Adds a target value and attaches jobData to the alert after construction, before it is queued;
   * (short)-1 fills the constructor's final short argument.
   */
  protected void genAlert(int resourceID, short resourceType,
                          int trapType, int violatingValue,
                          int oldValue, int targetValue, Serializable jobData)
  {
    if (TraceLogger.enableTrace)
    {
      TraceLogger.entry(BaseAlerter.class.getName(), "genAlert",
                        new String[]{"resourceID", "resourceType", "trapType",
                                     "violatingValue", "oldValue", "targetValue", "jobData"},
                        new Object[]{new Integer(resourceID), new Short(resourceType),
                                     new Integer(trapType), new Integer(violatingValue),
                                     new Integer(oldValue), new Integer(targetValue), jobData});
    }
    Alert alert = new Alert(computerID, resourceID,
                            resourceType, alertDef, alertParms, trapType, snmpOIDs, tecSlotNames,
                            violatingValue, oldValue, targetValue, (short)-1);
    alert.jobData = jobData;
    Alerter.queueAlert(alert);
    if (TraceLogger.enableTrace)
    {
      TraceLogger.exit(BaseAlerter.class.getName(), "genAlert");
    }
  }

  /**
   * Variant that carries a DBMS type and parent ID into the Alert.
   */
  protected void genAlert(int resourceID, short resourceType,
                          int trapType, int violatingValue,
                          int oldValue, byte dbmsType, int parentID)
  {
    if (TraceLogger.enableTrace)
    {
      TraceLogger.entry(BaseAlerter.class.getName(), "genAlert",
                        new String[]{"resourceID", "resourceType", "trapType",
                                     "violatingValue", "oldValue", "dbmsType", "parentID"},
                        new Object[]{new Integer(resourceID), new Short(resourceType),
                                     new Integer(trapType), new Integer(violatingValue),
                                     new Integer(oldValue), new Byte(dbmsType), new Integer(parentID)});
    }
    Alert alert = new Alert(computerID, resourceID,
                            resourceType, alertDef, alertParms, trapType, snmpOIDs, tecSlotNames,
                            violatingValue, oldValue, dbmsType, parentID);
    Alerter.queueAlert(alert);
    if (TraceLogger.enableTrace)
    {
      TraceLogger.exit(BaseAlerter.class.getName(), "genAlert");
    }
  }

  /**
   * Violator variant: -1.0 goes in the old-value position, and the violator ID and type follow.
   */
  protected void genAlert(int resourceID, short resourceType,
                          int trapType, int violatingValue,
                          int violatorID, short violatorType)
  {
    if (TraceLogger.enableTrace)
    {
      TraceLogger.entry(BaseAlerter.class.getName(), "genAlert",
                        new String[]{"resourceID", "resourceType", "trapType",
                                     "violatingValue", "violatorID", "violatorType"},
                        new Object[]{new Integer(resourceID), new Short(resourceType),
                                     new Integer(trapType), new Integer(violatingValue),
                                     new Integer(violatorID), new Short(violatorType)});
    }
    Alert alert = new Alert(computerID, resourceID,
                            resourceType, alertDef, alertParms, trapType, snmpOIDs, tecSlotNames,
                            violatingValue, -1.0, violatorID, violatorType);
    Alerter.queueAlert(alert);
    if (TraceLogger.enableTrace)
    {
      TraceLogger.exit(BaseAlerter.class.getName(), "genAlert");
    }
  }

  /**
   * Violator variant that also carries a DBMS type and parent ID.
   */
  protected void genAlert(int resourceID, short resourceType,
                          int trapType, int violatingValue,
                          int violatorID, short violatorType,
                          byte dbmsType, int parentID)
  {
    if (TraceLogger.enableTrace)
    {
      TraceLogger.entry(BaseAlerter.class.getName(), "genAlert",
                        new String[]{"resourceID", "resourceType", "trapType",
                                     "violatingValue", "violatorID", "violatorType", "dbmsType", "parentID"},
                        new Object[]{new Integer(resourceID), new Short(resourceType),
                                     new Integer(trapType), new Integer(violatingValue),
                                     new Integer(violatorID), new Short(violatorType),
                                     new Byte(dbmsType), new Integer(parentID)});
    }
    Alert alert = new Alert(computerID, resourceID,
                            resourceType, alertDef, alertParms, trapType, snmpOIDs, tecSlotNames,
                            violatingValue, -1.0, violatorID, violatorType, dbmsType, parentID);
    Alerter.queueAlert(alert);
    if (TraceLogger.enableTrace)
    {
      TraceLogger.exit(BaseAlerter.class.getName(), "genAlert");
    }
  }

  /**
   * Delegates with dbmsType 0 and parentID -1 for quota violations that have no database context.
   */
  protected void genQuotaAlert(int resourceID, short resourceType,
                               int violatingValue,
                               String dirName, UserOrGroup ug,
                               int violatorID, short violatorType,
                               Settings settings)
  {
    if (TraceLogger.enableTrace)
    {
      TraceLogger.entry(BaseAlerter.class.getName(), "genQuotaAlert",
                        new String[]{"resourceID", "resourceType", "violatingValue",
                                     "dirName", "ug", "violatorID", "violatorType", "settings"},
                        new Object[]{new Integer(resourceID), new Short(resourceType),
                                     new Integer(violatingValue), dirName, ug,
                                     new Integer(violatorID), new Short(violatorType), settings});
    }
    genQuotaAlert(resourceID, resourceType, violatingValue,
                  dirName, ug, violatorID, violatorType, settings, (byte)0, -1);
    if (TraceLogger.enableTrace)
    {
      TraceLogger.exit(BaseAlerter.class.getName(), "genQuotaAlert");
    }
  }

  /**
   * Builds a QuotaAlert, which takes no trapType, from the directory, the user or group, the
   * violator and the settings, then queues it like the genAlert variants.
   */
  protected void genQuotaAlert(int resourceID, short resourceType,
                               int violatingValue,
                               String dirName, UserOrGroup ug,
                               int violatorID, short violatorType,
                               Settings settings,
                               byte dbmsType, int parentID)
  {
    if (TraceLogger.enableTrace)
    {
      TraceLogger.entry(BaseAlerter.class.getName(), "genQuotaAlert",
                        new String[]{"resourceID", "resourceType", "violatingValue",
                                     "dirName", "ug", "violatorID", "violatorType", "settings",
                                     "dbmsType", "parentID"},
                        new Object[]{new Integer(resourceID), new Short(resourceType),
                                     new Integer(violatingValue), dirName, ug,
                                     new Integer(violatorID), new Short(violatorType), settings,
                                     new Byte(dbmsType), new Integer(parentID)});
    }
    Alert alert = new QuotaAlert(computerID, resourceID, resourceType, alertDef, alertParms,
                                 snmpOIDs, tecSlotNames,
                                 violatingValue,
                                 dirName, ug, violatorID, violatorType, settings,
                                 dbmsType, parentID);
    Alerter.queueAlert(alert);
    if (TraceLogger.enableTrace)
    {
      TraceLogger.exit(BaseAlerter.class.getName(), "genQuotaAlert");
    }
  }

  /**
   * Each accessor is closed on its own, so a failure closing one still lets the other close.
   * Failures are only traced, never rethrown. The finally blocks null each reference even on
   * error, which makes repeated close calls harmless and lets clearAlert recreate the log accessor
   * later.
   */
  protected void close()
  {
    if (TraceLogger.enableTrace)
      TraceLogger.entry(BaseAlerter.class.getName(), "close", "");
    if (logAccessor!=null)
    {
      try
      {
        logAccessor.closeUpdate();
      }
      catch (GeneralException e)
      {
        if (TraceLogger.enableTrace)
          TraceLogger.exception(BaseAlerter.class.getName(), "close", e);
      }
      finally
      {
        logAccessor = null;
      }
    }
    if (alertAccessor!=null)
    {
      try
      {
        alertAccessor.closeSelect();
      }
      catch (GeneralException e)
      {
        if (TraceLogger.enableTrace)
          TraceLogger.exception(BaseAlerter.class.getName(), "close", e);
      }
      finally
      {
        alertAccessor = null;
      }
    }
    if (TraceLogger.enableTrace)
      TraceLogger.exit(BaseAlerter.class.getName(), "close");
  }

}
