/*
 * A checked exception for a token without a user name, carrying only a message.
 */
package com.ibm.tpc.lic.launcher;

/**
 * The launch-in-context session token check failed: the token names no user.
 */
public class LICMissingUserNameInTokenException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LICMissingUserNameInTokenException(String message)
    {
        super(message);
    }
}
