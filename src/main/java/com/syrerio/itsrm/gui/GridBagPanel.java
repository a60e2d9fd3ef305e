/*
 * Puts the migration tool's grid bag panel under this package, passing its no-argument and insets
 * constructors straight through.
 */
package com.syrerio.itsrm.gui;

import java.awt.Insets;

/**
 * The console's form panel: the grid bag panel of the migration tool's console, which is the
 * same.
 */
public class GridBagPanel extends com.ibm.tpc.napi.migration.ui.swing.GridBagPanel
{
    private static final long serialVersionUID = 1L;

    public GridBagPanel()
    {
        super();
    }

    public GridBagPanel(Insets insets)
    {
        super(insets);
    }
}
