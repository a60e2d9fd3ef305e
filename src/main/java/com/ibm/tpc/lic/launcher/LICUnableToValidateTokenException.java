/*
 * A checked exception for a token that could not be validated, carrying only a message and no
 * cause.
 */
package com.ibm.tpc.lic.launcher;

/**
 * The launch-in-context session token check failed: the token cannot be checked.
 */
public class LICUnableToValidateTokenException extends Exception
{
    private static final long serialVersionUID = 1L;

    public LICUnableToValidateTokenException(String message)
    {
        super(message);
    }
}
