package com.klg.jclass.table;

/**
 * Stand-in for the JClass table component (no registry serves it): a block of selected cells.
 */
public class JCCellRange
{
    public int start_row;
    public int start_column;
    public int end_row;
    public int end_column;

    public JCCellRange(int startRow, int startColumn, int endRow, int endColumn)
    {
        start_row = startRow;
        start_column = startColumn;
        end_row = endRow;
        end_column = endColumn;
    }
}
