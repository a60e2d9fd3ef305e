/*
 * Contract each command class meets: given the request table, return a serializable result or
 * throw DataException.
 */
package com.ibm.totalstorage.storageclient.data.api.handlers;

import com.ibm.totalstorage.storageclient.data.api.exception.DataException;

import java.util.Hashtable;

/**
 * An API command of the data server: the table holds API_COMMAND and the command's arguments.
 */
public interface Command
{
  public Object execCmd(Hashtable ht) throws DataException;
}
