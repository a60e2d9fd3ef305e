/*
 * Supplies Traditional Chinese text for the same column-header keys through a ListResourceBundle
 * selected by the zh_TW suffix. Each constant's value equals its own name, so it works as the
 * lookup key, and getContents returns the pairs that ResourceBundle turns into its map.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The zh_TW suffix differs from zh_CN only in country, so getBundle picks this class only when the
 * requested locale names that country.
 */
public class ConfigGuiResources_zh_TW extends ListResourceBundle
{
  /**
   * Each key duplicates the literal used by the other locale bundles; keeping them identical is
   * what lets a single getString call work in every language.
   */
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP";
  public static final String CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS = "CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS";
  /**
   * The migration name key and the storage name key map to the same escaped text here, yet remain
   * separate keys so either can be changed without affecting the other.
   */
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";
  
  /**
   * Pairs are a key followed by its value, escaped so the source stays ASCII; a duplicate key
   * keeps whichever pair comes last, and a null key or value throws NullPointerException.
   */
  private static final Object[][] messageList = 
  {      
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "\u540D\u7A31" }, // Name 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "\u6A19\u7C64" }, // Label 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "\u985E\u578B" }, // Type 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "\u9023\u7DDA\u985E\u578B" }, // Connection Type 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "\u9023\u7DDA\u72C0\u614B" }, // Connection Status
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "IP \u4F4D\u5740" }, // IP Address 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "\u8CC7\u6599\u4F86\u6E90 IP \u4F4D\u5740" }, // Datasource IP Address 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "\u8A8D\u8B49\u72C0\u614B" }, // Credential Status 
    { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "\u540D\u7A31" }, // Name 
    { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "\u5B50\u7CFB\u7D71" }, // Subsystem 
    { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "\u88DD\u7F6E\u985E\u578B" } // Device type 
  };

  /**
   * ListResourceBundle calls this once and caches the resulting map; the returned array is the
   * static field itself, so every instance of this bundle shares it.
   */
  public Object[][] getContents()
  {
    return messageList;
  }
}
