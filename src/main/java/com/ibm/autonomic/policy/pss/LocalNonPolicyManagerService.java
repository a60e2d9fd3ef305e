/*
 * Serves non-policy objects from a LocalNonPolicyFileManager instead of a database. Arguments are
 * first validated with checks inherited from AbstractNonPolicyManagerService. Each public method
 * logs entry, validates, delegates to the single file manager created in the constructor, logs
 * exit, and returns the manager's result unchanged. No checkScopeLevelAuthorization call is made
 * here. Entry arguments are logged only at trace level 2, and result contents only at level 3,
 * with a count otherwise.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.util.Arrays;

/**
 * This class is the class that serves the
 * request for
 * getNonPolicyObjectManagerService() from the
 * PSFactory local implementation.
 */
class LocalNonPolicyManagerService extends AbstractNonPolicyManagerService {
	
	static 
	final String COPYRIGHT_NOTICE_LocalNonPolicyManagerService = "(C) Copyright IBM Corp. 2004, 2005";
	
	static 
	final String CMVC_ID_LocalNonPolicyManagerService = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/LocalNonPolicyManagerService.java,v 1.2 2005/05/13 18:11:17 jdoe Exp $";
	
	static 
	final String VERSION_LocalNonPolicyManagerService = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

	/**
	 * The name of this class.
	 */
	private static final String CLASSNAME = LocalNonPolicyManagerService.class.getName();
	
	private static IPolicyLogger logger=PSSLogger.getLogger();
	
	/**
	 * Created once in the constructor and used by every call on this instance. It is
	 * package-private, so code in the same package can reach it.
	 */
	LocalNonPolicyFileManager fileManager=null;
	
	/**
	 * Default Constructor
	 */
	LocalNonPolicyManagerService() throws PolicyStorageException {
		// If the file manager cannot be built, its PolicyStorageException propagates and no
		// service is created.
		fileManager=new LocalNonPolicyFileManager();
	}
	
	/**
	 * Add the given non-policy objects.
	 * @param nonPolicyObjectArray non-policy object array
	 */
	public void addObjects(final NonPolicyObject[] nonPolicyObjectArray) throws PolicyStorageException {
		
		final String METHOD_NAME = "addObjects";
		if (logger.isTraceLevel2Enabled()) {
		    logger.entry(CLASSNAME, METHOD_NAME, new Object[] { nonPolicyObjectArray });
		}
		else {
		    logger.entry(CLASSNAME, METHOD_NAME);
		}
				
		// Validation comes first, so the file manager sees the array only after
		// checkNonPolicyObjects returns normally.
		checkNonPolicyObjects(nonPolicyObjectArray);
	    fileManager.addObjects(nonPolicyObjectArray);
	    logger.exit(CLASSNAME, METHOD_NAME);
	}
	
	/**
	 * Delete the non-policy objects with the given handles.
	 * @param nonPolicyObjectHandles array of NonPolicyHandle
	 */
	public void deleteObjects(final NonPolicyObjectHandle[] nonPolicyObjectHandles) throws PolicyStorageException {
		
		final String METHOD_NAME = "deleteObjects";
		if (logger.isTraceLevel2Enabled()) {
		    logger.entry(CLASSNAME, METHOD_NAME, new Object[] { nonPolicyObjectHandles });
		}
		else {
		    logger.entry(CLASSNAME, METHOD_NAME);
		}
		
		// The second argument is true here and false in getObjects. What it changes lies inside
		// the inherited check.
		checkNonPolicyObjectHandles(nonPolicyObjectHandles, true);
		fileManager.deleteObjects(nonPolicyObjectHandles);
		logger.exit(CLASSNAME,METHOD_NAME);
	}
		
	/**
	 * Read the non-policy objects with the given handles.
	 * @param nonPolicyObjectHandles array of NonPolicyHandle
	 * @return array of NonPolicyObject
	 */
	public NonPolicyObject[] getObjects(final NonPolicyObjectHandle[] nonPolicyObjectHandles) throws PolicyStorageException{
	
		final String METHOD_NAME = "getObjects";
		if (logger.isTraceLevel2Enabled()) {
		    logger.entry(CLASSNAME, METHOD_NAME, new Object[] { nonPolicyObjectHandles });
		}
		else {
		    logger.entry(CLASSNAME, METHOD_NAME);
		}
		
	    checkNonPolicyObjectHandles(nonPolicyObjectHandles, false);
	    // The file manager's array is returned as is. It may be null, and the exit logging below
	    // handles that case.
	    NonPolicyObject [] objects = fileManager.getObjects(nonPolicyObjectHandles);
	    
	    if (logger.isTraceLevel3Enabled()) {
	        logger.exit(CLASSNAME, METHOD_NAME, objects == null ? null : Arrays.asList(objects));
	    }
	    else {
	        final String text = objects == null ? null : new StringBuffer().append("Returning an array of ").append(objects.length).append(" NonPolicyObject.").toString();
	        logger.exit(CLASSNAME, METHOD_NAME, text);
	    }
	    return objects;
	}
	
	/**
	 * Read all the objects from the non-policy repository that appear under
	 * a given scope.
	 * @param ascope of NonPolicyObject to be returned from the repository
	 * @exception PolicyStorageException Policy Storage exception
	 * @return an array of NonPolicyObject
	 */
	public NonPolicyObject[] getObjects(final String ascope) throws PolicyStorageException{
	
		final String METHOD_NAME = "getObjects";
		// This method logs its argument at every trace level, unlike the other methods here, which
		// log arguments only at level 2.
		logger.entry(CLASSNAME, METHOD_NAME, new Object[] { ascope });
		
		// The lookup uses the value checkScope returns, not ascope itself, so any normalisation
		// that checkScope does applies to the read.
		String scope=checkScope(ascope);
		
		NonPolicyObject[] objects = fileManager.getObjects(scope);

		if(logger.isTraceLevel3Enabled()) {
		    logger.exit(CLASSNAME, METHOD_NAME, objects == null ? null : Arrays.asList(objects));
		}
		else {
	        final String text = objects == null ? null : new StringBuffer().append("Returning an array of ").append(objects.length).append(" NonPolicyObject.").toString();
	        logger.exit(CLASSNAME, METHOD_NAME, text);
		}
		return objects;
	}

	/**
	 *
	 * Get all scopes available in the NonPolicyRepository
	 * @return array of scopes
	 */
	public String[] getAllScopes() throws PolicyStorageException {
	
		final String METHOD_NAME = "getAllScopes";
		logger.entry(CLASSNAME, METHOD_NAME);
		
	    final String [] scopes = fileManager.getAllScopes();
	    // Scopes are logged in full at every trace level. The other read methods log only a count
	    // below level 3.
	    logger.exit(CLASSNAME, METHOD_NAME, scopes == null ? null : Arrays.asList(scopes));

	    return scopes;
	}
}
