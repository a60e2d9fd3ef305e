/*
 * Serves deployed-policy queries by delegating them to a remote session bean, and passes deploy
 * notifications that arrive as JMS bytes messages on to listeners registered per scope.
 * Construction runs init, which builds the listener map, resolves the bean home through
 * HomeFactory, creates a bean and keeps its Handle, then probes the connection with isDBConnected.
 * Each remote call gets a stub from that handle through getRemoteObject and turns a
 * RemoteException into a PolicyStorageException. The key is AUTHORIZATION_ERROR when the nested
 * cause is a CSIException or the detail is NO_PERMISSION, otherwise PES_SERVER_ERROR. The
 * scope-to-listeners map is shared by the add and remove methods and by onMessage, and the message
 * receiver is switched on with the first listener and off when the map empties.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.websphere.csi.CSIException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.Handle;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.NO_PERMISSION;

/**
 * Both the class and its constructor are package-private, so only code in this package can create
 * instances.
 */
class DatabasePolicyService extends AbstractPolicyService
{
	static final String COPYRIGHT_NOTICE_DatabasePolicyService = "(C) Copyright Sample Vendor 2004, 2005";
	static final String CMVC_ID_DatabasePolicyService = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/DatabasePolicyService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
	static final String VERSION_DatabasePolicyService = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

	private static final String CLASSNAME = DatabasePolicyService.class.getName();

	private static IPolicyLogger logger = PSSLogger.getLogger();
	
	/**
	 * JNDI name that init passes to HomeFactory to look up the session bean home.
	 */
	private static final String sessionBeanJNDIName = "ejb/pss/PolicyServiceRemoteHome";

	private boolean initialized = false;

	/**
	 * Maps each scope returned by checkScope to an ArrayList of listeners; a scope is removed once
	 * its list is empty, so an empty map means no listener at all.
	 */
	private HashMap listeners;

	/**
	 * This service is handed to the receiver when the first listener is added and withdrawn when
	 * the last one is removed.
	 */
	private MessageReceiver messageReceiver;

	/**
	 * The home is used only in init to create the bean; the handle is kept so that every later
	 * call can obtain a stub through getRemoteObject.
	 */
	private PolicyServiceRemoteHome dbPolicyServiceHome = null;
	private Handle dbPolicyServiceHandle = null;

	/**
	 * DatabasePolicyService constructor.
	 * 
	 * @throws PolicyStorageException when the remote policy service cannot be reached.
	 */
	DatabasePolicyService() throws PolicyStorageException 
	{
		// initialized starts false on a new instance, so this branch always runs; a
		// PolicyStorageException from init or isDBConnected makes construction fail.
		if (!initialized)
		{
			init();
			isDBConnected();
		}
	}
	
