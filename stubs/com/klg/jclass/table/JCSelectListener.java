package com.klg.jclass.table;

import java.util.EventListener;

/**
 * Stand-in for the JClass table component (no registry serves it): told before, during and after a selection.
 */
public interface JCSelectListener extends EventListener
{
    void beforeSelect(JCSelectEvent e);

    void select(JCSelectEvent e);

    void afterSelect(JCSelectEvent e);
}
