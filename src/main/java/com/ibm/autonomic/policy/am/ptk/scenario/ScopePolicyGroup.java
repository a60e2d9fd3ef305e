package com.ibm.autonomic.policy.am.ptk.scenario;

import com.ibm.autonomic.policy.am.AMPolicyKey;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The ScopePolicyGroup class stores the set of policies currently associated with a managed
 * resource scope. It also contains the logic for removing policies from this set and the
 * logic for replacing the set with a different set.  
 * 
 */
public class ScopePolicyGroup {
	
	final static String COPYRIGHT_NOTICE_ScopePolicyGroup = "(C) Copyright IBM Corp. 2004, 2005";
	final static String CMVC_ID_ScopePolicyGroup = "$Header: /cvsroot/pmac/am-ptk/src/com/ibm/autonomic/policy/am/ptk/scenario/ScopePolicyGroup.java,v 1.2 2005/05/13 18:17:24 jdoe Exp $";
	final static String VERSION_ScopePolicyGroup = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:17:24 $";
    /** short class name */
    private static final String CLASSNAME = "ScopePolicyGroup";
    private static final String className = "com.ibm.autonomic.policy.am.ptk.scenario.ScopePolicyGroup";
    /** logger used by this class */
    private static IPolicyLogger logger = PTKLogger.getLogger();
    
    private Scope scope;
    
	/**
	 * Both tables map AMPolicyKey to Policy; deletionQueue holds only keys.
	 */
	private Hashtable currentPolicies = new Hashtable();
	private Hashtable additionQueue = new Hashtable();
	private HashSet deletionQueue = new HashSet();

	/**
	 * Non-null only between quiescePolicy and switchPolicies, resume or clear.
	 */
	private Hashtable pendingSwitchPolicies;
	private boolean quiescingPolicies = false;
	
  /**
   * Constructor
   * @param scopeValue - scope of the managed resource
   */
  public ScopePolicyGroup(Scope scopeValue) {
    super();
    this.scope = scopeValue;
  }
  
	
	/**
	 * @return
	 */
	public Hashtable getCurrentPolicies() {
		// Returns the live table, not a copy. After switchPolicies, a reference taken earlier
		// still points at the old table.
		return currentPolicies;
	}

	/**
	 * @return
	 */
	public boolean isQuiescingPolicies() {
		return quiescingPolicies;
	}
	
	/**
	 * This returns the current policy for the given key
	 * @param name
	 * @return
	 */
	public Policy getCurrentPolicy(AMPolicyKey name)
	{
	    return (Policy)currentPolicies.get(name);		
	}
	
	/**
	 * This returns the current policies for the given key list
	 * @param names
	 * @return
	 */
	public Collection getCurrentPolicies(Collection names)
	{
        Vector v = new Vector();
        for(Iterator iter = names.iterator();iter.hasNext();)
        {
            AMPolicyKey name = (AMPolicyKey) iter.next();
            // A name with no current policy adds null, so the result size always equals
            // names.size(). A null name throws, because Hashtable rejects null keys.
            v.add(currentPolicies.get(name));
        }
	    return v;		
	}
	
	/**
	 * This creates a pending switch policy list and sets the quiescing flag 
	 */
	public void quiescePolicy()
	{
	    quiescingPolicies = true;
	    //get a copy of the current list
	    pendingSwitchPolicies = (Hashtable) currentPolicies.clone();
	    //now alter the copy
	    //remove all the deletion policies
	    for(Iterator iter = this.deletionQueue.iterator();iter.hasNext();)
	    {
	        AMPolicyKey policyName = (AMPolicyKey)iter.next();
	        pendingSwitchPolicies.remove(policyName);
	    }
	    //add all the addition policies
	    for(Iterator iter = this.additionQueue.keySet().iterator();iter.hasNext();)
	    {
	        AMPolicyKey policyName = (AMPolicyKey)iter.next();
	        pendingSwitchPolicies.put(policyName,this.additionQueue.get(policyName));
	    }
	}
	
