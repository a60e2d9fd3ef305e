package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;

import java.io.Serializable;

/**
 * An implementation of the autonomic.am.Threading service that lets
 * clients ask for a thread that waits for a time to call tap() or asks
 * for threads that call runClient() or asks for both.
 */
public class ThreadingImpl implements Threading {
   
    static final String COPYRIGHT_NOTICE_ThreadingImpl
    = "(C) Copyright IBM Corp. 2004, 2005";

    /** The source code version of this component */
    static final String CMVC_ID_ThreadingImpl
      = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/ThreadingImpl.java,v 1.2 2005/05/13 18:07:04 jdoe Exp $";
    static final String VERSION_ThreadingImpl
      = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";
    
    /** Instance of logger. */
    private static final IPolicyLogger logger = AMLogger.getLogger();

    private static String className = ThreadingImpl.class.getName();

    /**
     * Both flags are volatile because Tapper reads them outside any lock. askToStop sets stopping
     * only once. Tapper sets stopped when it leaves its loop, and after that askToStop does
     * nothing.
     */
    private volatile boolean stopping = false;
    private volatile boolean stopped = false;
    /** The custom autonomic client */
    private ThreadingCallsBack _client;
    /** When tap() should be called again, in System.currentTimeMillis() */
    private long nextTap;
    private Thread myThread;
    private Tapper tapper;

    /**
     * Must run before tapMeAt or askToStop, because both lock on tapper, which is null until here.
     * nextTap starts at Long.MAX_VALUE, so the new thread sleeps until the first tapMeAt.
     */
    public void init(ThreadingCallsBack client) {
        _client = client;
        nextTap = Long.MAX_VALUE;
        tapper = new Tapper();
        myThread = new Thread(tapper);
        myThread.start();
    }
    
    /**
     * Causes TAP to be called at the requested time, or sooner if tapMeAt is
     * called again.
     * @param callTime a time in System.currentTimeMillis  */
    public void tapMeAt(long callTime) {
        synchronized(tapper) {
            // Only an earlier time replaces the pending one. With 5000 pending, a request for 8000
            // is ignored. notify wakes the sleeping loop so it recomputes its wait.
            if (callTime < nextTap) {
                nextTap = callTime;
                tapper.notify();
            }
        }
    }
    
    public void giveMeThreads(ThreadingCallsBack client, 
                              Serializable handle,
                              int nThreads) {
        // Ids run 0..nThreads-1, and nThreads of zero or less starts no thread. The threads are
        // not kept, so they cannot be joined or stopped from here.
        for (int j = 0; j < nThreads; j++) {
            Giver g = new Giver(handle, j, client);
            Thread t = new Thread(g);
            t.start();
        }
            
    }
    
    public void askToStop() {
        synchronized (tapper) {
            // Only the first call has effect. notify cuts short the Tapper's wait so the loop sees
            // stopping without sleeping out the pending interval.
            if (stopping == false && stopped == false) {
                stopping = true;
                tapper.notify();
            }
        }
    }
    
    /**
     * Waits until the next requested tap time, calls the client's tap() and
     * schedules the next tap from its result, until asked to stop.
     */
    private class Tapper implements java.lang.Runnable {
        public void run() {
            String methodName = "Tapper.run()";
            Thread: while (true) {
                long now = System.currentTimeMillis();
                if (stopping == true) break;

                boolean tapping = false;
                synchronized(this) {
                    // The due tap is claimed and nextTap reset under the lock. A tapMeAt arriving
                    // while tap() runs is then merged with tap()'s result, and the earlier of the
                    // two wins.
                    if (nextTap <= now) {
                        tapping = true;
                        nextTap = Long.MAX_VALUE;
                    } 
                }
                long callTime = Long.MAX_VALUE;
                if (tapping) {
                    // Called without holding the lock, so other threads calling tapMeAt are not
                    // blocked while the client runs.
                    callTime = _client.tap();
                }
                // Checked again because askToStop may arrive while tap() is running.
                if (stopping == true) break Thread;

                synchronized(this) {
                    if (callTime < nextTap) {
                        nextTap = callTime;
                    }
                    // If nextTap is already due, no wait happens and the loop taps at once. A wait
                    // ended by notify or early wake-up just loops and re-reads the clock.
                    if (nextTap > now) {
                        try {
                            wait(nextTap - now);
                        } catch (InterruptedException e) {
                            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "InterruptException in run method : "+e.toString());
                            // no problem if we got woke up early
                        }
                    }
                }
            }
            // Set only after the loop exits; from then on askToStop ignores calls.
            stopped = true;
        }
    }

    
    /** A runnable that calls the client's runClient(handle, threadId). */
    private static class Giver implements Runnable {
        private Serializable handle;
        private int threadId;
        private ThreadingCallsBack _client;
        
        public Giver(Serializable handle, int threadId, ThreadingCallsBack client) {
            this.handle = handle;
            this.threadId = threadId;
            this._client = client;
        }
        public void run() {
            _client.runClient(handle, threadId);
        }
    }


}
