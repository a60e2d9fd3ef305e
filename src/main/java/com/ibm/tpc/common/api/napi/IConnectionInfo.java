package com.ibm.tpc.common.api.napi;

import com.ibm.tpc.napi.migration.common.NAPI;

/**
 * What a connection form holds, as the native interface connection(s) it describes.
 */
public interface IConnectionInfo
{
    NAPI converToNAPI();

    /** The connection and, for a device with a second interface, that one too. */
    NAPI[] converToNAPIArray();
}
