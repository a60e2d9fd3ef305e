/*
 * Builds volumes, volume groups and host ports; groups and ports get a null identifier, volumes
 * one from LSS and number.
 */
package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIExtentPoolID;
import com.ibm.storage.ess.ni.identifiers.NILSSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeID;
import com.ibm.storage.ess.ni.option.config.NIDataType;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;
import com.ibm.storage.ess.ni.option.config.NIVolumeType;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): builds the resources to be created. */
public class NIResourceFactory
{
    public static NIVolume newVolume(NILSSID lss, int number, String name, NIExtentPoolID pool, NIDataType dataType,
        NIVolumeType volumeType, long capacity, int storageAllocMethod, int extentAllocMethod)
    {
        return new NIVolume(new NIVolumeID(lss, number), name, pool, dataType, volumeType, capacity, storageAllocMethod,
            extentAllocMethod);
    }

    public static NIVolumeGroup newVolumeGroup(NIESSID ess, String name, NIVolumeGroupType type)
    {
        return new NIVolumeGroup(ess, null, name, type);
    }

    public static NISCSIHostPort newSCSIHostPort(NIESSID ess, long wwpn, String profile, String name, String description)
    {
        return new NISCSIHostPort(ess, null, wwpn, profile, name, description);
    }
}
