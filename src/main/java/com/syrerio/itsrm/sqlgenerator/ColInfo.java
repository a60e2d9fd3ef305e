package com.syrerio.itsrm.sqlgenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

/**
 * This class contains information about a column in a database table.
 * <p>
 * This information is primarily used to generate the appropriate Java variable,
 * parameter and return values and perform JDBC processing.
 * <p>
 * A database column is referred to in two different ways: either as the
 * <i>column-name</i> which is of significance in Sql; or the <i>member-name</i>
 * by which the column value will be saved on a Java object.
 * <p>
 * The <i>member-name</i> is either derived by changing the column name to Java
 * format (e.g. new_user_id becomes NewUserID) and prepending the member prefix;
 * alternatively, a preferred name can be specified as a configuration variable.
 */
public class ColInfo
{
  /**
   * Name of the database column.
   */
  protected String colName;
  /**
   * Name by which the database column will be saved on a Java object.
   */
  protected String memberName;
  /**
   * The Java data type used for saving a column value.
   */
  protected String javaType;
  /**
   * The name of the Java method for setting a column value in an SQL statement;
   * or for getting it from the result of an SQL query.
   * <p>
   * For example, an integer column would use the setInt() and getInt() methods.
   */
  protected String jdbcMethodSuffix;
  /**
   * Name of the table currently being processed.
   */
  private static String tableName;
  /**
   * Prefereces for specific column names
   */
  private static Properties colProperties;
  /**
   * Prefix to prepend to the name of all columns when saved on a Java object.
   */
  private static String memberPrefix;

  /**
   * Get column information for a database table.
   *
   * @param genSql a reference to the <code>GenSql</code> object controlling this
   * program's execution.
   * @return an array of <code>ColInfo</code> objects representing the columns
   * in the database table, or null if the column attributes could not be
   * obtained
   */
  public static ColInfo[] getColInfo(GenSql genSql) throws SQLException
  {
    // These statics are overwritten on each call. The table name is lower-cased, so column
    // property keys take the form "table.column" in lower case.
    tableName = genSql.tableName.toLowerCase();
    colProperties = genSql.colProperties;
    memberPrefix = genSql.memberPrefix;
    // -----
    Connection dbc = genSql.dbc;
    PreparedStatement stmt = null;
    // The query is run only to read its metadata; no rows are fetched.
    String sqlText = "select * from " + tableName;
    try
    {
      stmt = dbc.prepareStatement(sqlText);
      ResultSet resultSet = stmt.executeQuery();
      ResultSetMetaData colMetaData = resultSet.getMetaData();
      // -----
      int colCount = colMetaData.getColumnCount();
      ColInfo[] colArray = new ColInfo[colCount];
      // i is incremented before use because ResultSetMetaData columns are numbered from 1.
      for (int i = 0; i < colCount; )
      {
        ColInfo colInfo = new ColInfo();
        colArray[i++] = colInfo;
        colInfo.colName = colMetaData.getColumnName(i).toLowerCase();
        // setMemberName must run first, because setJavaType looks up its property by memberName.
        colInfo.setMemberName();
        colInfo.setJavaType(colMetaData, i);
      }
      return colArray;
    }
    catch (SQLException e)
    {
      System.out.println("Unable to get column attributes for table: " + tableName);
      System.out.println(e.getMessage());
      // Any SQLException, including the one setJavaType throws for an unrecognized datatype,
      // yields null. main treats null as a reason to stop.
      return null;
    }
    finally
    {
      if (stmt != null)
        try
        {
          // Closing the statement also closes its ResultSet. Failures during close are ignored.
          stmt.close();
        }
        catch (Exception e)
        {
          ;
        }
    }
  }

  /**
   * Set the name by which the database column will be saved on a Java object.
   * <p>
   * If there is a preferred name specified as a configuration variable, that is
   * used with the member prefix prepended.
   * <p>
   * Otherwise, the column name is converted to Java format: underscores are
   * removed, the first letter and each letter following an underscore are
   * upper-cased, and a trailing Id becomes ID; the member prefix is then
   * prepended. For example, user_id_type becomes UserIdType and user_id becomes
   * UserID.
   */
  private void setMemberName()
  {
    String colKey = tableName + "." + colName;
    String property;
    // A configured name, keyed for example "users.new_user_id", replaces the derived name
    // completely; only the prefix is still added.
    if ((property = colProperties.getProperty(colKey)) != null)
    {
      memberName = memberPrefix + property;
      return;
    }
    // -----
    boolean uppercase = true;
    StringBuffer buffer = new StringBuffer(32);
    for (int i = 0; i < colName.length(); i++)
    {
      char c = colName.charAt(i);
      if (c == '_')
        uppercase = true;
      else if (uppercase)
      {
        uppercase = false;
        buffer.append(Character.toUpperCase(c));
      }
      else
        buffer.append(c);
    }
    // if member name ends with Id, replace with ID
    if (buffer.charAt(buffer.length() - 1) == 'd')
    {
      char penUltimate = buffer.charAt(buffer.length() - 2);
      if (penUltimate == 'i' || penUltimate == 'I')
      {
        buffer.setLength(buffer.length() - 2);
        buffer.append("ID");
      }
    }
    memberName = memberPrefix + buffer.toString();
  }

