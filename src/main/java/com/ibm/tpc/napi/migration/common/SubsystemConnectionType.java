package com.ibm.tpc.napi.migration.common;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Properties for internal subsystem connection type.
 *
 */
public class SubsystemConnectionType
  implements Serializable
{
  private static final long serialVersionUID = -1305542740162834448L;

  /**
   * Ordinals follow declaration order, UNKNOWN 0 to CLI 3, and here they match the IDs.
   */
  public static final SubsystemConnectionType UNKNOWN =
    new SubsystemConnectionType("UNKNOWN",   (short) 0);
  public static final SubsystemConnectionType CIMOM =
    new SubsystemConnectionType("CIMOM",     (short) 1);
  public static final SubsystemConnectionType NAPI =
    new SubsystemConnectionType("NAPI",      (short) 2);
  public static final SubsystemConnectionType CLI =
    new SubsystemConnectionType("CLI",       (short) 3);

  /**
   * Must list every constant in declaration order, because readResolve indexes it by ordinal.
   */
  private static final SubsystemConnectionType[] stElements =
  {UNKNOWN, CIMOM, NAPI, CLI};


  /**
   * Private constructor
   * @param pName enum name
   * @param pID enum ID
   */
  private SubsystemConnectionType(final String pName, final short pID)
  {
    cElementName = pName;
    cElementID   = pID;
  }

  /* uses ordinal to compare enums */
  /** compares for sorting
   * @param pObj to compare
   * @return difference of the ordinals
   */
  public int compareTo(final Object pObj)
  {
    return cElementOrdinal - ((SubsystemConnectionType) pObj).cElementOrdinal;
  }

  /**
   * Provides proper ordinal handling for deserialized objects.
   * Note: When serialized objects must be of CLASS types (instead of ENUM
   *       types), then special handling must be provided to ensure the
   *       de-serialized types are set to the ENUM values.  This is done
   *       by coding a "readResolve" method, as follows: 
   * @return object properly resolved from list
   * @throws java.io.ObjectStreamException if problems occured
   */
  private Object readResolve() throws ObjectStreamException
  {
    // Direct indexing works only while stElements holds all constants in ordinal order. An ordinal
    // of 4 or more in a stream throws ArrayIndexOutOfBoundsException.
    return stElements[cElementOrdinal];
  }


  /**
   * @return this name
   */
  public String toString() { return cElementName; }


  /**
   * @return this ID
   */
  public short toID() { return cElementID; }


  /** find and return a status from a string
   * @param pStatus to find
   * @return status found, UNKNOWN if not found
   */
  public static SubsystemConnectionType getStatus(final String pStatus)
  {
    for (int bI = 0; bI < stElements.length; bI++)
    {
      // Case-insensitive; null matches nothing and yields UNKNOWN.
      if (stElements[bI].cElementName.equalsIgnoreCase(pStatus))
      {
        return stElements[bI];
      }
    }
    return UNKNOWN;
  }


  /** find and return a status from a short
   * @param pID to search for
   * @return status found, UNKNOWN if not found
   */
  public static SubsystemConnectionType getStatus(final short pID)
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


  //-----------------------------------------------------------------------
  // The following methods are required to ensure ENUM-like integrity via
  // comparison and equals(-ity) tests.
  //-----------------------------------------------------------------------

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
    if (!(obj instanceof SubsystemConnectionType))
      return false;
    final SubsystemConnectionType other = (SubsystemConnectionType) obj;
    if (cElementOrdinal != other.cElementOrdinal)
      return false;
    return true;
  }


  //-----------------------------------------------------------------------
  // Class data
  //-----------------------------------------------------------------------

  private static int stNextOrdinal = 0;
  private final transient String  cElementName;
  private final transient short   cElementID;
  /**
   * The counter's initializer runs after the constants above, so they are numbered 0 to 3. Only
   * this ordinal survives serialization, since the name and ID are transient.
   */
  private final int cElementOrdinal = stNextOrdinal++;

} // End of class.
