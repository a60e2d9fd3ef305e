package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIVolumeTypeCKDCrossCUAlias extends NIVolumeType
{
    private static final long serialVersionUID = 1L;

    public static final NIVolumeTypeCKDCrossCUAlias Option = new NIVolumeTypeCKDCrossCUAlias();

    private NIVolumeTypeCKDCrossCUAlias()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
