package com.ibm.as400.registry;

import java.io.*;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.HexFormat;
import java.util.Properties;

/**
 * Stand-in for the native registry library behind the four native methods of WindowsRegistry.
 * The registry is a file tree: one folder per namespace under the folder named by the system
 * property com.ibm.as400.registry.dir (default ~/.registry), one sub-folder per node, and the
 * node's values in its file "values" as name=type:text, where type is S (string), I (integer),
 * L (unsigned integer), B (boolean), X (bytes in hex) or O (serialized object in base64).
 * The default value has the name "@"; a "/" in a node name is written %2F in its folder name.
 */
class RegistryStore
{
  static File dir(RegistryNode node)
  {
    File f = new File(System.getProperty("com.ibm.as400.registry.dir",
                      System.getProperty("user.home") + "/.registry"), node.getNamespace());
    for (Enumeration e = Registry.getPathTokens(node.getFullName()); e.hasMoreElements();)
      f = new File(f, ((String)e.nextElement()).replace("%", "%25").replace("/", "%2F"));
    return f;
  }

  static void mapNode(WindowsRegistryNode node) throws Exception
  {
    File values = new File(dir(node), "values");
    Hashtable table = new Hashtable();
    node.setModified(!dir(node).isDirectory());
    if (values.isFile())
    {
      Properties p = new Properties();
      try (InputStream in = new FileInputStream(values)) { p.load(in); }
      for (String name : p.stringPropertyNames())
      {
        String v = p.getProperty(name), text = v.substring(2);
        switch (v.charAt(0))
        {
          case 'I': table.put(name, Integer.valueOf(text)); break;
          case 'L': table.put(name, Long.valueOf(text)); break;
          case 'B': table.put(name, Boolean.valueOf(text)); break;
          case 'X': table.put(name, HexFormat.of().parseHex(text)); break;
          case 'O': table.put(name, new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text))).readObject()); break;
          default: table.put(name, text);
        }
      }
    }
    node.setValues(table);
  }

  static void mapChildren(WindowsRegistryNode node) throws Exception
  {
    File[] files = dir(node).listFiles(File::isDirectory);
    for (int i = 0; files != null && i < files.length; i++)
    {
      WindowsRegistryNode child = new WindowsRegistryNode(node.getNamespace(),
          node.qualifyName(files[i].getName().replace("%2F", "/").replace("%25", "%")));
      mapNode(child);
      node.addChildWithoutReplacement(child);
    }
    node.setChildrenMapped(true);
  }

  static void flushNode(WindowsRegistryNode node) throws Exception
  {
    File d = dir(node);
    if (!d.isDirectory() && !d.mkdirs())
      throw new IOException(d.getPath());
    Properties p = new Properties();
    for (Enumeration e = node.getValues().keys(); e.hasMoreElements();)
    {
      String name = (String)e.nextElement();
      Object v = node.getValues().get(name);
      String text;
      if (v instanceof String) text = "S:" + v;
      else if (v instanceof Integer) text = "I:" + v;
      else if (v instanceof Long) text = "L:" + v;
      else if (v instanceof Boolean) text = "B:" + v;
      else if (v instanceof byte[]) text = "X:" + HexFormat.of().formatHex((byte[])v);
      else {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(v); }
        text = "O:" + Base64.getEncoder().encodeToString(bytes.toByteArray());
      }
      p.setProperty(name, text);
    }
    try (OutputStream out = new FileOutputStream(new File(d, "values"))) { p.store(out, null); }
  }

  static void removeNode(WindowsRegistryNode node) throws Exception
  {
    delete(dir(node));
  }

  private static void delete(File f)
  {
    File[] files = f.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
      delete(files[i]);
    f.delete();
  }
}
