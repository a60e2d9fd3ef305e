/*
 * Reads deployed policies through the PolicyDAO from AbstractJDBCService and wraps each one as a
 * DeployedPolicyAndInfo, which pairs the policy with the date its state last changed. Both finders
 * check read authorization on the requested scopes before they touch the DAO. When nothing
 * qualifies they return null, not an empty array. The listener methods only trace their arguments
 * and keep no state.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class JDBCPolicyService extends AbstractJDBCService {

	static final String COPYRIGHT_NOTICE_JDBCPolicyService = "(C) Copyright IBM Corp. 2004, 2005";

	static final String CMVC_ID_JDBCPolicyService = "%Z% %W% %I% %E% %U%";

	static final String VERSION_JDBCPolicyService = "File version %I%, last changed %E%";

	/**
	 * The name of this class.
	 */
	private static final String CLASSNAME = JDBCPolicyService.class.getName();

	private static IPolicyLogger logger = PSSLogger.getLogger();

	/**
	 * Default Constructor
	 */
	JDBCPolicyService() throws PolicyStorageException {
	}
	
	/**
	 * Accepts a DeployedPolicyChangeListener; only trace logging is done.
	 * 
	 * @param scope
	 * @param listener
	 * @exception PolicyStorageException
	 */
	void addDeployedPolicyChangeListener(final String scope, DeployedPolicyChangeListener listener) throws PolicyStorageException {
		
		// The listener is neither stored nor called. Only entry and exit are recorded.
		final String methodName = "addDeployedPolicyChangeListener";
		logger.entry(CLASSNAME, methodName, new Object[] { scope, listener });
		
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Accepts a DeployedPolicyChangeListener for removal; only trace logging is done.
	 * 
	 * @param scope
	 * @param listener
	 * @exception PolicyStorageException
	 */
	void removeDeployedPolicyChangeListener(final String scope, DeployedPolicyChangeListener listener)
			throws PolicyStorageException {
		
		// Nothing is removed, because addDeployedPolicyChangeListener stores nothing.
		final String methodName = "removeDeployedPolicyChangeListener";
		logger.entry(CLASSNAME, methodName, new Object[] { scope, listener });
		
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Find all deployed Policy objects appearing under a given scope.
	 * @param pscope scope
	 * @return an array of DeployedPolicyAndInfo, or null if none were found
	 * @exception PolicyStorageException
	 */
	DeployedPolicyAndInfo[] findDeployedPolicyAndInfo(final String pscope)
			throws PolicyStorageException {
		
		final String methodName = "findDeployedPolicyAndInfo";
		logger.entry(CLASSNAME, methodName);

		// check authorization
		checkScopeLevelAuthorization (pscope, 'r');
		
		PolicyDAO policyDAO = null;
		Collection collection = null;
		Iterator it = null;
		ArrayList deployedPolicyAndInfoList = new ArrayList ();
		PolicyAndInfo policyAndInfo = null;
		Date stateChangedDate = null;
		boolean policyFlag = true;
		
		policyDAO = getPolicyDAO();
		
		// The true flag is passed through unchanged. A null collection is treated as empty.
		collection = policyDAO.findDeployedPolicyAndInfoByScope(pscope, policyFlag);
	    
	    if (collection != null) { 
			for (it=collection.iterator(); it.hasNext();) {
		        policyAndInfo = (PolicyAndInfo) it.next();
				// getPolicyInfo() is used without a null check, so every element must carry a
				// PolicyInfo.
				stateChangedDate = policyAndInfo.getPolicyInfo().getStateChangedDate();
				deployedPolicyAndInfoList.add(new DeployedPolicyAndInfo(policyAndInfo.getPolicy(), stateChangedDate));
			}
		}
		
	    DeployedPolicyAndInfo [] deployedPolicyAndInfo = null;
	    
	    // An empty list yields null, so callers must test for null. Three matches give a length-3
	    // array in the collection's iteration order.
	    if (!deployedPolicyAndInfoList.isEmpty()) {
	    	deployedPolicyAndInfo = new DeployedPolicyAndInfo[deployedPolicyAndInfoList.size()];
	    	for (int i=0; i < deployedPolicyAndInfoList.size() ; i++) {
	    		deployedPolicyAndInfo[i] = (DeployedPolicyAndInfo)deployedPolicyAndInfoList.get(i);
	    	}
	    }
	    
	    
		logger.exit(CLASSNAME, methodName);
		return deployedPolicyAndInfo;
	}


	/**
	 * Get deployed DeployedPolicyAndInfos (Policy, PolicyInfo).
	 * Policies represented by the handles that are not deployed are skipped.
	 * @param handles - PolicyHandle[] : policy handle[]
	 * @return DeployedPolicyAndInfo[], or null if none are deployed
	 * @exception PolicyStorageException
	 */
	DeployedPolicyAndInfo[] getDeployedPolicyAndInfo(final PolicyHandle[] handles)
			throws PolicyStorageException {
		
		final String methodName = "getDeployedPolicyAndInfo";
		logger.entry(CLASSNAME, methodName);

		getCallerPrincipalSet();
		
		// check authorization
		for (int i = 0; i < handles.length; i++) {
			// All handles are checked before the first DAO lookup, so one failing check stops the
			// call before any read.
			checkScopeLevelAuthorization (handles[i].getScope(), 'r');
		}
		PolicyDAO policyDAO = null;
		PolicyAndInfo policyAndInfo = null;
		DeployedPolicyAndInfo deployedPolicyAndInfo = null;
		ArrayList deployedPolicyAndInfoList = new ArrayList ();
		
		policyDAO = getPolicyDAO();
		for (int i = 0; i < handles.length; i++) {
			char flag = handles[i].getFlag();
			String scope = handles[i].getScope();
			String name = handles[i].getName();
			String version = handles[i].getVersion();
			String path = handles[i].getPath();
			String simpleGroup = handles[i].getSimpleGroup();
			// The six handle fields identify one policy. The result is dereferenced directly, so
			// each lookup must return a PolicyAndInfo that has a PolicyInfo.
			policyAndInfo = policyDAO.findPolicyAndInfo(flag, scope, name, version, path, simpleGroup);
			
			
			// Only the state "deployed" is kept, and non-deployed policies are skipped. With the
			// literal on the left, a null state is skipped instead of throwing. For handles A, B
			// and C where only B is deployed, the result is a one-element array holding B.
			if ("deployed".equals(policyAndInfo.getPolicyInfo().getState())) {
				deployedPolicyAndInfo = new DeployedPolicyAndInfo(policyAndInfo.getPolicy(), policyAndInfo.getPolicyInfo().getStateChangedDate());
				deployedPolicyAndInfoList.add(deployedPolicyAndInfo);
			}
		}
		
		DeployedPolicyAndInfo [] deployedPolicyAndInfo1 = null;
		
		// The result is null when no handle was deployed.
		if (!deployedPolicyAndInfoList.isEmpty()) {
			deployedPolicyAndInfo1 = new DeployedPolicyAndInfo[deployedPolicyAndInfoList.size()];
			for (int i =0; i< deployedPolicyAndInfoList.size(); i++)
				deployedPolicyAndInfo1[i] = (DeployedPolicyAndInfo) deployedPolicyAndInfoList.get(i);
		}
			
		logger.exit(CLASSNAME, methodName);
		return deployedPolicyAndInfo1;
	}
}
