package com.ibm.storage.ess.ni.identifiers;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the identifier of a volume group. */
public class NIVolumeGroupID extends NIResourceID
{
    private static final long serialVersionUID = 1L;

    public NIVolumeGroupID(NIESSID parent, int number)
    {
        super(parent, number);
    }

    public int getVolumeGroupNumber()
    {
        return number;
    }
}
