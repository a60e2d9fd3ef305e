package com.ibm.autonomic.policy.pss;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;

/**
 * Interface defining the remote interface to the Non-Policy Storage Service Enterprise JavaBean.<br> 
 * This interface exposes methods allowing the basic management of non-policy objects.
 */

public interface NonPolicyManagerServiceRemote extends EJBObject {

    // ==============================================================
    //  S C C S  I D E N T I F I E R S 
    // ==============================================================

    /** SCCS Copyright Notice. */
    String COPYRIGHT_NOTICE_NonPolicyManagerServiceRemote = "(C) Copyright IBM Corp. 2004, 2005";

    /** SCCS Identifier */
    String CMVC_ID_NonPolicyManagerServiceRemote = "$Header: /cvsroot/pmac/pssstub/src/com/ibm/autonomic/policy/pss/NonPolicyManagerServiceRemote.java,v 1.2 2005/05/13 18:11:23 user1 Exp $";

    /** SCCS Version String */
    String VERSION_NonPolicyManagerServiceRemote = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:23 $";
    // ==============================================================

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
    NonPolicyObject[] getObjects(String scope) throws PolicyStorageException, RemoteException;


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
    NonPolicyObject[] getObjects(NonPolicyObjectHandle[] handles) throws PolicyStorageException, RemoteException;


    /**
     * Returns all unique scopes in non policy objects <br>
     *
     * @return the scopes.
     * @throws PolicyStorageException the <code>reason()</code> of the exception will be one 
     * of the following (refer to <code>PolicyStorageException</code> for details).<br>
     * <ul><li> <code>PolicyStorageException.DB_ERROR</code> general database error
     *     <li> <code>PolicyStorageException.DATA_FLOW_ERROR</code> a server method was 
     *          called erroneously by the clients.</ul>
     */
    String[] getAllScopes() throws PolicyStorageException, RemoteException;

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
    void addObjects(NonPolicyObject[] objects) throws PolicyStorageException, RemoteException;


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
    void deleteObjects(NonPolicyObjectHandle[] handles) throws PolicyStorageException, EJBException, RemoteException;

	/**
	 * Checks whether the database is connected or not.
	 * @throws PolicyStorageException if the internal database implementation cannot be connected.
	 */
	public void isDBConnected() throws PolicyStorageException, RemoteException;

}
