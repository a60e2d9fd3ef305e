/*
 * Paints a Swing border of paired one-pixel lines, the first in color1 and the second in color2,
 * on the sides picked by an alignment code. paintBorder maps the code to calls on one to four
 * per-side helpers, which share the two colors and the width and height offsets. A null color
 * skips its line. The insets stay one pixel on every side, whichever sides are drawn.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/**
 * 
 * Style used for the titles/subtitles
 */
public class DoubleLineBorder implements Border { // assumes text (color)

    /**
     * These one-pixel values serve both as the insets and as the offset that starts the top and
     * bottom lines one column in from the left edge, and the right lines one row down from the
     * top.
     */
    private int width = 1;
    private int height = 1;

    /**
     * The no-argument constructor uses these as defaults, with MEDIUM_BLUE as color1 and WHITE as
     * color2.
     */
    private static Color MEDIUM_BLUE = new Color(140, 177, 209);
    private static Color WHITE = Color.white;

    /**
     * Alignment codes for single sides; the values 4 to 14 below name side combinations that
     * paintBorder draws one side after another.
     */
    public static final int TOP = 0;
    public static final int LEFT = 1;

    public static final int BOTTOM = 2;
    public static final int RIGHT = 3;

    public static final int TOPandBOTTOM = 4;
    public static final int LEFTandRIGHT = 5;
    public static final int TBLR = 6;

    public static final int TOPandRIGHT = 7;
    public static final int TOPandLEFT = 8;
    public static final int TOPBOTTOMRIGHT = 9;
    public static final int TOPLEFTRIGHT = 10;
    public static final int TOPBOTTOMLEFT = 11;
    public static final int BOTTOMLEFTRIGHT = 12;
    public static final int BOTTOMandLEFT = 13;
    public static final int BOTTOMandRIGHT = 14;

    /**
     * A value outside 0 to 14 matches no case in paintBorder, so nothing is drawn.
     */
    private int alignment = BOTTOM;

    /**
     * Either color may be null, and each helper then leaves out that color's line, as a subtitle
     * border with a null color2 does.
     */
    protected Color color1;
    protected Color color2;

    public DoubleLineBorder() {
        this(MEDIUM_BLUE, WHITE, BOTTOM);
    }

    public DoubleLineBorder(Color col1, Color col2) {
        this(col1, col2, BOTTOM);
    }

    public DoubleLineBorder(Color col1, Color col2, int align) {
        color1 = col1;
        color2 = col2;
        alignment = align;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        // One pixel is reserved on all four sides, even for sides that are not drawn.
        return new Insets(height, width, height, width);
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        // Turns the sizes into last-pixel offsets: with w = 100 and x = 0, x + w is column 99, the
        // rightmost column inside the area.
        w--;
        h--;
        switch (alignment) {
        case TOP:
            drawTop(c, g, x, y, w, h);
            break;
        case LEFT:
            drawLeft(c, g, x, y, w, h);
            break;
        case BOTTOM:
            drawBottom(c, g, x, y, w, h);
            break;
        case RIGHT:
            drawRight(c, g, x, y, w, h);
            break;
        case TOPandBOTTOM:
            drawTop(c, g, x, y, w, h);
            drawBottom(c, g, x, y, w, h);
            break;
        case LEFTandRIGHT:
            drawLeft(c, g, x, y, w, h);
            drawRight(c, g, x, y, w, h);
            break;
        case TBLR:
            drawTop(c, g, x, y, w, h);
            drawBottom(c, g, x, y, w, h);
            drawLeft(c, g, x, y, w, h);
            drawRight(c, g, x, y, w, h);
            break;
        case TOPandRIGHT:
            drawTop(c, g, x, y, w, h);
            drawRight(c, g, x, y, w, h);
            break;
        case TOPandLEFT:
            drawTop(c, g, x, y, w, h);
            drawLeft(c, g, x, y, w, h);
            break;
        case TOPBOTTOMRIGHT:
            drawTop(c, g, x, y, w, h);
            drawBottom(c, g, x, y, w, h);
            drawRight(c, g, x, y, w, h);
            break;
        case TOPLEFTRIGHT:
            drawTop(c, g, x, y, w, h);
            drawLeft(c, g, x, y, w, h);
            drawRight(c, g, x, y, w, h);
            break;
        case TOPBOTTOMLEFT:
            drawTop(c, g, x, y, w, h);
            drawBottom(c, g, x, y, w, h);
            drawLeft(c, g, x, y, w, h);
            break;
        case BOTTOMLEFTRIGHT:
            drawBottom(c, g, x, y, w, h);
            drawLeft(c, g, x, y, w, h);
            drawRight(c, g, x, y, w, h);
            break;
        case BOTTOMandLEFT:
            drawBottom(c, g, x, y, w, h);
            drawLeft(c, g, x, y, w, h);
            break;
        case BOTTOMandRIGHT:
            drawBottom(c, g, x, y, w, h);
            drawRight(c, g, x, y, w, h);
            break;
        }
    }

    private void drawTop(Component c, Graphics g, int x, int y, int w, int h) {
        if (color1 != null) {
            g.setColor(color1);
            g.drawLine(x + width, y, x + w, y);
        }
        if (color2 != null) {
            g.setColor(color2);
            // color2 goes on row y - 1, one row above the color1 line at row y.
            g.drawLine(x + width, y - 1, x + w, y - 1);
        }
    }

    private void drawLeft(Component c, Graphics g, int x, int y, int w, int h) {
        if (color1 != null) {
            g.setColor(color1);
            g.drawLine(x, y + h + 1, x, y);
        }
        if (color2 != null) {
            g.setColor(color2);
            // Drawn second on the same column, this line covers the color1 line on rows y to y +
            // h, so color1 shows only at row y + h + 1.
            g.drawLine(x, y + h, x, y);
        }
    }

    private void drawBottom(Component c, Graphics g, int x, int y, int w, int h) {
        if (color1 != null) {
            g.setColor(color1);
            // color1 takes the second-to-last row and color2 the last: with y = 0 and h = 50 after
            // the decrement, these are rows 49 and 50.
            g.drawLine(x + width, y + h - 1, x + w, y + h - 1);
        }
        if (color2 != null) {
            g.setColor(color2);
            g.drawLine(x + width, y + h, x + w, y + h);
        }
    }

    private void drawRight(Component c, Graphics g, int x, int y, int w, int h) {
        if (color1 != null) {
            g.setColor(color1);
            g.drawLine(x + w, y + height, x + w, y + h);
        }
        if (color2 != null) {
            g.setColor(color2);
            // Starting one row lower than the color1 line, this line covers it everywhere except
            // row y + height.
            g.drawLine(x + w, y + height + 1, x + w, y + h);
        }
    }
}
