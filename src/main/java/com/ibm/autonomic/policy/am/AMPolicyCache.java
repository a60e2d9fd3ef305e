package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances represent all the policies in one scope. The cache provides
 * methods to resolve a policy request, in other words, everything needed to perform all policy
 * resolution for a scope.
 *
 */

class AMPolicyCache {

static final String COPYRIGHT_NOTICE_AMPolicyCache
        = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_AMPolicyCache =
        "$Header: "
      + "/cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMPolicyCache.java,v 1.2.2.2 2006/05/11 13:12:32 devuser Exp $"
        ;

    static final String VERSION_AMPolicyCache =
        "File version $Revision: 1.2.2.2 $"
      +  ", last changed $Date: 2006/05/11 13:12:32 $";

        /** System logging facility. */
    private static IPolicyLogger log = AMLogger.getLogger();

	/** Class name for logging. */
	private static final String className = "com.ibm.autonomic.policy.am.AMPolicyCache";


        static class MetaInfo
        {
                private final Date updateTime;
                private final char source;

                /**
                 * Holds the update time and the source recorded for one cached policy key. Both
                 * are fixed once built.
                 */
                public MetaInfo( Date updateTime, char source)
                {
                        this.updateTime = updateTime;
                        this.source = source;
                }

                public Date updateTime() { return updateTime; }
                public char source() { return source; }

        }

    /** Scope of all policies in this cache. */
    private final String scope;


    /** Policy cache maps policy name to policy. Maps AMPolicyKey to ACPolicy */
    private Map _policyByName = null;


        /** Map of MetaInfo objects, keyed by AMPolicyKey */
        private Map _metaInfo = null;

    /**
     *  Set when policies have been added to or removed from the cache. The
     *  decision name cache must then be rebuilt to reestablish consistency.
     */
    private boolean _dirty = false;

    /**
     *  Maps a decision name to a collection containing the AMPolicyKeys of policies with that
     *  decision name. Only contains entries for policies of type 'Result' or 'Configuration'.
     */
        private Map _policyNamesByDecisionName = null;

        /**
          *  Constructor.
          */
    AMPolicyCache(
        String scope,
                List policyList,
                Map updateTimes,
                char source)
    {
        String methodName = "AMPolicyCache( String, List, Map, char)";

        log.entry(className, methodName, new Object[] { scope, policyList, updateTimes, new Character( source) });

        this.scope = scope;

        // The maps must exist before loadCache, which reads the decision-name map.
        initEmpty();

        loadCache( policyList, updateTimes, source);

        log.exit(className, methodName);
    }

    /**
     *  Load or reload a cache. If the cache is a new object, then there are no previous
     *  contents to consider. If it is previously existing, then the contents of 'policyList'
     *  supersede the existing contents.
     */
    void load( List policyList, Map updateTimes, char source) {
        String methodName = "load";
        log.entry(className, methodName, new Object[] { policyList, updateTimes, new Character( source) } );

        // An empty or null list leaves the current contents unchanged.
        loadCache( policyList, updateTimes, source);

        log.exit(className, methodName);
    }

    /**
     *  Loads all the policies from the given list into the policy cache. If any of the policies
     *  are for a homogeneous decision name but one of incorrect type, then all existing policies
     *  with that decision name are wiped, and no policies of that type in this update are loaded.
     *  LIMITATION: Each policy in the list may appear only once. That condition is not checked,
     *  but will result in undefined behavior.
     */
        private void loadCache( List policyList, Map updateTimes, char source) {
        String methodName = "loadCache";
        log.entry(className, methodName, new Object[] { policyList, updateTimes, new Character(source) } );

        // An empty or null list returns before any argument check, so updateTimes may be null in
        // that case, and the cache is left unchanged.
        if (policyList == null || policyList.isEmpty()) {
            log.trace(Severity.TRACE_LEVEL1, className, methodName, "Empty policy list.");
            log.exit(className, methodName);
            return;
        }

        if (updateTimes == null) {
            throw new IllegalArgumentException("updateTimes is null, must be same size as policyList");
        }

        // Every policy needs its own key in updateTimes. The single empty-string key that
        // addDeployed accepts is not recognised here, so it fails the lookup below.
        if (updateTimes.size() != policyList.size()) {
            throw new IllegalArgumentException(
                "Size of updateTimes (" + updateTimes.size() +
                ") does not match size of policyList (" + policyList.size() +
                "), sizes must be identical."
            );
        }

        // Build the familiar decision name --> decision type map from the existing cache contents.
        // This is used to determine if this update results in similarly-named policies having
        // different types.
        Map typeByDname = new HashMap();
        // This map is seeded from the cache before the loop. The loop then adds each first-seen
        // name, so later policies in the same update are checked both against the cache and
        // against earlier policies of the update.
        for (Iterator it = _policyNamesByDecisionName.keySet().iterator(); it.hasNext(); ) {
            String decisionName = (String) it.next();
            typeByDname.put( decisionName, typeForDecisionName( decisionName));
        }

        Set badDnames = new HashSet();

        for (Iterator policyIt = policyList.iterator(); policyIt.hasNext(); ) {
            ACPolicy policy = (ACPolicy) policyIt.next();
            AMPolicyKey policyName = AMUtils.getAMPolicyKey( policy);

            if (!policy.getScopeName().equals(scope)) {
                throw new IllegalArgumentException(
                    "Policy '" + policyName +
                    "' with scope '" + policy.getScopeName() +
                    "' cannot be added to cache with scope '" + scope + "'"
                );
            }

            Date updateTime = (Date)updateTimes.get( policyName );
            if (updateTime == null) {
                throw new IllegalArgumentException(
                    "No update time for policy '" + policyName +
                    "', cache = " + asString()
                );
            }

            // An old policy is never loaded over a newer one.
            Date existingPolicyUpdateTime = lastUpdateTime(policyName);
            // Equal update times are not "before", so a policy with the same time replaces the
            // cached one. Skipping older policies here means add() never reaches its own
            // older-policy exception during a load.
            if ( (null != existingPolicyUpdateTime) && updateTime.before( existingPolicyUpdateTime) ) {
                log.trace(
                    Severity.TRACE_LEVEL1, className, methodName,
                    "Policy '" + policyName +
                    "' will not be loaded. It has an update time of " + updateTime +
                    " (" + updateTime.getTime() + " milliseconds)" +
                    " but there is already a policy in the cache with the same name and a more recent update time of " +
                    existingPolicyUpdateTime +
                    " (" + existingPolicyUpdateTime.getTime() + " milliseconds)"
                );
                continue;
            }

            String policyType = policy.getDecisionType();

            if (isResultOrConfig( policy)) {
                String dname = policy.getDecisionName();
                // This check comes before the type check. Once a name is marked bad, every later
                // policy of that name in this update is skipped, even one whose type matches.
                if (badDnames.contains( dname)) {
                    log.trace(
                        Severity.TRACE_LEVEL1, className, methodName,
                        "Policy '" + policyName + "' with non-homogeneous decision name '" +
                        dname + "' not added to cache"
                    );
                    continue;   // without adding this policy
                }

                String dnType = (String)typeByDname.get( dname);
                if (dnType != null) {
                    // Typecheck the policy.
                    if (!dnType.equals( policy.getDecisionType())) {
                        // Policy type does not agree.
                        log.error(
                            className,
                            methodName,
                            "ERROR_POLICIES_HETEROGENEOUS",
                            Situation.CONFIGURE,
                            new Object[] { scope, dname }
                        );

                        log.trace(
                            Severity.TRACE_LEVEL1, className, methodName,
                            "The policies were not homogeneous in scope '" +
                            scope + "', decision name '" + dname + "'." +
                            " Existing type = '" + dnType + "', new type = '" + policy.getDecisionType() +
                            "' found on policy '" + policyName + "'"
                        );

                        // Remove policies of this name. Add its name to the set of bad decision names.
                        badDnames.add( dname);
                        // This removes the keys registered under dname in the decision-name map.
                        // The name stays in typeByDname, but badDnames is checked first, so later
                        // policies of that name never reach the type check.
                        removeDecisionName( dname);

                        // Do not add this policy.
                        continue;
                    }

                    log.trace(
                        Severity.TRACE_LEVEL3, className, methodName,
                        "Policy '" + policyName + "', decision name '" + dname +
                        "' has type '" + policyType + "' which matches previous policies of the same decision name"
                    );
                }
                else {
                    // This decision name is neither in the cache nor earlier in this update,
                    // so this is the first policy of that name.
                    typeByDname.put( dname, policyType);
                    log.trace(
                        Severity.TRACE_LEVEL2, className, methodName,
                        "Policy '" + policyName + "', decision name '" + dname +
                        "', type '" + policyType + "' is first policy with this decision name"
                    );
                }
            }

            // add() updates only _policyByName and _metaInfo. The decision-name map is brought
            // back in line by the rebuild after the loop.
            add( policyName, policy, updateTime, source);
            log.trace(Severity.TRACE_LEVEL3, className, methodName, "Policy '" + policyName + "' added to cache");
        }

        // Policies may have been added or removed, so the _policyNamesByDecisionName
        // field needs to be rebuilt.
        rebuildDecisionNameCache();

        log.exit(className, methodName);
    }

