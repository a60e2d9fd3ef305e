/*
 * Mutable column description used by the import, with a helper that maps long SQL type names to
 * short ones.
 */
package com.syrerio.itsrm.tools.repositorycopy;

/**
 * A column of the table being imported: its name, type name and nullability from the database,
 * its position in the import file, and whether it is skipped or filled in by the import.
 */
public class ColInfo
{
    public String colname;
    public String coltype;
    public int colnum;
    public boolean skip;
    public boolean add;
    public String isNullable;

    /**
     * The type name the import knows for a column type name that the database reports: the
     * standard SQL names (as H2 reports them) become the short names.
     */
    public static String typeName(String dbTypeName)
    {
        // Matches case-insensitively but returns other names unchanged in their original case:
        // "character varying" gives VARCHAR, while "integer" stays "integer".
        switch (dbTypeName.toUpperCase())
        {
            case "CHARACTER VARYING": return "VARCHAR";
            case "CHARACTER LARGE OBJECT": return "CLOB";
            case "BINARY LARGE OBJECT": return "BLOB";
            case "BINARY VARYING": return "VARBINARY";
            default: return dbTypeName;
        }
    }
}
