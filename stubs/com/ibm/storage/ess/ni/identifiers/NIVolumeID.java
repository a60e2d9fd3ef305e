package com.ibm.storage.ess.ni.identifiers;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the identifier of a volume of a logical subsystem. */
public class NIVolumeID extends NIResourceID
{
    private static final long serialVersionUID = 1L;

    public NIVolumeID(NILSSID parent, int number)
    {
        super(parent, number);
    }

    public NILSSID getLSSID()
    {
        return (NILSSID) parent;
    }
}
