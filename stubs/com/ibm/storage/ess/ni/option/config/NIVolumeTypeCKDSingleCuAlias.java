package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIVolumeTypeCKDSingleCuAlias extends NIVolumeType
{
    private static final long serialVersionUID = 1L;

    public static final NIVolumeTypeCKDSingleCuAlias Option = new NIVolumeTypeCKDSingleCuAlias();

    private NIVolumeTypeCKDSingleCuAlias()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
