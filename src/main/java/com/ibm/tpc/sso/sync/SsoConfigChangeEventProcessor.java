/*
 * Queues configuration change notifications from any thread and delivers them to its own JMX
 * listeners on one background thread. enQ appends to a list guarded by the list's own monitor and
 * wakes the worker; run waits for entries, drains the whole batch under the lock, then numbers and
 * sends each outside the lock so enQ callers are not held up by listeners. start must be called to
 * create the worker, and stop, also called by preDeregister, sets the stop flag and wakes the
 * worker so the loop ends.
 */
package com.ibm.tpc.sso.sync;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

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
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

final class SsoConfigChangeEventProcessor extends StandardMBean implements
    ConfigChangeEventProcessor, Runnable, MBeanRegistration,
    NotificationEmitter
{

  private static final Log log = LogFactory
      .getLog(SsoConfigChangeEventProcessor.class);

  private ObjectName thisObjectName;
  private MBeanServer thisMBeanServer;
  private NotificationBroadcasterSupport broadcaster = new NotificationBroadcasterSupport();

  private final LinkedList<Notification> notifications = new LinkedList<Notification>();
  /**
   * Incremented before use, so the first notification sent gets 1 and numbering continues across
   * batches.
   */
  private final AtomicLong sequenceNumber = new AtomicLong(0);

  private final AtomicBoolean stopped = new AtomicBoolean(false);

  public SsoConfigChangeEventProcessor() throws NotCompliantMBeanException
  {
    super(ConfigChangeEventProcessor.class);
  }

  public void run()
  {
    while (!stopped.get())
    {
      try
      {
        Notification[] pending = new Notification[0];

        synchronized (notifications)
        {
          // Returns when entries exist or a stop was requested; the stopped check below keeps a
          // stop from draining the queue.
          waitUntilEmpty();
          if (!stopped.get())
          {
            pending = notifications.toArray(new Notification[0]);
            notifications.clear();
          }
        }

        // Example: three notifications queued while the worker waited go out in enqueue order as
        // sequence numbers 1, 2 and 3; the next batch starts at 4.
        for (final Notification n : pending)
        {
          n.setSequenceNumber(sequenceNumber.incrementAndGet());
          this.sendNotification(n);
        }
      }
      catch (Exception ie)
      {
        // Log the problem and keep processing; queued notifications
        // that were not yet taken stay in the queue.
        log.warn(Strings.getString("errorEventProcessor"), ie);
      }
    }
    notifications.clear();
  }

  public void start()
  {
    new Thread(this).start();
  }

  public void stop()
  {
    // compareAndSet lets only the first stop call notify; later calls do nothing.
    if (stopped.compareAndSet(false, true))
    {
      synchronized (notifications)
      {
        notifications.notify(); // wake up if waiting
      }
    }
  }

  public void enQ(Notification n)
  {
    synchronized (notifications)
    {
      notifications.add(n);
      // Wakes the worker if it is waiting for entries.
      notifications.notify();
    }
  }

  private void waitUntilEmpty() throws InterruptedException
  {
    while (notifications.size() == 0 && !stopped.get())
      notifications.wait();
  }

  // management

  @Override
  public ObjectName preRegister(MBeanServer server, ObjectName name)
      throws Exception
  {
    thisMBeanServer = server;
    thisObjectName = name;
    return name;
  }

  @Override
  public void postRegister(Boolean registrationDone)
  {
  }

  @Override
  public void preDeregister() throws Exception
  {
    // Stops the worker when the MBean leaves the server; this class never restarts it.
    stop();
  }

  @Override
  public void postDeregister()
  {
  }

  // notification emitter

  public void removeNotificationListener(NotificationListener listener,
      NotificationFilter filter, Object handback)
    throws ListenerNotFoundException
  {
    broadcaster.removeNotificationListener(listener, filter, handback);
  }

  public void addNotificationListener(NotificationListener listener,
      NotificationFilter filter, Object handback)
    throws IllegalArgumentException
  {
    broadcaster.addNotificationListener(listener, filter, handback);
  }

  public MBeanNotificationInfo[] getNotificationInfo()
  {
    return new MBeanNotificationInfo[0];
  }

  public void removeNotificationListener(NotificationListener listener)
    throws ListenerNotFoundException
  {
    broadcaster.removeNotificationListener(listener);
  }

  public void sendNotification(Notification notification)
  {
    try
    {
      // Delivery exceptions are logged, so one failing send does not abort the rest of the batch
      // in run.
      broadcaster.sendNotification(notification);
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorSendingNotification"), e);
    }
  }
}
