/*
 * Maps record kinds to logger levels; entry and exit share DEBUG_MIN, and ERR and ERROR are both
 * ERROR.
 */
package com.syrerio.sanmgmt.logging;

import com.ibm.log.Level;

/**
 * The kinds of trace records, as levels of the trace logger.
 */
public interface IRecordType {

    Level TYPE_ENTRY = Level.DEBUG_MIN;
    Level TYPE_EXIT = Level.DEBUG_MIN;
    Level TYPE_INFO = Level.INFO;
    Level TYPE_WARN = Level.WARN;
    Level TYPE_ERR = Level.ERROR;
    Level TYPE_ERROR = Level.ERROR;
}
