/*
 * Builds the tree label for the alert definitions of one alert kind, fixed to non-job objects on
 * service 1 with the alert type as the subtype.
 */
package com.syrerio.itsrm.TStorm.gui;

/**
 * A tree label over the alert definitions of one kind; the kind is the alert subtype.
 */
public class AlertEOLabel extends EditableObjectLabel
{
    private static final long serialVersionUID = 1L;

    public AlertEOLabel(String panelKey, String labelKey, short objectType, String dialogName, short alertType,
        short qualifier)
    {
        super(panelKey, labelKey, objectType, dialogName, alertType, qualifier, false, 1);
    }
}
