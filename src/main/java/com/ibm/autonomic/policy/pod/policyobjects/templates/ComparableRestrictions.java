package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

/**
 * This class is intended to provide common functionality to the restriction classes
 * whose values are Comparable (such as date and time restrictions).
 */
public abstract class ComparableRestrictions extends Restrictions {

    static final String COPYRIGHT_NOTICE_ComparableRestrictions =
        "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_ComparableRestrictions =
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ComparableRestrictions.java,v 1.2 2005/05/13 18:47:13 parthu Exp $";

    static final String VERSION_ComparableRestrictions =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    /**
     * Resolves the Class once through class$, caches it in the static field below so later reads
     * skip the lookup, and keeps only its name for logging.
     */
    static final String _className =
        (ComparableRestrictions.class$com$ibm$autonomic$policy$pod$policyobjects$templates$ComparableRestrictions == null ? (ComparableRestrictions.class$com$ibm$autonomic$policy$pod$policyobjects$templates$ComparableRestrictions = ComparableRestrictions.class$("com.ibm.autonomic.policy.pod.policyobjects.templates.ComparableRestrictions")) : ComparableRestrictions.class$com$ibm$autonomic$policy$pod$policyobjects$templates$ComparableRestrictions)
            .getName();

    private IPolicyLogger logger = PODLogger.getLogger();

    static Class class$com$ibm$autonomic$policy$pod$policyobjects$templates$ComparableRestrictions;


    /**
     * Constructor for ComparableRestrictions.
     * @param simpleType
     * @throws IncompatibleRestrictionException
     */
    public ComparableRestrictions(XSSimpleTypeDecl simpleType, int restrictionsType)
        throws IncompatibleRestrictionException {
        super(simpleType, restrictionsType);
    }

    /**
     * Adds a comparable enumeration.
     * @param value		Value of the enumeration
     * @param isNative	If true, the instance was specified on the base policy template
     *					If false, the instance was specified on the scalar defaults element
     */
    protected void addComparableEnumeration(Comparable value, boolean isNative) {

        // Retrieve the enumerations associated with this restriction set.
        EnumerationItem item = (EnumerationItem)restrictions.get("enumeration");

        // If the enumerations do not exist yet, go ahead and create them.
        if (item == null) {
            // The first call fixes the item's own isNative flag. Each later value carries its own
            // flag through addValue.
            item = new EnumerationItem(isNative, this);
            restrictions.put("enumeration", item);
        }

        // Add the value to the list of enumerations if it isn't in the list already.
        for (Enumeration values = item.getValues();
            values.hasMoreElements();
        ) {
            // Duplicates are found with compareTo rather than equals, so values that compare as
            // equal are stored once and the first one stays.
            Comparable ovalue = (Comparable)((EnumerationValue)values.nextElement()).getValue();
            if (ovalue.compareTo(value) == 0) {
                // Value is already in the list, don't add it.
                return;
            }
        }
        // Value is not in list of enumerations, add it.
        item.addValue(value, isNative);
    }

    /**
     * Sets comparable max inclusive.
     * @param value		Value
     * @param isNative	If true, the instance was specified on the base policy template
     *					If false, the instance was specified on the scalar defaults element
     */
    protected void setComparableMaxInclusive(Comparable value, boolean isNative) {

        // Retrieve maxInclusive flag associated with this restriction set.
        RestrictionNumeric item = (RestrictionNumeric)restrictions.get("maxInclusive");

        // If item is still null, is not native, or its value is not smaller than
        // the provided value, update maxInclusive flag.
        if (item == null
            || !item.isNative()
            || item.getValue().compareTo(value) >= 0) {
            // A native bound is replaced only by a value no larger than it, so the tighter maximum
            // survives: native 10 then 5 gives 5, native 10 then 15 keeps 10. A non-native bound
            // is always replaced. The stored flag is the new caller's, so a tighter non-native
            // value can then be replaced by any later call.
            item = new RestrictionNumeric(value, isNative, this, "maxInclusive");
            restrictions.put("maxInclusive", item);
        }
        // else, don't do update because item from previous call is better choice

    }

    /**
     * Sets comparable min inclusive.
     * @param value		Value
     * @param isNative	If true, the instance was specified on the base policy template
     *					If false, the instance was specified on the scalar defaults element
     */
    protected void setComparableMinInclusive(Comparable value, boolean isNative) {

        // Retrieve minInclusive flag associated with this restriction set.
        RestrictionNumeric item = (RestrictionNumeric)restrictions.get("minInclusive");

        // If item is still null, is not native, or its value is not greater than
        // the provided value, update minInclusive flag.
        if (item == null
            || !item.isNative()
            || item.getValue().compareTo(value) <= 0) {
            // Mirror of the maximum rule, keeping the larger minimum: native 3 then 7 gives 7,
            // native 3 then 1 keeps 3. A non-native bound is always replaced.
            item = new RestrictionNumeric(value, isNative, this, "minInclusive");
            restrictions.put("minInclusive", item);
        }
        // else, don't do update because item from previous call is better choice

    }

