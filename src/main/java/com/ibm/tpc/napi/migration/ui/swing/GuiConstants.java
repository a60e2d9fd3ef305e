/*
 * Holds package-wide Swing sizing values and two Box fillers built from them.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import java.awt.Dimension;

import javax.swing.Box;

public final class GuiConstants {

    static final int REMAINDER = 0;

    // Shorthand values to use in setting min/max in components
    static final Dimension ZERO = new Dimension(0, 0);
    static final Dimension MAX_X = new Dimension(Short.MAX_VALUE, 0);
    static final Dimension MAX = new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);

    /**
     * Zero minimum and preferred sizes let each filler take only leftover space, up to its
     * maximum.
     */
    static final Box.Filler X_FILLER = new Box.Filler(ZERO, ZERO, MAX_X);
    static final Box.Filler XY_FILLER = new Box.Filler(ZERO, ZERO, MAX);

    // Not instantiable
    private GuiConstants() {
    }
}
