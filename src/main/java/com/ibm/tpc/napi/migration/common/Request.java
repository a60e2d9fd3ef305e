package com.ibm.tpc.napi.migration.common;

import java.io.Serializable;

/**
 * A request to a handler of the migration tool; requestData is what the handler reads.
 */
public class Request implements Serializable
{
    private static final long serialVersionUID = 1L;

    public Object requestData;
}
