package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Listeners are kept per scope. While at least one is registered, a Processor thread polls the
 * file manager for deploy changes and hands the records to each Listener, which delivers them on
 * its own thread.
 */
class LocalPolicyService
    extends AbstractPolicyService
{

// ----------------------------------------------------------------------------
// Copyright header
// ----------------------------------------------------------------------------
static final java.lang.String COPYRIGHT_NOTICE_LocalPolicyService = "(C) Copyright IBM Corp. 2004, 2005";

// ----------------------------------------------------------------------------
// CMVC version information
// ----------------------------------------------------------------------------
static final java.lang.String CMVC_ID_LocalPolicyService = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/LocalPolicyService.java,v 1.2 2005/05/13 18:11:17 jdoe Exp $";
static final java.lang.String VERSION_LocalPolicyService = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";

// a variable for the class name
private static final java.lang.String CLASSNAME = com.ibm.autonomic.policy.pss.LocalPolicyService.class.getName();

// a variable for the environment specific implementation of IPolicyLogger
private static com.ibm.autonomic.policy.common.logging.IPolicyLogger logger = com.ibm.autonomic.policy.pss.PSSLogger.getLogger();

// a predefined static dummy object to be stored in a hash map
private static final java.lang.Object PRESENT = new java.lang.Object();

// a variable to store the number of DeployedPolicyChangeListeners that have
// been added
private int numListeners = 0;

// a variable to store all the DeployedPolicyChangeListeners
// the HashMap maps a scope to a HashMap, which maps a Listener to PRESENT
private java.util.HashMap allListeners = new java.util.HashMap();

// an ArrayList to store the scopes of all the listeners
private java.util.ArrayList listenerScopes = new java.util.ArrayList();

// a variable for the change processor to process the change for the listeners
private Processor processor = null;

// a variabe for the local policy file mangager
private LocalPolicyFileManager lpfm = null;

// a variable for the change thread's polling interval (in millisecond), set to a default value
private long polling_interval = 100;

//----------------------------------------------------------------------
/**
 * Creates an instance of this implementation of PolicyService.
 */
LocalPolicyService()
    throws PolicyStorageException
{
    // call the internal method
    init();
}

//----------------------------------------------------------------------
/**
 * Add a <code>DeployedPolicyChangeListener</code> that will be notified
 * when a policy has been deployed or undeployed that affects the policies
 * deployed within the specified scope.
 *
 * @param scope Specifies the scope for the listener.  Specifying null means
 *              that the listener is interested in any policy change.
 * @param listener The <code>DeployedPolicyChangeListener</code> to be added.
 * @exception PolicyStorageException If internal storage access errors.
 */
public synchronized void addDeployedPolicyChangeListener(String scope, DeployedPolicyChangeListener listener)
    throws PolicyStorageException
{
    final String methodName = "addDeployedPolicyChangeListener";
    // make an entry to the trace
    logger.entry(CLASSNAME, methodName, new Object[] { scope, listener });

    // check the scope
    String scope2 = checkScope(scope);
    // check the listener
    checkListener(listener);

    // initialize the internal variables if there is no listener so far
    if (numListeners == 0) {
        // term() discards the processor and file manager once the count falls to zero, so they
        // must be rebuilt before the processor can be started below.
        init();
    }

    // get the scope's listeners
    HashMap scopeListeners = (HashMap)allListeners.get(scope2);
    // The first listener for a scope creates the scope's map and records the scope in
    // listenerScopes, which the poller uses.
    if (scopeListeners == null) {
        scopeListeners = new HashMap();
        allListeners.put(scope2, scopeListeners);
        listenerScopes.add(scope2);
    }

    // add the listener
    Listener newListener = new Listener(scope2, listener);
    // put() returns the previous value, so non-null means an equal Listener (same scope and same
    // listener) was already present. HashMap keeps the existing key in that case, so its queue and
    // thread stay, and the count is not raised twice.
    Object present = scopeListeners.put(newListener, PRESENT);
    if (present == null) {
        numListeners ++;
        // if this is the first listener, start the change processor
        if (numListeners == 1) {
            // Only the first listener starts polling, because later listeners share the same
            // processor thread.
            processor.start();
        }
        // trace
        if (logger.isTraceLevel2Enabled()) {
            String text = "number of listeners = " + numListeners;
            logger.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, text);
        }
    }
    else {
        if (logger.isTraceLevel2Enabled()) {
            String text = "listener was already added for the scope";
            logger.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, text);
        }
    }

    // make an exit from the trace
    logger.exit(CLASSNAME, methodName);
}

