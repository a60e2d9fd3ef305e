package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 *  Provides base functionality required for the specification of datum restrictions.
 *  Provides convenience methods that assume the creation of non-native restrictions.  This
 *  class is a repository for the restrictions on any particular Datum.  The restrictions
 *  are kept as a Hashtable.
 *
 */
public abstract class RestrictionsBase extends PointerNode implements IRestrictions {

	// Header information for this class
	static final String COPYRIGHT_NOTICE_RestrictionsBase =
		"(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_RestrictionsBase =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/RestrictionsBase.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_RestrictionsBase =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	// The class name for tracing
	static final String _className =
	RestrictionsBase.class.getName();

	// The logger, provided for convenience
	private IPolicyLogger logger = PODLogger.getLogger();
	
	// Constants for restriction types (categories)
	//  Enumeration = 0x01
	public static final int ienumeration    = 0x01;

	//  MaxInclusive = 0x02
	public static final int imaxInclusive   = 0x02;

	//  MaxExclusive = 0x04
	public static final int imaxExclusive   = 0x04;
		
	//  MaxLength = 0x08
	public static final int imaxLength      = 0x08;

	//  MinInclusive = 0x10
	public static final int iminInclusive   = 0x10;
	
	//  MinExclusive = 0x20
	public static final int iminExclusive   = 0x20;
	
	//  MinLength = 0x40
	public static final int iminLength      = 0x40;
	
	/**
	 *  The restrictions for this item
	 */
	protected Hashtable restrictions = new Hashtable();
	
	/**
	 *  The user object
	 */
	protected Object userObject;
	
	/**
	 *  The restrictions type for this item
	 */
	protected int restrictionsType;
	
	/**
	 *  The simple name of this restriction
	 */
	protected String simpleName;
    


	/**
	 * Constructor for RestrictionsBase.
	 */
	public RestrictionsBase(int myRestrictionsType) {
		// restrictionsType is stored exactly as the subclass passes it, and getRestrictionsType
		// returns it unchanged.
		super(1);
		restrictionsType = myRestrictionsType;
	}

	/**
	 * 
	 * @return restrictionsType for this item
	 */
	public int getRestrictionsType() {
		final String _methodName = "getRestrictionsType()";
		logger.entry(_className, _methodName, new Object[] { });
		logger.exit(_className, _methodName);
		return restrictionsType;
	}
	
