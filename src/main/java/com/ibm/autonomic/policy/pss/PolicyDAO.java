package com.ibm.autonomic.policy.pss;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The interface to the database.
 *
 */
public interface PolicyDAO
{
    /**
     * Copyright notice.
     */
    String COPYRIGHT_NOTICE_PolicyDAO =
        "(C) Copyright IBM Corp. 2004, 2005";

    /**
     * Placeholder CVMC ID.
     */
    String CMVC_ID_PolicyDAO =
            "%Z% %W% %I% %E% %U%";

    /**
     * Placeholder Version ID.
     */
    String VERSION_PolicyDAO =
            "File version %I%"
            + ", last changed " +
            "%E%";

    /**
     * Deletes policies or a policy matching the specified attributes.
     *
     * @param type   Either a policy handle type.
     * @param scope  Either a policy handle scope.
     * @param name   Either a policy handle name.
     * @param version  Either a policy version or null.
     * @param indicator   A (P)olicy or (N)on-policy storage object indicator or null.
     * @param status   A policy state.
     * @return The number of policies deleted.
     * @throws PolicyStorageException
     */
    int deletePolicy(final char type,
                     final String scope,
                     final String name,
                     final String version,
                     final String indicator,
                     final String status)
            throws PolicyStorageException;

    /**
     * Deletes the specified policies.
     *
     * @param policyInfoColl  The policy infos of the policies to delete.
     * @return The number of policies deleted.
     * @throws PolicyStorageException
     */
    int deletePolicies(final PolicyInfo[] policyInfoColl)
        throws PolicyStorageException;

    /**
     * Updates a single policy.
     *
     * @param policyAndInfo
     *   The PolicyAndInfo object to update.
     * @throws PolicyStorageException
     */
    void updatePolicy(final PolicyAndInfo policyAndInfo)
        throws PolicyStorageException;

    /**
     * Updates a single policy.
     *
     * @param policyInfo
     *   The PolicyInfo object to update.
     * @throws PolicyStorageException
     */
    void updatePolicy(final PolicyInfo policyInfo)
        throws PolicyStorageException;

    /**
     * Update multiple policies.
     * 
     * @param policyAndInfoColl 
     *   A collection of PolicyAndInfo objects.
     * @throws PolicyStorageException
     */
    void updatePolicies(final PolicyAndInfo[] policyAndInfoColl)
        throws PolicyStorageException;

    /**
     * Update multiple policy infos.
     * 
     * @param policyInfoColl 
     *   A collection of PolicyInfo objects.
     * @throws PolicyStorageException
     */
    void updatePolicies(final PolicyInfo[] policyInfoColl)
        throws PolicyStorageException;

    /**
     * Inserts a single policy.
     *
     * @param policyAndInfo
     *            The PolicyAndInfo object to insert.
     * @throws PolicyStorageException
     */
    void insertPolicy(final PolicyAndInfo policyAndInfo)
            throws PolicyStorageException;

    /**
     * Inserts a collection of policies.
     *
     * @param policyAndInfoColl
     *            The policies to insert.
     * @throws PolicyStorageException
     */
    void insertPolicy(final PolicyAndInfo[] policyAndInfoColl)
            throws PolicyStorageException;

    /**
     * Load the policy and information matching the specified attributes.
     *
     * @param type The type of policy or null.
     * @param scope The scope of the policy or null.
     * @param name The name of the policy or null.
     * @param version An inclusive version range string or null.
     * @param indicator The storage object indicator or null.
     * @param status The policy status string or null.
     * @return the policy and information matching the specified attributes.
     * @throws PolicyStorageException
     */
    PolicyAndInfo loadPolicy(final char type, final String scope,
                             final String name, final String version,
                             final String indicator, final String status)
            throws PolicyStorageException;

    /**
     * Find policy information matching the specified attributes.
     *
     * @param type   Either a policy handle type.
     * @param scope  Either a policy handle scope.
     * @param name   Either a policy handle name.
     * @param version  Either a policy version or null.
     * @param indicator   A (P)olicy or (N)on-policy storage object indicator or null.
     * @param status   A policy state or null.
     * @return The first policy information matching the specified attributes
     * @throws PolicyStorageException
     */
    PolicyInfo findPolicyInfo(final char type,
                              final String scope,
                              final String name,
                              final String version,
                              final String indicator,
                              final String status)
            throws PolicyStorageException;

    /**
     * Find policy and information matching the specified attributes.
     *
     * @param type The type of policy or null.
     * @param scope The scope of the policy or null.
     * @param name The name of the policy or null.
     * @param version An inclusive version range string or null.
     * @param indicator The storage object indicator or null.
     * @param status The policy status string or null.
     * @return The first policy and information matching the specified attributes
     * @throws PolicyStorageException
     */
    PolicyAndInfo findPolicyAndInfo(final char type, final String scope,
                                    final String name, final String version,
                                    final String indicator, final String status)
            throws PolicyStorageException;

    /**
     * Find policy info matching the specified attributes intended for the save operation.
     *
     * @param type The type of policy or null.
     * @param scope The scope of the policy or null.
     * @param name The name of the policy or null.
     * @param version An inclusive version range string or null.
     * @param indicator The storage object indicator or null.
     * @param status The policy status string or null.
     * @return The first policy information matching the specified attributes
     * @throws PolicyStorageException
     */
    PolicyInfo findForSavePolicy(final char type, final String scope,
                                 final String name, final String version,
                                 final String indicator, final String status)
            throws PolicyStorageException;

    /**
     * Find policies matching the specified undeploy handle.
     *
     * @param type    The type of the undeploy handle.
     * @param scope   The scope of the undeploy handle.
     * @param name    The name of the undeploy handle.
     * @param version The version of the undeploy handle.
     * @return  The policy infos of all matching policies.
     * @throws PolicyStorageException
     */
    PolicyInfo[] findByUndeployHandle(final java.lang.String type,
                                   final java.lang.String scope,
                                   final java.lang.String name,
                                   final java.lang.String version)
            throws PolicyStorageException;

    /**
     * Find deployed policies by scope.
     *
     * @param scope   The scope to check for deployed policies or <code>null</code>.
     * @param allowDuplicates Whether duplicates are allowed in the result.
     * @return deployed policy info.
     * @throws PolicyStorageException
     */
    ArrayList findDeployedPolicyAndInfoByScope(final java.lang.String scope,
                                               final boolean allowDuplicates)
            throws PolicyStorageException;

    /**
     * Find policies by filter.
     *
     * @param filters The filter array.
     * @param processDeployed true if already-deployed policies should be included.
     * @return A Collection of policies matching the filter.
     * @throws PolicyStorageException
     */
    Collection findByFilter(PolicyFilter[] filters, boolean processDeployed)
            throws PolicyStorageException;

    /**
     * Find the currently deployed policy with the same scope and type as the one supplied, checking only for
     * different versions of the same name and different deployments of the same version.
     *
     * @param type The type of the policy to match.
     * @param scope The scope of the policy to match.
     * @param name The name of the policy to match.
     * @param version The version of the policy to match.
     * @param currentDeployname The current deployname of the policy to match.
     * @return The policy that matches the criteria.
     * @throws PolicyStorageException
     */
    PolicyInfo findSameVersionDeployedPolicy(final String type, final String scope,
                                          final String name, final String version,
                                          final String currentDeployname)
            throws PolicyStorageException;

    /**
     * Find the maximum length of a policy description found in the database.
     *
     * @return The length of the longest description found in the database
     * @throws PolicyStorageException if an error occurs accessing the database.
     */
    long findDescriptionLength() throws PolicyStorageException;
}
