/*
 * Stores, removes and reads non-policy objects through the NonPolicyObjectDAO that
 * AbstractJDBCService supplies, checking the caller's authorization for each object's scope. Every
 * method follows the same path: log entry, run checkScopeLevelAuthorization for each element whose
 * type is not "PMAC_UserPref", get the DAO, act on the elements in array order, and log exit. The
 * write methods finish all checks before the first DAO call, so if a check throws, nothing has
 * been written or deleted. The logger and class name are static and shared by every instance.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Manages non-policy-related objects, such as user
 * preferences, etc.
 */
public class JDBCNonPolicyManagerService extends AbstractJDBCService {

	static final String COPYRIGHT_NOTICE_JDBCNonPolicyManagerService = "(C) Copyright IBM Corp. 2004, 2005";

	static final String CMVC_ID_JDBCNonPolicyManagerService = "%Z% %W% %I% %E% %U%";

	static final String VERSION_JDBCNonPolicyManagerService = "File version %I%, last changed %E%";

	/**
	 * The name of this class.
	 */
	private static final String CLASSNAME = JDBCNonPolicyManagerService.class.getName();

	/**
	 * Obtained once when the class loads and shared by all instances and methods.
	 */
	private static IPolicyLogger logger = PSSLogger.getLogger();

	/**
	 * Default Constructor
	 */
	public JDBCNonPolicyManagerService() throws PolicyStorageException {
		// All setup is left to AbstractJDBCService, and any PolicyStorageException it throws
		// reaches the caller.
		super();
	}
	
