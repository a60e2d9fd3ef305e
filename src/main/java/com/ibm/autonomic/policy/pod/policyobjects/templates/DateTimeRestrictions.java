package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

/**
 * Restrictions for date/time values. Strings are parsed with Constants.tiformat into Date, which
 * the inherited comparable checks then order.
 */
public class DateTimeRestrictions extends ComparableRestrictions {

    static final String COPYRIGHT_NOTICE_DateTimeRestrictions =
        "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_DateTimeRestrictions =
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/DateTimeRestrictions.java,v 1.2 2005/05/13 18:47:13 parthu Exp $";

    static final String VERSION_DateTimeRestrictions =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    static final String _className =
        (DateTimeRestrictions.class$com$ibm$autonomic$policy$pod$policyobjects$templates$DateTimeRestrictions == null ? (DateTimeRestrictions.class$com$ibm$autonomic$policy$pod$policyobjects$templates$DateTimeRestrictions = DateTimeRestrictions.class$("com.ibm.autonomic.policy.pod.policyobjects.templates.DateTimeRestrictions")) : DateTimeRestrictions.class$com$ibm$autonomic$policy$pod$policyobjects$templates$DateTimeRestrictions)
            .getName();

    private IPolicyLogger logger = PODLogger.getLogger();

    static Class class$com$ibm$autonomic$policy$pod$policyobjects$templates$DateTimeRestrictions;


    /**
     * Constructor for DateTimeRestrictions.
     * @param simpleType
     * @throws IncompatibleRestrictionException
     */
    public DateTimeRestrictions(XSSimpleTypeDecl simpleType)
        throws IncompatibleRestrictionException {
        super(simpleType, 4);
    }

    /**
     * Constructor for DateTimeRestrictions.
     * @param simpleType
     * @throws IncompatibleRestrictionException
     */
    public DateTimeRestrictions(XSSimpleTypeDecl simpleType, Hashtable preRestrictions)
        throws IncompatibleRestrictionException {
        // Restrictions passed here are registered as non-native, so a native restriction set later
        // always replaces them.
        super(simpleType, 4);
        // Enumerations are added before the bounds. Any string that fails to parse makes the
        // methods below throw IncompatibleRestrictionException.
        Vector v = (Vector)preRestrictions.get("enumeration");
        if (v != null) {
            for (Enumeration enums = v.elements();
                enums.hasMoreElements();
            ) {
                addEnumeration((String)enums.nextElement(), false);
            }
        }
        String value = (String)preRestrictions.get("minInclusive");
        if (value != null)
            setMinInclusive(value, false);
        value = (String)preRestrictions.get("minExclusive");
        if (value != null)
            setMinExclusive(value, false);
        value = (String)preRestrictions.get("maxInclusive");
        if (value != null)
            setMaxInclusive(value, false);
        value = (String)preRestrictions.get("maxExclusive");
        if (value != null)
            setMaxExclusive(value, false);
    }

    /**
     * Adds a comparable enumeration.
     * @param value		Value of the enumeration
     * @param isNative	true if the enumeration is native
     */
    protected void addEnumeration(String value, boolean isNative)
        throws IncompatibleRestrictionException {
        try {
            // A value that does not parse is refused, so the enumeration never silently loses it.
            Date d = convertStringToDate(value);
            addComparableEnumeration(d, isNative);
        } catch (ParseException ex) {
            throw new IncompatibleRestrictionException(
                "Restriction \"enumeration\" value \"" + value + "\" is incompatible with data type \"DateTime\"");
        }
    }

    /**
     * Sets comparable min exclusive.
     * @param value		Value
     * @param isNative	true if the minExclusive restriction is native
     */
    protected void setMinExclusive(String value, boolean isNative)
        throws IncompatibleRestrictionException {
        try {
            // A value that does not parse is refused and leaves the bound unchanged.
            Date d = convertStringToDate(value);
            super.setComparableMinExclusive(d, isNative);
        } catch (ParseException ex) {
            throw new IncompatibleRestrictionException(
                "Restriction \"minExclusive\" value \"" + value + "\" is incompatible with data type \"DateTime\"");
        }
    }

    /**
     * Sets comparable max exclusive.
     * @param value		Value
     * @param isNative	true if the maxExclusive restriction is native
     */
    protected void setMaxExclusive(String value, boolean isNative)
        throws IncompatibleRestrictionException {
        try {
            Date d = convertStringToDate(value);
            super.setComparableMaxExclusive(d, isNative);
        } catch (ParseException ex) {
            throw new IncompatibleRestrictionException(
                "Restriction \"maxExclusive\" value \"" + value + "\" is incompatible with data type \"DateTime\"");
        }
    }

    /**
     * Sets comparable min inclusive.
     * @param value		Value
     * @param isNative	true if the minInclusive restriction is native
     */
    protected void setMinInclusive(String value, boolean isNative)
        throws IncompatibleRestrictionException {
        try {
            Date d = convertStringToDate(value);
            super.setComparableMinInclusive(d, isNative);
        } catch (ParseException ex) {
            throw new IncompatibleRestrictionException(
                "Restriction \"minInclusive\" value \"" + value + "\" is incompatible with data type \"DateTime\"");
        }
    }

