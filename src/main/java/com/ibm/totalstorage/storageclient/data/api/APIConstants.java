/*
 * Holds the shared string keys and lookup tables that both sides of the storage API use. The key
 * constants name entries in the Hashtable requests and results that are passed around. For
 * example, GetServerInfo reads API_COMMAND to choose its query, and ApiThread reads
 * DB_INSTANCE_NAME and DB_TYPE from each instance table that getDBInstances returns. The string
 * arrays turn a numeric position into display text for operating system, file system, logical
 * volume, volume group, database and file types. Nothing here holds state or behavior; a key's
 * string value, not its constant name, is what must match between writer and reader.
 */
package com.ibm.totalstorage.storageclient.data.api;

/**
 * Constants used by the API.
 */
public class APIConstants
{
  /**
   * Keys for the server name and port. Here, as for nearly every string key in this class, the
   * value is spelled the same as the constant name; FS_IS_EXTENSIBLE and PROPERTY_FILE_VERSION are
   * the exceptions.
   */
  public static final String SERVER_NAME = "SERVER_NAME";
  public static final String SERVER_PORT = "SERVER_PORT";
  public static final String DEFAULT_SERVER = "localhost";
  public static final int DEFAULT_PORT = 9550;
  public static final int SOCKET_TIMEOUT = 1800;

  /**
   * Unlike the other keys, the text is the mixed-case word Version, so a case-sensitive lookup by
   * VERSION or PROPERTY_FILE_VERSION finds nothing.
   */
  public static final String PROPERTY_FILE_VERSION = "Version";  

  // Parameters for API request object
  public static final String REQ_TYPE              = "REQ_TYPE";
  /**
   * Request keys: API_COMMAND selects the operation a handler runs, as in GetServerInfo.execCmd,
   * where a missing value raises DataException 10.
   */
  public static final String API_COMMAND           = "API_COMMAND";
  public static final String CLI_COMMAND           = "CLI_COMMAND";
  public static final String CLI_PARMS             = "CLI_PARMS";
  public static final String API_VERSION           = "API_VERSION";
  public static final String SESSION_ID            = "SESSION_ID";
  public static final String HOST_NAME             = "HOST_NAME";
  public static final String FS_NAME               = "FS_NAME";
  public static final String LV_NAME               = "LV_NAME";
  public static final String VG_NAME               = "VG_NAME";
  public static final String DISK                  = "DISK";
  public static final String LUN                   = "LUN";
  public static final String OS_VERSION            = "OS_VERSION";
  public static final String OS_TYPE               = "OS_TYPE";
  public static final String GUID                  = "GUID";

  // Parameters for File System definition
  public static final String FS_PHYSICAL_SIZE      = "FS_PHYSICAL_SIZE";
  public static final String FS_CURRENT_SIZE       = "FS_CURRENT_SIZE";
  public static final String FS_USED_SPACE         = "FS_USED_SPACE"; 
  public static final String FS_FREE_SPACE         = "FS_FREE_SPACE";  
  public static final String FS_TYPE               = "FS_TYPE";
  /**
   * The key text is IS_EXTENSIBLE, without the FS_ prefix that the neighbouring keys carry, so a
   * lookup must use this constant rather than a string spelled after its name.
   */
  public static final String FS_IS_EXTENSIBLE      = "IS_EXTENSIBLE";

  // Parameters for Logical Volume definition
  public static final String LV_TYPE               = "LV_TYPE";
  public static final String LV_CURRENT_SIZE       = "LV_CURRENT_SIZE";
  public static final String LV_VG                 = "LV_VG";

  // Parameters for Volume Group definition
  public static final String VG_FREE_SPACE         = "VG_FREE_SPACE";

  public static final String VG_CURRENT_SIZE       = "VG_CURRENT_SIZE";
  public static final String VG_TYPE               = "VG_TYPE";
  public static final String VG_NUM_VOLUMES        = "VG_NUM_VOLUMES";
  public static final String VG_NUM_DISKS          = "VG_NUM_DISKS";

  // Parameters for Disk definition
  public static final String DISK_CAPACITY         = "DISK_CAPACITY";
  public static final String DISK_SERIAL_NUM       = "DISK_SERIAL_NUM";
  public static final String DISK_MODEL            = "DISK_MODEL";
  public static final String DISK_MANUFACTURER     = "DISK_MANUFACTURER";

  // Parameters for LUN definition
  public static final String LUN_SIZE              = "LUN_SIZE";
  public static final String LUN_SN                = "LUN_SN";
  public static final String LUN_SS_TYPE           = "LUN_SS_TYPE";
  public static final String LUN_SS_NAME           = "LUN_SS_NAME";

  // Parameters for Database definition
  public static final String DB_INST               = "DB_INST";
  public static final String DB_TYPE               = "DB_TYPE"; 
  public static final String DB_NAME               = "DB_NAME";
  public static final String LOG_NAME              = "LOG_NAME";
  public static final String DB_TBLSPC             = "DB_TBLSPC";
  public static final String DB_DATA_FILE          = "DB_DATA_FILE";

  // Parameters for Database Instance definition
  public static final String DB_INSTANCE_NAME      = "DB_INSTANCE_NAME";
  public static final String DB_VERSION            = "DB_VERSION";
  public static final String DB_HOME               = "DB_HOME";
  public static final String DB_PORT               = "DB_PORT";
  public static final String JDBC_DRIVER           = "JDBC_DRIVER";
  public static final String DB_USER               = "DB_USER";
  public static final String DB_PASSWORD           = "DB_PASSWORD";

