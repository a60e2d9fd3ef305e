package com.ibm.tpc.napi.migration.common;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * represents status returned when a server is connected to.
 * 
 */
public class SSConnectionInfoStatus implements Comparable, Serializable
{
  static final long serialVersionUID     = -17214391674290226L;

  public static final String COPYRIGHT = 
      "\n    Licensed Materials - Property of Example\n    5608-VC4\n    (c)"
      + " Copyright Example Corp. 2005  All Rights Reserved.\n    US Government"
      + " Users Restricted Rights - Use, duplication or\n    disclosure"
      + " restricted by GSA ADP Schedule Contract with\n    Example Corp.\n";

  /**
   * Each constant takes the next ordinal in declaration order, so NOCONNECTION is 0,
   * PENDING_DELETION 18 and UNSUPPORTED_SSH_KEY_FORMAT 19. Only the ordinal is serialized, so
   * reordering or inserting constants changes what stored streams resolve to.
   */
  public static final SSConnectionInfoStatus NOCONNECTION =
    new SSConnectionInfoStatus("NOConnection",          (short) 0);
  public static final SSConnectionInfoStatus SUCCESS =
    new SSConnectionInfoStatus("SUCCESS",               (short) 1);
  public static final SSConnectionInfoStatus NOSSHSERVER =
    new SSConnectionInfoStatus("NOSSHSERVER",           (short) 2);
  public static final SSConnectionInfoStatus UNSUPPORTEDVER =
    new SSConnectionInfoStatus("UNSUPPORTEDVER",        (short) 3);
  public static final SSConnectionInfoStatus CONNFAILED =
    new SSConnectionInfoStatus("CONNFAILED",            (short) 4);
  public static final SSConnectionInfoStatus AUTHFAILED =
    new SSConnectionInfoStatus("AUTHFAILED",            (short) 5);
  public static final SSConnectionInfoStatus UNKNOWNHOST =
    new SSConnectionInfoStatus("UNKNOWNHOST",           (short) 6);
  public static final SSConnectionInfoStatus WRONGPASSPHRASE =
    new SSConnectionInfoStatus("WRONGPASSPHRASE",       (short) 7);
  public static final SSConnectionInfoStatus MISSINGPASSPHRASE =
    new SSConnectionInfoStatus("MISSINGPASSPHRASE",     (short) 8);
  public static final SSConnectionInfoStatus UNKNOWN =
    new SSConnectionInfoStatus("UNKNOWN",               (short) 9);
  public static final SSConnectionInfoStatus ESSNINOTAVAILABLE =
    new SSConnectionInfoStatus("ESSNINOTAVAILABLE",     (short) 10);

  public static final SSConnectionInfoStatus INVALID_PUBLIC_KEY_LOCATION =
    new SSConnectionInfoStatus("INVALID_PUBLIC_KEY_LOCATION", (short) 11);
  public static final SSConnectionInfoStatus INVALID_PUBLIC_KEY_FORMAT =
    new SSConnectionInfoStatus("INVALID_PUBLIC_KEY_FORMAT", (short) 12);
  public static final SSConnectionInfoStatus INVALID_PRIVATE_KEY_LOCATION =
    new SSConnectionInfoStatus("INVALID_PRIVATE_KEY_LOCATION", (short) 13);
  public static final SSConnectionInfoStatus INVALID_PRIVATE_KEY_FORMAT =
    new SSConnectionInfoStatus("INVALID_PRIVATE_KEY_FORMAT", (short) 14);
  public static final SSConnectionInfoStatus CIM_USER_ALREADY_EXISTS =
    new SSConnectionInfoStatus("CIM_USER_ALREADY_EXISTS", (short) 15);
  public static final SSConnectionInfoStatus UNKNOWN_CIM_ERROR =
    new SSConnectionInfoStatus("UNKNOWN_CIM_ERROR", (short) 16);
  public static final SSConnectionInfoStatus ESSNI_INVALID_PEERS =
    new SSConnectionInfoStatus("ESSNI_INVALID_PEERS", (short) 17);
  public static final SSConnectionInfoStatus PENDING_DELETION =
    new SSConnectionInfoStatus("PENDING_DELETION", (short) -1);
  public static final SSConnectionInfoStatus UNSUPPORTED_SSH_KEY_FORMAT =
    new SSConnectionInfoStatus("UNSUPPORTED_SSH_KEY_FORMAT", (short) 18);
  public static final SSConnectionInfoStatus SSH_KEY_TRANSFER_FAILED =
    new SSConnectionInfoStatus("SSH_KEY_TRANSFER_FAILED", (short) 19);

