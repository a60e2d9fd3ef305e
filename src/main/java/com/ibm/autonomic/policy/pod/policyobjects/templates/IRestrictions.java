package com.ibm.autonomic.policy.pod.policyobjects.templates;

import java.util.Hashtable;

/**
 * This is the base interface for all restrictions data types. The restrictions
 * specifically supported are:
 * <li>enumeration - 0 or more enumeration values</li><li>maxExclusive
 * - 0 or 1</li><li>maxInclusive - 0 or 1</li><li>maxLength
 * - 0 or 1</li><li>minExclusive - 0 or 1</li><li>minInclusive
 * - 0 or 1</li><li>minLength - 0 or 1</li>
 * 
 */
public interface IRestrictions
{
    //-------------------------------
    // Source management
    //-------------------------------
    public static final String COPYRIGHT_NOTICE_IRestrictions = "(C) Copyright Example Corp. 2004, 2005";
    /**
     * Every field of an interface is implicitly public, static and final. These strings and the
     * constants declared below without modifiers are therefore constants shared by all
     * implementations.
     */
    public static final String CMVC_ID_IRestrictions = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/IRestrictions.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";  //$NON-NLS-1$
    public static final String VERSION_IRestrictions = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";  //$NON-NLS-1$

    /**
     * The restriction keys below are the strings passed to setRestriction and getRestriction, and
     * they serve as keys in the table answered by getRestrictions. The integer codes 1 to 8 are
     * the values getRestrictionsType can answer, one per value type. setRestriction turns the
     * string into an object of the implementation's own type. For example, an Integer restriction
     * given maxInclusive "25" stores an Integer, and the caller casts getRestriction's answer back
     * to Integer. The enumeration key may hold several values through addEnumeration, while each
     * of the others holds at most one, and each remove method drops only its own key. isValid
     * checks a string first against the value type and then against every stored restriction. The
     * range setters also throw IncompatibleRestrictionException, so callers must catch or declare
     * it.
     */
    public static final String _className = IRestrictions.class.getName();

    //-------------------------------
    // Public constants
    //-------------------------------

    /**
     * enumeration
     */
    public String enumeration = "enumeration";
    /**
     * maxInclusive
     */
    public String maxInclusive = "maxInclusive";
    /**
     * maxExclusive
     */
    public String maxExclusive = "maxExclusive";
    /**
     * maxLength
     */
    public String maxLength = "maxLength";
    /**
     * minInclusive
     */
    public String minInclusive = "minInclusive";
    /**
     * minExclusive
     */
    public String minExclusive = "minExclusive";
    /**
     * minLength
     */
    public String minLength = "minLength";
    /**
     * boolean restriction
     */
    public int BOOLEAN_RESTRICTIONS = 1;
    /**
     * string restriction
     */
    public int STRING_RESTRICTIONS = 2;
    /**
     * URI restriction
     */
    public int URI_RESTRICTIONS = 3;
    /**
     * DateTime restriction
     */
    public int DATETIME_RESTRICTIONS = 4;
    /**
     * Double restrictions
     */
    public int DOUBLE_RESTRICTIONS = 5;
    /**
     * Float restrictions
     */
    public int FLOAT_RESTRICTIONS = 6;
    /**
     * Integers restrictions
     */
    public int INTEGER_RESTRICTIONS = 7;
    /**
     * Long restrictions
     */
    public int LONG_RESTRICTIONS = 8;

    //-------------------------------
    // Instance Methods
    //-------------------------------

    /**
     * Answers the type of restriction this is [see constants for list]
     * 
     * @return the specific type of restriction this is
     */
    public int getRestrictionsType();

    /**
     * Answer the defined restrictions.
     * 
     * @return a key/datatype value pairs that saved restrictions
     */
    public Hashtable getRestrictions();

    /**
     * Answer the restrictions object given the indicated key value [see
     * constants on the class for known keys].
     * 
     * @param key
     * @return the matching restriction object or null
     */
    public Object getRestriction( String key );

    /**
     * Set a restriction by giving the key and string value. This method takes
     * on the knowledge of how to represent locally the object derived from the
     * string. For example maxInclusive using Integer
     * restrictions.setRestriction( maxInclusive, "25" ). The user of this
     * restriction need only cast the returned value to the appropriate object
     * type. For example ( Integer ) restriction.getRestriction(
     * maxInclusive ).
     * 
     * @param key
     * @param string
     *            value representation to store
     */
    public void setRestriction( String key, String string ) throws IncompatibleRestrictionException;

    /**
     * Basically an add to a list of allowable values.
     * 
     * @param key
     *            value representation of *this* data type of the enumerated value
     */
    public void addEnumeration( String key ) throws IncompatibleRestrictionException;

    /**
     * Minimum exclusive is the minimum amount allowed. For example, a value of
     * 10 specifies that the prime value must be greater than 10.
     * 
     * @param string
     * @throws IncompatibleRestrictionException
     */
    public void setMinExclusive( String string ) throws IncompatibleRestrictionException;

    /**
     * Simple specification of the minimum size allowed in length.
     * 
     * @param string
     * @throws IncompatibleRestrictionException
     */
    public void setMinLength( String string ) throws IncompatibleRestrictionException;

    /**
     * Simple specification of the maximum size allowed in length.
     * 
     * @param string
     * @throws IncompatibleRestrictionException
     */
    public void setMaxLength( String string ) throws IncompatibleRestrictionException;

    /**
     * Maximum exlusive is the maximum amount allowed. For example, a value of
     * 10 specifies that the prime value must be less than 10.
     * 
     * @param string
     * @throws IncompatibleRestrictionException
     */
    public void setMaxExclusive( String string ) throws IncompatibleRestrictionException;

    /**
     * Minimum inclusive is the minimum amount allowed. For example, a value of
     * 10 specifies that the prime value must be equal to or greater than 10.
     * 
     * @param string
     * @throws IncompatibleRestrictionException
     */
    public void setMinInclusive( String string ) throws IncompatibleRestrictionException;

    /**
     * Maximum inclusive is the maximum amount allowed. For example, a value of
     * 10 specifies that the prime value must be equal to or less than 10.
     * 
     * @param string
     * @throws IncompatibleRestrictionException
     */
    public void setMaxInclusive( String string ) throws IncompatibleRestrictionException;

    /**
     * Remove the maxLength restriction if defined
     * 
     */
    public void removeMaxLength();

    /**
     * Remove the minExclusive restriction if defined
     * 
     */
    public void removeMinExclusive();

    /**
     * Remove the maxExclusive restriction if defined
     * 
     */
    public void removeMaxExclusive();

    /**
     * Remove the minInclusive restriction if defined
     * 
     */
    public void removeMinInclusive();

    /**
     * Removel the maxInclusive restriction if defined
     * 
     */
    public void removeMaxInclusive();

    /**
     * Removel the minLength restriction if defined
     * 
     */
    public void removeMinLength();

    /**
     * Removes the enumeration by value if defined
     * 
     * @param string
     */
    public void removeEnumeration( String string );

    /**
     * Does the local sense of restrictions validate then given string value
     * according to its representation. For example the string "10" would
     * validate with an Integer restriction.
     * 
     * @param string
     *            the value to use for validation
     * @return boolean true if the prime value is according to the defined
     * type and restrictions
     */
    public boolean isValid( String string );
}
