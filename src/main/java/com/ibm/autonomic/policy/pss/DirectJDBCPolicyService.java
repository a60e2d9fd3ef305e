package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.util.Arrays;

/**
 * Checks arguments with the inherited check methods, then delegates each call to a
 * JDBCPolicyService.
 */
public class DirectJDBCPolicyService extends AbstractPolicyService {

    /** Copyright statement for source code */
    static final String COPYRIGHT_NOTICE_DirectJDBCPolicyService =  "(C) Copyright IBM Corp. 2004, 2005"; //$NON-NLS-1$

    /** CMVC String containing CMVC IDs of all contributing files */
    static final String CMVC_ID_DirectJDBCPolicyService =  "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/DirectJDBCPolicyService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $"; //$NON-NLS-1$

    /** Version string containing filever of main and last modification date */
    static final String VERSION_DirectJDBCPolicyService =  "File version $Revision: 1.2 $" //$NON-NLS-1$
                    + ", last changed $Date: 2005/05/13 18:11:17 $"; //$NON-NLS-1$

    private static final String CLASSNAME = DirectJDBCPolicyService.class.getName();
    
    private static IPolicyLogger logger = PSSLogger.getLogger();
    
    /* Reference to a JDBCPolicyService instance */
    private JDBCPolicyService jps = null;
    
    /**
     * Package-private. If creating the JDBC delegate in init fails, the exception propagates and
     * no instance is returned.
     */
    DirectJDBCPolicyService() throws PolicyStorageException {
        super();
        init();
    }

    private void init() throws PolicyStorageException {
        String methodName = "init";
        logger.entry(CLASSNAME,methodName);
        jps = new JDBCPolicyService();
        logger.exit(CLASSNAME,methodName);
    }

     /**
     * Adds a listener of deployed policy changes.
     * 
     * @param scope project scope
     * @param listener the listener instance
     * @throws PolicyStorageException
     *         This is thrown under the following conditions:
     *         <ul>
     *         <li> Invalid scope
     *         <li> Invalid listener
     *         </ul>
     * @see DeployedPolicyChangeListener
     */
    public void addDeployedPolicyChangeListener(String scope, DeployedPolicyChangeListener listener) throws PolicyStorageException{
        String methodName = "addDeployedPolicyChangeListener";
        logger.entry(CLASSNAME,methodName,new Object[] { scope,listener });

        /* Check input arguments */
        String validScope = checkScope(scope);
        checkListener(listener);
        
        // The value returned by checkScope is registered, not the raw argument.
        jps.addDeployedPolicyChangeListener(validScope, listener);
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * Removes a listener of deployed policy changes.
     * 
     * @param scope project scope, may be null
     * @param listener the listener instance
     * @throws PolicyStorageException
     *         This is thrown under the following conditions:
     *         <ul>
     *         <li> Invalid scope
     *         <li> Invalid listener
     *         </ul>
     * @see DeployedPolicyChangeListener
     */
    public void removeDeployedPolicyChangeListener(String scope, DeployedPolicyChangeListener listener) throws PolicyStorageException{
        String methodName = "removeDeployedPolicyChangeListener";
        logger.entry(CLASSNAME,methodName,new Object[] { scope,listener });

        /* Check input arguments */
        String validScope = null;
        // Unlike add, remove accepts a null scope and passes it to the delegate as null. Only a
        // non-null scope is checked.
        if (scope != null)
            validScope = checkScope(scope);
        
        checkListener(listener);
        
        jps.removeDeployedPolicyChangeListener(validScope, listener);
        logger.exit(CLASSNAME,methodName);
    }
   
    
    /**
     * The scope is checked, and the delegate's result is returned unchanged, including null.
     */
    public  com.ibm.autonomic.policy.pss.DeployedPolicyAndInfo[] findDeployedPolicyAndInfo(String inScope)
            throws PolicyStorageException {
        
        String methodName = "findDeployedPolicyAndInfo";
        logger.entry(CLASSNAME,methodName,new Object[] { inScope });
        
        DeployedPolicyAndInfo[] policyAndInfo = null;
        /* Check input arguments */
        String scope = checkScope(inScope);
        
        policyAndInfo = jps.findDeployedPolicyAndInfo(scope);
        
        if (logger.isTraceLevel3Enabled())
            logger.exit(CLASSNAME,methodName,(policyAndInfo == null ? null : Arrays.asList(policyAndInfo)));
        else            
            logger.exit(CLASSNAME,methodName,(policyAndInfo == null ? null : "Returning an array of " + policyAndInfo.length + " DeployedPolicyAndInfo."));
        return policyAndInfo;
    }
    


     /**
      * Retrieves the deployed Policies (deploy time stamp and the compiled policy string). 
      * 
      * @param thePolicyHandles the collection of PolicyHandles used to look up the deployed policies 
      * 
      * @return The deployed policies. Array size is the size of thePolicyHandles, each policy 
      * corresponds to an instance of the class PolicyHandle.
      * 
      * @exception PolicyStorageException This is thrown when invalid informations 
      * are passed in. These exceptions include:
      * <ul> <li> The collection of PolicyHandle are found to be null.
      * <li> The elements in thePolicyHandles hosts duplicates.
      * <li> An invalid content is found in thePolicyHandles.
      * <li> I/O problems
      * <li> PSS does not know some policyHandles
      * <li> The policy was previously undeployed.</ul>
      * */
    public DeployedPolicyAndInfo[] getDeployedPolicyAndInfo(PolicyHandle[] thePolicyHandles)
            throws PolicyStorageException {
        String methodName = "getDeployedPolicyAndInfo";
        logger.entry(CLASSNAME,methodName,new Object[] { thePolicyHandles });

        /* Check input arguments */   
        boolean doDuplicateCheck = true;
        // Duplicate handles are rejected here, before the delegate is called.
        checkPolicyHandles(thePolicyHandles,doDuplicateCheck);
        
        DeployedPolicyAndInfo[] deployedPolicyAndInfo = null;
        deployedPolicyAndInfo = jps.getDeployedPolicyAndInfo(thePolicyHandles);
        // The full array is logged only at trace level 3; otherwise just the count is logged.
        if (logger.isTraceLevel3Enabled())
            logger.exit(CLASSNAME,methodName,(deployedPolicyAndInfo == null ? null : Arrays.asList(deployedPolicyAndInfo)));
        else
            logger.exit(CLASSNAME,methodName,(deployedPolicyAndInfo == null ? null : "Returning an array of " + deployedPolicyAndInfo.length + " DeployedPolicyAndInfo."));
        return deployedPolicyAndInfo;
    }

    
    
}
