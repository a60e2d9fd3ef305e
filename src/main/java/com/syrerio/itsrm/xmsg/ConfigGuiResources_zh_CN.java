/*
 * Supplies Simplified Chinese text for the same column-header keys through a ListResourceBundle
 * selected by the zh_CN suffix. The constants double as keys because each value equals its own
 * name, and getContents returns the key-to-text pairs that ResourceBundle reads into its lookup.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * Lookup reaches this class for a zh_CN locale; a request for plain zh skips it and falls back
 * along the parent chain.
 */
public class ConfigGuiResources_zh_CN extends ListResourceBundle
{
  /**
   * These key strings must match those in the other locale classes character for character, or
   * getString fails for this locale only.
   */
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS";
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";
  
  /**
   * Hex digits in Unicode escapes are case-insensitive, so the two name entries, which differ only
   * in letter case, compile to the same string; each row still needs both elements, since a null
   * key or value makes ListResourceBundle throw NullPointerException.
   */
  private static final Object[][] messageList = 
  {      
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "\u540d\u79F0" }, // Name 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "\u6807\u7B7E" }, // Label 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "\u7C7B\u578B" }, // Type 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "\u8FDE\u63A5\u7C7B\u578B" }, // Connection Type 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "\u8FDE\u63A5\u72B6\u6001" }, // Connection Status
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "IP \u5730\u5740" }, // IP Address 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "\u6570\u636E\u6E90 IP \u5730\u5740" }, // Datasource IP Address 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "\u51ED\u8BC1\u72B6\u6001" }, // Credential Status 
    { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "\u540D\u79F0" }, // Name 
    { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "\u5B50\u7CFB\u7EDF" }, // Subsystem 
    { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "\u8BBE\u5907\u7C7B\u578B" } // Device type 
  };

  /**
   * Returns the shared static array unchanged; ListResourceBundle copies its pairs into a map on
   * first use, so altering the array afterwards does not change lookups.
   */
  public Object[][] getContents()
  {
    return messageList;
  }
}
