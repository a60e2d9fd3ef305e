package com.ibm.sysmgmt.install;

import java.util.logging.Logger;

import org.eclipse.update.core.BaseInstallHandler;

/**
 * Stand-in for the Systems Director install handler base: an Eclipse update install handler
 * that knows the product's install path (system property com.ibm.sysmgmt.productPath, default
 * the working folder) and reports messages to the update job (its monitor and log).
 */
public class InstallHandler extends BaseInstallHandler
{
  public String getProductPath()
  {
    return System.getProperty("com.ibm.sysmgmt.productPath", System.getProperty("user.dir"));
  }

  public void logToUpdateJob(String message)
  {
    Logger.getLogger("com.ibm.sysmgmt.install").warning(message);
    if (monitor != null)
      monitor.subTask(message);
  }
}
