package com.ibm.autonomic.policy.pss;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * 
 * The Interface PolicyServiceRemote. This is the base interface for controller
 * management of the Policy Storage. These are all methods for getting or
 * finding deployed policies.
 */

public interface PolicyServiceRemote extends EJBObject {

    /**
     * Copyright notice
     */
    public static final String COPYRIGHT_NOTICE_PolicyServiceRemote = "(C) Copyright IBM Corp. 2004, 2005";

    /**
     * CMVC header
     */
    public static final String CMVC_ID_PolicyServiceRemote = "$Header: /cvsroot/pmac/pssstub/src/com/ibm/autonomic/policy/pss/PolicyServiceRemote.java,v 1.2 2005/05/13 18:11:23 jdoe Exp $";

    /**
     * CMVC version
     */
    public static final String VERSION_PolicyServiceRemote = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:23 $";

    /**
     * Collects DeployedPolicyAndInfo objects for given handles.
     * 
     * @param handles An array of handles.
     * 
     * @return An array of deployed policy and information objects
     * 
     * @throws PolicyStorageException
     */
    public DeployedPolicyAndInfo[] getDeployedPolicyAndInfo(
            PolicyHandle[] handles) throws PolicyStorageException,
            RemoteException;
    
    /**
     * Collects DeployedPolicyAndInfo objects from the given filters.
     * 
     * 
     * @param policyType The name of the policy type.
     * 
     * @return An array of deployed policy and information objects
     * 
     * @throws PolicyStorageException
     */
    public DeployedPolicyAndInfo[] findDeployedPolicyAndInfo(
            String policyType) throws PolicyStorageException,
            RemoteException;
    
    /**
     * Adds a specific service technology unique policy name to the policy
     * change event notification list.
     * 
     * @param uniquePolicyName
     *            service technology specific unique policy name
     * 
     * @throws PolicyStorageException
     */
    public void addDeployedPolicyChangeListener(String uniquePolicyName)
            throws PolicyStorageException, RemoteException;
    
    
    /**
     * Check if the db can be connected to
     * 
     * @throws PolicyStorageException
     */
    public void isDBConnected() throws PolicyStorageException,
            RemoteException;

}
