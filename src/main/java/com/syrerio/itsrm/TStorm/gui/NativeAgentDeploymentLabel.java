/*
 * Builds the tree label for native agent deployment jobs, passing every setting through to
 * EditableObjectLabel except isJob, which is always true.
 */
package com.syrerio.itsrm.TStorm.gui;

/**
 * A tree label over the native agent deployment jobs.
 */
public class NativeAgentDeploymentLabel extends EditableObjectLabel
{
    private static final long serialVersionUID = 1L;

    public NativeAgentDeploymentLabel(String panelKey, String labelKey, short objectType, String dialogName,
        short subType, short qualifier, int adminType)
    {
        super(panelKey, labelKey, objectType, dialogName, subType, qualifier, true, adminType);
    }
}
