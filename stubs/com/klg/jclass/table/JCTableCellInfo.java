package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellInfo;

/**
 * Stand-in for the JClass table component (no registry serves it): a cell of a table; row -1 is the column label row.
 */
public class JCTableCellInfo implements JCCellInfo
{
    private final JCTable table;
    private final int row;
    private final int column;

    public JCTableCellInfo(JCTable table, int row, int column)
    {
        this.table = table;
        this.row = row;
        this.column = column;
    }

    public int getRow() { return row; }

    public int getColumn() { return column; }

    public JCTable getTable() { return table; }
}
