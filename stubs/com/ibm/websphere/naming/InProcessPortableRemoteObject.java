/*
 * Stand-in for the application server ORB's PortableRemoteObject delegate (not served by any package
 * registry). Objects of the in-process naming service are already of their remote type, so narrowing
 * is a type check and there is nothing to export or connect.
 */
package com.ibm.websphere.naming;

import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import javax.rmi.CORBA.PortableRemoteObjectDelegate;

public class InProcessPortableRemoteObject implements PortableRemoteObjectDelegate {
    public Object narrow(Object object, Class type) {
        if (object != null && !type.isInstance(object)) {
            throw new ClassCastException(object.getClass().getName() + " is not a " + type.getName());
        }
        return object;
    }

    public void exportObject(Remote object) {
    }

    /**
     * Returns the object itself, never throwing, where the ORB returns a stub or throws
     * NoSuchObjectException.
     */
    public Remote toStub(Remote object) throws NoSuchObjectException {
        return object;
    }

    public void unexportObject(Remote object) {
    }

    public void connect(Remote target, Remote source) {
    }
}
