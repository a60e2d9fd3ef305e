package com.ibm.tpc.policy.api;

import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCRemoteException;
import com.ibm.tpc.common.api.TPCServerException;

/**
 * Stand-in for the device server's configuration checker API (outside host): checks the SAN
 * configuration of a scope (1 all fabrics, 2 a fabric, 3 a zone set, by ID) against a profile.
 */
public interface IConfigCheckerServiceAPI
{
	ConfigCheckerRunResults executeConfigChecker(PolicyProfile profile, int dataScopeType, String dataScopeValue)
		throws TPCServerException, TPCRemoteException, MissingParameterException, InvalidParameterException;
}
