package com.ibm.storage.ess.ni.exception;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the storage image does not support the request. */
public class NIUnsupportedException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NIUnsupportedException(String msg)
    {
        super(msg);
    }
}
