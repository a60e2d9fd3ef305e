package com.syrerio.itsrm.sqlgenerator;

/**
 * This class generates a hard-coded (static) Java class consisting of methods
 * which can be used to perform select, insert, update operations on a
 * particular database table (this is termed an 'SqlClass').
 * <p>
 * An SqlClass segregates the Sql and all JDBC access pertaining to a database
 * table.
 * <p>
 * As an alternative, the program can generate a simple Java class (an
 * 'ObjectClass') reflecting the structure of a database table; the member
 * variables will be of the appropriate Java datatype.
 * <p>
 * In addition to the Sql statements themselves, the following methods are
 * also generated, with the appropriately corresponding JDBC processing logic:
 * <ul>
 * <li>select
 * <li>insert
 * <li>update
 * </ul>
 * <p>
 * The names of the member variables reflect the use of
 * <code>memberPrefix</code>.
 * <p>
 * The default <code>CodeGenerator</code> does not perform any logging; the
 * handling of an SQLException is left to each application.
 */
public class CodeGenerator
{
  /**
   * Width of column values to wrap text into lines
   */
  protected static final int MAX_LENGTH = 76;
  /**
   * This variable is used to create indents in output lines.
   */
  protected static final String SPACES = "                                  ";
  /**
   * Used to create Sql statements for column values.
   */
  protected StringBuffer lineBuffer = new StringBuffer(79);
  /**
   * Name of the database table.
   */
  protected String tableName;
  /**
   * Type of Sql statement to be generated (select, insert, update, all, object)
   */
  protected String stmtType;
  /**
   * Name of the Java class associated with the table.
   */
  protected String className;
  /**
   * The name of the Java variable corresponding to the class name.
   */
  protected String classVariable;
  /**
   * The name of the Java variable for the database ResultSet
   */
  protected String resultSetVariable;
  /**
   * The name of the Java variable for the database Connection
   */
  protected String connectionVariable;
  /**
   * The name of the Java variable for the relevant Sql statement
   */
  protected String stmtVariable;
  /**
   * A reference to the <code>GenSql</code> object controlling the overall program.
   */
  protected GenSql genSql;
  /**
   * Column information.
   */
  protected ColInfo[] colArray;
  /**
   * Amount to indent each code level
   */
  protected int indentAmt = 3;
  /**
   * Current indent level
   */
  protected int currentIndent = indentAmt;
  /**
   * Whether open-brace should appear on a new line.
   */
  protected boolean openBraceNewLine = true;

  /**
   * Constructor.
   */
  public CodeGenerator()
  {
    // The generator copies its settings from the static GenSql.genSql, so it must be created only
    // after main has filled in colArray, className and the other fields.
    genSql = GenSql.genSql;
    tableName = genSql.tableName;
    stmtType = genSql.stmtType;
    className = genSql.className;
    colArray = genSql.colArray;
    indentAmt = genSql.indentAmt;
    openBraceNewLine = genSql.openBraceNewLine;
    resultSetVariable = genSql.resultSetVariable;
    connectionVariable = genSql.connectionVariable;
    // className must be non-empty, or substring throws. Only the first letter is lower-cased:
    // "UserInfo" becomes "userInfo".
    classVariable = className.substring(0, 1).toLowerCase() + className.substring(1);
    //
    // The lineBuffer variable is used to build lines of Sql (the first char is a
    // double-quote).
    //
    lineBuffer.append("\"");
  }

  /**
   * Generate the requested Sql and associated Java code.
   */
  public void generate()
  {
    // The match ignores case. Any value other than select, insert, update or all, including
    // "object", produces an ObjectClass.
    if (stmtType.equalsIgnoreCase("select"))
    {
      stmtVariable = genSql.selectStmtVariable;
      genSelectStmt();
      genSelectMethod();
    }
    else if (stmtType.equalsIgnoreCase("insert"))
    {
      stmtVariable = genSql.insertStmtVariable;
      genInsertStmt();
      genInsertMethod();
    }
    else if (stmtType.equalsIgnoreCase("update"))
    {
      stmtVariable = genSql.updateStmtVariable;
      genUpdateStmt();
      genUpdateMethod();
    }
    else if (stmtType.equalsIgnoreCase("all"))
    {
      genAll();
    }
    else
      genObjectDefinition();
  }

