package com.ibm.tpc.policy.api;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Stand-in for the device server's policy service API (outside host): a configuration policy.
 * Type 1 is a predefined policy, 2 a template whose values a parametric policy (type 3) sets.
 */
public class Policy implements Serializable
{
	private static final long serialVersionUID = 1L;

	protected int policyId;
	protected String policyName;
	protected String creatorName;
	protected String modifiedByUserName;
	protected Timestamp modifiedDate;
	protected String description;
	protected int templateId;
	protected int policyType;
	protected String parameters;
	protected String values;
	protected String decisionName;
	protected String descriptionKey;
	protected String explanationKey;
	protected String guiScope;

	public Policy(int policyId, String policyName, String creatorName, String modifiedByUserName,
			Timestamp modifiedDate, String description, int templateId, int policyType, String parameters,
			String values, String decisionName, String descriptionKey, String explanationKey, String guiScope)
	{
		this.policyId = policyId;
		this.policyName = policyName;
		this.creatorName = creatorName;
		this.modifiedByUserName = modifiedByUserName;
		this.modifiedDate = modifiedDate;
		this.description = description;
		this.templateId = templateId;
		this.policyType = policyType;
		this.parameters = parameters;
		this.values = values;
		this.decisionName = decisionName;
		this.descriptionKey = descriptionKey;
		this.explanationKey = explanationKey;
		this.guiScope = guiScope;
	}

	public int getPolicyId() { return policyId; }
	public String getPolicyName() { return policyName; }
	public String getCreatorName() { return creatorName; }
	public String getModifiedByUserName() { return modifiedByUserName; }
	public Timestamp getModifiedDate() { return modifiedDate; }
	public String getDescription() { return description; }
	public int getTemplateId() { return templateId; }
	public int getPolicyType() { return policyType; }
	public String getParameters() { return parameters; }
	public String getValues() { return values; }
	public String getDecisionName() { return decisionName; }
	public String getDescriptionKey() { return descriptionKey; }
	public String getExplanationKey() { return explanationKey; }
	public String getGuiScope() { return guiScope; }
}
