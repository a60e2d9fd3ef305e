/*
 * Supplies Brazilian Portuguese heading text for the columns of two tables as a standard Java
 * resource bundle. Each public constant is a lookup key whose value is its own name. The private
 * array pairs every key with its text, and getContents hands that array to ListResourceBundle,
 * which answers getString calls from it.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix lets ResourceBundle.getBundle pick this class for Portuguese as used in
 * Brazil. Keys missing here fall back to any parent bundle in the chain, and a key found nowhere
 * raises MissingResourceException.
 */
public class ConfigGuiResources_pt_BR extends ListResourceBundle
{
   /**
    * Each value equals its constant name, so the constant or the literal string finds the same
    * entry. The strings must match the other locale bundles, or lookups for this locale miss the
    * key.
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
    * These keys are kept apart from the first group even where the text is identical, such as
    * "Nome", so each table's heading can be translated independently.
    */
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";

   /**
    * Each row is a key, then its text. ListResourceBundle throws NullPointerException if either is
    * null when it builds its lookup table.
    */
   private static final Object messageList[][] =
   {
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "Nome" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "rótulo" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "Tipo" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "Tipo de Conexão" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "Status da Conexão" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "Endereço IP" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "Endereço IP da Origem de Dados" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "Status de Credencial" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "Nome" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "Subsistema" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "Tipo de Dispositivo" },
   };

   /**
    * ListResourceBundle calls this to build its key lookup; every instance of this class shares
    * the same static array.
    */
   public Object[][] getContents()
   {
      return messageList;
   }
}
