/*
 * Acts as the client side of a policy and template store: each storage call goes to a remote
 * session bean, and change listeners are kept locally. The constructor runs init, which picks
 * policy or template mode from its boolean, then looks up and creates the matching bean and keeps
 * only its EJB Handle. isDBConnected then pings that bean, so a bean that cannot be reached makes
 * construction fail. Each operation validates its input, rebuilds the remote stub from the stored
 * handle, makes one remote call and turns remote failures into PolicyStorageException keyed
 * AUTHORIZATION_ERROR or PES_SERVER_ERROR. Policy and template listeners share one scope-keyed
 * map, and while that map is non-empty the MessageReceiver is registered so onMessage can pass JMS
 * change records to them.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.websphere.csi.CSIException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.Handle;
import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.rmi.PortableRemoteObject;

/**
 * This class is the local implementation of the PolicyManagerService
 * interface.  It forwards messages to the remote server using the 
 * PolicyManagerServiceRemote interface.
 * @see com.ibm.autonomic.policy.pss.PolicyManagerServiceRemote
 * @see com.ibm.autonomic.policy.pss.PolicyManagerService
 **/
class DatabasePolicyManagerService
 extends AbstractPolicyManagerService 
{
    static final String COPYRIGHT_NOTICE_DatabasePolicyManagerService = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_DatabasePolicyManagerService = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/DatabasePolicyManagerService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
    static final String VERSION_DatabasePolicyManagerService = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

    /**
     * Fully qualified class name, passed as the source class to every logger entry, exit and error
     * call below.
     */
    private static final String CLASSNAME = DatabasePolicyManagerService.class.getName();

    // All trace, error and failure messages go through logger.
    private static IPolicyLogger logger = PSSLogger.getLogger();

    //SessionBean JNDI name to be resolved
    private final static String policyManagerSessionBeanJNDIName = 
        "ejb/pss/PolicyManagerServiceRemoteHome";
    /**
     * JNDI name that init looks up when the instance is built in template mode; the policy bean
     * name above is used only in policy mode.
     */
    private final static String templateManagerSessionBeanJNDIName = 
        "ejb/pss/TemplateManagerServiceRemoteHome";

    // Set once init has run.
    private boolean initialized = false;

    // A hashmap which will contain the scope as a key, and a ArrayList
    // of the registered listeners as the value
    private HashMap listeners;

    // Receives the change notification messages and hands them to us
    private MessageReceiver messageReceiver;

    /**
     * EJB Handle of the policy session bean, set by init only in policy mode and null otherwise.
     * getRemotePolicyManagerServiceObject rebuilds a remote stub from it on every call, so this
     * handle is the only link to the bean that the instance keeps.
     */
    private Handle dbPolicyManagerServiceHandle = null;
    /**
     * Template counterpart of the handle above; init sets it only in template mode, and
     * getRemoteTemplateManagerServiceObject resolves it for every template operation.
     */
    private Handle dbTemplateManagerServiceHandle = null;
    
    /**
     * Mode flags. init sets exactly one of them to true from its boolean argument and never clears
     * it. getDescriptionLength, isAuthorized and isDBConnected branch on them to choose which
     * remote bean to call.
     */
    private boolean policyManagerService = false;
    private boolean templateManagerService = false;
    
    /**
     * Constructor
     **/
    DatabasePolicyManagerService(boolean policyType) 
    throws PolicyStorageException 
    {
    	// Order matters: init creates the listener map, the message receiver and the bean handle
    	// that isDBConnected then needs. A failure in either step propagates as
    	// PolicyStorageException, so no instance is produced when the bean cannot be created or
    	// reached.
    	init(policyType);
        isDBConnected();
    }


    /**
     *Returns true - LocalDatabasePolicyManagerService implementation supports 
     *PolicyChangeListener.
     **/
    public boolean isPolicyChangeListenerSupported()
    {
        // Constant capability answer; only the entry and exit trace records are written.
        String methodName = "isPolicyChangeListenerSupported";
        logger.entry(CLASSNAME,methodName);
        logger.exit(CLASSNAME,methodName);
        // The answer is the same in policy mode and template mode; it does not consult the mode
        // flags.
        return true;
    }



    /**
     *Returns true - LocalDatabasePolicyManagerService implementation supports
     * lock and unlock.
     **/
    public boolean isLockingSupported()
    {
        String methodName = "isLockingSupported";
        logger.entry(CLASSNAME,methodName);
        logger.exit(CLASSNAME,methodName);
        // Constant true regardless of mode; lockPolicies, unlockPolicies and forceUnlockPolicies
        // are the operations this answer advertises.
        return true;
    }


    /**
     * Registers to receive update events about changes in the policy store 
     * caused by external processes. 
     * @param scope a scope to limit the events to policy changes within 
     * that scope.
     * @param listener a callback method to notify 
     * when policies have been changed.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public void addPolicyChangeListener(String scope, 
                                        PolicyChangeListener listener)
        throws PolicyStorageException
    {
        // Validation runs before any remote work: checkScope returns the scope string that is used
        // as the map key below, and checkListener rejects the listener before the remote bean is
        // contacted.
        String methodName = "addPolicyChangeListener";
        logger.entry(CLASSNAME,methodName, new Object[] {scope,listener});
        String validScope = checkScope(scope);
        checkListener(listener);

        // The stub is resolved outside the try block, so a PES_SERVER_ERROR raised while
        // rebuilding it leaves this method without the extra logging done in the catch clauses
        // below.
        PolicyManagerServiceRemote dbPolicyManagerService = getRemotePolicyManagerServiceObject();

        try 
            {
                // The remote registration happens before the local map is touched, so when it
                // throws, the listener map and the receiver registration stay exactly as they
                // were.
                dbPolicyManagerService.addPolicyChangeListener(validScope);
            }
        catch(RemoteException e) 
            {
                // Authorization failures arrive wrapped two levels deep: a RemoteException whose
                // detail is another RemoteException whose detail is a CSIException. That case is
                // reported as AUTHORIZATION_ERROR, with the outer RemoteException attached as
                // cause.
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = 
                                    (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                // A CORBA NO_PERMISSION as the direct detail is the other authorization form; here
                // the NO_PERMISSION object itself, not the RemoteException, is attached as cause.
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                // Every other remote failure maps to PES_SERVER_ERROR. This constructor call
                // passes no cause, so the thrown exception does not carry the original
                // RemoteException.
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        catch (PolicyStorageException e)
            {
                // Reached only when the remote call itself throws PolicyStorageException. The
                // exceptions built in the RemoteException clause above are not caught here,
                // because Java never hands an exception thrown inside one catch clause to a
                // sibling clause. The key and arguments are logged and the same object is
                // rethrown.
                logger.error(CLASSNAME,methodName,e.getMessageKey(),
                             Situation.START, e.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,e);
                throw e;
            }
        // The receiver is registered when the first listener of either kind arrives: the map is
        // tested while still empty, before this listener is put in. Template listeners live in the
        // same map, so adding a policy listener while template listeners exist does not register a
        // second time.
        if (this.listeners.size() == 0)
            {
                // Tell our message receiver to talk to us
                messageReceiver.registerPolicyManagerService(this);
            }
        // First, check to see if the listener is already in the array,
        // and if it
        // is, remove it.
        ArrayList scopeListeners = ((ArrayList)this.listeners.get(validScope));
        // An equal listener already under this scope is taken out and then appended again, so a
        // repeated add moves it to the back instead of duplicating it. Example: list [A, B], add A
        // again, result [B, A]. The loop stops at the first equal entry, which suffices because
        // every add passes through this same check.
        if (scopeListeners != null)
            {
                for(int i=0; i<scopeListeners.size(); i++)
                    {
                        Object obj = scopeListeners.get(i);
                        // The scope list can also hold TemplateChangeListener objects added by
                        // addTemplateChangeListener, so each entry is type-checked before equals
                        // is called on it.
                        if(obj instanceof PolicyChangeListener)
                            {
                                if(((PolicyChangeListener)obj).equals(listener))
                                    {
                                        // Remove the object from the array
                                        scopeListeners.remove(i);
                                        break;
                                    }
                            }
                    }
            }
        else
            scopeListeners = new ArrayList();
        // Add the policyChange listener to the array list		
        scopeListeners.add(listener);
        // Place the new scopeListeners array in the hashmap
        // for the scope
        this.listeners.put(validScope,scopeListeners);
        logger.exit(CLASSNAME,methodName);
    }



    /**
     * Removes a previously added callback method from the notification list.  
     * @param scope a scope to limit the events to policy changes within 
     * that scope. This scope should be the same one used in addPolicyChangeListener.
     * If scope is null, the listener is removed from every scope.
     * @param listener a callback method to remove from notification. 
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public void removePolicyChangeListener(String scope, 
                                           PolicyChangeListener listener)
        throws PolicyStorageException
    {
        // Removal never calls the remote bean; it only edits the local map and may deregister the
        // message receiver.
        String methodName = "removePolicyChangeListener";

        logger.entry(CLASSNAME,methodName, 
                     new Object[] {scope,listener});
        String validScope = null;
        // A null scope skips checkScope and selects the branch below that searches every scope.
        // checkListener still runs in both cases, so an invalid listener is rejected either way.
        if (scope != null) {
            validScope = checkScope(scope);
        }
        checkListener(listener);
        if (validScope != null) {
            // Only the first equal entry is removed. A scope with no list, or a listener not found
            // in it, leaves everything unchanged. When the list becomes empty the scope key is
            // dropped, and if that empties the whole map the receiver is deregistered. Example:
            // map {s1:[A]}, remove(s1, A) leaves {} and calls deregisterPolicyManagerService once.
            ArrayList scopeListeners = (ArrayList)this.listeners.get(validScope);
            // if we have no listeners for this scope, there is nothing to do
            if (scopeListeners != null)
                {
                    // We have listeners.  Attempt to find the listener in the list.
                    for(int i=0; i<scopeListeners.size(); i++)
                        {
                            Object obj = scopeListeners.get(i);
                            if(obj instanceof PolicyChangeListener)
                                {
                                    if(((PolicyChangeListener)obj).equals(listener))
                                        {
                                            // Remove the object from the array
                                            scopeListeners.remove(i);
                                            break;
                                        }
                                }
                        }
                    // If that was the last listener in the array list...
                    if (scopeListeners.size() == 0)
                        {
                            // This is the last listener for a scope.
                            // Delete this scope entry from the hashmap
                            this.listeners.remove(validScope);

                            // Is this the last scope listener?
                            if (this.listeners.size() == 0)
                                {
                                    // Tell our message receiver to ignore us
                                    messageReceiver.deregisterPolicyManagerService();
                                }
                        }
                    else
                        {
                            // Place the new scopeListeners array in the hashmap
                            this.listeners.put(validScope,scopeListeners);
                        }
                }
        }
        else {
            // Null-scope path: each scope list is searched and trimmed the same way. An emptied
            // scope must be removed through it.remove(); removing it with this.listeners.remove
            // inside this loop would make the iterator throw ConcurrentModificationException on
            // its next step. Replacing the value of an existing key with put does not change the
            // map's structure, so it is allowed during the iteration.
            for (Iterator it=this.listeners.keySet().iterator(); it.hasNext(); ) {
                // Keys are the scope strings checkScope returned when each listener was added.
                String scope1 = (String) it.next();
                ArrayList scopeListeners = (ArrayList)this.listeners.get(scope1);
                // if we have no listeners for this scope, there is nothing to do
                if (scopeListeners != null)
                    {
                        // We have listeners.  Attempt to find the listener in the list.
                        for(int i=0; i<scopeListeners.size(); i++)
                            {
                                Object obj = scopeListeners.get(i);
                                if(obj instanceof PolicyChangeListener)
                                    {
                                        if(((PolicyChangeListener)obj).equals(listener))
                                            {
                                                // Remove the object from the array
                                                scopeListeners.remove(i);
                                                break;
                                            }
                                    }
                            }
                        // If that was the last listener in the array list...
                        if (scopeListeners.size() == 0)
                            {
                                // This is the last listener for a scope.
                                // Delete this scope entry through the iterator
                                it.remove();
    
                                // Is this the last scope listener?
                                if (this.listeners.size() == 0)
                                    {
                                        // Tell our message receiver to ignore us
                                        messageReceiver.deregisterPolicyManagerService();
                                    }
                            }
                        else
                            {
                                // Place the new scopeListeners array in the hashmap
                                this.listeners.put(scope1,scopeListeners);
                            }
                    }
            }
        }

        logger.exit(CLASSNAME,methodName);
    }




    /**
     * Returns an array of policies and all information about them given
     * a set of matching filters and the set of attributes to return.
     * @param filters an array on filters
     * @param returnAttributes the set of attributes to return.  If null
     * then all attributes are returned.
     * @return an array of policies and all information about them.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public PolicyAndInfo[] findPolicyAndInfo(PolicyFilter[] filters, 
                                             HashSet returnAttributes)
        throws PolicyStorageException
    {
        // Policy query path: validate, default the flag on each filter, make one remote call, then
        // trace the size or content of the result.
        String methodName = "findPolicyAndInfo";
        logger.entry(CLASSNAME,methodName);
        PolicyAndInfo[] policyAndInfo = null;
        // Validation must come first, because the loop below dereferences the filters array and
        // each filter's map.
        checkFilterAndReturnAttributes(filters, returnAttributes);

        for (int i=0; i<filters.length; i++)
	{
            // Any filter whose map has no "flag" key gets addPolicyFlag before the query is sent.
            // The filter objects belong to the caller and are changed in place, so a later call
            // with the same filters finds the key and adds nothing.
            if (filters[i].getFilter().get("flag") == null)
	    {
                filters[i].addPolicyFlag();
	    }
	}

        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();

        try
            {
		// The whole result comes back from one remote call and is returned as received, which may
		// be null.
		policyAndInfo = 
                    dbPolicyManagerService.findPolicyAndInfo(
                                                             filters, 
                                                             returnAttributes);
            }
        catch (RemoteException e)
            {
                // Same three-way mapping as addPolicyChangeListener: a nested CSIException or a
                // direct NO_PERMISSION becomes AUTHORIZATION_ERROR, and anything else becomes
                // PES_SERVER_ERROR with no cause attached.
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                PolicyStorageException se = new PolicyStorageException(
                                                                       1,
                                                                       "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,se);
                throw se;
            }
        catch (PolicyStorageException e)
            {
                logger.error(CLASSNAME,methodName,e.getMessageKey(),
                             Situation.START, e.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,e);
                throw e;
            }
        // At trace level 3 the exit record carries the whole result as a list; otherwise it
        // carries a count message, or null when the remote side returned null. Example: four
        // results give "Returning an array of 4 PolicyAndInfo."
        if(logger.isTraceLevel3Enabled())
            {
                logger.exit(CLASSNAME, methodName, 
                            policyAndInfo==null?null:Arrays.asList(policyAndInfo));
            }
        else {
            String text = (policyAndInfo==null)?null:"Returning an array of "+policyAndInfo.length+" PolicyAndInfo.";
            logger.exit(CLASSNAME, methodName, text);
        }
        return policyAndInfo;
    }



    /**
     * Returns the description length reported by the remote service.
     * @return the description length.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public long getDescriptionLength()
        throws PolicyStorageException
    {
        String methodName = "getDescriptionLength";
        logger.entry(CLASSNAME,methodName);
        // Starts at 0 and is replaced by whichever mode branch runs. Because init always sets one
        // of the two mode flags, a normally constructed instance takes one of the branches.
        long descLength = 0;
        PolicyManagerServiceRemote dbPolicyManagerService = null;
        TemplateManagerServiceRemote dbTemplateManagerService = null;
        try 
    	{
    		// The mode chosen at construction decides which bean answers, and only the handle for
    		// that mode was created by init.
    		if(policyManagerService)
    		{
    			// Here the stub is resolved inside the try block, so a PES_SERVER_ERROR from it is
    			// caught by the PolicyStorageException clause below and logged a second time.
    			dbPolicyManagerService = 
                    getRemotePolicyManagerServiceObject();
            		descLength = dbPolicyManagerService.getDescriptionLength();
    		}
    		else if(templateManagerService)
    		{
    			dbTemplateManagerService = 
                    getRemoteTemplateManagerServiceObject();
            		descLength = dbTemplateManagerService.getDescriptionLength();
    		}            
        } 
        catch(RemoteException e)
    	{
    		if(e.detail instanceof RemoteException)
    		{
    			RemoteException re = (RemoteException)e.detail;
    			if(re.detail instanceof CSIException)
    			{
    				CSIException csie = (CSIException)re.detail;
    				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START); 
    				PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
    				logger.exitError(CLASSNAME,methodName,se);
    				throw se;
    			}
    		} 
    		if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
    		{
    			logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START); 
    			PolicyStorageException se = new PolicyStorageException(
    					1,
    					"AUTHORIZATION_ERROR",
    					e.detail);
    			logger.exitError(CLASSNAME,methodName,se);
    			throw se;
    		}
    		logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START); 
    		// This generic server error passes no cause, unlike findPolicyInfo which attaches the
    		// RemoteException.
    		PolicyStorageException se = new PolicyStorageException(1, "PES_SERVER_ERROR");
    		logger.exitError(CLASSNAME,methodName,se);
    		throw se;
    	}
        catch (PolicyStorageException e)
    	{
            logger.error(CLASSNAME,methodName,e.getMessageKey(),Situation.START, e.getMessageArgs());
            logger.exitError(CLASSNAME,methodName,e);
            throw e;
    	}
        // The long is boxed only for the exit trace; the caller receives the primitive value.
        logger.exit(CLASSNAME,methodName,new Long(descLength));
        return descLength;
    }



    /**
     * Returns an array of policies information given a set of 
     * matching filters and the set of attributes to return.  This is equivalent
     * to a findPolicyAndInfo, except that the data value is not returned.
     * @param filters an array on filters
     * @param returnAttributes the set of attributes to return.  If null
     * then all attributes are returned.
     * @return an array of policy information.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public PolicyInfo[] findPolicyInfo(PolicyFilter[] filters, 
                                       HashSet returnAttributes)
        throws PolicyStorageException
    {
        // Same flow as findPolicyAndInfo, returning information without the data value.
        String methodName = "findPolicyInfo";
        logger.entry(CLASSNAME,methodName);
        PolicyInfo[] policyInfo = null;
        checkFilterAndReturnAttributes(filters, returnAttributes);

        // Same in-place flag defaulting as findPolicyAndInfo: a filter with no "flag" key gets
        // addPolicyFlag, and the caller's filter objects keep the change.
        for (int i=0; i<filters.length; i++)
	{
            if (filters[i].getFilter().get("flag") == null)
	    {
                filters[i].addPolicyFlag();
	    }
	}

        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();

        try
            {
		policyInfo = dbPolicyManagerService.findPolicyInfo(filters, 
							   returnAttributes);
            }
        catch (RemoteException e)
            {
                // java.rmi.RemoteException is the same type as the imported RemoteException used
                // elsewhere, so the check behaves like the other methods.
                if(e.detail instanceof java.rmi.RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    } 
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                // In this method the generic server error keeps the RemoteException as its cause.
                PolicyStorageException se = new PolicyStorageException(
                                                                       1,
                                                                       "PES_SERVER_ERROR",e);
                logger.exitError(CLASSNAME,methodName,se);
                throw se;
            }
        catch (PolicyStorageException e)
            {
                logger.error(CLASSNAME,methodName,e.getMessageKey(),
                             Situation.START, e.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,e);
                throw e;
            }        
        // Same level-3 rule for the exit trace: the full list when enabled, otherwise a count of
        // PolicyInfo entries or null.
        if(logger.isTraceLevel3Enabled())
            {
                logger.exit(CLASSNAME, methodName, 
                            policyInfo==null?null:Arrays.asList(policyInfo));
            }
        else {
            String text = (policyInfo==null)?null:"Returning an array of "+policyInfo.length+" PolicyInfo.";
            logger.exit(CLASSNAME, methodName, text);
        }
        return policyInfo;

    }




    /**
     * Returns the policies that correspond to the specified policy handles.
     * @param inHandles the policy handles used to identify the policies being 
     * requested.
     * @return an array of policy strings.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public String[] getPolicies(PolicyHandle inHandles[])
        throws PolicyStorageException
    {
        String methodName = "getPolicies";
        logger.entry(CLASSNAME,methodName,inHandles);
        // Passed to checkPolicyHandles as its second argument; deletePolicies and the lock methods
        // pass the same true as a literal.
        boolean doDuplicateCheck = true;
        checkPolicyHandles(inHandles,doDuplicateCheck);
        String[] policies = null;
        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
            {
                // The remote bean returns one policy string per handle it resolves; the array is
                // returned unchanged.
                policies = dbPolicyManagerService.getPolicies(inHandles);
            }
        catch (RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                PolicyStorageException se = new PolicyStorageException(
                                                                       1,
                                                                       "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,se);
                throw se;
            }
        catch (PolicyStorageException e)
            {
                logger.error(CLASSNAME,methodName,e.getMessageKey(),
                             Situation.START, e.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,e);
                throw e;
            }

        // Exit trace follows the level-3 rule of findPolicyAndInfo, counting policy strings.
        if(logger.isTraceLevel3Enabled())
            {
                logger.exit(CLASSNAME, methodName, 
                            policies==null?null:Arrays.asList(policies));
            }
        else {
            String text = (policies==null)?null:"Returning an array of "+policies.length+" policies.";
            logger.exit(CLASSNAME, methodName, text);
        }
        return policies;
    }



    /**
     * Adds the specified policies to the policy store.
     * @param policies an array of policies
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public void addPolicies(PolicyAndInfo[] policies)
        throws PolicyStorageException
    {
        String methodName = "addPolicies";
        logger.entry(CLASSNAME,methodName,new Object[] {policies});
        // Add and save run both the array check and the null-content check; updatePolicies runs
        // only the array check.
        checkPolicyOrTemplateAndInfoArray(policies);
        checkNullPolicyOrTemplate(policies);


        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
            {
                // The whole array goes to the bean in one call; this method has no per-policy
                // loop, so any partial outcome is decided by the remote bean.
                dbPolicyManagerService.addPolicies(policies);
            }
        catch(RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                // The generic server error here keeps the RemoteException as cause; deletePolicies
                // and the lock methods do not.
                PolicyStorageException se = new PolicyStorageException(
                                                                       1,
                                                                       "PES_SERVER_ERROR",e);
                logger.exitError(CLASSNAME,methodName,se);
                throw se;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),
                             Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        logger.exit(CLASSNAME,methodName);

    }



    /**
     * Updates the policies in the policy store.
     * @param policies an array of policies
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public void updatePolicies(PolicyAndInfo[] policies)
        throws PolicyStorageException
    {
        String methodName = "updatePolicies";

        logger.entry(CLASSNAME,methodName,new Object[] {policies});

        // Only the array check runs before an update; checkNullPolicyOrTemplate, used by add and
        // save, is not called here.
        checkPolicyOrTemplateAndInfoArray(policies);

        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
            {
                // One remote call carries every policy to be updated.
                dbPolicyManagerService.updatePolicies(policies);
            }
        catch(RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                // As in addPolicies, the RemoteException is attached as the cause of
                // PES_SERVER_ERROR.
                PolicyStorageException se = new PolicyStorageException(
                                                                       1,
                                                                       "PES_SERVER_ERROR",e);
                logger.exitError(CLASSNAME,methodName,se);
                throw se;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),
                             Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        logger.exit(CLASSNAME,methodName);
    }



    /**
     * Saves the policies in the policy store.
     * @param policies an array of policies
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public void savePolicies(PolicyAndInfo[] policies)
        throws PolicyStorageException
    {

        String methodName = "savePolicies";
        logger.entry(CLASSNAME,methodName,new Object[] {policies});

        // Save uses the same two checks as add, so an array that would fail addPolicies' checks
        // fails here as well.
        checkPolicyOrTemplateAndInfoArray(policies);
        checkNullPolicyOrTemplate(policies);


        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
            {
                // One remote call saves the whole array.
                dbPolicyManagerService.savePolicies(policies);
            }
        catch(RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                // The RemoteException travels as the cause of this server error.
                PolicyStorageException se = new PolicyStorageException(
                                                                       1,
                                                                       "PES_SERVER_ERROR",e);
                logger.exitError(CLASSNAME,methodName,se);
                throw se;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),
                             Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        logger.exit(CLASSNAME,methodName);

    }



    /**
     * Deletes the policies with the corresponding handles.
     * @param inHandles the policy handles used to identify the policies being 
     * deleted.
     * @throws PolicyStorageException
     **/
    public void deletePolicies(PolicyHandle[] inHandles)
        throws PolicyStorageException
    {
        String methodName = "deletePolicies";

        logger.entry(CLASSNAME,methodName,new Object[] {inHandles});

        // Handles are validated with the duplicate check switched on before the delete request is
        // sent.
        checkPolicyHandles(inHandles,true);

        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
            {
                // One remote call deletes every handle given.
                dbPolicyManagerService.deletePolicies(inHandles);
            }
        catch(RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                // No cause is attached to this server error, so the original RemoteException is
                // known only from the log entry written above.
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),
                             Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }

        logger.exit(CLASSNAME,methodName);
    }




    /**
     * Deploys and undeploys the policies that match the given filters.
     * @param deployFilters the filters selecting the policies to deploy.
     * @param undeployFilters the filters selecting the policies to undeploy.
     * @return the deployed handles at index 0 and the undeployed handles at index 1.
     * @throws PolicyStorageException
     **/
    public PolicyHandle[][] deployUndeployPolicies(DeployPolicyFilter[] deployFilters,
                                                   UndeployPolicyFilter[] undeployFilters)
        throws PolicyStorageException
    {
        // Filter-based deploy and undeploy: the bean resolves both filter sets to one PolicyInfo
        // list, this method splits it by matching locally, and the handle-based overload performs
        // the work.
        String methodName = "deployUndeployPolicies";
        logger.entry(CLASSNAME,methodName);
        // checkDeployUndeploySyntax validates the two filter arrays; the null guards further down
        // show that either array can still be null afterwards.
        checkDeployUndeploySyntax(deployFilters,undeployFilters);

    	// try to get the information on these policies
    	PolicyHandle returnArray[][] = new PolicyHandle[2][];

	PolicyFilter[] filters = new PolicyFilter[deployFilters != null? deployFilters.length:0];
	for (int i=0; deployFilters != null && i<deployFilters.length; i++) {
	    filters[i] = deployFilters[i].getPolicyFilter();
	}

	HashSet returnAttributes = new HashSet();
	PolicyFilter[] undeployFilters1 = new PolicyFilter[undeployFilters != null? undeployFilters.length:0];
	for (int i=0; undeployFilters != null && i<undeployFilters.length; i++) {
	    undeployFilters1[i] = undeployFilters[i].getPolicyFilter();
	}

    	// The stub is resolved once here and used only for the lookup; the overload called later
    	// resolves its own.
    	PolicyManagerServiceRemote dbPolicyManagerService =
            getRemotePolicyManagerServiceObject();

    	PolicyInfo[] returnedInfo = null;
        try
	{
	    // The bean receives the original deploy and undeploy filter objects and answers with a
	    // single PolicyInfo array covering both sets.
	    returnedInfo = dbPolicyManagerService.getDeployUndeployPolicyInfo(deployFilters,
	    							  undeployFilters);
	}
        catch (RemoteException e)
	    {
		if(e.detail instanceof RemoteException)
		{
			RemoteException re = (RemoteException)e.detail;
			if(re.detail instanceof CSIException)
			{
				CSIException csie = (CSIException)re.detail;
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
				PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
		}
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                {
                	logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START); 
                	PolicyStorageException se = new PolicyStorageException(
                			1,
                			"AUTHORIZATION_ERROR",
                			e.detail);
                	logger.exitError(CLASSNAME,methodName,se);
                	throw se;
                }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START); 
                PolicyStorageException pse = new PolicyStorageException(1, "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }

        // No matching policies: both result slots get empty arrays rather than null, and the
        // overload is not called, so nothing is deployed or undeployed.
        if (returnedInfo == null || returnedInfo.length == 0)
	{
	    logger.exit(CLASSNAME,methodName, "Returning empty handles for deployUndeployPolicies");
	    returnArray[0] = new PolicyHandle[0];
	    returnArray[1] = new PolicyHandle[0];
            return returnArray;
	}

	ArrayList deployArray = new ArrayList();
	ArrayList undeployArray = new ArrayList();
	// Each returned policy is matched against the deploy filters and, separately, against the
	// undeploy filters. The break stops after the first match in each group, so a policy enters
	// each list at most once but can enter both. Example: returned [P, Q], a deploy filter matches
	// P, an undeploy filter matches P and Q; deploy gets [P], undeploy gets [P, Q].
	for (int i=0; i<returnedInfo.length; i++) {
	    // getPolicyFilter is called on each DeployPolicyFilter to obtain the PolicyFilter whose
	    // matchPolicy does the test.
	    for (int j=0; deployFilters!=null && j<deployFilters.length; j++) {
		PolicyFilter filter = deployFilters[j].getPolicyFilter();
		if (filter.matchPolicy(returnedInfo[i])) {
		    deployArray.add(returnedInfo[i]);
		    break;
		}
	    }
	    // The undeploy test runs even when the policy already matched a deploy filter, since the
	    // two groups are checked independently.
	    for (int j=0; undeployFilters != null && j<undeployFilters.length; j++) {
		PolicyFilter filter = undeployFilters[j].getPolicyFilter();
		if (filter.matchPolicy(returnedInfo[i])) {
		    undeployArray.add(returnedInfo[i]);
		    break;
		}
	    }
	}

	// Deploy handles keep the exact version carried by each PolicyInfo.
	PolicyInfo[] deployInfo = new PolicyInfo[deployArray.size()];
	PolicyInfo[] undeployInfo = new PolicyInfo[undeployArray.size()];
	// Sized from deployArray, so it has exactly one slot per matched policy and no null tail.
	PolicyHandle[] deployHandles = new PolicyHandle[deployArray.size()];	
	for (int i=0; i<deployArray.size(); i++) {
	    deployInfo[i] = (PolicyInfo) deployArray.get(i);
	    deployHandles[i] = deployInfo[i].getPolicyHandle();

	}

	// Undeploy targets are rebuilt as AnyVersionPolicyHandle from scope, name, path and simple
	// group, leaving out any version. undeployPolicyHandles keeps the original versioned handles
	// for the return value.
	AnyVersionPolicyHandle[] undeployHandles = new AnyVersionPolicyHandle[undeployArray.size()];
	PolicyHandle[] undeployPolicyHandles = new PolicyHandle[undeployArray.size()];
	// undeployInfo.length equals undeployArray.size(), so the loop fills every slot of both handle
	// arrays.
	for (int i=0; i<undeployInfo.length; i++) {
	    undeployInfo[i] = (PolicyInfo) undeployArray.get(i);
	    PolicyHandle aHandle = undeployInfo[i].getPolicyHandle();
	    undeployPolicyHandles[i] = aHandle;
	    undeployHandles[i] = new AnyVersionPolicyHandle(aHandle.getScope(), aHandle.getName(), aHandle.getPath(), aHandle.getSimpleGroup());
	}

	// The handle-based overload does the deploy and undeploy after oneHandlePerPolicy has
	// processed the any-version handles; any exception from it propagates from this method before
	// the result is assembled.
	deployUndeployPolicies(deployHandles, oneHandlePerPolicy(undeployHandles));
	// The caller gets the versioned deploy handles at index 0 and the versioned undeploy handles
	// at index 1, not the any-version handles that were sent.
	returnArray[0] = deployHandles;
	returnArray[1] = undeployPolicyHandles;
	logger.exit(CLASSNAME,methodName);
        return returnArray;
    }

    /**
     * Deploys the policies with the given handles and undeploys those with the
     * given any-version handles.
     * @param inDeployHandles the policy handles of policies that need to be deployed.
     * @param inUndeployHandles the policy handles of policies that need to be undeployed.
     * @throws PolicyStorageException
     **/
    public void deployUndeployPolicies(PolicyHandle[] inDeployHandles,
				       AnyVersionPolicyHandle[] inUndeployHandles) 
            throws PolicyStorageException {
        // Handle-based deploy and undeploy: same-version deployed policies are fetched and
        // interleaved with the deploy list, and the locks taken on them are released afterwards.
        String methodName = "deployUndeployPolicies";
        logger.entry(CLASSNAME,methodName,new Object[] {inDeployHandles, inUndeployHandles});
        // Either array may be null after this check; only the deploy side is used for the
        // same-version lookup.
        checkDeployUndeploySyntax(inDeployHandles,inUndeployHandles);
    	// Stays null when there are no deploy handles or the bean returns null, which selects the
    	// plain pass-through below.
    	PolicyHandle[] tempPH = null;
    	PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
	{
            // Get the information about what policies are already deployed with the same version
	    if(inDeployHandles != null)
		tempPH = dbPolicyManagerService.findSameVersionDeployedPolicies(inDeployHandles);
            
        	// Concatenate the arrays.  All the ones which come back are already locked and 
            // should be unlocked after we set up the temporary deployed handles.
        	PolicyHandle newDeployHandles[] = null;
            // Merge example: deploy handles [A, B] with tempPH [B0] give [A, B, B0]. Each input
            // handle is followed by the first tempPH entry with an equal name, path and simple
            // group. Two null paths or two null groups count as equal. The array holds a partner
            // for every input and is cut to the 3 entries filled here.
            if (tempPH != null)
	    {
		// k is the next free slot. The array is sized at twice the input length because each input
		// writes itself plus at most one partner.
		int k = 0;
		newDeployHandles = new PolicyHandle[2*inDeployHandles.length];
		for(int i=0;i<inDeployHandles.length;i++)
		{
		    newDeployHandles[k++] = inDeployHandles[i];
		    String name1 = inDeployHandles[i].getName();
		    String path1 = inDeployHandles[i].getPath();
		    String group1 = inDeployHandles[i].getSimpleGroup();

		    for(int j=0;j<tempPH.length;j++)
		    {
		    	String name2 = tempPH[j].getName();
		    	String path2 = tempPH[j].getPath();
		    	String group2 = tempPH[j].getSimpleGroup();
		    	// name1.equals needs a non-null name on every deploy handle, while path and group
		    	// follow the null-equals-null rule. Only the first matching tempPH entry is taken
		    	// per input, and one tempPH entry may pair with several inputs that share its
		    	// name, path and group.
		    	if(name1.equals(name2) && (((path1==null) && (path2 == null)) || 
				    ((path1 != null) && (path1.equals(path2)))) &&
				    (((group1 == null) && (group2 == null)) || 
				    ((group1 != null) && (group1.equals(group2)))))
		    	{
			    newDeployHandles[k++] = tempPH[j];
			    break;
		    	}
		    }
		}
		// Arrays.copyOf drops the unused tail. When every input found a partner, k equals the full
		// length and the copy has the same size.
		newDeployHandles = Arrays.copyOf(newDeployHandles, k);
	    } 
	    else
            {
            	// Without same-version results the caller's array is sent exactly as given.
            	newDeployHandles = inDeployHandles;
            }
	
            // The finally block releases the locks held on the same-version policies whether the
            // deploy call returns or throws. If the unlock itself throws, its exception replaces
            // any exception from the deploy call.
            try
            {
                dbPolicyManagerService.deployUndeployPolicies(newDeployHandles,inUndeployHandles);
            }
            finally
            {
                if (tempPH != null)
                {
                    // Unlocks the tempPH handles as returned by the bean, not the merged array.
                    dbPolicyManagerService.unlockSameVersionPolicies(tempPH);
                }
            }
	}
        catch(RemoteException e)
	    {
		// Remote failures from the lookup, the deploy call or the unlock all reach this clause and
		// use the same three-way mapping.
		if(e.detail instanceof RemoteException)
		{
			RemoteException re = (RemoteException)e.detail;
			if(re.detail instanceof CSIException)
			{
				CSIException csie = (CSIException)re.detail;
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
				PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
		}
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                {
                	logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START); 
                	PolicyStorageException se = new PolicyStorageException(
                			1,
                			"AUTHORIZATION_ERROR",
                			e.detail);
                	logger.exitError(CLASSNAME,methodName,se);
                	throw se;
                }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START); 
                PolicyStorageException pse = new PolicyStorageException(1, "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        logger.exit(CLASSNAME,methodName);
    }



    /**
     * Locks the policies identified by the handles so that they cannot 
     * be modified by other processes.
     * @param handles the policy handles used to identify the policies to lock
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public void lockPolicies(PolicyHandle[] handles)
        throws PolicyStorageException
    {
        String methodName = "lockPolicies";
        logger.entry(CLASSNAME,methodName,new Object[] {handles});
        // Locking, unlocking and force-unlocking all validate with the duplicate check on and
        // differ only in the remote method called.
        checkPolicyHandles(handles,true);
        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
            {
                // The bean applies the lock; nothing is recorded locally, so unlockPolicies must
                // be given the handles again.
                dbPolicyManagerService.lockPolicies(handles);
            }
        catch(RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),
                             Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        logger.exit(CLASSNAME,methodName);
    }



    /**
     * Unlocks the policies identified by the handles.
     * @param handles the policy handles used to identify the policies to unlock
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public void unlockPolicies(PolicyHandle[] handles)
        throws PolicyStorageException
    {
        String methodName = "unlockPolicies";
        logger.entry(CLASSNAME,methodName,new Object[] {handles});
        // Same validation as lockPolicies before the unlock is sent.
        checkPolicyHandles(handles,true);
        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
            {
                dbPolicyManagerService.unlockPolicies(handles);
            }
        catch(RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),
                             Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        logger.exit(CLASSNAME,methodName);
    }



    /**
     * Forces the unlocking of the policies identified by the handles.
     * @param handles the policy handles used to identify the policies to unlock
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public void forceUnlockPolicies(PolicyHandle[] handles)
        throws PolicyStorageException
    {
        String methodName = "forceUnlockPolicies";
        logger.entry(CLASSNAME,methodName,new Object[] {handles});
        // Same validation as lockPolicies and unlockPolicies; only the remote method differs.
        checkPolicyHandles(handles,true);
        PolicyManagerServiceRemote dbPolicyManagerService = 
            getRemotePolicyManagerServiceObject();
        try
            {
                dbPolicyManagerService.forceUnlockPolicies(handles);
            }
        catch(RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR");
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),
                             Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        logger.exit(CLASSNAME,methodName);
    }


    /**
     * Checks to see whether the user on whose behalf the calling code is running
     * is authorized to perform certain operations on the provided scope.
     * @param authMethodName is the operation name for which authorization needs to be checked
     *
     * @param scope is the scope for which authorization needs to be checked.
     *
     * @return true if the user on whose behalf the calling code is running is authorized
     * and false otherwise.
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     **/
    public boolean isAuthorized(String authMethodName, String scope)
        throws PolicyStorageException
    {
        String methodName = "isAuthorized";
        logger.entry(CLASSNAME,methodName,new Object[]{authMethodName,scope});

        // A null operation name is rejected locally with INVALID_METHODNAME_EXCEPTION, the null
        // passed as message argument, before the scope check or any remote call.
        if(authMethodName == null)
            {
                logger.error(CLASSNAME,methodName,"INVALID_METHODNAME_EXCEPTION",Situation.CREATE,new Object[]{authMethodName});
                PolicyStorageException pse = new PolicyStorageException(1,"INVALID_METHODNAME_EXCEPTION",new Object[]{authMethodName});
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        // The scope is validated only after the operation name, so a call with both bad reports
        // the name first.
        String validScope = checkScope(scope);

        PolicyManagerServiceRemote dbPolicyManagerService = null;
        TemplateManagerServiceRemote dbTemplateManagerService = null;
        boolean retVal;
        try
            {
        		// The policy bean answers in policy mode; any other mode falls to the template
        		// bean.
        		if(policyManagerService)
        		{
        			dbPolicyManagerService = 
                		getRemotePolicyManagerServiceObject();
                		retVal = dbPolicyManagerService.isAuthorized(authMethodName,validScope);
        		}
        		else
        		{
        			dbTemplateManagerService = 
                		getRemoteTemplateManagerServiceObject();
                		retVal = dbTemplateManagerService.isAuthorized(authMethodName,validScope);

        		}
            }
        catch(RemoteException e)
            {
                if(e.detail instanceof RemoteException)
                    {
                        RemoteException re = (RemoteException)e.detail;
                        if(re.detail instanceof CSIException)
                            {
                                CSIException csie = (CSIException)re.detail;
                                logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
                                // This method attaches the inner RemoteException re as cause,
                                // where the other methods attach the outer one.
                                PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", re);
                                logger.exitError(CLASSNAME,methodName,se);
                                throw se;
                            }
                    }
                if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
                    {
                        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
                                     Situation.START);
                        PolicyStorageException se = 
                            new PolicyStorageException(
                                                       1,
                                                       "AUTHORIZATION_ERROR",
                                                       e.detail);
                        logger.exitError(CLASSNAME,methodName,se);
                        throw se;
                    }
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                // Here the generic server error keeps the RemoteException as cause.
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR",e);
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }
        catch (PolicyStorageException pse)
            {
                logger.error(CLASSNAME,methodName,pse.getMessageKey(),
                             Situation.START, pse.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }

        // retVal is definitely assigned at this point, because every path through the try either
        // sets it or throws.
        logger.exit(CLASSNAME,methodName,retVal?Boolean.TRUE:Boolean.FALSE);

        return retVal;
    }

    /**
     * Reads a JMS bytes message carrying a change notification record and
     * hands the changes to the listeners registered for its scope.
     * 
     * @param message
     *            JMS message with change information
     * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
     */
    public void onMessage(Message message) throws PolicyStorageException {
        String methodName = "onMessage";
        logger.entry(CLASSNAME, methodName);

        // The cast requires a BytesMessage; any other message type fails here with
        // ClassCastException, outside the JMSException handling below.
        BytesMessage bytesMessage = (BytesMessage) message;
        int length1 = 0;
        int length2 = 0;
        String scope = null;
        // Default when no change carries a handle. It matches neither 'p' nor 't', so no listener
        // is called.
        char flag = 'N';

        try {
            // The "length" int property gives the record size in bytes. It must lie between 0 and
            // the body length; otherwise the message is logged as MESSAGE_READ_ERROR and dropped
            // without an exception. Example: length 120 with a 100-byte body is dropped.
            length1 = bytesMessage.getIntProperty("length");
            if (length1 < 0 || length1 > bytesMessage.getBodyLength()) {
                logger.error(CLASSNAME, methodName, "MESSAGE_READ_ERROR",
                        Situation.CONFIGURE);
                return;
            }
            byte[] bytesArray = new byte[length1];
            // readBytes returns how many bytes it copied, or -1 at the end of the body; any result
            // other than length1 is treated like a bad length and the message is dropped.
            length2 = bytesMessage.readBytes(bytesArray);

            if (length2 != length1) {
                logger.error(CLASSNAME, methodName, "MESSAGE_READ_ERROR",
                        Situation.CONFIGURE);
                return;
            }

            // Rebuild the change record from the message bytes.
            ChangeNotificationRecord cnr = new ChangeNotificationRecord(
                    bytesArray);
            // Listeners are keyed by the scope strings checkScope produced at registration, so
            // delivery needs the record's scope to equal one of those keys exactly.
            scope = cnr.getScope();
            HashMap changeMap = cnr.getRecords();

            // Only the first value the iterator yields, and only its first PolicyInfo, decides
            // whether listeners get a policy or a template notification. HashMap iteration order
            // is not defined, so the entry used is whichever comes first.
            Collection collection = changeMap.values();
            Iterator iter = collection.iterator();
            if(iter.hasNext()) {
            	// The map's values are cast to PolicyInfo[]; a null or empty first array leaves
            	// the flag at 'N'.
            	PolicyInfo[] policyInfo = (PolicyInfo[]) iter.next();

            	if(policyInfo != null && policyInfo.length>0) {
            		flag = policyInfo[0].getPolicyHandle().getFlag();
            	}
            }

            // Extract all the listeners for that particular
            // scope and pass them the changes, depending on
            // whether policies ('p') or templates ('t') changed
            ArrayList arrayList = (ArrayList
                    ) listeners.get(scope);

            // The scope list is walked by index with its size read on every pass. Entries that do
            // not match the flag's listener type are skipped.
            if (arrayList != null) {
                int index = 0;
                while (index < arrayList.size()) {
                    Object obj = arrayList.get(index);
                    // Policy listeners receive the change map exactly as decoded from the message.
                    if(flag == 'p') {
                    	if(obj instanceof PolicyChangeListener) {
                    		((PolicyChangeListener) obj).policyChange(changeMap);
                    	}
                    } else if(flag == 't') {
                    	if (obj instanceof TemplateChangeListener) {
                    		// getTemplateChangeMap is called again for every template listener,
                    		// building its map from the same change map each time.
                    		HashMap templateChangeMap = getTemplateChangeMap(changeMap);
                    		((TemplateChangeListener) obj).templateChange(templateChangeMap);
                    	}
                    }
                    index++;
                }
            }
        } catch (JMSException je) {
            // JMS failures become NOTIFICATION_ERROR with the JMS linked exception as cause, which
            // is null when none was set on the JMSException.
            Exception linked = je.getLinkedException();
            logger.error(CLASSNAME, methodName, "NOTIFICATION_ERROR",Situation.START);
            PolicyStorageException pse = new PolicyStorageException(1, "NOTIFICATION_ERROR",linked);
            logger.exitError(CLASSNAME,methodName,pse);
            throw pse;
        }

        logger.exit(CLASSNAME, methodName);
    }

    // Narrows the stored EJB handle to the remote policy manager interface
    private PolicyManagerServiceRemote getRemotePolicyManagerServiceObject()
    throws PolicyStorageException
    {
        // Rebuilds a stub from dbPolicyManagerServiceHandle with getEJBObject and
        // PortableRemoteObject.narrow on every call, so no stub is kept between operations. The
        // handle is set only in policy mode.
        String methodName = "getRemotePolicyManagerServiceObject";

        logger.entry(CLASSNAME,methodName);

        PolicyManagerServiceRemote policyManagerServiceRemote = null;
        try
            {
            	policyManagerServiceRemote = 
                (PolicyManagerServiceRemote) 
                PortableRemoteObject.narrow((org.omg.CORBA.Object) (dbPolicyManagerServiceHandle.getEJBObject()), PolicyManagerServiceRemote.class);
            }
        catch (RemoteException e)
            {
                // Most callers resolve the stub outside their try block, so this PES_SERVER_ERROR
                // leaves them without a second log entry; getDescriptionLength and isAuthorized
                // resolve it inside and log it again.
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START); 
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR",e);
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }

        logger.exit(CLASSNAME,methodName);

        return policyManagerServiceRemote;
    }

    /**
     * Template counterpart: rebuilds the stub from dbTemplateManagerServiceHandle, which init sets
     * only in template mode, with the same PES_SERVER_ERROR on RemoteException.
     */
    private TemplateManagerServiceRemote getRemoteTemplateManagerServiceObject()
    throws PolicyStorageException
    {
        String methodName = "getRemoteTemplateManagerServiceObject";

        logger.entry(CLASSNAME,methodName);

        TemplateManagerServiceRemote templateManagerServiceRemote = null;
        try
            {
            	templateManagerServiceRemote = 
                (TemplateManagerServiceRemote) 
                PortableRemoteObject.narrow((org.omg.CORBA.Object) (dbTemplateManagerServiceHandle.getEJBObject()), TemplateManagerServiceRemote.class);
            }
        catch (RemoteException e)
            {
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START); 
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR",e);
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
            }

        logger.exit(CLASSNAME,methodName);

        return templateManagerServiceRemote;
    }

    /**
     * Called from the constructor; the synchronized modifier holds this instance's lock for the
     * whole lookup and creation.
     */
    private synchronized void init(boolean policyType) throws
    PolicyStorageException 
    {
        String methodName = "init";
        logger.entry(CLASSNAME,methodName);

        // Set before any lookup, so it is already true if init then throws.
        initialized = true;

        // Set up the map to hold the listeners
        listeners = new HashMap();

        // Exactly one mode flag becomes true; the other keeps its false default.
        if(policyType)
        		policyManagerService = true;
        else 
        		templateManagerService = true;
        
        PolicyManagerServiceRemoteHome dbPolicyManagerServiceHome = null;
        TemplateManagerServiceRemoteHome dbTemplateManagerServiceHome = null;
        
        try
            {
               	Object obj = null;

		if(policyManagerService) {
			// HomeFactory returns the object registered under the JNDI name. A local home is cast
			// directly, while a remote home must be narrowed through PortableRemoteObject before
			// the cast, as RMI-IIOP requires.
			obj = HomeFactory.singleton().getHome (policyManagerSessionBeanJNDIName);
           	    	
			if (obj instanceof EJBLocalHome) {
                	dbPolicyManagerServiceHome = (PolicyManagerServiceRemoteHome) obj;
			} else {
            			dbPolicyManagerServiceHome = (PolicyManagerServiceRemoteHome)
                	PortableRemoteObject.narrow((org.omg.CORBA.Object) obj, PolicyManagerServiceRemoteHome.class);
			}

			// create() makes a session bean and only its Handle is stored; every later operation
			// turns it back into a stub.
			dbPolicyManagerServiceHandle = dbPolicyManagerServiceHome.create().getHandle();
		}
		else if(templateManagerService) {
			// Same lookup, cast-or-narrow and create sequence as the policy branch, using the
			// template home.
			obj = HomeFactory.singleton().getHome (templateManagerSessionBeanJNDIName);

			if (obj instanceof EJBLocalHome) {
                	dbTemplateManagerServiceHome = (TemplateManagerServiceRemoteHome) obj;
			} else {
            			dbTemplateManagerServiceHome = (TemplateManagerServiceRemoteHome)
                	PortableRemoteObject.narrow((org.omg.CORBA.Object) obj, TemplateManagerServiceRemoteHome.class);
			}

			dbTemplateManagerServiceHandle = dbTemplateManagerServiceHome.create().getHandle();
		}
		// Created only after the bean handle exists, so a CreateException or RemoteException
		// leaves messageReceiver null; the constructor then fails with that exception.
		messageReceiver = new MessageReceiver();
            }
	    catch (CreateException e)
            	{
                	// Bean creation failures become PES_SERVER_ERROR with the CreateException as
                	// cause.
                	logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START);
                	PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR",e);
                	logger.exitError(CLASSNAME,methodName,pse);
                	throw pse;
            	}
            catch (RemoteException e)
            	{
                	// Remote failures during lookup, narrowing, creation or getHandle become
                	// PES_SERVER_ERROR with the RemoteException as cause.
                	logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START);
                	PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR",e);
                	logger.exitError(CLASSNAME,methodName,pse);
                	throw pse;
            	}
        catch (PolicyStorageException e1)
            {
                // A PolicyStorageException from a call in the try block is logged with its own key
                // and arguments and rethrown unchanged.
                logger.error(CLASSNAME,methodName,e1.getMessageKey(),Situation.START, e1.getMessageArgs());
                logger.exitError(CLASSNAME,methodName,e1);
                throw e1;
            }
        logger.exit(CLASSNAME,methodName);
    }

    /**
     * Returns true to indicate that Template Change listener is supported.
     */

	public boolean isTemplateChangeListenerSupported() {
		final String methodName = "isTemplateChangeListenerSupported";
		logger.entry(CLASSNAME,methodName);
		logger.exit(CLASSNAME,methodName);
		// Same constant answer as isPolicyChangeListenerSupported, independent of the mode.
		return true;
	}


	/**
	 * Adds a template change listener
	 * @param scope Scope for which the listener is being registered
	 * @param listener The listener object that needs to be registered.
	 * @throws PolicyStorageException
	 */
	public void addTemplateChangeListener(String scope,
			TemplateChangeListener listener) throws PolicyStorageException {
        final String methodName = "addTemplateChangeListener";
        logger.entry(CLASSNAME,methodName, new Object[] {scope,listener});
        // Registers the scope with the template bean first, then updates the listener map that
        // policy listeners also use.
        final String validScope = checkScope(scope);
        checkListener(listener);
        TemplateManagerServiceRemote dbTemplateManagerService = getRemoteTemplateManagerServiceObject();

        try 
        {
        	// As with policy listeners, the remote registration comes first, so a failure leaves
        	// the local map and the receiver registration untouched.
        	dbTemplateManagerService.addTemplateChangeListener(validScope);
        }
        catch(RemoteException e) 
        {
            if(e.detail instanceof RemoteException)
            {
            	RemoteException re = (RemoteException)e.detail;
            	if(re.detail instanceof CSIException)
            	{
            		CSIException csie = (CSIException)re.detail;
            		logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
            		PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
            		logger.exitError(CLASSNAME,methodName,se);
            		throw se;
            	}
            }
            if(e.detail instanceof org.omg.CORBA.NO_PERMISSION) 
            {
            	logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
            	PolicyStorageException se = new PolicyStorageException(
            			1,
            			"AUTHORIZATION_ERROR",
            			e.detail);
            	logger.exitError(CLASSNAME,methodName,se);
            	throw se;
            }
            logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START);
            // No cause is attached to this server error.
            PolicyStorageException pse = new PolicyStorageException(1, "PES_SERVER_ERROR");
            logger.exitError(CLASSNAME,methodName,pse);
            throw pse;
        }
        catch (PolicyStorageException e)
        {
        	logger.error(CLASSNAME,methodName,e.getMessageKey(),Situation.START, e.getMessageArgs());
        	logger.exitError(CLASSNAME,methodName,e);
        	throw e;
        }
        // Same empty-map rule as addPolicyChangeListener: if policy listeners are already present,
        // the receiver is not registered again.
        if (this.listeners.size() == 0)
        {
        	// Tell our message receiver to talk to us
        	messageReceiver.registerPolicyManagerService(this);
        }
        // First, check to see if the listener is already in the array,
        // and if it
        // is, remove it.
        ArrayList scopeListeners = ((ArrayList)this.listeners.get(validScope));
        if (scopeListeners != null)
        {
        	for(int i=0; i<scopeListeners.size(); i++)
        	{
        		Object obj = scopeListeners.get(i);
        		// Only TemplateChangeListener entries are compared, so a policy listener under the
        		// same scope is never removed by this dedupe step.
        		if(obj instanceof TemplateChangeListener)
        		{
        			if(((TemplateChangeListener)obj).equals(listener))
        			{
        				// Remove the object from the array
        				scopeListeners.remove(i);
        				break;
        			}
        		}
        	}
        }
        else
        	scopeListeners = new ArrayList();
        // Add the template change listener to the array list		
        scopeListeners.add(listener);
        // Place the new scopeListeners array in the hashmap
        // for the scope
        this.listeners.put(validScope,scopeListeners);
        logger.exit(CLASSNAME,methodName);        
	}

	/**
	 * Removes an existing template listener
	 * @param scope The scope of the template listener; if null, the listener
	 * is removed from every scope.
	 * @param listener The listener to be deleted.
	 * @throws PolicyStorageException
	 */

	public void removeTemplateChangeListener(String scope,
			TemplateChangeListener listener) throws PolicyStorageException {
        // Template counterpart of removePolicyChangeListener: no remote call, the same per-scope
        // trimming, and deregistration once the shared map empties.
        String methodName = "removeTemplateChangeListener";

        logger.entry(CLASSNAME,methodName, 
                     new Object[] {scope,listener});
        String validScope = null;
        // A null scope selects the all-scopes branch below, exactly as in
        // removePolicyChangeListener.
        if (scope != null) {
            validScope = checkScope(scope);
        }
        checkListener(listener);
        if (validScope != null) {
            // Only the first equal TemplateChangeListener in the list is removed; the scope key is
            // dropped when its list empties, which also removes nothing a policy listener still
            // needs, since any remaining entry keeps the list non-empty.
            ArrayList scopeListeners = (ArrayList)this.listeners.get(validScope);
            // if we have no listeners for this scope, there is nothing to do
            if (scopeListeners != null)
                {
                    // We have listeners.  Attempt to find the listener in the list.
                    for(int i=0; i<scopeListeners.size(); i++)
                        {
                            Object obj = scopeListeners.get(i);
                            if(obj instanceof TemplateChangeListener)
                                {
                                    if(((TemplateChangeListener)obj).equals(listener))
                                        {
                                            // Remove the object from the array
                                            scopeListeners.remove(i);
                                            break;
                                        }
                                }
                        }
                    // If that was the last listener in the array list...
                    if (scopeListeners.size() == 0)
                        {
                            // This is the last listener for a scope.
                            // Delete this scope entry from the hashmap
                            this.listeners.remove(validScope);
    
                            // Is this the last scope listener?
                            if (this.listeners.size() == 0)
                                {
                                    // Tell our message receiver to ignore us
                                    messageReceiver.deregisterPolicyManagerService();
                                }
                        }
                    else
                        {
                            // Place the new scopeListeners array in the hashmap
                            this.listeners.put(validScope,scopeListeners);
                        }
                }
        }
        else {
            // All-scopes removal deletes emptied scopes through it.remove() for the same iterator
            // reason as in removePolicyChangeListener.
            for (Iterator it = this.listeners.keySet().iterator(); it.hasNext(); ) {
                String scope1 = (String) it.next();
                ArrayList scopeListeners = (ArrayList)this.listeners.get(scope1);
                // if we have no listeners for this scope, there is nothing to do
                if (scopeListeners != null)
                    {
                        // We have listeners.  Attempt to find the listener in the list.
                        for(int i=0; i<scopeListeners.size(); i++)
                            {
                                Object obj = scopeListeners.get(i);
                                if(obj instanceof TemplateChangeListener)
                                    {
                                        if(((TemplateChangeListener)obj).equals(listener))
                                            {
                                                // Remove the object from the array
                                                scopeListeners.remove(i);
                                                break;
                                            }
                                    }
                            }
                        // If that was the last listener in the array list...
                        if (scopeListeners.size() == 0)
                            {
                                // This is the last listener for a scope.
                                // Delete this scope entry through the iterator
                                it.remove();
    
                                // Is this the last scope listener?
                                if (this.listeners.size() == 0)
                                    {
                                        // Tell our message receiver to ignore us
                                        messageReceiver.deregisterPolicyManagerService();
                                    }
                            }
                        else
                            {
                                // Place the new scopeListeners array in the hashmap
                                this.listeners.put(scope1,scopeListeners);
                            }
                    }
            }
        }
    
        logger.exit(CLASSNAME,methodName);

	}

	/**
	 * Returns an array of templates and all information about them given
	 * a set of matching filters and the set of attributes to return.
	 * @param filters an array on filters
	 * @param returnAttributes the set of attributes to return.  If null
	 * then all attributes are returned.
	 * @return an array of templates and all information about them.
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public TemplateAndInfo[] findTemplateAndInfo(TemplateFilter[] filters,
			HashSet returnAttributes) throws PolicyStorageException {
		String methodName = "findTemplateAndInfo";
		logger.entry(CLASSNAME,methodName);
		TemplateAndInfo[] templateAndInfo = null;
		// Unlike the policy finders, template filters are sent as given, with no flag defaulting.
		checkFilterAndReturnAttributes(filters, returnAttributes);
		TemplateManagerServiceRemote dbTemplateManagerService = 
			getRemoteTemplateManagerServiceObject();

		try
		{
			// One remote call to the template bean returns the whole result, possibly null.
			templateAndInfo = 
				dbTemplateManagerService.findTemplateAndInfo(
						filters, 
						returnAttributes);
		}
		catch (RemoteException e)
		{
			if(e.detail instanceof RemoteException)
			{
				RemoteException re = (RemoteException)e.detail;
				if(re.detail instanceof CSIException)
				{
					CSIException csie = (CSIException)re.detail;
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
					PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
			}
			if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
			{
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
						Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(
							1,
							"AUTHORIZATION_ERROR",
							e.detail);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
					Situation.START);
			// No cause is attached to this server error.
			PolicyStorageException se = new PolicyStorageException(
					1,
					"PES_SERVER_ERROR");
			logger.exitError(CLASSNAME,methodName,se);
			throw se;
		}
		catch (PolicyStorageException e)
		{
			logger.error(CLASSNAME,methodName,e.getMessageKey(),
					Situation.START, e.getMessageArgs());
			logger.exitError(CLASSNAME,methodName,e);
			throw e;
		}
		// Exit trace: the full list at trace level 3, otherwise a TemplateAndInfo count or null.
		if(logger.isTraceLevel3Enabled())
		{
			logger.exit(CLASSNAME, methodName, 
					templateAndInfo==null?null:Arrays.asList(templateAndInfo));
		}
		else {
			String text = (templateAndInfo==null)?null:"Returning an array of "+templateAndInfo.length+" TemplateAndInfo.";
			logger.exit(CLASSNAME, methodName, text);
		} 
		return templateAndInfo;
	}

	/**
	 * Returns an array of template information given a set of 
	 * matching filters and the set of attributes to return.  This is equivalent
	 * to a findTemplateAndInfo, except that the data value is not returned.
	 * @param filters an array on filters
	 * @param returnAttributes the set of attributes to return.  If null
	 * then all attributes are returned.
	 * @return an array of template information.
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public TemplateInfo[] findTemplateInfo(TemplateFilter[] filters,
			HashSet returnAttributes) throws PolicyStorageException {
	
		String methodName = "findTemplateInfo";
		logger.entry(CLASSNAME,methodName);
		TemplateInfo[] templateInfo = null;
		// Same validation as findTemplateAndInfo and no filter changes before the remote call.
		checkFilterAndReturnAttributes(filters, returnAttributes);
		TemplateManagerServiceRemote dbTemplateManagerService = 
			getRemoteTemplateManagerServiceObject();

		try
		{
			templateInfo = dbTemplateManagerService.findTemplateInfo(filters, 
					returnAttributes);
		}
		catch (RemoteException e)
		{
			if(e.detail instanceof java.rmi.RemoteException)
			{
				RemoteException re = (RemoteException)e.detail;
				if(re.detail instanceof CSIException)
				{
					CSIException csie = (CSIException)re.detail;
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
					PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
			} 
			if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
			{
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
						Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(
							1,
							"AUTHORIZATION_ERROR",
							e.detail);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
					Situation.START);
			// This server error keeps the RemoteException as cause.
			PolicyStorageException se = new PolicyStorageException(
					1,
					"PES_SERVER_ERROR",e);
			logger.exitError(CLASSNAME,methodName,se);
			throw se;
		}
		catch (PolicyStorageException e)
		{
			logger.error(CLASSNAME,methodName,e.getMessageKey(),
					Situation.START, e.getMessageArgs());
			logger.exitError(CLASSNAME,methodName,e);
			throw e;
		}        
		// Same level-3 exit rule, counting TemplateInfo entries.
		if(logger.isTraceLevel3Enabled())
		{
			logger.exit(CLASSNAME, methodName, 
					templateInfo==null?null:Arrays.asList(templateInfo));
		}
		else {
			String text = (templateInfo==null)?null:"Returning an array of "+templateInfo.length+" TemplateInfo.";
			logger.exit(CLASSNAME, methodName, text);
		}
		return templateInfo;

	}

	/**
	 * Returns the templates that correspond to the specified template handles.
	 * @param inHandles the template handles used to identify the templates being 
	 * requested.
	 * @return an array of template strings.
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public String[] getTemplates(TemplateHandle inHandles[])
	throws PolicyStorageException {
		String methodName = "getTemplates";
		logger.entry(CLASSNAME,methodName,inHandles);
		boolean doDuplicateCheck = true;
		// Template handles are checked with the duplicate check on, matching getPolicies.
		checkTemplateHandles(inHandles,doDuplicateCheck);
		
		String[] templates = null;
		TemplateManagerServiceRemote dbTemplateManagerService = 
			getRemoteTemplateManagerServiceObject();
		try
		{
			// The template bean returns one string per handle it resolves; the array is returned
			// unchanged.
			templates = dbTemplateManagerService.getTemplates(inHandles);
		}
		catch (RemoteException e)
		{
			if(e.detail instanceof RemoteException)
			{
				RemoteException re = (RemoteException)e.detail;
				if(re.detail instanceof CSIException)
				{
					CSIException csie = (CSIException)re.detail;
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
					PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
			}
			if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
			{
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
						Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(
							1,
							"AUTHORIZATION_ERROR",
							e.detail);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
					Situation.START);
			PolicyStorageException se = new PolicyStorageException(
					1,
					"PES_SERVER_ERROR");
			logger.exitError(CLASSNAME,methodName,se);
			throw se;
		}
		catch (PolicyStorageException e)
		{
			logger.error(CLASSNAME,methodName,e.getMessageKey(),
					Situation.START, e.getMessageArgs());
			logger.exitError(CLASSNAME,methodName,e);
			throw e;
		}

		// Same level-3 exit rule, counting template strings.
		if(logger.isTraceLevel3Enabled())
		{
			logger.exit(CLASSNAME, methodName, 
					templates==null?null:Arrays.asList(templates));
		}
		else {
			String text = (templates==null)?null:"Returning an array of "+templates.length+" templates.";
			logger.exit(CLASSNAME, methodName, text);
		}
		return templates;
	}

	/**
	 * Adds the specified templates to the policy store.
	 * @param templates an array of templates
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public void addTemplates(TemplateAndInfo[] templates)
	throws PolicyStorageException {
		String methodName = "addTemplates";
		// The template array goes into the entry trace only at trace level 2; otherwise only the
		// method entry is recorded.
		if(logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME,methodName,new Object[] {templates});
		else logger.entry(CLASSNAME,methodName);

		// Add and save run both the array check and the null-content check; updateTemplates runs
		// only the array check.
		checkPolicyOrTemplateAndInfoArray(templates);
		checkNullPolicyOrTemplate(templates);
		
		
			TemplateManagerServiceRemote dbTemplateManagerService = 
				getRemoteTemplateManagerServiceObject();
			try
			{
				// The whole array goes to the template bean in one call.
				dbTemplateManagerService.addTemplates(templates);
			}
			catch(RemoteException e)
			{
				if(e.detail instanceof RemoteException)
				{
					RemoteException re = (RemoteException)e.detail;
					if(re.detail instanceof CSIException)
					{
						CSIException csie = (CSIException)re.detail;
						logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
						PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
						logger.exitError(CLASSNAME,methodName,se);
						throw se;
					}
				}
				if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
				{
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
							Situation.START);
					PolicyStorageException se = 
						new PolicyStorageException(
								1,
								"AUTHORIZATION_ERROR",
								e.detail);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
				logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
						Situation.START);
				// The RemoteException travels as the cause of this server error.
				PolicyStorageException se = new PolicyStorageException(
						1,
						"PES_SERVER_ERROR",e);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			catch (PolicyStorageException pse)
			{
				logger.error(CLASSNAME,methodName,pse.getMessageKey(),
						Situation.START, pse.getMessageArgs());
				logger.exitError(CLASSNAME,methodName,pse);
				throw pse;
			}
		
		
		logger.exit(CLASSNAME,methodName);
	}

	/**
	 * Updates the templates in the policy store.
	 * @param templates an array of templates
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public void updateTemplates(TemplateAndInfo[] templates)
	throws PolicyStorageException {
		final String methodName = "updateTemplates";
		// Entry tracing of the array depends on trace level 2, as in addTemplates.
		if(logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME,methodName,new Object[] {templates});
		else logger.entry(CLASSNAME,methodName);

		// Only the array check runs before an update; the null-content check used by add and save
		// is skipped.
		checkPolicyOrTemplateAndInfoArray(templates);
		TemplateManagerServiceRemote dbTemplateManagerService = 
			getRemoteTemplateManagerServiceObject();
		try
		{
			// One remote call updates every template in the array.
			dbTemplateManagerService.updateTemplates(templates);
		}
		catch(RemoteException e)
		{
			if(e.detail instanceof RemoteException)
			{
				RemoteException re = (RemoteException)e.detail;
				if(re.detail instanceof CSIException)
				{
					CSIException csie = (CSIException)re.detail;
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
					PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
			}
			if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
			{
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
						Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(
							1,
							"AUTHORIZATION_ERROR",
							e.detail);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
					Situation.START);
			PolicyStorageException se = new PolicyStorageException(
					1,
					"PES_SERVER_ERROR",e);
			logger.exitError(CLASSNAME,methodName,se);
			throw se;
		}
		catch (PolicyStorageException pse)
		{
			logger.error(CLASSNAME,methodName,pse.getMessageKey(),
					Situation.START, pse.getMessageArgs());
			logger.exitError(CLASSNAME,methodName,pse);
			throw pse;
		}
		logger.exit(CLASSNAME,methodName);
	}

	/**
	 * Saves the templates in the policy store.
	 * @param templates an array of templates
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public void saveTemplates(TemplateAndInfo[] templates)
	throws PolicyStorageException {

		String methodName = "saveTemplates";
		// Same level-2 rule for entry tracing as addTemplates and updateTemplates.
		if(logger.isTraceLevel2Enabled())
			logger.entry(CLASSNAME,methodName,new Object[] {templates});
		else logger.entry(CLASSNAME,methodName);

		// Save uses both checks, like addTemplates.
		checkPolicyOrTemplateAndInfoArray(templates);
		checkNullPolicyOrTemplate(templates);
		
		
			TemplateManagerServiceRemote dbTemplateManagerService = 
				getRemoteTemplateManagerServiceObject();
			try
			{
				// One remote call saves the whole array.
				dbTemplateManagerService.saveTemplates(templates);
			}
			catch(RemoteException e)
			{
				if(e.detail instanceof RemoteException)
				{
					RemoteException re = (RemoteException)e.detail;
					if(re.detail instanceof CSIException)
					{
						CSIException csie = (CSIException)re.detail;
						logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
						PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
						logger.exitError(CLASSNAME,methodName,se);
						throw se;
					}
				}
				if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
				{
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
							Situation.START);
					PolicyStorageException se = 
						new PolicyStorageException(
								1,
								"AUTHORIZATION_ERROR",
								e.detail);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
				logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
						Situation.START);
				PolicyStorageException se = new PolicyStorageException(
						1,
						"PES_SERVER_ERROR",e);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			catch (PolicyStorageException pse)
			{
				logger.error(CLASSNAME,methodName,pse.getMessageKey(),
						Situation.START, pse.getMessageArgs());
				logger.exitError(CLASSNAME,methodName,pse);
				throw pse;
			}
		
		logger.exit(CLASSNAME,methodName);

	}

	/**
	 * Deletes the templates with the corresponding handles.
	 * @param inHandles the template handles used to identify the templates 
	 * being deleted.
	 * @throws PolicyStorageException
	 **/
	public void deleteTemplates(TemplateHandle[] inHandles)
	throws PolicyStorageException {
		String methodName = "deleteTemplates";

		logger.entry(CLASSNAME,methodName,new Object[] {inHandles});

		// Handles are checked with the duplicate check on before the delete is sent.
		checkTemplateHandles(inHandles,true);

		TemplateManagerServiceRemote dbTemplateManagerService = 
			getRemoteTemplateManagerServiceObject();
		try
		{
			// One remote call deletes every template handle given.
			dbTemplateManagerService.deleteTemplates(inHandles);
		}
		catch(RemoteException e)
		{
			if(e.detail instanceof RemoteException)
			{
				RemoteException re = (RemoteException)e.detail;
				if(re.detail instanceof CSIException)
				{
					CSIException csie = (CSIException)re.detail;
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
					PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
			}
			if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
			{
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
						Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(
							1,
							"AUTHORIZATION_ERROR",
							e.detail);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
					Situation.START);
			PolicyStorageException se = new PolicyStorageException(
					1,
					"PES_SERVER_ERROR");
			logger.exitError(CLASSNAME,methodName,se);
			throw se;
		}
		catch (PolicyStorageException pse)
		{
			logger.error(CLASSNAME,methodName,pse.getMessageKey(),
					Situation.START, pse.getMessageArgs());
			logger.exitError(CLASSNAME,methodName,pse);
			throw pse;
		}
		logger.exit(CLASSNAME,methodName);

	}

	/**
	 * Locks the templates identified by the template handles so that they 
	 * cannot be modified by other processes.
	 * @param handles the template handles used to identify the templates to 
	 * lock
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public void lockTemplates(TemplateHandle[] handles)
	throws PolicyStorageException {
		String methodName = "lockTemplates";
		logger.entry(CLASSNAME,methodName,new Object[] {handles});
		// Same validation as unlockTemplates and forceUnlockTemplates; the three differ only in
		// the remote method.
		checkTemplateHandles(handles,true);
		PolicyHandle[] localPolicyHandles = new PolicyHandle[handles.length];
		TemplateManagerServiceRemote dbTemplateManagerService = 
			getRemoteTemplateManagerServiceObject();
		try
		{
			// The template bean applies the lock; nothing is recorded locally, so unlockTemplates
			// must be given the handles again.
			dbTemplateManagerService.lockTemplates(handles);
		}
		catch(RemoteException e)
		{
			if(e.detail instanceof RemoteException)
			{
				RemoteException re = (RemoteException)e.detail;
				if(re.detail instanceof CSIException)
				{
					CSIException csie = (CSIException)re.detail;
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
					PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
			}
			if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
			{
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
						Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(
							1,
							"AUTHORIZATION_ERROR",
							e.detail);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
					Situation.START);
			PolicyStorageException se = new PolicyStorageException(
					1,
					"PES_SERVER_ERROR");
			logger.exitError(CLASSNAME,methodName,se);
			throw se;
		}
		catch (PolicyStorageException pse)
		{
			logger.error(CLASSNAME,methodName,pse.getMessageKey(),
					Situation.START, pse.getMessageArgs());
			logger.exitError(CLASSNAME,methodName,pse);
			throw pse;
		}
		logger.exit(CLASSNAME,methodName);
	}

	/**
	 * Unlocks the templates identified by the template handles.
	 * @param handles the template handles used to identify the templates to 
	 * unlock
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public void unlockTemplates(TemplateHandle[] handles)
	throws PolicyStorageException {
		String methodName = "unlockTemplates";
		logger.entry(CLASSNAME,methodName,new Object[] {handles});
		// Validation matches lockTemplates before the unlock is sent.
		checkTemplateHandles(handles,true);
		TemplateManagerServiceRemote dbTemplateManagerService = 
			getRemoteTemplateManagerServiceObject();
		try
		{
			// One remote call releases the locks on all given templates.
			dbTemplateManagerService.unlockTemplates(handles);
		}
		catch(RemoteException e)
		{
			if(e.detail instanceof RemoteException)
			{
				RemoteException re = (RemoteException)e.detail;
				if(re.detail instanceof CSIException)
				{
					CSIException csie = (CSIException)re.detail;
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
					PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
			}
			if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
			{
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
						Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(
							1,
							"AUTHORIZATION_ERROR",
							e.detail);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
					Situation.START);
			PolicyStorageException se = new PolicyStorageException(
					1,
					"PES_SERVER_ERROR");
			logger.exitError(CLASSNAME,methodName,se);
			throw se;
		}
		catch (PolicyStorageException pse)
		{
			logger.error(CLASSNAME,methodName,pse.getMessageKey(),
					Situation.START, pse.getMessageArgs());
			logger.exitError(CLASSNAME,methodName,pse);
			throw pse;
		}
		logger.exit(CLASSNAME,methodName);

	}

	/**
	 * Forces the unlocking of the templates identified by the template handles.
	 * @param handles the template handles used to identify the templates to unlock
	 * @throws com.ibm.autonomic.policy.pss.PolicyStorageException
	 **/
	public void forceUnlockTemplates(TemplateHandle[] handles)
	throws PolicyStorageException {
		String methodName = "forceUnlockTemplates";
		logger.entry(CLASSNAME,methodName,new Object[] {handles});
		// Same validation as the other template lock methods.
		checkTemplateHandles(handles,true);
		TemplateManagerServiceRemote dbTemplateManagerService = 
			getRemoteTemplateManagerServiceObject();
		try
		{
			// Only the remote method differs from unlockTemplates.
			dbTemplateManagerService.forceUnlockTemplates(handles);
		}
		catch(RemoteException e)
		{
			if(e.detail instanceof RemoteException)
			{
				RemoteException re = (RemoteException)e.detail;
				if(re.detail instanceof CSIException)
				{
					CSIException csie = (CSIException)re.detail;
					logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
					PolicyStorageException se = new PolicyStorageException(1, "AUTHORIZATION_ERROR", e);
					logger.exitError(CLASSNAME,methodName,se);
					throw se;
				}
			}
			if(e.detail instanceof org.omg.CORBA.NO_PERMISSION)
			{
				logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",
						Situation.START);
				PolicyStorageException se = 
					new PolicyStorageException(
							1,
							"AUTHORIZATION_ERROR",
							e.detail);
				logger.exitError(CLASSNAME,methodName,se);
				throw se;
			}
			logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
					Situation.START);
			PolicyStorageException se = new PolicyStorageException(
					1,
					"PES_SERVER_ERROR");
			logger.exitError(CLASSNAME,methodName,se);
			throw se;
		}
		catch (PolicyStorageException pse)
		{
			logger.error(CLASSNAME,methodName,pse.getMessageKey(),
					Situation.START, pse.getMessageArgs());
			logger.exitError(CLASSNAME,methodName,pse);
			throw pse;
		}
		logger.exit(CLASSNAME,methodName);
	}

    private void isDBConnected()
        throws PolicyStorageException
    {
        // Reachability probe run by the constructor. Whatever the remote isDBConnected returns is
        // not examined; only a RemoteException, turned into PES_SERVER_ERROR, stops construction.
        String methodName = "isDBConnected";
        logger.entry(CLASSNAME,methodName);
		try {
			// The mode flag picks which bean is probed, and only that bean's handle exists after
			// init.
			if (policyManagerService) {
				PolicyManagerServiceRemote dbPolicyManagerService = 
					getRemotePolicyManagerServiceObject();
				dbPolicyManagerService.isDBConnected();
			}	
			else if (templateManagerService) {
				TemplateManagerServiceRemote dbTemplateManagerService = 
					getRemoteTemplateManagerServiceObject();
				dbTemplateManagerService.isDBConnected();
			}
		} catch(RemoteException re) {
                // The RemoteException is attached as cause, so the constructor's caller can see
                // why the store could not be reached.
                logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",
                             Situation.START);
                PolicyStorageException pse = new PolicyStorageException(
                                                                        1,
                                                                        "PES_SERVER_ERROR",re);
                logger.exitError(CLASSNAME,methodName,pse);
                throw pse;
		}
        logger.exit(CLASSNAME,methodName);
    }
}
