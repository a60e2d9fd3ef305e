package com.ibm.storage.ess.ni.application.results;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the outcome of a change of a pool's virtual capacity. */
public class NISefcStorageConfigResult extends NIConfigResult
{
    private static final long serialVersionUID = 1L;

    public NISefcStorageConfigResult(int code)
    {
        super(code);
    }
}
