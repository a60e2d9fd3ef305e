package com.ibm.autonomic.policy.am.ptk.scenario;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * Resolves policies and priorities using a BusinessValue comparator.
 */
public class BusinessValueBasedPolicyConflictResolver {
    static final String COPYRIGHT_NOTICE_BusinessValueBasedPolicyConflictResolver = "(C) Copyright Example Vendor 2004, 2005";
    static final String CMVC_ID_BusinessValueBasedPolicyConflictResolver = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/BusinessValueBasedPolicyConflictResolver.java,v 1.2 2005/05/13 18:17:24 devuser Exp $";
    static final String VERSION_BusinessValueBasedPolicyConflictResolver = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";

    // Static variables
    private final static String CLASSNAME = "BusinessValueBasedPolicyConflictResolver";
    private final static String className = "com.ibm.autonomic.policy.am.ptk.scenario.BusinessValueBasedPolicyConflictResolver";

    //
    // Logging constants..
    //
    private static IPolicyLogger logger = PTKLogger.getLogger();

    /**
     * Resolve policies. Places policies in sorted order, by comparing the 
     * policies' BusinessValue objects.
     * <p>
     * <b>Notes about this Comparator</b>:  To ensure policies with higher decision
     * priorities are ordered first, we return "the opposite" of the business value
     * comparator's ordering.  This "opposite" order is equal to -<tt>BizVal.compareTo()</tt>.
     * In short if policy A has a BusinessValue 5 
     * (eg. SimpleBusinessValue(5)), and policy B has a BusinessValue of -3 
     * (eg. SimpleBusinessValue(-3)) then A will be considered higher in priority than B.
     * </p>
     * @param policies A collection of policies to resolve.
     * @return The resolved policies in an array ordered from highest priority to lowest.
     */
    public static Policy[] resolve(Collection policies) {

        final String methodName = "resolve(Collection policies)";

        // Unlike the array overload, null or empty input gives a new empty array, never null.
        if (policies == null || policies.size() < 1) {
            logger.trace(Severity.TRACE_LEVEL2, className, methodName,
                "No policies to resolve ");
            return new Policy[0];
        }

        // Every element must be a Policy, otherwise toArray throws ArrayStoreException.
        Policy[] policyArray = (Policy[]) policies.toArray(new Policy[0]);

        // toArray builds a fresh array here, so sorting it in place leaves the collection's own
        // order untouched.
        return resolve(policyArray);
    }

    /**
     * Resolve policies. Places policies in sorted order, by comparing the 
     * policies' BusinessValue objects.
     * <p>
     * <b>Notes about this Comparator</b>:  To ensure policies with higher decision
     * priorities are ordered first, we return "the opposite" of the business value
     * comparator's ordering.  This "opposite" order is equal to -<tt>BizVal.compareTo()</tt>.
     * In short if policy A has a BusinessValue 5 
     * (eg. SimpleBusinessValue(5)), and policy B has a BusinessValue of -3 
     * (eg. SimpleBusinessValue(-3)) then A will be considered higher in priority than B.
     * </p>
     * @param policies A list of policies to resolve.
     * @return The resolved policies in an array ordered from highest priority to lowest.
     */
    public static Policy[] resolve(Policy[] policies) {

        final String methodName = "resolve(Policy[] policies)";

        // Null or empty input is returned as is, so a null argument gives null.
        if (policies == null || policies.length < 1) {
            logger.trace(Severity.TRACE_LEVEL2, className, methodName,
                "No policies to resolve.");
            return policies;
        }       

        // Create our comparator instance...
        Comparator cptr = new Comparator() {
            public int compare(Object rule1, Object rule2) {
                // Policy's constructor always assigns a business value, falling back to 0, so
                // neither value is null.
                BusinessValue one = ((Policy)rule1).getBusinessValue();
                BusinessValue two = ((Policy)rule2).getBusinessValue();
            
                return - one.compareTo(two);
            }
        };

        // Sort array based on business value...
        Arrays.sort(policies, cptr);

        logger.trace(Severity.TRACE_LEVEL2, className, methodName,
            "Policies have been sorted in descending order using a business value comparator.");

        return policies;
    }
}
