/*
 * Tracks the WebSphere active user registry attributes and reports their changes through the
 * config repository listener base. After registration it caches the current attributes and
 * rewrites the SOAP client properties. On each matching security.xml change it re-reads the
 * attributes; only when they differ does it replace the cache, write the new server id and
 * password as pending SOAP client login settings, and let the base forward a copy of the
 * attributes. Deregistration rewrites the SOAP client properties once more.
 */
package com.ibm.tpc.sso.sync;

import com.ibm.tpc.sso.util.SoapClientProps;
import com.ibm.tpc.sso.util.WasMBeanHelper;

import javax.management.AttributeList;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ActiveUserRegistryMBean extends ConfigRepositoryListenerMBeanBase implements
    ActiveUserRegistry
{

  private static final long serialVersionUID = -1585899966033299146L;

  private static final Log log = LogFactory.getLog(ActiveUserRegistryMBean.class);

  /**
   * Last known registry attributes; the code replaces this list rather than mutating it.
   */
  private AttributeList thisAttributes = new AttributeList();
  private final Object thisAttributesLock = new Object();

  public ActiveUserRegistryMBean() throws NotCompliantMBeanException
  {
    super(ActiveUserRegistry.class, "security.xml");
  }

  public AttributeList getAttributes()
  {
    AttributeList clone = null;

    synchronized (thisAttributesLock)
    {
      // Copies under the lock so callers get their own list and cannot alter the cached one.
      clone = new AttributeList(this.thisAttributes);
    }

    return clone;
  }

  @Override
  public void postRegister(Boolean registrationDone)
  {
    // The base call must come first: it sets the config repository MBean that getPropertiesDir
    // needs through getConfigRoot.
    super.postRegister(registrationDone);

    synchronized (thisAttributesLock)
    {
      thisAttributes = getActiveUserRegistryAttributes();
    }

    updateSoapClientProps();
  }

  @Override
  public void preDeregister() throws Exception
  {
    super.preDeregister();

    // Runs after the base has removed the listener but before postDeregister clears the MBean
    // references, so getConfigRoot still works here.
    updateSoapClientProps();
  }

  @Override
  protected boolean preHandleNotification(Notification n)
    throws Exception
  {
    boolean isChanged = false;

    // Read outside the lock so the WebSphere lookup does not block getAttributes; only the compare
    // and swap are guarded.
    AttributeList newAttributes = getActiveUserRegistryAttributes();

    synchronized (thisAttributesLock)
    {
      // Attribute lists compare element by element, so a change in any name, value or order counts
      // as a change.
      if (!thisAttributes.equals(newAttributes))
      {
        this.thisAttributes = newAttributes;
        isChanged = true;
      }
    }

    if (isChanged)
    {
      //keep the pending SOAP client properties in sync with
      //the changed user registry credentials

      writeSoapClientPropsPending();
    }

    return isChanged;
  }

  @Override
  protected String getNotificationType()
  {
    return ACTIVE_USER_REGISTRY_CHANGE;
  }

  @Override
  protected Object getNotificationPayload(Notification n)
    throws Exception
  {
    return getAttributes();
  }

  /**
   * On failure the error is logged and an empty list is returned, which callers compare and store
   * like any other result.
   */
  private AttributeList getActiveUserRegistryAttributes()
  {
    AttributeList alist = new AttributeList();

    try
    {
      alist = WasMBeanHelper.getActiveUserRegistryAttributes();
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorGettingUserRegistry"), e);
    }

    return alist;
  }

  private void updateSoapClientProps()
  {
    try
    {
      SoapClientProps props = new SoapClientProps(getPropertiesDir());
      boolean isSaved = props.save();
      if (isSaved)
        log.info(Strings.getString("updateSoapClientProps", props.getStore()));
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorUpdatingSoapClientProps"), e);
    }
  }

  private void writeSoapClientPropsPending()
  {
    // Reads the server id and password from the attributes just stored by preHandleNotification.
    String userid = (String) WasMBeanHelper.getAttributeValue(
        "serverId", thisAttributes);
    String password = (String) WasMBeanHelper.getAttributeValue(
        "serverPassword", thisAttributes);

    try
    {
      final SoapClientProps soapClientProps = new SoapClientProps(
          getPropertiesDir());
      soapClientProps.setLoginUserId(userid);
      soapClientProps.setLoginPassword(password);

      log.info(Strings.getString("writeSoapClientPropsPending",
          soapClientProps.getPendingStore()));
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorWritingSoapClientPropsPending"), e);
    }
  }

  private String getPropertiesDir()
  {
    final String configRoot = super.getConfigRoot();
    assert (configRoot != null && !"".equals(configRoot));
    // For example, a config root of /opt/was/config gives /opt/was/config/../properties.
    return configRoot + "/../properties";
  }

}
