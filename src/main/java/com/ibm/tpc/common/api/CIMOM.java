package com.ibm.tpc.common.api;

import java.io.Serializable;

/**
 * A CIM agent (CIMOM), by its URL.
 */
public class CIMOM implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String url;

    public CIMOM(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
