package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

/**
 *
 * @version   VERSION_StringRestrictions
 */

public class StringRestrictions extends EqualityRestrictions
{

	// Header information for this class
	static final String COPYRIGHT_NOTICE_StringRestrictions =
		"(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_StringRestrictions =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/StringRestrictions.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_StringRestrictions =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	// The class name for tracing
	static final String _className = StringRestrictions.class.getName();

	// The logger, provided for convenience
	private IPolicyLogger logger = PODLogger.getLogger();

	/**
	 * Constructor for StringRestrictions.
	 */
	public StringRestrictions(XSSimpleTypeDecl xsType)
		throws IncompatibleRestrictionException {
		super(xsType, 2);
	}

	public StringRestrictions(XSSimpleTypeDecl xsType, Hashtable preRestrictions)
		throws IncompatibleRestrictionException {
		super(xsType, 2);

		// preRestrictions holds raw text. "enumeration" must map to a Vector of Strings and the
		// length keys to Strings, or a ClassCastException is thrown. Only these three keys are
		// read. They are applied as non-native, the same as the public setters.
		Vector v = (Vector) preRestrictions.get("enumeration");
		if (v != null) {
			Enumeration e = v.elements();
			while (e.hasMoreElements()) {
				String enums = (String) e.nextElement();
				addEnumeration(enums, false);
			}
		}

		String value = (String) preRestrictions.get("minLength");
		if (value != null) {
			setMinLength(value, false);
		}

		value = (String) preRestrictions.get("maxLength");
		if (value != null) {
			setMaxLength(value, false);
		}
	}

	/**
	 * 
	 * @param value
	 */
	public void setMinLength(String value, boolean isNative)
	{
		final String _methodName = "setMinLength(String, boolean)";
		logger.entry(_className, _methodName, new Object[] { value, new Boolean(isNative) });
		Integer ivalue = null;
		try {
			// A null or unparsable value ends up as Integer.MIN_VALUE. Every length meets that
			// minimum, so a bad value imposes no lower bound.
			ivalue = new Integer(value);
		}
		catch (NumberFormatException ex) {
			ivalue = new Integer(Integer.MIN_VALUE);
		}

		RestrictionNumeric item =
			(RestrictionNumeric) restrictions.get("minLength");
		// if the restriction is not there, we make it there
		if (item == null) {
			item = new RestrictionNumeric(ivalue, isNative, this, "minLength");
			restrictions.put("minLength", item);
		}
		// if the restriction is there but not native than we just override it
		else if (!item.isNative()) {
			item = new RestrictionNumeric(ivalue, isNative, this, "minLength");
			restrictions.put("minLength", item);
		} else {
			// if the restriction is there and given value is smaller
			// then it´s not valid
			if (item.getValue().compareTo(ivalue) > 0) {
			}
			// if the restriction is there and given value is bigger
			// then we override it
			else {
				// A native minimum is replaced only by one at least as large. The new item takes
				// this call's isNative flag, so a non-native value placed here drops the native
				// status. For example, native 5 followed by non-native 7 leaves a non-native 7
				// that later calls may override freely.
				item = new RestrictionNumeric(ivalue, isNative, this, "minLength");
				restrictions.put("minLength", item);
			}
		}
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @param value
	 */
	public void setMaxLength(String value, boolean isNative)
	{
		final String _methodName = "setMaxLength(String, boolean)";
		logger.entry(_className, _methodName, new Object[] { value, new Boolean(isNative) });
		Integer ivalue = null;
		try {
			ivalue = new Integer(value);
		}
		catch (NumberFormatException ex) {
			// A null or unparsable value ends up as Integer.MAX_VALUE, which imposes no upper
			// bound.
			ivalue = new Integer(Integer.MAX_VALUE);
		}
		RestrictionNumeric item =
			(RestrictionNumeric) restrictions.get("maxLength");
		// if the restriction is not there, we make it there
		if (item == null) {
			item = new RestrictionNumeric(ivalue, isNative, this, "maxLength");
			restrictions.put("maxLength", item);
		}
		// if the restriction is there but not native than we just override it
		else if (!item.isNative()) {
			item = new RestrictionNumeric(ivalue, isNative, this, "maxLength");
			restrictions.put("maxLength", item);
		} else {
			// if the restriction is there and given value is bigger
			// then it´s not valid
			if (item.getValue().compareTo(ivalue) < 0) {
			}
			// if the restriction is there and given value is smaller
			// then we override it
			else {
				// A native maximum is replaced only by one no larger. The new item takes this
				// call's isNative flag; for example, native 10 followed by non-native 6 leaves a
				// non-native 6.
				item = new RestrictionNumeric(ivalue, isNative, this, "maxLength");
				restrictions.put("maxLength", item);
			}
		}
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @param value
	 */
	public void setMaxInclusive(String value, boolean isNative)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMaxInclusive(String, boolean)";
		logger.entry(_className, _methodName, new Object[] { value, new Boolean(isNative) });
		// Range facets are always rejected for strings, whether native or not.
		throw new IncompatibleRestrictionException(
			"Restriction \"maxInclusive\" is incompatible with data type \"String\"");
	}

	/**
	 * 
	 * @param value
	 */
	public void setMinInclusive(String value, boolean isNative)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMinInclusive(String, boolean)";
		logger.entry(_className, _methodName, new Object[] { value, new Boolean(isNative) });
		throw new IncompatibleRestrictionException(
			"Restriction \"minInclusive\" is incompatible with data type \"String\"");
	}

