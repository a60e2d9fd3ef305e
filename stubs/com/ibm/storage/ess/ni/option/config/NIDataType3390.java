package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIDataType3390 extends NIDataType
{
    private static final long serialVersionUID = 1L;

    public static final NIDataType3390 Option = new NIDataType3390();

    private NIDataType3390()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
