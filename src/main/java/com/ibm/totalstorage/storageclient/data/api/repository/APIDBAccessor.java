/*
 * Builds SQL from shared fragments and runs it through APIFSAccessor.rows, turning result rows
 * into Hashtables under APIConstants keys. An instance is always found by host, instance name and
 * the type's index in DB_TYPES. The caller's type name therefore goes in through type(), and
 * getDBInstances turns the stored index back into a name. Attribute methods answer null when the
 * main row is missing, and add file counts and sizes from a second aggregate query over
 * T_API_DB_FILE.
 */
package com.ibm.totalstorage.storageclient.data.api.repository;

import com.ibm.totalstorage.storageclient.data.api.APIConstants;
import com.syrerio.itsrm.common.GeneralException;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Reads the database instances of the hosts (the registered databases of T_RES_RDBMS: host,
 * instance name, type an index of APIConstants.DB_TYPES) and their databases, tablespaces, data
 * files and log files (T_API_DATABASE, T_API_TABLESPACE, T_API_DB_FILE) for the storage-resource
 * API; sizes are kept in bytes and answered in 512-byte blocks. A database's total size is that of
 * its data files, its current size the part of them in use.
 */
public class APIDBAccessor
{
  /**
   * Subquery that binds three parameters in order: host, instance name, type index.
   */
  private static final String INSTANCE = "(SELECT R.RDB_ID FROM T_RES_RDBMS R WHERE R.COMPUTER_NAME = ? AND R.NAME = ?"
      + " AND R.RDB_TYPE = ?)";
  /**
   * Binds four parameters, INSTANCE's three and then the database name; conditions appended after
   * it bind next.
   */
  private static final String FILES = " FROM T_API_DB_FILE F WHERE F.RDB_ID = " + INSTANCE + " AND F.DB_NAME = ?";
  /**
   * Bytes are summed and then divided, so two data files of 1024 and 1536 bytes with 512 free each
   * give TOTAL 5, USED 4 and FREE 2. COALESCE turns the no-file case into 0, and the aggregate
   * always returns one row.
   */
  private static final String SIZES = "SELECT COUNT(*), COALESCE(SUM(F.TOTAL_SIZE), 0) / 512,"
      + " COALESCE(SUM(F.TOTAL_SIZE - F.FREE_SPACE), 0) / 512, COALESCE(SUM(F.FREE_SPACE), 0) / 512" + FILES;

  private final Connection dbc;

  public APIDBAccessor(Connection dbc)
  {
    this.dbc = dbc;
  }

  /** DB_INSTANCE_NAME and DB_TYPE of each database instance of the host. */
  public Hashtable[] getDBInstances(String host) throws GeneralException
  {
    Hashtable[] rows = APIFSAccessor.rows(dbc, "SELECT NAME, RDB_TYPE FROM T_RES_RDBMS WHERE COMPUTER_NAME = ? ORDER BY NAME",
                                          new String[] { APIConstants.DB_INSTANCE_NAME, APIConstants.DB_TYPE }, host);
    for (Hashtable ht : rows)
    {
      // rows turns non-INTEGER numbers into Long, so the column is read as Number; an index
      // outside DB_TYPES becomes "".
      int type = ((Number) ht.get(APIConstants.DB_TYPE)).intValue();
      ht.put(APIConstants.DB_TYPE, type >= 0 && type < APIConstants.DB_TYPES.length ? APIConstants.DB_TYPES[type] : "");
    }
    return rows;
  }

  /** DB_PORT and JDBC_DRIVER of the instance, or null. */
  public Hashtable getDBInstanceAttributes(String host, String inst, String type) throws GeneralException
  {
    // type(type) is boxed into the Object varargs and binds as an integer after host and instance.
    return first(APIFSAccessor.rows(dbc, "SELECT PORT, JDBC_DRIVER FROM T_RES_RDBMS WHERE RDB_ID = " + INSTANCE,
                                    new String[] { APIConstants.DB_PORT, APIConstants.JDBC_DRIVER }, host, inst, type(type)));
  }

