/*
 * Stand-in for the application server's asynchronous-beans API (not served by any package registry).
 */
package com.ibm.websphere.asynchbeans;

public class WorkException extends Exception {
    public WorkException(String message) {
        super(message);
    }
}
