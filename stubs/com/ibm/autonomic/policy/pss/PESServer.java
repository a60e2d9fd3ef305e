/*
 * Stand-in for the application server that hosts the policy storage session beans and the JMS topics
 * of the EJB back-end (no application server is rebuilt). It binds, in the in-process naming service,
 * remote homes whose beans hand each call to the JDBC storage services of this process (the database
 * named by DATABASE_URL), and in-process topics jms/PESChange and jms/PESDeploy. After a change it
 * publishes, per scope, a ChangeNotificationRecord (added, updated - also for a save -, deleted,
 * deployed) and after a deploy/undeploy a DeployNotificationRecord, so that the change listeners of
 * the EJB client are told.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.websphere.naming.WsnInitialContextFactory;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.ejb.Handle;
import javax.jms.BytesMessage;
import javax.jms.JMSException;

public class PESServer {

    public static synchronized void start() throws PolicyStorageException {
        home("ejb/pss/PolicyManagerServiceRemoteHome", PolicyManagerServiceRemoteHome.class, PolicyManagerServiceRemote.class,
                new Object[] { new JDBCPolicyManagerService(), new DirectJDBCPolicyManagerService(true) });
        home("ejb/pss/TemplateManagerServiceRemoteHome", TemplateManagerServiceRemoteHome.class, TemplateManagerServiceRemote.class,
                new Object[] { new DirectJDBCPolicyManagerService(false) });
        home("ejb/pss/PolicyServiceRemoteHome", PolicyServiceRemoteHome.class, PolicyServiceRemote.class,
                new Object[] { new JDBCPolicyService() });
        home("ejb/pss/NonPolicyManagerServiceRemoteHome", NonPolicyManagerServiceRemoteHome.class, NonPolicyManagerServiceRemote.class,
                new Object[] { new JDBCNonPolicyManagerService() });
        topic("jms/PESChangeTcf", "jms/PESChange");
        topic("jms/PESDeployTcf", "jms/PESDeploy");
    }

    private static Object proxy(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(PESServer.class.getClassLoader(), new Class[] { type, org.omg.CORBA.Object.class }, handler);
    }

    /** A remote home whose create() gives a bean handing its calls to the first target that has the method. */
    private static void home(String name, Class homeType, Class remoteType, Object[] targets) {
        Object[] home = new Object[1];
        home[0] = proxy(homeType, (proxy, method, args) -> {
            if (method.getName().equals("create")) {
                Object[] bean = new Object[1];
                bean[0] = proxy(remoteType, (p, m, a) -> invoke(home[0], bean[0], targets, m, a));
                return bean[0];
            }
            return objectMethod(proxy, method, args);
        });
        WsnInitialContextFactory.bind(name, home[0]);
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args) throws RemoteException {
        switch (method.getName()) {
        case "hashCode":
            return System.identityHashCode(proxy);
        case "equals":
        case "isIdentical":
            return proxy == args[0];
        case "toString":
            return "in-process " + proxy.getClass().getInterfaces()[0].getName();
        default:
            throw new RemoteException(method.getName() + " is not supported by the in-process server");
        }
    }

    private static Object invoke(Object home, Object bean, Object[] targets, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
        case "getHandle":
            return new BeanHandle(bean);
        case "getEJBHome":
            return home;
        case "remove":
            // remove() does nothing in this stub and the bean stays usable, whereas in an EJB
            // container EJBObject.remove ends the bean.
            return null;
        case "isDBConnected":
            if (AbstractJDBCService.factory instanceof JDBCDAOFactory) {
                ((JDBCDAOFactory) AbstractJDBCService.factory).getConnection();
            }
            return null;
        case "addPolicyChangeListener":
        case "addTemplateChangeListener":
        case "addDeployedPolicyChangeListener":
            // every change is published on the topics; the client's listener subscribes there
            if (args != null && args.length == 1) {
                return null;
            }
            break;
        default:
            break;
        }
        for (int i = 0; i < targets.length; i++) {
            Method target = find(targets[i].getClass(), method);
            if (target != null) {
                try {
                    Object result = target.invoke(targets[i], args);
                    if (method.getName().equals("deployUndeployPolicies") && args.length == 2) {
                        publishDeployment((PolicyHandle[]) args[0], (AnyVersionPolicyHandle[]) args[1]);
                    }
                    publishChange(method.getName(), args);
                    return result;
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof PolicyStorageException) {
                        throw e.getCause();
                    }
                    throw new RemoteException("bean call " + method.getName() + " failed", e.getCause());
                }
            }
        }
        return objectMethod(bean, method, args);
    }

    private static Method find(Class type, Method method) {
        for (Class c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(method.getName(), method.getParameterTypes());
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** A handle of an in-process bean. */
    static class BeanHandle implements Handle, Serializable {
        private final transient Object bean;

        BeanHandle(Object bean) {
            this.bean = bean;
        }

        public javax.ejb.EJBObject getEJBObject() {
            return (javax.ejb.EJBObject) bean;
        }
    }

    // ------------------------------------------------------------------ topics

    /** Subscriber queues of each topic name. */
    private static final HashMap TOPICS = new HashMap();

    private static void topic(String factoryName, String topicName) {
        List subscribers = new CopyOnWriteArrayList();
        TOPICS.put(topicName, subscribers);
        Object topic = jms(javax.jms.Topic.class, (p, m, a) -> m.getName().equals("getTopicName") ? topicName : objectMethod(p, m, a));
        WsnInitialContextFactory.bind(topicName, topic);
        WsnInitialContextFactory.bind(factoryName, jms(javax.jms.TopicConnectionFactory.class, (p, m, a) ->
                m.getName().equals("createTopicConnection") ? connection(subscribers) : objectMethod(p, m, a)));
    }

    private static Object jms(Class type, InvocationHandler handler) {
        return Proxy.newProxyInstance(PESServer.class.getClassLoader(), new Class[] { type }, handler);
    }

    private static Object connection(List subscribers) {
        return jms(javax.jms.TopicConnection.class, (p, m, a) -> {
            switch (m.getName()) {
            case "createTopicSession":
                return jms(javax.jms.TopicSession.class, (ps, ms, as) -> {
                    if (ms.getName().equals("createSubscriber")) {
                        ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();
                        subscribers.add(queue);
                        return jms(javax.jms.TopicSubscriber.class, (pq, mq, aq) -> {
                            switch (mq.getName()) {
                            case "receiveNoWait":
                                return queue.poll();
                            case "close":
                                subscribers.remove(queue);
                                return null;
                            default:
                                return objectMethod(pq, mq, aq);
                            }
                        });
                    }
                    return ms.getName().equals("close") ? null : objectMethod(ps, ms, as);
                });
            case "start":
            case "stop":
            case "close":
                return null;
            default:
                return objectMethod(p, m, a);
            }
        });
    }

    private static void publishDeployment(PolicyHandle[] deployed, AnyVersionPolicyHandle[] undeployed) throws PolicyStorageException {
        HashMap byScope = new HashMap();
        for (int i = 0; deployed != null && i < deployed.length; i++) {
            List handles = scopeRecord(byScope, deployed[i].getScope(), DeployNotificationRecord.KEY_DEPLOY);
            if (!handles.contains(deployed[i])) { // a deployed version may be named with each version it gives way to
                handles.add(deployed[i]);
            }
        }
        for (int i = 0; undeployed != null && i < undeployed.length; i++) {
            scopeRecord(byScope, undeployed[i].getScope(), DeployNotificationRecord.KEY_UNDEPLOY).add(undeployed[i]);
        }
        for (Object scope : byScope.keySet()) {
            HashMap lists = (HashMap) byScope.get(scope);
            HashMap record = new HashMap();
            List d = (List) lists.get(DeployNotificationRecord.KEY_DEPLOY);
            List u = (List) lists.get(DeployNotificationRecord.KEY_UNDEPLOY);
            if (d != null) {
                record.put(DeployNotificationRecord.KEY_DEPLOY, d.toArray(new PolicyHandle[d.size()]));
            }
            if (u != null) {
                record.put(DeployNotificationRecord.KEY_UNDEPLOY, u.toArray(new AnyVersionPolicyHandle[u.size()]));
            }
            record.put(DeployNotificationRecord.KEY_DATE, new Date());
            byte[] bytes = new DeployNotificationRecord(record, (String) scope).toByteArray();
            for (Object queue : (List) TOPICS.get("jms/PESDeploy")) {
                ((ConcurrentLinkedQueue) queue).add(message(bytes));
            }
        }
    }

    /** Publishes the infos a changing call names, under its change key, one record per scope. */
    private static void publishChange(String methodName, Object[] args) throws PolicyStorageException {
        String key = methodName.startsWith("add") ? ChangeNotificationRecord.KEY_ADD
                : methodName.startsWith("update") || methodName.startsWith("save") ? ChangeNotificationRecord.KEY_UPDATE
                : methodName.startsWith("delete") ? ChangeNotificationRecord.KEY_DELETE
                : methodName.equals("deployUndeployPolicies") ? ChangeNotificationRecord.KEY_DEPLOY : null;
        if (key == null || args == null || args.length == 0 || !(args[0] instanceof Object[])) {
            return;
        }
        HashMap byScope = new HashMap();
        Object[] items = (Object[]) args[0];
        for (int i = 0; i < items.length; i++) {
            PolicyInfo info = null;
            if (items[i] instanceof PolicyAndInfo) {
                info = ((PolicyAndInfo) items[i]).getPolicyInfo();
            } else if (items[i] instanceof TemplateAndInfo) {
                info = ((TemplateAndInfo) items[i]).getTemplateInfo().getPolicyInfo();
            } else if (items[i] instanceof PolicyHandle || items[i] instanceof TemplateHandle) {
                PolicyHandle h = items[i] instanceof PolicyHandle ? (PolicyHandle) items[i] : ((TemplateHandle) items[i]).getPolicyHandle();
                info = new PolicyInfo(h.getScope(), h.getName(), h.getVersion(), h.getPath(), h.getSimpleGroup(), h.getFlag());
            }
            if (info != null) {
                scopeRecord(byScope, info.getScope(), key).add(info);
            }
        }
        for (Object scope : byScope.keySet()) {
            List infos = (List) ((HashMap) byScope.get(scope)).get(key);
            HashMap record = new HashMap();
            record.put(key, infos.toArray(new PolicyInfo[infos.size()]));
            byte[] bytes = new ChangeNotificationRecord(record, (String) scope).toByteArray();
            for (Object queue : (List) TOPICS.get("jms/PESChange")) {
                ((ConcurrentLinkedQueue) queue).add(message(bytes));
            }
        }
    }

    private static List scopeRecord(HashMap byScope, String scope, String key) {
        HashMap lists = (HashMap) byScope.computeIfAbsent(scope, s -> new HashMap());
        return (List) lists.computeIfAbsent(key, k -> new ArrayList());
    }

    /** A bytes message holding the data, with its length in the "length" property. */
    private static BytesMessage message(byte[] bytes) {
        int[] position = new int[1];
        return (BytesMessage) jms(BytesMessage.class, (p, m, a) -> {
            switch (m.getName()) {
            case "getIntProperty":
                if ("length".equals(a[0])) {
                    return bytes.length;
                }
                throw new JMSException("no property " + a[0]);
            case "getBodyLength":
                return (long) bytes.length;
            case "readBytes":
                byte[] into = (byte[]) a[0];
                // Once every byte has been read, readBytes here returns 0, unlike JMS
                // BytesMessage.readBytes, which returns -1 at the end of the stream.
                int n = Math.min(into.length, bytes.length - position[0]);
                System.arraycopy(bytes, position[0], into, 0, n);
                position[0] += n;
                return n;
            default:
                return objectMethod(p, m, a);
            }
        });
    }
}
