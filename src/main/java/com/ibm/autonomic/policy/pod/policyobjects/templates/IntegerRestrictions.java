/*
 * Checks 32-bit integer values against enumeration and range facets taken from an XML Schema
 * simple type and, optionally, from a table of facets supplied up front. Each facet setter parses
 * its string with the Integer constructor and passes the boxed value to the ComparableRestrictions
 * superclass, which stores it and later answers isComparableValid. isValid parses a candidate the
 * same way before asking the superclass. Length facets always throw
 * IncompatibleRestrictionException.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

public class IntegerRestrictions extends ComparableRestrictions
{
    static final String COPYRIGHT_NOTICE_IntegerRestrictions = "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_IntegerRestrictions = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/IntegerRestrictions.java,v 1.2 2005/05/13 18:47:13 jdoe Exp $";

    static final String VERSION_IntegerRestrictions = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    static final String _className = IntegerRestrictions.class.getName();

    private IPolicyLogger logger = PODLogger.getLogger();

    /**
     * Builds restrictions from the schema type alone, passing the same code 7 to the superclass as
     * the table-based constructor does.
     */
    public IntegerRestrictions( XSSimpleTypeDecl simpleType ) throws IncompatibleRestrictionException
    {
        super( simpleType, 7 );
    }

    /**
     * preRestrictions must map "enumeration" to a Vector of Strings and each bound key to a
     * String; any other type fails with ClassCastException, and an absent key is skipped. Entries
     * are applied with isNative false in a fixed order: enumeration first, then minInclusive,
     * minExclusive, maxInclusive and maxExclusive. An IncompatibleRestrictionException from the
     * superclass stops the remaining keys.
     */
    public IntegerRestrictions( XSSimpleTypeDecl simpleType, Hashtable preRestrictions ) throws IncompatibleRestrictionException
    {
        super( simpleType, 7 );

        Vector v = (Vector)preRestrictions.get("enumeration");

        if (v != null)
        {
            Enumeration enums = v.elements();

            while( enums.hasMoreElements() )
            {
                // Each string is parsed on its own, so one non-numeric entry throws
                // NumberFormatException out of the constructor after the earlier entries were
                // added.
                addEnumeration( (String)enums.nextElement(), false );
            }
        }

        String value = (String)preRestrictions.get("minInclusive");

        if (value != null)
        {
            setMinInclusive( value, false );
        }

        value = (String)preRestrictions.get("minExclusive");

        if (value != null)
        {
            setMinExclusive( value, false );
        }

        value = (String)preRestrictions.get("maxInclusive");

        if (value != null)
        {
            setMaxInclusive( value, false );
        }

        value = (String)preRestrictions.get("maxExclusive");

        if (value != null)
        {
            setMaxExclusive( value, false );
        }
    }

    /**
     * Parsing happens before the superclass sees the value, so "12" becomes Integer 12. Input such
     * as "1.5" or "abc" throws NumberFormatException, which is unchecked and not declared.
     */
    protected void addEnumeration( String value, boolean isNative )
    {
        Integer d = new Integer(value);
        super.addComparableEnumeration( d, isNative );
    }

    /**
     * The four bound setters share this parse-then-delegate shape and differ only in which
     * superclass method receives the value.
     */
    protected void setMinExclusive( String value, boolean isNative ) throws IncompatibleRestrictionException
    {
        Integer d = new Integer(value);
        super.setComparableMinExclusive( d, isNative );
    }

    protected void setMaxExclusive( String value, boolean isNative ) throws IncompatibleRestrictionException
    {
        Integer d = new Integer(value);
        super.setComparableMaxExclusive( d, isNative );
    }

    protected void setMinInclusive( String value, boolean isNative ) throws IncompatibleRestrictionException
    {
        Integer d = new Integer(value);
        super.setComparableMinInclusive( d, isNative );
    }

    protected void setMaxInclusive( String value, boolean isNative ) throws IncompatibleRestrictionException
    {
        Integer d = new Integer(value);
        super.setComparableMaxInclusive( d, isNative );
    }

    /**
     * Returns false rather than throwing when the value cannot be parsed. "42" is checked by
     * isComparableValid, while "abc", null or "2147483648" (one past Integer.MAX_VALUE) raise
     * NumberFormatException and leave rc false.
     */
    public boolean isValid( String value )
    {
        final String _methodName = "isValid(String)";
        logger.entry( _className, _methodName, new Object[]{ value } );

        boolean rc = false;

        try
        {
            Integer d = new Integer(value);
            rc = isComparableValid(d);
        }
        catch( NumberFormatException ex )
        {
            // not valid!
        }

        // Reached on both paths, because the catch block swallows the parse failure.
        logger.exit( _className, _methodName );

        return rc;
    }

    /**
     * Always throws, so a maxLength facet can never be set on this type.
     */
    protected void setMaxLength( String value, boolean isNative ) throws IncompatibleRestrictionException
    {
        throw new IncompatibleRestrictionException( "Restriction \"maxLength\" is incompatible with data type \"String\"" );
    }

    /**
     * Always throws, so a minLength facet can never be set on this type.
     */
    protected void setMinLength( String value, boolean isNative ) throws IncompatibleRestrictionException
    {
        throw new IncompatibleRestrictionException( "Restriction \"minLength\" is incompatible with data type \"String\"" );
    }
}
