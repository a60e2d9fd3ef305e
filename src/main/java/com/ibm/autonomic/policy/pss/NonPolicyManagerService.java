package com.ibm.autonomic.policy.pss;

/**
 * Provides basic access to the Non-Policy database (non-policy objects). 
 */
public interface NonPolicyManagerService {

	
	/**
     * Returns all non policy objects with the specified scope <br>
     *
     * @return the non policy objects in the scope.
     * @throws PolicyStorageException the <code>reason()</code> of the exception will be one 
     * of the following (refer to <code>PolicyStorageException</code> for details).<br>
     * <ul><li> <code>PolicyStorageException.DB_ERROR</code> general database error
     *     <li> <code>PolicyStorageException.DATA_FLOW_ERROR</code> a server method was 
     *          called erroneously by the clients.</ul>
     */
    NonPolicyObject[] getObjects(String scope) throws PolicyStorageException;


    /**
     * Returns all non policy objects with the specified handles <br>
     *
     * @return the non policy objects corresponding to the handles.
     * @throws PolicyStorageException the <code>reason()</code> of the exception will be one 
     * of the following (refer to <code>PolicyStorageException</code> for details).<br>
     * <ul><li> <code>PolicyStorageException.DB_ERROR</code> general database error
     *     <li> <code>PolicyStorageException.DATA_FLOW_ERROR</code> a server method was 
     *          called erroneously by the clients.</ul>
     */
    NonPolicyObject[] getObjects(NonPolicyObjectHandle[] handles) throws PolicyStorageException;


    /**
     * Returns all unique scopes of the non policy objects <br>
     *
     * @return the scopes.
     * @throws PolicyStorageException the <code>reason()</code> of the exception will be one 
     * of the following (refer to <code>PolicyStorageException</code> for details).<br>
     * <ul><li> <code>PolicyStorageException.DB_ERROR</code> general database error
     *     <li> <code>PolicyStorageException.DATA_FLOW_ERROR</code> a server method was 
     *          called erroneously by the clients.</ul>
     */
    String[] getAllScopes() throws PolicyStorageException;

    /**
     * Adds the specified non policy objects to the database. Multiple objects can be added in a
     * single call.<br>
     *
     * @throws PolicyStorageException the <code>reason()</code> of the exception will be one 
     * of the following (refer to <code>PolicyStorageException</code> for details).<br>
     * <ul><li> <code>PolicyStorageException.DB_ERROR</code> general database error
     *     <li> <code>PolicyStorageException.DATA_FLOW_ERROR</code> a server method was 
     *          called erroneously by the clients.</ul>
     */
    void addObjects(NonPolicyObject[] objects) throws PolicyStorageException;


    /**
     * Removes all non policy objects with specified handles. Multiple objects can be removed
     * in a single call.<br>
     *
     * @throws PolicyStorageException the <code>reason()</code> of the exception will be one 
     * of the following (refer to <code>PolicyStorageException</code> for details).<br>
     * <ul><li> <code>PolicyStorageException.DB_ERROR</code> general database error
     *     <li> <code>PolicyStorageException.DATA_FLOW_ERROR</code> a server method was 
     *          called erroneously by the clients.</ul>
     */
    void deleteObjects(NonPolicyObjectHandle[] handles) throws PolicyStorageException;
}
