package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Stand-in for the JClass table component (no registry serves it): renders a cell as a label showing the value's text.
 */
public class JCLabelCellRenderer extends JLabel
{
    private static final long serialVersionUID = 1L;

    public JCLabelCellRenderer()
    {
        setOpaque(true);
    }

    public Component getRendererComponent(JCCellInfo cellInfo, Object value, boolean selected)
    {
        setText(value == null ? "" : value.toString());
        setIcon(null);
        setBorder(cellInfo.getRow() == -1 ? UIManager.getBorder("TableHeader.cellBorder")
            : BorderFactory.createEmptyBorder(1, 2, 1, 2));
        setBackground(UIManager.getColor(cellInfo.getRow() == -1 ? "TableHeader.background"
            : selected ? "Table.selectionBackground" : "Table.background"));
        return this;
    }
}