    /**
     *  Returns a collection of all the policies in this cache.
     */
    Collection getAllPolicies() {
        // This is an unmodifiable view, so it reflects later changes to the cache.
        return ( (_policyByName == null) || _policyByName.isEmpty())
                ? Collections.EMPTY_LIST
                : Collections.unmodifiableCollection( _policyByName.values()) ;
    }

    /**
     *  Resolves a request for a particular decision name against this cache.
     *
     *  @param decisionName The decision name for which policies are being requested.
     *  @param targetPath The path to the target node.
     *  @param groups The groups which are applied to the target node.
     */
    List resolveRequest( String decisionName, String targetPath, String[] groups, int resolveType) {
        String methodName = "resolveRequest";
        log.entry(
            className, methodName,
            new Object[] {decisionName, targetPath, groups == null ? "(null)" : Arrays.asList(groups).toString(), new Integer(resolveType) }
        );
            List evalPolicies = null;   // The result, a List< ACPolicy >.

            if (_policyNamesByDecisionName == null) {
                log.trace(Severity.TRACE_LEVEL1, className, methodName, "_policyNamesByDecisionName is null for decision name '" + decisionName + "'");
                evalPolicies = Collections.EMPTY_LIST;
            }
            else {
                    // Obtain the list of AMPolicyKeys associated with this decision name.
                Set amKeys = (Set)_policyNamesByDecisionName.get( decisionName);

                if (amKeys == null) {
                    log.trace(Severity.TRACE_LEVEL1, className, methodName, "No policies in cache with decision name = '" + decisionName + "'");
                    evalPolicies = Collections.EMPTY_LIST;
                }
                else {
                    // The resolution flags are instance fields. They are set here before
                    // resolveDecisionName reads them and stay in effect until the next request.
                    setResolutionType( resolveType);

                    if (doResolution) {
                        log.trace(Severity.TRACE_LEVEL2, className, methodName, "Resolving policies for decision name '" + decisionName + "'");
                        evalPolicies = resolveDecisionName( amKeys, decisionName, groups, targetPath);
                    }
                    else {
                        log.trace(Severity.TRACE_LEVEL1, className, methodName, "No resolution done, returning all policies for decision name.");
                        // If no resolution to be performed, just return all the policies and
                        // let the calling code deal with resolution.
                        evalPolicies = getPolicies( amKeys);
                    }
                }
            }

        log.exit(className, methodName, evalPolicies );
        return evalPolicies;
    }   // resolveRequest

    /**
     *  Performs policy resolution for a single decision name.
     */
    private List resolveDecisionName(
        Set amKeys,
        String decisionName,
        String[] groups,
        String targetPath )
    {
        String methodName = "resolveDecisionName";
        log.entry(
            className, methodName,
            new Object[] { amKeys, decisionName, groups, targetPath }
        );

            // This will hold all the eventual winners of policy resolution.
            // Policy resolution is done per name.
            List evalPolicies = new ArrayList();

            // Use this to avoid resolving the same name more than once.
            // (This can occur when more than one AMPolicyKey
            // has the same name, with different group).
            Set namesSeen = new HashSet();

            for (Iterator it = amKeys.iterator(); it.hasNext(); ) {
                AMPolicyKey key = (AMPolicyKey)it.next();
                String policyName = key.policyName();

                // Keys of one name differ only by group and path, and resolution of a name looks
                // up every group and path itself. Example: keys (p, g1, /a) and (p, g2, /a/b)
                // resolve p once.
                if (namesSeen.contains( policyName)) {
                    log.trace(Severity.TRACE_LEVEL3, className, methodName, "Already resolved policy name '" + policyName + "'");
                    continue;
                }
                namesSeen.add( policyName);

                log.trace(Severity.TRACE_LEVEL2, className, methodName, "Resolving policy name '" + policyName + "'");

                // If no Group specified, resolve based on group == null
                if (groups == null) {
                    log.trace(Severity.TRACE_LEVEL2, className, methodName, "Group == null");
                    evalPolicies.addAll( resolveHierarchyForPolicyName( policyName, null, targetPath, decisionName));
                }
                else {

                    // No groups must be passed as groups == null, not as an empty array.
                    if (groups.length == 0) {
                        throw new IllegalArgumentException(
                            "groups is length 0; must be null or have length > 0"
                        );
                    }

                    ACPolicy winner = null;
                    int highbv = Integer.MIN_VALUE;

                    for (int i = 0; i < groups.length; ++i) {
                        if (groups[i] == null) {
                            throw new IllegalArgumentException(
                                "groups[" + i + "] == null; all elements of groups array must be non-null"
                            );
                        }

                        log.trace(Severity.TRACE_LEVEL2, className, methodName, "Resolving group '" + groups[i] + "'");

                        List groupList = resolveHierarchyForPolicyName( policyName, groups[i], targetPath, decisionName);

                        if (doIntergroup) {
                            if (!groupList.isEmpty()) {
                                // There should only be one returned policy; take the first one regardless.
                                ACPolicy pol = (ACPolicy)groupList.get( 0);
                                // The business value must be a decimal int string, or parseInt
                                // throws NumberFormatException.
                                int polbv = getBusinessValue( pol);

                                log.trace(
                                    Severity.TRACE_LEVEL3, className, methodName,
                                    "Examining policy name '" + pol.getName() +
                                    "' with business value = " + polbv +
                                    "."
                                );

                                // Comparing against winner == null lets the first policy win even
                                // at Integer.MIN_VALUE. The strict > means that on a tie the
                                // earlier group in the array keeps the win. Example: groups [g1,
                                // g2] both with value 5 gives g1.
                                if (winner == null || polbv > highbv) {
                                    winner = pol;
                                    highbv = polbv;

                                    log.trace(
                                        Severity.TRACE_LEVEL2, className, methodName,
                                        "Policy name '" + pol.getName() +
                                        "' with business value = " + polbv +
                                        " is new winner."
                                    );
                                }
                            }
                            else {
                                log.trace(Severity.TRACE_LEVEL2, className, methodName, "Group resolved to empty.");
                            }
                        }

                        else {
                            log.trace(Severity.TRACE_LEVEL2, className, methodName, "No intergroup resolution; adding all policies for group '" + groups[i] + "' to evaluation set.");
                            // Without intergroup resolution, the results of every group are
                            // concatenated in the order of the groups array.
                            evalPolicies.addAll( groupList);    // add them all; for later interrogation by the caller
                        }
                    }   // for i


                    // If we are doing intergroup resolution, then add only the winner.
                    if (doIntergroup && winner != null) {
                        evalPolicies.add( winner);
                    }

                }   // else groups != null
            }   // for key

        log.exit( className, methodName, evalPolicies);
        return evalPolicies;
    }   // resolveDecisionName

