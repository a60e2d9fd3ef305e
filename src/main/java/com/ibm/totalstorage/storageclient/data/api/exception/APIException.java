/*
 * Checked exception that carries the client's error number with a message; toString gives, for
 * example, "APIException 2: not signed on".
 */
package com.ibm.totalstorage.storageclient.data.api.exception;

/**
 * A failed API call: 1 the data server cannot be reached or did not answer, 2 not signed on;
 * other numbers are the data server's (10 unknown command, 13 repository error).
 */
public class APIException extends Exception
{
  private static final long serialVersionUID = 1L;

  /**
   * Set once in the constructor; callers tell failures apart by this number, not by the message.
   */
  private final int errorNumber;

  public APIException(int errorNumber, String message)
  {
    super(message);
    this.errorNumber = errorNumber;
  }

  public int getErrorNumber()
  {
    return errorNumber;
  }

  public String toString()
  {
    return "APIException " + errorNumber + ": " + getMessage();
  }
}
