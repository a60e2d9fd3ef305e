package com.ibm.tpc.napi.migration.common;

import java.io.Serializable;

/**
 * The answer of a handler of the migration tool; responseData is what the handler returns.
 */
public class Response implements Serializable
{
    private static final long serialVersionUID = 1L;

    public Object responseData;
}