	/**
	 * This moves the changes from the pending switch policies list to the current policies list
	 *
	 */
	public void switchPolicies()
	{
	    final String methodName = "switchPolicies()";
	    // A switch without a prior quiesce is only logged and changes nothing.
	    if(!quiescingPolicies || pendingSwitchPolicies==null)
	    {
	        //switching policies that have not been quiesced
	        logger.trace(Severity.TRACE_LEVEL1,this,methodName,"Trying to switch policies that have not been quiesced for scope "+scope);
	        return;
	    }
	    // The queues survive the switch and only resume clears them, so the expected order is
	    // quiesce, switch, resume.
	    this.currentPolicies=this.pendingSwitchPolicies;
	    this.pendingSwitchPolicies=null;
	    this.quiescingPolicies = false;
	}

	
	/**
	 * This resumes the policy group by clearing all the pending changes to the policies
	 * and resumes regular operation of the policy cache 
	 */
	public void resume()
	{
	    this.additionQueue.clear();
	    this.deletionQueue.clear();
	    this.pendingSwitchPolicies=null;
	    this.quiescingPolicies = false;
	    
	    // The caller must hold this object's monitor, or notifyAll throws
	    // IllegalMonitorStateException.
	    this.notifyAll();
	}
	
	/**
	 * This resets the policy group
	 */
	public void clear()
	{
	    this.currentPolicies.clear();
	    this.additionQueue.clear();
	    this.deletionQueue.clear();
	    this.pendingSwitchPolicies=null;
	    this.quiescingPolicies = false;	    
	}
	
	/**
	 * This updates the scope policy group with the new policies to be added and deleted
	 * policies current policies are not updated unless switch is called
	 * @param pendingAdds
	 * @param pendingDeletes
	 * @return - flag indicating if the scope was changed by adding/deleting policies
	 */
	public boolean updatePendingPolicies(Hashtable pendingAdds,Collection pendingDeletes)
	{
	    
	    // The result is true only when a new entry interacts with an existing queued one: a delete
	    // cancels a queued add, an add cancels a queued delete, or an add replaces a queued add. A
	    // first-time add or delete alone returns false.
	    boolean changed = false;
	    
	    for(Iterator iter = pendingDeletes.iterator();iter.hasNext();)
	    {
			changed = this.additionQueue.remove((AMPolicyKey)iter.next())!=null||changed;
	    }
	    
	    changed = this.deletionQueue.removeAll(pendingAdds.keySet()) || changed;
	    
	    for(Iterator iter = pendingAdds.keySet().iterator();iter.hasNext();)
	    {
			AMPolicyKey policy =(AMPolicyKey)iter.next();
	        Object result = additionQueue.put(policy,pendingAdds.get(policy));
	        changed = changed || (null != result);
	    }
	    
	    // Deletes are queued after adds, so a key in both arguments lands in both queues, and
	    // quiescePolicy then keeps the add.
	    this.deletionQueue.addAll(pendingDeletes);
	    return changed;
	    
	}
	
	/**
	 * toString method for debugging purposes.
	 */
	public String toString() 
	{
	  String result = "[ScopePolicyGroup: Scope="+this.scope+" Quiescing="+this.quiescingPolicies+" ";
	  result += "{CurrentPolicies=";
	  for (Iterator iter = currentPolicies.keySet().iterator();iter.hasNext();) {
		  Object element = iter.next();
		  result += " ("+element+"="+currentPolicies.get(element)+") ";
	  }
	  result += "}";
	  // Only the addition queue is listed; deletionQueue is not shown.
	  result += "{PendingPolicies=";
	  for (Iterator iter = additionQueue.keySet().iterator();iter.hasNext();) {
		  Object element = iter.next();
		  result += " ("+element+"="+additionQueue.get(element)+") ";
	  }
	  result += "}";
	  return result;
	}

    
}