    /**
     * Sets comparable max inclusive.
     * @param value		Value
     * @param isNative	true if the maxInclusive restriction is native
     */
    protected void setMaxInclusive(String value, boolean isNative)
        throws IncompatibleRestrictionException {
        try {
            Date d = convertStringToDate(value);
            super.setComparableMaxInclusive(d, isNative);
        } catch (ParseException ex) {
            throw new IncompatibleRestrictionException(
                "Restriction \"maxInclusive\" value \"" + value + "\" is incompatible with data type \"DateTime\"");
        }
    }

    /**
     * Rejects a maxLength restriction, which does not apply to date/time values.
     * @param value		Value
     * @param isNative	true if the maxLength restriction is native
     */
    protected void setMaxLength(String value, boolean isNative)
        throws IncompatibleRestrictionException {
        // Always throws. Length restrictions have no meaning for date/time values.
        throw new IncompatibleRestrictionException(
            "Restriction \"maxLength\" is incompatible with data type \"DateTime\"");
    }

    /**
     * Rejects a minLength restriction, which does not apply to date/time values.
     * @param value		Value
     * @param isNative	true if the minLength restriction is native
     */
    protected void setMinLength(String value, boolean isNative)
        throws IncompatibleRestrictionException {
        // Always throws, like setMaxLength.
        throw new IncompatibleRestrictionException(
            "Restriction \"minLength\" is incompatible with data type \"DateTime\"");
    }

    /**
     * @param value date/time string to be checked
     * @return true if this string is a valid date/time construct and consistent
     *  with all restrictions
     */
    public boolean isValid(String value) {
        final String _methodName = "isValid(String)";
        logger.entry(_className, _methodName, new Object[] { value });

        boolean rc = false;
        Date d;
        try {
            // A parse failure gives false. A null value is not caught here and throws from
            // convertStringToDate.
            d = convertStringToDate(value);
            rc = isComparableValid(d);
        } catch (ParseException ex) {
            // Exception thrown when the value is not parseable as a date.
            // Return false.
        }

        logger.exit(_className, _methodName);
        return rc;
    }

    /**
     * @param strDate input String containing a formatted date-time string
     * @return Date representation of strDate
     * @throws ParseException if strDate is not a valid date-time string
     */
    public static Date convertStringToDate(String strDate) throws ParseException {
        final String _methodName = "convertStringToDate(String)";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] { strDate });

        // format date
        SimpleDateFormat formatter =
            new SimpleDateFormat(Constants.tiformat);
        // getTimeZone returns GMT for an ID it does not recognise, and this long name is such an
        // ID, so the formatter uses a zero offset.
        TimeZone tz = TimeZone.getTimeZone("Coordinated Universal Time");
        formatter.setTimeZone(tz);
        String tempDate = strDate;
        // A trailing z or Z is rewritten, so 2005-01-01T00:00:00.000Z becomes
        // 2005-01-01T00:00:00.000+00:00. The input also needs the .SSS milliseconds to match the
        // pattern. A null strDate throws here.
        if (strDate.endsWith("z") || strDate.endsWith("Z")) // Replace a trailing 'z' or 'Z' with an explicit '+00:00' offset.
            tempDate =
                    strDate.substring(0, strDate.length() - 1)
                + "+00:00";
        // The pattern's z reads a +hh:mm or -hh:mm offset only after GMT, so GMT is put before it.
        tempDate = tempDate.replaceFirst("([+-]\\d\\d:\\d\\d)$", "GMT$1");
        // Exit is logged before parsing, so it appears even when parse throws ParseException.
        PODLogger.getLogger().exit(_className, _methodName);
        return formatter.parse(tempDate);
    }

    /**
     * @param date input Date to be formatted
     * @return String representation of date after formatting
     */
    public static String convertDateToString(Date date) {
        final String _methodName = "convertDateToString(Date)";
        PODLogger.getLogger().entry(_className, _methodName, new Object[] { date });

        String tempDate;

        // format date
        SimpleDateFormat formatter =
            new SimpleDateFormat(Constants.tiformat);
        // The zone resolves to GMT, as in convertStringToDate, so the z field formats as GMT.
        TimeZone tz = TimeZone.getTimeZone("Coordinated Universal Time");
        formatter.setTimeZone(tz);
        tempDate = formatter.format(date);
        // For example, the epoch formats as 1970-01-01T00:00:00.000GMT and is returned as
        // 1970-01-01T00:00:00.000+00:00.
        if (tempDate.endsWith("GMT")) // Replace a trailing GMT with an explicit
            // '+00:00' offset
            tempDate =
                    tempDate.substring(0, tempDate.length() - 3)
                + "+00:00";
        PODLogger.getLogger().exit(_className, _methodName);
        return tempDate;
    }

    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError with the
     * original as its cause.
     */
    static Class class$(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);

		}
	}

	/**
	 * The cast to T lets a checked Throwable pass without a throws clause. The method always
	 * throws.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
