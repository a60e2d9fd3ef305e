package com.klg.jclass.table.data;

import com.klg.jclass.table.TableDataModel;

import java.io.Serializable;

/**
 * Stand-in for the JClass table component (no registry serves it): base of a table's data source.
 */
public abstract class AbstractDataSource implements TableDataModel, Serializable
{
    private static final long serialVersionUID = 1L;

    public AbstractDataSource()
    {
    }
}
