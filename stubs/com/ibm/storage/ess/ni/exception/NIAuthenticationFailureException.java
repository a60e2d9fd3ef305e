package com.ibm.storage.ess.ni.exception;

/**
 * Stand-in for the DS8000 ESSNI client SDK: the HMC refused the user.
 */
public class NIAuthenticationFailureException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final int code;

    public NIAuthenticationFailureException(String msg, int code)
    {
        super(msg);
        this.code = code;
    }

    public int getCode() { return code; }
}
