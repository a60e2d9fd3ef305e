package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.sql.Timestamp;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * <p>
 * The <code>JDBCPolicyManagerService</code> implements the persistence
 * manager for storing policies and templates in a relational database.
 * </p>
 */
public class JDBCPolicyManagerService extends AbstractJDBCService {

	final static String COPYRIGHT_NOTICE_JDBCPolicyManagerService = "(C) Copyright IBM Corp. 2004, 2005";

	final static String CMVC_ID_JDBCPolicyManagerService = "%Z% %W% %I% %E% %U%";

    final static String VERSION_JDBCPolicyManagerService = "File version %I%"+", last changed %E%";

	/**
	 * Class name.
	 */
	private final static String CLASSNAME = JDBCPolicyManagerService.class.getName();
    
    /**
     * Local logger instance
     */
    private static IPolicyLogger logger = PSSLogger.getLogger();
	
	/**
	 * Attribute name for deploy handle. The value of this constant is 'deploy'.
	 */
	private final String ATTRIB_DEPLOY = "deploy";
	
	/**
	 * Attribute name for undeploy handle. The value of this constant is 'undeploy'.
	 */
	private final String ATTRIB_UNDEPLOY = "undeploy";
    
   	/**
	 * Name of the virtual user.
	 */	
	private static final String VIRTUAL_USER = "VIRTUAL_USER";

    /**
     * Package-private, so instances are created only from within com.ibm.autonomic.policy.pss.
     */
    JDBCPolicyManagerService() {
		super();
	}

	/**
	 * <p>
	 * Policy change listeners are not supported by this persistence manager;
	 * this method always throws a PolicyStorageException.
	 * </p>
	 * 
	 * @param scope the target scope
	 * @param listener the notification listener or subscriber
	 * 
	 * @throws PolicyStorageException always
	 */
	void addPolicyChangeListener(String scope, PolicyChangeListener listener) throws PolicyStorageException {
	    final String methodName = "addPolicyChangeListener";
	    logger.entry(CLASSNAME, methodName,new Object[]{scope, listener});
		PolicyStorageException pse = new PolicyStorageException(1,"NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER");
	    logger.exitError(CLASSNAME, methodName, pse);
	    throw pse;
	}
	/**
	 * <p>
	 * Policy change listeners are not supported by this persistence manager;
	 * this method always throws a PolicyStorageException.
	 * </p>
	 * 
	 * @param scope the target scope.
	 * @param listener the notification listener or subscriber
	 * 
	 * @throws PolicyStorageException always
	 */
	void removePolicyChangeListener(String scope, PolicyChangeListener listener) throws PolicyStorageException {
	    final String methodName = "removePolicyChangeListener";
	    logger.entry(CLASSNAME, methodName,new Object[]{scope, listener});

		PolicyStorageException pse = new PolicyStorageException(1,"NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER");
	    logger.exitError(CLASSNAME, methodName, pse);
	    throw pse;
	}

	/**
	 * <p>
	 * Template change listeners are not supported by this persistence manager;
	 * this method always throws a PolicyStorageException.
	 * </p>
	 * 
	 * @param scope the target scope
	 * @param listener the notification listener or subscriber
	 * 
	 * @throws PolicyStorageException always
	 */
	void addTemplateChangeListener(String scope, TemplateChangeListener listener) throws PolicyStorageException {
	    final String methodName = "addTemplateChangeListener";
	    logger.entry(CLASSNAME, methodName,new Object[]{scope, listener});

		PolicyStorageException pse = new PolicyStorageException(1,"NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER");
	    logger.exitError(CLASSNAME, methodName, pse);
	    throw pse;
	}

	/**
	 * <p>
	 * Template change listeners are not supported by this persistence manager;
	 * this method always throws a PolicyStorageException.
	 * <p>
	 * 
	 * @param scope the target scope.
	 * @param listener the notification listener or subscriber
	 * 
	 * @throws PolicyStorageException always
	 */
	void removeTemplateChangeListener(String scope, TemplateChangeListener listener) throws PolicyStorageException {
	
		final String methodName = "removeTemplateChangeListener";
	    logger.entry(CLASSNAME, methodName,new Object[]{scope, listener});

	    PolicyStorageException pse = new PolicyStorageException(1,"NO_SUPPORT_FOR_POLICY_OR_TEMPLATE_CHANGE_LISTENER");
	    logger.exitError(CLASSNAME, methodName, pse);
	    throw pse;
	}

	/**
	 * <P>
	 * Locking is not supported by this persistence manager, so this
	 * operation is treated as illegal.
	 * </P>
	 * 
	 * @param handles policy or template handles of policies to lock
	 * 
	 * @exception throws PolicyStorageException, always.
	 */
	public void lockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
	    final String methodName = "lockPolicies";
	    logger.entry(CLASSNAME, methodName, new Object[]{handles});
        
