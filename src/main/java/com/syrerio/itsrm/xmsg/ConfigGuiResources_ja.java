/*
 * Provides Japanese heading text for the columns of two tables as a standard Java resource bundle.
 * Public constants serve as lookup keys, each holding its own name. The private array pairs every
 * key with its text, and getContents passes that array to ListResourceBundle, which resolves
 * getString calls against it.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _ja suffix makes ResourceBundle.getBundle select this class for a Japanese locale. Keys
 * absent here are looked up in any parent bundle, and if none has them MissingResourceException is
 * thrown.
 */
public class ConfigGuiResources_ja extends ListResourceBundle
{
   /**
    * Each value equals its constant name, so the constant and the literal string are
    * interchangeable as keys. Every locale bundle must use the same strings, or lookups for a key
    * miss in the locale that differs.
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
    * These keys are kept apart from the first group even though "名前" appears under both, letting
    * each table's heading be translated separately.
    */
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";

   /**
    * Each row holds a key and then its text. ListResourceBundle throws NullPointerException if
    * either is null when it builds its lookup table.
    */
   private static final Object messageList[][] =
   {
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "名前" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "ラベル" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "タイプ" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "接続タイプ" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "接続状況" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "IP アドレス" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "データ・ソース IP アドレス" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "資格情報の状況" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "名前" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "サブシステム" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "デバイス・タイプ" },
   };

   /**
    * ListResourceBundle calls this when it builds its key lookup; all instances of this class
    * share the same static array.
    */
   public Object[][] getContents()
   {
      return messageList;
   }
}
