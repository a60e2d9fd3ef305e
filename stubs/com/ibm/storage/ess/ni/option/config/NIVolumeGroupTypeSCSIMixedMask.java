package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIVolumeGroupTypeSCSIMixedMask extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;

    public static final NIVolumeGroupTypeSCSIMixedMask Option = new NIVolumeGroupTypeSCSIMixedMask();

    private NIVolumeGroupTypeSCSIMixedMask()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
