/*
 * Presents a tiering info object as a table of one row and four columns. Columns 0 and 2 show the
 * Easy Tier mode and status; columns 1 and 3 are blank spacers with empty headers.
 */
package com.ibm.tpc.gui.disk.common;

import com.klg.jclass.table.data.AbstractDataSource;
import com.syrerio.itsrm.TStorm.common.TieringInfo;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The storage tiering of a volume as a table: the Easy Tier mode and its status.
 */
public class TieringInfoTableModel extends AbstractDataSource
{
    private static final long serialVersionUID = 1L;

    private final String[] columns = { GuiUtil.getString("DISK_TIERING_EASY_TIER"), "",
        GuiUtil.getString("DISK_TIERING_EASY_TIER_STATUS"), "" };
    private final TieringInfo info;

    /** @param pool whether the tiering is that of a pool (else of a volume) */
    public TieringInfoTableModel(TieringInfo info, boolean pool)
    {
        this.info = info;
    }

    public int getNumRows()
    {
        // A null info gives zero rows, so the table has no row whose cells would read it.
        return info == null ? 0 : 1;
    }

    public int getNumColumns()
    {
        return columns.length;
    }

    public Object getTableDataItem(int row, int column)
    {
        // Any column other than 0 and 2 yields an empty string.
        return column == 0 ? info.easyTier : column == 2 ? info.easyTierStatus : "";
    }

    public Object getTableColumnLabel(int column)
    {
        return columns[column];
    }

    public Object getTableRowLabel(int row)
    {
        return String.valueOf(row + 1);
    }
}
