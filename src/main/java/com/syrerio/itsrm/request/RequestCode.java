/*
 * Array indexed by Request.typeCode that gives each code's service name.
 */
package com.syrerio.itsrm.request;

/**
 * Service names by request type code.
 */
public class RequestCode {

    public static final String[] serviceNames = {
        "", "Server", "", "Scheduler", "Agent", "GUI"
    };
}