  public String[] getDBNames(String host, String inst, String type) throws GeneralException
  {
    return names("SELECT NAME FROM T_API_DATABASE WHERE RDB_ID = " + INSTANCE + " ORDER BY NAME", host, inst, type(type));
  }

  /** Block size, numbers of tablespaces and log files, and the sizes of the data and log files, or null. */
  public Hashtable getDBAttributes(String host, String inst, String type, String db) throws GeneralException
  {
    // The tablespace count is a correlated subquery on the same RDB_ID and database name, so it is
    // 0 when there are none.
    Hashtable ht = first(APIFSAccessor.rows(dbc, "SELECT D.BLOCK_SIZE, (SELECT COUNT(*) FROM T_API_TABLESPACE T"
        + " WHERE T.RDB_ID = D.RDB_ID AND T.DB_NAME = D.NAME) FROM T_API_DATABASE D WHERE D.RDB_ID = " + INSTANCE
        + " AND D.NAME = ?", new String[] { APIConstants.DB_BLOCK_SIZE, APIConstants.DB_NUM_OF_TS }, host, inst, type(type), db));
    // Stops before the size queries when the database does not exist.
    if (ht == null) return null;
    Hashtable data = sizes(" AND F.FILE_KIND = 'D'", host, inst, type, db);
    Hashtable log = sizes(" AND F.FILE_KIND = 'L'", host, inst, type, db);
    // Total size is the data files' allocated blocks and current size the blocks in use; the log
    // figures come from the 'L' files.
    ht.put(APIConstants.DB_TOTAL_SIZE, data.get("TOTAL"));
    ht.put(APIConstants.DB_CURRENT_SIZE, data.get("USED"));
    ht.put(APIConstants.DB_NUM_OF_LOGFILES, log.get("COUNT"));
    ht.put(APIConstants.DB_LOG_FILE_SIZE, log.get("TOTAL"));
    ht.put(APIConstants.DB_LOG_FREE_SPACE, log.get("FREE"));
    return ht;
  }

  public String[] getDBTablespaces(String host, String inst, String type, String db) throws GeneralException
  {
    return names("SELECT NAME FROM T_API_TABLESPACE WHERE RDB_ID = " + INSTANCE + " AND DB_NAME = ? ORDER BY NAME",
                 host, inst, type(type), db);
  }

  /** Type, number and sizes of the data files and sizes of the log files of the tablespace, or null. */
  public Hashtable getDBTablespaceAttributes(String host, String inst, String type, String db, String ts)
      throws GeneralException
  {
    Hashtable ht = first(APIFSAccessor.rows(dbc, "SELECT TS_TYPE FROM T_API_TABLESPACE WHERE RDB_ID = " + INSTANCE
        + " AND DB_NAME = ? AND NAME = ?", new String[] { APIConstants.TS_TYPE }, host, inst, type(type), db, ts));
    if (ht == null) return null;
    // The tablespace name adds a fifth parameter after the four of FILES; sizes copies it after
    // host, instance and type index.
    Hashtable data = sizes(" AND F.FILE_KIND = 'D' AND F.TABLESPACE_NAME = ?", host, inst, type, db, ts);
    Hashtable log = sizes(" AND F.FILE_KIND = 'L' AND F.TABLESPACE_NAME = ?", host, inst, type, db, ts);
    ht.put(APIConstants.TS_NUM_OF_DATA_FILES, data.get("COUNT"));
    ht.put(APIConstants.TS_TOTAL_SIZE, data.get("TOTAL"));
    ht.put(APIConstants.TS_DATA_FILE_FREESPACE, data.get("FREE"));
    ht.put(APIConstants.TS_LOG_FILE_SIZE, log.get("TOTAL"));
    ht.put(APIConstants.TS_LOG_FILE_FREESPACE, log.get("FREE"));
    return ht;
  }

