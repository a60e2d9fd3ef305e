package com.ibm.tpc.common.api;

import java.io.Serializable;

/**
 * The result of a CIM agent connection test: success, or the reason it failed.
 */
public class CIMOMConnectionStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    public static final CIMOMConnectionStatus SUCCESS = new CIMOMConnectionStatus("SUCCESS");
    public static final CIMOMConnectionStatus CONNECTION_FAILED = new CIMOMConnectionStatus("CONNECTION_FAILED");
    public static final CIMOMConnectionStatus AUTHENTICATION_FAILED = new CIMOMConnectionStatus("AUTHENTICATION_FAILED");

    private final String name;

    private CIMOMConnectionStatus(String name)
    {
        this.name = name;
    }

    public boolean isSuccess()
    {
        return name.equals(SUCCESS.name);
    }

    public String toString()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        return o instanceof CIMOMConnectionStatus && ((CIMOMConnectionStatus) o).name.equals(name);
    }

    public int hashCode()
    {
        return name.hashCode();
    }
}
