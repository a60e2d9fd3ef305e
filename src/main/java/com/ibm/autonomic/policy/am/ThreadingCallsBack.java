package com.ibm.autonomic.policy.am;

import java.io.Serializable;

/**
 * An interface that the client must implement in order to be called back by
 * the autonomic.am.Threading service. The client may have many different
 * sub-components that can each ask for its own thread(s) from the
 * Threading service, but only the top-level component should implement
 * this interface to get the callbacks then delegate the calls to the
 * appropriate sub-component.
 *
 */
public interface ThreadingCallsBack {
   
    /**
     * Fields of an interface are implicitly public, static and final. So the CMVC_ID field below,
     * written without public, is as visible as this one, and every implementing class inherits all
     * three constants.
     */
    public static final String COPYRIGHT_NOTICE_ThreadingCallsBack
    = "(C) Copyright IBM Corp. 2004, 2005";

    /** The source code version of this component */
    static final String CMVC_ID_ThreadingCallsBack
      = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/ThreadingCallsBack.java,v 1.2 2005/05/13 18:07:04 jdoe Exp $";
    public static final String VERSION_ThreadingCallsBack
      = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";
    
    /*--------------------------------------------------------------------------*/
    /* Called on each thread handed out by Threading.giveMeThreads().
     * 
     * @param handle the handle that was given to Threading.giveMeThreads()
     * @param threadId a number 0..n-1 giving the id of this thread. A sub-
     * component of a client might call client1.giveMeThreads(this, handle1, 3)
     * and client2.giveMeThreads(this, handle2, 7) and in runClient(),
     * it can determine whether it is being called for client1 or client2 by
     * inspecting handle, then it can decide which sub-thread to use
     * based on threadId. */
    /*--------------------------------------------------------------------------*/
    void runClient(Serializable handle, int threadId);

    /*--------------------------------------------------------------------------*/
    /* Called once the requested tap time has been reached. Returns the next
     *              time to be called, in System.currentTimeMillis() terms.
     * Or return Long.MAX_VALUE to sleep forever; this method will be called
     *              again when tapMeAt is called to move activity from the past into
     *              the future. */
    /*--------------------------------------------------------------------------*/
    long tap();
}
