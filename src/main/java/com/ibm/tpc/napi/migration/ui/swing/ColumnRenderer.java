/*
 * Draws table cells as bold labels and, in the header row, adds an arrow to the column the table
 * is sorted by. Each call passes the table's sort column through getViewColumn and compares the
 * result with the cell's column. The arrows are shared static icons that fill a triangle in the
 * look and feel's dark shadow colour. The blank icon has the same 11 by 11 size, so headers with
 * and without an arrow line up.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.renderers.JCLabelCellRenderer;
import com.klg.jclass.table.JCTableCellInfo;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;

/**
 * Specialized column renderer
 */
class ColumnRenderer extends JCLabelCellRenderer {

    private static final long serialVersionUID = 5838488989821553509L;

    public static Icon downArrow = new DownArrowIcon();
    public static Icon upArrow   = new UpArrowIcon();
    public static Icon noArrow   = new BlankIcon();

    static final Font BOLD = (new JLabel()).getFont().deriveFont(Font.BOLD);

    public Component getRendererComponent(JCCellInfo cellInfo, Object value, boolean selected) {

        // The superclass label is reused, so font, text and text position are set again on every
        // call.
        JLabel label = (JLabel)super.getRendererComponent(cellInfo, value, selected);

        label.setFont(BOLD);
        // The value is cast to String, so a cell value of any other type raises
        // ClassCastException.
        label.setText((String)value);
        label.setHorizontalTextPosition(SwingConstants.LEFT);

        JCTableCellInfo tbCellInfo = (JCTableCellInfo)cellInfo;
        NapiMigrationTable table = (NapiMigrationTable)tbCellInfo.getTable();
        int row = tbCellInfo.getRow();
        int sortColumn = table.getViewColumn(table.getSortColumn());

        // header row: show the sort arrow on the sorted column only
        if (row == -1) {
            if (tbCellInfo.getColumn() == sortColumn) {
                // Direction 0 shows the up arrow, and any other value shows the down arrow.
                if (table.getSortDirection() == 0) {
                    label.setIcon(upArrow);
                } else {
                    label.setIcon(downArrow);
                }
            } else {
                // Unsorted header cells get the blank icon rather than no icon, so their text
                // keeps the same 11-pixel offset as the sorted column.
                label.setIcon(noArrow);
            }
        }

        return label;
    }

    public static abstract class SortIcon implements Icon, UIResource {
        public int getIconWidth() {
            return 11;
        }

        public int getIconHeight() {
            return 11;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Graphics2D g2d = (Graphics2D)g;

            g2d.setColor(UIManager.getColor("controlDkShadow"));

            // Translating to the icon origin lets the triangles use local 0 to 11 coordinates, and
            // translating back leaves the Graphics as it was for later painting.
            g2d.translate(x, y);
            g2d.fill(getShape());
            g2d.translate(-x, -y);
        }

        public abstract Shape getShape();
    }

    public static class UpArrowIcon extends SortIcon {

        private final Polygon triangle = new Polygon();

        public UpArrowIcon() {
            // The up triangle has its base from (1,8) to (11,8) and its tip at (6,3); the down
            // arrow mirrors it.
            triangle.addPoint(1, 8);
            triangle.addPoint(11, 8);
            triangle.addPoint(6, 3);
        }

        public Shape getShape() {
            return triangle;
        }
    }

    public static class DownArrowIcon extends SortIcon {

        private final Polygon triangle = new Polygon();

        public DownArrowIcon() {
            triangle.addPoint(1, 3);
            triangle.addPoint(11, 3);
            triangle.addPoint(6, 8);
        }

        public Shape getShape() {
            return triangle;
        }
    }

    public static class BlankIcon extends SortIcon {

        /**
         * Overridden so the null shape is never filled; the icon only reserves its 11 by 11 space.
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Draw nothing.
        }

        public Shape getShape() {
            return null;
        }
    }
}
