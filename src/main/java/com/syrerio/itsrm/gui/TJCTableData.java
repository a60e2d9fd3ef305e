/*
 * Adapts subclass data to a Swing table model. The row count comes from the rowCount field, the
 * column count and headers from columnNames, and each cell from getTableDataItem, which getValueAt
 * forwards to unchanged.
 */
package com.syrerio.itsrm.gui;

import javax.swing.table.AbstractTableModel;

/**
 * The data of a console table: the subclass sets columnNames and rowCount and gives each cell in
 * getTableDataItem.
 */
public abstract class TJCTableData extends AbstractTableModel
{
    private static final long serialVersionUID = 1L;

    /**
     * Starts empty, so getColumnCount returns 0 until a subclass fills the array.
     */
    protected String[] columnNames = new String[0];
    protected int rowCount;

    public abstract Object getTableDataItem(int row, int col);

    public int getRowCount()
    {
        return rowCount;
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public String getColumnName(int col)
    {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col)
    {
        return getTableDataItem(row, col);
    }
}
