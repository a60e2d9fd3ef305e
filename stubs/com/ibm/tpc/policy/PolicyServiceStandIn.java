package com.ibm.tpc.policy;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.TreeMap;

import com.ibm.tpc.common.api.TPCMessage;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.policy.api.ChangeRoverSettings;
import com.ibm.tpc.policy.api.ConfigCheckerPolicy;
import com.ibm.tpc.policy.api.ConfigCheckerRunResults;
import com.ibm.tpc.policy.api.IConfigCheckerServiceAPI;
import com.ibm.tpc.policy.api.IPolicyServiceAPI;
import com.ibm.tpc.policy.api.Policy;
import com.ibm.tpc.policy.api.PolicyProfile;
import com.ibm.tpc.policy.api.Violation;

/**
 * Stand-in for the device server's policy service and configuration checker (outside host). It
 * keeps the policies and profiles in memory, starting with the policies the product ships: one
 * predefined policy and one template. Its configuration checker has no SAN to look at and finds
 * no violations. The change rover settings are kept in memory, stamped with the time of their last
 * change (at first: service off, both intervals 0).
 */
public class PolicyServiceStandIn implements IPolicyServiceAPI, IConfigCheckerServiceAPI
{
	private static final PolicyServiceStandIn instance = new PolicyServiceStandIn();

	private final TreeMap<Integer, Policy> policies = new TreeMap<Integer, Policy>();
	private final TreeMap<Integer, PolicyProfile> profiles = new TreeMap<Integer, PolicyProfile>();
	private int nextId = 100;
	private ChangeRoverSettings changeRoverSettings = new ChangeRoverSettings();

	private PolicyServiceStandIn()
	{
		policies.put(1, new ConfigCheckerPolicy(1, "POLICY_REDUNDANT_PATHS", "system", "system", now(),
			"Each computer reaches its storage on two paths", -1, 1, null, null, "redundantPaths", "POLICY_REDUNDANT_PATHS_DESC",
			null, "fabric"));
		policies.put(2, new ConfigCheckerPolicy(2, "POLICY_ZONE_SIZE", "system", "system", now(),
			"A zone has at most the given number of members", -1, 2, "maxMembers", "64", "zoneSize",
			"POLICY_ZONE_SIZE_DESC", null, "zoneset"));
		changeRoverSettings.setUpdateTimeStamp(now());
	}

	public static PolicyServiceStandIn getInstance()
	{
		return instance;
	}

	private static Timestamp now()
	{
		return new Timestamp(System.currentTimeMillis());
	}

	private static TPCResult created(int id)
	{
		TPCResult result = new TPCResult(0, null);
		result.setResults(new Object[] { Integer.valueOf(id) });
		return result;
	}

	private static TPCServerException unknown(String what, int id)
	{
		return new TPCServerException(new TPCMessage("SRV085400E", new String[] { what + " " + id }));
	}

	public synchronized Policy[] getAllPolicies()
	{
		return policies.values().toArray(new Policy[0]);
	}

	public synchronized Policy getPolicyInfo(int policyId)
	{
		return policies.get(policyId);
	}

	public synchronized TPCResult createParametricPolicy(int templateId, String name, String description, String values)
		throws TPCServerException
	{
		Policy template = policies.get(templateId);
		if (template == null)
			throw unknown("policy template", templateId);
		int id = nextId++;
		policies.put(id, new ConfigCheckerPolicy(id, name, "system", "system", now(), description, templateId, 3,
			template.getParameters(), values, template.getDecisionName(), template.getDescriptionKey(), null,
			template.getGuiScope()));
		return created(id);
	}

	public synchronized TPCResult modifyParametricPolicy(int policyId, int templateId, String name, String description,
			String values) throws TPCServerException
	{
		if (!policies.containsKey(policyId))
			throw unknown("policy", policyId);
		Policy template = policies.get(templateId);
		policies.put(policyId, new ConfigCheckerPolicy(policyId, name, "system", "system", now(), description,
			templateId, 3, template == null ? null : template.getParameters(), values,
			template == null ? null : template.getDecisionName(), template == null ? null : template.getDescriptionKey(),
			null, null));
		return new TPCResult(0, null);
	}

	public synchronized TPCResult deleteParametricPolicy(int policyId) throws TPCServerException
	{
		if (policies.remove(policyId) == null)
			throw unknown("policy", policyId);
		return new TPCResult(0, null);
	}

	public synchronized PolicyProfile getPoliciesInProfile(int profileId) throws TPCServerException
	{
		PolicyProfile profile = profiles.get(profileId);
		if (profile == null)
			throw unknown("policy profile", profileId);
		// the policies as they are now
		ArrayList<Policy> current = new ArrayList<Policy>();
		for (Policy p : profile.getPolicies())
			if (policies.containsKey(p.getPolicyId()))
				current.add(policies.get(p.getPolicyId()));
		return new PolicyProfile(profileId, profile.getName(), "system", "system", now(), profile.getDescription(),
			current.toArray(new Policy[0]));
	}

	public synchronized TPCResult createPolicyProfile(String name, String description, Policy[] inProfile)
	{
		int id = nextId++;
		profiles.put(id, new PolicyProfile(id, name, "system", "system", now(), description, inProfile));
		return created(id);
	}

	public synchronized TPCResult modifyPolicyProfile(int profileId, String name, String description,
			Policy[] inProfile) throws TPCServerException
	{
		if (!profiles.containsKey(profileId))
			throw unknown("policy profile", profileId);
		profiles.put(profileId, new PolicyProfile(profileId, name, "system", "system", now(), description, inProfile));
		return new TPCResult(0, null);
	}

	public synchronized TPCResult deletePolicyProfile(int profileId) throws TPCServerException
	{
		if (profiles.remove(profileId) == null)
			throw unknown("policy profile", profileId);
		return new TPCResult(0, null);
	}

	public ConfigCheckerRunResults executeConfigChecker(PolicyProfile profile, int dataScopeType, String dataScopeValue)
	{
		return new ConfigCheckerRunResults(profile, new Violation[0]);
	}

	public synchronized ChangeRoverSettings getChangeRoverSettings()
	{
		return changeRoverSettings;
	}

	public synchronized void setChangeRoverSettings(ChangeRoverSettings settings)
	{
		settings.setUpdateTimeStamp(now());
		changeRoverSettings = settings;
	}
}
