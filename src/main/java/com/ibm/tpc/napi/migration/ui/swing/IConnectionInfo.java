package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;

/**
 * Connection Info.
 */
public interface IConnectionInfo 
{
    /**
     * Obtain the storage subsystem type.
     * 
     * @return  the storage subsystem type.
     */
    public StorageSubsystemType getType();
    
    /**
     * Obtain the corresponding NAPI object.
     * 
     * @return  the corresponding NAPI object.
     */
    public NAPI converToNAPI();

    /**
     * Obtain the connection and, for a device with a second interface, that one too.
     * 
     * @return  the corresponding NAPI objects.
     */
    public default NAPI[] converToNAPIArray()
    {
        return new NAPI[] { converToNAPI() };
    }
}
