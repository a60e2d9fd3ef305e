/*
 * Provides Korean heading text for the columns of two tables as a standard Java resource bundle.
 * Public constants act as lookup keys, each holding its own name. The private array pairs every
 * key with its text, and getContents returns that array to ListResourceBundle, which answers
 * getString lookups from it.
 */
package com.syrerio.itsrm.xmsg;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle selects this class for a Korean locale through the _ko suffix. Keys not
 * found here are searched in any parent bundle, and a key missing everywhere raises
 * MissingResourceException.
 */
public class ConfigGuiResources_ko extends ListResourceBundle
{
   /**
    * Each value equals its constant name, so the constant and its literal string find the same
    * entry. These strings must match those in the other locale bundles, or this locale misses the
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
    * These keys are separate from the first group even though both map to "이름", so the two tables'
    * headings can be translated independently.
    */
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_NAME = "CONFIG_NAPI_MIGRATION_TABLE_COL_NAME";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM = "CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM";
   public static final String CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE = "CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE";

   /**
    * Each row is a key followed by its text. ListResourceBundle throws NullPointerException for a
    * null in either position when it builds its lookup table.
    */
   private static final Object messageList[][] =
   {
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_NAME, "이름" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_LABEL, "레이블" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_TYPE, "유형" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_TYPE, "연결 유형" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CONN_STATUS, "연결 상태" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CLUSTER_IP, "IP 주소" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_DS_IP, "데이터 원본 IP 주소" },
         { CONFIG_STORAGE_SUBSYSTEMS_TABLE_COL_CRED_STATUS, "권한 정보 상태" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_NAME, "이름" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_SUBSYSTEM, "서브시스템" },
         { CONFIG_NAPI_MIGRATION_TABLE_COL_DEVICE_TYPE, "디바이스 유형" },
   };

   /**
    * ListResourceBundle calls this to build its key lookup; this one static array backs every
    * instance of the class.
    */
   public Object[][] getContents()
   {
      return messageList;
   }
}
