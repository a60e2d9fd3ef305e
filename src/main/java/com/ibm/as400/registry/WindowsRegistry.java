package com.ibm.as400.registry;

public class WindowsRegistry extends Registry
{
  private WindowsRegistryNode m_platformNamespace;
  private WindowsRegistryNode m_applicationNamespace;
  private WindowsRegistryNode m_userNamespace;
  private WindowsRegistryNode m_serversNamespace;
  private WindowsRegistryNode m_sessionNamespace;

  /**
   * Constructs the Windows-specific Registry object.<br>
   */
  WindowsRegistry()
  {
    super();
  }

  public RegistryNode getRoot(String namespace) throws RegistryException
  {
    if (namespace.equals("Platform"))
    {
      if (m_platformNamespace == null)
      {
        m_platformNamespace = (WindowsRegistryNode)loadRoot(namespace);
      }
      return m_platformNamespace;
    }
    else if (namespace.equals("Application"))
    {
      if (m_applicationNamespace == null)
      {
        m_applicationNamespace = (WindowsRegistryNode)loadRoot(namespace);
      }
      return m_applicationNamespace;
    }
    else if (namespace.equals("User"))
    {
      if (m_userNamespace == null)
        m_userNamespace = (WindowsRegistryNode)loadRoot(namespace);
      return m_userNamespace;
    }
    else if (namespace.equals("Servers"))
    {
      if (m_serversNamespace == null)
        m_serversNamespace = (WindowsRegistryNode)loadRoot(namespace);
      return m_serversNamespace;
    }
    else if (namespace.equals("Session"))
    {
      // The Session namespace is kept in memory only and is never loaded from the registry.
      if (m_sessionNamespace == null)
        m_sessionNamespace = new WindowsRegistryNode(namespace, "/");
      return m_sessionNamespace;
    }
    else{
      Object[] args = { namespace };
      throw new IllegalArgumentException(format("invalidNamespace", args));
    }
  }

  /**
   * Session is answered from memory before the modified check, so reloading it never fails and
   * never touches the registry.
   */
  public RegistryNode reload(String namespace)
    throws RegistryException
  {
    if (namespace.equals("Session"))
      return getRoot(namespace);
    // A namespace with unflushed changes is refused with invalidReload rather than being
    // overwritten by registry data.
    if (!isModified(namespace)) // If this namespace contains changes, no reload is allowed.
    {
      if (namespace.equals("Platform"))
      {
        if (m_platformNamespace == null) // If this is the first request we must perform a full load.
          m_platformNamespace = (WindowsRegistryNode)loadRoot(namespace);
        else                  // Otherwise, reload the existing node and its decendents with underlying data.
          reloadNode(m_platformNamespace);
        return m_platformNamespace;
      }
      else if (namespace.equals("Application"))
      {
        if (m_applicationNamespace == null) // If this is the first request we must perform a full load.
          m_applicationNamespace = (WindowsRegistryNode)loadRoot(namespace);
        else                   // Otherwise, reload the existing node and its decendents with underlying data.
          reloadNode(m_applicationNamespace);
        return m_applicationNamespace;
      }
      else if (namespace.equals("User"))
      {
        if (m_userNamespace == null)     // If this is the first request we must perform a full load.
          m_userNamespace = (WindowsRegistryNode)loadRoot(namespace);
        else              // Otherwise, reload the existing node and its decendents with underlying data.
          reloadNode(m_userNamespace);
        return m_userNamespace;
      }
      else if (namespace.equals("Servers"))
      {
        if (m_serversNamespace == null) // If this is the first request we must perform a full load.
          m_serversNamespace = (WindowsRegistryNode)loadRoot(namespace);
        else                  // Otherwise, reload the existing node and its decendents with underlying data.
          reloadNode(m_serversNamespace);
        return m_serversNamespace;
      }
      else{
        Object[] args = { namespace };
        throw new IllegalArgumentException(format("invalidNamespace", args));
      }
    }
    else{
      throw new RegistryException(format("invalidReload"));
    }
  }

  RegistryNode loadRoot(String namespace)
    throws RegistryException
  {
    WindowsRegistryNode result = new WindowsRegistryNode(namespace, "/");
    mapNode(result);
    return result;
  }

