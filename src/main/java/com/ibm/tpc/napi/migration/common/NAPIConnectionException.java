/*
 * Keeps a short return code next to the message. The four-argument constructor appends the user
 * and address to the message, and toString adds " rc=" and the code after the usual text.
 */
package com.ibm.tpc.napi.migration.common;

/**
 * A failed connection test; the return code is an SSConnectionInfoStatus id.
 */
public class NAPIConnectionException extends Exception
{
    private static final long serialVersionUID = 1L;

    private final short rc;

    public NAPIConnectionException(final String msg, final short rc)
    {
        super(msg);
        this.rc = rc;
    }

    public NAPIConnectionException(final String msg, final short rc, final String ip,
        final String user)
    {
        // With msg "timeout", user "u" and ip "h", the message becomes "timeout (u@h)".
        this(msg + " (" + user + "@" + ip + ")", rc);
    }

    public short getRc()
    {
        return rc;
    }

    public String toString()
    {
        return super.toString() + " rc=" + rc;
    }
}
