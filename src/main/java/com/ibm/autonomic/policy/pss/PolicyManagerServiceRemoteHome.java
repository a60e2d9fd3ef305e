/*
 * Defines the EJB home for the policy manager bean: a client calls create to obtain a
 * PolicyManagerServiceRemote, then makes its policy storage calls on that object.
 */
package com.ibm.autonomic.policy.pss;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Because this extends EJBHome, its create method must declare CreateException and RemoteException
 * and return the remote interface.
 */
public interface PolicyManagerServiceRemoteHome extends EJBHome {
	/**
	 * Copyright notice
	 */
	public static final String COPYRIGHT_NOTICE_PolicyManagerServiceRemoteHome = "(C) Copyright IBM Corp. 2004, 2005";

	/**
	 * CMVC header
	 */
	public static final String CMVC_ID_PolicyManagerServiceRemoteHome = "$Header: /cvsroot/pmac/pssstub/src/com/ibm/autonomic/policy/pss/PolicyManagerServiceRemoteHome.java,v 1.2 2005/05/13 18:11:23 jdoe Exp $";

	/**
	 * CMVC version
	 */
	public static final String VERSION_PolicyManagerServiceRemoteHome = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:23 $";

	/**
	 * Create remote
	 * @return PolicyManagerServiceRemote
	 * @throws CreateException
	 * @throws RemoteException
	 * @throws PolicyStorageException
	 */
	public PolicyManagerServiceRemote create() throws CreateException, RemoteException, PolicyStorageException;
}
