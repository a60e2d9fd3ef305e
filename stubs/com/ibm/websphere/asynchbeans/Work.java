/*
 * Stand-in for the application server's asynchronous-beans API (not served by any package registry).
 * Only the members the policy engine calls.
 */
package com.ibm.websphere.asynchbeans;

public interface Work extends Runnable {
    void release();
}
