package com.ibm.tpc.common.api;

import com.syrerio.itsrm.common.Util;

import java.io.ObjectStreamException;
import java.io.Serializable;

/** class keeps track of the status of subsystem credentials
 * 
 */
public class SubsystemCredentialStatus implements Serializable, Comparable
{
  /**
   * Ordinals follow declaration order, MISSING 0 to UNKNOWN 3, while the IDs run 0, 1, 2, -1, so
   * ordinal and ID differ for UNKNOWN.
   */
  public static final SubsystemCredentialStatus MISSING = 
    new SubsystemCredentialStatus("Missing", (short) 0);
  public static final SubsystemCredentialStatus REQUIRED =
    new SubsystemCredentialStatus("Required", (short) 1);
  public static final SubsystemCredentialStatus PRESENT =
    new SubsystemCredentialStatus("Present", (short) 2);
  public static final SubsystemCredentialStatus UNKNOWN =
    new SubsystemCredentialStatus("Unknown", (short) -1);

  /**
   * Holds every constant in ordinal order, because readResolve indexes it by ordinal.
   */
  private static final SubsystemCredentialStatus[] stElements =
  {MISSING, REQUIRED, PRESENT, UNKNOWN};


  /**
   * Declared after the constants, so its reset to 0 runs once they are numbered. A constant added
   * below here would reuse ordinal 0.
   */
  private static int stNextOrdinal = 0;
  private final transient String  cElementName;
  private final transient short   cElementID;
  private final int cElementOrdinal = stNextOrdinal++;


  /** private constructor
   * @param pName name to apply
   * @param pID ID to apply
   */
  private SubsystemCredentialStatus(final String pName, final short pID)
  {
    cElementName = pName;
    cElementID   = pID;
  }

  /** compares for sorting
   * @param pObj to compare
   * @return n<0 -> not equal and lower
   *         0 -> equal
   *         n>0 -> not equal and higher
   */
  public int compareTo(final Object pObj)
  {
    return cElementOrdinal - ((SubsystemCredentialStatus) pObj).cElementOrdinal;
  }


  /** Provides proper ordinal handling for serialized objects */
  private Object readResolve() throws ObjectStreamException
  {
    // Name and ID are transient, so the deserialized copy is replaced by the constant with the
    // same ordinal. An ordinal above 3 throws ArrayIndexOutOfBoundsException.
    return stElements[cElementOrdinal];
  }


  /** convert name to a string 
   * @return this name
   */
  public String toString() { return cElementName; }


  /** convert to ID 
   * @return this ID
   */
  public short toID() { return cElementID; }


  /** find and return a status from a string 
   * @param pStatus name to find
   * @return status found, UNKNOWN if not found
   */
  public static SubsystemCredentialStatus getStatus(final String pStatus)
  {
    for (int bI = 0; bI < stElements.length; bI++)
    {
      // Case-insensitive; null matches nothing and gives UNKNOWN.
      if (stElements[bI].cElementName.equalsIgnoreCase(pStatus))
      {
        return stElements[bI];
      }
    }
    return UNKNOWN;
  }


  /** find and return a status from a short 
   * @param pID ID to find
   * @return status found, UNKNOWN if not found
   */
  public static SubsystemCredentialStatus getStatus(final short pID)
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


  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    result = prime * result + cElementOrdinal;
    return result;
  }


  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof SubsystemCredentialStatus))
      return false;
    final SubsystemCredentialStatus other = (SubsystemCredentialStatus) obj;
    if (cElementOrdinal != other.cElementOrdinal)
      return false;
    return true;
  }

  /** convert ordinal to localizable string
   * @return this ordinal in the form of a localizable string
   */
  public String localize()
  {
    String key = cElementName;
    // Switches on ID, not ordinal, so UNKNOWN's ID -1 and any unlisted ID take the default key.
    switch (cElementID)
    {
      case 0: key = "NAPI_CREDENTIALS_MISSING";
        break;

      case 1: key = "NAPI_CREDENTIALS_REQUIRED";
        break;

      case 2: key = "NAPI_CREDENTIALS_PRESENT";
        break;

      default: key = "NAPI_CREDENTIALS_UNKNOWN";
        break;
    }
    return Util.getString(key);
  }
}