  /**
   * Never loads: returns null for a namespace that getRoot or reload has not loaded yet.
   */
  RegistryNode getRootWithoutLoad(String namespace)
  {
    if (namespace.equals("Platform"))
      return m_platformNamespace;
    else if (namespace.equals("Application"))
      return m_applicationNamespace;
    else if (namespace.equals("User"))
      return m_userNamespace;
    else if (namespace.equals("Servers"))
      return m_serversNamespace;
    else if (namespace.equals("Session"))
      return m_sessionNamespace;
    else{
      Object[] args = { namespace };
      throw new IllegalArgumentException(format("invalidNamespace", args));
    }
  }

  /**
   * Clearing the flag first makes the next child lookup re-read this node's children from the
   * registry.
   */
  void reloadNode(WindowsRegistryNode node)
    throws RegistryException
  {
    node.setChildrenMapped(false); // Flag that we need to re-read the current node's children.
    mapNode(node); // Re-read the existing node and re-read any values.
    // Passing false returns only children already in memory without reading the registry, so
    // recursion visits only the in-memory part of the tree.
    RegistryNode[] children = node.privateGetChildren(false); // Get the node's current children...
    for (int i = 0; i < children.length; i++)
      reloadNode((WindowsRegistryNode)children[i]);
  }

  /**
   * Writes pending deletions and modifications depth-first, children before their parent.
   */
  void flushDescendants(RegistryNode node)
    throws RegistryException
  {
    traverseDescendants(node);
  }

  void mapNode(WindowsRegistryNode node)
    throws RegistryException
  {
    try{
      mapNodeNative(node);
    }catch(RegistryException e){
      // fillInStackTrace resets the trace of the rethrown exception to this point.
      throw (RegistryException)e.fillInStackTrace();
    }catch(Exception e){
      // Any other failure from the native call is wrapped, so callers only see RegistryException.
      throw new RegistryException(e);    
    }
  }

  void mapChildren(WindowsRegistryNode node)
    throws RegistryException
  {
    try{
      mapChildrenNative(node);
    }catch(RegistryException e){
      throw (RegistryException)e.fillInStackTrace();
    }catch(Exception e){
      throw new RegistryException(e);    
    }
  } 

  void flushNode(WindowsRegistryNode node)
    throws RegistryException
  {
    try{
      flushNodeNative(node);
      // Cleared only after the native flush returns; if it throws, the node stays modified and a
      // later flush writes it again.
      node.setModified(false);
    }catch(RegistryException e){
      throw (RegistryException)e.fillInStackTrace();
    }catch(Exception e){
      throw new RegistryException(e);    
    }
  }

  void removeNode(WindowsRegistryNode node)
    throws RegistryException
  {
    try{
      removeNodeNative(node);
    }catch(RegistryException e){
      throw (RegistryException)e.fillInStackTrace();
    }catch(Exception e){
      throw new RegistryException(e);    
    }
  }

  private void traverseDescendants(RegistryNode node)
    throws RegistryException
  {
    // The loop runs over the array obtained before any destroyChild call below.
    RegistryNode[] children = node.privateGetChildren(false);
    for (int i = 0; i < children.length; i++)
    {
      RegistryNode child = children[i];
      // Descendants are handled first, so a child's registry removal happens before it is dropped
      // from its parent in memory.
      traverseDescendants(child);
      if (child.isMarkedForDeletion())
        node.destroyChild(child.getName());
    }
    // If it's the Session node, we want to flush the node's children locally in java,
    // without actually calling the flushNode method which would meant a JNI call.
    // We'd just be wasting our time since Session isn't a real registry.
    if (node.getNamespace().equals("Session"))
      return;
    // A node marked for deletion is removed, not flushed, even if it is also modified.
    if (node.isMarkedForDeletion())
      removeNode((WindowsRegistryNode)node);
    else if (node.isModified())
      flushNode((WindowsRegistryNode)node);
  }

  /**
   * Implemented by the registry store (RegistryStore); a failure surfaces as RegistryException or any other exception.
   */
  private void mapNodeNative(WindowsRegistryNode node)
    throws Exception { RegistryStore.mapNode(node); }

  private void mapChildrenNative(WindowsRegistryNode node)
    throws Exception { RegistryStore.mapChildren(node); }

  private void flushNodeNative(WindowsRegistryNode node)
    throws Exception { RegistryStore.flushNode(node); }

  private void removeNodeNative(WindowsRegistryNode node)
    throws Exception { RegistryStore.removeNode(node); }

  private static boolean debugFlag = false;

  private static void debug(String s)
  {
    if (debugFlag)
    {
      System.out.println("WindowsRegistry: " + s);
    }
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Systems 1999, 1999";
  }

}
