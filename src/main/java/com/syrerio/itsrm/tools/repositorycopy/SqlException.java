/*
 * An exception that carries another exception as its cause and reuses that exception's message.
 */
package com.syrerio.itsrm.tools.repositorycopy;

/**
 * A failure while exporting or importing a table, wrapping the SQL or file error that caused it.
 */
public class SqlException extends Exception
{
    public SqlException(Exception cause)
    {
        super(cause.getMessage(), cause);
    }
}
