package com.ibm.autonomic.policy.pss;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Interface defining the remote home interface to the Non-Policy Storage Service Enterprise JavaBean.<br> 
 * This interface exposes the create method to get the remote instance of NonPolicyManagerServiceRemote.
 */

public interface NonPolicyManagerServiceRemoteHome extends EJBHome {

    // ==============================================================
    //  S C C S  I D E N T I F I E R S 
    // ==============================================================

    /** SCCS Copyright Notice. */
    String COPYRIGHT_NOTICE_NonPolicyManagerServiceRemoteHome = "(C) Copyright IBM Corp. 2004, 2005";

    /** SCCS Identifier */
    String CMVC_ID_NonPolicyManagerServiceRemoteHome = "$Header: /cvsroot/pmac/pssstub/src/com/ibm/autonomic/policy/pss/NonPolicyManagerServiceRemoteHome.java,v 1.2 2005/05/13 18:11:23 user1 Exp $";

    /** SCCS Version String */
    String VERSION_NonPolicyManagerServiceRemoteHome = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:23 $";
    
    //	==============================================================

   /**
	* Creates a new non policy object manager service remote	
	* @throws PolicyStorageException
	* @throws CreateException
	* @throws RemoteException
	*/
	NonPolicyManagerServiceRemote create() throws PolicyStorageException, CreateException, RemoteException;
	
}
