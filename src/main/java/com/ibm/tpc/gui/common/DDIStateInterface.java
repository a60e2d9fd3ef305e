package com.ibm.tpc.gui.common;

/**
 * A panel (DDI) whose life goes through a DDIState machine: the states call these steps, the
 * panel's events call the states.
 */
public interface DDIStateInterface
{
    /** Gets the model data from wherever it lives. */
    void fetchModel();

    /** Connects the save actions: there are unsaved changes. */
    void dirtyPanel();

    /** Disconnects the save actions again. */
    void cleanPanel();

    /** Shows the panel in the main window. */
    void showPanel();

    /** Builds the panel from the model. */
    void buildPanel();

    /** Tears the panel down. */
    void destroyPanel();

    /** Copies what the panel holds into the model. */
    void saveState();

    /** Stores the model. */
    void persistState();

    /** Signals to the panel to drop all that is not in the GC sphere. */
    void goingAway();
}