//-----------------------------------------------------------------------------
/**
 * Removes a <code>DeployedPolicyChangeListener</code> that was previously
 * added with {@link #addDeployedPolicyChangeListener}.  The parameters
 * of this method must specify the same scope and listener that were
 * specified in the addDeployedPolicyChangeListener call.
 *
 * @param scope Specifies the scope for this listener.  Specifying null means
 *              that any policy-change listener that matches the listener
 *              is to be removed.
 * @param listener The listener of interest.
 * @exception PolicyStorageException If internal storage access fails.
 */
public synchronized void removeDeployedPolicyChangeListener(final String scope, final DeployedPolicyChangeListener listener)
    throws PolicyStorageException
{
    final String methodName = "removeDeployedPolicyChangeListener";
    // make an entry to the trace
    logger.entry(CLASSNAME, methodName, new Object[] { scope, listener });
    // parameter check
    String scope2 = null;
    // A null scope skips checkScope and means that every scope with listeners is searched.
    if (scope != null) {
        scope2 = checkScope(scope);
    }
    checkListener(listener);

    // find the scopes to look for the listener
    ArrayList toRemoveScopes = new ArrayList();
    if (scope2 == null) {
        // This is a copy, because matching scopes may be removed from listenerScopes inside the
        // loop below.
        toRemoveScopes.addAll(listenerScopes);
    }
    else {
        toRemoveScopes.add(scope2);
    }
    // remove the listener from the listeners
    for (int i = 0; i < toRemoveScopes.size(); i++) {
        String scope3 = (String)toRemoveScopes.get(i);
        HashMap scopeListeners = (HashMap)allListeners.get(scope3);
        if (scopeListeners != null) {
            boolean found = false;
            Listener aListener = null;
            Iterator iterator = scopeListeners.keySet().iterator();
            // Only the first Listener wrapping an equal listener is taken per scope. Within one
            // scope each listener appears at most once, since Listener equality compares scope and
            // listener.
            while (iterator.hasNext() && !found) {
                aListener = (Listener)iterator.next();
                if (aListener.listener.equals(listener)) {
                    found = true;
                }
            }
            if (found) {
                // When the last listener goes, term() discards every map instead of removing this
                // entry. Any remaining scopes in the loop then find no entry and only trace.
                numListeners --;
                if (numListeners == 0) {
                    // if no more listener, stop the change processor
                    term();
                }
                else {
                    // Removal happens after the key iteration has finished, so the iterator is not
                    // used after the map changes.
                    scopeListeners.remove(aListener);
                    if (scopeListeners.size() == 0) {
                        // Dropping an empty scope keeps listenerScopes in step with the keys of
                        // allListeners, and so stops the poller asking for records for it.
                        allListeners.remove(scope3);
                        listenerScopes.remove(scope3);
                    }
                }
                // trace
                if (logger.isTraceLevel2Enabled()) {
                    String text = "number of listeners = " + numListeners;
                    logger.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, text);
                }
            }
            else {
                if (logger.isTraceLevel2Enabled()) {
                    String text = "listener was not found for the scope";
                    logger.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, text);
                }
            }
        }
        else {
            if (logger.isTraceLevel2Enabled()) {
                String text = "no listener was found for the scope";
                logger.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, text);
            }
        }
    }

    // make an exit from the trace
    logger.exit(CLASSNAME, methodName);
}

