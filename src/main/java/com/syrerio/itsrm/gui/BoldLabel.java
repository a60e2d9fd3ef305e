/*
 * Adds no behaviour of its own: it puts the migration tool's bold label under this package and
 * passes the text straight through.
 */
package com.syrerio.itsrm.gui;

/**
 * A label in bold black text: the bold label of the migration tool's console, which is the same.
 */
public class BoldLabel extends com.ibm.tpc.napi.migration.ui.swing.BoldLabel
{
    private static final long serialVersionUID = 1L;

    public BoldLabel(String text)
    {
        super(text);
    }
}
