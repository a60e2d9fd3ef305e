/*
 * Picks a resource key for an SSConnectionInfoStatus and returns Util.getString of that key; six
 * statuses have fixed keys, and NOCONNECTION and CONNFAILED share the failed key.
 */
package com.ibm.tpc.napi.migration.common;

import com.syrerio.itsrm.common.Util;

/**
 * The localized text of a connection test result.
 */
public final class NAPIConnectionMessage
{
    private NAPIConnectionMessage()
    {
    }

    public static String getLocalizedStatus(final SSConnectionInfoStatus status)
    {
        // This default stays for a null status and for UNKNOWN, which the last branch leaves out.
        String key = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
        // Any other status gets a key built from its upper-cased name, so a status that prints as
        // "x" looks up "NAPI_MGT_CONNECTION_STATUS_X".
        if (status == SSConnectionInfoStatus.SUCCESS)
            key = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
        else if (status == SSConnectionInfoStatus.NOCONNECTION
            || status == SSConnectionInfoStatus.CONNFAILED)
            key = "NAPI_MGT_CONNECTION_STATUS_FAILED";
        else if (status == SSConnectionInfoStatus.NOSSHSERVER)
            key = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
        else if (status == SSConnectionInfoStatus.UNSUPPORTEDVER)
            key = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
        else if (status == SSConnectionInfoStatus.AUTHFAILED)
            key = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
        else if (status == SSConnectionInfoStatus.UNKNOWNHOST)
            key = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
        else if (status != null && status != SSConnectionInfoStatus.UNKNOWN)
            key = "NAPI_MGT_CONNECTION_STATUS_" + status.toString().toUpperCase();
        return Util.getString(key);
    }
}
