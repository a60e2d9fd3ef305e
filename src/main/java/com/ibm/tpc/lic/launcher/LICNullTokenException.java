/*
 * A checked exception for a missing token, carrying only a message and no cause.
 */
package com.ibm.tpc.lic.launcher;

/**
 * The launch-in-context session token check failed: there is no token.
 */
public class LICNullTokenException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LICNullTokenException(String message)
    {
        super(message);
    }
}
