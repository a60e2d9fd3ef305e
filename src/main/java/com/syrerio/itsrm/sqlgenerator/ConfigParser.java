/*
 * Loads the GenSql settings file with java.util.Properties and copies each entry into the GenSql
 * object given to the constructor. Names with the db. and col. prefixes go into GenSql's two
 * property sets and the rest into fields. parse stops at the first unknown name or bad indentAmt,
 * then requires jdbcDriver and jdbcURL, and last adds the user and password to the driver
 * properties. A failed parse prints its reason and may leave the GenSql object partly filled.
 */
package com.syrerio.itsrm.sqlgenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class reads the <code>GenSql</code> configuration file.
 * <p>
 * The file is looked for in the current directory, then in the user's home
 * directory. It holds <code>name=value</code> lines (lines starting with
 * <code>#</code> are comments):
 * <ul>
 * <li><code>jdbcDriver</code>, <code>jdbcURL</code> (required),
 * <code>dbUser</code>, <code>dbPassword</code>
 * <li><code>db.</code><i>name</i>: a property passed to the JDBC driver
 * <li><code>col.</code><i>table.column</i>: the preferred member name of a
 * column; <code>col.</code><i>memberName</i>: its Java type and JDBC method
 * suffix, e.g. <code>boolean,Boolean</code>
 * <li><code>codeGeneratorClass</code>, <code>openBraceNewLine</code>,
 * <code>indentAmt</code>, <code>resultSetVariable</code>,
 * <code>selectStmtVariable</code>, <code>insertStmtVariable</code>,
 * <code>updateStmtVariable</code>, <code>connectionVariable</code>
 * </ul>
 */
public class ConfigParser
{
  /**
   * Name of the configuration file.
   */
  private String fileName;
  /**
   * The GenSql object receiving the configuration parameters.
   */
  private GenSql genSql;

  public ConfigParser(String fileName, GenSql genSql)
  {
    this.fileName = fileName;
    this.genSql = genSql;
  }

  /**
   * Read the configuration file into the <code>GenSql</code> object.
   *
   * @return whether the file was read and holds valid parameters; if not, a
   * message has been printed
   */
  public boolean parse()
  {
    File file = new File(fileName);
    // Falls back to the home folder only when the name is not found as given; if it is missing
    // there too, opening it fails below and the message names the file as configured.
    if (!file.exists())
      file = new File(System.getProperty("user.home"), fileName);
    Properties props = new Properties();
    // try-with-resources closes the stream even when load throws.
    try (InputStream in = new FileInputStream(file))
    {
      props.load(in);
    }
    catch (IOException e)
    {
      System.out.println("Unable to read configuration file: " + fileName);
      System.out.println(e.getMessage());
      return false;
    }
    // Properties gives names in hash order, not file order, so which entries were applied before a
    // failing one is not fixed.
    for (Enumeration names = props.propertyNames(); names.hasMoreElements(); )
    {
      String name = (String)names.nextElement();
      // Properties strips leading blanks from a value, and trim also drops trailing ones, so
      // "indentAmt=4 " still parses as 4.
      String value = props.getProperty(name).trim();
      // The prefix is cut off: db.loginTimeout=30 becomes the driver property loginTimeout=30, and
      // col.T.C=cName becomes the column entry T.C=cName.
      if (name.startsWith("db."))
        genSql.dbProperties.setProperty(name.substring(3), value);
      else if (name.startsWith("col."))
        genSql.colProperties.setProperty(name.substring(4), value);
      else if (name.equals("jdbcDriver"))
        genSql.jdbcDriver = value;
      else if (name.equals("jdbcURL"))
        genSql.jdbcURL = value;
      else if (name.equals("dbUser"))
        genSql.dbUser = value;
      else if (name.equals("dbPassword"))
        genSql.dbPassword = value;
      else if (name.equals("codeGeneratorClass"))
        genSql.codeGeneratorClass = value;
      else if (name.equals("openBraceNewLine"))
        genSql.openBraceNewLine = Boolean.valueOf(value).booleanValue();
      else if (name.equals("indentAmt"))
        try
        {
          // A value that is not a whole number stops the parse with false.
          genSql.indentAmt = Integer.parseInt(value);
        }
        catch (NumberFormatException e)
        {
          System.out.println("Invalid number for indentAmt: " + value);
          return false;
        }
      else if (name.equals("resultSetVariable"))
        genSql.resultSetVariable = value;
      else if (name.equals("selectStmtVariable"))
        genSql.selectStmtVariable = value;
      else if (name.equals("insertStmtVariable"))
        genSql.insertStmtVariable = value;
      else if (name.equals("updateStmtVariable"))
        genSql.updateStmtVariable = value;
      else if (name.equals("connectionVariable"))
        genSql.connectionVariable = value;
      else
      {
        // Any name not listed here, including a misspelling, fails the whole file.
        System.out.println("Unknown configuration parameter: " + name);
        return false;
      }
    }
    // Checked only after all entries are read, so these two may appear anywhere in the file.
    if (genSql.jdbcDriver == null || genSql.jdbcURL == null)
    {
      System.out.println("jdbcDriver and jdbcURL must be set in " + file);
      return false;
    }
    //----- the user and password go to the driver with the other properties
    if (genSql.dbUser != null)
      genSql.dbProperties.setProperty("user", genSql.dbUser);
    // Set after the loop, so dbUser and dbPassword replace any db.user or db.password entry meant
    // for the driver.
    if (genSql.dbPassword != null)
      genSql.dbProperties.setProperty("password", genSql.dbPassword);
    return true;
  }
} // end ConfigParser
