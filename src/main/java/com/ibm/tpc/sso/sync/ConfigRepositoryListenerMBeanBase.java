/*
 * Base for MBeans that watch the WebSphere configuration repository for changes to one XML
 * document and pass derived notifications to the event processor MBean. The MBean server lifecycle
 * drives it: preRegister stores the server and name, postRegister subscribes this object as both
 * listener and filter on the config repository MBean and looks up the processor, preDeregister
 * unsubscribes, and postDeregister clears the references. For each change that passes
 * isNotificationEnabled, handleNotification asks the subclass through preHandleNotification
 * whether anything changed, and if so builds a notification from getNotificationType and
 * getNotificationPayload and hands it to the processor's enQ operation.
 */
package com.ibm.tpc.sso.sync;

import com.ibm.tpc.sso.common.SsoUtil;
import com.ibm.tpc.sso.util.WasMBeanHelper;
import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ConfigRepositoryListenerMBeanBase extends StandardMBean
    implements
      MBeanRegistration,
      NotificationListener,
      NotificationFilter
{

  private static final Log log = LogFactory
      .getLog(ConfigRepositoryListenerMBeanBase.class);

  protected MBeanServer thisMBeanServer;
  private ObjectName thisObjectName;
  protected ObjectName configRepositoryMBean;
  private ObjectName eventProcessor;
  protected WebSphereIntrospector wsIntrospector;

  /**
   * Passed on subscription and checked by identity in handleNotification, so only notifications
   * delivered for this subscription are handled.
   */
  protected final Object handback = new Object();

  private final String thisXml;

  /**
   * xml names the configuration document whose changes this listener reacts to, such as
   * security.xml.
   */
  protected ConfigRepositoryListenerMBeanBase(final Class mbeanInterface,
      final String xml) throws NotCompliantMBeanException
  {
    super(mbeanInterface);
    this.thisXml = xml;
    this.wsIntrospector = WebSphereIntrospector.instance();
  }

  public ObjectName preRegister(MBeanServer server, ObjectName name)
      throws Exception
  {
    thisMBeanServer = server;
    thisObjectName = name;
    return name;
  }

  public void postRegister(Boolean registrationDone)
  {
    // When registration did not complete nothing is wired, so configRepositoryMBean and
    // eventProcessor stay null.
    if (registrationDone)
    {
      try
      {
        configRepositoryMBean = WasMBeanHelper
            .getConfigRepositoryMBean(thisMBeanServer);

        thisMBeanServer.addNotificationListener(configRepositoryMBean, this,
            this, handback);
        log.info(Strings.getString("listenerAddedToConfigRepositoryMBean",
            thisObjectName, configRepositoryMBean));

        // The processor must already be registered under TPC:name=SsoConfigChangeEventProcessor
        // for this lookup to find it.
        final String objectName = //
        "TPC:name=" + SsoConfigChangeEventProcessor.class.getSimpleName();

        eventProcessor = WasMBeanHelper.query(thisMBeanServer, objectName);
      }
      catch (Exception e)
      {
        log.error(Strings.getString("errorAddingListenerToConfigRepositoryMBean",
            thisObjectName, configRepositoryMBean), e);
      }
    }
  }

  public void preDeregister() throws Exception
  {
    try
    {
      thisMBeanServer.removeNotificationListener(configRepositoryMBean, this);
      log.info(Strings.getString("listenerRemovedFromConfigRepositoryMBean",
          thisObjectName, configRepositoryMBean));
    }
    catch (Exception e)
    {
      log.error(Strings.getString(
          "errorRemovingListenerFromConfigRepositoryMBean", thisObjectName,
          configRepositoryMBean), e);
    }
  }

  public void postDeregister()
  {
    // Clearing here rather than in preDeregister keeps the references usable in subclass
    // preDeregister code that runs after the base call.
    this.uninit();
  }

  public boolean isNotificationEnabled(Notification n)
  {
    boolean isEnabled = false;

    try
    {
      // The checks short-circuit in order: the notification type, then the user data class held by
      // the introspector, then whether the change touches this listener's XML; any exception
      // counts as not enabled.
      isEnabled = "websphere.repository.change".equals(n.getType())
          && wsIntrospector.com_ibm_websphere_management_repository_ConfigRepositoryEvent
              .isInstance(n.getUserData())
          && SsoUtil.getXmlUri(this.thisXml, n) != null;
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorIsNotificationEnabled"), e);
    }

    return isEnabled;
  }

  protected abstract String getNotificationType();

  public void handleNotification(Notification n, Object handback)
  {
    if (this.handback != handback) return;

    try
    {
      if (this.preHandleNotification(n))
      {
        final Object userData = this.getNotificationPayload(n);
        // The event processor assigns its own sequence number before sending, replacing the 1 set
        // here.
        Notification notif = new Notification(this.getNotificationType(),
            this.thisObjectName, 1);
        notif.setUserData(userData);

        WasMBeanHelper.invokeMBean(thisMBeanServer, eventProcessor, "enQ",
            new Object[] {notif});
      }
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorEnQNotification"), e);
    }
  }

  protected abstract Object getNotificationPayload(Notification n)
      throws Exception;

  protected final byte[] getXmlBytes(final Notification n) throws IOException
  {
    String configRoot = this.getConfigRoot();
    // Resolves the changed document's URI from the notification against the config root, e.g. root
    // /cfg and URI a/security.xml give /cfg/a/security.xml.
    String xmlFile = configRoot + '/' + SsoUtil.getXmlUri(this.thisXml, n);
    return getXmlBytes(xmlFile);
  }

  /**
   * Reads the whole file into memory; a failure to open or read propagates as IOException, while a
   * failure to close is only logged.
   */
  protected byte[] getXmlBytes(final String xmlFile) throws IOException
  {
    InputStream inputStream = null;
    byte[] bytes = new byte[0];

    try
    {
      inputStream = new FileInputStream(xmlFile);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      SsoUtil.pipe(inputStream, baos);
      bytes = baos.toByteArray();
    }
    finally
    {
      try
      {
        if (inputStream != null) inputStream.close();
      }
      catch (Exception e)
      {
        log.error(Strings.getString("errorClosingConfigXmlStream"), e);
      }
    }

    return bytes;
  }

  /**
   * When the lookup fails it logs and returns null instead of throwing.
   */
  protected String getConfigRoot()
  {
    String configRoot = null;

    try
    {
      configRoot = WasMBeanHelper.getConfigRoot(configRepositoryMBean,
          thisMBeanServer);
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorGettingConfigRoot"), e);
    }

    return configRoot;
  }

  private void uninit()
  {
    thisMBeanServer = null;
    thisObjectName = null;
    eventProcessor = null;
    configRepositoryMBean = null;
  }

  protected abstract boolean preHandleNotification(final Notification n)
      throws Exception;
}
