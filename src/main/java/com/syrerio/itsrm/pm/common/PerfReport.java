/*
 * Serializable carrier for the rows of a performance report, the status of the request that read
 * them and a failure or warning message.
 */
package com.syrerio.itsrm.pm.common;

import java.io.Serializable;

import com.syrerio.itsrm.common.GeneralException;

/**
 * The rows of a performance report (data), with the status of the request that read them and the
 * message of a failure or warning.
 */
public class PerfReport implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Typed only as Serializable, so any serializable row structure can be carried.
     */
    public Serializable data;
    public int status;
    public GeneralException message;
}
