package com.ibm.storage.ess.ni.application.results;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the outcome of a configuration change: success, or the ESSNI error code. */
public class NIConfigResult implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final int code;

    public NIConfigResult(int code)
    {
        this.code = code;
    }

    public boolean isSuccessful() { return code == 0; }

    public int getCode() { return code; }
}
