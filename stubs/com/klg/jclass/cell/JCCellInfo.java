package com.klg.jclass.cell;

/**
 * Stand-in for the JClass table component (no registry serves it): where a cell being rendered sits.
 */
public interface JCCellInfo
{
    int getRow();

    int getColumn();
}
