/*
 * Holds the command names and option fragments for building SoNAS CLI command lines. Each option
 * is padded with a space on both sides, so it can be appended directly to a command string.
 * Commands that end in " -c " expect the cluster name to be appended right after them. All fields
 * except SUCCESS and DELIMITER are non-final statics, so they can be reassigned at run time.
 */
package com.ibm.tpc.ep.sonas.common;

public class SoNASCommandConstants {

  public final static int SUCCESS = 0;
  /**
   * The same colon that SoNASCLIOutputParser splits header and value rows on.
   */
  public final static String DELIMITER = ":";

  public static String CLI_PATH = "";

  /**
   * Joining a command and an option leaves a double space, for example LIST_FS + FS_OPTION gives
   * "lsfs  -d ".
   */
  public static String PARSABLE_OPTION = " -Y ";
  public static String VERBOSE_OPTION = " -v ";
  public static String CLUSTER_OPTION = " -c ";  
  public static String FS_OPTION = " -d ";
  public static String REFRESH_OPTION = " -r ";

  public static String GROUP_OPTION = " -g ";
  public static String GROUP_ID_OPTION = " -gid ";
  public static String USER_OPTION = " -u ";
  public static String USER_ID_OPTION = " -uid ";
  public static String KEY_OPTION = " -k ";
  public static String PASSWORD_OPTION = " -p ";
  public static String CLEAR_KEYS_OPTION = " --clear-ssh-key ";

  public static String LIST_CLUSTERS = "lscluster";
  public static String LIST_CFG_OF_CLUSTER = "lscfg -c ";
  public static String LIST_FS_FOR_CLUSTERS = "lsfs -c ";
  public static String LIST_FS = "lsfs ";  
  public static String LIST_NODE_FOR_CLUSTERS = "lsnode -c ";
  public static String LIST_NSD_FOR_CLUSTERS = "lsdisk -c ";
  public static String LIST_FILESET = "lsfset ";
  public static String LIST_QUOTA_FOR_CLUSTERS = "lsquota -c ";
  public static String LIST_EXPORT_FOR_CLUSTERS = "lsexport -c ";
  public static String LIST_POOL_FOR_CLUSTERS = "lspool -c ";
  public static String LIST_NODE_FOR_FS = "lsmount -c ";
  public static String LOOKUP_IN_CLUSTER = "lookupname -c ";
  public static String LIST_USER_GRP_FOR_FS = "lsfsuser ";
  public static String LIST_SNAPSHOTS_FOR_CLUSTERS = "lssnapshot -c ";
  public static String LIST_NWINTERFACE_FOR_CLUSTERS = "lsnwinterface -c ";
  public static String LIST_AUTH_FOR_CLUSTERS = "lsauth -c ";

  public static String LIST_USERS = "lsuser ";

  public static String CHANGE_USER = "chuser ";
}
