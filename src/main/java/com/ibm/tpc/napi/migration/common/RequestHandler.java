package com.ibm.tpc.napi.migration.common;

/**
 * Handles one request of the migration tool.
 */
public interface RequestHandler
{
    Response handle(Request request) throws Exception;
}