    /**
     *  Resolves the hierarchy for a single policy name within a single group.
     */
    private List /* List< ACPolicy > */ resolveHierarchyForPolicyName(
        String policyName,
        String group,
        String targetPath,
        String decisionName
    ) {
        String methodName = "resolveHierarchyForPolicyName";
        log.entry( className, methodName, new Object[] { policyName, group, targetPath, decisionName});

            List resolvedPolicies = new ArrayList();

            // If path is null, then just get the policy made for path = null,
            // if one exists.
            if (targetPath == null) {
                ACPolicy pol = getPolicy( policyName, group, targetPath, decisionName);
                if (pol != null) {
                    log.trace(Severity.TRACE_LEVEL2, className, methodName, "Null path; adding policy to resolved policies.");
                    resolvedPolicies.add( pol);
                }
                else {
                    log.trace(Severity.TRACE_LEVEL2, className, methodName, "No policy found for this policyName, group, and null path");
                    // Leave resolvedPolicies empty.
                }
            }
            // path non-null
            else {
                String node = targetPath; // traversal cursor
                ACPolicy winner = null;
                int levelsAbove = 0;

                do {
                    ACPolicy pol = getPolicy( policyName, group, node, decisionName);

                    log.trace(Severity.TRACE_LEVEL2, className, methodName, "Examining node '" + node + "', levelsAbove = " + levelsAbove);

                    // Is this policy within the span? If so, does it win
                    // precedence over the current winner?
                    if (pol != null && (!doSpan || withinReach( pol, levelsAbove))) {
                        log.trace(Severity.TRACE_LEVEL2, className, methodName, "Policy is within span");

                        // If there is already a winner, then this one must override
                        // it to win.
                        if (doPrecedence) {
                            // The walk goes upward, so the first in-span policy found is the
                            // closest one. An ancestor replaces it only when it overrides, and a
                            // later overriding ancestor replaces an earlier one. Example: target
                            // /a/b/c with a plain policy at /a/b/c and an overriding policy at /a
                            // gives the one at /a.
                            if (winner == null || isOverride( pol)) {
                                log.trace(Severity.TRACE_LEVEL2, className, methodName, "Policy wins precedence resolution");
                                winner = pol;
                            }
                            else {
                                // Policy loses out due to precedence.
                                log.trace(Severity.TRACE_LEVEL3, className, methodName, "Policy loses out because of precedence.");
                            }
                        }
                        else {
                            // No precedence resolution wanted. Just add this policy to the evaluation set.
                            log.trace(Severity.TRACE_LEVEL2, className, methodName, "No precedence, policy automatically added to evaluation set.");
                            // Without precedence every in-span policy is returned, nearest to the
                            // target first.
                            resolvedPolicies.add( pol);
                        }
                    }   // if pol != null

                    // The walk ends when parentOf returns null. For /a/b, the nodes examined are
                    // /a/b and then /a.
                    node = parentOf( node);
                    levelsAbove = levelsAbove + 1;
                } while (node != null);

                // After going to the root, put the winner of precedence back onto
                // the policy evaluation set.
                if (doPrecedence) {
                    if (winner != null) {
                        log.trace(Severity.TRACE_LEVEL2, className, methodName, "Adding final winner to evaluation set (path = " + winner.getPath() );
                        resolvedPolicies.add( winner);
                    }
                    else {
                        log.trace(Severity.TRACE_LEVEL2, className, methodName, "No winner found.");
                        // leave resolvedPolicies empty
                    }
                }   // if doPrecedence
            }   // path non-null

        log.exit( className, methodName, resolvedPolicies );
        return resolvedPolicies;
    }   // resolveHierarchyForPolicyName


    /**
     *  Returns the policy in the cache with the given policy name, group and path, null if none.
     */
    private ACPolicy getPolicy( String policyName, String group, String path, String decisionName) {
        String methodName = "getPolicy( String, String, String, String)";
        log.entry( className, methodName, new Object[] { policyName, group, path, decisionName });

        AMPolicyKey key = new AMPolicyKey( policyName, group, path);
        ACPolicy pol = (ACPolicy)_policyByName.get( key);

        // A key can hold a policy of another decision name. That policy is treated as absent for
        // this request. decisionName must be non-null.
        if ((pol != null) && !decisionName.equals( pol.getDecisionName())) {
            pol = null;
            log.trace(Severity.TRACE_LEVEL3, className, methodName, "NO matching policy found in cache for key " + key);
        }
        else {
            log.trace(Severity.TRACE_LEVEL3, className, methodName, "Policy FOUND in cache for key " + key);
        }

        log.exit(className, methodName, pol);
        return pol;
    }

    //-------------------------------------------------------
    // Fields used for policy resolution.

    /** Flag for resolution. */
    private boolean doResolution = true;

    /** Flag for span. */
    private boolean doSpan = true;

    /** Flag for precedence. */
    private boolean doPrecedence = true;

    /** Flag for intergroup resolution. */
    private boolean doIntergroup = true;

    /**
     *  Sets the bounds of policy resolution (span, precedence, horizontal).
     */
    private void setResolutionType( int type) {
        String methodName = "setResolutionType";
        log.entry( className, methodName, new Object[] { new Integer(type)});

            // The levels are cumulative. Type 0 keeps every policy on the path, 1 adds span
            // filtering, 2 adds precedence, and 3 adds intergroup selection by business value. Any
            // other value throws.
            switch (type) {
                case 0:
                    doResolution = true;
                    doSpan = false;
                    doPrecedence = false;
                    doIntergroup = false;
                    break;

                case 1:
                    doResolution = true;
                    doSpan = true;
                    doPrecedence = false;
                    doIntergroup = false;
                    break;

                case 2:
                    doResolution = true;
                    doSpan = true;
                    doPrecedence = true;
                    doIntergroup = false;
                    break;

                case 3:
                    doResolution = true;
                    doSpan = true;
                    doPrecedence = true;
                    doIntergroup = true;
                    break;

                default:
                    throw new IllegalArgumentException(
                        "Illegal value " + type + " for 'type'; should be one of PolicyResolver constants"
                    );
            }

        log.exit( className, methodName );
    }   // setResolutionType


    /**
     *  Returns the policies in this cache with the given keys, as List< ACPolicy >.
     */
    private List /* List< ACPolicy > */ getPolicies( Set /* Set< AMPolicyKey > */ policyKeys)
    {
        String methodName = "getPolicies( Set)";
        log.entry( className, methodName, new Object[] { policyKeys });

        List ret = new ArrayList();
        for (Iterator it = policyKeys.iterator(); it.hasNext(); ) {
            AMPolicyKey policyKey = (AMPolicyKey)it.next();
            ACPolicy policy = (ACPolicy)_policyByName.get( policyKey);
            if (ret == null) {
                log.trace(Severity.TRACE_LEVEL2, className, methodName, "No policy found in cache for policy key '" + policyKey + "'");
            }
            else {
                log.trace(Severity.TRACE_LEVEL3, className, methodName, "Policy FOUND in cache for policy key '" + policyKey + "'");
                ret.add( policy);
            }
        }

        log.exit( className, methodName, ret);
        return ret;
    }



    /**
     *  Returns a new array of String, of all the decision names in the cache.
     *  @return String[]
     */
    String[] getDecisionNames() {
        if (_policyNamesByDecisionName == null) {
            return new String[]{};
        }

        // Only names of Result and Configuration policies are present, because the rebuild skips
        // the other types.
        return (String[])_policyNamesByDecisionName.keySet().toArray(new String[]{});
    }

    /**
     *  Returns an unmodifiable Map of the policies in this cache,
     *  mapping policy names to policies.
     */
    Map getPolicyByName()
    {
        // This is also a view of the live map, not a copy.
        return (_policyByName == null)
                                ? Collections.EMPTY_MAP
                                : Collections.unmodifiableMap( _policyByName);
    }

    /**
     *  Returns the number of policies in the cache.
     */
    int policyCount() {
        return (_policyByName == null ? 0 : _policyByName.size());
    }


    /**
     *  Returns the most recent update time of policy with 'policyName',
     *  or 'null' if no such policy is in the cache.
     */
    Date lastUpdateTime( AMPolicyKey policyName) {
        String methodName = "lastUpdateTime";
        log.entry(className, methodName, new Object[] { policyName });
        MetaInfo mi = (MetaInfo)_metaInfo.get( policyName);
        // null means the key is not cached. loadCache relies on this to tell a first load from a
        // replacement.
        Date time = (mi == null) ? null : mi.updateTime();
        log.exit(className, methodName, time );
        return time;
    }

    /**
     * Returns the scope of all the policies in this cache.
     */
    String scope() {
        return scope;
    }

    /**
     *  Returns the source of the policy with 'policyName',
     *  or '-' if no such policy is in the cache.
     */
    char policySource( AMPolicyKey policyName) {
        String methodName = "policySource";
        log.entry(className, methodName, new Object[] { policyName });
        MetaInfo mi = (MetaInfo)_metaInfo.get( policyName);
        // '-' is returned for a key that is not in the cache.
        char source = (mi == null) ? '-' : mi.source();
        log.exit(className, methodName, new Character( source));
        return source;
    }

