package com.ibm.storage.ess.ni.application.results;

import java.util.List;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the resources a query found. */
public class NIConfigQueryResult extends NIConfigResult
{
    private static final long serialVersionUID = 1L;

    private final List<?> resources;

    public NIConfigQueryResult(List<?> resources)
    {
        super(0);
        this.resources = resources;
    }

    public List getResourceList() { return resources; }
}
