/*
 * One shared instance stands for the no-panel state. show builds the panel, then shows it and
 * moves to CLEAN; nullPanel only signals goingAway, since there is no panel to destroy.
 */
package com.ibm.tpc.gui.common;

/**
 * The first state of a DDI: it has no panel yet; showing builds it.
 */
public class DDIInitialState extends DDIState
{
    private static final DDIInitialState instance = new DDIInitialState();

    public static DDIState getInstance()
    {
        return instance;
    }

    public DDIState show(DDIStateInterface ddi)
    {
        ddi.buildPanel();
        ddi.showPanel();
        return CLEAN;
    }

    public DDIState nullPanel(DDIStateInterface ddi)
    {
        ddi.goingAway();
        return this;
    }
}