  /**
   * Lookup table for readResolve and both getStatus overloads. PENDING_DELETION is left out, so
   * getStatus never returns it: its name or its ID -1 gives UNKNOWN.
   */
  private static final SSConnectionInfoStatus[] stElements =
  {NOCONNECTION, SUCCESS, NOSSHSERVER, UNSUPPORTEDVER,
   CONNFAILED, AUTHFAILED, UNKNOWNHOST,
   WRONGPASSPHRASE, MISSINGPASSPHRASE, UNKNOWN,
   ESSNINOTAVAILABLE,   
   INVALID_PUBLIC_KEY_LOCATION, INVALID_PUBLIC_KEY_FORMAT, 
   INVALID_PRIVATE_KEY_LOCATION, INVALID_PRIVATE_KEY_FORMAT, 
   CIM_USER_ALREADY_EXISTS, UNKNOWN_CIM_ERROR, ESSNI_INVALID_PEERS,
   UNSUPPORTED_SSH_KEY_FORMAT, SSH_KEY_TRANSFER_FAILED};


  /**
   * This initializer runs after all the constants above are built and resets the counter. A
   * constant declared below this line would restart at 0 and share an ordinal.
   */
  private static int stNextOrdinal = 0;
  /**
   * Name and ID are transient and come back empty after deserialization. readResolve swaps the
   * instance for the constant with the same ordinal to restore them.
   */
  private final transient String  cElementName;
  private final transient short   cElementID;
  private final int cElementOrdinal = stNextOrdinal++;
  /** The status of the secondary (second node's) connection, where there is one. */
  private SSConnectionInfoStatus secondaryStatus;


  /** default Cstr
   * @param pName
   * @param pID
   */
  private SSConnectionInfoStatus(final String pName, final short pID)
  {
    cElementName = pName;
    cElementID   = pID;
  }

  /** compares for sorting
   * @param pObj
   * @return n<0 -> not equal and lower
   *         0 -> equal
   *         n>0 -> not equal and higher
   */
  public int compareTo(final Object pObj)
  {
    // Ordinals are small, so the subtraction cannot overflow. A non-status argument throws
    // ClassCastException and a null one throws NullPointerException.
    return cElementOrdinal - ((SSConnectionInfoStatus) pObj).cElementOrdinal;
  }


  /**
   * @return if status is SUCCESS
   */
  public boolean isSuccess()
  {
    return compareTo(SUCCESS) == 0;
  }


  /**
   * Provides proper ordinal handling for deserialized objects.
   * 
   * @return object properly resolved from list
   * @throws java.io.ObjectStreamException if problems occur
   */
  private Object readResolve() throws ObjectStreamException
  {
    // PENDING_DELETION is not in stElements, so ordinals and indexes differ
    for (int bI = 0; bI < stElements.length; bI++)
    {
      if (stElements[bI].cElementOrdinal == cElementOrdinal)
      {
        return stElements[bI];
      }
    }
    // Any ordinal not found in the table resolves to PENDING_DELETION, including its own ordinal
    // 18.
    return PENDING_DELETION;
  }


  public SSConnectionInfoStatus getSecondaryStatus() { return secondaryStatus; }

  public void setSecondaryStatus(SSConnectionInfoStatus status) { secondaryStatus = status; }


  /** convert name to a string
   * @return name
   */
  public String toString() { return cElementName; }


  /** convert to ID
   * @return ID
   */
  public short toID() { return cElementID; }


  /** find and return a status from a string
   * @param pStatus to find
   * @return status found, UNKNOWN if not found
   */
  public static SSConnectionInfoStatus getStatus(final String pStatus)
  {
    for (int bI = 0; bI < stElements.length; bI++)
    {
      // Case-insensitive, so "NOCONNECTION" matches "NOConnection". A null argument matches
      // nothing and yields UNKNOWN.
      if (stElements[bI].cElementName.equalsIgnoreCase(pStatus))
      {
        return stElements[bI];
      }
    }
    return UNKNOWN;
  }


  /** find and return a status from a short
   * @param pID to find
   * @return status found, UNKNOWN if not found
   */
  public static SSConnectionInfoStatus getStatus(final short pID)
  {
    for (int bI = 0; bI < stElements.length; bI++)
    {
      if (stElements[bI].cElementID == pID)
      {
        return stElements[bI];
      }
    }
    return UNKNOWN;
  }

/* (non-Javadoc)
 * @see java.lang.Object#hashCode()
 */
public int hashCode() {
	final int prime = 31;
	int result = 1;
	// Equal statuses share an ordinal, so this agrees with equals; SUCCESS hashes to 31 + 1 = 32.
	result = prime * result + cElementOrdinal;
	return result;
}

/* (non-Javadoc)
 * @see java.lang.Object#equals(java.lang.Object)
 */
public boolean equals(Object obj) {
	if (this == obj)
		return true;
	if (obj == null)
		return false;
	if (!(obj instanceof SSConnectionInfoStatus))
		return false;
	final SSConnectionInfoStatus other = (SSConnectionInfoStatus) obj;
	if (cElementOrdinal != other.cElementOrdinal)
		return false;
	return true;
}}
