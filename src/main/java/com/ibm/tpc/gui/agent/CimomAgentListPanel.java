/*
 * Picks the label shown for a CIM agent. Only a null or zero-length display name falls back to the
 * service URL, so a name of one space is kept.
 */
package com.ibm.tpc.gui.agent;

import com.ibm.tpc.common.api.CIMOM;

/**
 * The CIM agents as the console lists them.
 */
public class CimomAgentListPanel
{
    /** The agent's display name, else its service URL. */
    public static String getBestDisplayName(CIMOM cimom)
    {
        String name = cimom.getDisplayName();
        return name != null && name.length() > 0 ? name : cimom.getServiceUrl();
    }
}