  // Parameters for Database definition
  public static final String DB_BLOCK_SIZE         = "DB_BLOCK_SIZE";
  public static final String DB_NUM_OF_TS          = "DB_NUM_OF_TS";
  public static final String DB_NUM_OF_LOGFILES    = "DB_NUM_OF_LOGFILES";
  public static final String DB_TOTAL_SIZE         = "DB_TOTAL_SIZE";
  public static final String DB_CURRENT_SIZE       = "DB_CURRENT_SIZE";
  public static final String DB_LOG_FILE_SIZE      = "DB_LOG_FILE_SIZE";
  public static final String DB_LOG_FREE_SPACE     = "DB_LOG_FREE_SPACE";

  public static final String LOG_FILE_TOTAL_SIZE   = "LOG_FILE_TOTAL_SIZE";

  public static final String LOG_FILE_FS_NAME      = "LOG_FILE_FS_NAME";
  public static final String LOG_FILE_LV_NAME      = "LOG_FILE_LV_NAME";

  // Parameters for Table Space definition
  public static final String TS_NUM_OF_DATA_FILES  = "TS_NUM_OF_DATA_FILES";
  public static final String TS_TOTAL_SIZE         = "TS_TOTAL_SIZE";
  public static final String TS_DATA_FILE_FREESPACE = "TS_DATA_FILE_FREESPACE";
  public static final String TS_LOG_FILE_SIZE      = "TS_LOG_FILE_SIZE";
  public static final String TS_LOG_FILE_FREESPACE = "TS_LOG_FILE_FREESPACE";
  public static final String TS_TYPE               = "TS_TYPE"; 

  // Parameters for Data File definition
  public static final String DATA_FILE_MAX_SIZE    = "DATA_FILE_MAX_SIZE";
  public static final String DATA_FILE_TYPE        = "DATA_FILE_TYPE";
  public static final String DATA_FILE_TOTAL_SIZE  = "DATA_FILE_TOTAL_SIZE";
  public static final String DATA_FILE_FREE_SPACE  = "DATA_FILE_FREE_SPACE";
  public static final String DATA_FILE_FS          = "DATA_FILE_FS";
  public static final String DATA_FILE_LV          = "DATA_FILE_LV";
  
  /**
   * 24 labels at positions 0 to 23, with Unknown at 0; an index outside that range throws
   * ArrayIndexOutOfBoundsException rather than falling back to Unknown.
   */
  public static final String OS_TYPES[] = {
    "Unknown","Linux",
    "AIX",
    "HP-UX",
    "Windows NT",
    "Windows",
    "Solaris",
    "HP-UX 10.x","NetWare","Other NAS",
    "NetApp Data ONTAP",
    "EMC Symmetrix",
    "IBM ESS",
    "COMPAQ HS",
    "HITACHI Open",
    "IBM FASt-T",
    "LSI MetaStor",
    "SUN T3",
    "HP StorageWorks",
    "StorageTek",
    "MSCS Cluster Resource Group",
    "IBM SAN Volume Controller Cluster",
    "Cluster",
    "IBM SAN.FS Cluster"};
    
  /**
   * 25 labels at positions 0 to 24, with UNKNOWN at 0 and EXT4 last at 24; positions 19 and 20
   * both hold SANFS, so the label alone cannot tell those two apart.
   */
  public static final String FS_TYPES[] = { "UNKNOWN",
    "FAT",
    "FAT32",
    "NTFS4",
    "NTFS5",
    "EXT2",
    "EXT3",
    "AIX_JFS",
    "HP_HFS",
    "VXFS",
    "UFS",
    "TMPFS",
    "AIX_OLD",
    "NW_FAT",
    "NW_NSS",
    "NFS",
    "WAFL",
    "FAKE",
    "AIX_JFS2",
    "SANFS",
    "SANFS",
    "REISERFS",
    "MMFS",
    "VMFS",
    "EXT4"};
  
  /**
   * Unlike OS_TYPES, FS_TYPES and VG_TYPES, the unknown entry here is last, at position 7, so
   * position 0 is Raw; code that treats 0 as unknown for every table would mislabel it.
   */
  public static final String LV_TYPES[] =
  {
    "Raw",
    "Concatenation",
    "Collection Mirror",
    "Logical Disk Mirror",
    "Virtual Memory",
    "Stripe Set",
    "Layered Concatenation",
    "Unknown"
  };
  
  /**
   * Three labels, with UNKNOWN at position 0.
   */
  public static final String VG_TYPES[] =
  {
    "UNKNOWN",
    "VERITAS",
    "LVM"
  };

  /**
   * Four labels at positions 0 to 3 with no unknown entry, so there is no slot for an unrecognised
   * database type.
   */
  public static final String DB_TYPES[] = {
    "Oracle",
    "MicroSoft SQL/Server",
    "Sybase",
    "IBM Universal Database"
  };

  /**
   * The trailing comma after SMS is allowed by Java and adds no element, so the array has two
   * entries, at positions 0 and 1.
   */
  public static final String UDB_FILE_TYPES[] =  {
   "DMS",
   "SMS",
  };

  // Variables used for custom queries
  public static final String NUM_OF_REQ_LUNS       = "NUM_OF_REQ_LUNS";
  public static final String FS_AMT_TO_EXTEND      = "FS_AMT_TO_EXTEND";
  public static final String LUNS_TO_ADD           = "LUNS_TO_ADD";
  public static final String FS_ID                 = "FS_ID";
  public static final String IS_ADMIN_USER         = "IS_ADMIN_USER";
}
