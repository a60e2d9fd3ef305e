package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

/**
 * Class to encode the restrictions applicable to the base type URI. This is based
 * on validation restrictions defined in xmlschema, specifically with respect to the 
 * restrictions from <a href="http://www.w3.org/TR/2001/REC-xmlschema-2-20010502/#dt-anyURI">
 * XSD URI Types</a>.
 * @see com.ibm.autonomic.policy.pod.policyobjects.templates.Restrictions
 * @see <a href="http://www.w3.org/TR/2001/REC-xmlschema-2-20010502/#dt-anyURI">
 * XSD URI Types</a>
 *
 */
public class URIRestrictions extends EqualityRestrictions
{
	static final String COPYRIGHT_NOTICE_URIRestrictions		= "(C) Copyright Example Holdings 2004, 2005";
	static final String CMVC_ID_URIRestrictions			= "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/URIRestrictions.java,v 1.2 2005/05/13 18:47:13 asmith Exp $";
	static final String VERSION_URIRestrictions			= "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";
	static final String _className = URIRestrictions.class.getName();

    private IPolicyLogger logger = PODLogger.getLogger();

	public URIRestrictions(XSSimpleTypeDecl simpleType) throws IncompatibleRestrictionException
	{
		// Starts with no restrictions beyond those set up by the superclass from the schema type.
		super(simpleType, 3);
	}

    /**
     * Create restriction information (and validation) as applied against a URI. 
     * Commmonly used for initial validation of xml model
     * @param simpleType the base type behind the Strings
     * @param preRestrictions Hashtable encoding restrictions that are encoded prior to converting
     *  to a Restrictions object.
     */
	public URIRestrictions(XSSimpleTypeDecl simpleType, Hashtable preRestrictions) throws IncompatibleRestrictionException
	{
		super(simpleType, 3);

		// The "enumeration" entry must be a Vector of Strings. Entries are added as non-native,
		// and keys other than enumeration, minLength and maxLength are ignored.
		Vector v = (Vector)preRestrictions.get("enumeration");					
		if (v != null)
		{				            	
			Enumeration enums = v.elements();
			while (enums.hasMoreElements())
				addEnumeration((String)enums.nextElement(), false);
		}

		// add restrictions which apply to strings
		String value = (String)preRestrictions.get("minLength");
		// Length values are passed as Strings and marked non-native, so any later setter call
		// replaces them.
		if (value != null)
			setMinLength(value, false);

		value = (String)preRestrictions.get("maxLength");
		if (value != null)
			setMaxLength(value, false);
    }
	
	//////////////////////////////////////////////////////////////////////////////
	// 'set' Methods related to Restrictions
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Override the equality enumeration call to indicate that these restrictions
	 * are applied against Strings (ie equality operator is applied, as opposed
	 * to a relational operator).
	 * @see com.ibm.autonomic.policy.pod.policyobjects.templates.EqualityRestrictions#addEqualityEnumeration(String, boolean)
	 * @param e the item add to the enumeration
	 * @param isNative indicates whether the item was in the native encoded enumeration (true)
	 *      or a user added enumeration (false). Note, that this parameter is only
	 *      transitively used by this class (as opposed to directly).
	 */
	protected void addEnumeration(String e, boolean isNative) throws IncompatibleRestrictionException
	{
		super.addEqualityEnumeration(e, isNative);
	}

	/**
	 * Raises an IncompatibleRestrictionException indicating that the minExclusive
	 * restriction is incompatible with a URI.
	 * @param minExclusive The minimium restriction to be applied
	 * @param isNative indicates whether the value was specified as native (true) or
	 *      is a user added enumeration (false). Note, that this parameter is only
	 *      transitively used by this class (as opposed to directly).
	*/
		 
	protected void setMinExclusive(String minExclusive, boolean isNative) throws IncompatibleRestrictionException
	{
		// URI values are compared only for equality, so every range restriction is rejected
		// unconditionally.
		throw new IncompatibleRestrictionException("Restriction \"minExclusive\" is incompatible with data type \"URI\"");
	}

	/**
	 * Raises an IncompatibleRestrictionException indicating that the maxExclusive
	 * restriction is incompatible with a URI.
	 * @param maxExclusive The maximum restriction to be applied
	 * @param isNative indicates whether the value was specified as native (true) or
	 *      is a user added enumeration (false). Note, that this parameter is only
	 *      transitively used by this class (as opposed to directly).
	 */
	protected void setMaxExclusive(String maxExclusive, boolean isNative) throws IncompatibleRestrictionException
	{
		throw new IncompatibleRestrictionException("Restriction \"maxExclusive\" is incompatible with data type \"URI\"");
	}

