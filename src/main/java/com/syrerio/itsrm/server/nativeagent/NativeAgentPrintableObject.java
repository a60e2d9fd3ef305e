package com.syrerio.itsrm.server.nativeagent;

/**
 * Request data that is handed to a native agent as a data file: GenericPrint prints its public
 * fields.
 */
public interface NativeAgentPrintableObject
{
}