	/**
	 * 
	 * @param value
	 */
	public void setMaxExclusive(String value, boolean isNative)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMaxExclusive(String, boolean)";
		logger.entry(_className, _methodName, new Object[] { value, new Boolean(isNative) });
		throw new IncompatibleRestrictionException(
			"Restriction \"maxExclusive\" is incompatible with data type \"String\"");
	}

	/**
	 * 
	 * @param value
	 */
	public void setMinExclusive(String value, boolean isNative)
		throws IncompatibleRestrictionException
	{
		final String _methodName = "setMinExclusive(String, boolean)";
		logger.entry(_className, _methodName, new Object[] { value, new Boolean(isNative) });
		throw new IncompatibleRestrictionException(
			"Restriction \"minExclusive\" is incompatible with data type \"String\"");
	}

	/**
	 * 
	 * @param value
	 */
	protected void addEnumeration(String value, boolean isNative)
		throws IncompatibleRestrictionException
	{
		// Enumeration storage and matching are handled by EqualityRestrictions.
		addEqualityEnumeration(value, isNative);
	}

	/**
	 * Checks the value against the length and equality restrictions.
	 */
	public boolean isValid(String value) {
		final String _methodName = "isValid(String)";
		logger.entry(_className, _methodName, new Object[] { value });
		boolean rc = false;
		do {
			rc = true;
			// A null value throws NullPointerException. For example, with minLength 2 and
			// maxLength 4, "abc" (length 3) passes both checks, while "a" fails the first check
			// and the later checks are skipped.
			Integer valueLength = new Integer(value.length());
			RestrictionNumeric restrict = null;
			// check all the restrictions that have been defined
			// and defined them as being true unless they are found
			// to be false
			restrict = (RestrictionNumeric) restrictions.get("minLength");
			if (restrict != null) {
				Comparable iLength = restrict.getValue();
				rc = (((Comparable) valueLength).compareTo(iLength) >= 0);
			}

			if (rc) {
				restrict = (RestrictionNumeric) restrictions.get("maxLength");
				if (restrict != null) {
					Comparable iLength = restrict.getValue();
					rc = (((Comparable) valueLength).compareTo(iLength) <= 0);
				}
			}

			// Enumeration membership is checked only after both length bounds pass.
			if (rc) {
				// check the enumerations
				rc = isEqualityValid(value);
			}

		} while (false);

		logger.exit(_className, _methodName);
		return rc;
	}

}
