package com.klg.jclass.cell;

import java.awt.Component;

/**
 * Stand-in for the JClass table component (no registry serves it): draws the cells of one class
 * of values.
 */
public interface JCCellRenderer
{
    Component getRendererComponent(JCCellInfo cellInfo, Object value, boolean selected);
}
