/*
 * Holds xsd:float facet restrictions by parsing each textual facet value into a Float and passing
 * it to the comparable-value setters inherited from ComparableRestrictions, so that range and
 * enumeration checks compare numbers, not strings. The second constructor replays facets already
 * collected in a Hashtable, and isValid parses candidate input the same way before delegating the
 * check. Length facets are rejected outright.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

/**
 * This class is used to hold the restrictions for a xsd:float simple type.
 */
public class FloatRestrictions 
extends ComparableRestrictions
{
  static final String
    COPYRIGHT_NOTICE_FloatRestrictions = "(C) Copyright Example Ltd. 2004, 2005",    
    CMVC_ID_FloatRestrictions   =   "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/FloatRestrictions.java,v 1.2 2005/05/13 18:47:13 devuser Exp $" ,
    VERSION_FloatRestrictions   =   "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $" ;                 
  static final String _className = FloatRestrictions.class.getName();
  private IPolicyLogger logger = PODLogger.getLogger();

  public FloatRestrictions(XSSimpleTypeDecl simpleType)
  throws IncompatibleRestrictionException
  {
    super(simpleType, 6);
  }
  
  public FloatRestrictions(XSSimpleTypeDecl simpleType, 
                           Hashtable        preRestrictions)
  throws IncompatibleRestrictionException
  {
    super(simpleType, 6);
    
    // Facets are looked up by their XSD names, and the enumeration entry is a Vector of Strings;
    // each value is added as non-native before any bound is set.
    Vector v = (Vector)preRestrictions.get("enumeration");
    if (v != null)
    {
      Enumeration enums = v.elements();
      while (enums.hasMoreElements()) 
      {
        addEnumeration((String)enums.nextElement(), false);
      }
    }
    // Absent keys are skipped. Bounds are applied in the order minInclusive, minExclusive,
    // maxInclusive, maxExclusive, and an IncompatibleRestrictionException from any setter aborts
    // construction.
    String value = (String)preRestrictions.get("minInclusive");
    if (value != null)
    {
      setMinInclusive(value, false);
    }
    value = (String)preRestrictions.get("minExclusive");
    if (value != null)
    {
      setMinExclusive(value, false);
    }
    value = (String)preRestrictions.get("maxInclusive");
    if (value != null)
    {
      setMaxInclusive(value, false);
    }
    value = (String)preRestrictions.get("maxExclusive");
    if (value != null)
    {
      setMaxExclusive(value, false);
    }
  }

  protected void addEnumeration(String  value,
                                boolean isNative)
  {
    // Text that is not a float makes the Float constructor throw NumberFormatException, which is
    // not caught here and so reaches the caller, including the constructor.
    Float d = new Float(value);
    super.addComparableEnumeration(d, isNative);
  }
  
  protected void setMinExclusive(String  value,
                                 boolean isNative)
  throws IncompatibleRestrictionException
  {
    Float d = new Float(value);
    super.setComparableMinExclusive(d, isNative);
  }
  
  protected void setMaxExclusive(String  value,
                                 boolean isNative)
  throws IncompatibleRestrictionException
  {
    Float d = new Float(value);
    super.setComparableMaxExclusive(d, isNative);
  }

  protected void setMinInclusive(String  value,
                                 boolean isNative)
  throws IncompatibleRestrictionException
  {
    Float d = new Float(value);
    super.setComparableMinInclusive(d, isNative);
  }
  
  protected void setMaxInclusive(String  value,
                                 boolean isNative)
  throws IncompatibleRestrictionException
  {
    Float d = new Float(value);
    super.setComparableMaxInclusive(d, isNative);
  }
  
  public boolean isValid(String value)
  {
    String _methodName = "isValid(String)" ;
    logger.entry(_className, _methodName, new Object[] {value});
    boolean rc = false;

    try
    {
      // A parse failure counts as invalid: isValid("abc") catches the NumberFormatException and
      // returns false, while isValid("2.5") checks Float 2.5 against the stored restrictions.
      Float d = new Float(value);
      rc = isComparableValid(d);
    }
    catch (NumberFormatException ex)
    {
    }
      
    logger.exit(_className, _methodName);
    return rc;
  }

  protected void setMaxLength(String  value,
                              boolean isNative)
  throws IncompatibleRestrictionException
  {
    // Length facets do not apply to a float type, so both length setters always throw, whatever
    // the value or isNative flag.
    throw new IncompatibleRestrictionException(
      "Restriction \"maxLength\" is incompatible with data type \"String\"");
  }
  
  protected void setMinLength(String  value,
                              boolean isNative)
  throws IncompatibleRestrictionException
  {
    throw new IncompatibleRestrictionException(
      "Restriction \"minLength\" is incompatible with data type \"String\"");
  }
}