	/**
	 * 
	 * @param value
	 */
	public void addEnumeration(String value)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "addEnumeration(String)";
		logger.entry(_className, _methodName, new Object[] {value});
		// The single-argument public setters always pass isNative=false. Restrictions added
		// through this API are therefore non-native; only the protected two-argument overloads can
		// add native ones.
		addEnumeration(value, false);
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @param value
	 */
	public void setMinLength(String value)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMinLength(String)";
		logger.entry(_className, _methodName, new Object[] {value});
		setMinLength(value, false);
		logger.exit(_className, _methodName);
	}
	
	/**
	 * 
	 * @param value
	 */
	public void setMaxLength(String value)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMaxLength(String)";
		logger.entry(_className, _methodName, new Object[] {value});
		setMaxLength(value, false);
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @param value
	 */
	public void setMinExclusive(String value)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMinExclusive(String)";
		logger.entry(_className, _methodName, new Object[] {value});
		setMinExclusive(value, false);
		logger.exit(_className, _methodName);
	}
	
	/**
	 * 
	 * @param value
	 */
	public void setMaxExclusive(String value)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMaxExclusive(String)";
		logger.entry(_className, _methodName, new Object[] {value});
		setMaxExclusive(value, false);
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @param value
	 */
	public void setMinInclusive(String value)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMinInclusive(String)";
		logger.entry(_className, _methodName, new Object[] {value});
		setMinInclusive(value, false);
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @param value
	 */
	public void setMaxInclusive(String value)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMaxInclusive(String)";
		logger.entry(_className, _methodName, new Object[] {value});
		setMaxInclusive(value, false);
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @param value
	 */
	protected abstract void setMaxInclusive(String value, boolean isNative)
		throws IncompatibleRestrictionException;

	/**
	 * 
	 * @param value
	 */
	protected abstract void setMinInclusive(String value, boolean isNative)
		throws IncompatibleRestrictionException;

	/**
	 * 
	 * @param value
	 */
	protected abstract void setMaxExclusive(String value, boolean isNative)
		throws IncompatibleRestrictionException;
		
	/**
	 * 
	 * @param value
	 */
	protected abstract void setMinExclusive(String value, boolean isNative)
		throws IncompatibleRestrictionException;

	/**
	 * 
	 * @param value
	 */
	protected abstract void addEnumeration(String value, boolean isNative)
		throws IncompatibleRestrictionException;
	
	/**
	 * 
	 * @param value
	 */
	protected abstract void setMinLength(String value, boolean isNative)
		throws IncompatibleRestrictionException;

	/**
	 * 
	 * @param value
	 */
	protected abstract void setMaxLength(String value, boolean isNative)
		throws IncompatibleRestrictionException;
	
	/**
	 * @return Returns the userObject.
	 */
	public Object getUserObject() {
		final String _methodName = "getUserObject()";
		logger.entry(_className, _methodName, new Object[] { });
		logger.exit(_className, _methodName);
		return userObject;
	}

	/**
	 * @param userObject The userObject to set.
	 */
	public void setUserObject(Object userObject) {
		final String _methodName = "setUserObject(Object)";
		logger.entry(_className, _methodName, new Object[] {userObject});
		this.userObject = userObject;
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * Intended to simply set the restrictions provided by the incoming Map.
	 * 
	 * @param newRestrictions
	 * @throws IncompatibleRestrictionException
	 */
	public void setRestrictions(Map newRestrictions)
		throws IncompatibleRestrictionException {
		// Merges into the existing table without clearing it. Keys must be Strings. The value
		// under "enumeration" must be an EnumerationItem and every other value a
		// RestrictionNumeric, or a ClassCastException is thrown. A null map throws
		// NullPointerException. If a setter throws partway, the keys handled before it stay
		// applied.
		do {
			final String _methodName = "setRestrictions(Map)";
			logger.entry(_className, _methodName, new Object[] { newRestrictions });
			Set keySet = newRestrictions.keySet();
			Iterator i = keySet.iterator();
			while (i.hasNext()) {
				String key = (String) i.next();
				if (key.equals("enumeration")) {
					EnumerationItem enumerationItem = (EnumerationItem) newRestrictions.get(key);
					Enumeration e = enumerationItem.getValues();
					while (e.hasMoreElements()) {
						EnumerationValue value = (EnumerationValue) e.nextElement();
						// Each value is turned back into text, so it goes through the same parsing
						// and non-native rules as plain string input.
						setRestriction(key, value.getValue().toString());
					}

				} 
				else {
					// A key that is not one of the seven names is still cast here; setRestriction
					// then ignores it.
					RestrictionNumeric restriction = (RestrictionNumeric) newRestrictions.get(key);
					setRestriction(key, restriction.getValue().toString());
				}
			}
			logger.exit(_className, _methodName);
		} while (false);
	}

	/**
	 * Sets an individual restriction as described by the given name and value.
	 * The name is checked against the legal names.  If it is not one of the legal
	 * names, no action is performed.
	 *
	 * @param restrictionName
	 * @param value
	 */
	public void setRestriction(String restrictionName, String value)
		throws IncompatibleRestrictionException {
		// An unrecognised name is silently ignored, and a null name throws NullPointerException.
		// The names are case-sensitive and match the keys used in the restrictions table.
		do {
			final String _methodName = "setRestriction(String, String)";
			logger.entry(_className, _methodName, new Object[] { restrictionName, value });

			if (restrictionName.equals("enumeration")) {
				addEnumeration(value);
			} else if (restrictionName.equals("maxLength")) {
				setMaxLength(value);
			} else if (restrictionName.equals("minLength")) {
				setMinLength(value);
			} else if (restrictionName.equals("maxExclusive")) {
				setMaxExclusive(value);
			} else if (restrictionName.equals("maxInclusive")) {
				setMaxInclusive(value);
			} else if (restrictionName.equals("minExclusive")) {
				setMinExclusive(value);
			} else if (restrictionName.equals("minInclusive")) {
				setMinInclusive(value);
			}

		} while (false);
	}

	/**
	 * 
	 * @return restrictions
	 */
	public Hashtable getRestrictions() {
		final String _methodName = "getRestrictions()";
		logger.entry(_className, _methodName, new Object[] { });
		logger.exit(_className, _methodName);
		// Returns the live table, not a copy, so a caller's changes affect this object directly.
		return restrictions;
	}

	/**
	 * 
	 * @param type
	 * @return
	 */
	public Object getRestriction(String type) {
		final String _methodName = "getRestriction(String)";
		logger.entry(_className, _methodName, new Object[] { type });
		logger.exit(_className, _methodName);
		// Returns null when no restriction of that name is set.
		return restrictions.get(type);
	}

	/**
	 * 
	 */
	public void removeMaxLength() {
		final String _methodName = "removeMaxLength()";
		logger.entry(_className, _methodName, new Object[] { });
		// Removing a key that is absent is a no-op, and the same holds for the other remove
		// methods.
		restrictions.remove("maxLength");
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 */
	public void removeMinExclusive() {
		final String _methodName = "removeMinExclusive()";
		logger.entry(_className, _methodName, new Object[] { });
		restrictions.remove("minExclusive");		
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 */
	public void removeMaxExclusive() {
		final String _methodName = "removeMaxExclusive()";
		logger.entry(_className, _methodName, new Object[] { });
		restrictions.remove("maxExclusive");		
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 */
	public void removeMinInclusive() {
		final String _methodName = "removeMinInclusive()";
		logger.entry(_className, _methodName, new Object[] { });
		restrictions.remove("minInclusive");		
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 */
	public void removeMaxInclusive() {
		final String _methodName = "removeMaxInclusive()";
		logger.entry(_className, _methodName, new Object[] { });
		restrictions.remove("maxInclusive");		
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 */
	public void removeMinLength() {
		final String _methodName = "removeMinLength()";
		logger.entry(_className, _methodName, new Object[] { });
		restrictions.remove("minLength");		
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @param value
	 */
	public void removeEnumeration(String value) {
		final String _methodName = "removeEnumeration(String)";
		logger.entry(_className, _methodName, new Object[] { value });
		// Enumeration values live in one Vector under "enumeration". Only the first equal element
		// is removed. The key is dropped once the Vector empties, so getSupportedRestrictions
		// stops reporting ienumeration.
		Vector v = (Vector) restrictions.get("enumeration");
		if (v != null) {
			for (int i = 0; i < v.size(); i++) {
				Object vv = v.elementAt(i);
				if (vv.equals(value)) {
					v.removeElementAt(i);
					if (v.isEmpty()) {
						restrictions.remove("enumeration");
					}
					break;
				}
			}
		}
		logger.exit(_className, _methodName);
	}

	/**
	 * Obtains the restrictions present on this item. Examines the presence/absence
	 * of restrictions in the restrictions list, and computes an integer quantity
	 * representing the presence/absence of each possible restriction.
	 * 
	 * A value of 0 indicates no restrictions. Each set bit
	 * (ienumeration, imaxLength, etc.) represents the presence of a given
	 * restriction.
	 * 
	 * @return Bit-wise information representing present restrictions
	 */
	public int getSupportedRestrictions() {
		final String _methodName = "getSupportedRestrictions()";
		logger.entry(_className, _methodName, new Object[] { });
		int rc = 0;
		// Each constant is a distinct power of two, so present restrictions OR together without
		// clashing. For example, a table holding "enumeration" and "maxLength" gives 0x01 | 0x08 =
		// 0x09. Keys outside the seven names add no bit.
		Hashtable h = restrictions;
		Enumeration cur = h.keys();
		while (cur.hasMoreElements()) {
			String key = (String) cur.nextElement();
			if (key.equals("enumeration")) {
				rc |= ienumeration;
			}
			else if (key.equals("maxLength")) {
				rc |= imaxLength;
			}
			else if (key.equals("minLength")) {
				rc |= iminLength;
			}
			else if (key.equals("maxExclusive")) {
				rc |= imaxExclusive;
			}
			else if (key.equals("minExclusive")) {
				rc |= iminExclusive;
			}
			else if (key.equals("maxInclusive")) {
				rc |= imaxInclusive;
			}
			else if (key.equals("minInclusive")) {
				rc |= iminInclusive;
			}
		}

		logger.exit(_className, _methodName);
		return rc;
	}

	/**
	 * Produces a textual summary of the restrictions. Forms a multi-line
	 * representation of the restrictions present in the restrictions list,
	 * one numbered line per restriction.
	 * 
	 * @param name The name of the datum for which this is a restriction
	 * @param breaker Text to be used as a line break
	 * @return Multi-line textual representation of restrictions
	 */
	public String getRestrictionsText(String name, String breaker) {
		final String _methodName = "getRestrictionsText(String, String)";
		logger.entry(_className, _methodName, new Object[] { name, breaker });
		// "None" is returned only when no recognised restriction is present.
		String rc = "None";
		int types = getSupportedRestrictions();
		// Lines are numbered only for restrictions that are present. Their order is fixed by the
		// bit checks below, not by table order: enumeration, minLength, maxLength, minInclusive,
		// maxInclusive, minExclusive, maxExclusive. For example, with name "id", breaker "\n", and
		// minLength and maxLength whose text is 1 and 8, the result is "1. 1 <= "id" length\n2.
		// "id" length <= 8\n".
		int ix = 1;
		if (types != 0) {
			rc = "";
			if ((types & ienumeration) != 0) {
				rc += ix++ + ". \"" + name + "\" in {";
				Vector v = (Vector) restrictions.get("enumeration");
				Enumeration enumeration = v.elements();
				int i = 0;
				while (enumeration.hasMoreElements()) {
					EnumerationItem ei = (EnumerationItem) enumeration.nextElement();
					if (i != 0) {
						// The breaker goes before each comma, so every enumeration entry after the
						// first starts on its own line.
						rc += breaker + ", ";
					}
					rc += ei.toString();
					i++;
				}
				rc += "}" + breaker;
			}
			if ((types & iminLength) != 0) {
				RestrictionNumeric rn1 =
					(RestrictionNumeric) restrictions.get("minLength");
				rc +=
					ix++
						+ ". "
						+ rn1.toString()
						+ " <= \""
						+ name
						+ "\" length"
						+ breaker;
			}
			if ((types & imaxLength) != 0) {
				RestrictionNumeric rn2 =
					(RestrictionNumeric) restrictions.get("maxLength");
				rc +=
					ix++
						+ ". \""
						+ name
						+ "\" length <= "
						+ rn2.toString()
						+ breaker;
			}
			if ((types & iminInclusive) != 0) {
				RestrictionNumeric rn1 =
					(RestrictionNumeric) restrictions.get("minInclusive");
				rc +=
					ix++
						+ ". "
						+ rn1.toString()
						+ " <= \""
						+ name
						+ "\""
						+ breaker;
			}
			if ((types & imaxInclusive) != 0) {
				RestrictionNumeric rn2 =
					(RestrictionNumeric) restrictions.get("maxInclusive");
				rc +=
					ix++
						+ ". \""
						+ name
						+ "\" <= "
						+ rn2.toString()
						+ breaker;
			}
			if ((types & iminExclusive) != 0) {
				RestrictionNumeric rn1 =
					(RestrictionNumeric) restrictions.get("minExclusive");
				rc +=
					ix++
						+ ". "
						+ rn1.toString()
						+ " < \""
						+ name
						+ "\""
						+ breaker;
			}
			if ((types & imaxExclusive) != 0) {
				RestrictionNumeric rn2 =
					(RestrictionNumeric) restrictions.get("maxExclusive");
				rc +=
					ix++
						+ ". \""
						+ name
						+ "\" < "
						+ rn2.toString()
						+ breaker;
			}
		}
		logger.exit(_className, _methodName);
		return rc;
	}

	/**
	 * 
	 * @param o
	 * @return a string that represents the Object in a serialized form
	 */
	protected String toText(Object o) {
		// A null argument throws NullPointerException.
		return o.toString();
	}
	/**
	 * @return Returns the simpleName.
	 */
	public String getSimpleName() {
		final String _methodName = "getSimpleName()";
		logger.entry(_className, _methodName, new Object[] { });
		logger.exit(_className, _methodName);
		return simpleName;
	}

	/**
	 * @param simpleName The simpleName to set.
	 */
	public void setSimpleName(String simpleName) {
		final String _methodName = "setSimpleName(String)";
		logger.entry(_className, _methodName, new Object[] { simpleName });
		this.simpleName = simpleName;
		logger.exit(_className, _methodName);
	}

}
