/*
 * Stand-in for the application server's container exception (not served by any package registry).
 * The policy engine only tests and casts a RemoteException's detail against it.
 */
package com.ibm.websphere.csi;

import java.rmi.RemoteException;

public class CSIException extends RemoteException {
    public CSIException(String message) {
        super(message);
    }
}
