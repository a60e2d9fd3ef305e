package com.klg.jclass.table;

/**
 * Stand-in for the JClass table component (no registry serves it): the data a table shows.
 */
public interface TableDataModel
{
    int getNumRows();

    int getNumColumns();

    Object getTableDataItem(int row, int column);

    Object getTableColumnLabel(int column);

    Object getTableRowLabel(int row);
}
