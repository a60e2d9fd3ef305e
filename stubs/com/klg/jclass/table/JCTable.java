package com.klg.jclass.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Stand-in for the JClass table component (no registry serves it), drawn by a Swing JTable. A
 * row selection by the user is offered to the select listeners as BEFORE_SELECT, SELECT and
 * AFTER_SELECT events; a listener that cancels one stops it, and the selection goes back to the
 * one before unless the listener set another with setRowSelection.
 */
public class JCTable extends JPanel
{
    private static final long serialVersionUID = 1L;

    protected CellSizeSet columnWidths = new CellSizeSet(this);
    protected TableDataView dataView = new TableDataView();
    protected int sort_column = -1;
    protected int sort_direction = Sort.ASCENDING;

    private final JCCellStyle labelStyle = new JCCellStyle(this);
    private final List selectListeners = new ArrayList();
    private final AbstractTableModel gridModel;
    private final JTable grid;
    private TableDataModel dataSource;
    private int visibleRows = 5;
    private int selectionPolicy;
    private int allowCellResize;
    private int horizSBDisplay, horizSBAttachment, vertSBDisplay, vertSBAttachment;
    private boolean rowLabelDisplay = true;
    private boolean programSelecting = false;
    private boolean selectionSetByListener = false;
    private int lastStart = -1, lastEnd = -1;

