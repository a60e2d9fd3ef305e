package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIDataType3380 extends NIDataType
{
    private static final long serialVersionUID = 1L;

    public static final NIDataType3380 Option = new NIDataType3380();

    private NIDataType3380()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
