/*
 * Codes come from the index in REASONS, which ends at 11, so later DMTF names such as
 * CIM_ERR_METHOD_NOT_FOUND give -1 here.
 */
package org.sblim.wbem.cim;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): a CIM error with its DMTF status name.
 */
public class CIMException extends Exception
{
    private static final long serialVersionUID = 1L;

    static final String[] REASONS = {null, "CIM_ERR_FAILED", "CIM_ERR_ACCESS_DENIED",
        "CIM_ERR_INVALID_NAMESPACE", "CIM_ERR_INVALID_PARAMETER", "CIM_ERR_INVALID_CLASS",
        "CIM_ERR_NOT_FOUND", "CIM_ERR_NOT_SUPPORTED", "CIM_ERR_CLASS_HAS_CHILDREN",
        "CIM_ERR_CLASS_HAS_INSTANCES", "CIM_ERR_INVALID_SUPERCLASS", "CIM_ERR_ALREADY_EXISTS"};

    private final String reason;

    public CIMException(String reason, String msg)
    {
        super(msg);
        this.reason = reason;
    }

    public CIMException(String reason, String msg, Throwable cause)
    {
        super(msg, cause);
        this.reason = reason;
    }

    public String getID() { return reason; }

    public int getStatusCode() { return getStatusCode(reason); }

    /** The DMTF number of a status name, -1 for an unknown name. */
    public static int getStatusCode(String reason)
    {
        for (int i = 1; i < REASONS.length; i++)
        {
            if (REASONS[i].equals(reason)) return i;
        }
        return -1;
    }

    public String toString() { return reason + ": " + getMessage(); }
}
