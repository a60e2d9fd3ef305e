/*
 * Supplies Italian heading text for the columns of two tables as a standard Java resource bundle.
 * Each public constant is a lookup key whose value is its own name. The private array pairs every
 * key with its text, and getContents gives that array to ListResourceBundle, which serves
 * getString lookups from it.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class for an Italian locale because of the _it suffix.
 * Keys it lacks fall through to any parent bundle, and a key found nowhere raises
 * MissingResourceException.
 */
public class ConfigGuiResources_it extends ListResourceBundle
{
   /**
    * Because each value equals its constant name, the constant and the literal string look up the
    * same entry. Renaming a value here without doing the same in the other locale bundles would
    * make this locale miss the key.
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
    * These keys are distinct from the first group even where the text matches, for example "Nome",
    * so the two tables' headings can differ per locale.
    */
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";

   /**
    * Rows are key-then-text pairs. A null key or text makes ListResourceBundle throw
    * NullPointerException when it builds its lookup table.
    */
   private static final Object messageList[][] =
   {
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "Nome" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "etichetta" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "Tipo" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "Tipo di connessione" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "Stato connessione" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "Indirizzo IP" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "Indirizzo IP origine dati" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "Stato credenziali" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "Nome" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "Sottosistema" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "Tipo di periferica" },
   };

   /**
    * ListResourceBundle calls this to fill its key lookup; the one static array is shared by every
    * instance of this class.
    */
   public Object[][] getContents()
   {
      return messageList;
   }
}
