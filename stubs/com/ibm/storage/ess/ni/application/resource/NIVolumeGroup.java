package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIESSID;
import com.ibm.storage.ess.ni.identifiers.NIVolumeGroupID;
import com.ibm.storage.ess.ni.option.config.NIVolumeGroupType;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): a volume group; a new one has no identifier until it is created. */
public class NIVolumeGroup implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final NIESSID ess;
    private final NIVolumeGroupID id;
    private final String userName;
    private final NIVolumeGroupType type;
    private final NIVolumeGroupVolumeList volumes = new NIVolumeGroupVolumeList();

    public NIVolumeGroup(NIESSID ess, NIVolumeGroupID id, String userName, NIVolumeGroupType type)
    {
        this.ess = ess;
        this.id = id;
        this.userName = userName;
        this.type = type;
    }

    public NIESSID getESSID() { return ess; }

    public NIVolumeGroupID getID() { return id; }

    public String getUserName() { return userName; }

    public NIVolumeGroupType getType() { return type; }

    public NIVolumeGroupVolumeList getVolumeGroupList() { return volumes; }
}
