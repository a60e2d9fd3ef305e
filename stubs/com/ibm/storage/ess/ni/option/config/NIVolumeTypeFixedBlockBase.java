package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIVolumeTypeFixedBlockBase extends NIVolumeType
{
    private static final long serialVersionUID = 1L;

    public static final NIVolumeTypeFixedBlockBase Option = new NIVolumeTypeFixedBlockBase();

    private NIVolumeTypeFixedBlockBase()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
