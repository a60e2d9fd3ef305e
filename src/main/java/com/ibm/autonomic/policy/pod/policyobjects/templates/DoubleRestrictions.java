/*
 * Keeps facet restrictions for a double-valued XML Schema simple type by parsing each textual
 * facet value into a Double and passing it to the matching comparable method of
 * ComparableRestrictions. Facets come from the Xerces type declaration given to either
 * constructor. The second constructor also takes a table of facets gathered beforehand. isValid
 * parses a candidate the same way and delegates the check to isComparableValid, so text that is
 * not a number yields false instead of an exception. Length facets are refused: both setMinLength
 * variants and setMaxLength throw IncompatibleRestrictionException.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

public class DoubleRestrictions extends ComparableRestrictions
{
    static final String COPYRIGHT_NOTICE_DoubleRestrictions =
         "(C) Copyright IBM Corp. 2004, 2005" ;
    static final String CMVC_ID_DoubleRestrictions =
         "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/DoubleRestrictions.java,v 1.2 2005/05/13 18:47:13 devuser1 Exp $";
    static final String VERSION_DoubleRestrictions =
         "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

   // init method for trace and logger support
    static final String _className = DoubleRestrictions.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();

   /**
    * Creates the restrictions object appropriate for the input simple type
    * @param restrictions The xerces object containing the restrictions
    */
    public DoubleRestrictions(XSSimpleTypeDecl restrictions) throws IncompatibleRestrictionException
    {
        super(restrictions,5);
    }

    /**
     * Builds from the Xerces declaration first, then applies the prebuilt facets with the native
     * flag false. Keys absent from the table are skipped. A value that does not parse as a double
     * makes the Double constructor throw NumberFormatException out of this constructor.
     */
    public DoubleRestrictions(XSSimpleTypeDecl constraints,Hashtable preRestrictions) throws IncompatibleRestrictionException
    {
        super(constraints,5);
        // The "enumeration" entry is expected to be a Vector of Strings; each one is parsed and
        // added separately, in Vector order.
        Vector v = (Vector)preRestrictions.get("enumeration");
	if (v != null)
	{
	    Enumeration enums = v.elements();
	    while(enums.hasMoreElements())
	    {
		addEnumeration((String)enums.nextElement(),false);
	    }
	}
	// Bounds are applied after the enumeration values, in the fixed order minInclusive,
	// minExclusive, maxInclusive, maxExclusive. Each setter may throw
	// IncompatibleRestrictionException, which ends construction at that point.
	String value = (String)preRestrictions.get("minInclusive");
	if (value != null)
	{
	    setMinInclusive(value,false);
	}
	value = (String)preRestrictions.get("minExclusive");
	if (value != null)
	{
	    setMinExclusive(value,false);
	}
	value = (String)preRestrictions.get("maxInclusive");
	if (value != null)
	{
	    setMaxInclusive(value,false);
	}
	value = (String)preRestrictions.get("maxExclusive");
	if (value != null)
	{
	    setMaxExclusive(value,false);
	}
    }

    protected void addEnumeration(String sdec,boolean sdecIsNative)
    {
        // Parsing follows Double's string rules, so "1e3" becomes 1000.0 and a non-numeric string
        // throws NumberFormatException to the caller.
        Double d = new Double(sdec);
        super.addComparableEnumeration(d,sdecIsNative);
    }

    protected void setMinExclusive(String sdec,boolean sdecIsNative)
   	throws IncompatibleRestrictionException
    {
        Double d = new Double(sdec);
        super.setComparableMinExclusive(d,sdecIsNative);
    }

    protected void setMaxExclusive(String sdec,boolean sdecIsNative)
   	throws IncompatibleRestrictionException
    {
        Double d = new Double(sdec);
        super.setComparableMaxExclusive(d,sdecIsNative);
    }

    protected void setMinInclusive(String sdec,boolean sdecIsNative)
   	throws IncompatibleRestrictionException
    {
        Double d = new Double(sdec);
        super.setComparableMinInclusive(d,sdecIsNative);
    }

    protected void setMaxInclusive(String sdec,boolean sdecIsNative)
   	throws IncompatibleRestrictionException
    {
        Double d = new Double(sdec);
        super.setComparableMaxInclusive(d,sdecIsNative);
    }

    /**
     * Returns false when s does not parse as a double, for example "abc". For "3.5" the answer is
     * whatever isComparableValid gives for 3.5.
     */
    public boolean isValid(String s)
    {
        String _methodName = "isValid(String)";
        logger.entry(_className,_methodName,new Object[]{s});
        boolean rc = false;
        try
        {
	    Double d = new Double(s);
            rc = isComparableValid(d);
        }
        catch(NumberFormatException ex)
        {
	}
        logger.exit(_className,_methodName);
        return rc;
    }

    /**
     * Delegates to the protected overload with externalEntry false. That overload always throws,
     * so this method never completes normally.
     */
    public void setMinLength(String value)
            throws IncompatibleRestrictionException
     {
        String _methodName = "setMinLength(String)";
        logger.entry(_className,_methodName,new Object[]{value});
        setMinLength(value,false);
        logger.exit(_className,_methodName);
     }

    /**
     * Always throws, whatever the value or flag, so a maximum length can never be set on this
     * restriction type.
     */
    protected void setMaxLength(String value, boolean externalEntry)
            throws IncompatibleRestrictionException
    {
            throw new IncompatibleRestrictionException("Restriction \"maxLength\" is incompatible with data type \"String\"");
    }


    /**
     * Always throws regardless of arguments, which is also what makes the public setMinLength
     * fail.
     */
    protected void setMinLength(String value, boolean externalEntry)
            throws IncompatibleRestrictionException
    {
        throw new IncompatibleRestrictionException("Restriction \"minLength\" is incompatible with data type \"String\"");
    }
}
