package com.ibm.tpc.napi.migration.common;

import com.syrerio.itsrm.common.Util;

import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * Identifies the storage type
 *
 */
public final class StorageSubsystemType implements Serializable
{

  private static final long serialVersionUID = -3783076654949470386L;

  /**
   * DS8K type
   */
  public static final StorageSubsystemType DS8K =
    new StorageSubsystemType("DS8000",(short) 0);

  /**
   * XIV type
   */
  public static final StorageSubsystemType XIV =
    new StorageSubsystemType("XIV",   (short) 1);

  /**
   * SVC 4 type
   */
  public static final StorageSubsystemType SVC4 =
    new StorageSubsystemType("SVC 4",   (short) 2);

  public static final StorageSubsystemType SVC5 =
    new StorageSubsystemType("SVC 5",   (short) 3);

  public static final StorageSubsystemType SVC6 =
    new StorageSubsystemType("SVC 6",   (short) 15);


  /**
   * DS4K type
   */
  public static final StorageSubsystemType DS4K =
    new StorageSubsystemType("DS4000",(short) 4);

  /**
   * DS6K type
   */
  public static final StorageSubsystemType DS6K =
    new StorageSubsystemType("DS6000",(short) 5);

  /**
   * ESS type
   */
  public static final StorageSubsystemType ESS =
    new StorageSubsystemType("ESS",   (short) 6);

  /**
   * HITACHI type
   */
  public static final StorageSubsystemType HITACHI =
    new StorageSubsystemType("Hitachi", (short) 7);

  /**
   * OTHER type
   */
  public static final StorageSubsystemType OTHER =
    new StorageSubsystemType("Other", (short) 8);

  /**
   * SVC type
   */
  public static final StorageSubsystemType SVC =
    new StorageSubsystemType("SVC", (short) 9);

  public static final StorageSubsystemType EMC =
    new StorageSubsystemType("EMC", (short) 10);

  public static final StorageSubsystemType UNKNOWN =
    new StorageSubsystemType("Unknown", (short) 11);

  /**
   * INVALID type
   */
  public static final StorageSubsystemType INVALID =
    new StorageSubsystemType("INVALID",(short) -1);

  /**
   * The console's device types, declared after INVALID so that the ordinals above stay as they are.
   */
  public static final StorageSubsystemType IFS =
    new StorageSubsystemType("IFS", (short) 12);

  public static final StorageSubsystemType SONAS =
    new StorageSubsystemType("SONAS", (short) 13);

  public static final StorageSubsystemType STORWIZE =
    new StorageSubsystemType("Storwize", (short) 14);

  /**
   * Lookup table for readResolve and both getType overloads. EMC and UNKNOWN are left out, so
   * getType never returns them: their names give OTHER and their IDs 10 and 11 give INVALID.
   */
  private static final StorageSubsystemType[] stElements =
  {DS8K, XIV, SVC4, SVC5, SVC6, DS4K, DS6K, ESS, HITACHI,
      OTHER, SVC, INVALID, IFS, SONAS, STORWIZE};


  /**
   * The constants above take ordinals in declaration order, DS8K 0 through STORWIZE 16. This
   * initializer then resets the counter, so a constant declared after it would restart at 0 and
   * share an ordinal.
   */
  private static int stNextOrdinal = 0;
  /**
   * Transient, so only the ordinal is serialized and readResolve maps it back to the constant that
   * carries the name and ID. Reordering constants changes how stored streams resolve.
   */
  private final transient String  cElementName;
  private final transient short   cElementID;
  private final int cElementOrdinal = stNextOrdinal++;

  /**
   * Constructor
   * @param pName name of this type
   * @param pID type ID
   */
  private StorageSubsystemType(final String pName, final short pID)
  {
    cElementName = pName;
    cElementID   = pID;
  }

