/*
 * JClass table that keeps a typed reference to its NapiMigrationTableModel and broadcasts each new
 * data source as a "model" property change. Row queries are limited to the model's real data size
 * rather than the padded row count it displays. View-to-data row and column mappings return -999
 * when the index is out of range.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.klg.jclass.table.CellSize;
import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.MouseActionInitiator;
import com.klg.jclass.table.Sort;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.TableDataView;

import java.util.Collection;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

class NapiMigrationTable extends JCTable {

    private static final long serialVersionUID = -5099775724107260160L;

    public static final String MODEL_CHANGED_PROPERTY = "model";
    
    private NapiMigrationTableModel model;

    public NapiMigrationTable() {
        super();

        setSelectionPolicy(2);
        setAllowCellResize(2);
        setHorizSBDisplay(1);

        setHorizSBAttachment(0);
        setVertSBDisplay(0);
        setVertSBAttachment(0);
        setRowLabelDisplay(false);

        setVisibleRows(NapiMigrationTableModel.DEFAULT_ROWS);
        columnWidths.setDefault(new CellSize(20));
        
        getDefaultLabelStyle().setCellRenderer(new ColumnRenderer());
        addAction(new MouseActionInitiator(16, 0), 2);
    }

    /**
     * The cast requires a NapiMigrationTableModel. The field is stored before the event fires, so
     * listeners that read rows see the new data.
     */
    public void setDataSource(TableDataModel tdm) {
        super.setDataSource(tdm);

        model = (NapiMigrationTableModel) tdm;

        fireModelChanged();
    }

    //sorts the model rows by the given column
    public boolean sortByColumn(int column, int direction) {
        // Sorts rows 0 through size - 1 only, so blank padding rows stay at the bottom. Empty data
        // gives an end row of -1.
        return Sort.sortByColumn(this, column, direction, 0, model.getData().size() - 1, null);
    }

    //retrieve all the selected table rows
    public Integer[] getSelectedRows() {
        // Collects every row of each selected range. The sorted set removes duplicates and orders
        // rows ascending, and rows outside the real data are removed. The result is empty, never
        // null, when nothing is selected.
        SortedSet set = new TreeSet();
        
        Collection selectedCells = getSelectedCells();

        if (selectedCells != null) { //for every selected cell, find and keep track of the start/end row index of the cell
            
            Iterator itSelectedCells = selectedCells.iterator();

            while (itSelectedCells.hasNext()) {
                
                JCCellRange range = (JCCellRange) itSelectedCells.next();

                for (int row = range.start_row; row <= range.end_row; row++)
                    set.add(new Integer(row));
            }
        }
        
        Iterator itRows = set.iterator();

        while (itRows.hasNext()) {
            
            Integer rowIndex = (Integer) itRows.next();

            if (!checkRowBounds(rowIndex.intValue()))
                itRows.remove();
        }

        return (Integer[]) set.toArray(new Integer[0]);
    }

    public int getSortDirection() {
        return super.sort_direction;
    }

    public int getSortColumn() {
        return super.sort_column;
    }

    /**
     * Both ends must lie within the real data. On success a select event is fired so listeners
     * such as the panel can update their state.
     */
    public boolean setRowSelection(int startRow, int endRow) {
        if (!checkRowBounds(startRow) || !checkRowBounds(endRow))
            return false;

        boolean isSelected = super.setRowSelection(startRow, endRow);

        if (isSelected) {
            
            JCSelectEvent event = new JCSelectEvent(this, 3, startRow, 0, endRow, getNumColumns() - 1, 4);

            fireJCSelectEvent(event);
        }

        return isSelected;
    }

    public int getViewColumn(int dataColumn) {
        int viewColumn = -999;

        if (dataColumn >= 0 && dataColumn < dataView.getNumColumns())
            viewColumn = ((TableDataView) dataView).getViewColumn(dataColumn);

        return viewColumn;
    }

    /**
     * Returns -999 unless viewRow is within the data view. For example, -1 or a value equal to the
     * row count both give -999.
     */
    public int getDataRow(int viewRow) {
        int dataRow = -999;

        if (viewRow >= 0 && viewRow < dataView.getNumRows())
            dataRow = ((TableDataView) dataView).getDataRow(viewRow);

        return dataRow;
    }

    /**
     * Passing null as the old value makes the event fire every time, even if the same model object
     * is set again.
     */
    protected void fireModelChanged() {
        super.firePropertyChange(MODEL_CHANGED_PROPERTY, null, model);
    }

    /**
     * Uses the data size, not getNumRows. With two subsystems the table shows five rows, but rows
     * 2 to 4 are rejected.
     */
    private boolean checkRowBounds(int row) { //check if row is within number of model rows
        int numRows = model.getData().size();

        return row >= 0 && row < numRows;
    }

}
