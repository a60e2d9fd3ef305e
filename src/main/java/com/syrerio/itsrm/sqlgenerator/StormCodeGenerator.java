/*
 * Emits the Java source lines of a Storm repository access class by filling the hooks of
 * CodeGenerator: the package, imports, class declaration and constructor, the select/insert/update
 * signatures, and the prepare, execute, close, catch and column get/set steps. Every line goes out
 * through the inherited output, outputOpenBrace and outputCloseBrace calls. The inherited fields
 * className, classVariable, stmtVariable, resultSetVariable, stmtType, tableName,
 * connectionVariable and colArray supply the text, so they must be set before these methods run.
 */
package com.syrerio.itsrm.sqlgenerator;

/**
 * Code generator for the Storm SQL static classes.
 */
public class StormCodeGenerator extends CodeGenerator {

  /**
   * Output the signature of the select() method.
   */
  protected void outputSelectMethodSignature() {
    outputOpenBrace("public " + className + " select(...)" + " throws GeneralException");
  }

  /**
   * Output the signature of the insert() method.
   */
  protected void outputInsertMethodSignature() {
    outputOpenBrace("public boolean insert(" + className + " " + classVariable + ")" + " throws GeneralException");
  }

  /**
   * Output the signature of the update() method.
   */
  protected void outputUpdateMethodSignature() {
    outputOpenBrace("public boolean update(" + className + " " + classVariable + ")" + " throws GeneralException");
  }

  /**
   * Output the statement to prepare a SQL statement.
   * @param sqlStmt the SQL statement
   */
  protected void outputPrepare(String sqlStmt) {
    output(stmtVariable + " = " + "prepareStmt(" + sqlStmt + ");");
  }

  /**
   * Output the statement to execute the SQL query statement.
   */
  protected void outputExecuteQuery() {
    // The generated code records the execute phase before running the query, as outputGetCols and
    // outputSetCols do for their phases.
    output("stmtPhase = EXECUTE_PHASE;");
    output(resultSetVariable + " = " + stmtVariable + ".executeQuery();");
  }

  /**
   * Output the statement to execute the SQL statement.
   */
  protected void outputExecute() {
    output("executeUpdate(" + stmtVariable + ");");
  }

  /**
   * Output the statement to close the prepare statement.
   */
  protected void outputCloseStmt() {
    // Capitalises the statement type into a helper name, e.g. stmtType "select" gives
    // "closeSelect();"; an empty stmtType throws StringIndexOutOfBoundsException.
    output("close" + Character.toUpperCase(stmtType.charAt(0)) + stmtType.substring(1) + "();");
  }

  /**
   * Output the logic to catch a SQLException.
   */
  protected void outputCatchLogic() {
    // Upper-cases the statement type into a constant name, e.g. "insert" gives "stmtType =
    // INSERT_STMT;", before the generated sqlError call.
    output("stmtType = " + stmtType.toUpperCase() + "_STMT;");
    output("sqlError(e);");
  }

  /**
   * Output the package statement for the SQL class.
   */
  protected void outputSqlClassPkgStmt() {
    output("package TrelliSoft.TStorm.repository;");
    output("");
  }

  /**
   * Output the import statements for the SQL class.
   */
  protected void outputSqlClassImports() {
    output("import TrelliSoft.TStorm.common." + className + ";");
    output("import TrelliSoft.common.GeneralException;");
    // The Storm-specific imports are written first, then the base class adds its own.
    super.outputSqlClassImports();
  }

  /**
   * Output the class declaration.
   */
  protected void outputSqlClassDeclaration() {
    outputOpenBrace("public class " + genClassName() + " extends RepositoryAccess");
  }

  /**
   * Output the constructor for an access class, followed by the heading
   * of the SQL statement section.
   */
  protected void outputSqlClassConstructor() {
    outputOpenBrace("public " + genClassName() + "(Connection " + connectionVariable + ")");
    output("super(" + connectionVariable + ");");
    // The generated constructor stores the table name in upper case, e.g. "users" becomes "USERS".
    output("tableName = \"" + tableName.toUpperCase() + "\";");
    outputCloseBrace();
    output("");
    output("/*************************************************************************");
    output(" * SQL statements used by this object.");
    output(" *************************************************************************/");
  }

  /**
   * Output the logic to get JDBC table columns into a class object.
   */
  protected void outputGetCols() {
    output("stmtPhase = GET_PHASE;");
    output("colIndex = 1;");
    // One buffer is reused for every column; setLength(0) clears it so each line starts empty.
    StringBuffer buffer = new StringBuffer(78);
    int i = 0;
    // Lines follow colArray order, e.g. classVariable "obj", memberName "size", suffix "Int" and
    // result set "rs" give "obj.size = getInt(rs);".
    while (i < colArray.length) {
      ColInfo col = colArray[i++];
      buffer.setLength(0);
      buffer.append(classVariable);
      buffer.append('.');
      buffer.append(col.memberName);
      buffer.append(" = ");
      buffer.append("get");
      buffer.append(col.jdbcMethodSuffix);
      buffer.append('(');
      buffer.append(resultSetVariable);
      buffer.append(')');
      buffer.append(';');
      output(buffer.toString());
    }
  }

  /**
   * Output the logic to set object parameters into a SQL statement.
   */
  protected void outputSetCols() {
    output("stmtPhase = SET_PHASE;");
    output("colIndex = 1;");
    StringBuffer buffer = new StringBuffer(78);
    int i = 0;
    // Same order as outputGetCols, e.g. "setInt(stmt, obj.size);" for statement variable "stmt".
    while (i < colArray.length) {
      ColInfo col = colArray[i++];
      buffer.setLength(0);
      buffer.append("set");
      buffer.append(col.jdbcMethodSuffix);
      buffer.append('(');
      buffer.append(stmtVariable);
      buffer.append(", ");
      buffer.append(classVariable);
      buffer.append('.');
      buffer.append(col.memberName);
      buffer.append(");");
      output(buffer.toString());
    }
  }
}
