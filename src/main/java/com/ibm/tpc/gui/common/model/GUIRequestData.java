/*
 * Carries one action id, a name-to-value map of parameters and a wait flag. Callers fill it with
 * setParameter and pass it inside a GUI request; the receiving side reads the parameters back by
 * the same names.
 */
package com.ibm.tpc.gui.common.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Request data of the GUI's device panels: an action id and named parameters.
 */
public class GUIRequestData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int actionId;
    /**
     * Setting a name again replaces the earlier value. The values must be serializable for the
     * whole object to serialize.
     */
    private final HashMap<String, Object> parameters = new HashMap<String, Object>();
    private boolean willWaitForComplete;

    public GUIRequestData(int actionId) {
        this.actionId = actionId;
    }

    public int getActionId() {
        return actionId;
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public void setParameter(String name, Object value) {
        parameters.put(name, value);
    }

    /** Whether the requester waits until the device job completes. */
    public boolean isWillWaitForComplete() {
        return willWaitForComplete;
    }

    public void setWillWaitForComplete(boolean willWaitForComplete) {
        this.willWaitForComplete = willWaitForComplete;
    }
}
