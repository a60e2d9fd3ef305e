/*
 * A JMenuItem subclass that only passes its label to the superclass and adds no behavior.
 */
package com.ibm.tpc.gui.lic;

import javax.swing.JMenuItem;

/**
 * An item of a launch-in-context menu.
 */
public class LICJMenuItem extends JMenuItem
{
    private static final long serialVersionUID = 1L;

    public LICJMenuItem(String label)
    {
        super(label);
    }
}
