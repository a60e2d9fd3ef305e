package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NISCSIHostPortID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): a SCSI host port (host connection); a new one has no identifier until it is created. */
public class NISCSIHostPort implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final NIESSID ess;
    private final NISCSIHostPortID id;
    private final long wwpn;
    private final String profile;
    private final String userName;
    private final String description;
    private NIVolumeGroupID volumeGroup;

    public NISCSIHostPort(NIESSID ess, NISCSIHostPortID id, long wwpn, String profile, String userName, String description)
    {
        this.ess = ess;
        this.id = id;
        this.wwpn = wwpn;
        this.profile = profile;
        this.userName = userName;
        this.description = description;
    }

    public NIESSID getESSID() { return ess; }

    public NISCSIHostPortID getID() { return id; }

    public long getWWPN() { return wwpn; }

    public String getProfile() { return profile; }

    public String getUserName() { return userName; }

    public String getDescription() { return description; }

    public NIVolumeGroupID getVolumeGroup() { return volumeGroup; }

    public void setVolumeGroup(NIVolumeGroupID volumeGroup) { this.volumeGroup = volumeGroup; }
}
