/*
 * Serializable record that a client sends to a data server service: the service and sub-request,
 * flag bits, a payload and the sending agent's identity fields.
 */
package com.syrerio.itsrm.request;

import java.io.Serializable;

/**
 * A request to a service of the data server: the service (typeCode), the request within it
 * (subType) and its data.
 */
public class Request implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Service type: index into RequestCode.serviceNames. */
    public short typeCode;
    public short subType;
    /**
     * Bit 2 makes transmitRequest send its data argument after a first response with status below
     * 8.
     */
    public int flags;
    public String serviceName;
    public Serializable requestData;

    /** Communication type of the sending agent: 0 socket. */
    public short sCommType;
    public String userName;
    public String machineName;
    public String strGUID;
    public String strInstallLoc;

    public Request() {
    }
}
