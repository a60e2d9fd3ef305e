/*
 * Server-side failure carrying only a short error number; the message is derived from it, so
 * DataException((short) 10) reads "API error 10".
 */
package com.ibm.totalstorage.storageclient.data.api.exception;

/**
 * A command the data server cannot answer: 10 unknown or incomplete command, 13 repository error.
 */
public class DataException extends Exception
{
  private static final long serialVersionUID = 1L;

  private final short errorNumber;

  public DataException(short errorNumber)
  {
    super("API error " + errorNumber);
    this.errorNumber = errorNumber;
  }

  public short getErrorNumber()
  {
    return errorNumber;
  }
}
