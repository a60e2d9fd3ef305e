package com.ibm.autonomic.policy.am;

import java.util.List;

/**
 * Interface used to define rules for defining the evaluation set for a
 * policy evaluation and conflict resolution.
 * 
 */
public interface PolicyResolver {

	static final String COPYRIGHT_NOTICE_PolicyResolver =
		"(C) Copyright IBM Corp. 2004, 2005";
	/** Unique version identifier */
	static final String CMVC_ID_PolicyResolver =
		"$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/PolicyResolver.java,v 1.2.2.1 2006/05/11 13:07:03 devuser2 Exp $";
	/**
	 * The PMAC_ values range from 0 to 3, from no resolution to span, precedence and metering
	 * together. PolicyResolverWrapper uses PMAC_ALL for scopes with no loaded resolver and passes
	 * any other returned int through unchanged.
	 */
	static final String VERSION_PolicyResolver = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:07:03 $";
        
	/**
	 * PMAC_NONE means there is no resolution and no metering.
	 */
	public static final int PMAC_NONE = 0;
        
	/**
	 * PMAC_SPAN means span resolution without precedence resolution.
	 */
	public static final int PMAC_SPAN = 1;
        
	/**
	 * PMAC_SPAN_AND_PRECEDENCE means both span and precedence resolution.
	 */
	public static final int PMAC_SPAN_AND_PRECEDENCE = 2;
        
	/**
	 * PMAC_ALL means all resolution and metering is performed.
	 */
	public static final int PMAC_ALL = 3;

	/**
	 * getAMResolutionType will be called to obtain the resolution rules for a given scope
	 * decision name combination.  The resolution rules specify if policy span, precedence, and/or 
	 * metering should be performed.
	 * 
	 * @param scope the scope for which the policy resolution rules are to be determined
	 * @param policyDecisionName the decision name for which the policy resolution rules are to be determined.
	 * @return the amResolutionType defining the resolution rules for the specified scope/decision name
	 *
	 */
	public int getAMResolutionType(String scope, String policyDecisionName);

	/**
	 * getEvaluationSet will be called to build the set of policies to be handled
	 *  based on the scope and decision name, as listed in the policies passed in.
	 * 
	 * @param scope the scope of policy which is to be returned
	 * @param policyDecisionName the decision name of policies which are to be returned
	 * @param targetNode the target node of the policies which are to be returned
	 * @param targetGroups the target groups of the policies which are to be returned
	 * @param policies the policies to choose from
	 * @return the list of policies which meets the specified requirements listed in the input parameters
	 *
	 */
	public List getEvaluationSet(String scope, String policyDecisionName, String targetNode, String[] targetGroups, List policies);
}
