package com.ibm.storage.ess.ni.exception;

/**
 * Stand-in for the DS8000 ESSNI client SDK: the HMC's ESSNI server cannot be reached.
 */
public class NIUnavailableServerException extends Exception
{
    private static final long serialVersionUID = 1L;

    public NIUnavailableServerException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
