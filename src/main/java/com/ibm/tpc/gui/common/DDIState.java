/*
 * Each event method returns the next state, and the DDI must keep that return value, since the
 * constants are shared objects that hold nothing per panel. By default an event is a no-op that
 * keeps the state. The exception is nullPanel, which destroys the panel, signals goingAway and
 * returns to the initial state. Each constant overrides only the events it reacts to. Hiding keeps
 * unsaved changes: DIRTY copies them into the model and disconnects the save actions, and
 * HIDDEN_DIRTY reconnects them when the panel is shown again.
 */
package com.ibm.tpc.gui.common;

/**
 * A state of a DDI's panel. Every transition does its steps on the DDI and returns the next
 * state, which the DDI keeps. The states are: initial (no panel), clean (shown, no changes),
 * dirty (shown, with changes) and hidden dirty (another panel is shown; the changes are kept).
 */
public abstract class DDIState
{
    static final DDIState CLEAN = new DDIState()
    {
        public DDIState show(DDIStateInterface ddi)
        {
            ddi.showPanel();
            return this;
        }

        public DDIState dirty(DDIStateInterface ddi)
        {
            ddi.dirtyPanel();
            return DIRTY;
        }
    };

    static final DDIState DIRTY = new DDIState()
    {
        public DDIState show(DDIStateInterface ddi)
        {
            ddi.showPanel();
            return this;
        }

        public DDIState saved(DDIStateInterface ddi)
        {
            ddi.saveState();
            ddi.cleanPanel();
            return CLEAN;
        }

        // Copies the panel into the model first, so the stored model has the latest edits; the
        // state stays DIRTY.
        public DDIState persist(DDIStateInterface ddi)
        {
            ddi.saveState();
            ddi.persistState();
            return this;
        }

        public DDIState hide(DDIStateInterface ddi)
        {
            ddi.saveState();
            ddi.cleanPanel();
            return HIDDEN_DIRTY;
        }

        // Disconnects the save actions before the base teardown destroys the panel.
        public DDIState nullPanel(DDIStateInterface ddi)
        {
            ddi.cleanPanel();
            return super.nullPanel(ddi);
        }

        public boolean isDirty()
        {
            return true;
        }
    };

    static final DDIState HIDDEN_DIRTY = new DDIState()
    {
        public DDIState show(DDIStateInterface ddi)
        {
            // shown first: showing a panel resets the Save actions, which dirtyPanel connects
            ddi.showPanel();
            ddi.dirtyPanel();
            return DIRTY;
        }

        // No saveState here: hide already copied the changes into the model, and no save actions
        // are connected while the panel is hidden.
        public DDIState saved(DDIStateInterface ddi)
        {
            return CLEAN;
        }

        // No saveState, for the same reason: the model already holds the hidden changes.
        public DDIState persist(DDIStateInterface ddi)
        {
            ddi.persistState();
            return this;
        }

        public boolean isDirty()
        {
            return true;
        }
    };

    /** The panel is shown (or shown again). */
    public DDIState show(DDIStateInterface ddi)
    {
        return this;
    }

    /** The user changed something. */
    public DDIState dirty(DDIStateInterface ddi)
    {
        return this;
    }

    /** The changes are saved. */
    public DDIState saved(DDIStateInterface ddi)
    {
        return this;
    }

    /** The changes are to be stored. */
    public DDIState persist(DDIStateInterface ddi)
    {
        return this;
    }

    /** Another panel is shown. */
    public DDIState hide(DDIStateInterface ddi)
    {
        return this;
    }

    /** The panel goes away for good. */
    public DDIState nullPanel(DDIStateInterface ddi)
    {
        ddi.destroyPanel();
        ddi.goingAway();
        return DDIInitialState.getInstance();
    }

    /** Whether there are changes that are not saved. */
    public boolean isDirty()
    {
        return false;
    }
}
