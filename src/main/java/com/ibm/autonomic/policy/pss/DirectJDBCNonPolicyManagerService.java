package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.util.Arrays;

/**
 * Checks arguments with the inherited check methods, then delegates each call to a
 * JDBCNonPolicyManagerService.
 */
public class DirectJDBCNonPolicyManagerService extends AbstractNonPolicyManagerService {

    /** Copyright statement for source code */
    static final String COPYRIGHT_NOTICE_DirectJDBCNonPolicyManagerService =  "(C) Copyright IBM Corp. 2004, 2005"; //$NON-NLS-1$

    /** CMVC String containing CMVC IDs of all contributing files */
    static final String CMVC_ID_DirectJDBCNonPolicyManagerService =  "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/DirectJDBCNonPolicyManagerService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $"; //$NON-NLS-1$

    /** Version string containing filever of main and last modification date */
    static final String VERSION_DirectJDBCNonPolicyManagerService =  "File version $Revision: 1.2 $" //$NON-NLS-1$
                    + ", last changed $Date: 2005/05/13 18:11:17 $"; //$NON-NLS-1$

    private static final String CLASSNAME = DirectJDBCNonPolicyManagerService.class.getName();
    
    private static IPolicyLogger logger = PSSLogger.getLogger();
    
    /* Reference to a JDBCNonPolicyManagerService instance */
    private JDBCNonPolicyManagerService nps = null;
    
    /**
     * Package-private. If creating the JDBC delegate in init fails, the exception propagates and
     * no instance is returned.
     */
    DirectJDBCNonPolicyManagerService() throws PolicyStorageException {
        super();
        init();
    }

    private void init() throws PolicyStorageException {
        String methodName = "init";
        logger.entry(CLASSNAME,methodName);
        nps = new JDBCNonPolicyManagerService();
        logger.exit(CLASSNAME,methodName);
    }
    
    /**
     * Add Non Policy objects into the database.
     * 
     * <p>If there is a problem with any of the information in the Non Policy
     * object, validation exceptions will be produced.   Nothing will be stored
     * in this case.
     * 
     * @param newNonPolicies Non Policy objects that you wish to add to the NonPolicy Manager
     * 
     * @throws PolicyStorageException This is thrown when invalid non policies 
     * are passed in. These exceptions include:
     *  <ul> <li> validation problems with any property</ul>
     */
    public void addObjects(NonPolicyObject[] newNonPolicies) throws PolicyStorageException {
        String methodName = "addObjects";
        logger.entry(CLASSNAME,methodName);
        /* Check input arguments */
        checkNonPolicyObjects(newNonPolicies);

        // The input checks run first, so invalid objects never reach the delegate and nothing is
        // stored.
        nps.addObjects(newNonPolicies);
        logger.exit(CLASSNAME,methodName);
    }
	/**
     * Delete Non Policy objects from the database.  
     *
     * @param delObjectArray handles of the Non Policy objects that you wish to delete from the NonPolicy Manager
     *
     * @throws PolicyStorageException This is thrown when invalid nonPolicies are passed in.
     * These exceptions include:
     * <ul>
     * <li> A invalid input nonPolicyObjects was found </ul>
     */
    public void deleteObjects(NonPolicyObjectHandle[] delObjectArray) throws PolicyStorageException {
        String methodName = "deleteObjects";
        logger.entry(CLASSNAME,methodName);
        /* Check input arguments */
        checkNonPolicyObjectHandles(delObjectArray, true);
        
        // The handle check runs with true here but with false in
        // getObjects(NonPolicyObjectHandle[]).
        nps.deleteObjects(delObjectArray);
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * Get all objects under this scope.  If multiple objects exist in
     * the scope, more than one will be returned.
     *
     * @param ascope The scope that the objects belong to.
     * 
     * @return an array of NonPolicyObject objects with the given scope.
     * 
     * @throws PolicyStorageException <ul>
     * <li> Invalid input scope is found.</ul>
     */
    public NonPolicyObject[] getObjects(String ascope) throws PolicyStorageException {
        String methodName = "getObjects";
        logger.entry(CLASSNAME,methodName,new Object[] { ascope });
        /* Check input arguments */
        String scope = checkScope(ascope);
		// The value returned by checkScope is passed on, not the raw argument.
		NonPolicyObject[] objects = nps.getObjects(scope); 
        // The full list is logged only at trace level 3; otherwise just the count is logged. A
        // null result is logged as null.
        if (logger.isTraceLevel3Enabled())
            logger.exit(CLASSNAME,methodName,(objects == null ? null : Arrays.asList(objects)));
        else
            logger.exit(CLASSNAME,methodName,(objects == null ? null : "Returning an array of " + objects.length + " NonPolicyObject."));
		
        return objects;
    }
    
    /**
     * Get the Non Policy object with the specified handles.
     *
     * @param theObjects The handles of the objects that are to be retrieved.
     * 
     * @return an array of NonPolicyObject objects with the given handles.
     * 
     * @throws PolicyStorageException <ul>
     * <li> Invalid input handles are found.</ul>
     */
    public NonPolicyObject[] getObjects(NonPolicyObjectHandle[] theObjects) throws PolicyStorageException {
        String methodName = "getObjects";
        logger.entry(CLASSNAME,methodName);
        
        /* Check input arguments */
        checkNonPolicyObjectHandles(theObjects, false);
        
		NonPolicyObject[] objects = null;
        objects = nps.getObjects(theObjects); 
        if (logger.isTraceLevel3Enabled())
            logger.exit(CLASSNAME,methodName,(objects == null ? null : Arrays.asList(objects)));
        else
            logger.exit(CLASSNAME,methodName,(objects == null ? null : "Returning an array of " + objects.length + " NonPolicyObject."));
        return objects;
    }

    /**
     * Get all scopes in the Registry for non policy objects.
     * 
     * @return an array of String objects which are the scopes found in the database.
     * 
     * @throws PolicyStorageException <ul>
     * <li> Database access problems</ul>
     */
    public String[] getAllScopes() throws PolicyStorageException {
        String methodName = "getAllScopes";
        logger.entry(CLASSNAME,methodName);
        
        String[] scopes = null;
        // There are no arguments to check, so the call goes straight to the delegate.
        scopes = nps.getAllScopes();
        if (logger.isTraceLevel3Enabled())
            logger.exit(CLASSNAME,methodName,(scopes == null ? null : Arrays.asList(scopes)));
        else
            logger.exit(CLASSNAME,methodName,(scopes == null ? null : "Returning an array of " + scopes.length + " scopes."));
        return scopes;
    }
}