  /**
   * Generate a select statement
   */
  private void genSelectStmt()
  {
    // The indent is raised for the continuation lines of the constant. append() counts
    // currentIndent when deciding where to wrap.
    output("private static final String SELECT =");
    currentIndent += indentAmt;
    lineBuffer.append("select");
    // genColList appends " col," for each column, then removes the trailing comma.
    genColList();
    append("from " + tableName);
    terminateSqlStmt();
    currentIndent -= indentAmt;
  }

  /**
   * Generate a select method
   */
  private void genSelectMethod()
  {
    output("");
    // Method bodies always start one level inside the class, whatever indent was current before.
    currentIndent = indentAmt;
    outputSelectMethodSignature();
    // The generated loop overwrites this variable for each row, so the last row is returned, or
    // null if no row matched.
    output(className + " " + classVariable + " = null;");
    outputOpenBrace("try");
    outputPrepare("SELECT");
    outputExecuteQuery();
    outputWhileLoop();
    output(classVariable + " = new " + className + "();");
    // Columns are read by position, in the same colArray order used to build the SELECT column
    // list.
    outputGetCols();
    outputCloseBrace();
    outputCloseStmt();
    output("return " + classVariable + ";");
    outputCloseBrace();
    outputCatch();
    output("return null;");
    outputCloseBrace();
  }

  /**
   * Generate an insert statement.
   */
  private void genInsertStmt()
  {
    output("private static final String INSERT =");
    currentIndent += indentAmt;
    lineBuffer.append("insert into");
    append(tableName);
    append("(");
    genColList();
    // The closing parenthesis goes directly after the last column, with no wrap check and no
    // leading space.
    lineBuffer.append(')');
    StringBuffer valuesBuffer = new StringBuffer();
    valuesBuffer.append("values (");
    // There is one placeholder per column, in column order, so setXxx(n) in the generated method
    // matches the n-th column. With 3 columns this gives "values (?,?,?)".
    for (int i = 0; i < colArray.length; i++)
    {
      valuesBuffer.append('?');
      valuesBuffer.append(',');
    }
    // Removes the comma after the last placeholder.
    valuesBuffer.setLength(valuesBuffer.length() - 1);
    valuesBuffer.append(')');
    append(valuesBuffer.toString());
    terminateSqlStmt();
    currentIndent -= indentAmt;
  }

  /**
   * Generate an insert method.
   */
  private void genInsertMethod()
  {
    output("");
    currentIndent = indentAmt;
    outputInsertMethodSignature();
    outputExecuteUpdate("INSERT");
    outputCloseBrace();
  }

  /**
   * Generate an update statement
   */
  private void genUpdateStmt()
  {
    output("private static final String UPDATE =");
    currentIndent += indentAmt;
    lineBuffer.append("update");
    append(tableName);
    append("set");
    for (int i = 0; i < colArray.length; i++)
      append(colArray[i].colName + " = ?,");
    // Removes the comma after the last "col = ?" assignment.
    lineBuffer.setLength(lineBuffer.length() - 1);
    terminateSqlStmt();
    currentIndent -= indentAmt;
  }

  /**
   * Generate an update method
   */
  private void genUpdateMethod()
  {
    output("");
    currentIndent = indentAmt;
    outputUpdateMethodSignature();
    outputExecuteUpdate("UPDATE");
    outputCloseBrace();
  }

