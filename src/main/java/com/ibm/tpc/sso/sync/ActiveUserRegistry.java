/*
 * Exposes the active user registry's attributes over JMX, with their change notification type.
 */
package com.ibm.tpc.sso.sync;

import javax.management.AttributeList;

public interface ActiveUserRegistry
{
  static final String ACTIVE_USER_REGISTRY_CHANGE = "activeUserRegistry.change";

  public AttributeList getAttributes();

}
