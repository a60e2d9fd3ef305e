package com.klg.jclass.table;

/**
 * Stand-in for the JClass table component (no registry serves it): a mouse button and modifiers that start a table action.
 */
public class MouseActionInitiator
{
    public final int modifiers;
    public final int keyModifiers;

    public MouseActionInitiator(int modifiers, int keyModifiers)
    {
        this.modifiers = modifiers;
        this.keyModifiers = keyModifiers;
    }
}
