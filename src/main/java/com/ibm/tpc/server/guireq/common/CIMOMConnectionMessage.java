/*
 * Builds the three message inserts for a failed CIM agent connection test; the class cannot be
 * instantiated.
 */
package com.ibm.tpc.server.guireq.common;

import com.ibm.tpc.common.api.CIMOMConnectionStatus;
import com.syrerio.itsrm.common.Util;

/**
 * The inserts of the message that a CIM agent connection test failed: the agent's name, the
 * status and its text.
 */
public final class CIMOMConnectionMessage
{
    private CIMOMConnectionMessage()
    {
    }

    public static Object[] getLocalizedStatus(String cimomName, CIMOMConnectionStatus status)
    {
        // A null status is reported as UNKNOWN. The text is looked up by CIMOM_CONNECTION_STATUS_
        // plus the status name, so a null status uses CIMOM_CONNECTION_STATUS_UNKNOWN.
        String name = status == null ? "UNKNOWN" : status.toString();
        return new Object[] { cimomName, name, Util.getString("CIMOM_CONNECTION_STATUS_" + name) };
    }
}
