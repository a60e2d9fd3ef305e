package com.ibm.tpc.policy.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCResult;
import com.ibm.tpc.common.api.TPCServerException;

/**
 * Stand-in for the device server's policy service API (outside host): the policies and policy
 * profiles it keeps, and the change rover settings. A create answers the new ID as its first result.
 */
public interface IPolicyServiceAPI
{
	Policy[] getAllPolicies() throws TPCServerException, TPCRemoteException, MissingParameterException,
		InvalidParameterException;

	Policy getPolicyInfo(int policyId) throws TPCServerException, TPCRemoteException, MissingParameterException,
		InvalidParameterException;

	TPCResult createParametricPolicy(int templateId, String name, String description, String values)
		throws TPCServerException, TPCRemoteException, MissingParameterException, InvalidParameterException;

	TPCResult modifyParametricPolicy(int policyId, int templateId, String name, String description, String values)
		throws TPCServerException, TPCRemoteException, MissingParameterException, InvalidParameterException;

	TPCResult deleteParametricPolicy(int policyId) throws TPCServerException, TPCRemoteException, MissingParameterException,
		InvalidParameterException;

	PolicyProfile getPoliciesInProfile(int profileId) throws TPCServerException, TPCRemoteException, MissingParameterException,
		InvalidParameterException;

	TPCResult createPolicyProfile(String name, String description, Policy[] policies)
		throws TPCServerException, TPCRemoteException, MissingParameterException, InvalidParameterException;

	TPCResult modifyPolicyProfile(int profileId, String name, String description, Policy[] policies)
		throws TPCServerException, TPCRemoteException, MissingParameterException, InvalidParameterException;

	TPCResult deletePolicyProfile(int profileId) throws TPCServerException, TPCRemoteException, MissingParameterException,
		InvalidParameterException;

	ChangeRoverSettings getChangeRoverSettings() throws TPCRemoteException;

	void setChangeRoverSettings(ChangeRoverSettings settings) throws TPCRemoteException;
}
