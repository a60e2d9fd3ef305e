/*
 * Delegate MBean that exposes WimConfig on top of ConfigRepositoryListenerMBeanBase and passes it
 * the file name "wimconfig.xml". It reads the WIM configuration file under the config root and
 * reports the "wim.config.change" notification type. It uses getXmlBytes on the notification as
 * the payload and lets every notification through preHandleNotification. Its digest comes from
 * WasMBeanHelper and uses the relative URI.
 */
package com.ibm.tpc.sso.sync;

import com.ibm.tpc.sso.util.WasMBeanHelper;

import javax.management.NotCompliantMBeanException;
import javax.management.Notification;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * This is the MBean implementation that monitors changes to WIM configurations on the server.
 *
 */
public class WimConfigMBean extends ConfigRepositoryListenerMBeanBase implements WimConfig {

	private static final long serialVersionUID = 8610167287171069473L;

	private final static Log log = LogFactory.getLog(WimConfigMBean.class);

	final static String wimConfigXmlUri = "cells/TIPCell/wim/config/wimconfig.xml";

	/**
	 * @throws NotCompliantMBeanException
	 */
	public WimConfigMBean() throws NotCompliantMBeanException {
		super(WimConfig.class, "wimconfig.xml");
	}

	public byte[] getWimConfigXml() throws Exception {
		// The relative URI is appended after a slash. For example, a config root "/cfg" gives
		// "/cfg/cells/TIPCell/wim/config/wimconfig.xml".
		String xmlFile = getConfigRoot() + '/' + wimConfigXmlUri;
		return super.getXmlBytes(xmlFile);
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpc.sso.sync.ConfigRepositoryListenerMBeanBase#getNotificationType()
	 */
	@Override
	protected String getNotificationType() {
		// The same constant is the first entry in SsoConfigSynchronizerMBean's types, so its
		// filter accepts this type.
		return WIM_CONFIG_CHANGE;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpc.sso.sync.ConfigRepositoryListenerMBeanBase#getNotificationPayload(javax.management.Notification)
	 */
	@Override
	protected final Object getNotificationPayload(Notification notification) throws Exception {
		return getXmlBytes(notification);
	}

	/* (non-Javadoc)
	 * @see com.ibm.tpc.sso.sync.ConfigRepositoryListenerMBeanBase#preHandleNotification(javax.management.Notification)
	 */
	@Override
	protected boolean preHandleNotification(Notification notification) {
		// Returning true unconditionally accepts every notification at this stage.
		return true;
	}

	public String getDigest() throws Exception {
		// The digest is requested for the relative URI, not for the full path that getWimConfigXml
		// reads.
		return WasMBeanHelper.getDocumentDigest(wimConfigXmlUri);
	}
}
