/*
 * Exception that carries a numeric reason code alongside its message, so callers can branch on the
 * cause of a failed sign-on.
 */
package com.ibm.tpc.sso;

/**
 * A failed single sign-on, with the reason as an error code.
 */
public class SingleSignOnException extends Exception
{
    private static final long serialVersionUID = 1L;

    /** The directory server that checks the token cannot be reached. */
    public static final int SSO_LDAP_CONNECTION_FAILED = 3;

    /**
     * Set once at construction; codes such as SSO_LDAP_CONNECTION_FAILED are the values passed.
     */
    private final int errorCode;

    public SingleSignOnException(String message, int errorCode)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }
}