//----------------------------------------------------------------------
/**
 * Returns all the deployed policies, with the policy data for all
 * such policies, within the specified scope.
 *
 * @param inScope Specifies the specified scope in which the search
 *              takes place.  Note that there is no provision in this
 *              method for hierarchical scope support.
 * @return An array of DeployedPolicyAndInfo that satisfy the query specified by the scope,
 *         or null if there were no matching records for the scope.
 * @exception PolicyStorageException If internal storage access errors.
 */
public DeployedPolicyAndInfo[] findDeployedPolicyAndInfo(String inScope)
    throws PolicyStorageException
{
    final String methodName = "findDeployedPolicyAndInfo";
    // make an entry to the trace
    logger.entry(CLASSNAME, methodName, new Object[] { inScope });

    DeployedPolicyAndInfo[] policyAndInfo = null;

    // parameter check
    if (numListeners == 0) {
        init();
    }
    String scope = checkScope(inScope);
    policyAndInfo = lpfm.findDeployedPolicyAndInfo(scope);
    if (numListeners == 0) {
        term();
    }

    // make an exit from the trace
    if (logger.isTraceLevel3Enabled()) {
        // The full list is traced only at level 3. Otherwise only the count is traced, and null
        // when nothing matched.
        logger.exit(CLASSNAME, methodName, policyAndInfo == null ? null : java.util.Arrays.asList(policyAndInfo));
    }
    else {
        String text = (policyAndInfo == null) ? null : "Returning an array of " + policyAndInfo.length + " DeployedPolicyAndInfo.";
        logger.exit(CLASSNAME, methodName, text);
    }

    return policyAndInfo;
}

//-----------------------------------------------------------------------------
/**
 * Reads the current deployed version of the specified <code>IPolicy</code>, if any;
 * from the policy repository.
 *
 * @param handles A series of <code>PolicyHandle</code>s that specifies
 *              the required version of the policy.  Note that an entry may be
 *              an <code>AnyVersionPolicyHandle</code> to indicate that
 *              the current deployed version is desired, or a
 *              version-specific handle to indicate that exact version
 *              is desired.  The returned list will have a value for this entry
 *              if successful, or will have a null value if this operation
 *              fails for this policy.
 * returns a array of DeployedPolicyAndInfo contains the current deployed version of the policy and
 * its operational information, or null if requesting a version that wasn't found.
 * @exception PolicyStorageException If internal storage access errors.
 */
public DeployedPolicyAndInfo[] getDeployedPolicyAndInfo(PolicyHandle[] handles)
    throws PolicyStorageException
{
    final String methodName = "getDeployedPolicyAndInfo";
    // make an entry to the trace
    logger.entry(CLASSNAME, methodName, new Object[] { handles });

    DeployedPolicyAndInfo[] policiesAndInfo = null;

    // parameter check
    if (numListeners == 0) {
        init();
    }
    checkPolicyHandles(handles, true);
    policiesAndInfo = lpfm.getDeployedPolicies(handles);
    if (numListeners == 0) {
        term();
    }

    // make an exit from the trace
    if (logger.isTraceLevel3Enabled()) {
        logger.exit(CLASSNAME, methodName, policiesAndInfo == null ? null : java.util.Arrays.asList(policiesAndInfo));
    }
    else {
        String text = (policiesAndInfo == null) ? null : "Returning an array of " + policiesAndInfo.length + " DeployedPolicyAndInfo.";
        logger.exit(CLASSNAME, methodName, text);
    }

    return policiesAndInfo;
}

// ----------------------------------------------------------------------------
/**
 * Initializes the service.  The service constructor is expected to call this
 * method at the initialization tiem.
 *
 * @throws PolicyStorageException
 */
