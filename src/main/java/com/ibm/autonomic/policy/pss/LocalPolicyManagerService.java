package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.util.Arrays;
import java.util.HashSet;

class LocalPolicyManagerService extends AbstractPolicyManagerService {

    static final String COPYRIGHT_NOTICE_LocalPolicyManagerService = "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_LocalPolicyManagerService = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/LocalPolicyManagerService.java,v 1.2 2005/05/13 18:11:17 jdoe Exp $";

    static final String VERSION_LocalPolicyManagerService = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

    private static final String CLASSNAME = LocalPolicyManagerService.class.getName();

    /**
     * A single static logger shared by all instances of this class.
     */
    private static IPolicyLogger logger = PSSLogger.getLogger();

    /** Local policy file manager */
    private LocalPolicyFileManager lpfm = null;

    /**
     * No-arg constructor.
     * 
     * @exception PolicyStorageException
     *                if an error occurs while initializing the local policy file manager.
     */
    LocalPolicyManagerService() throws PolicyStorageException {
        super();

        // lpfm stays null until init runs. Every storage method dereferences it, so init must be
        // called before the object is used.
        init();
    } // LocalPolicyManagerService

    // //////////////////////////////////////////////////////////////////////
    //
    // General support
    //
    // //////////////////////////////////////////////////////////////////////

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#isPolicyChangeListenerSupported()
     */
    public boolean isPolicyChangeListenerSupported() {
        // false matches addPolicyChangeListener and removePolicyChangeListener, which always
        // throw.
        return false;
    }

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#isLockingSupported()
     */
    public boolean isLockingSupported() {
        // false matches lockPolicies, unlockPolicies and forceUnlockPolicies, which always throw.
        return false;
    }

