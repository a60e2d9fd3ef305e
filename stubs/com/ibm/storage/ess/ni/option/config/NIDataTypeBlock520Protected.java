package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIDataTypeBlock520Protected extends NIDataType
{
    private static final long serialVersionUID = 1L;

    public static final NIDataTypeBlock520Protected Option = new NIDataTypeBlock520Protected();

    private NIDataTypeBlock520Protected()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
