/*
 * A checked exception for an expired token, carrying only a message and no cause.
 */
package com.ibm.tpc.lic.launcher;

/**
 * The launch-in-context session token check failed: the token has expired.
 */
public class LICTokenExpiredException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LICTokenExpiredException(String message)
    {
        super(message);
    }
}
