/*
 * Exposes the cell's admin authorization table as an MBean: it reads the table from the
 * configuration root, lists or adds the groups mapped to a role, and reports repository changes to
 * the table as notifications whose payload is the document's bytes. Each call parses the file
 * again from disk, so no table state is held between calls. A write replaces the whole file at
 * once through a side file. The overrides supply the notification type and payload to the base
 * listener.
 */
package com.ibm.tpc.sso.sync;

import com.ibm.tpc.sso.util.WasMBeanHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.management.NotCompliantMBeanException;
import javax.management.Notification;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Monitors the administrative authorization table (admin-authz.xml): each <authorizations role="...">
 * element lists the <groups name="..."/> mapped to that role.
 */
class AuthorizationTableMBean extends ConfigRepositoryListenerMBeanBase implements AuthorizationTable
{
  private static final Log log = LogFactory.getLog(AuthorizationTableMBean.class);

  /**
   * Relative to the configuration root; read(), the write in mapGroupsToRole and getDigest all
   * resolve it there.
   */
  final static String adminAuthzXmlUri = "cells/TIPCell/admin-authz.xml";

  public AuthorizationTableMBean() throws NotCompliantMBeanException
  {
    super(AuthorizationTable.class, "admin-authz.xml");
  }

  public byte[] getAdminAuthzXml() throws Exception
  {
    return super.getXmlBytes(getConfigRoot() + '/' + adminAuthzXmlUri);
  }

  /**
   * The groups mapped to the role; empty when the table cannot be read.
   */
  public String[] getGroups(String role)
  {
    List<String> groups = new ArrayList<String>();
    try
    {
      // Any read or parse failure lands in the catch and is logged; a role that is absent gives an
      // empty array.
      Element authorizations = findRole(read(), role);
      if (authorizations != null)
      {
        // getElementsByTagName matches groups elements at any depth under this role element, in
        // document order.
        NodeList list = authorizations.getElementsByTagName("groups");
        for (int i = 0; i < list.getLength(); i++)
          groups.add(((Element) list.item(i)).getAttribute("name"));
      }
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorGettingGroups", role), e);
    }
    return groups.toArray(new String[0]);
  }

  /**
   * Adds the groups not yet mapped to the role and writes the table back to the repository.
   */
  public boolean mapGroupsToRole(String[] groups, String role)
  {
    try
    {
      Document doc = read();
      // A role that is not yet in the table gets a new authorizations element at the end of the
      // root.
      Element authorizations = findRole(doc, role);
      if (authorizations == null)
      {
        authorizations = doc.createElement("authorizations");
        authorizations.setAttribute("role", role);
        doc.getDocumentElement().appendChild(authorizations);
      }
      // Already-mapped names are read back from the file on disk, so only groups absent there are
      // appended; for example, mapping {a, b} to a role that holds a adds only b.
      List<String> mapped = Arrays.asList(getGroups(role));
      for (String group : groups)
      {
        if (mapped.contains(group)) continue;
        Element e = doc.createElement("groups");
        e.setAttribute("name", group);
        authorizations.appendChild(e);
      }
      // written beside the table, then moved over it, so the repository never holds half a table
      File table = new File(getConfigRoot(), adminAuthzXmlUri);
      File written = new File(table.getPath() + ".new");
      TransformerFactory.newDefaultInstance().newTransformer().transform(new DOMSource(doc),
          new StreamResult(written));
      // Until this move the original table is untouched, so a failure at any earlier step leaves
      // it as it was and false is returned; ATOMIC_MOVE needs the side file on the same file
      // system, which building it beside the table provides.
      Files.move(written.toPath(), table.toPath(), StandardCopyOption.REPLACE_EXISTING,
          StandardCopyOption.ATOMIC_MOVE);
      return true;
    }
    catch (Exception e)
    {
      log.error(Strings.getString("errorMappingGroupsToRole", role), e);
      return false;
    }
  }

  public String getDigest() throws Exception
  {
    // Digests the same relative URI, which WasMBeanHelper resolves against the configuration root.
    return WasMBeanHelper.getDocumentDigest(adminAuthzXmlUri);
  }

  @Override
  protected String getNotificationType()
  {
    return ADMIN_AUTHZ_CHANGE;
  }

  @Override
  protected Object getNotificationPayload(Notification n) throws Exception
  {
    return getXmlBytes(n);
  }

  @Override
  protected boolean preHandleNotification(Notification n)
  {
    return true;
  }

  private Document read() throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new File(getConfigRoot(), adminAuthzXmlUri));
  }

  private static Element findRole(Document doc, String role)
  {
    NodeList list = doc.getElementsByTagName("authorizations");
    for (int i = 0; i < list.getLength(); i++)
    {
      Element e = (Element) list.item(i);
      // role must not be null; the first element whose role attribute matches exactly is returned.
      if (role.equals(e.getAttribute("role"))) return e;
    }
    return null;
  }
}
