/*
 * Stand-in for the application server's asynchronous-beans API (not served by any package registry).
 * Only the members the policy engine calls.
 */
package com.ibm.websphere.asynchbeans;

public interface WorkItem {
    /** A proxy of the given interface that hands each call on to the running work. */
    Object getEventTrigger(Class type);
}
