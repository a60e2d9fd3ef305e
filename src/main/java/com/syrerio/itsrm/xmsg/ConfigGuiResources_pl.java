/*
 * Supplies Polish heading text for the columns of two tables as a standard Java resource bundle.
 * Each public constant is a lookup key whose value is its own name. The private array pairs every
 * key with its text, and getContents hands that array to ListResourceBundle, which answers
 * getString calls from it.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _pl suffix lets ResourceBundle.getBundle pick this class for a Polish locale. Missing keys
 * are looked up in any parent bundle, and a key found nowhere raises MissingResourceException.
 */
public class ConfigGuiResources_pl extends ListResourceBundle
{
   /**
    * Because each value equals its constant name, callers may pass the constant or the literal
    * string. The same strings must be used in the other locale bundles, or lookups for this locale
    * miss the key.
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
    * These keys stay separate from the first group even where the text is the same, such as
    * "Nazwa", so each table's heading can be translated on its own.
    */
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";

   /**
    * Rows pair a key with its text. ListResourceBundle throws NullPointerException for a null key
    * or text when it builds its lookup table.
    */
   private static final Object messageList[][] =
   {
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "Nazwa" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "etykieta" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "Typ" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "Typ połączenia" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "Status połączenia" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "Adres IP" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "Adres IP źródła danych" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "Status informacji autoryzacyjnych" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "Nazwa" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "Podsystem" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "Typ urządzenia" },
   };

   /**
    * Called by ListResourceBundle when it fills its key lookup; every instance of this class reads
    * the same static array.
    */
   public Object[][] getContents()
   {
      return messageList;
   }
}