  public String[] getDataFiles(String host, String inst, String type, String db, String ts) throws GeneralException
  {
    return names("SELECT F.NAME" + FILES + " AND F.FILE_KIND = 'D' AND F.TABLESPACE_NAME = ? ORDER BY F.NAME",
                 host, inst, type(type), db, ts);
  }

  /** Sizes, type, file system and logical volume of the data file, or null. */
  public Hashtable getDataFileAttributes(String host, String inst, String type, String db, String ts, String df)
      throws GeneralException
  {
    // Each size column is divided in SQL; a null column, such as a missing MAX_SIZE, leaves its
    // key out of the table.
    return first(APIFSAccessor.rows(dbc, "SELECT F.MAX_SIZE / 512, F.FILE_TYPE, F.TOTAL_SIZE / 512, F.FREE_SPACE / 512,"
        + " F.MOUNT_POINT, F.LV_NAME" + FILES + " AND F.FILE_KIND = 'D' AND F.TABLESPACE_NAME = ? AND F.NAME = ?",
        new String[] { APIConstants.DATA_FILE_MAX_SIZE, APIConstants.DATA_FILE_TYPE, APIConstants.DATA_FILE_TOTAL_SIZE,
                       APIConstants.DATA_FILE_FREE_SPACE, APIConstants.DATA_FILE_FS, APIConstants.DATA_FILE_LV },
        host, inst, type(type), db, ts, df));
  }

  public String[] getDBLogFiles(String host, String inst, String type, String db) throws GeneralException
  {
    return names("SELECT F.NAME" + FILES + " AND F.FILE_KIND = 'L' ORDER BY F.NAME", host, inst, type(type), db);
  }

  /** Size, file system and logical volume of the log file, or null. */
  public Hashtable getDBLogFileAttributes(String host, String inst, String type, String db, String log)
      throws GeneralException
  {
    return first(APIFSAccessor.rows(dbc, "SELECT F.TOTAL_SIZE / 512, F.MOUNT_POINT, F.LV_NAME" + FILES
        + " AND F.FILE_KIND = 'L' AND F.NAME = ?", new String[] { APIConstants.LOG_FILE_TOTAL_SIZE,
        APIConstants.LOG_FILE_FS_NAME, APIConstants.LOG_FILE_LV_NAME }, host, inst, type(type), db, log));
  }

  /** COUNT, TOTAL, USED and FREE (in blocks) of the database's files of the condition. */
  private Hashtable sizes(String condition, String host, String inst, String type, String... more) throws GeneralException
  {
    // Rebuilt as Object[] so the type goes in as an Integer beside the strings; more holds the
    // database name and any condition values, in the order the SQL binds them.
    Object[] args = new Object[3 + more.length];
    args[0] = host;
    args[1] = inst;
    args[2] = Integer.valueOf(type(type));
    System.arraycopy(more, 0, args, 3, more.length);
    // [0] is safe because the aggregate query yields a row even when no files match.
    return APIFSAccessor.rows(dbc, SIZES + condition, new String[] { "COUNT", "TOTAL", "USED", "FREE" }, args)[0];
  }

  /** The index of the type name in APIConstants.DB_TYPES, -1 for none. */
  private static int type(String type)
  {
    // An unknown name, or null, gives -1, which is bound as is.
    return Arrays.asList(APIConstants.DB_TYPES).indexOf(type);
  }

  private String[] names(String sql, Object... args) throws GeneralException
  {
    Hashtable[] rows = APIFSAccessor.rows(dbc, sql, new String[] { "NAME" }, args);
    String[] names = new String[rows.length];
    for (int i = 0; i < rows.length; i++)
      names[i] = (String) rows[i].get("NAME");
    return names;
  }

  private static Hashtable first(Hashtable[] rows)
  {
    // Callers pass this null back to mean the looked-up item does not exist.
    return rows.length == 0 ? null : rows[0];
  }
}