        /**
         *  Determines if 'policies' can be deployed to this cache in a
         *  scope-homogeneous operation. Homogeneous means that
         *  ALL policies in the scope with a particular decision name are Result
         *  or ALL are Configuration.
         *  This method assumes that 'policies' has been sanity-checked and
         *  that all its policies are in fact in the scope of this cache.
         *  @return true if no logical inconsistencies, false otherwise.
         */
        boolean verifyHomogeneousUpdate( ACPolicy[] addPolicies, AMPolicyKey[] delNames) {

      String methodName = "verifyHomogeneousUpdate";

      log.entry(className, methodName, new Object[] { addPolicies, delNames });

            // True means getHeterogeneousDecisionName found no name. A null or empty add array is
            // always true.
            boolean returnValue = ( getHeterogeneousDecisionName( addPolicies, delNames) == null);

            log.exit(className, methodName, new Boolean(returnValue));
            return returnValue;
        }   // verifyHomogeneousUpdate

    /**
     * Returns the decision name that would be made non-homogeneous
     * by the update.
     * @return the name that would make the cache non-homogeneous, or
     *         null if no such name exists.
     */
        private String getHeterogeneousDecisionName( ACPolicy[] addPolicies, AMPolicyKey[] delNames) {

      String methodName = "getHeterogeneousDecisionName";
      log.entry(className, methodName);

            log.trace(Severity.TRACE_LEVEL3, className, methodName,
          "input arg addPolicies = " + ((addPolicies == null) ? "(null)" : Arrays.asList(addPolicies).toString()));
            log.trace(Severity.TRACE_LEVEL3, className, methodName,
          "input arg delNames = " + ((delNames == null) ? "(null)" : Arrays.asList(delNames).toString()));

            log.trace(Severity.TRACE_LEVEL2,className, methodName,
                          "Checking for homogeneous decision names: "
                          + ((addPolicies == null) ? "(null)" : String.valueOf(addPolicies.length)) + " policies to add, "
                          + ((delNames == null) ? "(null)" : String.valueOf(delNames.length)) + " policies to remove");

            // With nothing added, no decision name can gain a new type, so the update is
            // homogeneous whatever is deleted.
            if (addPolicies == null || addPolicies.length < 1) {
                log.trace(
                  Severity.TRACE_LEVEL2, className, methodName,
                  "Update could not cause non-homogeneous cache becaues no policies being added."
                );
                log.exit(className, methodName, Boolean.TRUE);
                return null;   // Cannot be made non-homogeneous if not adding anything.
            }

            // First, check to see if this update lists any one decision name
            // as being of different types. If so, we are done. Update is non-homogeneous.

            // Set of names associated with the update. They might not all be Result or Configuration.
            // This set is used for the case where we might be making the cache non-homogeneous
            // by switching the type of existing policies in the cache which are not included
            // in the update, even though the addPolicies themselves are homogeneous.
            Set allUpdateNames = new HashSet();

            // Map of decision names to types, for all decision names associated only
            // with this update (whether or not the types agree with what already
            // exists in the cache).
            Map uptypeByDname = new HashMap();

            for (int i = 0; i < addPolicies.length; ++i) {
                ACPolicy policy = addPolicies[i];

                // Keys of all added policies are collected, including ones that are not Result or
                // Configuration. An existing policy replaced by a policy of another kind still
                // counts as covered.
                allUpdateNames.add( AMUtils.getAMPolicyKey( policy));

                if (isResultOrConfig( policy)) {
                    String dname = policy.getDecisionName();
                    String dtype = policy.getDecisionType();

                    log.trace(
                    Severity.TRACE_LEVEL3, className, methodName,
                    "Examining policy '" + policy.getName() + "', decision name '" + dname + "', decision type = '" + dtype + "'"
                    );

                    // This first pass fails fast when the update alone gives one decision name two
                    // types. Only the first conflicting name is returned.
                    String uptype = (String)uptypeByDname.get( dname);
                    if (uptype != null) {
                        // Already have a type for this dname. Type must agree.
                        if (!uptype.equals( dtype)) {
                            log.trace(
                                Severity.TRACE_LEVEL1, className, methodName,
                                "Policy '" + policy.getName() +
                                "', decision name '" + dname + "' is of type '" + dtype + "'" +
                                ", but at least one other policy in this update has decision type '" + uptype +
                                "', therefore the update is NOT homogeneous."
                            );
                            log.exit(className, methodName, Boolean.FALSE);
                            return dname;   // Indicate the decision name that makes it non-homogeneous!
                        }
                    }
                    else {
                        // No type stored for this dname yet. Store it now.
                        uptypeByDname.put( dname, dtype);

                    }
                }
            }


            // If this point gets reached, then we have not detected any situation where the update
            // itself is non-homogeneous. Now check to see if the update will make the cache as
            // a whole non-homogeneous, which depends on whether we are changing the
            // types of any dnames or not.
            if (uptypeByDname.isEmpty()) {
                log.exit(className, methodName, Boolean.TRUE);
                return null;
            }

            // Check dnames set for those whose current cache value in _policyNamesByDecisionName
            // exists and is different than the intended update value.
            // If a dname is in the cache for the same type, and we are updating to the same type, then
            // that is ok.
            // If a dname is in the cache for type A, and we are updating for type B, then that is a change of type.
            // This change of typing must include all existing policies of that name in _policyNamesByDecisionName,
            // and they must be included in allUpdateNames.
            Set changingDnames = new HashSet(); // Names for which we'd be changing types
            // Only decision names that already exist in the cache with a different type count as
            // changing. A name that is new to the cache can take any type.
            for (Iterator it = uptypeByDname.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry)it.next();
                String dname = (String)entry.getKey();
                String uptype = (String)entry.getValue();

                String existingType = typeForDecisionName( dname);
                if ( (existingType != null) && !uptype.equals( existingType)) {
                    changingDnames.add( dname);
                }
            }

            // No changed dname found? Then update is homogeneous.
            if (changingDnames.isEmpty()) {
                log.exit(className, methodName, Boolean.TRUE);
                return null;
            }

            // If delNames non-null, then add those as well to allUpdateNames
            if (delNames != null) {
                for (int i = 0; i < delNames.length; ++i) {
                    allUpdateNames.add( delNames[ i]);
                }
            }

            // There are dnames that are changing types. For each, check that each associated policy
            // in the cache is included in allUpdateNames.
            for (Iterator changingIt = changingDnames.iterator(); changingIt.hasNext(); ) {
                String cdname = (String)changingIt.next();
                // typeForDecisionName returned a type for this name, so a set must exist here. A
                // null set means the decision-name map is out of step with itself.
                Collection existingPols = (Collection)_policyNamesByDecisionName.get( cdname);
                if (existingPols == null) {
                    throw new IllegalStateException(
                          "SERIOUS ERROR: the key '" + cdname + "' (a changed decision name)" +
                          " was associated with a null value in _policyNamesByDecisionName"
                    );
                }

                for (Iterator epit = existingPols.iterator(); epit.hasNext(); ) {
                    AMPolicyKey epname = (AMPolicyKey)epit.next();
                    if (!allUpdateNames.contains( epname)) {
                        log.trace (
                            Severity.TRACE_LEVEL3, className, methodName,
                            "Policy '" + epname + "' exists in the cache and is not being updated or replaced" +
                            ", but its decision name '" + cdname + "' is changing types, so this would result" +
                            " in a non-homogeneous update."
                        );
                        log.exit(className, methodName, Boolean.FALSE);
                        return cdname;
                    }
                }
            }

