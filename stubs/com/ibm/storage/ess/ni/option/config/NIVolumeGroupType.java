package com.ibm.storage.ess.ni.option.config;

/**
 * Stand-in for the DS8000 ESSNI client SDK (not served by any registry): a configuration option;
 * each kind is one singleton, its Option.
 */
public abstract class NIVolumeGroupType implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    @Override
    public String toString()
    {
        return getClass().getSimpleName();
    }
}
