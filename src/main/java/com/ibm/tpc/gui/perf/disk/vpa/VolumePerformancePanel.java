/*
 * Builds a wizard that holds a single subsystem step and sends that step's subsystem list request
 * from the constructor, after the step has been added.
 */
package com.ibm.tpc.gui.perf.disk.vpa;

import com.syrerio.itsrm.gui.TUIWizard;

/**
 * The volume performance advisor's wizard: its subsystem step lists the ESS subsystems, those
 * with performance data first, as soon as the wizard is built.
 */
public class VolumePerformancePanel extends TUIWizard
{
    private static final long serialVersionUID = 1L;

    VolumePerformanceSubsystemStep subsystemStep = new VolumePerformanceSubsystemStep();

    public VolumePerformancePanel()
    {
        add(subsystemStep);
        subsystemStep.sendSubsystemListRequest();
    }
}
