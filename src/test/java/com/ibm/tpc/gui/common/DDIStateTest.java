/*
 * Walks a DDIState through show, dirty, hide, show, persist, saved and nullPanel, each call
 * returning the next state. The stub panel only records which callbacks each transition makes, so
 * the recorded list fixes both the callbacks and their order.
 */
package com.ibm.tpc.gui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The life of a panel's state: changes survive another panel being shown, and a save cleans them. */
class DDIStateTest {

    /**
     * Shared by the stub and the assertions; each test instance starts it empty.
     */
    private final List<String> steps = new ArrayList<String>();

    private final DDIStateInterface ddi = new DDIStateInterface() {
        public void fetchModel() { steps.add("fetch"); }
        public void dirtyPanel() { steps.add("dirty"); }
        public void cleanPanel() { steps.add("clean"); }
        public void showPanel() { steps.add("show"); }
        public void buildPanel() { steps.add("build"); }
        public void destroyPanel() { steps.add("destroy"); }
        public void saveState() { steps.add("save"); }
        public void persistState() { steps.add("persist"); }
        public void goingAway() { steps.add("away"); }
    };

    @Test
    void changesAreKeptWhileHiddenAndCleanedWhenSaved() {
        DDIState state = DDIInitialState.getInstance().show(ddi);
        state = state.dirty(ddi);
        assertTrue(state.isDirty());
        // another panel is shown: the changes are taken from the panel and the save actions disconnected
        state = state.hide(ddi);
        assertTrue(state.isDirty());
        state = state.show(ddi);
        // the store is asked once; only its answer makes the panel clean
        state = state.persist(ddi);
        assertTrue(state.isDirty());
        state = state.saved(ddi);
        assertFalse(state.isDirty());
        // Read by transition: the first show gives build and show, dirty gives dirty, and hide
        // gives save and clean. The second show gives show and dirty, persist gives save and
        // persist, and saved gives save and clean.
        assertEquals(List.of("build", "show", "dirty", "save", "clean", "show", "dirty", "save", "persist", "save",
            "clean"), steps);
        state = state.nullPanel(ddi);
        assertEquals(DDIInitialState.getInstance(), state);
        assertEquals(List.of("destroy", "away"), steps.subList(steps.size() - 2, steps.size()));
    }
}
