package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIVolumeGroupTypeSCSIMap256 extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;

    public static final NIVolumeGroupTypeSCSIMap256 Option = new NIVolumeGroupTypeSCSIMap256();

    private NIVolumeGroupTypeSCSIMap256()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
