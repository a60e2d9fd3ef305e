package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

/**
 * Provides restrictions for the boolean data type
 */
public class BooleanRestrictions extends EqualityRestrictions {
	private IPolicyLogger logger = PODLogger.getLogger();
    /**
     * Constructor which sets up initial restrictions
     *
	 * @param simpleType Base parameter type data representation
     * @throws IncompatibleRestrictionException if one ore more restrictions
     * are incompatible with the type
	 */
	public BooleanRestrictions(XSSimpleTypeDecl simpleType) throws IncompatibleRestrictionException {
		super(simpleType, 1);
	}
	
    /**
     * Constructor which sets up initial restrictions
     *
	 * @param simpleType Base parameter type data representation
     * @param preRestrictions A table of restrictions defined.
     * @throws IncompatibleRestrictionException if one ore more restrictions
     * are incompatible with the type
	 */
	public BooleanRestrictions(XSSimpleTypeDecl simpleType, Hashtable preRestrictions) throws IncompatibleRestrictionException {
		super(simpleType, 1);
		// Only the "enumeration" entry of preRestrictions is read, and other keys are ignored. A
		// null table throws NullPointerException, and each vector element must be a String.
		Vector v = (Vector) preRestrictions.get("enumeration");

		if (v != null) {
			Enumeration enums = v.elements();

			while (enums.hasMoreElements()) {
				// Values given here are recorded as non-native, as the false argument shows.
				this.addEnumeration((String) enums.nextElement(), false);
			}
		}

	}
	
	/**
	 * Adds a new enumeration value
	 * @param value new enumeration value to add
	 */
	protected void addEnumeration(String value, boolean isNative) {
		// new Boolean gives true only for "true" in any letter case. Any other string, including
		// null or "yes", becomes false, so adding "yes" enumerates false.
		Boolean d = new Boolean(value);
		this.addEqualityEnumeration(d, isNative);
	}
	
	/**
	 * This restriction is incompatible with minExclusive
	 * @throws IncompatibleRestrictionException Always, since this restriction is incompatible with minExclusive
	 */
	protected void setMinExclusive(String value, boolean isNative)	throws IncompatibleRestrictionException {
		// This and the other five min, max and length setters below always throw, so no range or
		// length facet can be put on a boolean.
		throw new IncompatibleRestrictionException("Restriction \"minExclusive\" is incompatible with data type \"Boolean\"");
	}

	/**
	 * This restriction is incompatible with maxExclusive
	 * @throws IncompatibleRestrictionException Always, since this restriction is incompatible with maxExclusive
	 */
	protected void setMaxExclusive(String value, boolean isNative)	throws IncompatibleRestrictionException {
		throw new IncompatibleRestrictionException("Restriction \"maxExclusive\" is incompatible with data type \"Boolean\"");
	}

	/**
	 * This restriction is incompatible with maxInclusive
	 * @throws IncompatibleRestrictionException Always, since this restriction is incompatible with maxInclusive
	 */
	protected void setMaxInclusive(String value, boolean isNative)	throws IncompatibleRestrictionException {
		throw new IncompatibleRestrictionException("Restriction \"maxInclusive\" is incompatible with data type \"Boolean\"");
	}

	/**
	 * This restriction is incompatible with minInclusive
	 * @throws IncompatibleRestrictionException Always, since this restriction is incompatible with minInclusive
	 */
	protected void setMinInclusive(String value, boolean isNative)	throws IncompatibleRestrictionException {
		throw new IncompatibleRestrictionException("Restriction \"minInclusive\" is incompatible with data type \"Boolean\"");
	}
	
	/**
	 * This restriction is incompatible with maxLength
	 * @throws IncompatibleRestrictionException Always, since this restriction is incompatible with maxLength
	 */
	protected void setMaxLength(String value, boolean isNative)	throws IncompatibleRestrictionException {
		throw new IncompatibleRestrictionException("Restriction \"maxLength\" is incompatible with data type \"Boolean\"");
	}
	
	/**
	 * This restriction is incompatible with minLength
	 * @throws IncompatibleRestrictionException Always, since this restriction is incompatible with minLength
	 */
	protected void setMinLength(String value, boolean isNative)	throws IncompatibleRestrictionException {
		throw new IncompatibleRestrictionException("Restriction \"minLength\" is incompatible with data type \"Boolean\"");
	}

	/**
	 * Checks if the given value is valid, given the restrictions
	 * @param value Value to check
	 * @return true if the value is valid, false otherwise.
	 */
	public boolean isValid(String value) {
		String _methodName = "isValid(String)";
		logger.entry(_className, _methodName, new Object[] {value});

		boolean rc = false;

		try {
			// Uses the same string-to-Boolean mapping as addEnumeration. For example, "TRUE" is
			// checked as true, and "1" or "maybe" is checked as false.
			Boolean d = new Boolean(value);
			rc = this.isEqualityValid(d);
		} catch (NumberFormatException nfe) {
			// invalid value
		}

		logger.exit(_className, _methodName);
		return rc;
	}
	static final String
		COPYRIGHT_NOTICE_BooleanRestrictions =
		"(C) Copyright Sample Vendor 2004, 2005"
	,
		CMVC_ID_BooleanRestrictions =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/BooleanRestrictions.java,v 1.2 2005/05/13 18:47:13 devuser Exp $"
	,
		VERSION_BooleanRestrictions =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $"
	;
	static final String _className = com.ibm.autonomic.policy.pod.policyobjects.templates.BooleanRestrictions.class.getName();
}
