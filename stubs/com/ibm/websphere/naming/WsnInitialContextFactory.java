/*
 * Stand-in for the application server's naming service (not served by any package registry): an
 * in-process name space instead of the server's CORBA name server, whatever provider URL is given.
 * On first use it starts the in-process server named by the system property
 * com.ibm.websphere.naming.server (default com.ibm.autonomic.policy.pss.PESServer), which binds its
 * homes and topics here, and it installs the in-process PortableRemoteObject delegate.
 */
package com.ibm.websphere.naming;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class WsnInitialContextFactory implements InitialContextFactory {
    private static final Map<String, Object> NAMES = new ConcurrentHashMap<>();
    private static boolean started;

    /** Binds an object under a name; the "persistent/" prefix of the node name space is the same space. */
    public static void bind(String name, Object object) {
        NAMES.put(name, object);
    }

    private static synchronized void start() throws NamingException {
        if (started) {
            return;
        }
        started = true;
        if (System.getProperty("javax.rmi.CORBA.PortableRemoteObjectClass") == null) {
            System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", InProcessPortableRemoteObject.class.getName());
        }
        String server = System.getProperty("com.ibm.websphere.naming.server", "com.ibm.autonomic.policy.pss.PESServer");
        try {
            Class.forName(server).getMethod("start").invoke(null);
        } catch (InvocationTargetException e) {
            NamingException ne = new NamingException("in-process server " + server + " failed to start");
            ne.setRootCause(e.getCause());
            throw ne;
        } catch (ReflectiveOperationException e) {
            NamingException ne = new NamingException("no in-process server " + server);
            ne.setRootCause(e);
            throw ne;
        }
    }

    public Context getInitialContext(Hashtable environment) throws NamingException {
        start();
        Hashtable env = environment == null ? new Hashtable() : (Hashtable) environment.clone();
        return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class[] { Context.class }, (proxy, method, args) -> {
            switch (method.getName()) {
            case "lookup":
                String name = String.valueOf(args[0]);
                Object object = NAMES.get(name.startsWith("persistent/") ? name.substring("persistent/".length()) : name);
                if (object == null) {
                    throw new NameNotFoundException(name);
                }
                return object;
            case "getEnvironment":
                return env;
            case "close":
                return null;
            case "hashCode":
                return System.identityHashCode(proxy);
            case "equals":
                return proxy == args[0];
            case "toString":
                return "in-process naming context";
            // Only lookup, getEnvironment, close and the Object methods work here; bind, list,
            // rename and the rest throw OperationNotSupportedException, whereas the server's
            // naming context supports them.
            default:
                throw new OperationNotSupportedException(method.getName());
            }
        });
    }
}
