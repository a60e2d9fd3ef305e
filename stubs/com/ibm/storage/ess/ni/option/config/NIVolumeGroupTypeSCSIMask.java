package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIVolumeGroupTypeSCSIMask extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;

    public static final NIVolumeGroupTypeSCSIMask Option = new NIVolumeGroupTypeSCSIMask();

    private NIVolumeGroupTypeSCSIMask()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
