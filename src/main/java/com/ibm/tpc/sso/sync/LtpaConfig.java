package com.ibm.tpc.sso.sync;

import javax.management.AttributeList;

/**
 * LTPA_CONFIG_CHANGE is the notification type; its payload holds LTPA configuration attributes.
 */
public interface LtpaConfig
{
  static final String LTPA_CONFIG_CHANGE = "ltpa.config.change";

  public AttributeList getLtpaConfig() throws Exception;
}
