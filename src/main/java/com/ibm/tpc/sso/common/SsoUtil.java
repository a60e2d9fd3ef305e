/*
 * Static helpers for the single sign-on code: finding a changed document in a repository-change
 * notification, and copying a stream.
 */
package com.ibm.tpc.sso.common;

import com.ibm.tpc.sso.util.WebSphereIntrospector;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.management.Notification;

public final class SsoUtil
{
  private SsoUtil()
  {
  }

  /**
   * The URI of the changed document named xml (for example "security.xml") in the configuration
   * repository event that the notification carries, or null when the event does not name it.
   */
  public static String getXmlUri(String xml, Notification n)
  {
    for (String uri : WebSphereIntrospector.instance().getChanges(n.getUserData()))
    {
      // A bare name, or a path ending in '/' plus the name, matches, so "security.xml" matches
      // "cells/TIPCell/security.xml" but not "cells/TIPCell/mysecurity.xml"; the first match wins.
      if (uri.equals(xml) || uri.endsWith('/' + xml)) return uri;
    }
    return null;
  }

  /**
   * Copies the input stream to the output stream until its end.
   */
  public static void pipe(InputStream in, OutputStream out) throws IOException
  {
    byte[] buffer = new byte[8192];
    // Neither stream is closed or flushed here; a read that returns zero bytes writes nothing and
    // the loop goes on.
    for (int n = in.read(buffer); n != -1; n = in.read(buffer))
      out.write(buffer, 0, n);
  }
}