  /** compares for sorting
   * @param pObj to compare to
   * @return n<0 -> not equal and lower
   *         0 -> equal
   *         n>0 -> not equal and higher
   */
  public int compareTo(final Object pObj)
  {
    // Ordinals are small, so no overflow. A non-type argument throws ClassCastException.
    return cElementOrdinal - ((StorageSubsystemType) pObj).cElementOrdinal;
  }


  /**
   * Provides proper ordinal handling for deserialized objects.
   * @return properly identified serialized object
   * @throws java.io.ObjectStreamException if problems occur
   */
  private Object readResolve() throws ObjectStreamException
  {
    // EMC and UNKNOWN are not in stElements, so ordinals and indexes differ
    for (int bI = 0; bI < stElements.length; bI++)
    {
      if (stElements[bI].cElementOrdinal == cElementOrdinal)
      {
        return stElements[bI];
      }
    }
    // EMC's ordinal 11 is matched here. UNKNOWN's 12 and any other unmatched ordinal fall through
    // to UNKNOWN.
    if (cElementOrdinal == EMC.cElementOrdinal)
      return EMC;
    return UNKNOWN;
  }


  /** convert name to a string
   * @return this name
   */
  public String toString() { return cElementName; }


  /** convert to ID
   * @return this ID
   */
  public short toID() { return cElementID; }


  /** find + return a type from a string
   * @param pType to find
   * @return type found, OTHER if not found, INVALID for null or empty
   */
  public static StorageSubsystemType getType(final String pType)
  {
    StorageSubsystemType type = INVALID;
    // Null or empty gives INVALID, and any other name not in the table gives OTHER. Matching
    // ignores case.
    if (pType != null && !pType.equals(""))
    {
      type = OTHER;
      for (int bI = 0; bI < stElements.length; bI++)
      {
        if (stElements[bI].cElementName.equalsIgnoreCase(pType))
        {
          type = stElements[bI];
          break;
        }
      }
    }
    return type;
  }


  /** find and return a type from a short
   * @param pID to search for
   * @return type found, INVALID if not found
   */
  public static StorageSubsystemType getType(final short pID)
  {
    StorageSubsystemType type = INVALID;
    // Unmatched IDs give INVALID, as does -1, which is INVALID's own ID.
    for (int bI = 0; bI < stElements.length; bI++)
    {
      if (stElements[bI].cElementID == pID)
      {
        type = stElements[bI];
        break;
      }
    }
    return type;
  }

  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Both this and equals use the ordinal, so they agree; DS8K hashes to 31.
    result = prime * result + cElementOrdinal;
    return result;
  }


  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof StorageSubsystemType))
      return false;
    final StorageSubsystemType other = (StorageSubsystemType) obj;
    if (cElementOrdinal != other.cElementOrdinal)
      return false;
    return true;
  }

  /**
   * @return the localized name of this type
   */
  public String localize()
  {
    // The display name is the default key, and INVALID and UNKNOWN end up looking it up. All four
    // SVC constants share one key.
    String key = cElementName;
    if (this == DS8K)
      key = "NAPI_VERSION_DS8K";
    else if (this == XIV)
      key = "NAPI_VERSION_XIV";
    else if (this == SVC)
      key = "NAPI_VERSION_SVC";
    else if (this == SVC4)
      key = "NAPI_VERSION_SVC";
    else if (this == SVC5)
      key = "NAPI_VERSION_SVC";
    else if (this == SVC6)
      key = "NAPI_VERSION_SVC";
    else if (this == DS4K)
      key = "NAPI_VERSION_DS4K";
    else if (this == DS6K)
      key = "NAPI_VERSION_DS6K";
    else if (this == ESS)
      key = "NAPI_VERSION_ESS";
    else if (this == HITACHI)
      key = "NAPI_VERSION_HITACHI";
    else if (this == OTHER)
      key = "NAPI_VERSION_OTHER";
    else if (this == EMC)
      key = "NAPI_VERSION_EMC";

    return Util.getString(key);
  }

}
