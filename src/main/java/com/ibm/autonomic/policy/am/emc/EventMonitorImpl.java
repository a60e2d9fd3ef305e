/*
 * Drives policy evaluation in two ways: a repeating timer and incoming events. setDefaultSchedule
 * starts one timer whose tap call triggers a timed evaluation for every scope not in the quiesced
 * set, and then returns the next due time. An event whose trimmed name matches a managed resource
 * triggers an event evaluation for that resource at once. The schedule, the quiesced set, the
 * library reference and the timerActive flag are shared with the timer thread and guarded by the
 * object lock. destroy stops the cycle at the next tap.
 */
package com.ibm.autonomic.policy.am.emc;

import com.ibm.autonomic.policy.am.AMLogger;
import com.ibm.autonomic.policy.am.AMPolicyKey;
import com.ibm.autonomic.policy.am.AMUtils;
import com.ibm.autonomic.policy.am.AutonomicManagerLibrary;
import com.ibm.autonomic.policy.am.EventMonitor;
import com.ibm.autonomic.policy.am.ManagedResource;
import com.ibm.autonomic.policy.am.ThreadingCallsBack;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.policyobjects.ACPolicy;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Default event monitoring component. Every default schedule period (EVALUATION_INTERVAL, in
 * minutes, at most a day) it triggers a timed evaluation
 * of the deployed policies of each scope that is not quiesced; an event naming a managed resource
 * (its MRID) triggers an evaluation for that resource at once.
 */
public class EventMonitorImpl implements EventMonitor, ThreadingCallsBack {

    private static IPolicyLogger logger = AMLogger.getLogger();

    /**
     * Milliseconds in a minute; the schedule is kept in minutes.
     */
    private static final long MINUTE = 60 * 1000L;

    private AutonomicManagerLibrary aml;
    private final Set quiesced = new HashSet();
    /**
     * Minutes between timed evaluations; 0 means stopped.
     */
    private long schedule;
    /** True while the timer thread waits for a tap; false before the first and after a stop. */
    private boolean timerActive;

    public boolean init(AutonomicManagerLibrary aml, String[] initializationParms) {
        this.aml = aml;
        // The library's default schedule starts the timer right away; a negative default makes
        // init return false.
        return setDefaultSchedule(aml.getDefaultSchedule());
    }

    public synchronized boolean destroy() {
        // Zeroing the schedule and the library makes the next tap end the timer loop and clear
        // timerActive.
        schedule = 0;
        aml = null;
        return true;
    }

    public boolean removeManagedResource(ManagedResource resource) {
        return true;
    }

    public boolean compilePolicies(String scope, ACPolicy[] policyObject, AMPolicyKey[] policyKeys) {
        return true;
    }

    public boolean switchPolicies(String scope, AMPolicyKey[] currentPolicies, AMPolicyKey[] newPolicies) {
        return true;
    }

    public synchronized boolean quiesce(String scope) {
        quiesced.add(scope);
        return true;
    }

    public synchronized boolean resume(String scope) {
        quiesced.remove(scope);
        return true;
    }

    public boolean addScopes(String[] scopes) {
        return true;
    }

    public synchronized boolean removeScopes(String[] scopes) {
        // Accepts a null array; a scope that is removed also loses its quiesced mark.
        for (int i = 0; scopes != null && i < scopes.length; i++) {
            quiesced.remove(scopes[i]);
        }
        return true;
    }

    /** A schedule of 0 stops the timed evaluations. */
    public synchronized boolean setDefaultSchedule(long newSchedule) {
        // A negative schedule is refused and the old one is kept.
        if (newSchedule < 0) {
            return false;
        }
        schedule = newSchedule;
        // A timer is created only when none is already waiting, so changing the schedule while one
        // runs affects only the next interval that tap returns. For example, a schedule of 15 sets
        // the first tap at now plus 900000 ms.
        if (schedule > 0 && aml != null && !timerActive) {
            timerActive = true;
            aml.createTimer(this, System.currentTimeMillis() + schedule * MINUTE);
        }
        return true;
    }

    public void receiveEvent(String eventName) {
        final String methodName = "receiveEvent";
        // The library is read once into a local so that a concurrent destroy cannot null it
        // between the check and the call.
        AutonomicManagerLibrary lib = aml;
        // A null event name or a destroyed monitor counts as no resource found.
        ManagedResource resource = lib == null || eventName == null ? null : lib.getManagedResource(eventName.trim());
        if (resource == null) {
            logger.warn(this, methodName, "NO_MR_FOUND", Situation.REQUEST);
            logger.trace(Severity.TRACE_LEVEL1, this, methodName, "No managed resource is named by the event " + eventName);
            return;
        }
        lib.triggerEventEvaluation(resource);
    }

    /** Triggers the timed evaluations and gives the time of the next one. */
    public long tap() {
        AutonomicManagerLibrary lib;
        Set paused;
        long period;
        // State is copied under the lock, and the library is then called without holding it, so
        // quiesce or resume can run while evaluations are triggered.
        synchronized (this) {
            lib = aml;
            period = schedule;
            paused = new HashSet(quiesced);
            // A stopped or destroyed monitor clears timerActive and returns Long.MAX_VALUE as the
            // next time, so a later setDefaultSchedule can start a new timer.
            if (lib == null || period <= 0) {
                timerActive = false;
                return Long.MAX_VALUE;
            }
        }
        String[] scopes = lib.getScopes();
        for (int i = 0; scopes != null && i < scopes.length; i++) {
            // Quiesced scopes and scopes with no policies are skipped; the others get every
            // deployed policy's key in one timed evaluation.
            ACPolicy[] policies = paused.contains(scopes[i]) ? null : lib.getAllPolicies(scopes[i]);
            if (policies != null && policies.length > 0) {
                AMPolicyKey[] keys = new AMPolicyKey[policies.length];
                for (int j = 0; j < policies.length; j++) {
                    keys[j] = AMUtils.getAMPolicyKey(policies[j]);
                }
                lib.triggerTimedEvaluation(scopes[i], keys);
            }
        }
        // The next time is measured from after the triggers, so the interval does not include the
        // time spent triggering.
        return System.currentTimeMillis() + period * MINUTE;
    }

    public void runClient(Serializable handle, int threadId) {
    }
}