		PolicyStorageException pse = new PolicyStorageException(1,"LOCK_OPERATION_NOT_ALLOWED");
	    logger.exitError(CLASSNAME, methodName, pse);
	    throw pse;
	}
	
	/**
	 * <p>
	 * Unlocking is not supported by this persistence manager, so this
	 * operation is treated as illegal.
	 * </p>
	 *
	 * @param handles 
	 * 	policy or template handles for policies to unlock
	 * 
	 * @exception throws PolicyStorageException, always.
	 */
	public void unlockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
	    final String methodName = "unlockPolicies";

	    logger.entry(CLASSNAME, methodName, new Object[]{handles});
        
		PolicyStorageException pse = new PolicyStorageException(1,"UNLOCK_OPERATION_NOT_ALLOWED");
	    logger.exitError(CLASSNAME, methodName, pse);
	    throw pse;
	}

	/**
	 * <p>
	 * Forced unlocking is not supported by this persistence manager, so this
	 * operation is treated as illegal.
	 * </p>
	 *
	 * @param handles
	 * 	policy or template handles for policies to unlock
	 * 
	 * @exception throws PolicyStorageException, always.
	 */
	public void forceUnlockPolicies(PolicyHandle[] handles) throws PolicyStorageException {
	    final String methodName = "forceUnlockPolicies";
	    logger.entry(CLASSNAME, methodName, new Object[]{handles});
        
		PolicyStorageException pse = new PolicyStorageException(1,"UNLOCK_OPERATION_NOT_ALLOWED");
	    logger.exitError(CLASSNAME, methodName, pse);
	    throw pse;
	}

    /**
	 * <p>
	 * Does nothing, as policies and templates are not locked by this
	 * persistence manager.
	 * </p>
	 * 
	 * @param inHandles array (policyList)
	 * @throws PolicyStorageException PolicyStorageException
	 */
	void unlockSameVersionPolicies(PolicyHandle[] inHandles) throws PolicyStorageException {
		final String methodName = "unlockSameVersionPolicies";

	    logger.entry(CLASSNAME, methodName);
	   logger.exit(CLASSNAME, methodName);
	}
	
	/** 
	 *<p>
	 * Checks whether any of the policies in the supplied list is locked 
	 * for deploy and undeploy operation.
	 *</p>
	 *<p>
	 * No locks are held by this persistence manager, so this check does nothing.
	 *</p>
	 * @param infoArray PolicyInfo array 
	 */ 
	private void isLockedForDeployUndeploy(PolicyInfo[] infoArray)throws PolicyStorageException{
		final String methodName = "isLockedForDeployUndeploy";
	    logger.entry(CLASSNAME, methodName);
	    logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Checks if policy or template is locked by any other user
	 * @param pi PolicyInfo
	 * @return always false, as no locks are held
	 */
	private boolean isLockedByAnotherUser(PolicyInfo pi){
		// Because this always returns false, the POLICY_OR_TEMPLATE_LOCKED branches in
		// savePolicies and deletePolicies never throw.
		return false;
	}
	/**
	 * <p>
	 * This method marks multiple policies as deployed and the older
	 * deployed policies of the same identity (scope, name, path and 
	 * simple group) as undeployed.
	 * </p>
	 *
	 * @param deployHandles an array of PolicyHandles for policies to mark has been deployed after deploy operation.
	 * @param undeployHandles an array of AnyVersionPolicyHandles for policies to mark has been undeployed after undeploy operation
	 * @exception PolicyStorageException 
	 */
	public void deployUndeployPolicies(PolicyHandle[] deployHandles,
			AnyVersionPolicyHandle[] undeployHandles) throws PolicyStorageException{

		final String methodName = "deployUndeployPolicies";
		logger.entry(CLASSNAME, methodName);
		
		ArrayList deployedPolicies = new ArrayList();
		ArrayList undeployedPolicies = new ArrayList();
		ArrayList deployedPolicyInfos = new ArrayList();
		ArrayList undeployedPolicyInfos = new ArrayList();
		
		// aScope is read only from the first handle present. When both arrays are null or empty,
		// the method returns before any authorization check or database access.
		String aScope = null;
		if (deployHandles != null && deployHandles.length > 0){
			aScope = deployHandles[0].getScope();
		} else {
			if (undeployHandles != null && undeployHandles.length > 0){
				aScope = undeployHandles[0].getScope();
			} else
				return;			
		}
		
		// check authorization for deploy/undeploy operation on a scope.
		for (int i = 0; deployHandles != null && i < deployHandles.length; i++){
			// Every scope is checked before the DAO is obtained. A check that throws therefore
			// stops the batch before any row is read or written.
			checkScopeLevelAuthorization(deployHandles[i].getScope(),'p');
		}
		for (int i = 0; undeployHandles != null && i < undeployHandles.length; i++){
			checkScopeLevelAuthorization(undeployHandles[i].getScope(),'p');
		}
		
		PolicyDAO policyDAO = getPolicyDAO();
		
		// The returned array holds one entry per deploy handle in the order of deployHandles,
		// followed by every match of each undeploy handle. The index test in the loop below relies
		// on this layout.
		PolicyInfo[] policyInfo = findByDeployUndeployHandles(deployHandles,undeployHandles,policyDAO);

		// check if any of the PolicyInfo in the list is locked for deploy/undeploy operation.
		isLockedForDeployUndeploy(policyInfo);
		
		// mark all the policies as deployed or undeployed based on the states
		for (int i = 0; i < policyInfo.length; i++){			
			
			PolicyInfo tempDBPL1 = policyInfo[i];
			// An index below deployHandles.length means the entry came from a deploy handle; every
			// later index is an undeploy match.
			if (deployHandles != null && i < deployHandles.length){

				// A row already stored as deployed only gets a fresh state-change date. The
				// pairing check with its neighbour is skipped for it.
				if (tempDBPL1.getState().equals("deployed")){
					tempDBPL1.setDeployedState();
					tempDBPL1.setStateChangedDate(new Timestamp((new Date()).getTime()));
					//mark as deployed in the database
					policyDAO.updatePolicy(tempDBPL1);
					deployedPolicies.add(new PolicyHandle(tempDBPL1.getScope(),tempDBPL1.getName(),
												tempDBPL1.getVersion(),tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));

				} else {
					// Pairing is tried only while i+1 is still a deploy entry, so a deploy entry
					// is never paired with an undeploy match.
					if (i != deployHandles.length -1){
						//get next policy in the array, it may have same scope/name/path/simpleGroup
						PolicyInfo tempDBPL2 = policyInfo[i+1];
						String name1 = tempDBPL1.getName();
						String path1 = tempDBPL1.getPath();
						String group1 =  tempDBPL1.getSimpleGroup();
						String name2 = tempDBPL2.getName();
						String path2 = tempDBPL2.getPath();
						String group2 =  tempDBPL2.getSimpleGroup();
						
						// Neighbours follow the order of deployHandles, not sorted order. Scope
						// and version are not compared. Example: deploy handles for (n, 1.0) then
						// (n, 2.0) with equal path and group set the 2.0 row to undeployed and the
						// 1.0 row to deployed.
						if (name1.equals(name2) && 
								((path1 == null && path2 == null) || (path1 != null && path1.equals(path2)))
									&& ((group1 == null && group2 == null) || (group1 != null && group1.equals(group2)))){
						
							//update second policy to undeployed and first one to deploy state
							tempDBPL2.setUndeployedState();
							tempDBPL2.setStateChangedDate(new Timestamp((new Date()).getTime()));
							policyDAO.updatePolicy(tempDBPL2);
							undeployedPolicyInfos.add(new PolicyInfo(tempDBPL2.getScope(),tempDBPL2.getName(),
														tempDBPL2.getVersion(),tempDBPL2.getPath(),tempDBPL2.getSimpleGroup()));						

							tempDBPL1.setDeployedState();
							tempDBPL1.setStateChangedDate(new Timestamp((new Date()).getTime()));
							policyDAO.updatePolicy(tempDBPL1);
							deployedPolicies.add(new PolicyHandle(tempDBPL1.getScope(),tempDBPL1.getName(),
														tempDBPL1.getVersion(),tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));
							deployedPolicyInfos.add(new PolicyInfo(tempDBPL1.getScope(),tempDBPL1.getName(),
														tempDBPL1.getVersion(),tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));					
							// Skips the partner just written as undeployed, so the next pass does
							// not deploy it again.
							i = i + 1;
						}else{
							//mark first one to deploy state 
							tempDBPL1.setDeployedState();
							tempDBPL1.setStateChangedDate(new Timestamp((new Date()).getTime()));
							policyDAO.updatePolicy(tempDBPL1);
							deployedPolicies.add(new PolicyHandle(tempDBPL1.getScope(),tempDBPL1.getName(),
														tempDBPL1.getVersion(),tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));									
							deployedPolicyInfos.add(new PolicyInfo(tempDBPL1.getScope(),tempDBPL1.getName(),
													tempDBPL1.getVersion(),tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));											
						}
					} else {
						//mark last one to deploy state
						tempDBPL1.setDeployedState();
						tempDBPL1.setStateChangedDate(new Timestamp((new Date()).getTime()));
						policyDAO.updatePolicy(tempDBPL1);
						deployedPolicies.add(new PolicyHandle(tempDBPL1.getScope(),tempDBPL1.getName(),
													tempDBPL1.getVersion(),tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));									
						deployedPolicyInfos.add(new PolicyInfo(tempDBPL1.getScope(),tempDBPL1.getName(),
													tempDBPL1.getVersion(),tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));											
					}
				}
			} else {
				// Undeploy entries are always written as undeployed. An entry that was already
				// undeployed only gets a fresh date and is left out of undeployedPolicyInfos.
				if (tempDBPL1.getState().equals("undeployed")){
					tempDBPL1.setUndeployedState();
					tempDBPL1.setStateChangedDate(new Timestamp((new Date()).getTime()));
					//mark as undeployed in the database
					policyDAO.updatePolicy(tempDBPL1);	
					undeployedPolicies.add(new AnyVersionPolicyHandle(tempDBPL1.getScope(),tempDBPL1.getName(),
														tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));
				} else {
					tempDBPL1.setUndeployedState();
					tempDBPL1.setStateChangedDate(new Timestamp((new Date()).getTime()));
					//mark as undeployed in the database
					policyDAO.updatePolicy(tempDBPL1);	
					undeployedPolicies.add(new AnyVersionPolicyHandle(tempDBPL1.getScope(),tempDBPL1.getName(),
														tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));
					undeployedPolicyInfos.add(new PolicyInfo(tempDBPL1.getScope(),tempDBPL1.getName(),
												tempDBPL1.getVersion(),tempDBPL1.getPath(),tempDBPL1.getSimpleGroup()));
				}
			}
		}
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * <p>
	 * Save multiple policies/templates into this persistent storage service.  This function
	 * adds policies/templates which do not exist in the repository and updates policies/templates
	 * if they already exist.
	 * </p>
	 *
	 * @param policyAndInfo the policies/templates to be saved
	 * 
	 * @exception PolicyStorageException 
	 * 	if any of the policies or info fails validation or if persisting to database fails
	 */  
	public void savePolicies(PolicyAndInfo[] policyAndInfo) throws PolicyStorageException {
		
		// local variables for tracing
	    final String methodName = "savePolicies";
	    logger.entry(CLASSNAME, methodName, policyAndInfo);
        
		// check that policy scope has been granted.
		for (int i = 0; i < policyAndInfo.length; i++){
			checkScopeLevelAuthorization(policyAndInfo[i].getPolicyHandle().getScope(),'i');
		}

		// get DAO instance for database operations
		PolicyDAO dao = getPolicyDAO();
		
		// Pick up the handles from the supplied array of policy/policy info objects
		PolicyHandle[] handle = new PolicyHandle[policyAndInfo.length];
		
		for (int i = 0; i < policyAndInfo.length; i++){
			handle[i] = policyAndInfo[i].getPolicyHandle();
		}
		
		//sort the elements based on scope and name
		SortObject[] sortedObjects = sortHandles(handle,null);
		
		//temporary array to hold the PolicyAndInfo objects
		PolicyAndInfo[] sortedPolicyAndInfo = new PolicyAndInfo[policyAndInfo.length];
		
		//move the PolicyAndInfo objects to the array in the same sorted order of sortedObjects
		for (int j = 0; j < sortedObjects.length; j++){
			// The handle is rebuilt from the trimmed SortObject values plus the flag. Slot j is
			// filled only by an input whose handle equals it; when several inputs are equal, the
			// last one wins.
			PolicyHandle tempHandle = new PolicyHandle(sortedObjects[j].getScope(),sortedObjects[j].getName(),
															sortedObjects[j].getVersion(),sortedObjects[j].getPath(),sortedObjects[j].getSimpleGroup(),sortedObjects[j].getFlag());
			for (int i = 0; i < policyAndInfo.length; i++){
				if (tempHandle.equals(policyAndInfo[i].getPolicyHandle())){
					sortedPolicyAndInfo[j] = policyAndInfo[i];
				}
			}
		}
		
		ArrayList policyInfoAddList = new ArrayList();
		ArrayList policyInfoUpdateList = new ArrayList();
		
		// Rows are looked up and written in sorted order, not in the caller's order, so an
		// exception leaves the rows that sort earlier already written.
		for(int i = 0; i< sortedObjects.length; i++){
			
			/*if there was no match, insert as a new entry.
			 * input policyAndInfo will contain details of last update by user.
			 */
			PolicyInfo info = null;
	    	try{
	    		info =
	    			dao.findForSavePolicy(sortedObjects[i].getFlag(),
	    								  sortedObjects[i].getScope(),
	    								  sortedObjects[i].getName(),
	    								  sortedObjects[i].getVersion(),sortedObjects[i].getPath(),sortedObjects[i].getSimpleGroup());	
	    	}catch (PolicyStorageException pse){
    			// POLICY_OR_TEMPLATE_NOT_FOUND counts as "no stored row" and leads to an insert.
    			// Any other key is logged and rethrown, ending the whole save.
    			if (!(pse.getMessageKey().equals("POLICY_OR_TEMPLATE_NOT_FOUND"))){
        			logger.error(CLASSNAME, methodName, pse.getMessageKey(),
        					Situation.CREATE, pse.getMessageArgs());
        		    logger.exitError(CLASSNAME, methodName, pse);
        		    throw pse;	    				
    			}
	    	}
	    	
	    	// If there was no match in the database, insert as a new record
			if (info == null){
				try{
					//get the current date time
					sortedPolicyAndInfo[i].getPolicyInfo().setModifiedDate(new Timestamp((new Date()).getTime()));
					//get the user name of the calling user
					String caller = getCallerPrincipalString();
					// The authenticated caller takes precedence. The userName carried in the info
					// is used only when no caller principal is available.
					if (caller == null) {
						caller = sortedPolicyAndInfo[i].getPolicyInfo().getUserName();
					}
					sortedPolicyAndInfo[i].getPolicyInfo().setModifiedBy(caller);
					// New rows are always stored unlocked, whatever lock fields the caller
					// supplied.
					sortedPolicyAndInfo[i].getPolicyInfo().setLockedDate(null);
					sortedPolicyAndInfo[i].getPolicyInfo().setLockedBy(null);
                    
                    /* set state to undeployed. */                    
                    sortedPolicyAndInfo[i].getPolicyInfo().setUndeployedState();
					// New rows start undeployed with no state-change date. Only
					// deployUndeployPolicies sets that date.
					sortedPolicyAndInfo[i].getPolicyInfo().setStateChangedDate(null);
					//insert the policy into database.
					dao.insertPolicy(sortedPolicyAndInfo[i]);
					//remove the description and policy/template as there is no change from save point view
					PolicyInfo notifyPolicyInfo = sortedPolicyAndInfo[i].getPolicyInfo();
					// Cleared only after the insert, so the stored row keeps its description. For
					// templates, splSyntax is cleared as well.
					notifyPolicyInfo.setDescription(null);
					if (!notifyPolicyInfo.isPolicy()){
						notifyPolicyInfo.setSplSyntax(null);
					}
					policyInfoAddList.add(notifyPolicyInfo);
				} catch (PolicyStorageException pse){
		    		logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
		    		throw pse;	    				
				}
				
			} else {
				//check if it was locked by another user.
				info.getLockedBy();
				if (isLockedByAnotherUser(info)){
					PolicyStorageException ex = new PolicyStorageException(1,"POLICY_OR_TEMPLATE_LOCKED");
    				logger.exitError(CLASSNAME, methodName, ex);
    				throw ex;
				}		
				sortedPolicyAndInfo[i].getPolicyInfo().setLockedDate(null);
				sortedPolicyAndInfo[i].getPolicyInfo().setLockedBy(null);
				// A row stored as deployed cannot be overwritten. The call stops with
				// POLICY_DEPLOYED, and entries sorting after it are not processed.
				String deployedState = info.getState();
				// It will be an update operation, check that it is not deployed
				if (deployedState.equals("deployed")) {
					PolicyStorageException ex = new PolicyStorageException(1,"POLICY_DEPLOYED",new Object[]{info.getPolicyHandle()});
    				logger.exitError(CLASSNAME, methodName, "POLICY_DEPLOYED");
    				throw ex;
				}
				/*	      
				 * update operation,
				 * input policyAndInfo will contain details of last update by user.
				 */
				sortedPolicyAndInfo[i].getPolicyInfo().setModifiedDate(new Timestamp((new Date()).getTime()));
				/* state change.. 
				 * the state changes to undeployed.   
				 */					
				sortedPolicyAndInfo[i].getPolicyInfo().setUndeployedState();
				// Set modified by to the caller
				String caller = getCallerPrincipalString();
				// Same fallback as for inserts: the caller principal first, then the userName in
				// the supplied info.
				if (caller == null) {
					caller = sortedPolicyAndInfo[i].getPolicyInfo().getUserName();
				}
				sortedPolicyAndInfo[i].getPolicyInfo().setModifiedBy(caller);
				//update the policy in database.
				try{
					// Writes the policy body together with its info. The description is cleared
					// only afterwards, for the same reason as in the insert branch.
					dao.updatePolicy(sortedPolicyAndInfo[i]);
					//remove the description and policy/template as there is no change from save point view
					PolicyInfo notifyPolicyInfo = sortedPolicyAndInfo[i].getPolicyInfo();
					notifyPolicyInfo.setDescription(null);
					if (!notifyPolicyInfo.isPolicy()){
						notifyPolicyInfo.setSplSyntax(null);
					}
					policyInfoUpdateList.add(notifyPolicyInfo);
				}catch (PolicyStorageException pse){
		    		logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
		    		throw pse;	    				
				}
			}
		}
	    logger.exit(CLASSNAME, methodName);
        return;
	}

	/**
	 * <p>
	 * Add multiple policies or templates to this persistent storage service.  
	 * This function adds a list of policies or templates and avoids roundtrips for each operation.
	 * </p>
	 *
	 * @param policyAndInfo the policies or templates to be saved
	 * 
	 * @exception PolicyStorageException 
	 * 	if any of the policies or info fails validation or if persisting to database fails
	 */ 
	public void addPolicies(PolicyAndInfo[] policyAndInfo) throws PolicyStorageException {

		final String methodName = "addPolicies";
	    logger.entry(CLASSNAME, methodName, policyAndInfo);
        
		// check that policy scope has been granted.
		for (int i = 0; i < policyAndInfo.length; i++){
			// All scopes are checked before any insert is attempted.
			checkScopeLevelAuthorization(policyAndInfo[i].getPolicyHandle().getScope(),'c');
		}

		// get DAO instance for database operations
		PolicyDAO dao = getPolicyDAO();
		
		// Inserted in input order with no lookup first. Unlike savePolicies, modifiedBy is left
		// null and no caller principal is read.
		for (int i = 0; i < policyAndInfo.length; i++){
			// insert operation
			//get current date time, set as modified date
			policyAndInfo[i].getPolicyInfo().setModifiedDate(new Timestamp((new Date()).getTime()));
			//set modified by to null
			policyAndInfo[i].getPolicyInfo().setModifiedBy(null);
			//set default lock date to null in the database
			policyAndInfo[i].getPolicyInfo().setLockedDate(null);
			//set default locked by to null in the database
			policyAndInfo[i].getPolicyInfo().setLockedBy(null);		  
			// for add operation, set state to undeployed.
			policyAndInfo[i].getPolicyInfo().setUndeployedState();
			// for add operation set state changed date as null
			policyAndInfo[i].getPolicyInfo().setStateChangedDate(null);
			// A failure stops the loop; entries after the failing one are not inserted by this
			// call.
			try{			
				//insert the policy/members into database
				dao.insertPolicy(policyAndInfo[i]);
			}catch (PolicyStorageException pse){
	    		logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
	    		throw pse;	    				
			}
		}
	    logger.exit(CLASSNAME, methodName);
        return;
	}
	/**
	 * <p>
	 * Updates a list of policies or templates(with some or all members)
	 * This function updates a list of policies or templates(with some or all members),
	 * if you have provided only policyinfo(without members) for any policy 
	 * then only policyinfo get updated for that policy
	 * </p>
	 *
	 * @param policyAndInfo the policies or templates to be saved
	 *
	 * @throws PolicyStorageException 
	 * 	if any of the policies or info fails validation or if persisting to database fails
	 */ 

	public void updatePolicies(PolicyAndInfo[] policyAndInfo) throws PolicyStorageException {

		final String methodName = "updatePolicies";
	    logger.entry(CLASSNAME, methodName, policyAndInfo);
        
		// check that policy scope has been granted.
		for (int i = 0; i < policyAndInfo.length; i++){
			// All scopes are checked before any row is read.
			checkScopeLevelAuthorization(policyAndInfo[i].getPolicyHandle().getScope(),'m');
		}

		// get DAO instance for database operations
		PolicyDAO dao = getPolicyDAO();
		
		// Pick up the handles from the supplied array of policy/policy info objects
		PolicyHandle[] handle = new PolicyHandle[policyAndInfo.length];
		
		for (int i = 0; i < policyAndInfo.length; i++){
			handle[i] = policyAndInfo[i].getPolicyHandle();
		}
		
		//sort the elements based on scope and name
		SortObject[] sortedObjects = sortHandles(handle,null);
		
		//temporary array to hold the PolicyAndInfo objects
		PolicyAndInfo[] sortedPolicyAndInfo = new PolicyAndInfo[policyAndInfo.length];
		
		//move the PolicyAndInfo objects to the array in the same sorted order of sortedObjects
		for (int j = 0; j < sortedObjects.length; j++){
			PolicyHandle tempHandle = new PolicyHandle(sortedObjects[j].getScope(),sortedObjects[j].getName(),
															sortedObjects[j].getVersion(),sortedObjects[j].getPath(),
															sortedObjects[j].getSimpleGroup(),sortedObjects[j].getFlag());
			for (int i = 0; i < policyAndInfo.length; i++){
				if (tempHandle.equals(policyAndInfo[i].getPolicyHandle())){
					sortedPolicyAndInfo[j] = policyAndInfo[i];
				}
			}
		}
		
		// Rows are processed in sorted order, as in savePolicies.
		for(int i = 0; i< sortedObjects.length; i++){
			PolicyInfo info= null;
			// It will be an update operation, check that it is not deployed
			try{
				// Unlike savePolicies, findPolicyInfo is used here, and no insert path exists when
				// a row is absent.
				info =
    			dao.findPolicyInfo(sortedObjects[i].getFlag(),
                                   sortedObjects[i].getScope(),
                                   sortedObjects[i].getName(),
                                   sortedObjects[i].getVersion(),sortedObjects[i].getPath(),sortedObjects[i].getSimpleGroup());	
				// Lock fields are cleared before the deployed check, on the caller's info object.
				sortedPolicyAndInfo[i].getPolicyInfo().setLockedDate(null);
				sortedPolicyAndInfo[i].getPolicyInfo().setLockedBy(null);
			
				String deployedState = info.getState();
				if (deployedState.equals("deployed")) {
					PolicyStorageException ex = new PolicyStorageException(1,"POLICY_DEPLOYED",new Object[]{info.getPolicyHandle()});
					logger.exitError(CLASSNAME, methodName, "POLICY_DEPLOYED");
					throw ex;
				}
				/*	      
				 * update operation,
				 * input policyAndInfo will contain details of last update by user.
				 */
				sortedPolicyAndInfo[i].getPolicyInfo().setModifiedDate(new Timestamp((new Date()).getTime()));
				// Set modified by to the caller
				String caller = getCallerPrincipalString();
				if (caller == null) {
					caller = sortedPolicyAndInfo[i].getPolicyInfo().getUserName();
				}
				sortedPolicyAndInfo[i].getPolicyInfo().setModifiedBy(caller);
				/* state change.. 
				 * the state changes to undeployed.  
				 */
				sortedPolicyAndInfo[i].getPolicyInfo().setUndeployedState();
				// Without a policy body only the PolicyInfo overload is called, so only the info
				// columns are written.
				try{
					// check the incoming member and update accordingly
					if (sortedPolicyAndInfo[i].getPolicy() != null) {
						dao.updatePolicy(sortedPolicyAndInfo[i]);
					}else{
						dao.updatePolicy(sortedPolicyAndInfo[i].getPolicyInfo());
					}					
				}catch (PolicyStorageException pse){
					logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
					throw pse;	    				
				}
				
			}catch (PolicyStorageException pse){
				logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
				throw pse; 				
			}
		}
	
	    logger.exit(CLASSNAME, methodName);
        return;
	}
	/**
	 * <p>
	 * Delete multiple templates or policies from this persistent storage service.
	 * This function deletes a list of policies and templates and avoids round trips for each operation.
	 * </p>
	 *
	 * @param inHandles an array of policy or template handles
	 * 
	 * @exception PolicyStorageException 
	 * 	if any of the template or policy cannot be deleted
	 */ 
	public void deletePolicies(PolicyHandle[] inHandles) throws PolicyStorageException{

		// local variables for tracing.
	    final String methodName = "deletePolicies";

	    logger.entry(CLASSNAME, methodName, new Object[]{inHandles});

	    // check that policy scope has been granted.
		for (int i = 0; i < inHandles.length; i++){
			// All scopes are checked before the first delete.
			checkScopeLevelAuthorization(inHandles[i].getScope(),'d');
		}
        
	    PolicyDAO pdao = getPolicyDAO();
		
		PolicyInfo[] deletedPolicies = new PolicyInfo[inHandles.length];		
	    // Each handle is loaded, checked and deleted before the next one. If a later handle is
	    // deployed, the earlier ones have already been deleted.
	    for(int i=0;i<inHandles.length;i++) {
			PolicyHandle h = inHandles[i];
	    	PolicyAndInfo pi = null;
	    	try{
	    		pi = pdao.loadPolicy(h.getFlag(), h.getScope(), h.getName(), h.getVersion(), h.getPath(), h.getSimpleGroup());
	    	}catch (PolicyStorageException pse){
	    		logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
	    		throw pse;	    				
	    	}
	    	
	    	//check if it is marked as deployed. 
	    	if ((pi.getPolicyInfo()).isDeployedState()) {
    			// The error arguments carry the loaded PolicyAndInfo, not the handle.
    			PolicyStorageException ex = new PolicyStorageException(1,"POLICY_DEPLOYED",new Object[]{pi});
    			logger.exitError(CLASSNAME, methodName, ex);
    			throw ex;
	    	}
	    	// check if it is locked by another user.
    		if (isLockedByAnotherUser(pi.getPolicyInfo())){
    			PolicyStorageException ex = new PolicyStorageException(1,"POLICY_OR_TEMPLATE_LOCKED",new Object[]{pi});
    			logger.exitError(CLASSNAME, methodName, ex);
    			throw ex;
    		}
    		try{
		    	pdao.deletePolicy(h.getFlag(), h.getScope(), h.getName(), h.getVersion(), h.getPath(), h.getSimpleGroup());  		  
	    	}catch (PolicyStorageException pse){
	    		logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
	    		throw pse;	    				
	    	}
	    	
	    	deletedPolicies[i] = pi.getPolicyInfo();
	    }
		// all deleted policies will have same type      
        PolicyInfo[] policyInfoArray = new PolicyInfo[deletedPolicies.length];
        // Only the first entry's type is consulted. splSyntax is kept for policies and cleared for
        // templates.
        boolean isPolicy = deletedPolicies[0].getPolicyHandle().isPolicy();
        for(int i = 0; i < deletedPolicies.length;i++) {
        	deletedPolicies[i].setDescription(null);
        	if (!isPolicy){
        		deletedPolicies[i].setSplSyntax(null);
        	}	        	
			
        }
	    logger.exit(CLASSNAME, methodName);
		
	}	
	/**
	 * <p>
	 * Find and return the policy values for the identities and types supplied,
	 * in the same order as the inHandles parameter. </p>
	 *
	 * @param inHandles an array of policy or template or group handles
	 * 
	 * @exception PolicyStorageException 
	 * 	if a problem occurred retrieving the information from the persistence manager
	 * 
	 * @return the policies specified by the inHandles list
	 */ 
	String[] getPolicies(PolicyHandle[] inHandles) throws PolicyStorageException {

		// local variables for tracing.
	    final String methodName = "getPolicies";
	    logger.entry(CLASSNAME, methodName);
        
	    // check authorization for retrieval on a scope
		for (int i = 0; i < inHandles.length; i++){
			checkScopeLevelAuthorization(inHandles[i].getScope(),'r');
		}
        
        PolicyDAO policyDAO = getPolicyDAO();
        ArrayList policiesList = new ArrayList();
        String[] policies = null;;
	    // Each handle is fetched on its own, so element i of the result belongs to inHandles[i].
	    // Only the policy text is kept; the info is dropped.
	    for(int i=0;i<inHandles.length;i++) {
	    	char flag = inHandles[i].getFlag();
	    	String scope = inHandles[i].getScope();
	    	String name = inHandles[i].getName();
	    	String version = inHandles[i].getVersion();
	    	String path = inHandles[i].getPath();
	    	String simpleGroup = inHandles[i].getSimpleGroup();
	    	PolicyAndInfo policyAndInfo = policyDAO.findPolicyAndInfo(flag, scope, name, version, path, simpleGroup);
	    	policiesList.add(policyAndInfo.getPolicy());
	    }
	    policies = (String[])policiesList.toArray(new String[policiesList.size()]);	
	    logger.exit(CLASSNAME, methodName);
	    return (policies);	
	}

	/**
	 * <p>
	 * Find and return all policies info with simple filtering criteria provided.</p>
	 *
	 * @param filters an array of filters which specify the search criteria
	 * @param returnAttributes the names of the attributes to return
	 * 
	 * @exception PolicyStorageException 
	 * 	if an unexpected exception condition occurs
	 * 
	 * @return the list of policy info objects which matched the filters
	 */ 
	PolicyInfo[] findPolicyInfo(PolicyFilter[] filters, HashSet returnAttributes) throws PolicyStorageException {
		
		// local variables for tracing.
		final String methodName = "findPolicyInfo";
		logger.entry(CLASSNAME, methodName);
	        
		PolicyDAO policyDAO = getPolicyDAO();
		
 	    // Passed as the policy flag to findByFilter. findPolicyAndInfo and
 	    // getDeployUndeployPolicyInfo pass true.
 	    boolean policyFlag = false;
		ArrayList policyInfoList = new ArrayList();
		Collection collection = policyDAO.findByFilter(filters,policyFlag);
		
		PolicyInfo[] policyInfo;
		if (collection != null) {
			// create an iterator object
			Iterator it = collection.iterator();
			PolicyAndInfo policyAndInfo;
			PolicyInfo newPolicyInfo;
			// loop through the results, checking read authorization for each
			while (it.hasNext()){
				// The read check runs per row after the query, so the scopes checked are those of
				// the matching rows, not of the filters.
				policyAndInfo = (PolicyAndInfo)it.next();
			    // check authorization for retrieval on a scope
				checkScopeLevelAuthorization(policyAndInfo.getPolicyHandle().getScope(),'r');
				newPolicyInfo = generatePolicyInfo(policyAndInfo.getPolicyInfo(),returnAttributes);
				policyInfoList.add(newPolicyInfo);	
			}
		}
		// A null collection yields an empty array, never null.
		policyInfo = (PolicyInfo[])policyInfoList.toArray(new PolicyInfo[policyInfoList.size()]);
        logger.exit(CLASSNAME, methodName);
        return (policyInfo);
        
 	}

	/**
	 * <p>
	 * Find and return all policies (including info and rules) with simple 
	 * filtering criteria provided.</p>
	 *
	 * @param filters an array of filters which specify the search criteria
	 * @param returnAttributes the names of the attributes to return
	 * 
	 * @exception PolicyStorageException 
	 * 	if an unexpected exception condition occurs
	 * 
	 * @return the list of policy and info objects which matched the filters
	 */ 
	PolicyAndInfo[] findPolicyAndInfo(PolicyFilter[] filters, HashSet returnAttributes) throws PolicyStorageException {

		// local variables for tracing.
		final String methodName = "findPolicyAndInfo";
		logger.entry(CLASSNAME, methodName);

		PolicyDAO policyDAO = getPolicyDAO();
		
 	    boolean policyFlag = true;
		ArrayList policyAndInfoList = new ArrayList();
		policyDAO = getPolicyDAO();
		Collection collection = policyDAO.findByFilter(filters,policyFlag);
		
		PolicyAndInfo[] policyAndInfo;
		if (collection != null) {
			// create an iterator object
			Iterator it = collection.iterator();
			PolicyAndInfo entry;
			PolicyAndInfo newEntry;
			// loop through the results, checking read authorization for each
			while (it.hasNext()){
				entry = (PolicyAndInfo)it.next();
			    // check authorization for retrieval on a scope
				checkScopeLevelAuthorization(entry.getPolicyHandle().getScope(),'r');
				// The policy text is passed through unchanged; only the info is reduced to
				// returnAttributes.
				newEntry = new PolicyAndInfo(
					entry.getPolicy(),generatePolicyInfo(entry.getPolicyInfo(),returnAttributes));
				policyAndInfoList.add(newEntry);	
			}
		}
		// A null collection yields an empty array, never null.
		policyAndInfo = (PolicyAndInfo[])policyAndInfoList.toArray(new PolicyAndInfo[policyAndInfoList.size()]);
		logger.exit(CLASSNAME, methodName);
		return (policyAndInfo);
 	}
	
	/**
	 * <p>
	 * This method queries the database and returns the handles of the deployed
	 * policies in the database which match the input policy handles.
	 * If none of them is deployed, an empty array is returned.
	 * </p>
	 *
	 * @param inHandles an array of PolicyHandles of policies that user tries to deploy or undeploy.
	 * @exception PolicyStorageException 
	 * @return the handles of the matching deployed policies in database
	 */ 
	public PolicyHandle[] findSameVersionDeployedPolicies(PolicyHandle[] inHandles)
								throws PolicyStorageException {

		// local variables for tracing.
		final String methodName = "findSameVersionDeployedPolicies";
	    logger.entry(CLASSNAME, methodName, new Object[]{inHandles!=null?Arrays.asList(inHandles):null});

		PolicyHandle[] outHandles = null;
		// Sorting only sets the order of the database queries; the result follows the order of
		// inHandles.
		SortObject[] sortedObjects = sortHandles(inHandles, null);
		HashMap map = new HashMap();
		PolicyInfo localInfo;
		
		for (int i = 0; i < inHandles.length; i++){
			checkScopeLevelAuthorization(inHandles[i].getScope(),'p');
		}

		PolicyDAO policyDAO = getPolicyDAO();
		
		for (int i = 0; i < sortedObjects.length; i++){
			localInfo = policyDAO.findSameVersionDeployedPolicy(sortedObjects[i].getScope(), sortedObjects[i].getName(),
														sortedObjects[i].getVersion(), sortedObjects[i].getPath(),
														sortedObjects[i].getSimpleGroup()) ;
			// Handles with no deployed match get no map entry and are left out of the result.
			if(localInfo != null){
				map.put(sortedObjects[i],localInfo);
			}
		}
		// Sized to the number of matches, so the result can be shorter than the input. Example:
		// inputs A, B, C where only A and C are deployed give [A', C'].
		outHandles = new PolicyHandle[map.size()];			
		int j = 0;
		for (int i = 0; i < inHandles.length; i++){
			// The key is built with the same handle object that was used to build the map key, so
			// its hashCode and equals agree with that entry.
			SortObject obj = new SortObject(ATTRIB_DEPLOY, inHandles[i]);
			Object keyObj = map.get(obj);
			if (keyObj != null){
				localInfo = (PolicyInfo)keyObj;
				// Returns the handle of the stored row rather than the input handle.
				outHandles[j++] = localInfo.getPolicyHandle();
			} 
		}
        logger.exit(CLASSNAME, methodName);
		return outHandles;
	}

	/**
	 * Closes the database behind the DAO factory, when the factory holds one open.
	 */
	void closeDB() throws PolicyStorageException {
		try {
			if (factory instanceof java.io.Closeable) {
				((java.io.Closeable) factory).close();
			}
		} catch (java.io.IOException e) {
			throw new PolicyStorageException(1, "IO_ERROR", e);
		}
	}

	/**
	 * <p>
	 * This method returns the supported length of the description.
	 * </p>
	 * 
	 * @exception PolicyStorageException
	 */
	public long getDescriptionLength() throws PolicyStorageException {
		final String methodName = "getDescriptionLength";
		logger.entry(CLASSNAME, methodName);
		long length = 0;
		PolicyDAO policyDAO = getPolicyDAO();
		length = policyDAO.findDescriptionLength();
		logger.exit(CLASSNAME, methodName, new Object[] {new Long(length)});
		return length;
	}
	/** 
	 *<p>
	 * This method finds the policies by matching deploy and undeploy PolicyHandles.
	 * 
	 * i.e for deployHandles it finds only one matching PolicyInfo for each handles.
	 *<p>
	 * for undeployHandle, since it is an anyVersion handle 
	 * we need to find all matching handles for anyversion and add all matching Policyinfo to 
	 * the infoArray
	 *</p>
     *<p>
	 * Implementation Note: finds the deploy and undeploy handles and create a sort object, which 
     * results in sortObject having a mix of deploy and undeploy handles. for every element of deploy 
     * handles, the PolicyInfo are found individually. and for every element of undeploy handles, 
     * the all matching Policyinfos which are actually an array are retrieved and stored in another
     * temporary HashMap (infoMap) which has key as sortObject.
     * finally from this HashMap, the policies are retrieved for each handle for deploy
     * one by one and for undeploy handles an array is got which contains all matching anyVersion 
     * Policies.
     * we break this array up and insert into the final array (infoArray) which is iterated and returned
     * 
     *  to efficiently retrieve the locally needed sortObject, we use the type deploy/undeploy in sortObject.
	 *	</p>
	 * @param deployHandles PolicyHandle array
	 * @param undeployHandles AnyVersionPolicyHandle array
	 * @param policyDAO the connection to DB.
	 * 
	 * @exception PolicyStorageException 
	 * @return <code> PolicyInfo[] infoArray </code> array of matching policy infos
	 */ 
	
	private PolicyInfo[] findByDeployUndeployHandles(PolicyHandle[] deployHandles,AnyVersionPolicyHandle[] undeployHandles,PolicyDAO policyDAO) 
	throws PolicyStorageException{
		
		final String methodName = "findByDeployUndeployHandles";
	    logger.entry(CLASSNAME, methodName);
	    
        ArrayList infoArray = new ArrayList();
		HashMap infoMap = new HashMap();
         
        PolicyInfo[] returnInfo;
        // The sorted array mixes deploy and undeploy entries; type tells them apart.
        SortObject[] sortedObjects = sortHandles(deployHandles, undeployHandles);
    
        for(int i = 0; i< sortedObjects.length; i++){
			// Deploy lookups always pass flag 'p', whatever flag the deploy handle carries.
			if (sortedObjects[i].getType().equals(ATTRIB_DEPLOY)){				
				//for deploy, find exact matching policy info
	    		PolicyInfo retInfo = policyDAO.findPolicyInfo('p',
                                                              sortedObjects[i].getScope(),
                                                              sortedObjects[i].getName(),
					    									  sortedObjects[i].getVersion(),
					    									  sortedObjects[i].getPath(),
					    									  sortedObjects[i].getSimpleGroup());	
		 		infoMap.put(sortedObjects[i],retInfo);
			}else{
				//for undeploy, find matching anyversion policy info
				PolicyInfo[] retInfoArray = policyDAO.findByUndeployHandle(sortedObjects[i].getScope(),
                                                                           sortedObjects[i].getName(),
					    												   sortedObjects[i].getPath(),
					    												   sortedObjects[i].getSimpleGroup());
				// An undeploy handle has no version, so it maps to every stored version that
				// matches scope, name, path and simple group.
				infoMap.put(sortedObjects[i],retInfoArray);
			}
	    }
        // Builds the output with deploy results first, in input order, then the undeploy matches.
        // Example: two deploy handles and one undeploy handle matching three versions give five
        // entries, with indexes 0–1 deploy and 2–4 undeploy.
        for (int i = 0;deployHandles != null &&  i < deployHandles.length; i++){
			SortObject obj = new SortObject (ATTRIB_DEPLOY, deployHandles[i]);
			// Deploy and undeploy keys never collide, because type takes part in equals.
			infoArray.add((PolicyInfo)infoMap.get(obj));
		}        
        for (int i = 0;undeployHandles != null &&  i < undeployHandles.length; i++){
			SortObject obj = new SortObject (ATTRIB_UNDEPLOY,undeployHandles[i]);
			PolicyInfo[] localInfoArray = (PolicyInfo[])infoMap.get(obj);
			// A null match array adds nothing for that handle.
			for (int j = 0;localInfoArray != null && j < localInfoArray.length; j++){
				infoArray.add(localInfoArray[j]);
			}
		}
        returnInfo = new PolicyInfo[infoArray.size()]; 
        for (int i = 0; i < infoArray.size(); i++){
        	returnInfo[i] = (PolicyInfo)infoArray.get(i);
        }
        logger.exit(CLASSNAME, methodName);
        return returnInfo;
	}
	
	/** 
	 * <p>
	 * This method queries the persistence services with given deploy and undeploy 
	 * filters and retrieves the PolicyInfo[] for them.
	 *<p>
	 * Implementation Note: finds the deploy and undeploy policyInfos based on filters
	 * and stores policyinfos in infoarray. 
	 *<p>
	 * @param deployFilters DeployPolicyFilter array
	 * @param undeployFilters UndeployPolicyFilter array
	 * 	
	 * @exception PolicyStorageException 
	 * @return <code> PolicyInfo[] infoArray </code> array of matching policy infos
	 */ 

	public PolicyInfo[] getDeployUndeployPolicyInfo(DeployPolicyFilter[] deployFilters, UndeployPolicyFilter[] undeployFilters) throws PolicyStorageException {
		
		final String methodName = "getDeployUndeployPolicyInfo";
	    logger.entry(CLASSNAME, methodName, new Object[]{deployFilters,undeployFilters});

	    //both filters need to be processed and one filter may not be available, so check null.
	    int filterLength = (deployFilters != null ? deployFilters.length:0)+(undeployFilters != null ? undeployFilters.length:0);
	    PolicyFilter[] filters=new PolicyFilter[filterLength];

	    int count = 0;
	    //copy the deploy filters
	    if(deployFilters != null) {
	        for(count = 0;count < deployFilters.length; count++) {
	            filters[count] = deployFilters[count].getPolicyFilter();
	        }
	    }
	    //copy the undeploy filters
	    if(undeployFilters != null) {
	        // count continues from where the deploy loop stopped, or from 0 when deployFilters is
	        // null.
	        for(int i = 0; i<undeployFilters.length; i++,count++) {
	            filters[count] = undeployFilters[i].getPolicyFilter();
	        }
	    }
		
		//retrieve the matching PolicyInfo array for the filters
		PolicyInfo[] policyInfo = null;
		// The combined filters go to a single findByFilter call, so deploy and undeploy matches
		// come back in one collection with no marker of which filter matched.
		PolicyDAO dao = getPolicyDAO();
		//'policy-flag' in this method is always true. 
		Collection collection = dao.findByFilter(filters, true);
		
		//add each element of collection to PolicyInfo[]
		if(collection != null) {		    
			Iterator iterator = collection.iterator();
			// policyInfo stays null when findByFilter returns null; otherwise it is sized to the
			// collection.
			policyInfo = new PolicyInfo[collection.size()];
			int i = 0;
			//retrieve each element in the collection
			while(iterator.hasNext()) {
				PolicyAndInfo policyAndInfo = (PolicyAndInfo)iterator.next();
				// check authorization for retrieval on a scope
				checkScopeLevelAuthorization(policyAndInfo.getPolicyHandle().getScope(),'r');
				policyInfo[i++] = (PolicyInfo)policyAndInfo.getPolicyInfo(); 
			}
		}        
        return policyInfo;
	}

	/** 
	 * <p>
	 * This method generates new PolicyInfo containing attributes corresponding to input attributes set.
	 *<p>
	 * @param policyInfo PolicyInfo object
	 * @param returnAttributes attribute set
	 * 	
	 * @return <code> PolicyInfo </code> policy infos
	 */ 
	private PolicyInfo generatePolicyInfo(PolicyInfo policyInfo, Set returnAttributes) {
		// The same object is returned, not a copy, when "allAttributes" is requested.
		if (returnAttributes.contains("allAttributes")) {
		    // Return the full PolicyInfo object
			return policyInfo;
		}
		// Return a custom set of attributes
		Map attributeMap = policyInfo.getAttributes();
		Iterator iterator = returnAttributes.iterator();
		HashMap returnMap = new HashMap();
		// Flag, scope, name, version, path and simple group come from the handle, so they are kept
		// whatever returnAttributes holds.
		PolicyHandle policyHandle= policyInfo.getPolicyHandle();
		// Requested names missing from the info map map to null, and names that no constructor
		// argument reads are dropped. Each value read is cast to the constructor's type, so a
		// stored value of another type fails with ClassCastException.
		while(iterator.hasNext()) {
		    String nextAttr = (String)iterator.next();
			// for each attribute name, add new entry to the returnMap with value as
			// that in attributeMap
			returnMap.put(nextAttr, attributeMap.get(nextAttr));
		}
		// create a new policyinfo with these attributes
		PolicyInfo policyInfo1 = new PolicyInfo(policyHandle.getFlag(), policyHandle.getScope(), policyHandle.getName(), 
                                                policyHandle.getVersion(), policyHandle.getPath(),policyHandle.getSimpleGroup(),
                                                (String)returnMap.get("state"), (java.util.Date) returnMap.get("stateChangedDate"),
                                                (String)returnMap.get("decisionName"), (String)returnMap.get("decisionType"),
                                                (String)returnMap.get("status"), (String)returnMap.get("businessValue"),
                                                (Date)returnMap.get("modifiedDate"), (String)returnMap.get("modifiedBy"),
                                                (Date)returnMap.get("lockedDate"), (String)returnMap.get("lockedBy"),
                                                (String)returnMap.get("userName"), (String)returnMap.get("description"),
                                                (String)returnMap.get("splSyntax"), (String)returnMap.get("userAttrib1"),
                                                (String)returnMap.get("userAttrib2"), (String)returnMap.get("userAttrib3"),
                                                (String)returnMap.get("userAttrib4"), (String)returnMap.get("userAttrib5"),
                                                (String)returnMap.get("userAttrib6"), (String)returnMap.get("userAttrib7"));
		return policyInfo1;	
			
	}
	/** 
	 *<p>
	 * This method finds the policies by matching PolicyHandles.
	 *<p>
	 * returns the PolicyInfo[] in the same order as the input handles.
	 *	</p>
	 *<p>
	 * Implementation Note: find all qualified policy infos and stores it in HashMap for future retrieval
	 *<p>
	 * @param handles PolicyHandle array
	 * @param dao the connection to DB.
	 * 	
	 * @exception PolicyStorageException 
	 * @return <code> PolicyInfo[] infoArray </code> array of matching policy infos
	 */ 
	private PolicyInfo[] findByHandles(PolicyHandle[] handles, PolicyDAO dao) 
	throws PolicyStorageException{
		
		final String methodName = "findByHandles";
	    logger.entry(CLASSNAME, methodName, new Object[]{handles!=null?Arrays.asList(handles):null});
	    
	    final String deployType = ATTRIB_DEPLOY;
	    
		// Only the array is copied; it holds the same handle objects. That is what lets the keys
		// built from handles[i] below find the map entries.
		PolicyHandle[] copyHandles = new PolicyHandle[handles.length];
	    for (int i = 0; i < handles.length ; i++){
			copyHandles[i] = handles[i];
		}
		
		SortObject[] sortedObjects = sortHandles(copyHandles,null);
		PolicyInfo info;
		PolicyInfo[] sortedPolicyInfo = new PolicyInfo[sortedObjects.length];
		//next, retrieve the PolicyInfo for the PolicyHandle
		HashMap infoMap = new HashMap();
		
		for(int i = 0; i< sortedObjects.length; i++){
			info = null;
			try{			
				info =
					dao.findPolicyInfo(sortedObjects[i].getFlag(), sortedObjects[i].getScope(), sortedObjects[i].getName(),
                                       sortedObjects[i].getVersion(), sortedObjects[i].getPath(), sortedObjects[i].getSimpleGroup());	
				
				infoMap.put(sortedObjects[i], info);
			
			} catch (PolicyStorageException pse){
	    		logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
	    		throw pse;					
			}
		}
		// Results are returned in the order of handles, even though the lookups ran in sorted
		// order.
		PolicyInfo[] returnInfo = new PolicyInfo[handles.length];
		for(int i = 0; i< handles.length; i++){
			SortObject obj = new SortObject(deployType, handles[i]);
			returnInfo[i] = (PolicyInfo)infoMap.get(obj);
		}
		logger.exit(CLASSNAME, methodName);
		return returnInfo;
	}
	/** 
	 *<p>
	 * This method sorts the PolicyHandle array based on scope, name, path, simple group and version
	 * @param handles PolicyHandle array
	 * @param undeployHandles AnyVersionPolicyHandle array
	 * </p>
	 *<p>
	 * 1. if type is deploy, then the all PolicyHandle's flag/scope/name/version/simpleGroup/path 
	 * values are used. this would be the super set of sort requirement.
	 * 
	 * 2. if type is undeploy then the scope/name/path/simpleGroup values of elements in AnyVersionhandle
	 * array is used.
	 * 
	 * 3. SortObjects are created for each element. 
	 * 
	 * 4. the comparison uses the collator of the default locale.
	 *	</p>
	 * @return <code> SortObject[] </code> SortObject array, containing sorted elements.
	 */ 
	private SortObject[] sortHandles(PolicyHandle[] handles,AnyVersionPolicyHandle[] undeployHandles){
	    
		String methodName="sortHandles";
		logger.entry(CLASSNAME, methodName);

		//build the sort object
	    SortObject[] sortObjects = createSortObjects(handles, undeployHandles);
	    
	    // The default locale's Collator decides the order, so it can differ between JVM locales.
	    // savePolicies and updatePolicies write rows in this order; the other callers map the
	    // results back to input order.
	    Collator myCollator = Collator.getInstance(Locale.getDefault());
	    
	    SortObject tmpSortObject = null;
	    // Exchange sort: position i is swapped with every later j that sorts before it, so after
	    // the inner loop it holds the smallest remaining entry. It uses n(n-1)/2 passes of
	    // comparisons.
	    for (int i = 0; i < sortObjects.length; i++){
	    	for (int j = i + 1; j < sortObjects.length; j++){
	    		// Keys in priority order are scope, name, path, simple group and version. Flag and
	    		// type are not compared.
	    		if (myCollator.compare(sortObjects[i].getScope() , sortObjects[j].getScope()) > 0){
					tmpSortObject = sortObjects[i];
	    			sortObjects[i] = sortObjects[j];
	    			sortObjects[j] = tmpSortObject;
	    		}else if(myCollator.compare(sortObjects[i].getScope() , sortObjects[j].getScope()) == 0 
								&& myCollator.compare(sortObjects[i].getName(),sortObjects[j].getName()) > 0) {
					tmpSortObject = sortObjects[i];
	    			sortObjects[i] = sortObjects[j];
	    			sortObjects[j] = tmpSortObject;
				}else if (myCollator.compare(sortObjects[i].getScope() , sortObjects[j].getScope()) == 0 
								&& myCollator.compare(sortObjects[i].getName(),sortObjects[j].getName()) == 0  
								&& ((sortObjects[i].getPath() != null && sortObjects[j].getPath() == null)
										||
									(sortObjects[i].getPath() != null && sortObjects[j].getPath() != null 
												&& myCollator.compare(sortObjects[i].getPath(), sortObjects[j].getPath()) > 0))){
					// A null path sorts before any non-null path. Example: same scope and name
					// with paths null and "p" puts the null one first.
					tmpSortObject = sortObjects[i];
	    			sortObjects[i] = sortObjects[j];
	    			sortObjects[j] = tmpSortObject;
				}else if (myCollator.compare(sortObjects[i].getScope() , sortObjects[j].getScope()) == 0 
								&& myCollator.compare(sortObjects[i].getName(),sortObjects[j].getName()) == 0 
								&& ((sortObjects[i].getPath() != null && sortObjects[j].getPath() != null 
			    							&& myCollator.compare(sortObjects[i].getPath(), sortObjects[j].getPath()) == 0)
										||
									(sortObjects[i].getPath() == null && sortObjects[j].getPath() == null))
								&& ((sortObjects[i].getSimpleGroup() != null && sortObjects[j].getSimpleGroup() == null)
			    							||
									(sortObjects[i].getSimpleGroup() != null && sortObjects[j].getSimpleGroup() != null 
			    							&& myCollator.compare(sortObjects[i].getSimpleGroup(), sortObjects[j].getSimpleGroup()) > 0))){
					// A null simple group sorts before any non-null one, once scope, name and path
					// are equal.
					tmpSortObject = sortObjects[i];
					sortObjects[i] = sortObjects[j];
					sortObjects[j] = tmpSortObject;
				}else if (myCollator.compare(sortObjects[i].getScope() , sortObjects[j].getScope()) == 0 
								&& myCollator.compare(sortObjects[i].getName(),sortObjects[j].getName()) == 0 
								&& ((sortObjects[i].getPath() != null && sortObjects[j].getPath() != null 
			    							&& myCollator.compare(sortObjects[i].getPath(), sortObjects[j].getPath()) == 0)
										||
									(sortObjects[i].getPath() == null && sortObjects[j].getPath() == null))
								&& ((sortObjects[i].getSimpleGroup() != null && sortObjects[j].getSimpleGroup() != null 
			    							&& myCollator.compare(sortObjects[i].getSimpleGroup(), sortObjects[j].getSimpleGroup()) == 0)
										||
									(sortObjects[i].getSimpleGroup() == null && sortObjects[j].getSimpleGroup() == null))
								&& ((sortObjects[i].getVersion() != null && sortObjects[j].getVersion() == null)
			    							||
									(sortObjects[i].getVersion() != null && sortObjects[j].getVersion() != null 
			    							&& myCollator.compare(sortObjects[i].getVersion(), sortObjects[j].getVersion()) > 0))){
					// A null version sorts first. Undeploy entries have no version, so they
					// precede deploy entries with the same identity.
					tmpSortObject = sortObjects[i];
	    			sortObjects[i] = sortObjects[j];
	    			sortObjects[j] = tmpSortObject;
				}
	    	}
	    }
	    logger.exit(CLASSNAME, methodName, "Returning sorted handles.");
	    return sortObjects;	    		    
	}
	/** 
	 *<p>
	 * This method creates an SortObject array based on deploy and undeploy 
	 * @param handles PolicyHandle array
	 * @param undeployHandles AnyVersionPolicyHandle array
	 * </p>
	 *<p>
	 * 1. if type is deploy, then the all PolicyHandle's flag/scope/name/version/simpleGroup/path 
	 * values are used. this would be the super set of sort requirement.
	 * 
	 * 2. if type is undeploy then the scope/name/path/simpleGroup values of elements in AnyVersionhandle
	 * array is used.
	 * 
	 * 3. SortObjects are created for each element. 
	 * @return <code> SortObject[] </code> SortObject array, deploy elements followed by undeploy elements.
	 */ 
	private SortObject[] createSortObjects(PolicyHandle[] handles,AnyVersionPolicyHandle[] undeployHandles){

		String methodName="createSortObjects";
		logger.entry(CLASSNAME, methodName);

		// Deploy entries come first, then undeploy entries. A null array contributes nothing.
		Vector objectVector = new Vector();
	    for(int i = 0; handles != null && i < handles.length; i++){
	    	SortObject obj = new SortObject(ATTRIB_DEPLOY, handles[i]);
	    	objectVector.add(obj);
	    }
	    for(int i = 0; undeployHandles != null && i < undeployHandles.length; i++){
	    	SortObject obj = new SortObject(ATTRIB_UNDEPLOY, undeployHandles[i]);
	    	objectVector.add(obj);
	    }
	    SortObject[] objectArray = new SortObject[objectVector.size()];
	    for (int i = 0; i < objectVector.size(); i++){
	    	objectArray[i] = (SortObject)objectVector.get(i);
	    }
	    logger.exit(CLASSNAME, methodName);
	    return objectArray;    
	}
	/**
	 * Wraps either a deploy PolicyHandle or an undeploy AnyVersionPolicyHandle, chosen by type;
	 * only the matching field is set. It is an inner class so that it can read ATTRIB_DEPLOY.
	 */
	private class SortObject {

		private String type = null;
		private PolicyHandle handle = null;
		private AnyVersionPolicyHandle undeployHandle = null;

		SortObject(String atype, PolicyHandle ahandle){
			this.type = atype;
			this.handle = ahandle;
		}

		SortObject(String atype, AnyVersionPolicyHandle aundeployHandle){
			this.type = atype;
			this.undeployHandle = aundeployHandle;
		}

		public String getType(){
			return type;
		}

		public PolicyHandle getHandle(){
			return handle;
		}

		public AnyVersionPolicyHandle getUndeployHandle(){
			return undeployHandle;
		}

		public char getFlag(){
			// Undeploy entries always report 'p'.
			if (type.equals(ATTRIB_DEPLOY)){
				return handle.getFlag();
			} else {
				return 'p';
			}
		}

		public String getScope(){
			if (type.equals(ATTRIB_DEPLOY)){
				// Scope and name are trimmed and are read without a null check on either handle
				// kind.
				return handle.getScope().trim();
			} else {
				return undeployHandle.getScope().trim();
			}
		}

		public String getName(){
			if (type.equals(ATTRIB_DEPLOY)){
				return handle.getName().trim();
			} else {
				return undeployHandle.getName().trim();
			}
		}

		public String getVersion(){
			if (type.equals(ATTRIB_DEPLOY)){
				return handle.getVersion().trim();
			} else {
				// Undeploy entries never carry a version.
				return null;
			}
		}

		public String getPath(){
			if (type.equals(ATTRIB_DEPLOY)){
				if (handle.getPath() != null)
					return handle.getPath().trim();
				else
					return handle.getPath();
			} else {
				if (undeployHandle.getPath() != null)
					return undeployHandle.getPath().trim();
				else
					return undeployHandle.getPath();
			}
		}

		public String getSimpleGroup(){
			if (type.equals(ATTRIB_DEPLOY)){
				if (handle.getSimpleGroup() != null)
					return handle.getSimpleGroup().trim();
				else
					return handle.getSimpleGroup();
			} else {
				if(undeployHandle.getSimpleGroup() != null)
					return undeployHandle.getSimpleGroup().trim();
				else
					return undeployHandle.getSimpleGroup();
			}
		}
		/**
		 * <p>
		 * The hashCode for the SortObject object. The scope, name, version
		 * path, and simple group are appended in this same order
		 * after the type.
		 * </p>
		 * 
		 * @return the hashCode generated by the String object so obtained
		 */
		public int hashCode(){
			// Joins the raw, untrimmed values with ".". Example: a deploy handle with scope "s",
			// name "n" and version "1", no path and no group gives "deploy.s.n.1"; with path "p"
			// it gives "deploy.s.n.1.p".
			StringBuffer sb = new StringBuffer(type);
			if (type.equals(ATTRIB_DEPLOY)){
				sb.append(".").append(handle.getScope());
				sb.append(".").append(handle.getName());
				sb.append(".").append(handle.getVersion());
				if (handle.getPath() != null){
					sb.append(".").append(handle.getPath());
				}
				if (handle.getSimpleGroup() != null){
					sb.append(".").append(handle.getSimpleGroup());
				}
			} else {
				sb.append(".").append(undeployHandle.getScope());
				sb.append(".").append(undeployHandle.getName());
				
				if (undeployHandle.getPath() != null){
					sb.append(".").append(undeployHandle.getPath());
				}
				if (undeployHandle.getSimpleGroup() != null){
					sb.append(".").append(undeployHandle.getSimpleGroup());
				}
				
			}         
			return sb.toString().hashCode();
		}
		
		/**
		 * <p>
		 * Determine whether or not this object is the same as another object
		 * </p>
		 * 
		 * @param object another object to test for equality
		 * 
		 * @return true if this object is the same as the other object
		 */
		public boolean equals(Object object){
			if (this == object){
				return true;
			}
	        if (object == null || !(object instanceof SortObject)){
	            return false;
	        }
			
			SortObject other = (SortObject)object;
			
			// Compares type plus the trimmed getter values, so a scope of " s" equals "s" here.
			return (((this.getType() == null && other.getType() == null) || 
					(this.getType() != null && this.getType().equals(other.getType()))) &&
					((this.getScope() == null && other.getScope() == null) || 
					(this.getScope() != null && this.getScope().equals(other.getScope()))) &&
					((this.getName() == null && other.getName() == null) || 
					(this.getName() != null && this.getName().equals(other.getName()))) &&
					((this.getVersion() == null && other.getVersion() == null) || 
					(this.getVersion() != null && this.getVersion().equals(other.getVersion()))) &&
					((this.getPath() == null && other.getPath() == null) ||
					(this.getPath() != null && this.getPath().equals(other.getPath()))) &&
					((this.getSimpleGroup() == null && other.getSimpleGroup() == null) ||
					(this.getSimpleGroup() != null && this.getSimpleGroup().equals(other.getSimpleGroup())))
				);
		}
		/**
		 * <p>
		 * Convert the contents to a string
		 * </p>
		 * 
		 * @return a string containing all of the members
		 */
		public String toString(){
			// The type is followed directly by "scope = ", with no separator.
			StringBuffer sb = new StringBuffer(type);
			sb.append("scope = ").append(this.getScope());
			sb.append(", name = ").append(this.getName());
			if (this.type.equals(ATTRIB_DEPLOY)){
				sb.append(", version = ").append(this.getVersion());
			}
			if (this.getPath() != null){
				sb.append(", path= ").append(this.getPath());
			}
			if (this.getSimpleGroup() != null){
				sb.append(", simpleGroup= ").append(this.getSimpleGroup());
			}			
			
			return sb.toString();			
		}
	}
}