  /**
   * Generate an SqlClass containing select, insert and update methods.
   */
  private void genAll()
  {
    // The class starts at indent zero. outputSqlClassDeclaration opens the class brace and raises
    // the indent by one level for its members.
    currentIndent = 0;
    outputSqlClassPkgStmt();
    outputSqlClassImports();
    outputSqlClassComment();
    outputSqlClassDeclaration();
    outputSqlClassConstructor();
    //----- Generate select
    genSelectStmt();
    output("");
    //----- Generate insert
    genInsertStmt();
    output("");
    //----- Generate update
    genUpdateStmt();
    //-----
    stmtType = "select";
    stmtVariable = genSql.selectStmtVariable;
    genSelectMethod();
    stmtType = "insert";
    stmtVariable = genSql.insertStmtVariable;
    genInsertMethod();
    stmtType = "update";
    stmtVariable = genSql.updateStmtVariable;
    genUpdateMethod();
    //-----
    outputCloseBrace();
  }

  /**
   * Generate an ObjectClass (a simple Java class storing the values of row from
   * database table).
   */
  private void genObjectDefinition()
  {
    currentIndent = 0;
    output("package com.syrerio.itsrm...;");
    output("import java.io.Serializable;");
    outputOpenBrace("public class " + className + " implements Serializable");
    for (int i = 0; i < colArray.length; i++)
    {
      ColInfo col = colArray[i];
      // Types derived by ColInfo are padded to a common width, so the member declarations line up.
      output("public " + col.javaType + " " + col.memberName + ";");
    }
    outputCloseBrace();
  }

  /**
   * Generate the column list in a select or insert statement.
   */
  private void genColList()
  {
    for (int i = 0; i < colArray.length; i++)
      append(colArray[i].colName + ",");
    lineBuffer.setLength(lineBuffer.length() - 1);
  }

  /**
   * Append a string to the Sql text being accumulated in <code>lineBuffer</code>
   * (after first checking for wrapping).
   *
   * @param s the string to be appended.
   */
  private void append(String s)
  {
    // Flushes the current line as a "+ continuation when the piece would pass MAX_LENGTH. For
    // example, indent 6, buffer 60 and piece 12 give 78, which wraps. The leading space is not
    // counted.
    if (lineBuffer.length() + s.length() + currentIndent > MAX_LENGTH)
      continueSqlStmt();
    // The leading space keeps SQL words separated when the generated string pieces are
    // concatenated.
    lineBuffer.append(" " + s);
  }

  /**
   * Generate an open statement-block brace.
   *
   * @param s the text to appear before the open brace
   */
  protected void outputOpenBrace(String s)
  {
    if (openBraceNewLine)
    {
      output(s);
      output("{");
    }
    else
      output(s + " {");
    // Code after the brace is indented one more level until outputCloseBrace.
    currentIndent += indentAmt;
  }

  /**
   * Generate a close statement-block brace.
   */
  protected void outputCloseBrace()
  {
    // The indent is lowered before printing, so the brace lines up with the text that opened the
    // block.
    currentIndent -= indentAmt;
    output("}");
  }

  /**
   * Generate the signature of a select method.
   */
  protected void outputSelectMethodSignature()
  {
    outputOpenBrace("public " + className + " select(...)");
  }

  /**
   * Generate the signature of an insert method.
   */
  protected void outputInsertMethodSignature()
  {
    outputOpenBrace("public boolean insert(" + className + " " + classVariable + ")");
  }

  /**
   * Generate the signature of an update method.
   */
  protected void outputUpdateMethodSignature()
  {
    outputOpenBrace("public boolean update(" + className + " " + classVariable + ")");
  }

  /**
   * Generate Java code to prepare an SQL statement.
   *
   * @param sqlStmt the name of the constant holding the SQL text
   */
  protected void outputPrepare(String sqlStmt)
  {
    output("PreparedStatement " + stmtVariable + ";");
    output(stmtVariable + " = " + connectionVariable + ".prepareStatement(" + sqlStmt + ");");
  }

  /**
   * Generate Java code to execute an SQL query.
   */
  protected void outputExecuteQuery()
  {
    output("ResultSet " + resultSetVariable + " = " + stmtVariable + ".executeQuery();");
  }

  /**
   * Generate Java code to establish a while-loop for executing an 'executequery'.
   */
  protected void outputWhileLoop()
  {
    outputOpenBrace("while (" + resultSetVariable + ".next())");
  }

