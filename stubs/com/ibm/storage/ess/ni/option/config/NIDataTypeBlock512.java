package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIDataTypeBlock512 extends NIDataType
{
    private static final long serialVersionUID = 1L;

    public static final NIDataTypeBlock512 Option = new NIDataTypeBlock512();

    private NIDataTypeBlock512()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
