/*
 * Formats a native interface connection test result as the tested address, a colon and a space,
 * and then the status text.
 */
package com.ibm.tpc.server.guireq.common;

import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;

/**
 * The text of a native interface connection test result, with the address it was tested on.
 */
public final class NAPIConnectionMessage
{
    private NAPIConnectionMessage()
    {
    }

    public static String getLocalizedStatus(SSConnectionInfoStatus status, String ipAddress)
    {
        // The status text comes from the class of the same name in
        // com.ibm.tpc.napi.migration.common.
        return ipAddress + ": " + com.ibm.tpc.napi.migration.common.NAPIConnectionMessage.getLocalizedStatus(status);
    }
}
