/*
 * EJB home interface that a client looks up in order to create a TemplateManagerServiceRemote
 * session.
 */
package com.ibm.autonomic.policy.pss;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface TemplateManagerServiceRemoteHome
	extends EJBHome
{
	static final String COPYRIGHT_NOTICE_TemplateManagerServiceRemoteHome = 
		"(C) Copyright Example Company 2004, 2005";
	static final String CMVC_ID_TemplateManagerServiceRemoteHome =
		"$" + "Header: /cvsroot/pmac/pssstub/src/com/ibm/autonomic/policy/pss/TemplateManagerServiceRemoteHome.java,v 1.2 2005/05/13 18:11:23 jdoe Exp $";
	static final String VERSION_TemplateManagerServiceRemoteHome =
		"File version $" + "Revision: 1.2 $"
		+	", last changed $" + "Date: 2005/05/13 18:11:23 $";

	/**
	 * Besides the standard EJB CreateException and RemoteException, creation can also fail with a
	 * storage error.
	 */
	TemplateManagerServiceRemote create() 
		throws CreateException, RemoteException, PolicyStorageException;
}
