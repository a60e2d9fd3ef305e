/*
 * Looks up the repository event class and its getChanges method once, when the eager singleton is
 * built, and then calls that method reflectively on the events passed in.
 */
package com.ibm.tpc.sso.util;

import java.lang.reflect.Method;

/**
 * Finds the application server's classes at run time, so that this code loads without them. A class
 * that is not there stays null.
 */
public final class WebSphereIntrospector
{
  private static final WebSphereIntrospector instance = new WebSphereIntrospector();

  public final Class com_ibm_websphere_management_repository_ConfigRepositoryEvent;

  private final Method configRepositoryEventGetChanges;

  private WebSphereIntrospector()
  {
    Class eventClass = null;
    Method getChanges = null;
    try
    {
      eventClass = Class.forName("com.ibm.websphere.management.repository.ConfigRepositoryEvent");
      // If the class is missing, both stay null; if only the method is missing, the class is kept.
      // getChanges works only where the method was found.
      getChanges = eventClass.getMethod("getChanges");
    }
    catch (Exception e)
    {
      // not running in the application server
    }
    com_ibm_websphere_management_repository_ConfigRepositoryEvent = eventClass;
    configRepositoryEventGetChanges = getChanges;
  }

  public static WebSphereIntrospector instance()
  {
    return instance;
  }

  /**
   * The URIs of the documents that a configuration repository event names.
   */
  public String[] getChanges(Object configRepositoryEvent)
  {
    try
    {
      return (String[]) configRepositoryEventGetChanges.invoke(configRepositoryEvent);
    }
    catch (ReflectiveOperationException e)
    {
      // Access failures, and exceptions thrown by getChanges itself, are rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }
}