	/**
	 * Raises an IncompatibleRestrictionException indicating that the minInclusive
	 * restriction is incompatible with a URI.
	 * @param minInclusive The minimium restriction to be applied
	 * @param isNative indicates whether the value was specified as native (true) or
	 *      is a user added enumeration (false). Note, that this parameter is only
	 *      transitively used by this class (as opposed to directly).
	 */
	protected void setMinInclusive(String minInclusive, boolean isNative) throws IncompatibleRestrictionException
	{
		throw new IncompatibleRestrictionException("Restriction \"minInclusive\" is incompatible with data type \"URI\"");
	}

	/**
	 * Raises an IncompatibleRestrictionException indicating that the maxInclusive
	 * restriction is incompatible with a URI.
	 * @param maxInclusive The maximum restriction to be applied
	 * @param isNative indicates whether the value was specified as native (true) or
	 *      is a user added enumeration (false). Note, that this parameter is only
	 *      transitively used by this class (as opposed to directly).
	 */
	protected void setMaxInclusive(String maxInclusive, boolean isNative) throws IncompatibleRestrictionException
	{
		throw new IncompatibleRestrictionException("Restriction \"maxInclusive\" is incompatible with data type \"URI\"");
	}
	  
	//////////////////////////////////////////////////////////////////////////////
	// 'set' Methods related to StringTypeRestrictions
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Enforce the minLength restriction. This is only applicable to string derived 
	 * types.
	 * Specifies the minimum allowed length for this simple type. A value that is
	 * not a valid integer is treated as Integer.MIN_VALUE. An existing native
	 * restriction is only replaced if the new value is not smaller.
	 * @param minLength the minimum number of chars allowed in this string
	 * @param isNative indicates whether the value was specified as native (true) or
	 *      is a user added enumeration (false). Note, that this parameter is only
	 *      transitively used by this class (as opposed to directly).
	 */
	public void setMinLength(String minLength, boolean isNative) throws IncompatibleRestrictionException
	{
		final String _methodName = "setMinLength(String, boolean)";
		logger.entry(_className, _methodName, new Object[] { minLength, new Boolean(isNative) });

		Integer ivalue = null;
		// A null or non-numeric value falls back to Integer.MIN_VALUE, which imposes no lower
		// bound.
		try { ivalue = new Integer(minLength); }
		catch (NumberFormatException ex) { ivalue = new Integer(Integer.MIN_VALUE); }

		// Take the greater of the 2 restrictions
		RestrictionNumeric item = (RestrictionNumeric)restrictions.get("minLength");
		// A native minimum is kept unless the new value is at least as large, while a non-native
		// one is always replaced. For example, native 5 then 3 keeps 5; native 5 then 8 stores 8.
		// Because the new item takes the caller's isNative, a later non-native 2 replaces that 8.
		if (item == null || !item.isNative() || item.getValue().compareTo(ivalue) <= 0)
		{
			item = new RestrictionNumeric(ivalue, isNative, this, "minLength");
			restrictions.put("minLength", item);
		}

		logger.exit(_className, _methodName);
	}

	/**
	 * Enforce the maxLength restriction. This is only applicable to string derived 
	 * types.
	 * Specifies the maximum allowed length for this simple type. A value that is
	 * not a valid integer is treated as Integer.MAX_VALUE. An existing native
	 * restriction is only replaced if the new value is not greater.
	 * @param maxLength the maximum number of chars allowed in this string
	 * @param isNative indicates whether the value was specified as native (true) or
	 *      is a user added enumeration (false). Note, that this parameter is only
	 *      transitively used by this class (as opposed to directly).
	 */
	public void setMaxLength(String maxLength, boolean isNative) throws IncompatibleRestrictionException
	{
		final String _methodName = "setMaxLength(String, boolean)";
		logger.entry(_className, _methodName, new Object[] { maxLength, new Boolean(isNative) });

		Integer ivalue = null;
		// A null or non-numeric value falls back to Integer.MAX_VALUE, which imposes no upper
		// bound.
		try { ivalue = new Integer(maxLength); }
		catch (NumberFormatException ex) { ivalue = new Integer(Integer.MAX_VALUE); }

		// Take the lesser of the 2 restrictions
		RestrictionNumeric item = (RestrictionNumeric)restrictions.get("maxLength");
		// A native maximum is kept unless the new value is no greater. For example, native 10 then
		// 20 keeps 10, while native 10 then 6 stores 6.
		if (item == null || !item.isNative() || item.getValue().compareTo(ivalue) >= 0)
		{
			item = new RestrictionNumeric(ivalue, isNative, this, "maxLength");
			restrictions.put("maxLength", item);
		}

		logger.exit(_className, _methodName);
	}

	/**
	 * Determine whether the supplied uri is valid against the equality
	 * restrictions.
	 * @param uri the value to validate
	 * @return true if the uri is valid, false otherwise
	 */
	public boolean isValid(String uri)
	{
		final String _methodName = "isValid(String)";
		logger.entry(_className, _methodName, new Object[] { uri });

		logger.exit(_className, _methodName);

		// Only the equality check is applied here.
		return isEqualityValid(uri);
	}
}