  /**
   * Generate code to get the values of columns from the db <code>ResultSet</code>
   * in response to an 'executequery'.
   */
  protected void outputGetCols()
  {
    StringBuffer buffer = new StringBuffer(MAX_LENGTH + 2);
    for (int i = 0; i < colArray.length; )
    {
      // i is incremented before use, so the generated JDBC column index is 1-based: the first
      // column uses getXxx(1).
      ColInfo col = colArray[i++];
      //----- Are we dealing with a boolean column?
      boolean isBoolean;
      if (col.jdbcMethodSuffix.equals("Boolean"))
        isBoolean = true;
      else
        isBoolean = false;
      //----- Start constructing line
      buffer.setLength(0);
      buffer.append(classVariable); // member
      buffer.append('.');
      buffer.append(col.memberName);
      buffer.append(" = ");
      // Boolean columns are read through SQLUtil.getBoolean(resultSet, n) rather than from the
      // ResultSet. Within ColInfo, the "Boolean" suffix can only come from a configured property.
      if (isBoolean) // maybe a SQLUtil function?
        buffer.append("SQLUtil");
      else
        buffer.append(resultSetVariable);
      buffer.append(".get"); // method
      buffer.append(col.jdbcMethodSuffix);
      buffer.append('('); // parameters
      if (isBoolean) // extra parameter
      {
        buffer.append(resultSetVariable);
        buffer.append(", ");
      }
      buffer.append(i);
      buffer.append(')');
      //----- Extra needed for timestamp?
      if (col.jdbcMethodSuffix.equals("Timestamp"))
        buffer.append(".getTime()");
      buffer.append(';');
      //-----
      output(buffer.toString());
    }
  }

  /**
   * Generate Java code to execute an SQL insert or update statement.
   *
   * @param sqlStmt the name of the SQL-statement variable
   */
  private void outputExecuteUpdate(String sqlStmt)
  {
    // This emits only the try and catch. The caller opened the method brace and closes it
    // afterwards.
    outputOpenBrace("try");
    // prepare statement
    outputPrepare(sqlStmt);
    // set col data
    outputSetCols();
    // execute
    outputExecute();
    // commit
    outputCommit();
    // close statement
    outputCloseStmt();
    // return
    output("return true;");
    // This closes the try block. outputCatch then emits a catch block with its own braces.
    outputCloseBrace();
    outputCatch();
    output("return false;");
  }

  /**
   * Generate Java code to execute an SQL insert or update.
   */
  protected void outputExecute()
  {
    output(stmtVariable + ".executeUpdate();");
  }

  /**
   * Generate code for setting the value of columns on an insert or update.
   */
  protected void outputSetCols()
  {
    // The shared Timestamp is declared once, before any set call, if any column needs it. The
    // break prevents a second declaration, which would not compile.
    for (int i = 0; i < colArray.length; i++)
      if (colArray[i].jdbcMethodSuffix.equals("Timestamp"))
      {
        outputTimestamp();
        break;
      }
    StringBuffer buffer = new StringBuffer(MAX_LENGTH + 2);
    for (int i = 0; i < colArray.length; )
    {
      ColInfo col = colArray[i++];
      buffer.setLength(0);
      buffer.append(stmtVariable);
      buffer.append(".set");
      buffer.append(col.jdbcMethodSuffix);
      buffer.append('(');
      // i is already incremented, giving the 1-based parameter index that matches the placeholder
      // order.
      buffer.append(i);
      buffer.append(", ");
      if (col.jdbcMethodSuffix.equals("Timestamp"))
      {
        // The single timestamp is reloaded just before each Timestamp column is set, so several
        // such columns can share it.
        output("timestamp.setTime(" + classVariable + "." + col.memberName + ");");
        buffer.append("timestamp);");
      }
      else
      {
        buffer.append(classVariable);
        buffer.append('.');
        buffer.append(col.memberName);
        buffer.append(");");
      }
      output(buffer.toString());
    }
  }