private void init()
    throws PolicyStorageException
{
    final String methodName = "init";
    // make an entry to the trace
    logger.entry(CLASSNAME, methodName);

    // initialize the variables
    lpfm = new LocalPolicyFileManager();
    processor = new Processor();
    long val = lpfm.getPollingInterval();
    // Only a positive value replaces the interval, so wait() below never receives 0, which would
    // wait without a time limit. A value set by an earlier init() is kept if the new one is not
    // positive.
    if (val > 0) {
        polling_interval = val;
    }

    // make an exit from the trace
    logger.exit(CLASSNAME, methodName);
}

// ----------------------------------------------------------------------------
/**
 * Terminates the service.  This method is called by removeDeployedPolicyChangeListener(),
 * findDeployedPolicyAndInfo() and getDeployedPolicyAndInfo().
 */
public synchronized void term()
{
    final String methodName = "term";
    // make an entry to the trace
    logger.entry(CLASSNAME, methodName);

    // stop the processor
    processor.stop();
    // After this, the processor has to be rebuilt by init(), which callers do whenever
    // numListeners is 0.
    processor = null;
    lpfm.term();
    // clean up the listener variables
    numListeners = 0;
    // The maps are replaced rather than cleared. A polling thread that still holds the old maps
    // keeps them, while this object uses the new empty ones.
    allListeners = new HashMap();
    listenerScopes = new ArrayList();

    // make an exit from the trace
    logger.exit(CLASSNAME, methodName);
}

// -----------------------------------------------------------------------------------
/**
 * This method is used to get the <code>Class</code> object by the class name.
 *
 * @param className The class name.
 * @return A <code>Class</code> object of the class name.
 */
static Class classForName(String className)
{
    try {
        return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
        // The checked exception becomes an unchecked Error with the cause kept. The cast is needed
        // because initCause returns Throwable.
        throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
    }
}

// ---------------------------------------------------------------------------------------
/**
 * This inner class is used to send out the notification for added policies and removed
 * polices. By so doing, it avoids slowing down the caller.
 *
 */
