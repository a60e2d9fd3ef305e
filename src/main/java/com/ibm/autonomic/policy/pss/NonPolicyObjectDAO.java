package com.ibm.autonomic.policy.pss;

import java.util.ArrayList;

/**
 * Data access for non policy objects.
 */
public interface NonPolicyObjectDAO {

    /**
     * Interface fields are implicitly public, static and final, so these identification strings
     * are visible through every implementation.
     */
    static final String COPYRIGHT_NOTICE_NonPolicyObjectDAO = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_NonPolicyObjectDAO = "$Header: /cvsroot/pmac/pesTPC/src/com/ibm/autonomic/policy/pss/NonPolicyObjectDAO.java,v 1.1 2007/08/07 12:22:16 user2 Exp $";

    /**
     * Implementations must throw PolicyStorageException for storage failures. How the two
     * identifying strings map to type, scope or name is defined by each implementation, not by
     * this interface.
     */
    static final String VERSION_NonPolicyObjectDAO = "File version $Revision: 1.1 $, last changed $Date: 2007/08/07 12:22:16 $";
    /**
     * Loads a non policy object.
     * 
     * @throws PolicyStorageException 
     */
    public abstract com.ibm.autonomic.policy.pss.NonPolicyObject loadNonPolicyObject(
            String string,
            String name) throws PolicyStorageException ;

    /**
     * Deletes a non policy object.
     * 
     * @throws PolicyStorageException 
     */
    public abstract int deleteNonPolicyObject(String string, String anotherString) throws PolicyStorageException ;

    /**
     * Inserts a non policy object.
     * 
     * @throws PolicyStorageException 
     */
    public abstract void insertNonPolicyObject(
            String string,
            String anotherString,
            String yetAnotherString)throws PolicyStorageException ;

     /**
     * Finds a non policy object.
     * 
     * @throws PolicyStorageException 
     */
    public abstract NonPolicyObject findNonPolicyObject(
            String string,
            String name,
            boolean isactive) throws PolicyStorageException;
    
    /**
     * Finds all scopes.
     * 
     * @throws PolicyStorageException 
     */
    public abstract String[] findAllScopes() throws PolicyStorageException ;

    /**
     * Updates a non policy object.
     * 
     * @param object
     * @throws PolicyStorageException 
     */
    public abstract void updateNonPolicyObject(NonPolicyObject object) throws PolicyStorageException ;

    /**
     * Finds objects by scope.
     * 
     * @throws PolicyStorageException 
     */
    public abstract ArrayList findPolicyByScope(String string, boolean b) throws PolicyStorageException ;

}
