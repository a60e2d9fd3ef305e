/*
 * Number values are turned into byte text before the label renderer draws them; other values pass
 * through unchanged.
 */
package com.ibm.tpc.gui.disk.common;

import java.awt.Component;

import javax.swing.SwingConstants;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCCellRenderer;
import com.klg.jclass.cell.renderers.JCLabelCellRenderer;
import com.syrerio.itsrm.common.Util;

/**
 * Draws a capacity cell (a Double of bytes) in the largest unit that fits, right-aligned.
 */
public class TableCapacityRenderer extends JCLabelCellRenderer implements JCCellRenderer
{
    private static final long serialVersionUID = 1L;

    public Component getRendererComponent(JCCellInfo cellInfo, Object value, boolean selected)
    {
        // The number is truncated to a long first, so a Double of 1536.7 bytes is formatted as
        // 1536 bytes.
        Object text = value instanceof Number ? Util.formatPrefBytes(((Number) value).longValue()) : value;
        super.getRendererComponent(cellInfo, text, selected);
        setHorizontalAlignment(SwingConstants.RIGHT);
        return this;
    }
}
