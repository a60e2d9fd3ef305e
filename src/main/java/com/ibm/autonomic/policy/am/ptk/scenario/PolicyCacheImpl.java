package com.ibm.autonomic.policy.am.ptk.scenario;

import com.ibm.autonomic.policy.am.AMPolicyKey;
import com.ibm.autonomic.policy.am.AutonomicManagerLibrary;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

public class PolicyCacheImpl
 {
    private static final String className = "com.ibm.autonomic.policy.am.ptk.scenario.PolicyCacheImpl";

    /** the shared logger for all PTK classes */

    /**
     * Logger.
     */
    static private IPolicyLogger	logger	= PTKLogger.getLogger();

    /** the store for the current policies, by scope */
    private Hashtable policiesByScope;		// key is Scope, val is ScopePolicyGroup

    private AutonomicManagerLibrary aml ;
    
    // key is Scope, val is Thread updating the policy cache for that scope
    private Hashtable tableOfUpdatingThreads;

	/** initialize the policy cache with the specified library and scopes
	 */
	public PolicyCacheImpl(AutonomicManagerLibrary autonomicManagerLibrary, Scope[] scopes) {
	    String methodName = "PolicyCacheImpl(AutonomicManagerLibrary autonomicManagerLibrary,Scope[] scopes)";
	    logger.entry(this,methodName,new Object[]{autonomicManagerLibrary,scopes});
	    aml = autonomicManagerLibrary ;
	    
	    policiesByScope = new Hashtable () ;
	    tableOfUpdatingThreads = new Hashtable();
	    // With a null library the cache holds no scopes, and initScope could not load any, so
	    // later lookups return null or fail.
	    if(aml == null){
	        logger.error(this,"PolicyCacheImpl(AutonomicManagerLibrary,Scope[])",
				"EE_INIT_ERROR",
				Situation.CREATE) ;
			logger.trace(Severity.TRACE_LEVEL1,this,"PolicyCacheImpl(AutonomicManagerLibrary,Scope[])",
			        "Policy Cache constructor called with null decision maker library. " +
			        "Returning immediately, later calls to this policy cache may not work as expected.") ;
			        
	        return;
	    }
	    
	    // A null scope array leaves the cache empty. Scopes can still be added later through
	    // addScopes.
	    if(scopes == null){
	        logger.trace(Severity.TRACE_LEVEL1,this,methodName,"scopes are null");
	        logger.exitError(this,methodName,"scopes are null");
	        return;
	    }
	    
	    initScope(scopes);
	    logger.exit(this, methodName);
	}

    /* this method is to be used only to update  
     * the cache by reading all the policies using aml.getAllPolicies method.
     * Set the policies for the given scopes. If some policies already exist they will be replaced.
     * @param scopes scopes for which policies need to be initialised
     * @returns boolean indicating result of the operation
     */
    private synchronized boolean initScope(Scope[] scopesToAdd) {
        String methodName="initScope(Scope[] scopesToAdd)";
        try{
            /**start the threads to update the scopes.
             * But before updating make sure that any preexisting update
             * threads for the same scopes are closed.
             */            
            Vector cacheUpdatingThreads = new Vector();
            for(int i=0;i<scopesToAdd.length;i++){
                if(tableOfUpdatingThreads.containsKey(scopesToAdd[i])){
                    Thread threadUpdatingCurrentScope = 
                        (Thread) tableOfUpdatingThreads.get(scopesToAdd[i]);
                    // Interrupting and then joining the earlier updater for this scope keeps two
                    // updaters from writing pending policies for the same scope. The old thread
                    // checks its interrupt flag only before and after compiling, so this join can
                    // wait for a full compile to finish.
                    threadUpdatingCurrentScope.interrupt();
                    try{
                        threadUpdatingCurrentScope.join();
                    }
                    catch(InterruptedException e){
                        logger.trace(Severity.TRACE_LEVEL1,className,methodName,
				                "exception : "+e);
                    }
                }
                PolicyCacheUpdater cacheUpdater = null;
                // Passing an empty delete list means the reload only adds or replaces policies by
                // key. Nothing present in the cache is removed here.
                cacheUpdater = new PolicyCacheUpdater(scopesToAdd[i],
                					aml.getAllPolicies(scopesToAdd[i].toString()),
									new AMPolicyKey[0],
									"Policy cache update thread"+
									" for scope "+scopesToAdd[i]);
                tableOfUpdatingThreads.put(scopesToAdd[i], cacheUpdater);
                cacheUpdatingThreads.add(cacheUpdater);
                // All updaters are started before any is joined, so the scopes compile in
                // parallel.
                cacheUpdater.start();
            }
            
            logger.trace(Severity.TRACE_LEVEL1,this,methodName,
                    "All threads have been started to update policies in the cache");
            for(int i=0;i<cacheUpdatingThreads.size(); i++){
                Thread t = (Thread)cacheUpdatingThreads.get(i);
                logger.trace(Severity.TRACE_LEVEL1,this,methodName,
                        "Now Thread "+t+" is populating the policy cache.");
                try{
                    t.join();
                }
                catch(InterruptedException e){
                    logger.error(this,"PolicyCacheImpl(AutonomicManagerLibrary, Scope[])",
				                "EE_INTERNAL_ERROR",
				                Situation.CREATE,
				                new Object[0],e) ;
                    logger.trace(Severity.TRACE_LEVEL2,this,"PolicyCacheImpl(AutonomicManagerLibrary, Scope[])",
                            "Thread" + t + " populating the policy cache "+this+
                            " during its construction got interrupted unexpectedly."+
                            "Policies corresponding to this thread may not have been loaded correctly.");
                }
            }
            // make sure all the pending policies are switched inside quiesce-resume.
            // This call has to be right after all the threads are joined, otherwise
            // only a partial set of policies may be switched into the cache.
            for (int i = 0; i < scopesToAdd.length; ++i) {
    			// Quiescing first makes the readers in getPolicies and getPolicy wait, so they
    			// never see a group partway through its switch.
    			quiesceForPolicySwitch(scopesToAdd[i]);
    			switchPolicies(scopesToAdd[i]);
    			resume(scopesToAdd[i]);
                logger.trace(Severity.TRACE_LEVEL1,this,methodName,
                        "scope : "+scopesToAdd[i]+" inited ");
            }
	        return true ;
	    }catch(Exception e){
	        logger.trace(Severity.TRACE_LEVEL1,className,methodName,
				"exception : "+e);
	        return false;
	        
	    }
    }
    
    /** 
     * compiles the given policies in a seperate thread 
     * and adds the successfully compiled policies to the pending 
     * policies for the respective scopes.
     * The policies with the same name are replaced with the 
     * specified versions of the policies.
     * Similariy policies to be deleted are added to the pending 
     * policies. While doing the actual switch needs to be determined 
     * at switchPolicies(). 
     * @param addPolicies the policies to be added
     * @param nameOfPoliciesToDelete the namesof policies to be deleted
     */
    public synchronized boolean compilePolicies(Scope scope, 
            ACPolicy[] addPolicies,
            AMPolicyKey[] nameOfPoliciesToDelete){
        String methodName = "compilePolicies";
        try{
        /**start a thread to update the scope.
         * But before updating make sure that any preexisting update
         * threads for the scope is stopped.
         */            
            if(tableOfUpdatingThreads.containsKey(scope)){
                Thread threadUpdatingCurrentScope = 
                    (Thread) tableOfUpdatingThreads.get(scope);
                threadUpdatingCurrentScope.interrupt();
                try{
                    threadUpdatingCurrentScope.join();
                }
                catch(InterruptedException e){
                    logger.trace(Severity.TRACE_LEVEL2,className,methodName,
			                "exception : "+e);
                }
            }
            
            PolicyCacheUpdater cacheUpdater = null;
            cacheUpdater = new PolicyCacheUpdater(scope,addPolicies,nameOfPoliciesToDelete,
			"Policy cache update thread"+
			" for scope "+scope);
            tableOfUpdatingThreads.put(scope, cacheUpdater);
            cacheUpdater.start();
            
            try{
                // The join makes the call return only after the pending set has been updated. The
                // new policies do not become current until quiesceForPolicySwitch, switchPolicies
                // and resume are called for the scope.
                cacheUpdater.join();
            }
            catch(InterruptedException e){
                logger.trace(Severity.TRACE_LEVEL2,className,methodName,
		                "exception : "+e);
            }
	        return true ;
	    }catch(Exception e){
	        logger.trace(Severity.TRACE_LEVEL1,className,methodName,
				"exception : "+e);
	        return false;
	        
	    }
    }

	public boolean quiesceForPolicySwitch(Scope scope) {
    	String methodName="quiesceForPolicySwitch(Scope scope) ";
		try{
			ScopePolicyGroup scopePolicies = null;
			// The map lock is held only for the lookup. The group operation then runs under the
			// group's own lock, so work on one scope does not block lookups for other scopes.
			synchronized (policiesByScope) {
				scopePolicies= getScopePoliciesByScope(scope);
				if(scopePolicies == null){
					logger.trace(Severity.TRACE_LEVEL1,
							this,methodName,
							"switchPolicies called on unknown scope.");
					return false;
				}
			}
			synchronized (scopePolicies){
				scopePolicies.quiescePolicy() ;
			}
			return true ;
		}catch(Exception e){
			e.printStackTrace();
			return false ;
		}
	}
    
    /* switches the pending policies of the scope into the current ones */
    public boolean switchPolicies(Scope scope) {
    	String methodName="switchPolicies(Scope scope, String[] policyNamesToAdd, String[] policyNamesToRemove) ";
		try{
			ScopePolicyGroup scopePolicies = null;
			synchronized (policiesByScope) {
				scopePolicies= getScopePoliciesByScope(scope);
				if(scopePolicies == null){
					logger.trace(Severity.TRACE_LEVEL1,
							this,methodName,
							"switchPolicies called on unknown scope.");
					return false;
				}
			}
			
			synchronized (scopePolicies){
				scopePolicies.switchPolicies();
			}
			return true ;
		}catch(Exception e){
			e.getMessage();
			return false ;
		}
    }

    public boolean resume (Scope scope) {
    	ScopePolicyGroup scopePolicies =null;
    	try{
    		synchronized(policiesByScope) {
    			scopePolicies = getScopePoliciesByScope(scope);
				if(scopePolicies == null){
					logger.trace(Severity.TRACE_LEVEL1,
							this,"resume(Scope scope)",
							"resume called on unknown scope.");
					return false;
				}
    		}
    		synchronized (scopePolicies) {
    			scopePolicies.resume();
    		}
        	return true ;
    	}catch(Exception e){
    		e.getMessage();
    		return false ;
    	}
    }

    /* delete all policies for a particular scope */
    public boolean removeScope(Scope scope) {
        try{
			synchronized(policiesByScope) {
				// A running updater for this scope is not stopped. If it finishes afterwards,
				// updatePendingPolicies creates the group again.
				policiesByScope.remove(scope) ;
			}
            return true;
        }catch(Exception e){
            logger.error(this,"removeScope(Scope)", 
					"EE_INTERNAL_ERROR", 
					Situation.CONFIGURE,
					new Object[0],
					e);
            return false;
        }
    }
    
     /** returns the list of policies corresponding to the given scope.
      */
    public Collection getPolicies(Scope scope) {
        String methodName = "Collection getPolicies(Scope scope)";
		// Null is returned both for a null scope and for a scope with no group. Callers can rely
		// on this null to tell that a scope is absent.
		if (scope==null) {
			logger.trace(
				Severity.TRACE_LEVEL2,
				this,
				methodName,
				"Asked for policies for null scope.");
			return null ;
		}
        ScopePolicyGroup scopePolicies= null;
        scopePolicies= getScopePoliciesByScope(scope);
		if (scopePolicies==null){
			logger.trace(
				Severity.TRACE_LEVEL2,
				this,
				methodName,
				"scopePolicies are null.");
            return null;
		}
        synchronized(scopePolicies) {
            // wait() releases the group's monitor, which lets quiesce, switch and resume take it.
            // The loop rechecks the flag after every wakeup, whether the wakeup was real or caused
            // by an interrupt.
            while(scopePolicies.isQuiescingPolicies()){
                try{
                    scopePolicies.wait();
                }catch(InterruptedException e){
					e.getMessage();
                }                
            }
            return scopePolicies.getCurrentPolicies().values();
        }
    }
    
    // looks up a policy by name.  returns null if none found..
    public Policy getPolicy(Scope scope, AMPolicyKey policyName) {
        String methodName = "getPolicy(Scope, AMPolicyKey)";
        ScopePolicyGroup group = getScopePoliciesByScope(scope);
        if (group == null) {
            return null;
        }
        synchronized (group) {
            while(group.isQuiescingPolicies()) {
                try {
                    group.wait();
                } catch(InterruptedException e) {
					logger.trace(Severity.TRACE_LEVEL1,this,methodName, e.getMessage());
					e.getMessage();
                }
            }
            
            return group.getCurrentPolicy(policyName);
        }
    }
    
    // looks up policies by name.  returns an array of the same size as the input array.
    // in the output array, an element will be null for each policy not found.
    public Policy[] getPolicies(Scope scope, AMPolicyKey[] policyNames) {
        String methodName = "getPolicies(Scope, String[])";
        ScopePolicyGroup group = getScopePoliciesByScope(scope);
        if (group == null) {
            return new Policy[policyNames.length];
        }
        synchronized (group) {
            while(group.isQuiescingPolicies()) {
                try {
                    group.wait();
                } catch(InterruptedException e) {
					logger.trace(Severity.TRACE_LEVEL1,this,methodName, e.getMessage());
                }
            }
            
            Hashtable currentPolicies = group.getCurrentPolicies();            
            Vector result = new Vector(policyNames.length);
            for(int i = 0; i < policyNames.length; i++) 
                result.add(currentPolicies.get(policyNames[i]));
            // The array keeps the input order and length. Each missing name produces a null
            // element in its place.
            return (Policy[])result.toArray(new Policy[0]);
        }
    }
    
    /* adds the specified scope(s) to the cache, skipping those already present. 
	*/
    public boolean addScopes(Scope[] scopesToAdd) {
        String methodName = "addScopes(Scope[] scopesToAdd)";
        Vector newScopesToAdd = new Vector();
        synchronized(policiesByScope) {
	        for(int i = 0; i < scopesToAdd.length; i++) {
    	        // A scope counts as new when it has no group yet. Its updater creates the group
    	        // only if it runs to completion.
    	        if(null == getScopePoliciesByScope(scopesToAdd[i])) {
        	        newScopesToAdd.add(scopesToAdd[i]);
            	}
    	    }
		}
        // An empty array is allowed. The loops in initScope then do nothing and true is returned.
        return initScope((Scope[])newScopesToAdd.toArray(new Scope[0]));

    }
    
    /**
     * @param scope the scope to look up
     * @return the policy group of the scope, or null if none
     */
    private ScopePolicyGroup getScopePoliciesByScope(Scope scope) {
        String methodName = "getScopePoliciesByScope" ;
        try{
			// Hashtable.get throws on a null key. The catch turns this into a null result, so a
			// null scope looks like an unknown scope.
			ScopePolicyGroup candidate= (ScopePolicyGroup)policiesByScope.get(scope);
            return candidate;
        }catch(Exception e){
            logger.trace(Severity.TRACE_LEVEL1,className,methodName,
				"exception : "+e);
            return null;
            
        }
    }
    
    private void updatePendingPolicies(Scope scope,
			Hashtable addPolicies,
			Collection deletePolicies) {
        String methodName="updatePendingPolicies(Scope scope,Collection policies)";

        logger.entry(this,methodName,new Object[]{scope,addPolicies});
        ScopePolicyGroup scopePolicies=null;
        synchronized (policiesByScope) {
            scopePolicies= getScopePoliciesByScope(scope);
            if(scopePolicies == null){
                // The new group receives its pending set before it is put in the map, and the map
                // lock is held throughout. This means two updaters cannot both create a group for
                // one scope.
                scopePolicies=new ScopePolicyGroup(scope);
                scopePolicies.updatePendingPolicies(addPolicies, deletePolicies);
                policiesByScope.put(scope, scopePolicies);
            	//adding the policy to the scope and adding the
              // scope to the set. So we can return without doing anything.
                return; 
            }
        }
        // This is reached only when the group already exists. The pending adds and deletes are
        // merged into it under the group's lock.
        synchronized (scopePolicies) {
            scopePolicies.updatePendingPolicies(addPolicies, deletePolicies);
        }
        logger.trace(Severity.TRACE_LEVEL1,this,methodName,"Pending policies have been added ");
        logger.exit(this,methodName);
    }  
    
	///////////////////////////////////////////////////////////////////////////    
    /* thread to update the policy cache for a scope */
    private class PolicyCacheUpdater extends Thread {
         
        private Scope scope;
        private ACPolicy[] addPolicies ;
		private AMPolicyKey[] deletePolicies ;

        public PolicyCacheUpdater(Scope scope, ACPolicy[] policiesToAdd, AMPolicyKey[] namesOfdeletePolicies,
                String name) {    
                    
            super(name);
            this.addPolicies = policiesToAdd; 
			this.scope = scope;
			this.deletePolicies = namesOfdeletePolicies;
        } 
                   
		public void run() {
            String methodName="PolicyCacheUpdater.run()";
            
            logger.entry(this,methodName);
            // When the policy array is null, the deletes are skipped too, and no group is created
            // for a new scope.
            if (addPolicies == null) {                
                logger.trace(Severity.TRACE_LEVEL1,this,methodName,"null policy specification recieved.");
                return;
            }

	       // A thread that has already been superseded exits before doing any compile work.
	       if (isInterrupted()) {
				return;
	       }
  
	       Hashtable pendingAdds = new Hashtable(addPolicies.length) ;
	       		for(int i=0;i<addPolicies.length;i++){
	       			try {
	    	   			// A policy that fails to compile is logged and left out. The other
	    	   			// policies in the batch are still added.
	    	   			Policy newPolicy = new Policy(addPolicies[i]);
	    	   			// If two policies share a key, the later one in the array replaces the
	    	   			// earlier.
	    	   			pendingAdds.put(newPolicy.getKey(), newPolicy);
	       			} catch (ExpressionException e)	{
		    			logger.trace(Severity.TRACE_LEVEL1,this,methodName,
		    				"A policy could not be created from "
		    				+addPolicies[i].toString(), e);
	    			}
    			}
    			       	
	       		HashSet pendingDeletes = new HashSet(deletePolicies.length) ;
	       		for (int i=0; i<deletePolicies.length; ++i) {
	       			pendingDeletes.add(deletePolicies[i]) ;
	       		}

	       		// This second check stops a thread that was superseded during compilation from
	       		// writing a stale pending set over the newer request.
	       		if (isInterrupted()) {
					return;
	       		}
	       		updatePendingPolicies(scope, pendingAdds, pendingDeletes);
                logger.exit(this,methodName);
        }
                      
        public String toString() {
            return "Policy cache updater thread for scope="+scope;
        }
    }
}
