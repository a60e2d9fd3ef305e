package com.ibm.autonomic.policy.pss;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home for PolicyServiceRemote. create() takes no arguments and may fail with CreateException,
 * RemoteException or PolicyStorageException, so storage errors can surface before any
 * deployed-policy lookup is made.
 */
public interface PolicyServiceRemoteHome extends EJBHome {
	/**
	 * Copyright notice
	 */
	public static final String COPYRIGHT_NOTICE_PolicyServiceRemoteHome = "(C) Copyright IBM Corp. 2004, 2005";
	/**
	 * CMVC header
	 */
	public static final String CMVC_ID_PolicyServiceRemoteHome = "$Header: /cvsroot/pmac/pssstub/src/com/ibm/autonomic/policy/pss/PolicyServiceRemoteHome.java,v 1.2 2005/05/13 18:11:23 jdoe Exp $";
	/**
	 * CMVC version
	 */
	public static final String VERSION_PolicyServiceRemoteHome = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:23 $";

	/**
	 * Create method for Policy Service Remote
	 * 
	 * @return PolicyServiceRemote
	 * @throws CreateException
	 * @throws PolicyStorageException
	 * @throws RemoteException
	 */
	public PolicyServiceRemote create() throws CreateException,
			PolicyStorageException, RemoteException;
}