  /**
   * Set the appropriate Java type and JDBC method suffix for a column.
   * <p>
   * If the preferred java type is specified in a configuration variable, that
   * value is used.
   * <p>
   * Otherwise, the datatypes are derived from the datatype of the column in
   * the database table.
   *
   * @param colMetaData information about all columns in the database table
   * @param colNo the column position, starting from 1
   * @throws SQLException if an error occurs determining column attributes
   */
  private void setJavaType(ResultSetMetaData colMetaData, int colNo) throws SQLException
  {
    String property;
    // Unlike the member-name lookup, this key is the prefixed memberName. The value has the form
    // "javaType,suffix", for example "boolean,Boolean". A value without a comma is ignored and the
    // type is derived from metadata.
    if ( (property = colProperties.getProperty(memberName)) != null)
    {
      int i = property.indexOf(',');
      if (i != -1)
      {
        javaType = property.substring(0, i);
        jdbcMethodSuffix = property.substring(i + 1);
        return;
      }
    }
    // -----
    int colType = colMetaData.getColumnType(colNo);
    int displaySize = colMetaData.getColumnDisplaySize(colNo);
    int precision = colMetaData.getPrecision(colNo);
    int scale = colMetaData.getScale(colNo);
    // -----
    switch (colType)
    {
      case Types.CHAR:
        // A one-character CHAR becomes a byte; a wider CHAR falls through to String.
        if (displaySize == 1)
        {
          javaType = "byte   ";
          jdbcMethodSuffix = "Byte";
          break;
        }
      case Types.LONGVARCHAR:
      case Types.VARCHAR:
        javaType = "String ";
        jdbcMethodSuffix = "String";
        break;
      case Types.INTEGER:
        javaType = "int    ";
        jdbcMethodSuffix = "Int";
        break;
      case Types.REAL:
        javaType = "float  ";
        jdbcMethodSuffix = "Float";
        break;
      case Types.SMALLINT:
        javaType = "short  ";
        jdbcMethodSuffix = "Short";
        break;
      case Types.DOUBLE:
      case Types.FLOAT:
        javaType = "double ";
        jdbcMethodSuffix = "Double";
        break;
      case Types.NUMERIC:
      case Types.DECIMAL:
        // Whole numbers map by precision: 5 gives short, 10 gives int, and any other precision
        // gives long. A nonzero scale gives double.
        if (scale == 0)
          if (precision == 5)
          {
            javaType = "short  ";
            jdbcMethodSuffix = "Short";
          }
          else if (precision == 10)
          {
            javaType = "int    ";
            jdbcMethodSuffix = "Int";
          }
          else
          {
            javaType = "long   ";
            jdbcMethodSuffix = "Long";
          }
        else
        {
          javaType = "double ";
          jdbcMethodSuffix = "Double";
        }
        break;
      case Types.DATE:
        javaType = "Date   ";
        jdbcMethodSuffix = "Date";
        break;
      case Types.TIME:
        javaType = "Time   ";
        jdbcMethodSuffix = "Time";
        break;
      // CodeGenerator converts these values through getTime() and a shared Timestamp's setTime().
      case Types.TIMESTAMP: // saved as milliseconds in a long
        javaType = "long   ";
        jdbcMethodSuffix = "Timestamp";
        break;
      case Types.LONGVARBINARY:
      case Types.VARBINARY:
      case Types.BINARY:
        javaType = "byte[] ";
        jdbcMethodSuffix = "Bytes";
        break;
      case Types.BIGINT:
        javaType = "long   ";
        jdbcMethodSuffix = "Long";
        break;
      default:
        System.out.println("Unrecognized column datatype: " + colType);
        // getColInfo catches this, reports the table and returns null.
        throw new SQLException();
    } // end switch
  }
} // end ColInfo