            log.exit(className, methodName, Boolean.TRUE);
            return null;
        }   // getHeterogeneousDecisionName



    /**
         *  Modifies the contents of this policy cache for the given policies and their
         *  source of update.
         *  @param updateTimes These update times go with the policies to deploy.
         *  @return always true.
         */
    boolean update(
        ACPolicy[] depPolicies,
        AMPolicyKey[] undepNames,
        Map updateTimes,
        char source
    ) {
        String methodName = "update";
        log.entry(className, methodName);

            log.trace(
        Severity.TRACE_LEVEL3, className, methodName,
        "input arg depPolicies = " + ((depPolicies == null) ? "(null)" : Arrays.asList(depPolicies).toString())
      );

            log.trace(
        Severity.TRACE_LEVEL3, className, methodName,
        "input arg undepNames = " + ((undepNames == null) ? "(null)" : Arrays.asList(undepNames).toString())
      );

            log.trace(
        Severity.TRACE_LEVEL3, className, methodName,
        "input arg updateTimes = " + updateTimes
      );

            log.trace(
        Severity.TRACE_LEVEL3, className, methodName,
        "input arg source = " + source
      );

            log.trace(Severity.TRACE_LEVEL1, className, methodName,
        ((depPolicies == null) ? "(null)" : String.valueOf(depPolicies.length)) + " to deploy, "
        + ((undepNames == null) ? "(null)" : String.valueOf(undepNames.length)) + " policies to undeploy"
      );

        if (log.isTraceEnabled( Severity.TRACE_LEVEL2)) {
            log.trace( Severity.TRACE_LEVEL2, className, methodName, "Policy cache before update: " + asString());
        }

        // Removal runs before addition, so a key that is both undeployed and deployed ends up
        // deployed.
        removeUndeployed( undepNames);
        // The types are not checked here, so the update should first pass verifyHomogeneousUpdate.
        // Otherwise the rebuild below throws IllegalStateException after the policies are already
        // stored. add() also throws if a policy is older than the cached one, where loadCache
        // would skip it.
        addDeployed( depPolicies, updateTimes, source);     // most of the work here

        // If needed, this does the cleanup (dirty check) for us.
        if (_dirty) {
            // Both removeUndeployed and addDeployed set _dirty when they receive a non-empty
            // array, so an update with nothing in either array skips the rebuild.
            rebuildDecisionNameCache();
        }

        if (log.isTraceEnabled( Severity.TRACE_LEVEL2)) {
            log.trace( Severity.TRACE_LEVEL2, className, methodName, "Policy cache after update: " + asString());
        }

        log.exit(className, methodName, Boolean.TRUE);
        return true;
    }   // update

    /**
     *  Returns a human readable representation of the policy cache.
     */
    String asString() {
        StringBuffer buf = new StringBuffer( "---\nPolicy Cache:\n");

        buf.append( "_policyByName\n");
        if (_policyByName == null) {
            buf.append( "  (null)\n");
        }
        else if (_policyByName.isEmpty()) {
            buf.append( "  (empty)\n");
        }
        else {
            for (Iterator it = _policyByName.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry)it.next();
                AMPolicyKey policyName = (AMPolicyKey)entry.getKey();
                ACPolicy policy = (ACPolicy)entry.getValue();

                buf.append("  '" + policyName + "' --> ");
                if (policy == null) {
                    buf.append("(null)\n");
                }
                else {
                        // This throws if a cached policy has no metadata, because both maps must
                        // hold the same keys.
                        MetaInfo mi = metaInfo( policyName);
                    buf.append(
                        "scope = '" + policy.getScopeName() +
                        "', name = '" + policy.getName() +
                        "', dn = '" + policy.getDecisionName() +
                        "', update Time = " + mi.updateTime() +
                        ", policySource = '" + mi.source() +
                        "'\n"
                    );
                }
            }
        }

        buf.append( "_policyNamesByDecisionName\n");
        if (_policyNamesByDecisionName == null) {
            buf.append( "  (null)\n");
        }
        else if (_policyNamesByDecisionName.isEmpty()) {
            buf.append( "  (empty)\n");
        }
        else {
            for (Iterator it = _policyNamesByDecisionName.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry)it.next();
                String dname = (String)entry.getKey();
                Set polNames = (Set)entry.getValue();
                buf.append("  '" + dname + "' -->\n");
                if (polNames == null) {
                    buf.append( "    (null)\n");
                }
                else if (polNames.isEmpty()) {
                    buf.append( "    (empty)\n");
                }
                else {
                    for (Iterator lit = polNames.iterator(); lit.hasNext(); ) {
                        AMPolicyKey name = (AMPolicyKey)lit.next();
                        if (name == null) {
                            buf.append( "    (null)\n");
                        }
                        else {
                            buf.append( "    '" + name + "'\n");
                        }
                    }
                }
            }
        }

        return buf.toString();
    }   // asString

    /**
     *  Returns true if the policy is non-null and of type 'Result' or 'Configuration'.
     */
    private boolean isResultOrConfig( ACPolicy policy) {
        // Matching is an exact, case-sensitive comparison against the two type strings.
        return policy != null &&
                    (  policy.getDecisionType().equals( "Result")
                    || policy.getDecisionType().equals( "Configuration")
                    );
    }

    /**
         *  Initializes fields to empty values.
         */
        private void initEmpty() {
                _policyByName = new HashMap();
                _metaInfo = new HashMap();
                _policyNamesByDecisionName = new HashMap();
        }

    /**
     *  Adds a policy to the fields which relate only to policy and policy name.
     *  Returns any replaced policy.
     */

        private ACPolicy add( AMPolicyKey policyName, ACPolicy policy, Date updateTime, char source) {
                String methodName = "add";

        // The decision-name map is not updated here. Callers either set _dirty or rebuild the map
        // afterwards.
        ACPolicy oldpol = (ACPolicy)_policyByName.put( policyName, policy);

                if (oldpol != null) {
                        MetaInfo mi = (MetaInfo)_metaInfo.get( policyName);

                        if (mi == null) {
                                throw new IllegalStateException(
                                        "Cache inconsistent, policy '" + policyName +
                                        "' found in _policyByName but not in _metaInfo."
                                );
                        }

                        log.trace(
                                Severity.TRACE_LEVEL2, className, methodName,
                                "Policy '" + policyName + "', source '" + source + "', updateTime = " + updateTime +
                                " is replacing existing policy of same name in cache with source '" + mi.source() +
                                "', updateTime = " + mi.updateTime()
                        );

                        // If we are loading (arbitrarily) older policies, that is not consistent.
                        if (updateTime.before( mi.updateTime())) {
                                throw new IllegalStateException(
                                        "Policy '" + policyName +
                                        "', source '" + source + "', updateTime = " + updateTime +
                                        " is being added to cache, but cache contains newer policy" +
                                        " of same name, source '" + mi.source() +
                                        "', updateTime = " + mi.updateTime() +
                                        ""
                                );
                        }
                }
                else {
                        log.trace(Severity.TRACE_LEVEL3, className, methodName, "Policy '" + policyName + "' added to cache, no existing policy found.");
                }

                // The metadata is always replaced, so source and time describe the policy just
                // stored.
                _metaInfo.put( policyName, new MetaInfo( updateTime, source));

                return oldpol;
        }   // add


        /**
     *  Removes the policy with 'name'.
     */

    private void remove( AMPolicyKey policyName) {
        // The decision-name map is left as it is. removeDecisionName drops the whole entry itself,
        // and removeUndeployed sets _dirty instead.
        _policyByName.remove( policyName);
        _metaInfo.remove( policyName);
    }

    /**
         *  Returns the policy with the given name. Otherwise throws.
         */
        private ACPolicy policyByName ( AMPolicyKey policyName) {
                // This throws rather than returning null, because callers use it only for keys the
                // decision-name map says are present.
                ACPolicy ret = (ACPolicy)_policyByName.get( policyName);
                if (ret == null) {
                        throw new IllegalStateException(
                                "Inconsistent cache: policy name '" + policyName + "' not found in _policyByName."
                        );
                }
                return ret;
        }   // policyByName


        /**
     *  Returns the MetaInfo of the policy with the given name. Otherwise throws.
     */
        private MetaInfo metaInfo( AMPolicyKey policyName) {
                MetaInfo ret = (MetaInfo)_metaInfo.get( policyName);
                if (ret == null) {
                        throw new IllegalStateException(
                                "Inconsistent cache: policy name '" + policyName + "' not found in _metaInfo."
                        );
                }
                return ret;
        }   // metaInfo




        /**
         *  Adds a policy to the _policyNamesByDecisionName field.
         */
        private void addToPolicyNamesByDecisionName( ACPolicy policy, AMPolicyKey key) {
        String methodName = "addToPolicyNamesByDecisionName";
        log.entry(className, methodName, new Object[] { policy, key });

                String dname = policy.getDecisionName();
            AMPolicyKey policyName = key;

            // Has the "dname" already been placed in the map?
            Set polNames = (Set)_policyNamesByDecisionName.get( dname);
            if ( (polNames != null) && !polNames.isEmpty()) {
                // decision name already has at least one entry. Make sure we have the
                // correct type, because all policies with the same name have to have
                // the same type.
                if (!policy.getDecisionType().equals( typeForDecisionName( dname))) {
                    throw new IllegalStateException(
                        "Policy '" + policy.getName() + "' with decision name '" +
                        dname + "' is of type '" + policy.getDecisionType() + "'," +
                        " but typeForDecisionName(" + dname + ") = '" + typeForDecisionName( dname) +
                        "'"
                    );
                }
            }
            else {
                // This is the first policy in the cache of this decision name.
                // Set it up
                polNames = new HashSet();
                _policyNamesByDecisionName.put( dname, polNames);
                log.trace(
                    Severity.TRACE_LEVEL2, className, methodName,
                    "New list in _policyNamesByDecisionName created for policy '" +
                        policy.getName() + "', decision name '" + dname + "'"
                );
            }

            polNames.add( policyName);
            log.trace(Severity.TRACE_LEVEL3, className, methodName, "Policy '" + policy.getName() + "', decision name '" + dname + "' added to _policyNamesByDecisionName");

        log.exit( className, methodName);
    }   // addToPolicyNamesByDecisionName


    /**
         *  Removes only the policies which are associated with the given decision name.
         *  Note that if the policy in the cache is a different type than its registered type in
         *  _policyNamesByDecisionName, then removing it from _policyByName but not from
         *  _policyNamesByDecisionName DOES make the entry in _policyNamesByDecisionName
         *  "out of sync", but the failure will be transparent because if we failed again, we
         *  would just try to remove it again (when it doesn't exist) and the same result would
         *  occur. In other words, no exception, no effect.
         */
    private void removeDecisionName( String dname) {
        String methodName = "removeDecisionName";
        log.entry(className, methodName, new Object[] {dname });

            Collection dnameCol = (Collection)_policyNamesByDecisionName.get( dname);
            if (dnameCol == null) {
                log.trace( Severity.TRACE_LEVEL2, className, methodName, "No entry for dname '" + dname + "' found in _policyNamesByDecisionName");
            }
            else {
                // remove() touches only _policyByName and _metaInfo, so iterating this set while
                // removing its keys does not modify the set.
                for (Iterator it = dnameCol.iterator(); it.hasNext(); ) {
                    AMPolicyKey policyName = (AMPolicyKey)it.next();
                    remove( policyName);

                    log.trace( Severity.TRACE_LEVEL1, className, methodName, "Policy '" + policyName + "' removed from cache");
                }

                // The name entry is dropped so typeForDecisionName returns null for it until a
                // rebuild adds it back.
                _policyNamesByDecisionName.remove( dname);

                log.trace( Severity.TRACE_LEVEL1, className, methodName, "Entry for decision name '" + dname + "' removed from _policyNamesByDecisionName");
            }

        log.exit( className, methodName);
    }   // removeDecisionName

    /**
         *  Remove those policies from the cache.
         *  @param policyNames a possibly-null or 0-length array of AMPolicyKeys to remove from the cache.
         */
        private void removeUndeployed ( AMPolicyKey[] policyNames) {
                String methodName = "removeUndeployed";
                log.entry(className, methodName, new Object[] { policyNames });

            if (policyNames == null || policyNames.length < 1) {
                log.trace(Severity.TRACE_LEVEL1, className, methodName, "policyNames array is empty, cache will not be updated");
            }
            else {
                log.trace(Severity.TRACE_LEVEL2, className, methodName, "Removing " + policyNames.length + " policies from cache");

                if (log.isTraceEnabled( Severity.TRACE_LEVEL3)) {
                    log.trace( Severity.TRACE_LEVEL3, className, methodName, "Policy cache before removeUndeployed: " + asString());
                }
                for ( int i = 0; i < policyNames.length; ++i) {
                    log.trace(Severity.TRACE_LEVEL2, className, methodName, "Removing policy '" + policyNames[ i] + "' from cache");
                    // Keys not in the cache are ignored. The decision-name map is not touched
                    // here; the _dirty flag below defers that to the rebuild.
                    remove( policyNames[ i]);
                }

                // Non-empty removal--the decision name cache must be rebuilt. Indicate this.
                _dirty = true;

                if (log.isTraceEnabled( Severity.TRACE_LEVEL3)) {
                    log.trace( Severity.TRACE_LEVEL3, className, methodName, "Policy cache after removeUndeployed: " + asString());
                }
            }

                log.exit(className, methodName );
        }   // removeUndeployed

        /**
         *  Update the cache by adding the given policies.
     *  @param policies a possibly null or 0-length array of ACPolicy objects to add to the policy cache.
     *  This call must never load an older version of a policy into the cache, even if it is from a more
     *  authoritative source.
         */
    private void addDeployed ( ACPolicy[] policies, Map updateTimes, char source) {
            String methodName = "addDeployed";
            log.entry(className, methodName, new Object[] { policies });

        if (policies == null || policies.length == 0) {
                        log.trace(Severity.TRACE_LEVEL2, className, methodName, "policies array is empty");
                }
        else {
                        log.trace(
                                Severity.TRACE_LEVEL2, className, methodName,
                    "Adding " + policies.length +
                    " policies to cache (source = '" + source + "')"
                        );

                        if (log.isTraceEnabled( Severity.TRACE_LEVEL3)) {
                                log.trace( Severity.TRACE_LEVEL3, className, methodName, "Policy cache before addDeployed: " + asString());
                        }

                        // Sometimes the updateTimes map will just have one entry, with the empty string
                        // as the key. This is the single update time, if there is one. Otherwise
                        // the map should be keyed off of AMPolicyKeys.
            Date singleUpdateTime = getSingleUpdateTime( updateTimes);

                        for ( int i = 0; i < policies.length; i++ ) {

                            // Add the policy to the internal data structures of the cache,
                        // and set the metadata of the policy appropriately.
            AMPolicyKey policyName = AMUtils.getAMPolicyKey( policies[ i]);

            // This is checked inside the loop, so a null map is accepted when the array is null or
            // empty.
            if (updateTimes == null) {
                throw new IllegalArgumentException( "updateTimeMap is null");
            }
            // A single update time, when present, applies to every policy in the array. Example:
            // {"" -> t} with three policies gives all three time t. A one-entry map keyed by the
            // only policy's key also works, because getSingleUpdateTime then returns null and the
            // per-key lookup is used.
            Date updateTime = (singleUpdateTime == null) ? (Date)updateTimes.get( policyName) : singleUpdateTime;
            if (updateTime == null) {
                throw new IllegalArgumentException( "updateTime is null for policy '" + policyName + "'");
            }

                                ACPolicy oldpol = add ( policyName, policies[ i], updateTime, source);

                                if (oldpol != null) {
                                        log.trace(
                                                Severity.TRACE_LEVEL2, className, methodName,
                                                "Policy '" + policyName + "' was deployed over an existing policy."
                                        );
                                }
                                else {
                                        log.trace( Severity.TRACE_LEVEL3, className, methodName, "Policy '" + policyName + "' added to cache.");
                                }

                        }
                        // This is set even when every policy simply replaced an existing one,
                        // because a replacement can carry a different decision name or type.
                        _dirty = true;

                        if (log.isTraceEnabled( Severity.TRACE_LEVEL3)) {
                                log.trace( Severity.TRACE_LEVEL3, className, methodName, "Policy cache after addDeployed: " + asString());
                        }
                }   // length != 0
            log.exit(className, methodName);
    }   // addDeployed


        /**
         *  If the given map is null, returns null. If the map contains a single
         *  element, returns the one keyed on the empty String.
     */
        private Date getSingleUpdateTime( Map updateTimes) {
                String methodName = "getSingleUpdateTime";
            log.entry(className, methodName);

                Date returnDate = null;

                // This returns null for a null map, for any size other than one, and for a single
                // entry whose key is not the empty string.
                if ( (updateTimes != null) && (updateTimes.size() == 1)) {
                        returnDate = (Date)updateTimes.get( "");
                }

                log.exit(className, methodName, returnDate);
                return returnDate;
        }


        /**
     *  *** EXPENSIVE OPERATION ***
     *  Rebuilds the decision name cache.
     */
    private void rebuildDecisionNameCache() {
        String methodName = "rebuildDecisionNameCache";
        log.entry(className, methodName);

            // Just build a new HashMap, 'swap' it in, toss the original.
            _policyNamesByDecisionName = new HashMap();

            for (Iterator it = _policyByName.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry)it.next();
                ACPolicy policy = (ACPolicy)entry.getValue();

                // Only do homogeneous policies
                if (isResultOrConfig( policy)) {
                    AMPolicyKey key = (AMPolicyKey)entry.getKey();
                    // The first policy inserted for a name fixes that name's type, and
                    // typeForDecisionName reads the map being built. Which policy comes first
                    // depends on HashMap order, so a heterogeneous cache throws here on whichever
                    // policy arrives second.
                    addToPolicyNamesByDecisionName( policy, key);
                }
            }

            // Reset dirty flag.
            _dirty = false;

            if (log.isTraceEnabled( Severity.TRACE_LEVEL3)) {
                log.trace( Severity.TRACE_LEVEL3, className, methodName, "Policy cache after rebuild: " + asString());
            }

        log.exit(className, methodName );
    }   // rebuildDecisionNameCache

    /**
         *  Returns the decision type associated with the given decision name.
         *  @return the type or null if no policies with the given name.
         */
        private String typeForDecisionName( String decisionName) {
                String methodName = "typeForDecisionName";
                log.entry(className, methodName);
                Set pnames = (Set)_policyNamesByDecisionName.get( decisionName);
                if ( (pnames == null) || pnames.isEmpty()) {
                        log.exit(className, methodName, null);
                        return null;
                }

                // Any member gives the type, because addToPolicyNamesByDecisionName refuses a
                // member whose type differs.
                ACPolicy pol = policyByName ( (AMPolicyKey)pnames.iterator().next());
                String dtype = pol.getDecisionType();
                log.exit(className, methodName, dtype);
                return dtype;
        }   // typeForDecisionName

        private void checkConsistent() {
        }   // checkConsistent



        /**
         *  Generates two lists of ACPolicy objects, in the following order.
         <ol>
         <li> deployPolicyList (policies that should be deployed); </li>
         <li> undeployPolicyList (policies that should be deleted from AM); </li>
         </ol>
         *  After generating these lists, the homogeneity of the deployPolicyList and undeployPolicyList is checked
         *  and if homogeneity is violated, the offending policies are removed from deployPolicyList and the
     *  existing cache policies of that decision name are moved to undeployPolicyList. This process is
     *  repeated until homogeneity is satisfied.
         */
        List[]
        getHomogeneousSyncLists(
                List addPolicyList,
                Map updateTimes,
                char source
        )
        {

                String methodName = "getHomogeneousSyncLists";
                log.entry(className, methodName, new Object[] { addPolicyList, updateTimes, new Character( source) });


                // List of policies to be removed from cache.
                List undeployPolicyList = new ArrayList();
                List deployPolicyList = new ArrayList();
                // The array holds references to the two lists filled below, so it reflects
                // everything added later. Index 0 is the deploy list and index 1 is the undeploy
                // list.
                List[] returnLists = { deployPolicyList, undeployPolicyList };

                if (addPolicyList == null) {
                        log.trace(Severity.TRACE_LEVEL1, className, methodName, "Empty add policy list. Nothing to do. Returning empty add and remove lists");
                        throw new IllegalArgumentException("SERIOUS Error : Add policies list is null.");
                }

                if (updateTimes == null) {
                        log.trace(Severity.TRACE_LEVEL1, className, methodName, "Empty Update Time. Nothing to do. Return empty add and remove lists");
                throw new IllegalArgumentException("SERIOUS Error : Update times map is null.");
                }

                // Sizes must match, but each policy is still looked up by its own key below. A
                // list that holds the same key twice collapses to one entry in policiesByName.
                if (updateTimes.size() != addPolicyList.size()) {
                        throw new IllegalArgumentException(
                                "Sizes of addPolicyList and updateTimes map are not equal. "
                                + "updateTimes.size() = " + updateTimes.size()
                                + ", addPolicyList.size() = " + addPolicyList.size()
                        );
                }

                Map policiesByName = new HashMap();
                Iterator addListIterator = addPolicyList.iterator();
                while(addListIterator.hasNext())
                {
                        ACPolicy newPolicy = (ACPolicy) addListIterator.next();
                        AMPolicyKey newPolicyName = AMUtils.getAMPolicyKey(newPolicy);
                        policiesByName.put(newPolicyName,newPolicy);
                }


                // Used to check if the ACPolicy objects to be deployed are logically consistent.
                // Maps decision name to a List< ACPolicy >.
                Map addPoliciesByDecisionName = new HashMap();

                // Add all policies from the cache which are not in the add list
                // and come from the same source to the undeploy list.
                Iterator policyInCacheIterator = _policyByName.entrySet().iterator();
                while(policyInCacheIterator.hasNext())
                {
                        Map.Entry entry = (Map.Entry)policyInCacheIterator.next();
                        AMPolicyKey policyName = (AMPolicyKey)entry.getKey();
                        ACPolicy policy = (ACPolicy)entry.getValue();

                        //getting every policy inside policyByName either add it to deploy list or undeploy list
                        if(policiesByName.containsKey(policyName))
                        {
                                ACPolicy newPolicy = (ACPolicy)policiesByName.get(policyName);
                                AMPolicyKey newPolicyName = AMUtils.getAMPolicyKey(newPolicy);

                                if(!newPolicyName.equals(policyName))
                                                throw new IllegalStateException(
                                        "newPolicyName '" + newPolicyName +
                                        "' != policyName '" + policyName + "'"
                                );

                                Date updateTimeOfPolicyInCache = lastUpdateTime(policyName);
                                Date updateTimeOfNewPolicy = (Date)updateTimes. get(policyName);

                        if (updateTimeOfNewPolicy == null) {
                                throw new IllegalArgumentException(
                                "No update time found in updateTimes parameter for policy " +
                                policyName + "\nupdateTimes map = " + updateTimes
                                );
                        }

                                log.trace(
                                        Severity.TRACE_LEVEL3, className, methodName, "Update time of policy " + policyName + " in the add list = ("
                                        + updateTimeOfNewPolicy
                                        + "). Update time in the cache= ("
                                        + updateTimeOfPolicyInCache
                                        + ")."
                                 );

                                // Only a strictly newer policy is deployed. An older one keeps the
                                // cache entry. An equal update time also keeps the cache entry
                                // whether or not the source matches, because both branches below
                                // leave the lists untouched.
                                if(updateTimeOfNewPolicy.after(updateTimeOfPolicyInCache))
                                {

                                        log.trace(
                                Severity.TRACE_LEVEL3, className, methodName, "Update time of policy  " + policyName + " in the add list newer than the one in cache."
                                + " Adding it to the deployPolicyList."
                                        );

                                        deployPolicyList. add(newPolicy);


                                        // Record the policy by decision name so the homogeneity
                                        // check below can remove it again if needed.
                                        populateDecisionNameToACPolicyDS(addPoliciesByDecisionName, newPolicy);
                                }
                                else if(updateTimeOfNewPolicy.before(updateTimeOfPolicyInCache))
                                {
                                        log.trace(
                                Severity.TRACE_LEVEL3, className, methodName, "Update time of policy  " + policyName + " in the add list older than the one in cache."
                                + " Leaving the existing policy in cache."
                                        );
                                }
                                else {
                                // Equal
                                        if (policySource( policyName) == source) {
                                                log.trace(
                                        Severity.TRACE_LEVEL3, className, methodName, "Update time of policy  " + policyName + " in the add list is the same as the one in cache."
                                        + " Leaving the existing policy in cache."
                                                );
                                        }
                                        //else we do not replace policies with the same update time but different source
                                }
                        }
                        else    //the policy should be undeployed if it is from the same source as the add list
                        {
                                // Only cache policies from the same source as this add list are
                                // undeployed when they are missing from it. Policies loaded from
                                // other sources stay in the cache.
                                if (policySource( policyName) == source) {
                                        log.trace(
                                Severity.TRACE_LEVEL3, className, methodName, "Policy  " + policyName + " not found in the add list."
                                + " Adding this policy to the undeploy list."
                                        );
                                        undeployPolicyList. add(policy);
                                }
                        }
                }


                // Check if there are new policies being added.
                // New policies will be added to the deployList
                Iterator addNameIterator = addPolicyList.iterator();
                while(addNameIterator.hasNext())
                {
                        ACPolicy newPolicy = (ACPolicy) addNameIterator.next();
                        String newPolicyName = newPolicy.getName();
                        if(!_policyByName.containsKey(AMUtils.getAMPolicyKey(newPolicy)))
                        {
                                log.trace(
                        Severity.TRACE_LEVEL3, className, methodName, "New policy, " + newPolicyName + " added to the deployPolicyList"
                        );
                                deployPolicyList. add(newPolicy);

                               // Record the policy by decision name so the homogeneity
                               // check below can remove it again if needed.
                                populateDecisionNameToACPolicyDS(addPoliciesByDecisionName, newPolicy);
                        }

                }

        // Go through the deployment
        // policies and remove all those whose decision names are
        // now non-homogeneous.
        // Set of decision names already found to be non-homogeneous.
        Set badDecisionNames = new HashSet();

        do {
                        // Create the array of keys from the current contents
            // of undeployPolicyList. This is used as the removal list for
            // the homogeneity test.
                AMPolicyKey[] removePolicyNames = new AMPolicyKey[ undeployPolicyList.size()];
                for (int index = 0; index < undeployPolicyList.size(); index++)
                {
                        removePolicyNames[index] = (AMUtils.getAMPolicyKey( (ACPolicy)undeployPolicyList.get( index)));
                }

                // The test runs over the current deployPolicyList, together with everything
                // queued for undeploy so far. Each pass can report only one bad
                // decision name, so the loop repeats until no name is reported.
                String badDecisionName = getHeterogeneousDecisionName(
            (ACPolicy[])deployPolicyList.toArray( new ACPolicy[ deployPolicyList.size()]),
                            removePolicyNames);

                // Homogeneity test yielded no new nonhomogeneous decision names.
                if (null == badDecisionName) {
                        break;
                }

                // We should never run into a case where we run into a bad decision name twice.
                if (badDecisionNames.contains( badDecisionName)) {
                        throw new IllegalStateException(
                                "SERIOUS Error : Decision name, " + badDecisionName
                                + " already validated for homogeneity."
                        );
                }
                // Add the non-homogeneous decision name to the set.
                badDecisionNames.add( badDecisionName);

                // Remove ALL update policies with this decision name from the deploy list,
                // and place existing policies of the same decision name in the
                // cache onto the undeploy list.
                log.trace(
            Severity.TRACE_LEVEL1, className, methodName, "Homogeneity test failed for decision name = "
            + badDecisionName + ". Removing all policies with this decision name from the add list."
                );

                // Remove those deployment policies whose decision name
                // is no longer homogeneous. These will not be deployed.
                List addList = (List)addPoliciesByDecisionName.get( badDecisionName);
                for (Iterator addPoliciesIterator = addList.iterator(); addPoliciesIterator.hasNext(); ) {
                        deployPolicyList. remove( addPoliciesIterator.next());
                }

                        // Add ALL existing policies of this decision name to the undeploy list.
            log.trace(
                                                Severity.TRACE_LEVEL1, className, methodName,
                                                "Adding existing policies in the cahce with  decision name = " + badDecisionName + " to the undeploy list."
                                                 );


                // Existing policies of the bad name go onto the undeploy list. A policy already
                // queued by the same-source rule above can appear there twice.
                Set namesForDname = (Set)_policyNamesByDecisionName.get( badDecisionName);
                if (namesForDname == null) {
                        namesForDname = Collections.EMPTY_SET;
                }
                // For each policy of this name, add it to the undeploy list.
                for (Iterator it = namesForDname.iterator(); it.hasNext(); ) {
                    AMPolicyKey policyName = (AMPolicyKey)it.next();
                        // Use of policyByName() here is OK because at this point the
                        // cache is still homogeneous.
                        undeployPolicyList.add( policyByName( policyName));
                }
        } while (true);

        log.exit(className, methodName, returnLists);
        return returnLists;
    }   // getHomogeneousSyncLists