    // //////////////////////////////////////////////////////////////////////
    //
    // PolicyChangeListener methods
    //
    // //////////////////////////////////////////////////////////////////////

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#addPolicyChangeListener(java.lang.String,
     *      com.ibm.autonomic.policy.pss.PolicyChangeListener)
     */
    public void addPolicyChangeListener(String scope, PolicyChangeListener changeListener) throws PolicyStorageException {
        // Log debug
        String methodName = "addPolicyChangeListener";
        logger.entry(CLASSNAME, methodName, new Object[] { scope, changeListener });

        // Error code 1 with the message key is shared by both listener methods and by the template
        // listener methods. The exit is logged before throwing so the trace shows the failure.
        PolicyStorageException pse = new PolicyStorageException(1, "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // addPolicyChangeListener

    /*
     * @see com.ibm.autonomic.policy.pss.PolicyManagerService#removePolicyChangeListener(java.lang.String,
     *      com.ibm.autonomic.policy.pss.PolicyChangeListener)
     */
    public void removePolicyChangeListener(String scope, PolicyChangeListener changeListener) throws PolicyStorageException {
        // Log debug
        String methodName = "removePolicyChangeListener";
        logger.entry(CLASSNAME, methodName, new Object[] { scope, changeListener });

        PolicyStorageException pse = new PolicyStorageException(1, "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // removePolicyChangeListener

    // //////////////////////////////////////////////////////////////////////
    //
    // Policy-related methods
    //
    // //////////////////////////////////////////////////////////////////////

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#findPolicyAndInfo(com.ibm.autonomic.policy.pss.PolicyFilter[],
     *      java.util.HashSet)
     */
    public PolicyAndInfo[] findPolicyAndInfo(PolicyFilter[] filter, HashSet returnAttributes) throws PolicyStorageException {
        // Log debug
        String methodName = "findPolicyAndInfo";
        logger.entry(CLASSNAME, methodName);

        // Validate filter and returnAttributes
        checkFilterAndReturnAttributes(filter, returnAttributes);
        // Get only policies
        for (int i = 0; i < filter.length; i++) {
            // This mutates the caller's filter objects in place. The policy flag is added only
            // when no "flag" key is set, so a flag the caller chose (or a template flag set by
            // findTemplateAndInfo) is kept and not overwritten.
            if(filter[i].getFilter().get("flag") == null) {
                filter[i].addPolicyFlag();
            }
        }
        // Use local policy file manager and get result
        PolicyAndInfo[] policyAndInfo = lpfm.findPolicyAndInfo(filter, returnAttributes);

        // Log debug
        if (logger.isTraceLevel3Enabled()) {
            // At trace level 3 the whole result array is logged. Otherwise only its length is
            // written, and a null result logs null text.
            logger.exit(CLASSNAME, methodName, (policyAndInfo != null) ? Arrays.asList(policyAndInfo) : null);
        } else {
            // A null result from the file manager is passed back to the caller unchanged; it is
            // not converted to an empty array.
            String text = (policyAndInfo != null) ? new StringBuffer().append("Returning an array of ").append(policyAndInfo.length).append(" PolicyAndInfo.").toString()
                    : null;
            logger.exit(CLASSNAME, methodName, text);
        }

        // Return result
        return policyAndInfo;
    } // findPolicyAndInfo

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#findPolicyInfo(com.ibm.autonomic.policy.pss.PolicyFilter[],
     *      java.util.HashSet)
     */
    public PolicyInfo[] findPolicyInfo(PolicyFilter[] filter, HashSet returnAttributes) throws PolicyStorageException {
        // Log debug
        String methodName = "findPolicyInfo";
        logger.entry(CLASSNAME, methodName);

        // Validate filter and returnAttributes
        checkFilterAndReturnAttributes(filter, returnAttributes);
        // Get only policies
        for (int i = 0; i < filter.length; i++) {
            if(filter[i].getFilter().get("flag") == null) {
                filter[i].addPolicyFlag();
            }
        }
        // Use local policy file manager and get result
        PolicyInfo[] policyInfo = lpfm.findPolicyInfo(filter, returnAttributes);

        // Log debug
        if (logger.isTraceLevel3Enabled()) {
            logger.exit(CLASSNAME, methodName, (policyInfo != null) ? Arrays.asList(policyInfo) : null);
        } else {
            String text = (policyInfo != null) ? new StringBuffer().append("Returning an array of ").append(policyInfo.length).append(" PolicyInfo.").toString() : null;
            logger.exit(CLASSNAME, methodName, text);
        }

        // Return result
        return policyInfo;
    } // findPolicyInfo

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#getPolicies(com.ibm.autonomic.policy.pss.PolicyHandle[])
     */
    public String[] getPolicies(PolicyHandle[] inHandles) throws PolicyStorageException {
        // Log debug
        String methodName = "getPolicies";
        logger.entry(CLASSNAME, methodName, inHandles);

        // Validate input handles
        checkPolicyHandles(inHandles, true);

        // Use local policy file manager and get result
        String[] policies = lpfm.getPolicies(inHandles);

        // Log debug
        if (logger.isTraceLevel3Enabled()) {
            logger.exit(CLASSNAME, methodName, (policies != null) ? Arrays.asList(policies) : null);
        } else {
            String text = (policies != null) ? new StringBuffer().append("Returning an array of ").append(policies.length).append(" policies.").toString() : null;
            logger.exit(CLASSNAME, methodName, text);
        }

        // Return result
        return policies;
    } // getPolicies

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#addPolicies(com.ibm.autonomic.policy.pss.PolicyAndInfo[])
     */
    public void addPolicies(PolicyAndInfo[] policies) throws PolicyStorageException {
        // Log debug
        String methodName = "addPolicies";
        // Argument contents are logged only at trace level 2, since the policy text can be large;
        // otherwise only the entry itself is recorded.
        if (logger.isTraceLevel2Enabled()) {
            logger.entry(CLASSNAME, methodName, new Object[] { policies });
        } else {
            logger.entry(CLASSNAME, methodName);
        }

        // Validate policies
        checkPolicyOrTemplateAndInfoArray(policies);

        // Check for null policies
        checkNullPolicyOrTemplate(policies);

        // Use local policy file manager
        lpfm.addPolicies(policies);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // addPolicies

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#updatePolicies(com.ibm.autonomic.policy.pss.PolicyAndInfo[])
     */
    public void updatePolicies(PolicyAndInfo[] policies) throws PolicyStorageException {
        // Log debug
        String methodName = "updatePolicies";
        if (logger.isTraceLevel2Enabled()) {
            logger.entry(CLASSNAME, methodName, new Object[] { policies });
        } else {
            logger.entry(CLASSNAME, methodName);
        }

        // Validate policies
        checkPolicyOrTemplateAndInfoArray(policies);

        // Use local policy file manager
        lpfm.updatePolicies(policies);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // updatePolicies

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#savePolicies(com.ibm.autonomic.policy.pss.PolicyAndInfo[])
     */
    public void savePolicies(PolicyAndInfo[] policies) throws PolicyStorageException {
        // Log debug
        String methodName = "savePolicies";
        if (logger.isTraceLevel2Enabled()) {
            logger.entry(CLASSNAME, methodName, new Object[] { policies });
        } else {
            logger.entry(CLASSNAME, methodName);
        }

        // Validate policies
        checkPolicyOrTemplateAndInfoArray(policies);

        // Check for null policies
        checkNullPolicyOrTemplate(policies);

        // Use local policy file manager
        lpfm.savePolicies(policies);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // savePolicies

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#deletePolicies(com.ibm.autonomic.policy.pss.PolicyHandle[])
     */
    public void deletePolicies(PolicyHandle[] inHandles) throws PolicyStorageException {
        // Log debug
        String methodName = "deletePolicies";
        logger.entry(CLASSNAME, methodName, new Object[] { inHandles });

        // Validate input handles
        checkPolicyHandles(inHandles, true);

        // Use local policy file manager
        lpfm.deletePolicies(inHandles);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // deletePolicies

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#deployUndeployPolicies(com.ibm.autonomic.policy.pss.PolicyHandle[],
     *      com.ibm.autonomic.policy.pss.AnyVersionPolicyHandle[])
     */
    public void deployUndeployPolicies(PolicyHandle[] inDeployHandles, AnyVersionPolicyHandle[] inUndeployHandles) throws PolicyStorageException {
        // Log debug
        String methodName = "deployUndeployPolicies";
        logger.entry(CLASSNAME, methodName, new Object[] { inDeployHandles, inUndeployHandles });

        // Validate deploy and undeploy handles
        checkDeployUndeploySyntax(inDeployHandles, inUndeployHandles);

        // Use local policy file manager
        lpfm.deployUndeployPolicies(inDeployHandles, inUndeployHandles);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // deployUndeployPolicies

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#deployUndeployPolicies(com.ibm.autonomic.policy.pss.DeployPolicyFilter[],
     *      com.ibm.autonomic.policy.pss.UndeployPolicyFilter[])
     */
    public PolicyHandle[][] deployUndeployPolicies(DeployPolicyFilter[] deployFilters, UndeployPolicyFilter[] undeployFilters) throws PolicyStorageException {
        // Log debug
        String methodName = "deployUndeployPolicies";
        logger.entry(CLASSNAME, methodName, new Object[] { deployFilters, undeployFilters });

        // Validate deploy and undeploy filters
        checkDeployUndeploySyntax(deployFilters, undeployFilters);

        // Find policy info
        PolicyInfo[] deployInfo = null;
        PolicyFilter[] filters = new PolicyFilter[(deployFilters != null) ? deployFilters.length : 0];
        for (int i = 0; (deployFilters != null) && (i < deployFilters.length); i++) {
            filters[i] = deployFilters[i].getPolicyFilter();
        }
        // One empty attribute set serves both searches; it is passed unchanged to findPolicyInfo
        // for the deploy and the undeploy filters.
        HashSet returnAttribs = new HashSet();
        // An empty or null filter array skips the search, leaving deployInfo null, which later
        // yields zero deploy handles. findPolicyInfo itself is never called with an empty array
        // from here.
        if (filters.length != 0) {
            // findPolicyInfo adds the policy flag to any of these filters that has no "flag" key,
            // so filters returned by getPolicyFilter may be changed by this call.
            deployInfo = findPolicyInfo(filters, returnAttribs);
        }

        // Find policy info
        PolicyInfo[] undeployInfo = null;
        filters = new PolicyFilter[(undeployFilters != null) ? undeployFilters.length : 0];
        for (int i = 0; (undeployFilters != null) && (i < undeployFilters.length); i++) {
            filters[i] = undeployFilters[i].getPolicyFilter();
        }
        if (filters.length != 0) {
            undeployInfo = findPolicyInfo(filters, returnAttribs);
        }

        // Determine array of handles to deploy
        PolicyHandle[] deployHandles = new PolicyHandle[(deployInfo != null) ? deployInfo.length : 0];
        for (int i = 0; (deployInfo != null) && (i < deployInfo.length); i++) {
            deployHandles[i] = deployInfo[i].getPolicyHandle();
        }

        // Determine array of handles to undeploy
        AnyVersionPolicyHandle[] undeployHandles = new AnyVersionPolicyHandle[(undeployInfo != null) ? undeployInfo.length : 0];
        // The versioned handles are kept separately because the caller gets these back in the
        // second slot of the result, while the file manager receives the version-free handles.
        PolicyHandle[] undeployPolicyHandles = new PolicyHandle[(undeployInfo != null) ? undeployInfo.length : 0];
        for (int i = 0; (undeployInfo != null) && (i < undeployInfo.length); i++) {
            PolicyHandle aHandle = undeployInfo[i].getPolicyHandle();
            undeployPolicyHandles[i] = aHandle;
            // The undeploy handle keeps scope, name, path and simple group but drops the version.
            // Undeploying therefore acts on any version of the policy, not only the one the filter
            // matched.
            undeployHandles[i] = new AnyVersionPolicyHandle(aHandle.getScope(), aHandle.getName(), aHandle.getPath(), aHandle.getSimpleGroup());
        }

        // Deploy and undeploy the handles found
        PolicyHandle[][] returnArray = new PolicyHandle[2][];
        // deployHandles is never null here; it is at worst an empty array. The early return
        // happens only when both lists are empty. In that case the file manager is not called and
        // the caller gets two empty arrays, never null slots.
        if (deployHandles == null || deployHandles.length == 0) {
            if (undeployHandles == null || undeployHandles.length == 0) {
                returnArray[0] = new PolicyHandle[0];
                returnArray[1] = new PolicyHandle[0];

                // Log debug
                logger.exit(CLASSNAME, methodName, "Returning empty handles for deployUndeployPolicies");

                return returnArray;
            }
        }

        // This calls the handle-based overload, which runs checkDeployUndeploySyntax again on the
        // derived handles before the file manager sees them.
        deployUndeployPolicies(deployHandles, oneHandlePerPolicy(undeployHandles));

        // Log debug
        returnArray[0] = deployHandles;
        returnArray[1] = undeployPolicyHandles;
        logger.exit(CLASSNAME, methodName);
        return returnArray;
    }

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#lockPolicies(com.ibm.autonomic.policy.pss.PolicyHandle[])
     */
    public void lockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
        // Log debug
        String methodName = "lockPolicies";
        logger.entry(CLASSNAME, methodName, new Object[] { handles });

        // Every lock and unlock entry point throws with code 1. Lock operations use
        // LOCK_OPERATION_NOT_ALLOWED and all unlock variants use UNLOCK_OPERATION_NOT_ALLOWED.
        PolicyStorageException pse = new PolicyStorageException(1, "LOCK_OPERATION_NOT_ALLOWED");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // lockPolicies

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#unlockPolicies(com.ibm.autonomic.policy.pss.PolicyHandle[])
     */
    public void unlockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
        // Log debug
        String methodName = "unlockPolicies";
        logger.entry(CLASSNAME, methodName, new Object[] { handles });

        PolicyStorageException pse = new PolicyStorageException(1, "UNLOCK_OPERATION_NOT_ALLOWED");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // unlockPolicies

    /*
     * @see com.ibm.autonomic.policy.pss.AbstractPolicyManagerService#forceUnlockPolicies(com.ibm.autonomic.policy.pss.PolicyHandle[])
     */
    public void forceUnlockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
        // Log debug
        String methodName = "forceUnlockPolicies";
        logger.entry(CLASSNAME, methodName, new Object[] { handles });

        PolicyStorageException pse = new PolicyStorageException(1, "UNLOCK_OPERATION_NOT_ALLOWED");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // forceUnlockPolicies

    // //////////////////////////////////////////////////////////////////////
    //
    // Properties-related method
    //
    // //////////////////////////////////////////////////////////////////////

    /*
     * @see com.ibm.autonomic.policy.pss.PolicyManagerService#isAuthorized(java.lang.String, java.lang.String)
     */
    public boolean isAuthorized(String methodName, String scope) throws PolicyStorageException {
        // Log debug
        String LMETHODNAME = "isAuthorized";
        // checkScope runs before the name is examined, so an invalid scope throws even when the
        // method name is also invalid.
        logger.entry(CLASSNAME, LMETHODNAME, new Object[] { methodName, scope });

        // Validate scope
        checkScope(scope);

        // Determine if the service can be accessed
        boolean retVal = false;
        // getDescriptionLength appears in both the policy and the template list; either match
        // yields true.
        if (methodName != null && (methodName.equals("findPolicyAndInfo") || methodName.equals("findPolicyInfo") || methodName.equals("getPolicies") || methodName.equals("addPolicies")
                || methodName.equals("updatePolicies") || methodName.equals("savePolicies") || methodName.equals("deletePolicies") || methodName.equals("deployUndeployPolicies") || methodName
                .equals("getDescriptionLength"))) {
            retVal = true;
        } else if (methodName != null  && (methodName.equals("findTemplateAndInfo") || methodName.equals("findTemplateInfo") || methodName.equals("getTemplates") || methodName.equals("addTemplates")
                || methodName.equals("updateTemplates") || methodName.equals("saveTemplates") || methodName.equals("deleteTemplates") || methodName.equals("getDescriptionLength"))) {
            retVal = true;
        } else if (methodName != null && (methodName.equals("addPolicyChangeListener") || methodName.equals("forceUnlockPolicies") || methodName.equals("lockPolicies") || methodName
                .equals("unlockPolicies"))) {
            // These methods exist on this class but always throw, so they are reported as not
            // authorized rather than rejected as unknown.
            retVal = false;
        } else if (methodName != null && (methodName.equals("addTemplateChangeListener") || methodName.equals("forceUnlockTemplates") || methodName.equals("lockTemplates") || methodName
                .equals("unlockTemplates"))) {
            retVal = false;
        } else {
            // Any name not listed, including null and removePolicyChangeListener or
            // removeTemplateChangeListener, is treated as an unknown method name and throws
            // instead of returning false.
            logger.error(CLASSNAME, LMETHODNAME, "INVALID_METHODNAME_EXCEPTION", Situation.CREATE, new Object[] { methodName });
            PolicyStorageException pse = new PolicyStorageException(1, "INVALID_METHODNAME_EXCEPTION", new Object[] { methodName });

            // Log debug
            logger.exitError(CLASSNAME, LMETHODNAME, pse);
            throw pse;
        }

        // Log debug
        logger.exit(CLASSNAME, LMETHODNAME, (retVal ? Boolean.TRUE : Boolean.FALSE));

        // Return result
        return retVal;
    } // isAuthorized

    /*
     * @see com.ibm.autonomic.policy.pss.PolicyManagerService#getDescriptionLength()
     */
    public long getDescriptionLength() throws PolicyStorageException {
        // Log debug
        String methodName = "getDescriptionLength";
        // This returns -1 without consulting the file manager.
        logger.entry(CLASSNAME, methodName);

        // Log debug
        logger.exit(CLASSNAME, methodName, new Long(-1));

        // Return result
        return -1;
    } // getDescriptionLength

    // //////////////////////////////////////////////////////////////////////
    //
    // Private methods
    //
    // //////////////////////////////////////////////////////////////////////

    /**
     * Initialize the manager service.
     * 
     * @exception PolicyStorageException
     *                if an error occurs while initializing the local policy file manager.
     */
    private void init() throws PolicyStorageException {
        // Log debug
        String methodName = "init";
        // lpfm is assigned only in this method. A failure creating the file manager propagates out
        // of the constructor as PolicyStorageException.
        logger.entry(CLASSNAME, methodName);

        // Initialize local policy file manager
        lpfm = new LocalPolicyFileManager();

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // init

    // ======================================================================
    //
    // Template change listener methods
    //
    // ======================================================================

    /**
     * Return <i>true </i> if notifications for changes to templates are supported.
     * 
     * @return <i>false</i>, template change notifications are not supported.
     */
    public boolean isTemplateChangeListenerSupported() {
        // false matches addTemplateChangeListener and removeTemplateChangeListener, which always
        // throw.
        return false;
    }

    /**
     * Template change listeners are not supported; always throws.
     * 
     * @param inScope
     *            Scope
     * @param inTemplateChangeListener
     *            Template change listener
     * @exception PolicyStorageException
     *                always, since template change listeners are not supported.
     */
    public void addTemplateChangeListener(String inScope, TemplateChangeListener inTemplateChangeListener) throws PolicyStorageException {
        // Log debug
        String methodName = "addTemplateChangeListener";
        logger.entry(CLASSNAME, methodName, new Object[] { inScope, inTemplateChangeListener });

        // This uses the same error code and message key as the policy listener methods, so callers
        // cannot tell a policy listener failure from a template listener failure by the exception
        // alone.
        PolicyStorageException pse = new PolicyStorageException(1, "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // addTemplateChangeListener()

    /**
     * Template change listeners are not supported; always throws.
     * 
     * @param inScope
     *            Scope
     * @param inTemplateChangeListener
     *            Template change listener
     * @exception PolicyStorageException
     *                always, since template change listeners are not supported.
     */
    public void removeTemplateChangeListener(String inScope, TemplateChangeListener inTemplateChangeListener) throws PolicyStorageException {
        // Log debug
        String methodName = "removeTemplateChangeListener";
        logger.entry(CLASSNAME, methodName, new Object[] { inScope, inTemplateChangeListener });

        PolicyStorageException pse = new PolicyStorageException(1, "NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // removeTemplateChangeListener()

    // ======================================================================
    //
    // Template-related methods
    //
    // ======================================================================

    /**
     * Get the templates meeting the criteria specified by the filters, and return the list of attributes specified by returnAttributes.
     * 
     * @param inFilters
     *            Array of template filter to use for searching.
     * @param inReturnAttributes
     *            The attributes to return.
     * @return An array of TemplateAndInfo meeting the criteria of inFilters, or null if no templates found.
     * @exception PolicyStorageException
     *                if an invalid filter expression or returnAttributes is found, or if other storage-specific errors occur.
     */
    public TemplateAndInfo[] findTemplateAndInfo(TemplateFilter[] inFilters, HashSet inReturnAttributes) throws PolicyStorageException {
        // Log debug
        String methodName = "findTemplateAndInfo";
        logger.entry(CLASSNAME, methodName);

        // Validate filter and returnAttributes
        checkFilterAndReturnAttributes(inFilters, inReturnAttributes);
        // Use local policy file manager and get result
        TemplateAndInfo[] returnTemps = null;
        // inFilters.length is read only after checkFilterAndReturnAttributes has passed. Each
        // template filter is converted through getPolicyFilter, so flag changes apply to whatever
        // object that returns.
        PolicyFilter[] pFilter = new PolicyFilter[inFilters.length];
        for (int i = 0; i < pFilter.length; i++) {
            pFilter[i] = inFilters[i].getPolicyFilter();
            // The template flag must be set here, before findPolicyAndInfo runs. That method adds
            // the policy flag to any filter still lacking a "flag" key, so skipping this step
            // would turn a template search into a policy search.
            if(pFilter[i].getFilter().get("flag") == null) {
                pFilter[i].addTemplateFlag();
            }
        }
        PolicyAndInfo[] policies = findPolicyAndInfo(pFilter, inReturnAttributes);
        // With no matches this method returns null rather than an empty array. Each
        // TemplateAndInfo pairs the policy text with the policy info converted by
        // convertToTemplateInfo.
        if(policies != null && policies.length > 0) {
            returnTemps = new TemplateAndInfo[policies.length];
            for (int i = 0; i < policies.length; i++) {
                returnTemps[i] = new TemplateAndInfo(policies[i].getPolicy(), convertToTemplateInfo(policies[i].getPolicyInfo()));
            }
        }

        // Log debug
        if (logger.isTraceLevel3Enabled()) {
            logger.exit(CLASSNAME, methodName, (returnTemps != null) ? Arrays.asList(returnTemps) : null);
        } else {
            String text = (returnTemps != null) ? new StringBuffer().append("Returning an array of ").append(returnTemps.length).append(" TemplateAndInfo.").toString() : null;
            logger.exit(CLASSNAME, methodName, text);
        }

        // Return result
        return returnTemps;
    } // findTemplateAndInfo()

    /**
     * Get the template info meeting the criteria specified by the filters, and return the list of attributes specified by returnAttributes.
     * 
     * @param inFilters
     *            Array of template filter to use for searching.
     * @param inReturnAttributes
     *            The attributes to return.
     * @return An array of TemplateInfo meeting the criteria of inFilters, or null if no templates found.
     * @exception PolicyStorageException
     *                if an invalid filter expression or returnAttributes is found, or if other storage-specific errors occur.
     */
    public TemplateInfo[] findTemplateInfo(TemplateFilter[] inFilters, HashSet inReturnAttributes) throws PolicyStorageException {
        // Log debug
        String methodName = "findTemplateInfo";
        logger.entry(CLASSNAME, methodName);

        // Validate filter and returnAttributes
        checkFilterAndReturnAttributes(inFilters, inReturnAttributes);
        // Use local policy file manager and get result
        TemplateInfo[] returnTemps = null;
        PolicyFilter[] pFilter = new PolicyFilter[inFilters.length];
        for (int i = 0; i < pFilter.length; i++) {
            pFilter[i] = inFilters[i].getPolicyFilter();
            // Same ordering rule as in findTemplateAndInfo: the template flag must be present
            // before findPolicyInfo, or that method would add the policy flag instead.
            if(pFilter[i].getFilter().get("flag") == null) {
                pFilter[i].addTemplateFlag();
            }
        }
        PolicyInfo[] policies = findPolicyInfo(pFilter, inReturnAttributes);
        // With no matches this returns null, not an empty array, matching findTemplateAndInfo.
        if(policies != null && policies.length > 0) {
            returnTemps = new TemplateInfo[policies.length];
            for (int i = 0; i < policies.length; i++) {
                returnTemps[i] = convertToTemplateInfo(policies[i]);
            }
        }

        // Log debug
        if (logger.isTraceLevel3Enabled()) {
            logger.exit(CLASSNAME, methodName, (returnTemps != null) ? Arrays.asList(returnTemps) : null);
        } else {
            String text = (returnTemps != null) ? new StringBuffer().append("Returning an array of ").append(returnTemps.length).append(" TemplateInfo.").toString() : null;
            logger.exit(CLASSNAME, methodName, text);
        }

        // Return result
        return returnTemps;
    } // findTemplateInfo()

    /**
     * Get the template text for the specified list of template handles.
     * 
     * @param inHandles
     *            Array of templates handles for which the full template text is to be retrieved.
     * @return An array of template text.
     * @exception PolicyStorageException
     *                thrown for storage-specific errors that occur.
     */
    public String[] getTemplates(TemplateHandle[] inHandles) throws PolicyStorageException {
        // Log debug
        String methodName = "getTemplates";
        logger.entry(CLASSNAME, methodName, inHandles);

        // Validate input handles
        checkTemplateHandles(inHandles, true);

        // Get policy handles
        PolicyHandle[] pHandles = new PolicyHandle[inHandles.length];
        for (int i = 0; i < inHandles.length; i++) {
            pHandles[i] = inHandles[i].getPolicyHandle();
        }
        // Use local policy file manager and get result
        String [] returnHandles = getPolicies(pHandles);
        // Log debug
        if (logger.isTraceLevel3Enabled()) {
            logger.exit(CLASSNAME, methodName, (returnHandles != null) ? Arrays.asList(returnHandles) : null);
        } else {
            String text = (returnHandles != null) ? new StringBuffer().append("Returning an array of ").append(returnHandles.length).append(" templates.").toString() : null;
            logger.exit(CLASSNAME, methodName, text);
        }

        // Return result
        return returnHandles;
    } // getTemplates()

    /**
     * Add a list of templates specified in the parameters array.
     * 
     * @param inTemplateAndInfo
     *            Array of TemplateAndInfo objects.
     * @exception PolicyStorageException
     *                for storage-specific errors.
     */
    public void addTemplates(TemplateAndInfo[] inTemplateAndInfo) throws PolicyStorageException {
        // Log debug
        String methodName = "addTemplates";
        if (logger.isTraceLevel2Enabled()) {
            logger.entry(CLASSNAME, methodName, new Object[] { inTemplateAndInfo });
        } else {
            logger.entry(CLASSNAME, methodName);
        }

        // Validate templates
        checkPolicyOrTemplateAndInfoArray(inTemplateAndInfo);

        // Check for null policies
        checkNullPolicyOrTemplate(inTemplateAndInfo);

        // Use local policy file manager
        PolicyAndInfo[] pai = new PolicyAndInfo[inTemplateAndInfo.length];
        // Each template is rewrapped as a PolicyAndInfo using the info returned by getPolicyInfo.
        // The file manager is called directly, so addPolicies' checks do not run a second time.
        for (int i = 0; i < inTemplateAndInfo.length; i++) {
            pai[i] = new PolicyAndInfo(inTemplateAndInfo[i].getTemplate(), inTemplateAndInfo[i].getTemplateInfo().getPolicyInfo());
        }
        lpfm.addPolicies(pai);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // addTemplates()

    /**
     * Update the list of templates specified in the parameters array.
     * 
     * @param inTemplateAndInfo
     *            Array of TemplateAndInfo objects.
     * @exception PolicyStorageException
     *                for storage-specific errors.
     */
    public void updateTemplates(TemplateAndInfo[] inTemplateAndInfo) throws PolicyStorageException {
        // Log debug
        String methodName = "updateTemplates";
        if (logger.isTraceLevel2Enabled()) {
            logger.entry(CLASSNAME, methodName, new Object[] { inTemplateAndInfo });
        } else {
            logger.entry(CLASSNAME, methodName);
        }

        // Validate templates
        checkPolicyOrTemplateAndInfoArray(inTemplateAndInfo);

        // Use local policy file manager
        PolicyAndInfo[] pai = new PolicyAndInfo[inTemplateAndInfo.length];
        // Same rewrapping as addTemplates. As with updatePolicies, no null-template check precedes
        // it.
        for (int i = 0; i < inTemplateAndInfo.length; i++) {
            pai[i] = new PolicyAndInfo(inTemplateAndInfo[i].getTemplate(), inTemplateAndInfo[i].getTemplateInfo().getPolicyInfo());
        }
        lpfm.updatePolicies(pai);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // updateTemplates()

    /**
     * Save the list of templates specified in the parameters array.
     * 
     * @param inTemplateAndInfo
     *            Array of TemplateAndInfo objects.
     * @exception PolicyStorageException
     *                for any storage-specific errors.
     */
    public void saveTemplates(TemplateAndInfo[] inTemplateAndInfo) throws PolicyStorageException {
        // Log debug
        String methodName = "saveTemplates";
        if (logger.isTraceLevel2Enabled()) {
            logger.entry(CLASSNAME, methodName, new Object[] { inTemplateAndInfo });
        } else {
            logger.entry(CLASSNAME, methodName);
        }

        // Validate templates
        checkPolicyOrTemplateAndInfoArray(inTemplateAndInfo);

        // Check for null policies
        checkNullPolicyOrTemplate(inTemplateAndInfo);

        // Use local policy file manager
        PolicyAndInfo[] pai = new PolicyAndInfo[inTemplateAndInfo.length];
        // Same rewrapping as addTemplates, after both the array and the null-template checks.
        for (int i = 0; i < inTemplateAndInfo.length; i++) {
            pai[i] = new PolicyAndInfo(inTemplateAndInfo[i].getTemplate(), inTemplateAndInfo[i].getTemplateInfo().getPolicyInfo());
        }
        lpfm.savePolicies(pai);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // saveTemplates()

    /**
     * Delete the list of templates specified in the array of template handles from the repository.
     * 
     * @param inHandles
     *            Array of templates handles to be deleted.
     * @exception PolicyStorageException
     *                for storage-specific errors.
     */
    public void deleteTemplates(TemplateHandle[] inHandles) throws PolicyStorageException {
        // Log debug
        String methodName = "deleteTemplates";
        logger.entry(CLASSNAME, methodName, new Object[] { inHandles });

        // Validate input handles
        checkTemplateHandles(inHandles, true);

        // Use local policy file manager
        PolicyHandle[] pHandles = new PolicyHandle[inHandles.length];
        for (int i = 0; i < inHandles.length; i++) {
            // Handles are rebuilt from scope, name and version with the type character 't',
            // instead of being taken from getPolicyHandle as getTemplates does.
            pHandles[i] = new PolicyHandle(inHandles[i].getScope(), inHandles[i].getName(), inHandles[i].getVersion(), 't');
        }
        lpfm.deletePolicies(pHandles);

        // Log debug
        logger.exit(CLASSNAME, methodName);
    } // deleteTemplates()

    /**
     * Locking is not supported; always throws.
     * 
     * @param inHandles
     *            Array of template handles for which locks are to be acquired.
     * @exception PolicyStorageException
     *                always, since lock operations are not allowed.
     */
    public void lockTemplates(TemplateHandle[] inHandles) throws PolicyStorageException {
        // Log debug
        String methodName = "lockTemplates";
        logger.entry(CLASSNAME, methodName, new Object[] { inHandles });

        // This uses the same code and key as lockPolicies. The exit is logged before throwing, as
        // in all unsupported operations here.
        PolicyStorageException pse = new PolicyStorageException(1, "LOCK_OPERATION_NOT_ALLOWED");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // lockTemplates()

    /**
     * Unlocking is not supported; always throws.
     * 
     * @param inHandles
     *            Array of template handles whose locks are to be released.
     * @exception PolicyStorageException
     *                always, since unlock operations are not allowed.
     */
    public void unlockTemplates(TemplateHandle[] inHandles) throws PolicyStorageException {
        // Log debug
        String methodName = "unlockTemplates";
        logger.entry(CLASSNAME, methodName, new Object[] { inHandles });

        PolicyStorageException pse = new PolicyStorageException(1, "UNLOCK_OPERATION_NOT_ALLOWED");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // unlockTemplates()

    /**
     * Forced unlocking is not supported; always throws.
     * 
     * @param inHandles
     *            Array of template handles whose locks are to be force released.
     * @exception PolicyStorageException
     *                always, since unlock operations are not allowed.
     */
    public void forceUnlockTemplates(TemplateHandle[] inHandles) throws PolicyStorageException {
        // Log debug
        String methodName = "forceUnlockTemplates";
        logger.entry(CLASSNAME, methodName, new Object[] { inHandles });

        PolicyStorageException pse = new PolicyStorageException(1, "UNLOCK_OPERATION_NOT_ALLOWED");
        logger.exitError(CLASSNAME, methodName, pse);
        throw pse;
    } // forceUnlockTemplates()

}
