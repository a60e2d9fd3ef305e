/*
 * Finds the configuration repository and security admin MBeans on the first MBean server of this
 * process, and reads the cell's security.xml straight from the configuration root on disk. Every
 * helper that needs the server or the root looks it up afresh through server() and configRoot(),
 * and security() parses the file again on each call, so nothing is cached between calls.
 */
package com.ibm.tpc.sso.util;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Calls on the application server's MBeans: its configuration repository (the documents under the
 * configuration root) and its security admin. The security settings are read from the cell's
 * security.xml.
 */
public final class WasMBeanHelper
{
  /**
   * Relative to the configuration root that the ConfigRepository MBean reports.
   */
  static final String securityXmlUri = "cells/TIPCell/security.xml";

  private WasMBeanHelper()
  {
  }

  public static ObjectName getConfigRepositoryMBean(MBeanServer server) throws Exception
  {
    return query(server, "WebSphere:type=ConfigRepository,*");
  }

  /**
   * The first MBean whose name matches the pattern.
   */
  public static ObjectName query(MBeanServer server, String objectName) throws Exception
  {
    // queryNames returns a set, so when several names match, which one comes first is not fixed;
    // when none matches, InstanceNotFoundException is thrown.
    Iterator<ObjectName> names = server.queryNames(new ObjectName(objectName), null).iterator();
    if (!names.hasNext()) throw new InstanceNotFoundException(objectName);
    return names.next();
  }

  /**
   * Invokes the operation with the classes of the arguments as its signature.
   */
  public static Object invokeMBean(MBeanServer server, ObjectName mbean, String operation, Object[] args) throws Exception
  {
    String[] signature = new String[args.length];
    for (int i = 0; i < args.length; i++)
      signature[i] = args[i].getClass().getName();
    return server.invoke(mbean, operation, args, signature);
  }

  public static String getConfigRoot(ObjectName configRepository, MBeanServer server) throws Exception
  {
    return (String) server.getAttribute(configRepository, "ConfigRoot");
  }

  /**
   * SHA-1 digest (hex) of the document at this URI of the configuration repository.
   */
  public static String getDocumentDigest(String uri) throws Exception
  {
    byte[] bytes = Files.readAllBytes(new File(configRoot(), uri).toPath());
    // BigInteger drops leading zero bytes, so %040x pads the result back to the 40 hex digits of a
    // 20-byte SHA-1; a digest that starts with byte 0x0a would otherwise print 39 digits.
    return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(bytes)));
  }

  /**
   * The LTPA token timeout (minutes) of the cell's security configuration.
   */
  public static Long getLtpaTokenExpiration() throws Exception
  {
    NodeList mechanisms = security().getElementsByTagName("authMechanisms");
    for (int i = 0; i < mechanisms.getLength(); i++)
    {
      Element e = (Element) mechanisms.item(i);
      // The first LTPA mechanism that has a timeout wins; a timeout that is not a whole number
      // throws NumberFormatException.
      if (e.getAttribute("xmi:type").endsWith("LTPA") && e.hasAttribute("timeout"))
        return Long.valueOf(e.getAttribute("timeout"));
    }
    throw new IllegalStateException("no LTPA timeout in " + securityXmlUri);
  }

  public static Map exportLtpaKeys() throws Exception
  {
    MBeanServer server = server();
    return (Map) invokeMBean(server, query(server, "WebSphere:type=SecurityAdmin,*"), "exportLTPAKeys", new Object[0]);
  }

  /**
   * The attributes of the user registry that the security configuration names as its active one.
   */
  public static AttributeList getActiveUserRegistryAttributes() throws Exception
  {
    Document doc = security();
    // The root element's activeUserRegistry attribute holds the xmi:id of the registry to return.
    String active = doc.getDocumentElement().getAttribute("activeUserRegistry");
    NodeList registries = doc.getElementsByTagName("userRegistries");
    for (int i = 0; i < registries.getLength(); i++)
    {
      Element e = (Element) registries.item(i);
      if (active.equals(e.getAttribute("xmi:id")))
      {
        AttributeList list = new AttributeList();
        NamedNodeMap attributes = e.getAttributes();
        for (int j = 0; j < attributes.getLength(); j++)
        {
          Node a = attributes.item(j);
          // Every attribute of the element is copied as a string, xmi:id and xmi:type included.
          list.add(new Attribute(a.getNodeName(), a.getNodeValue()));
        }
        return list;
      }
    }
    throw new IllegalStateException("active user registry " + active + " not found in " + securityXmlUri);
  }

  public static Object getAttributeValue(String name, AttributeList list)
  {
    // The unchecked cast relies on the list holding only Attribute entries; the first entry with
    // the name wins, and null means none has it.
    for (Attribute a : (List<Attribute>) (List) list)
    {
      if (a.getName().equals(name)) return a.getValue();
    }
    return null;
  }

  private static MBeanServer server()
  {
    // Takes the first server of this JVM; with none registered, get(0) throws
    // IndexOutOfBoundsException.
    return MBeanServerFactory.findMBeanServer(null).get(0);
  }

  private static String configRoot() throws Exception
  {
    MBeanServer server = server();
    return getConfigRoot(getConfigRepositoryMBean(server), server);
  }

  private static Document security() throws Exception
  {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(configRoot(), securityXmlUri));
  }
}