	/**
	 * Adds a listener that will receive notification of deployed policy changes
	 * that take place under the specified scope.
	 * <p>
	 * If the same listener is already registered with the same scope, it is
	 * kept only once.
	 */
	public void addDeployedPolicyChangeListener(String scope, DeployedPolicyChangeListener 
	      listener) throws PolicyStorageException 
	{
		final String methodName = "addDeployedPolicyChangeListener";
		logger.entry(CLASSNAME, methodName, new Object[] {scope, listener});
		// The value returned by checkScope, not the raw argument, is both sent to the server and
		// used as the map key.
		String validScope = checkScope(scope);
		checkListener(listener);
		
		//---------------------
		// Register the scope with the PES server. 
		PolicyServiceRemote dbPolicyService = getRemoteObject();
		try
		{
			dbPolicyService.addDeployedPolicyChangeListener(validScope);
		}
		catch (RemoteException e)
		{
			// An authorization failure can arrive wrapped twice, with a CSIException as the cause
			// of a nested RemoteException, so the outer exception's detail is unwrapped one level.
			if ((e.detail instanceof RemoteException) &&
			((RemoteException) e.detail).detail instanceof CSIException)
			{
				logger.error(CLASSNAME, methodName, "AUTHORIZATION_ERROR", Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
				logger.exitError(CLASSNAME, methodName, se);
				throw se;
			} 
			else if (e.detail instanceof NO_PERMISSION)
			{
				logger.error(CLASSNAME, methodName, "AUTHORIZATION_ERROR", Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(1, "AUTHORIZATION_ERROR", e.detail);
				logger.exitError(CLASSNAME, methodName, se);
				throw se;
			}
			else
			{
				logger.error(CLASSNAME, methodName, "PES_SERVER_ERROR", Situation.START);
				PolicyStorageException pse = 
					new PolicyStorageException(1, "PES_SERVER_ERROR", e);
				logger.exitError(CLASSNAME, methodName, pse);
				throw pse;
			}
		}
		catch (PolicyStorageException e)
		{
			// A PolicyStorageException raised by the remote method keeps its own message key and
			// arguments and is rethrown unchanged.
			logger.error(CLASSNAME, methodName, e.getMessageKey(), Situation.START, e.getMessageArgs());
			logger.exitError(CLASSNAME, methodName, e);
			throw e;
		}

		//---------------------
		// Registering with the message receiver.
		if (listeners.size() == 0)
		{
			// Register policy client to receive messages.
			messageReceiver.registerPolicyService(this);
		}
		
		// Re-adding moves a listener to the end of its scope's list: for a list [A, B], adding A
		// removes it and appends it, giving [B, A], which changes notification order. Only the
		// first equal entry is dropped.
		ArrayList scopeListeners = (ArrayList) listeners.get(validScope);
		if (scopeListeners != null)
		{
			// drop an existing registration of this listener so it is added only once
			for (int i = 0; i < scopeListeners.size(); i++)
			{
				DeployedPolicyChangeListener dpcl = 
					(DeployedPolicyChangeListener) scopeListeners.get(i);
				if (dpcl.equals(listener))
				{
					scopeListeners.remove(i);
					break;
				}
			}
		} 
		else
		{
			scopeListeners = new ArrayList();
		}
		
		scopeListeners.add(listener);
		// Needed for a newly created list; for an existing list it stores the same object again.
		listeners.put(validScope, scopeListeners);
		
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Unregisters the matching DeployedPolicyChangeListener from the given scope,
	 * or from every scope when the scope is null.
	 */
	public void removeDeployedPolicyChangeListener(String scope, 
	    DeployedPolicyChangeListener listener) throws PolicyStorageException 
	{
		final String methodName = "removeDeployedPolicyChangeListener";
		logger.entry(CLASSNAME, methodName, new Object[] {scope, listener});
		// A null scope skips validation and selects the branch that searches every scope.
		String validScope = null;
		if (scope != null)
			validScope = checkScope(scope);
		checkListener(listener);
		
		// Removal only updates local state; no call is made to the server for the scope.
		if (validScope != null)
		{
			ArrayList scopeListeners = (ArrayList) listeners.get(validScope);
			if (scopeListeners != null)
			{
				for (int i = 0; i < scopeListeners.size(); i++)
				{
					DeployedPolicyChangeListener dpcl = 
						(DeployedPolicyChangeListener) scopeListeners.get(i);
					if (dpcl.equals(listener))
					{
						scopeListeners.remove(i);
						break;
					}
				}
				// An emptied scope is dropped so that the map size reflects the live scopes, and
				// the receiver is released when none remain.
				if (scopeListeners.size() == 0)
				{
					listeners.remove(validScope);
					if (listeners.size() == 0)
						// if the listener registration has been cleared,
						// stop receiving messages
						messageReceiver.deregisterPolicyService();
				}
				else
				{
					listeners.put(validScope, scopeListeners);
				}
			}
		}
		else
		{
			// Entries are removed through it.remove() because removing through the map while
			// iterating its key set would make the iterator fail.
			Iterator it = listeners.keySet().iterator();
			while (it.hasNext())
			{
				String scope1 = (String) it.next();
				ArrayList scopeListeners = (ArrayList) listeners.get(scope1);
				if (scopeListeners != null)
				{
					for (int i = 0; i < scopeListeners.size(); i++)
					{
						DeployedPolicyChangeListener dpcl = 
							(DeployedPolicyChangeListener) scopeListeners.get(i);
						if (dpcl.equals(listener))
						{
							scopeListeners.remove(i);
							break;
						}
					}
					// A scope whose list did not contain the listener is left as it was; only
					// lists emptied by this call are removed.
					if (scopeListeners.size() == 0)
					{
						it.remove();
						if (listeners.size() == 0)
							// if the listener registration has been cleared,
							// stop receiving messages
							messageReceiver.deregisterPolicyService();
					}
					else
					{
						listeners.put(scope1, scopeListeners);
					}
				}
			}
		}

		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * @throws PolicyStorageException when something bad happens.
	 */
	public DeployedPolicyAndInfo[] findDeployedPolicyAndInfo(
    String inScope)  
		throws PolicyStorageException
	{
		final String methodName = "findDeployedPolicyAndInfo";
		logger.entry(CLASSNAME, methodName, new Object[] {inScope});
		
		// The remote call receives the validated scope rather than inScope.
		final String scope = checkScope(inScope);
		
		DeployedPolicyAndInfo[] deployedPolicyAndInfo = null;
		
		PolicyServiceRemote dbPolicyService = getRemoteObject();
		try
		{
			deployedPolicyAndInfo = dbPolicyService.findDeployedPolicyAndInfo(scope);
		}
		catch (RemoteException e)
		{
			if ((e.detail instanceof RemoteException) &&
			((RemoteException) e.detail).detail instanceof CSIException)
			{
				logger.error(CLASSNAME, methodName, "AUTHORIZATION_ERROR", Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
				logger.exitError(CLASSNAME, methodName, se);
				throw se;
			} 
			else if (e.detail instanceof NO_PERMISSION)
			{
				logger.error(CLASSNAME, methodName, "AUTHORIZATION_ERROR", Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(1, "AUTHORIZATION_ERROR", e.detail);
				logger.exitError(CLASSNAME, methodName, se);
				throw se;
			}
			else
			{
				logger.error(CLASSNAME, methodName, "PES_SERVER_ERROR", Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(1, "PES_SERVER_ERROR", e);
				logger.exitError(CLASSNAME, methodName, se);
				throw se;
			}
		}
		catch (PolicyStorageException e)
		{
			logger.error(CLASSNAME, methodName, e.getMessageKey(), Situation.START, e.getMessageArgs());
			logger.exitError(CLASSNAME, methodName, e);
			throw e;
		}
		
		// At trace level 3 the whole result is logged as a list; otherwise only its size, for
		// example "Returning an array of 3 DeployedPolicyAndInfo." A null result is logged as
		// null.
		if (logger.isTraceLevel3Enabled())
			logger.exit(CLASSNAME, methodName, 
		      	deployedPolicyAndInfo == null ? null : Arrays.asList(deployedPolicyAndInfo));
		else
		{
			String text = deployedPolicyAndInfo == null ? null : new StringBuffer().
					append("Returning an array of ").append(deployedPolicyAndInfo.length).
					append(" DeployedPolicyAndInfo.").toString();
			logger.exit(CLASSNAME, methodName, text);
		}
		return deployedPolicyAndInfo;
	}


	/**
	 * @throws PolicyStorageException when something bad happens.
	 */
	public DeployedPolicyAndInfo[] getDeployedPolicyAndInfo(PolicyHandle[] handles)  
		throws PolicyStorageException
	{
		final String methodName = "getDeployedPolicyAndInfo";
		logger.entry(CLASSNAME, methodName, new Object[] {handles});
		
		// Duplicate handles are checked locally by checkPolicyHandles before any remote call is
		// made.
		final boolean doDuplicateCheck = true;
		checkPolicyHandles(handles, doDuplicateCheck);

		DeployedPolicyAndInfo[] deployedPolicyAndInfo = null;
		
		PolicyServiceRemote dbPolicyService = getRemoteObject();
		try
		{
			deployedPolicyAndInfo = dbPolicyService.getDeployedPolicyAndInfo(handles);
		}
		catch (RemoteException e)
		{
			if ((e.detail instanceof RemoteException) &&
			((RemoteException) e.detail).detail instanceof CSIException)
			{
				logger.error(CLASSNAME, methodName, "AUTHORIZATION_ERROR", Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
				logger.exitError(CLASSNAME, methodName, se);
				throw se;
			} 
			else if (e.detail instanceof NO_PERMISSION)
			{
				logger.error(CLASSNAME, methodName, "AUTHORIZATION_ERROR", Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(1, "AUTHORIZATION_ERROR", e.detail);
				logger.exitError(CLASSNAME, methodName, se);
				throw se;
			}
			else
			{
				logger.error(CLASSNAME, methodName, "PES_SERVER_ERROR", Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(1, "PES_SERVER_ERROR", e);
				logger.exitError(CLASSNAME, methodName, se);
				throw se;
			}
		}
		catch (PolicyStorageException e)
		{
			logger.error(CLASSNAME, methodName, e.getMessageKey(), Situation.START, e.getMessageArgs());
			logger.exitError(CLASSNAME, methodName, e);
			throw e;
		}
		
		if (logger.isTraceLevel3Enabled())
			logger.exit(CLASSNAME, methodName, 
		      	deployedPolicyAndInfo == null ? null : Arrays.asList(deployedPolicyAndInfo));
		else
		{
			String text = deployedPolicyAndInfo == null ? null : new StringBuffer().
					append("Returning an array of ").append(deployedPolicyAndInfo.length).
					append(" DeployedPolicyAndInfo.").toString();
			logger.exit(CLASSNAME, methodName, text);
		}
		return deployedPolicyAndInfo;
	}
	

	/**
	 * Dispatches a deploy notification to the listeners of its scope.
	 * 
	 * @throws PolicyStorageException when the message cannot be read.
	 */
	public void onMessage(Message message) throws PolicyStorageException
	{
		final String methodName = "onMessage";
		logger.entry(CLASSNAME, methodName);
		
		// A message that is not a BytesMessage fails this cast with a ClassCastException, which is
		// not caught here.
		BytesMessage bytesMessage = (BytesMessage) message;
		int length1 = 0, length2 = 0;
		String scope = null;
		try
		{
			// The int property "length" gives the payload size, which must lie between 0 and the
			// body length. A body of 100 bytes with length 120 is logged and dropped without an
			// exception.
			length1 = bytesMessage.getIntProperty("length");
			if (length1 < 0 || length1 > bytesMessage.getBodyLength())
			{
				logger.error(CLASSNAME, methodName, "MESSAGE_READ_ERROR", Situation.CONFIGURE);
				return;
			}
			byte[] bytesArray = new byte[length1];
			// readBytes returns how many bytes were read, or -1 at the end of the body; anything
			// other than the full length1 drops the message.
			length2 = bytesMessage.readBytes(bytesArray);
			if (length2 != length1)
			{
				logger.error(CLASSNAME, methodName, "MESSAGE_READ_ERROR", Situation.CONFIGURE);
				return;
			}
			
			// The record decodes the payload into the target scope and a map of changes.
			DeployNotificationRecord dnr = new DeployNotificationRecord(bytesArray);
			scope = dnr.getScope();
		
			HashMap changeMap = dnr.getRecords();
			
			// Lookup uses the record's scope as an exact key; with no listeners for it the message
			// is ignored, and otherwise every listener gets the same changeMap object, in list
			// order.
			ArrayList arrayList = (ArrayList) listeners.get(scope);
			if (arrayList != null)
			{
				for (int index = 0; index < arrayList.size(); index++)
				{
					DeployedPolicyChangeListener pcl = (DeployedPolicyChangeListener) arrayList.get(index);
					pcl.policyChange(changeMap);
				}
			}
			
		}
		catch (JMSException je)
		{
			// Only the linked exception, which may be null, becomes the cause of the thrown
			// PolicyStorageException.
			Exception linked = je.getLinkedException();
			logger.error(CLASSNAME, methodName, "NOTIFICATION_ERROR", Situation.START);
			PolicyStorageException pse = 
				new PolicyStorageException(1, "NOTIFICATION_ERROR", linked);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * 
	 * @return an instance of PolicyServiceRemote
	 * @throws PolicyStorageException
	 */
	private PolicyServiceRemote getRemoteObject() throws PolicyStorageException
	{
		final String methodName = "getRemoteObject";
		logger.entry(CLASSNAME, methodName);

		PolicyServiceRemote policyServiceRemote = null;
		try
		{
			// A stub is obtained from the stored handle on every call and narrowed to
			// PolicyServiceRemote; the handle must already exist, which init ensures.
			policyServiceRemote = (PolicyServiceRemote) PortableRemoteObject.narrow(
					(org.omg.CORBA.Object) dbPolicyServiceHandle.getEJBObject(), PolicyServiceRemote.class);
		}
		catch (RemoteException e)
		{
			logger.error(CLASSNAME, methodName, "PES_SERVER_ERROR", Situation.START);
			PolicyStorageException pse = new PolicyStorageException(1, "PES_SERVER_ERROR", e);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		logger.exit(CLASSNAME, methodName);
		return policyServiceRemote;
	}

	/**
	 * Initializes listener maps and connects to remote home.
	 * 
	 * @throws PolicyStorageException
	 */
	private synchronized void init() throws PolicyStorageException
	{
		final String methodName = "init";
		logger.entry(CLASSNAME, methodName);
		
		// Only the flag is guarded; the rest of init runs on every call.
		if (!initialized)
		{
			logger.exit(CLASSNAME, methodName);
			initialized = true;
		}

		// Any earlier registrations are discarded with the old map.
		listeners = new HashMap();

		Object obj = HomeFactory.singleton().getHome(sessionBeanJNDIName);
		
		// A local home is used as it is; otherwise the object is narrowed as a remote CORBA
		// reference.
		if (!(obj instanceof EJBLocalHome))
		{
			dbPolicyServiceHome = (PolicyServiceRemoteHome) PortableRemoteObject.narrow((org.omg.CORBA.Object) obj, 
			    PolicyServiceRemoteHome.class);
		}
		else
		{
			dbPolicyServiceHome = (PolicyServiceRemoteHome) obj;
		}
		
		messageReceiver = new MessageReceiver();
		
		try
		{
			// Creating the bean and keeping its handle lets getRemoteObject reach the same bean
			// later; CreateException and RemoteException both become PES_SERVER_ERROR.
			dbPolicyServiceHandle = dbPolicyServiceHome.create().getHandle();
		}
		catch (CreateException ce)
		{
			logger.error(CLASSNAME, methodName, "PES_SERVER_ERROR", Situation.START);
			PolicyStorageException pse = new PolicyStorageException(1, "PES_SERVER_ERROR", ce);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		catch (RemoteException re)
		{
			logger.error(CLASSNAME, methodName, "PES_SERVER_ERROR", Situation.START);
			PolicyStorageException pse = new PolicyStorageException(1, "PES_SERVER_ERROR", re);
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}

		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Probes the bean once at construction; only a RemoteException counts as failure, and it is
	 * reported without the original exception as its cause.
	 */
	private void isDBConnected() throws PolicyStorageException
	{
		final String methodName = "isDBConnected";
		logger.entry(CLASSNAME, methodName);
		
		PolicyServiceRemote dbPolicyService = getRemoteObject();
		try
		{
			dbPolicyService.isDBConnected();
		}
		catch (RemoteException re)
		{
			logger.error(CLASSNAME, methodName, "PES_SERVER_ERROR", Situation.START);
			PolicyStorageException pse = new PolicyStorageException(1, "PES_SERVER_ERROR");
			logger.exitError(CLASSNAME, methodName, pse);
			throw pse;
		}
		logger.exit(CLASSNAME, methodName);
	}
}
