/*
 * Registers itself as a JMX MBean and then builds five delegate MBeans in the TPC domain around
 * it. It answers its own read and group-mapping operations by forwarding attribute reads and
 * operation calls to those delegates, and it re-broadcasts notifications that come from the event
 * processor delegate. preRegister captures the MBean server and name, and postRegister creates the
 * delegates. preDeregister tears them down and postDeregister clears every reference. Each
 * register or unregister step catches and logs its own failure, so a delegate that fails to
 * register leaves its ObjectName field null, and the getters that use that field pass null to the
 * server.
 */
package com.ibm.tpc.sso.sync;

import com.ibm.tpc.sso.util.WasMBeanHelper;

import javax.management.AttributeList;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;
import javax.management.NotificationBroadcasterSupport;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The class is its own notification listener and filter when subscribing to the event processor,
 * and also a notification emitter to whoever subscribes to it.
 */
public class SsoConfigSynchronizerMBean extends StandardMBean implements SsoConfigSynchronizer, NotificationEmitter, MBeanRegistration, 
											NotificationListener, NotificationFilter {

	private static final long serialVersionUID = -5714643664765933205L;
	private static final Log log = LogFactory.getLog(SsoConfigSynchronizerMBean.class);
	
	/**
	 * The list of notification types support by this MBean implementation.
	 */
	final static String[] types = {
					WimConfig.WIM_CONFIG_CHANGE,
					"activeUserRegistry.change",
					"admin.authz.change",
					"ltpa.config.change"
		};
	
	/**
	 * notifsInfo contains the Notification that we send out on behalf of the watched MBean
	 * In our case, everytime a configuration file changes, we send out a notification with the contents of the changed file
	 * 
	 */
	private final static MBeanNotificationInfo[] notifsInfo = new MBeanNotificationInfo[1];
	
	static {
		// A single entry advertises all four types in the types array under the plain Notification
		// class, and getNotificationInfo returns this shared array.
		notifsInfo[0] = new MBeanNotificationInfo(
								types,
								Notification.class.getName(),
								"Notifications sent by the SsoConfigSynchronizer MBean"
			);
		
	}
	
	/**
	 * Set in preRegister and used by every forwarding getter and every delegate step; it is null
	 * before registration and after deregistration.
	 */
	private MBeanServer thisMBeanServer;
	private ObjectName thisObjectName;
	/**
	 * Each delegate name holds the ObjectName returned by registerMBean, or null if that
	 * delegate's registration failed or this MBean has been deregistered.
	 */
	private ObjectName wimConfigDelegate;
	private ObjectName eventProcessorDelegate;
	private ObjectName activeUserRegistryDelegate;
	private ObjectName authorizationTableDelegate;
	private ObjectName ltpaConfigDelegate;
	/**
	 * Identity token passed as the handback when subscribing to the event processor;
	 * handleNotification forwards only notifications carrying this exact object.
	 */
	private Object thisHandback = new Object();
	
	/**
	 * Holds this MBean's own subscribers; the three NotificationEmitter methods delegate to it
	 * directly.
	 */
	private NotificationBroadcasterSupport broadcaster = new NotificationBroadcasterSupport();

	public SsoConfigSynchronizerMBean() throws NotCompliantMBeanException {
		// Uses SsoConfigSynchronizer as the management interface, so only that interface's
		// operations and attributes are exposed through JMX.
		super(SsoConfigSynchronizer.class);
	}

	public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
		thisMBeanServer = server;
		thisObjectName = name;
		// Returns the requested name unchanged, so this MBean registers under the caller's name.
		return name;
	}
	
	public void postRegister(Boolean registrationDone) {
		// Delegates are created only when this MBean's registration succeeded; on failure nothing
		// is registered.
		if (registrationDone) {
			// The event processor is registered, subscribed to and started before the four
			// configuration delegates are registered.
			registerEventProcessorMBean();
			registerWimConfigMBean();
			registerActiveUserRegistryMBean();
			registerAuthorizationTableMBean();
			registerLtpaConfigMBean();
		}
	}

	public void preDeregister() throws Exception {
		// The event processor is stopped and unsubscribed first, before the configuration
		// delegates are unregistered. Each step logs its own exception, so this method does not
		// throw from them.
		unregisterEventProcessorMBean();
		unregisterWimConfigMBean();
		unregisterActiveUserRegistryMBean();
		unregisterAuthorizationTableMBean();
		unregisterLtpaConfigMBean();
	}

	public void postDeregister() {
		// Clearing the fields lets a later registration repopulate them through preRegister and
		// postRegister.
		thisMBeanServer = null;
		thisObjectName = null;
		wimConfigDelegate = null;
		activeUserRegistryDelegate = null;
		authorizationTableDelegate = null;
		eventProcessorDelegate = null;
		ltpaConfigDelegate = null;
	}
	
	/* (non-Javadoc)
	 * @see javax.management.NotificationEmitter#removeNotificationListener(javax.management.NotificationListener, javax.management.NotificationFilter, java.lang.Object)
	 */
	public void removeNotificationListener(NotificationListener listener, NotificationFilter filter,
			Object handback) throws ListenerNotFoundException {
		broadcaster.removeNotificationListener(listener, filter, handback);
	}

	/* (non-Javadoc)
	 * @see javax.management.NotificationEmitter#addNotificationListener(javax.management.NotificationListener, javax.management.NotificationFilter, java.lang.Object)
	 */
	public void addNotificationListener(NotificationListener listener,
			NotificationFilter filter, Object handback) throws IllegalArgumentException {
		broadcaster.addNotificationListener(listener, filter, handback);
	}
	/* (non-Javadoc)
	 * @see javax.management.NotificationEmitter#removeNotificationListener(javax.management.NotificationListener)
	 */
	public void removeNotificationListener(NotificationListener listener)
			throws ListenerNotFoundException {
		broadcaster.removeNotificationListener(listener);
	}
	
	/* (non-Javadoc)
	 * @see javax.management.NotificationBroadcaster#getNotificationInfo()
	 */
	public MBeanNotificationInfo[] getNotificationInfo() {
		return notifsInfo;
	}

	/* (non-Javadoc)
	 * @see javax.management.NotificationListener#handleNotification(javax.management.Notification, java.lang.Object)
	 */
	public void handleNotification(Notification notification, Object handback) {
		// Reference comparison: notifications that arrive with any other handback are dropped
		// silently.
		if (thisHandback != handback)
			return;
		// Passes the same Notification object to every listener added through
		// addNotificationListener, each checked against its own filter.
		broadcaster.sendNotification(notification);
	}

	/* (non-Javadoc)
	 * @see javax.management.NotificationFilter#isNotificationEnabled(javax.management.Notification)
	 */
	public boolean isNotificationEnabled(Notification notification) {
		// Serves as the filter on the event processor subscription. For example, type
		// "ltpa.config.change" matches the fourth entry and returns true, while any unlisted type,
		// or a null type, finds no match and returns false.
		boolean isEnabled = false;
		String type = notification.getType();
		for (String ntype : types) {
			if (ntype.equals(type)) {
				isEnabled = true;
				break;
			}
		}
		return isEnabled;
	}

	public byte[] getWimConfigXml() throws Exception {
		// The result of each forwarding getter is cast to the type the interface declares; if the
		// delegate's registration failed, the null name is passed to the server.
		return (byte[]) thisMBeanServer.getAttribute(wimConfigDelegate, "WimConfigXml");
	}

	public byte[] getAdminAuthzXml() throws Exception {
		return (byte[]) thisMBeanServer.getAttribute(authorizationTableDelegate, "AdminAuthzXml");
	}

	public String[] getGroups(String role) throws Exception {
		// The role is passed as the single argument of the delegate's getGroups operation through
		// WasMBeanHelper.
		return (String[]) WasMBeanHelper.invokeMBean(thisMBeanServer, authorizationTableDelegate, "getGroups", new Object[] {role});
	}

	public boolean mapGroupsToRole(String[] groups, String role) throws Exception {
		// Unboxing the returned Boolean throws NullPointerException if the operation returns null.
		return (Boolean) WasMBeanHelper.invokeMBean(thisMBeanServer, authorizationTableDelegate, "mapGroupsToRole", new Object[] {groups, role});
	}

	public AttributeList getActiveUserRegistry() throws Exception {
		return (AttributeList) thisMBeanServer.getAttribute(activeUserRegistryDelegate, "Attributes");
	}

	public String getAdminAuthzXmlDigest() throws Exception {
		return (String) thisMBeanServer.getAttribute(authorizationTableDelegate, "Digest");
	}

	public String getWimConfigXmlDigest() throws Exception {
		return (String) thisMBeanServer.getAttribute(wimConfigDelegate, "Digest");
	}

	public AttributeList getLtpaConfig() throws Exception {
		return (AttributeList) thisMBeanServer.getAttribute(ltpaConfigDelegate, "LtpaConfig");
	}

	private void registerWimConfigMBean() {
		try {
			// The name is fixed, so a second registration while the first is still present fails
			// with InstanceAlreadyExistsException, which is logged here and leaves the field
			// unchanged.
			ObjectInstance oi = thisMBeanServer.registerMBean(new WimConfigMBean(), new ObjectName("TPC:name=WimConfig"));
			// The name is taken from the returned ObjectInstance rather than from the requested
			// name, because the delegate's own preRegister may choose a different one.
			wimConfigDelegate = oi.getObjectName();
			log.info(Strings.getString("registeredWimConfigMBean", wimConfigDelegate));
		} catch (Exception e) {
			log.error(Strings.getString("errorRegisteringWimConfigMBean"), e);
		}
	}
	
	private void unregisterWimConfigMBean() {
		try {
			// Any failure here, including a delegate that was never registered, is only logged, so
			// teardown of the remaining delegates continues.
			thisMBeanServer.unregisterMBean(wimConfigDelegate);
			log.info(Strings.getString("unregisteredWimConfigMBean"));
		} catch (Exception e) {
			log.error(Strings.getString("errorUnregisteringWimConfigMBean"), e);
		}
	}
	
	private void registerActiveUserRegistryMBean() {
		try {
			ObjectInstance oi = thisMBeanServer.registerMBean(new ActiveUserRegistryMBean(), new ObjectName("TPC:name=ActiveUserRegistry"));
			activeUserRegistryDelegate = oi.getObjectName();
			log.info(Strings.getString("registeredActiveUserRegistryMBean", activeUserRegistryDelegate));
		} catch (Exception e) {
			log.error(Strings.getString("errorRegisteringActiveUserRegistryMBean"), e);
		}
	}
	
	private void unregisterActiveUserRegistryMBean() {
		try {
			thisMBeanServer.unregisterMBean(activeUserRegistryDelegate);
			log.info(Strings.getString("unregisteredActiveUserRegistryMBean"));
		} catch (Exception e) {
			log.error(Strings.getString("errorUnregisteringActiveUserRegistryMBean"), e);
		}
	}
	
	private void registerAuthorizationTableMBean() {
		try {
			ObjectInstance oi = thisMBeanServer.registerMBean(new AuthorizationTableMBean(), new ObjectName("TPC:name=AuthorizationTable"));
			authorizationTableDelegate = oi.getObjectName();
			log.info(Strings.getString("registeredAuthorizationTableMBean", authorizationTableDelegate));
		} catch (Exception e) {
			log.error(Strings.getString("errorRegisteringAuthorizationTableMBean"), e);
		}
	}
	
	private void unregisterAuthorizationTableMBean() {
		try {
			thisMBeanServer.unregisterMBean(authorizationTableDelegate);
			log.info(Strings.getString("unregisteredAuthorizationTableMBean"));
		} catch (Exception e) {
			log.error(Strings.getString("errorUnregisteringAuthorizationTableMBean"), e);
		}
	}
	
	private void registerEventProcessorMBean() {
		try {
			ObjectInstance oi = thisMBeanServer.registerMBean(new SsoConfigChangeEventProcessor(), new ObjectName("TPC:name=SsoConfigChangeEventProcessor"));
			eventProcessorDelegate = oi.getObjectName();
			log.info(Strings.getString("registeredEventProcessorMBean", eventProcessorDelegate));
			// Subscribes with this object as both listener and filter and with thisHandback as the
			// handback, so the subscription is in place before start is invoked.
			thisMBeanServer.addNotificationListener(eventProcessorDelegate, this, this, thisHandback);
			log.info(Strings.getString("listenerAddedToEventProcessor"));
			// All three steps share one try block, so a failure in subscribing or starting leaves
			// the earlier steps done and is only logged.
			WasMBeanHelper.invokeMBean(thisMBeanServer, eventProcessorDelegate, "start", new Object[0]);
			log.info(Strings.getString("eventProcessorThreadStarted"));
		} catch (Exception e) {
			log.error(Strings.getString("errorRegisteringEventProcessorMBean"), e);
		}
	}
	
	private void unregisterEventProcessorMBean() {
		try {
			// Stop, unsubscribe and unregister share one try block, so if stop fails the processor
			// stays subscribed and registered. The two-argument removeNotificationListener removes
			// every subscription this listener holds on the processor.
			WasMBeanHelper.invokeMBean(thisMBeanServer, eventProcessorDelegate, "stop", new Object[0]);
			log.info(Strings.getString("eventProcessorThreadStopped"));
			thisMBeanServer.removeNotificationListener(eventProcessorDelegate, this);
			log.info(Strings.getString("listenerRemovedFromEventProcessor"));
			thisMBeanServer.unregisterMBean(eventProcessorDelegate);
			log.info(Strings.getString("unregisteredEventProcessorMBean"));
		} catch (Exception e) {
			log.error(Strings.getString("errorUnregisteringEventProcessorMBean"), e);
		}
	}
	
	private void registerLtpaConfigMBean() {
		try {
			ObjectInstance oi = thisMBeanServer.registerMBean(new LtpaConfigMBean(), new ObjectName("TPC:name=LtpaConfig"));
			ltpaConfigDelegate = oi.getObjectName();
			log.info(Strings.getString("registeredLtpaConfigMBean", ltpaConfigDelegate));
		} catch (Exception e) {
			log.error(Strings.getString("errorRegisteringLtpaConfigMBean"), e);
		}
	}
	
	private void unregisterLtpaConfigMBean() {
		try {
			thisMBeanServer.unregisterMBean(ltpaConfigDelegate);
			log.info(Strings.getString("unregisteredLtpaConfigMBean"));
		} catch (Exception e) {
			log.error(Strings.getString("errorUnregisteringLtpaConfigMBean"), e);
		}
	}

}
