/*
 * Helpers shared by the configuration check handlers. They bind the device server's policy and
 * checker services, choose policies for a profile, and convert a check's data scope to and from
 * one space-separated string. getConcatDataScopeString and setDataScope round-trip a scope as long
 * as its value contains no space; a name with spaces survives because the split stops at three
 * parts.
 */
package com.syrerio.itsrm.policy.utils;

import java.util.ArrayList;
import java.util.ResourceBundle;

import com.ibm.tpc.policy.api.IConfigCheckerServiceAPI;
import com.ibm.tpc.policy.api.IPolicyServiceAPI;
import com.ibm.tpc.policy.api.Policy;
import com.ibm.tpc.policy.api.PolicyProfile;
import com.syrerio.itsrm.TStorm.server.guireq.DeviceRequest;
import com.syrerio.itsrm.TStorm.server.svp.DeviceRequestHndlr;
import com.syrerio.itsrm.pm.common.InvalidParameterException;
import com.syrerio.itsrm.policy.common.ConfigCheck;
import com.syrerio.sanmgmt.middleware.data.ServiceRegistry;

/**
 * What the configuration check handlers share: the device server's policy services, the default
 * profile of a new check and the data scope as a schedule keeps it ("type value name").
 */
public class PolicyUtils
{
	/** The display names of the policies, by the policy name. */
	public static final String POLICY_BUNDLE = "com.syrerio.itsrm.policy.utils.PolicyResources";

	public static void checkRequestSubType(short expected, short subType) throws InvalidParameterException
	{
		// A mismatch throws GEN0021E with the received subtype as text.
		if (subType != expected)
			throw new InvalidParameterException("GEN0021E", 0, new Object[] { String.valueOf(subType), "GUI" });
	}

	public static IPolicyServiceAPI getPolicyServiceProxy(DeviceRequest request)
	{
		// The request's device server communication is set up before its host and port are read
		// for the binding.
		DeviceRequestHndlr.initDeviceServerComm(request);
		return (IPolicyServiceAPI) ServiceRegistry.bind(request.deviceServerHost, request.deviceServerPort,
			"PolicyService", IPolicyServiceAPI.class);
	}

	public static IConfigCheckerServiceAPI getConfigCheckerProxy(DeviceRequest request)
	{
		DeviceRequestHndlr.initDeviceServerComm(request);
		return (IConfigCheckerServiceAPI) ServiceRegistry.bind(request.deviceServerHost, request.deviceServerPort,
			"ConfigCheckerService", IConfigCheckerServiceAPI.class);
	}

	public static ResourceBundle getBundle()
	{
		// Looked up on every call, for the default locale.
		return ResourceBundle.getBundle(POLICY_BUNDLE);
	}

	/** The profile of a new check: the predefined policies (type 1). */
	public static PolicyProfile getDefaultPolicyProfile(Policy[] allPolicies)
	{
		ArrayList<Policy> predefined = new ArrayList<Policy>();
		for (int i = 0; i < allPolicies.length; i++)
			if (allPolicies[i].getPolicyType() == 1)
				predefined.add(allPolicies[i]);
		return new PolicyProfile(-1, null, null, null, null, null, predefined.toArray(new Policy[0]));
	}

	/** The policies a profile may still take: the predefined policies and templates it does not hold. */
	public static Policy[] getAvailablePolicies(Policy[] allPolicies, PolicyProfile profile)
	{
		ArrayList<Policy> available = new ArrayList<Policy>();
		for (int i = 0; i < allPolicies.length; i++) {
			boolean inProfile = false;
			// Matched by policy ID rather than by object identity, so a copy of a held policy is
			// still recognised.
			Policy[] held = profile.getPolicies();
			for (int j = 0; j < held.length && !inProfile; j++)
				inProfile = held[j].getPolicyId() == allPolicies[i].getPolicyId();
			// Type 3 policies are never offered, whether held or not.
			if (!inProfile && allPolicies[i].getPolicyType() != 3)
				available.add(allPolicies[i]);
		}
		return available.toArray(new Policy[0]);
	}

	/** The data scope of a check as its schedule keeps it: "type value name", without the parts not set. */
	public static String getConcatDataScopeString(ConfigCheck configCheck)
	{
		// E.g. type 2, value "5" and name "fabA" give "2 5 fabA"; type 1 with neither gives "1".
		return configCheck.dataScopeType + (configCheck.dataScopeValue == null ? "" : " " + configCheck.dataScopeValue)
			+ (configCheck.dataScopeName == null ? "" : " " + configCheck.dataScopeName);
	}

	/** Sets the data scope of a check from "type value name" (type 1 needs no value or name). */
	public static void setDataScope(String dataScope, ConfigCheck configCheck)
	{
		// Splits into at most three parts, so a name with spaces stays whole, e.g. "3 12 zone set
		// A" gives type 3, value "12" and name "zone set A". Null or blank text gives type 1 with
		// no value or name, and a first part that is not a number throws NumberFormatException.
		String[] parts = dataScope == null ? new String[0] : dataScope.trim().split(" ", 3);
		configCheck.dataScopeType = parts.length > 0 && parts[0].length() > 0 ? Integer.parseInt(parts[0]) : 1;
		configCheck.dataScopeValue = parts.length > 1 ? parts[1] : null;
		configCheck.dataScopeName = parts.length > 2 ? parts[2] : null;
	}
}
