package com.ibm.storage.ess.ni.application.results;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the outcome of a create, with the new resource's identifier. */
public class NIConfigCreatedResult extends NIConfigResult
{
    private static final long serialVersionUID = 1L;

    private final Object resourceID;

    public NIConfigCreatedResult(int code, Object resourceID)
    {
        super(code);
        this.resourceID = resourceID;
    }

    public Object getResourceID() { return resourceID; }
}
