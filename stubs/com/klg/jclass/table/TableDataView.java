package com.klg.jclass.table;

/**
 * Stand-in for the JClass table component (no registry serves it): the table's view of its data source; it maps view rows to data rows once sorted.
 */
public class TableDataView
{
    private TableDataModel model;
    int[] rowMap = new int[0];

    void setModel(TableDataModel model)
    {
        this.model = model;
        rowMap = new int[model == null ? 0 : model.getNumRows()];
        for (int i = 0; i < rowMap.length; i++)
        {
            rowMap[i] = i;
        }
    }

    public int getNumRows() { return rowMap.length; }

    public int getNumColumns() { return model == null ? 0 : model.getNumColumns(); }

    public int getViewColumn(int dataColumn) { return dataColumn; }

    public int getDataRow(int viewRow) { return rowMap[viewRow]; }

    Object getItem(int viewRow, int column) { return model.getTableDataItem(rowMap[viewRow], column); }
}