private class Processor
    implements Runnable
{
    // a variable for the class name. It is different from the CLASSNAME of the outer class.
    private final java.lang.String CLASSNAME = LocalPolicyService.classForName("com.ibm.autonomic.policy.pss.LocalPolicyService$Processor").getName();

    // a variable to store the processor's delivery thread
    private volatile Thread myThread = null;

    // a variable to store the last modified time (in millisecond) for the out-of-jvm changes
    private long lastModified = 0;

    //----------------------------------------------------------------------
    /**
     * Constructor
     *
     */
    Processor()
    {
    }

    //----------------------------------------------------------------------
    /**
     * This method starts the processor. It is called when the first listener has been added.
     *
     */
    void start()
    {
        // Repeated calls while the thread is running do nothing.
        if (myThread == null) {
            this.myThread = new Thread(this);
            this.myThread.setDaemon(true);
            this.myThread.setName("LocalPolicyService");
            this.myThread.start();
        }
    }

    //----------------------------------------------------------------------
    /**
     * This method stops the processor.
     *
     */
    void stop()
    {
        // The field is cleared before notify() so that run(), once woken, sees null and leaves its
        // loop. notify() must be called while holding this monitor, or it throws
        // IllegalMonitorStateException.
        if (myThread != null) {
            myThread = null;
            synchronized(this) {
                notify();
            }
        }
    }

    //----------------------------------------------------------------------
    /**
     * This method is the actual change thread that processes the policy changes,
     * which could come from either the same JVM or an out-of-JVM.
     *
     */
    public void run()
    {
        final String methodName = "run";
        logger.entry(CLASSNAME, methodName);
        // a counter for the number of polling times
        int pollingCount = 0;

        while (myThread != null) {
            // put current thread into waiting for the next change
            synchronized(this) {
                try {
                    // This returns after polling_interval ms, or earlier when stop() calls
                    // notify().
                    wait(polling_interval);
                }
                catch (InterruptedException e) {
                    Object[] o = new Object[0];
                    logger.warn(CLASSNAME, methodName, "PROCESSOR_WAKE_UP", Situation.STOP, o, e);
                }
            }

            // check again since stop() or term() could have stopped thread and notify()'ed us
            if (myThread == null) {
                break;
            }

            try {
                // trace
                if (pollingCount ++ % polling_interval == 0) {
                    pollingCount = 1;
                    if (logger.isTraceLevel3Enabled()) {
                        String text = "Polling thread is alive";
                        logger.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, text);
                    }
                }

                // read the last deploy/undeploy time
                long modified = lpfm.getLastDeployUndeployTime();
                // The first poll always reads, because lastModified starts at 0. After that,
                // records are read only when the deploy/undeploy time changes.
                if (lastModified == modified) {
                    continue;
                }
                // This is updated before the records are read, so a failure in getRecords is
                // logged and the same time is not read again.
                lastModified = modified;

                synchronized (LocalPolicyService.this) {
                    if (myThread == null) {
                        break;
                    }
                    // read the new records from the local file
                    HashMap records = lpfm.getRecords(listenerScopes);

                    // put the records into listeners
                    Iterator scopeIterator = records.keySet().iterator();
                    while (scopeIterator.hasNext()) {
                        String scope = (String)scopeIterator.next();
                        ArrayList deployRecords = (ArrayList)records.get(scope);
                        HashMap scopeListeners = (HashMap)allListeners.get(scope);
                        if (scopeListeners == null) {
                            continue;
                        }
                        Iterator listenerIterator = scopeListeners.keySet().iterator();
                        while (listenerIterator.hasNext()) {
                            Listener aListener = (Listener)listenerIterator.next();
                            for (int i = 0; i < deployRecords.size(); i++) {
                                // addRecord filters by timestamp for each listener, so every listener
                                // in the scope gets the same records and decides on its own which are
                                // new.
                                aListener.addRecord((LocalDeployRecord)deployRecords.get(i));
                            }
                        }
                    }
                }
            }
            catch (PolicyStorageException e) {
                Object[] o = new Object[] { e.getMessage() };
                logger.warn(CLASSNAME, methodName, "PROCESSOR_ERROR", Situation.DEPENDENCY, o, e);
            }
        }

        logger.exit(CLASSNAME, methodName);
    }
}  // end of inner class Processor


// ---------------------------------------------------------------------------------------
/**
 * This inner class is for the real listener. 
 * 
 *
 */
