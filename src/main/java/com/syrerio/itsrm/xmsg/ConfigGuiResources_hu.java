/*
 * Supplies Hungarian heading text for the columns of two tables as a standard Java resource
 * bundle. Each public constant is a lookup key whose value is its own name. The private array
 * pairs every key with its text, and getContents hands that array to ListResourceBundle, which
 * answers getString calls from it.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _hu suffix lets ResourceBundle.getBundle pick this class for a Hungarian locale. Keys
 * missing here are looked up in any parent bundle, and a key found nowhere raises
 * MissingResourceException.
 */
public class ConfigGuiResources_hu extends ListResourceBundle
{
   /**
    * Each key's value equals its constant name, so callers may pass the constant or the literal
    * string. The string must match the same key in the other locale bundles, or lookups for this
    * locale miss it.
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
    * These keys stay separate from the first group even where the text is the same, such as "Név",
    * so each table's heading can be translated on its own.
    */
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";

   /**
    * Each row is a key, then its text. ListResourceBundle throws NullPointerException for a null
    * in either position when it builds its lookup table.
    */
   private static final Object messageList[][] =
   {
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "Név" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "címke" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "Típus" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "Csatlakozási típus" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "Kapcsolat állapota" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "IP-cím" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "Adatforrás IP címe" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "Hitelesítő adatok állapota" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "Név" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "Alrendszer" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "Eszköz típusa" },
   };

   /**
    * Called by ListResourceBundle when it builds its key lookup; every instance of this class
    * shares the same static array.
    */
   public Object[][] getContents()
   {
      return messageList;
   }
}
