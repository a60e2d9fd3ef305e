package com.ibm.tpc.server.guireq.common;

import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.syrerio.itsrm.common.Util;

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
        String key = "NAPI_MGT_CONNECTION_STATUS_UNKNOWN";
        if (SSConnectionInfoStatus.SUCCESS.equals(status))
            key = "NAPI_MGT_CONNECTION_STATUS_SUCCESSFUL";
        else if (SSConnectionInfoStatus.NOCONNECTION.equals(status) || SSConnectionInfoStatus.CONNFAILED.equals(status))
            key = "NAPI_MGT_CONNECTION_STATUS_FAILED";
        else if (SSConnectionInfoStatus.NOSSHSERVER.equals(status))
            key = "NAPI_MGT_CONNECTION_STATUS_NOSSHSERVER";
        else if (SSConnectionInfoStatus.UNSUPPORTEDVER.equals(status))
            key = "NAPI_MGT_CONNECTION_STATUS_UNSUPPORTEDSSHVER";
        else if (SSConnectionInfoStatus.AUTHFAILED.equals(status))
            key = "NAPI_MGT_CONNECTION_STATUS_AUTHFAILED";
        else if (SSConnectionInfoStatus.UNKNOWNHOST.equals(status))
            key = "NAPI_MGT_CONNECTION_STATUS_INVALIDIP";
        else if (status != null && !SSConnectionInfoStatus.UNKNOWN.equals(status))
            key = "NAPI_MGT_CONNECTION_STATUS_" + status.toString().toUpperCase();
        return ipAddress + ": " + Util.getString(key);
    }
}
