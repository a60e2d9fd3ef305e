/*
 * Controls an event processor's lifecycle and queues notifications for it to deliver.
 */
package com.ibm.tpc.sso.sync;

import javax.management.Notification;

public interface ConfigChangeEventProcessor
{
  public void start();

  public void stop();

  public void enQ(final Notification n);
}
