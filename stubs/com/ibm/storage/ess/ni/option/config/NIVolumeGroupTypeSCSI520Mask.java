package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIVolumeGroupTypeSCSI520Mask extends NIVolumeGroupType
{
    private static final long serialVersionUID = 1L;

    public static final NIVolumeGroupTypeSCSI520Mask Option = new NIVolumeGroupTypeSCSI520Mask();

    private NIVolumeGroupTypeSCSI520Mask()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
