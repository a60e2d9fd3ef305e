package com.klg.jclass.table;

/**
 * Stand-in for the JClass table component (no registry serves it): a cell width, in characters.
 */
public class CellSize
{
    public final int size;

    public CellSize(int size)
    {
        this.size = size;
    }
}
