/*
 * Stand-in for the application server's security subject helper (not served by any package registry).
 * Runs the action as the given subject through the standard JAAS call.
 */
package com.ibm.websphere.security.auth;

import java.security.PrivilegedAction;
import javax.security.auth.Subject;

public class WSSubject {
    public static Object doAs(Subject subject, PrivilegedAction action) {
        return Subject.doAs(subject, action);
    }
}
