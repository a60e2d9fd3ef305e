/*
 * Adds nothing to JCTable; it gives the disk panels a table type of their own.
 */
package com.ibm.tpc.gui.disk.common;

import com.klg.jclass.table.JCTable;

/**
 * The tables of the disk panels.
 */
public class DiskGuiTable extends JCTable
{
    private static final long serialVersionUID = 1L;
}
