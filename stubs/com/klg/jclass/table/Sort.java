package com.klg.jclass.table;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Stand-in for the JClass table component (no registry serves it): sorts the view rows start..end of a table by the text of one column.
 */
public final class Sort
{
    public static final int ASCENDING = 0;
    public static final int DESCENDING = 1;

    private Sort()
    {
    }

    public static boolean sortByColumn(final JCTable table, final int column, final int direction,
        int startRow, int endRow, Comparator comparator)
    {
        final TableDataView view = table.dataView;
        if (startRow < 0 || endRow >= view.getNumRows() || startRow > endRow)
        {
            return false;
        }
        Integer[] rows = new Integer[endRow - startRow + 1];
        for (int i = 0; i < rows.length; i++)
        {
            rows[i] = Integer.valueOf(view.rowMap[startRow + i]);
        }
        final Comparator byText = comparator != null ? comparator : new Comparator()
        {
            public int compare(Object a, Object b) { return String.valueOf(a).compareTo(String.valueOf(b)); }
        };
        Arrays.sort(rows, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                TableDataModel m = table.getDataSource();
                int r = byText.compare(m.getTableDataItem(((Integer) a).intValue(), column),
                    m.getTableDataItem(((Integer) b).intValue(), column));
                return direction == DESCENDING ? -r : r;
            }
        });
        for (int i = 0; i < rows.length; i++)
        {
            view.rowMap[startRow + i] = rows[i].intValue();
        }
        table.sort_column = column;
        table.sort_direction = direction;
        table.repaint();
        return true;
    }
}
