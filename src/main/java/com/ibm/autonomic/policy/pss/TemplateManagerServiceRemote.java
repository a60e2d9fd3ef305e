/*
 * Remote EJB component interface through which clients call the template storage service via the
 * container. Its operations mirror TemplateManagerService, but every method can also fail with
 * RemoteException for transport or container errors. Unlike the local interface,
 * addTemplateChangeListener takes only a namespace, the listener removal and capability queries
 * are absent, and isDBConnected is added. Clients obtain an instance from create on
 * TemplateManagerServiceRemoteHome.
 */
package com.ibm.autonomic.policy.pss;

import java.rmi.RemoteException;
import java.util.HashSet;

import javax.ejb.EJBObject;

/**
 * Arguments and results cross a remote boundary and are passed by value, so changes a client makes
 * to a returned TemplateInfo are not seen by the service.
 */
public interface TemplateManagerServiceRemote
	extends EJBObject
{
	static final String COPYRIGHT_NOTICE_TemplateManagerServiceRemote = 
		"(C) Copyright Example Company 2004, 2005";
	static final String CMVC_ID_TemplateManagerServiceRemote =
		"$" + "Header: /cvsroot/pmac/pssstub/src/com/ibm/autonomic/policy/pss/TemplateManagerServiceRemote.java,v 1.2 2005/05/13 18:11:23 jdoe Exp $";
	static final String VERSION_TemplateManagerServiceRemote =
		"File version $" + "Revision: 1.2 $"
		+	", last changed $" + "Date: 2005/05/13 18:11:23 $";

	/**
	 * This method adds a template change listener for the namespace.
	 */
	 
	public void addTemplateChangeListener(String namespace) 
		throws PolicyStorageException, RemoteException;

	/**
	 * Same handle-based lookup as the local getTemplates, with the extra remote failure mode.
	 */
	public String[] getTemplates(TemplateHandle[] handles) 
		throws PolicyStorageException, RemoteException;
	
	/**
	 * Adds, updates and saves each take whole TemplateAndInfo objects, so each call carries both
	 * the content and its metadata.
	 */
	public void addTemplates (TemplateAndInfo[] infos) 
		throws PolicyStorageException, RemoteException;
	
	public void updateTemplates(TemplateAndInfo[] infos) 
		throws PolicyStorageException, RemoteException;
	
	public void saveTemplates (TemplateAndInfo[] infos) 
		throws PolicyStorageException, RemoteException;
	
	public void deleteTemplates(TemplateHandle[] handles) 
		throws PolicyStorageException, RemoteException;
	
	/**
	 * Lock, unlock and force-unlock take handles only; no metadata travels with these calls.
	 */
	public void lockTemplates(TemplateHandle[] handles) 
		throws PolicyStorageException, RemoteException;
	
	public void unlockTemplates (TemplateHandle[] handles) 
		throws PolicyStorageException, RemoteException;
	
	public void forceUnlockTemplates(TemplateHandle[] handles) 
		throws PolicyStorageException, RemoteException;

	/**
	 * Matches TemplateManagerService.isAuthorized, whose two parameters are the required operation
	 * and the namespace; the AUTH_ constants there supply the operation strings.
	 */
	public boolean isAuthorized (String s1, String s2) 
		throws PolicyStorageException, RemoteException;
	
	public long getDescriptionLength() 
		throws PolicyStorageException, RemoteException;

	/**
	 * The attribute set is a raw HashSet selecting which attributes to fill in, as in the local
	 * findTemplateInfo.
	 */
	public TemplateInfo[] findTemplateInfo (TemplateFilter[] filters, HashSet attributes) 
		throws PolicyStorageException, RemoteException;
	
	public TemplateAndInfo[] findTemplateAndInfo(TemplateFilter[] filters, HashSet attributes)
		throws PolicyStorageException, RemoteException;

	/**
	 * This method test the connectivity of the PSS to the database.
	 *
	 * @exception PolicyStorageException is thrown in case of error (e.g. no connection)
	 * @exception RemoteException thrown by EJB container services
	 */
	public void isDBConnected() 
		throws PolicyStorageException, RemoteException;

}
