package com.syrerio.itsrm.sqlgenerator;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * This class is used to generate Java classes for accessing database tables.
 * <p>
 * The <code>main</code> method acquires <i>run-time</i> parameters from the
 * command line.
 * <p>
 * <i>Configuration parameters</i> are obtained from the configuration file
 * <code>.gensql</code> then used to perform the JDBC processing required to
 * obtain column information; this is used to construct Java classes for
 * accessing database tables.
 * <p>
 * Processing proceeds according to the following scheme.
 * <ol>
 * <li>Establish <i>run-time parameters</i> from the command line.
 * <li>Establish <i>configuration parameters</i> by parsing the configuration
 * file.
 * <li>Connect to the database and obtain table-specific column information
 * using JDBC.
 * <li>Generate <i>Java classes for accessing database tables</i>, using the
 * post-configuration instance of <code>GenSql</code> for assistance.
 * </ol>
 * This class serves as a container for data generated during the various steps
 * shown above. It is instantiated just once as the static variable
 * <code>genSql</code>; the <code>main</code> method passes this object to the
 * methods performing the processing required at each step.
 * <p>
 * The <code>CodeGenerator</code> class used to actually generate the Java code
 * is named by <code>codeGeneratorClass</code>, whose default is
 * <code>com.syrerio.itsrm.sqlgenerator.CodeGenerator</code>.
 * <p>
 * This class is not thread-safe.
 */
public class GenSql
{
  /**
   * Name of the JDBC driver to be used for JDBC processing.
   */
  protected String jdbcDriver;
  /**
   * URL of the database to be used for JDBC processing.
   */
  protected String jdbcURL;
  /**
   * Login ID of the user performing the select, insert etc for the database
   * specified by the JDBC URL.
   */
  protected String dbUser;
  /**
   * Password of the user performing the select, insert etc for the database
   * specified by the JDBC URL.
   */
  protected String dbPassword;
  /**
   * Properties to be passed into <code>Driver.connect</code>.
   */
  protected Properties dbProperties = new Properties();
  /**
   * Preferred column attributes for specific columns.
   */
  protected Properties colProperties = new Properties();
  /**
   * Whether an open brace should appear on a separate line.
   */
  protected boolean openBraceNewLine = false;
  /**
   * The number of spaces to be used to indent each level of Java code.
   */
  protected int indentAmt = 4;
  /**
   * Type of Sql to be generated (select, insert, update, all, object).
   */
  protected String stmtType;
  /**
   * Name of the datebase table.
   */
  protected String tableName;
  /**
   * Name of the Java class typically used to store rows of the database table.
   */
  protected String className;
  /**
   * Prefix to tack onto all column names when they are saved on Java object;
   * used to distinguish the table.
   */
  protected String memberPrefix;
  /**
   * The name of the Java class used to generate Java code.
   */
  protected String codeGeneratorClass
      = "com.syrerio.itsrm.sqlgenerator.CodeGenerator";
  /**
   * The name to be used as the Java variable for a database ResultSet.
   */
  protected String resultSetVariable = "resultSet";
  /**
   * The name to be used as the Java variable for an Sql select statement.
   */
  protected String selectStmtVariable = "selectStmt";
  /**
   * The name to be used as the Java variable for an Sql insert statement.
   */
  protected String insertStmtVariable = "insertStmt";
  /**
   * The name to be used as the Java variable for an Sql update statement.
   */
  protected String updateStmtVariable = "updateStmt";
  /**
   * The name to be used as the Java variable for a database connection.
   */
  protected String connectionVariable = "connection";
  /**
   * Information about the columns in a database table.
   */
  protected ColInfo[] colArray;
  /**
   * The database connection obtained during configuration processing.
   */
  protected Connection dbc;
  /**
   * An instance of this class.
   */
  protected static GenSql genSql = new GenSql();

