package com.ibm.tpc.policy.api;

import java.sql.Timestamp;

/**
 * Stand-in for the device server's policy service API (outside host): a policy the configuration
 * checker evaluates.
 */
public class ConfigCheckerPolicy extends Policy
{
	private static final long serialVersionUID = 1L;

	public ConfigCheckerPolicy(int policyId, String policyName, String creatorName, String modifiedByUserName,
			Timestamp modifiedDate, String description, int templateId, int policyType, String parameters,
			String values, String decisionName, String descriptionKey, String explanationKey, String guiScope)
	{
		super(policyId, policyName, creatorName, modifiedByUserName, modifiedDate, description, templateId,
			policyType, parameters, values, decisionName, descriptionKey, explanationKey, guiScope);
	}
}
