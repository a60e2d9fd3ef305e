/*
 * Keeps a cached copy of the LTPA token timeout and exported keys and reports when a matching
 * security.xml change alters them. The baseline is read after registration; each change re-reads
 * the configuration, replaces the cache only if it differs, and lets the base forward a clone of
 * the cache as the notification payload.
 */
package com.ibm.tpc.sso.sync;

import com.ibm.tpc.sso.util.WasMBeanHelper;

import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.NotCompliantMBeanException;
import javax.management.Notification;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class LtpaConfigMBean extends ConfigRepositoryListenerMBeanBase implements
    LtpaConfig
{

  private static final long serialVersionUID = -1585899966033299146L;

  private static final Log log = LogFactory.getLog(LtpaConfigMBean.class);

  private AttributeList thisLtpaConfig = new AttributeList();
  private final Object thisLtpaConfigLock = new Object();

  public LtpaConfigMBean() throws NotCompliantMBeanException
  {
    super(LtpaConfig.class, "security.xml");
  }

  public AttributeList getLtpaConfig()
  {
    // Both values are fetched before anything is added, so if either lookup fails the list comes
    // back empty and the error is logged.
    AttributeList alist = new AttributeList();

    try
    {
      Long timeout = WasMBeanHelper.getLtpaTokenExpiration();
      Map ltpaKeys = WasMBeanHelper.exportLtpaKeys();

      alist.add(new Attribute("timeout", timeout));
      alist.add(new Attribute("ltpaKeys", ltpaKeys));
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorGettingLtpaConfig"), e);
    }

    return alist;
  }

  @Override
  public void postRegister(Boolean registrationDone)
  {
    super.postRegister(registrationDone);

    synchronized (thisLtpaConfigLock)
    {
      this.thisLtpaConfig = getLtpaConfig();
    }
  }

  @Override
  protected boolean preHandleNotification(Notification n)
    throws Exception
  {
    boolean isChanged = false;

    AttributeList newLtpaConfig = getLtpaConfig();

    synchronized (thisLtpaConfigLock)
    {
      // Any change to the timeout or the key map makes the lists unequal and triggers a
      // notification.
      if (!thisLtpaConfig.equals(newLtpaConfig))
      {
        this.thisLtpaConfig = newLtpaConfig;
        isChanged = true;
      }
    }

    return isChanged;
  }

  @Override
  protected String getNotificationType()
  {
    return LTPA_CONFIG_CHANGE;
  }

  @Override
  protected Object getNotificationPayload(Notification n)
    throws Exception
  {
    synchronized (thisLtpaConfigLock)
    {
      // The clone is shallow: the list is new but its Attribute entries are shared with the cache.
      return this.thisLtpaConfig.clone();
    }
  }
}
