/*
 * Stand-in for the application server's asynchronous-beans API (not served by any package registry).
 * Only the members the policy engine calls; an implementation is bound in the server's naming service.
 */
package com.ibm.websphere.asynchbeans;

public interface WorkManager {
    WorkItem startWork(Work work, boolean isDaemon) throws WorkException;
}