    public JCTable()
    {
        super(new BorderLayout());
        gridModel = new AbstractTableModel()
        {
            private static final long serialVersionUID = 1L;

            public int getRowCount() { return dataView.getNumRows(); }

            public int getColumnCount() { return dataView.getNumColumns(); }

            public Object getValueAt(int row, int column) { return dataView.getItem(row, column); }

            public Class<?> getColumnClass(int column)
            {
                Object value = getRowCount() == 0 ? null : getValueAt(0, column);
                return value == null ? Object.class : value.getClass();
            }

            public String getColumnName(int column)
            {
                return dataSource == null ? "" : String.valueOf(dataSource.getTableColumnLabel(column));
            }
        };
        grid = new JTable(gridModel);
        grid.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        grid.getTableHeader().setReorderingAllowed(false);
        final TableCellRenderer plainHeader = grid.getTableHeader().getDefaultRenderer();
        grid.getTableHeader().setDefaultRenderer(new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
                boolean focus, int row, int column)
            {
                if (labelStyle.renderer == null)
                {
                    return plainHeader.getTableCellRendererComponent(t, value, selected, focus, row, column);
                }
                return labelStyle.renderer.getRendererComponent(
                    new JCTableCellInfo(JCTable.this, -1, column), value, false);
            }
        });
        grid.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent e)
            {
                if (!e.getValueIsAdjusting() && !programSelecting)
                {
                    userSelected();
                }
            }
        });
        add(new JScrollPane(grid), BorderLayout.CENTER);
    }

    /**
     * The policy is only stored; the Swing grid always allows several separate blocks of rows to
     * be selected, whatever policy is set.
     */
    public void setSelectionPolicy(int policy) { selectionPolicy = policy; }

    /** Draws the cells whose values are of the class with the renderer. */
    public void setCellRenderer(Class<?> valueClass, final com.klg.jclass.cell.JCCellRenderer renderer)
    {
        grid.setDefaultRenderer(valueClass, new TableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable t, Object value, boolean selected,
                boolean focus, int row, int column)
            {
                return renderer.getRendererComponent(new JCTableCellInfo(JCTable.this, row, column), value, selected);
            }
        });
    }

    /** Hides (or shows again) a column. */
    public void setColumnHidden(int column, boolean hidden)
    {
        javax.swing.table.TableColumn c = grid.getColumnModel().getColumn(column);
        int w = hidden ? 0 : 100;
        c.setMinWidth(w);
        c.setMaxWidth(hidden ? 0 : Integer.MAX_VALUE);
        c.setPreferredWidth(w);
    }

    /** The leading columns that stay in view; the Swing table keeps all columns in view. */
    public void setFrozenColumns(int columns) { }

    /** The number of columns shown; the Swing table shows them all. */
    public void setVisibleColumns(int columns) { }

    /** Scrolls the row to the top of the view. */
    public void setTopRow(int row)
    {
        if (row >= 0 && row < grid.getRowCount())
            grid.scrollRectToVisible(grid.getCellRect(row, 0, true));
    }

    /**
     * Stored only; the JTable lets the user resize columns whatever is set here.
     */
    public void setAllowCellResize(int allow) { allowCellResize = allow; }

    /**
     * These four scroll bar settings are stored only; the scroll pane shows its bars as needed, at
     * its own edges.
     */
    public void setHorizSBDisplay(int display) { horizSBDisplay = display; }

    public void setHorizSBAttachment(int attachment) { horizSBAttachment = attachment; }

    public void setVertSBDisplay(int display) { vertSBDisplay = display; }

    public void setVertSBAttachment(int attachment) { vertSBAttachment = attachment; }

    /**
     * Stored only; no row label column is drawn, whatever is set.
     */
    public void setRowLabelDisplay(boolean display) { rowLabelDisplay = display; }

    public void setVisibleRows(int rows)
    {
        visibleRows = rows;
        applyColumnWidths();
    }

    public JCCellStyle getDefaultLabelStyle() { return labelStyle; }

    /** Mouse actions are those of the JTable; the initiator is accepted and not used. */
    public void addAction(MouseActionInitiator initiator, int action)
    {
    }

    public void setDataSource(TableDataModel model)
    {
        dataSource = model;
        dataView.setModel(model);
        programSelecting = true;
        try
        {
            gridModel.fireTableStructureChanged();
            grid.clearSelection();
        }
        finally
        {
            programSelecting = false;
        }
        lastStart = lastEnd = -1;
        applyColumnWidths();
    }

    public TableDataModel getDataSource() { return dataSource; }

    public int getNumColumns() { return dataView.getNumColumns(); }

    /** One range per block of adjacent selected rows, as setRowSelection(start, end) makes one. */
    public Collection getSelectedCells()
    {
        int[] rows = grid.getSelectedRows();
        List cells = new ArrayList(rows.length);
        for (int i = 0; i < rows.length; i++)
        {
            int start = rows[i];
            while (i + 1 < rows.length && rows[i + 1] == rows[i] + 1) i++;
            cells.add(new JCCellRange(start, 0, rows[i], getNumColumns() - 1));
        }
        return cells;
    }

    public boolean setRowSelection(int startRow, int endRow)
    {
        if (startRow < 0 || endRow >= dataView.getNumRows() || startRow > endRow)
        {
            return false;
        }
        select(startRow, endRow);
        selectionSetByListener = true;
        return true;
    }

    public void addSelectListener(JCSelectListener listener) { selectListeners.add(listener); }

    public void removeSelectListener(JCSelectListener listener) { selectListeners.remove(listener); }

    public void fireJCSelectEvent(JCSelectEvent event)
    {
        Object[] listeners = selectListeners.toArray();
        for (int i = 0; i < listeners.length; i++)
        {
            JCSelectListener l = (JCSelectListener) listeners[i];
            if (event.getId() == JCSelectEvent.BEFORE_SELECT) l.beforeSelect(event);
            else if (event.getId() == JCSelectEvent.SELECT) l.select(event);
            else l.afterSelect(event);
        }
    }

    public synchronized void addKeyListener(KeyListener l)
    {
        super.addKeyListener(l);
        grid.addKeyListener(l);
    }

    void applyColumnWidths()
    {
        int width = 0;
        int charWidth = grid.getFontMetrics(grid.getFont()).charWidth('n');
        for (int i = 0; i < grid.getColumnModel().getColumnCount(); i++)
        {
            int w = columnWidths.defaultSize == null ? 100 : columnWidths.defaultSize.size * charWidth;
            grid.getColumnModel().getColumn(i).setPreferredWidth(w);
            width += w;
        }
        grid.setPreferredScrollableViewportSize(new Dimension(width, visibleRows * grid.getRowHeight()));
        revalidate();
    }

    private void userSelected()
    {
        int[] rows = grid.getSelectedRows();
        int start = rows.length == 0 ? -1 : rows[0];
        int end = rows.length == 0 ? -1 : rows[rows.length - 1];
        int action = rows.length > 1 ? JCSelectEvent.ACTION_EXTEND : JCSelectEvent.ACTION_SELECT;
        int lastColumn = getNumColumns() - 1;
        if (rows.length > 0)
        {
            selectionSetByListener = false;
            JCSelectEvent before = new JCSelectEvent(this, JCSelectEvent.BEFORE_SELECT, start, 0, end, lastColumn, action);
            fireJCSelectEvent(before);
            JCSelectEvent during = null;
            if (!before.isCancelled())
            {
                during = new JCSelectEvent(this, JCSelectEvent.SELECT, start, 0, end, lastColumn, action);
                fireJCSelectEvent(during);
            }
            if (before.isCancelled() || during.isCancelled())
            {
                if (!selectionSetByListener)
                {
                    select(lastStart, lastEnd);
                }
                return;
            }
        }
        lastStart = start;
        lastEnd = end;
        fireJCSelectEvent(new JCSelectEvent(this, JCSelectEvent.AFTER_SELECT, start, 0, end, lastColumn, action));
    }

    private void select(int startRow, int endRow)
    {
        programSelecting = true;
        try
        {
            grid.clearSelection();
            if (startRow >= 0)
            {
                grid.setRowSelectionInterval(startRow, endRow);
            }
        }
        finally
        {
            programSelecting = false;
        }
        lastStart = startRow;
        lastEnd = endRow;
    }
}
