package com.klg.jclass.table;

/**
 * Stand-in for the JClass table component (no registry serves it): the column widths of a table.
 */
public class CellSizeSet
{
    private final JCTable table;
    CellSize defaultSize;

    CellSizeSet(JCTable table)
    {
        this.table = table;
    }

    public void setDefault(CellSize size)
    {
        defaultSize = size;
        table.applyColumnWidths();
    }
}