	/**
	 * Add the given non-policy objects.
	 * @param nonPolicyObjectArray an array of NonPolicyObject to be added into the repository
	 * @exception PolicyStorageException Policy Storage exception
	 * @return void
	 */
	public void addObjects(final NonPolicyObject [] nonPolicyObjectArray) throws PolicyStorageException {
		
		final String methodName = "addObjects";
		logger.entry(CLASSNAME, methodName, new Object[] {nonPolicyObjectArray});

        // Every scope is checked before any insert. A null array or a null element throws
        // NullPointerException here, after the entry has been logged.
        for (int i=0; i < nonPolicyObjectArray.length; i++) {
        	// Objects of type "PMAC_UserPref" skip the scope check. The literal is the argument,
        	// so a null type throws NullPointerException.
        	if (!nonPolicyObjectArray[i].getType().equals ("PMAC_UserPref")) {
        		checkScopeLevelAuthorization (nonPolicyObjectArray[i].getScope (), 'c');
        	}
        }

        NonPolicyObjectDAO nonPolicyDao = getNonPolicyObjectDAO();
        
		for (int i=0; i < nonPolicyObjectArray.length; i++) {
			NonPolicyObject obj = nonPolicyObjectArray[i];
			// Inserts run one at a time in array order, and a failure ends the loop. With five
			// objects and the third failing, the last two are never tried, and this method does
			// nothing to undo the first two.
			try {
				nonPolicyDao.insertNonPolicyObject(obj.getType (), obj.getScope (), obj.getData());
			
			} catch (PolicyStorageException pse) {
				// The exit is logged with the exception's message key so the trace shows where the
				// call ended. The same exception object is then rethrown.
				logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
				throw pse;
			}
		}
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Delete the non-policy objects with the given handles.
	 * @param nonPolicyObjectHandles an array of NonPolicyObjectHandle to be deleted from the repository
	 * @exception PolicyStorageException Policy Storage exception
	 * @return void
	 */
	public void deleteObjects(final NonPolicyObjectHandle [] nonPolicyObjectHandles) throws PolicyStorageException{
	
		final String methodName = "deleteObjects";
		logger.entry(CLASSNAME, methodName, new Object[] { nonPolicyObjectHandles });
		
        // This is the same pre-check as in addObjects, with 'd' in place of 'c'. Handles of type
        // "PMAC_UserPref" are again not checked.
        for (int i=0; i < nonPolicyObjectHandles.length; i++) {
        	if (!nonPolicyObjectHandles [i].getType ().equals ("PMAC_UserPref")) {
        		checkScopeLevelAuthorization (nonPolicyObjectHandles [i].getScope (), 'd');
        	}
        }

        NonPolicyObjectDAO nonPolicyDao = getNonPolicyObjectDAO ();
        
		for (int i=0; i < nonPolicyObjectHandles.length; i++) {
			NonPolicyObjectHandle handle = nonPolicyObjectHandles[i];
			try {
				// Rows are identified by type and scope alone. A failure leaves earlier deletes in
				// place and skips the rest, as in addObjects.
				nonPolicyDao.deleteNonPolicyObject(handle.getType (), handle.getScope ());
			
			} catch (PolicyStorageException pse) {
				logger.exitError(CLASSNAME, methodName, pse.getMessageKey());
				throw pse;
			}
		}
		logger.exit(CLASSNAME, methodName);
	}
		
	/**
	 * Read all the objects from the non-policy repository that appear under
	 * a given scope.
	 * @param ascope of NonPolicyObject to be returned from the repository
	 * @exception PolicyStorageException Policy Storage exception
	 * @return an array of NonPolicyObject
	 */
	public NonPolicyObject [] getObjects(final String ascope) throws PolicyStorageException{
	
		final String methodName = "getObjects";
		logger.entry(CLASSNAME, methodName, new Object[] { ascope });
        
		ArrayList returnObjects = new ArrayList ();
		NonPolicyObject [] returnObjectsArray = null;

		NonPolicyObjectDAO nonPolicyDAO = getNonPolicyObjectDAO();
		boolean dataFlag = true;
		ArrayList nonPolicyObjectArray = null;
		
		// The DAO may return null. The loop condition treats null as no objects, which yields a
		// zero-length array rather than null.
		nonPolicyObjectArray = nonPolicyDAO.findPolicyByScope (ascope, dataFlag);
		for (int i=0; nonPolicyObjectArray != null && i < nonPolicyObjectArray.size (); i++)
		{
			NonPolicyObject obj = (NonPolicyObject) nonPolicyObjectArray.get (i);
	        // Authorization is checked after the read, once per returned object and against that
	        // object's own scope rather than ascope. If any check throws, no array is returned.
	        if (!obj.getType().equals ("PMAC_UserPref")) {
	        	checkScopeLevelAuthorization (obj.getScope (), 'r');
	        }
			returnObjects.add (obj);
		}
		
	    // toArray fills the presized array and returns it, so the result has exactly as many
	    // entries as the DAO found.
	    returnObjectsArray = (NonPolicyObject [])returnObjects.toArray(new NonPolicyObject [returnObjects.size()]);
		
	    // At trace level 3 the whole list is logged. Otherwise only a count is logged, for example
	    // "Returning an array of 2 NonPolicyObject."
	    if (logger.isTraceLevel3Enabled()) {
	        logger.exit(CLASSNAME, methodName, returnObjectsArray == null ? null : Arrays.asList(returnObjectsArray));
	    }
	    else {
	        final String text = returnObjectsArray == null ? null : new StringBuffer().append("Returning an array of ").append(returnObjectsArray.length).append(" NonPolicyObject.").toString();
	        logger.exit(CLASSNAME, methodName, text);
	    }
		return returnObjectsArray;
	}
	
	/**
	 * Read all the objects from the non-policy repository with the
	 * given handles.
	 * @param nonPolicyObjectHandles an array of NonPolicyObjectHandle to be retrieved from the repository
	 * @exception PolicyStorageException Policy Storage exception
	 * @return an array of NonPolicyObject
	 */
	public NonPolicyObject [] getObjects(final NonPolicyObjectHandle [] nonPolicyObjectHandles) throws PolicyStorageException {
	
		final String methodName = "getObjects";
		logger.entry(CLASSNAME, methodName, new Object[] { nonPolicyObjectHandles });
        
        // Every handle's scope is checked before the first lookup.
        for (int i=0; i < nonPolicyObjectHandles.length; i++) {
        	if (!nonPolicyObjectHandles [i].getType ().equals ("PMAC_UserPref")) {
        		checkScopeLevelAuthorization (nonPolicyObjectHandles [i].getScope (), 'r');
        	}
        }

		ArrayList returnObjects = new ArrayList ();
		NonPolicyObject [] returnObjectsArray = null;
		NonPolicyObjectDAO nonPolicyDAO = getNonPolicyObjectDAO();
		boolean objectFlag = true;
		ArrayList nonPolicyObjectArray = null;

		for (int i=0; i < nonPolicyObjectHandles.length; i++)
		{
				// There is one DAO lookup per handle, in handle order, so result index i matches
				// handle i. Each result is added unfiltered.
				NonPolicyObject obj = nonPolicyDAO.findNonPolicyObject (nonPolicyObjectHandles [i].getType (), nonPolicyObjectHandles [i].getScope(), objectFlag);
				returnObjects.add (obj);
		}
		
	    returnObjectsArray = (NonPolicyObject [])returnObjects.toArray(new NonPolicyObject [returnObjects.size()]);
		
	    if (logger.isTraceLevel3Enabled()) {
	        logger.exit(CLASSNAME, methodName, returnObjectsArray == null ? null : Arrays.asList(returnObjectsArray));
	    }
	    else {
	        final String text = returnObjectsArray == null ? null : new StringBuffer().append("Returning an array of ").append(returnObjectsArray.length).append(" NonPolicyObject.").toString();
	        logger.exit(CLASSNAME, methodName);
	    }
		return returnObjectsArray;
	}
	
	/**
	 * Get all scopes available in the NonPolicyRepository
	 * @return an array of all scopes available in the database.
	 * @exception PolicyStorageException Policy Storage exception
	 */
	public String[] getAllScopes() throws PolicyStorageException {

		final String methodName = "getAllScopes";
		logger.entry(CLASSNAME, methodName);

		String scopes[] = null;
		NonPolicyObjectDAO nonPolicyDAO = getNonPolicyObjectDAO();
	    // The DAO's array is returned unchanged and may be null. Unlike the other read methods,
	    // this one calls no scope authorization.
	    scopes = nonPolicyDAO.findAllScopes();
		    
	    if (logger.isTraceLevel3Enabled()) {
	        logger.exit(CLASSNAME, methodName, scopes == null ? null : Arrays.asList(scopes));
	    }
	    else {
	        final String text = scopes == null ? null : new StringBuffer().append("Returning an array of ").append(scopes.length).append(" scopes.").toString();
	        logger.exit(CLASSNAME, methodName);
	    }
		return scopes;
	}
    }
