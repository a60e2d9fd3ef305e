/*
 * Maps the column-header keys of two configuration tables to Russian display text for use through
 * the standard ResourceBundle lookup. Each public constant serves as both the field callers
 * reference and the lookup key, because its value is spelled exactly like its name. messageList
 * pairs every key with its text, and getContents hands that array to ListResourceBundle, which
 * builds its lookup from it.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by its base name plus the ru locale suffix, so
 * renaming the class or moving the package stops Russian lookups; keys not found here fall through
 * to the bundle's parent chain.
 */
public class ConfigGuiResources_ru extends ListResourceBundle
{
  /**
   * A key's value matches its constant name, so callers may pass the constant or the literal; a
   * mismatch between them makes getString throw MissingResourceException.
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
   * The migration table keys share this bundle with the storage subsystem keys, so their key
   * strings must stay distinct even where the translated text is identical, as with the two name
   * columns.
   */
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
  public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";
  
  /**
   * Each row is a key followed by its value, written as Unicode escapes that the compiler resolves
   * first, so the text survives any source file encoding; a repeated key keeps its last value, and
   * a null key or value throws NullPointerException.
   */
  private static final Object[][] messageList = 
  {      
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "\u0418\u043c\u044f" }, // Name 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "\u041c\u0435\u0442\u043a\u0430" }, // Label 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "\u0422\u0438\u043f" }, // Type 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "\u0422\u0438\u043f \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f" }, // Connection Type 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "\u0421\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f" }, // Connection Status
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "IP-\u0430\u0434\u0440\u0435\u0441" }, // IP Address 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "IP-\u0430\u0434\u0440\u0435\u0441 \u0438\u0441\u0442\u043e\u0447\u043d\u0438\u043a\u0430 \u0434\u0430\u043d\u043d\u044b\u0445" }, // Datasource IP Address 
    { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "\u0421\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 \u043f\u043e\u043b\u043d\u043e\u043c\u043e\u0447\u0438\u0439" }, // Credential Status 
    { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "\u0418\u043c\u044f" }, // Name
    { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "\u041f\u043e\u0434\u0441\u0438\u0441\u0442\u0435\u043c\u0430" }, // Subsystem 
    { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "\u0422\u0438\u043f \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0430" } // Device type
  };

  /**
   * Called by ListResourceBundle rather than by application code; it returns the static array
   * itself, so every instance of this bundle reads the same entries.
   */
  public Object[][] getContents()
  {
    return messageList;
  }
}