  /**
   * Entry point for the generation of Java code for accessing a database table.
   * <p>
   * The following steps are taken:
   * <ol>
   * <li>get parameters from the command line
   * <li>get configuration parameters
   * <li>connect to the database
   * <li>get column information using JDBC
   * <li>generate the requested Java code
   * </ol>
   *
   * @param args&nbsp;[0] statement-type
   * <br/>&nbsp;[1] database-table
   * <br/>&nbsp;[2] Java-object
   * <br/>&nbsp;[3] member-prefix
   * @throws Exception if an error occurs
   */
  public static void main(String[] args) throws Exception
  {
    //----- usage
    if (args.length < 4)
    {
      // All four arguments are required; with fewer, only the usage text is printed.
      System.out.println("Usage: GenSql <statement-type>" + "\n" +
                         "              <table-name>" + "\n" +
                         "              <java-object-class-name>" + "\n" +
                         "              <object-member-prefix>");
      System.out.println(
          "where <statement-type> is one of:" + "\n" +
          " select | insert | update | all | object");
      return;
    }
    //----- initialise with command-line parameters
    genSql.stmtType = args[0];
    genSql.tableName = args[1];
    genSql.className = args[2];
    genSql.memberPrefix = args[3];
    //----- read configuration
    ConfigParser parser = new ConfigParser(".gensql", genSql);
    // Configuration is read before connecting, because getConnection reads jdbcDriver, jdbcURL and
    // dbProperties from genSql.
    if (!parser.parse())
      return;
    //-----
    if (!getConnection(genSql))
      return;
    //-----
    genSql.colArray = ColInfo.getColInfo(genSql);
    // Null means column attributes could not be read; the message has already been printed.
    if (genSql.colArray == null)
      return;
    //----- done with database
    genSql.dbc.close();
    //----- generate the code
    CodeGenerator codeGenerator = getGenerator(genSql);
    // The generator needs no database and reads everything from genSql. It is created only after
    // colArray is filled, because its constructor copies that array.
    if (codeGenerator != null)
      codeGenerator.generate();
  }

  /**
   * Establish a connection to the database according to configured parameters.
   *
   * @param genSql the GenSql object controlling this program's execution
   * @return whether the connection was successfully established
   */
  private static boolean getConnection(GenSql genSql)
  {
    try
    {
      //----- load driver class
      Class.forName(genSql.jdbcDriver);
      //----- create driver and connect
      Driver dbDriver = DriverManager.getDriver(genSql.jdbcURL);
      genSql.dbc = dbDriver.connect(genSql.jdbcURL, genSql.dbProperties);
      // Auto-commit is turned off; the program itself only reads table metadata.
      genSql.dbc.setAutoCommit(false);
      genSql.dbc.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
      return true;
    }
    catch (ClassNotFoundException e)
    {
      System.out.println("Unable to load jdbc driver");
      System.out.println(e.getMessage());
    }
    catch (SQLException e)
    {
      System.out.println("Unable to connect to database: " + genSql.jdbcURL);
      System.out.println(e.getMessage());
    }
    // Reached only after one of the failure messages has been printed.
    return false;
  }

  /**
   * Print information about columns in a table.
   *
   * @param colArray an array of <code>ColInfo</code> objects, one for
   * each colulmn in the database table.
   */
  private static void printColArray(ColInfo[] colArray)
  {
    for (int i = 0; i < colArray.length; i++)
    {
      ColInfo col = colArray[i];
      // Each column prints as four lines followed by a blank line.
      System.out.println(col.colName);
      System.out.println(col.memberName);
      System.out.println(col.javaType);
      System.out.println(col.jdbcMethodSuffix);
      System.out.println("");
    }
  }

  /**
   * Return a <code>CodeGenerator</code> object for creating Sql statements and
   * access methods. The name of the class to be used to create the object is
   * obtained from <code>genSql.codeGeneratorClass</code>; the default is
   * <code>com.syrerio.itsrm.sqlgenerator.CodeGenerator</code>.
   *
   * @param genSql the GenSql object controlling this program's execution
   * @return the CodeGenerator object, or null if it could not be created
   */
  private static CodeGenerator getGenerator(GenSql genSql)
  {
    String className = genSql.codeGeneratorClass;
    try
    {
      Class codeGenClass = Class.forName(className);
      // The class needs an accessible no-argument constructor and must extend CodeGenerator. Any
      // failure, including a failed cast, returns null, and nothing is generated.
      return (CodeGenerator)codeGenClass.newInstance();
    }
    catch (Exception e)
    {
      System.out.println("Unable to instantiate class " + className);
      System.out.println(e.getMessage());
      return null;
    }
  }
} // end GenSql