    /**
     * Sets comparable max exclusive.
     * @param value		Value
     * @param isNative	If true, the instance was specified on the base policy template
     *					If false, the instance was specified on the scalar defaults element
     */
    protected void setComparableMaxExclusive(Comparable value, boolean isNative) {

        // Retrieve maxExclusive flag associated with this restriction set.
        RestrictionNumeric item = (RestrictionNumeric)restrictions.get("maxExclusive");

        // If item is still null, is not native, or its value is not smaller than
        // the provided maxExclusive value, update maxExclusive flag.
        if (item == null
            || !item.isNative()
            || item.getValue().compareTo(value) >= 0) {
            // Same replacement rule as maxInclusive: the smaller value wins against a native
            // bound, and anything replaces a non-native one.
            item = new RestrictionNumeric(value, isNative, this, "maxExclusive");
            restrictions.put("maxExclusive", item);
        }
        // else, don't do update because item from previous call is better choice
    }
	
    /**
     * Sets comparable min exclusive.
     * @param value		Value
     * @param isNative	If true, the instance was specified on the base policy template
     *					If false, the instance was specified on the scalar defaults element
     */
    protected void setComparableMinExclusive(Comparable value, boolean isNative) {

        // Retrieve minExclusive flag associated with this restriction set.
        RestrictionNumeric item = (RestrictionNumeric)restrictions.get("minExclusive");

        // If item is still null, is not native, or its value is not greater than
        // the provided minExclusive value, update minExclusive flag.
        if (item == null
            || !item.isNative()
            || item.getValue().compareTo(value) <= 0) {
            // Same replacement rule as minInclusive: the larger value wins against a native bound,
            // and anything replaces a non-native one.
            item = new RestrictionNumeric(value, isNative, this, "minExclusive");
            restrictions.put("minExclusive", item);
        }
        // else, don't do update because item from previous call is better choice
    }

    /**
     * @param value numeric value to be validated
     * @return true if value is "valid" for this restriction
     */
    public boolean isComparableValid(Comparable value) {
        final String _methodName = "isComparableValid(Comparable)";
        logger.entry(_className, _methodName, new Object[] { value });

        // Never changes. Every failing check returns false directly, so reaching the end means all
        // stored restrictions passed. With none stored, any value is valid.
        boolean rc = true;

        // check enumerations
        EnumerationItem item = (EnumerationItem)restrictions.get("enumeration");
        // The enumeration is checked first and uses equals. A value outside it fails even if it
        // lies within every bound.
        if (item != null) {
            boolean found = false;
            // Check each enumeration to see if it matches
            for (Enumeration values = item.getValues();
                values.hasMoreElements();
            ) {
                EnumerationValue evalue = (EnumerationValue)values.nextElement();
                Comparable bvalue = (Comparable)evalue.getValue();
                if (value.equals(bvalue)) {
                    // The value matches, continue checking the remainder of the
                    // restrictions.
                    found = true;
                    break;
                }
            }
            if (!found) {
                // The value did not match any of the enumerations; return false
                logger.exit(_className, _methodName);
                return false;
            }
        }

        // Check minInclusive
        RestrictionNumeric rn = (RestrictionNumeric)restrictions.get("minInclusive");
        // value is the receiver of compareTo, so a null value throws as soon as any restriction is
        // stored.
        if (rn != null) {
            Comparable cvalue = rn.getValue();
            int ix = value.compareTo(cvalue);
            if (ix < 0) {
                // value violates minInclusive, return false
                logger.exit(_className, _methodName);
                return false;
            }
        }

        // Check minExclusive
        rn = (RestrictionNumeric)restrictions.get("minExclusive");
        if (rn != null) {
            Comparable cvalue = rn.getValue();
            int ix = value.compareTo(cvalue);
            // Equality fails here, unlike minInclusive: bound 5 rejects 5 but accepts 6.
            if (ix <= 0) {
                // value violates minExclusive, return false
                logger.exit(_className, _methodName);
                return false;
            }
        }

        // Check maxInclusive
        rn = (RestrictionNumeric)restrictions.get("maxInclusive");
        if (rn != null) {
            Comparable cvalue = rn.getValue();
            int ix = value.compareTo(cvalue);
            if (ix > 0) {
                // value violates maxInclusive, return false
                logger.exit(_className, _methodName);
                return false;
            }
        }

        // Check maxExclusive
        rn = (RestrictionNumeric)restrictions.get("maxExclusive");
        if (rn != null) {
            Comparable cvalue = rn.getValue();
            int ix = value.compareTo(cvalue);
            // Equality fails here, unlike maxInclusive: bound 10 accepts 9 but rejects 10.
            if (ix >= 0) {
                // value violates maxExclusive, return false
                logger.exit(_className, _methodName);
                return false;
            }
        }

        logger.exit(_className, _methodName);
        return rc;
    }

    /**
     * Loads a class by name. A missing class surfaces as NoClassDefFoundError, with the
     * ClassNotFoundException kept as its cause.
     */
    static Class class$(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			// Whatever was caught is rethrown as is, without wrapping.
			throw sneakyThrow(t);

		}
	}

	/**
	 * The unchecked cast lets any Throwable, checked or not, leave without a throws clause. The
	 * RuntimeException return type only lets callers write "throw"; the method never returns.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown) throws T
	{
		throw (T) thrown;
	}
}