private class Listener
    implements Runnable
{
    // a variable for the class name. It is different from the CLASSNAME of the outer class.
    private final java.lang.String CLASSNAME = LocalPolicyService.classForName("com.ibm.autonomic.policy.pss.LocalPolicyService$Listener").getName();

    // a variable to store the scope
    String scope = null;

    // a variable to store the listener
    DeployedPolicyChangeListener listener = null;

    // a variable to store the delivery thread for the listener
    private volatile Thread myThread = null;
    
    // a variable to store the timestamp (in millisecond) of last record by this listener
    private long lastTimestamp = 0;
    
    // a variable to store all the records for this listener.
    private java.util.LinkedList queue = new java.util.LinkedList();

    // ---------------------------------------------------------
    /**
     * Constructor
     * 
     * @param scope The scope of the listener
     * @param listener The listener
     */
    Listener(String scope, DeployedPolicyChangeListener listener)
    {
        this.scope = scope;
        this.listener = listener;
        // Starting from the creation time means records stamped at or before registration are
        // dropped by addRecord, so a new listener only hears of later changes.
        this.lastTimestamp = System.currentTimeMillis();
    }

    //---------------------------------------------------
    /**
     * Returns true if and only if the argument is not null and is a Listener object
     * with the same scope and the listener as this one.
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }
        if (object != null && object instanceof Listener) {
            Listener other = (Listener)object;
            // Both fields are compared so that either side may be null.
            return (scope == null && other.scope == null || scope != null && scope.equals(other.scope)) && 
                (listener == null && other.listener == null || listener != null && listener.equals(other.listener));
        }
        return false;
    }

    //---------------------------------------------------
    /**
     * Returns a hash code value for the listener.
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // This agrees with equals: equal scope and listener produce the same string. For example,
        // scope "a" with a listener hash of 42 hashes the string "a.42".
        StringBuffer sb = new StringBuffer(scope);
        sb.append(".").append(listener.hashCode());
        return sb.toString().hashCode();
    }

    // ---------------------------------------------------------
    /**
     * This method adds a record into the listener.
     *  
     * @param record The record
     */
    synchronized void addRecord(LocalDeployRecord record)
    {
        final String methodName = "addRecord";
        logger.entry(CLASSNAME, methodName, new Object[] { record });
        
        long timestamp = record.getTimestamp();
        // The comparison is strict, so a record with the same timestamp as the last accepted one
        // is dropped. This keeps a change seen again on a later poll from being delivered twice.
        if (this.lastTimestamp < timestamp) {
            // save the record
            this.lastTimestamp = timestamp;
            this.queue.add(record);
            if (logger.isTraceLevel2Enabled()) {
                String text = "added the record";
                logger.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, text);
            }
            
            // start the listener thread if necessary
            if (this.myThread == null) {
                this.myThread = new Thread(this);
                this.myThread.setDaemon(true);
                this.myThread.start();
            }
        }
        else {
            if (logger.isTraceLevel2Enabled()) {
                String text = "ignored the outdated record with timestamp " + timestamp;
                logger.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, text);
            }
        }
        
        logger.exit(CLASSNAME, methodName);
    }

    // ---------------------------------------------------------
    /**
     * This method removes the oldest record from the listener.
     * 
     * @return The record that is removed, or null if there is no such record.
     */
    synchronized LocalDeployRecord removeRecord()
    {
        final String methodName = "removeRecord";
        logger.entry(CLASSNAME, methodName);
        
        LocalDeployRecord record = null;
        if (this.queue.size() > 0) {
            record = (LocalDeployRecord)this.queue.removeFirst();
        }
        else {
            // Clearing the thread when the queue is empty ends the run() loop and lets the next
            // addRecord start a fresh delivery thread.
            this.myThread = null;
        }

        logger.exit(CLASSNAME, methodName, record);
        return record;
    }

    // ---------------------------------------------------------
    /**
     *  This method sends out the notification for each record to the real listener.
     *  
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        final String methodName = "run";
        logger.entry(CLASSNAME, methodName);
        
        LocalDeployRecord record = removeRecord();
        while (record != null) {
            HashMap map = new HashMap();
            // "deployed" and "undeployed" are put only when their arrays are non-empty, while
            // "date" is always present.
            PolicyHandle[] handles = record.getDeployedPolicies();
            if (handles != null && handles.length > 0) {
                map.put("deployed", handles);
            }
            AnyVersionPolicyHandle[] undeployHandles = record.getUndeployedPolicies();
            if (undeployHandles != null && undeployHandles.length > 0) {
                map.put("undeployed", undeployHandles);
            }
            map.put("date", new Date(record.getTimestamp()));

            // notify the listener with the policy change
            if (logger.isTraceLevel2Enabled()) {
                String text = "calling listener's policyChanged() method, passing map " + map;
                logger.trace(Severity.TRACE_LEVEL2, CLASSNAME, methodName, text);
            }
            // This runs on the Listener's delivery thread, not the caller's or the polling thread.
            try {
                this.listener.policyChange(map);
            }
            catch (RuntimeException e) {
                Object[] o = new Object[] { e.getMessage() };
                logger.warn(CLASSNAME, methodName, "PROCESSOR_ERROR", Situation.DEPENDENCY, o, e);
            }
            
            // get the next record
            record = removeRecord();
        }

        logger.exit(CLASSNAME, methodName);
    }
    
}  // end of inner class Listener


}