  /**
   * Generate the declaration of the Timestamp used for setting timestamp columns.
   */
  protected void outputTimestamp()
  {
    output("Timestamp timestamp = new Timestamp(0);");
  }

  /**
   * Generate Java code to close an SQL statement.
   */
  protected void outputCloseStmt()
  {
    output(stmtVariable + ".close();");
  }

  /**
   * Generate code to commit changes.
   */
  protected void outputCommit()
  {
    output(connectionVariable + ".commit();");
  }

  /**
   * Generate Java code for a try-catch.
   */
  protected void outputCatch()
  {
    // Subclasses supply the catch body through outputCatchLogic; by default it is empty.
    outputOpenBrace("catch (SQLException e)");
    // ---- output logic for catch
    outputCatchLogic();
    outputCloseBrace();
  }

  /**
   * Generate the logic to handle an SqlExeption in an application-specific manner.
   */
  protected void outputCatchLogic()
  {
  }

  /**
   * Generate the statements for declaring the Java package for an SqlClass.
   */
  protected void outputSqlClassPkgStmt()
  {
    output("package com.syrerio.itsrm...;");
    output("");
  }

  /**
   * Generate the statements for importing Java classes for an SqlClass.
   */
  protected void outputSqlClassImports()
  {
    output("import com.syrerio.itsrm.repository.SQLUtil;");
    output("import com.syrerio.itsrm.xmsg.MessageLog;");
    output("import java.sql.*;");
    output("");
  }

  /**
   * Generate a comment describing an SqlClass.
   */
  protected void outputSqlClassComment()
  {
    output("/*");
    output(" * This class manages all access to table " + tableName.toUpperCase());
    output(" */");
  }

  /**
   * Generate the declaration for an SqlClass.
   */
  protected void outputSqlClassDeclaration()
  {
    outputOpenBrace("public class " + genClassName());
  }

  /**
   * Generate the name for an SqlClass
   * <p>
   * All underscores are removed, and the first letter and the letter following
   * each underscore are upper-cased.
   *
   * @return the generated class name
   */
  protected String genClassName()
  {
    // Example: "new_user_id" becomes "NewUserId". Letters other than the first of each segment
    // keep their case, and repeated underscores are skipped.
    boolean uppercase = true;
    StringBuffer buffer = new StringBuffer(32);
    for (int i = 0; i < tableName.length(); i++)
    {
      char c = tableName.charAt(i);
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
    return buffer.toString();
  }

  /**
   * Generate a constructor for an SqlClass.
   */
  protected void outputSqlClassConstructor()
  {
  }

  /**
   * Terminate the current Sql statement being built under <code>lineBuffer</code>
   * and call <code>output()</code> to produce it as a line of text.
   */
  private void terminateSqlStmt()
  {
    // Closes the string literal and ends the constant declaration.
    lineBuffer.append("\";");
    output();
  }

  /**
   * Continue creating a Sql statement under <code>lineBuffer</code> by terminating
   * the current line of accumulated text and calling <code>output()</code> to
   * produce it as a line of text.
   */
  private void continueSqlStmt()
  {
    // Closes the string literal and adds "+". output() then starts the next line with a fresh
    // quote.
    lineBuffer.append("\"+");
    output();
  }

  /**
   * Generate a line of text with indenting and carriage-return.
   *
   * @param s the text to be generated
   */
  protected void output(String s)
  {
    // currentIndent must stay between zero and the length of SPACES, or substring throws.
    System.out.println(SPACES.substring(0, currentIndent) + s);
  }

  /**
   * Generate the Sql statement accumulated under <code>lineBuffer</code>.
   * <p>
   * <code>lineBuffer</code> is cleared and a new statement started by adding a
   * double-quote.
   */
  protected void output()
  {
    output(lineBuffer.toString());
    lineBuffer.setLength(0);
    // The buffer is left holding an opening quote, ready for the next SQL line.
    lineBuffer.append('\"');
  }
}
