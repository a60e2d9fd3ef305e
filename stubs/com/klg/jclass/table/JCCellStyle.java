package com.klg.jclass.table;

import com.klg.jclass.cell.renderers.JCLabelCellRenderer;

/**
 * Stand-in for the JClass table component (no registry serves it): how a kind of cell is drawn.
 */
public class JCCellStyle
{
    private final JCTable table;
    JCLabelCellRenderer renderer;

    JCCellStyle(JCTable table)
    {
        this.table = table;
    }

    public void setCellRenderer(JCLabelCellRenderer renderer)
    {
        this.renderer = renderer;
        table.repaint();
    }

    public JCLabelCellRenderer getCellRenderer() { return renderer; }
}