/**
 * Updates intermediate data structure which is used
 * to check for homogeneity of a list of ACPolicy objects by DN
 * @param addPoliciesByDecisionName
 * @param newPolicy
 */
private void populateDecisionNameToACPolicyDS(
                Map addPoliciesByDecisionName,
                ACPolicy newPolicy
        ) {

                String methodName = "populateDecisionNameToACPolicyDS";
                log.entry(className, methodName, new Object[] { addPoliciesByDecisionName, newPolicy });


                List policies;
                String decisionName = newPolicy.getDecisionName();
                // Policies are kept per decision name in the order they are added.
                if(addPoliciesByDecisionName.get(decisionName) == null)         // entry needs to be added
                {
                        policies = new ArrayList();
                }
                else
                {
                        policies = (List)addPoliciesByDecisionName.get(decisionName);   // entry exists, recall existing entry
                }

                policies. add(newPolicy);
                addPoliciesByDecisionName.put(decisionName, policies);

                log.exit(className, methodName);
        }



       /**
        *  Returns the business value of the ACPolicy parameter as an int.
        */
        static int getBusinessValue( ACPolicy pol) {
                // Example: "42" gives 42, while "" or "4.5" throws NumberFormatException.
                return Integer. parseInt((String) pol.getBusinessValue());
        }



        /**
         *  Returns the parent of a path, or null at the root.
         */
        private static char
                DELIM = '/',
                ESC = '\\';
        /**
         * This returns the path up to the last unescaped DELIM, or null when that delimiter is at
         * index 0.
         */
        private String parentOf( String path) {
                String methodName = "parentOf";
                log.entry(className, methodName, new Object[] { path });

                // Paths must start with DELIM. Reaching index 0 is what ends the walk, so /a gives
                // null.
                int i = path.lastIndexOf( DELIM);

                if (i == 0) {
                        return null;
                }

                // Skip escaped delimiters.
                while (path.charAt( i-1) == ESC) {
                        i = path.lastIndexOf( DELIM, --i);
                        if (i == 0) {
                                return null;
                        }
                }

                return path.substring( 0, i);
        }   // parentOf

        //------------------------------------------------------------------------------------------------------
        // Policy resolution methods
        //------------------------------------------------------------------------------------------------------
        private static String
                SPAN_NONE = "node",
                SPAN_CHILDREN = "nodeAndChildren",
                SPAN_ALL = "nodeAndDescendents";
        /**
         * PREC_NONE and SPAN_NONE share the value node, but they are compared against different
         * policy fields.
         */
        private static String
                PREC_NONE = "node",
                PREC_OVERRIDE = "overrideAllDescendents";

        /**
         *  Returns true if 'policy' is in reach of the current node, which is 'levelsAbove'
         *  nodes above the target.
         */
        private boolean withinReach( ACPolicy policy, int levelsAbove) {
                String methodName = "withinReach";
                log.entry(className, methodName, new Object[] { new Integer( levelsAbove) });

                boolean inSpan;

                String span = policy.getSpan();

                // An unknown span value throws IllegalStateException.
                if (span.equals( SPAN_NONE)) {
                        // levelsAbove is 0 at the target. node reaches only the target,
                        // nodeAndChildren reaches the target and its parent, and
                        // nodeAndDescendents reaches every level. Any other span value throws.
                        inSpan = levelsAbove < 1;
                }
                else if (span.equals( SPAN_CHILDREN)) {
                        inSpan = levelsAbove < 2;
                }
                else if (span.equals( SPAN_ALL)){
                        inSpan = true;
                }
                else {
                        throw new IllegalStateException(
                                "Illegal span value '" + span + "' in policy " +
                                AMUtils.getAMPolicyKey( policy)
                        );
                }

                return inSpan;
        }   // withinReach

        /**
         *  Returns true if 'policy' overrides all others.
         */
        private boolean isOverride( ACPolicy policy) {
                String methodName = "isOverride";
                log.entry(className, methodName, new Object[] { policy });

                boolean over;

                String prec = policy.getPrecedence();

                // Any value other than the two known ones throws.
                if (prec.equals( PREC_OVERRIDE)) {
                        over = true;
                }
                else if (prec.equals( PREC_NONE)){
                        over = false;
                }
                else {
                        throw new IllegalStateException(
                                "Illegal precedence value '" + prec + "' in policy " +
                                AMUtils.getAMPolicyKey( policy)
                        );
                }

                return over;
        }   // isOverride
}
