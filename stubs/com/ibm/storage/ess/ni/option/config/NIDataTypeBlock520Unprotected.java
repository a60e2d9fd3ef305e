package com.ibm.storage.ess.ni.option.config;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): an option singleton. */
public final class NIDataTypeBlock520Unprotected extends NIDataType
{
    private static final long serialVersionUID = 1L;

    public static final NIDataTypeBlock520Unprotected Option = new NIDataTypeBlock520Unprotected();

    private NIDataTypeBlock520Unprotected()
    {
    }

    private Object readResolve()
    {
        return Option;
    }
}
