/*
 * A registry node whose children are read from the underlying store lazily, through
 * WindowsRegistry.mapChildren, the first time they are looked up or listed. The m_childrenMapped
 * flag records whether that read has happened.
 */
package com.ibm.as400.registry;

class WindowsRegistryNode extends RegistryNode
{
  /**
   * Cleared by WindowsRegistry.reloadNode so the next lookup reads the children again.
   */
  boolean m_childrenMapped = false;

  public WindowsRegistryNode(String namespace, String pathName)
  {
    super(namespace, pathName);
  }

  public Registry getRegistryInstance()
  {
    return Registry.getInstance(1);
  }

  public RegistryNode makeChild(String namespace, String pathName)
      throws RegistryException
  {
    WindowsRegistryNode result = new WindowsRegistryNode(namespace, pathName);
    ((WindowsRegistry)m_registry).mapNode(result);
    if (result.isModified())
      fireChildAddedEvent(new NodeChangeEvent(this, result.getName()));
    return result;
  }

  boolean childExists(String name)
  {
    if (!super.childExists(name))
    {
      // Children are read from the registry lazily, only when first needed.
      if (!childrenMapped())
      {
        try
        {
          ((WindowsRegistry)m_registry).mapChildren(this);
        }
        catch (RegistryException e)
        {
          // A failed read is only printed, so the lookup falls back to the children already held.
          e.printStackTrace();
        }
      }
      return super.childExists(name);
    }
    else{
      return true;
    }
  }

  RegistryNode[] privateGetChildren()
  {
    if (!childrenMapped())
    {
      try
      {
        ((WindowsRegistry)m_registry).mapChildren(this);
      }
      catch (RegistryException e)
      {
        e.printStackTrace();
      }
    }
    return super.privateGetChildren();
  }

  RegistryNode[] privateGetChildren(boolean performMap)
  {
    // WindowsRegistry passes false when reloading or flushing, so it walks only the children
    // already in memory, without reading the store.
    if (performMap)
      return privateGetChildren();
    else{
      return super.privateGetChildren();
    }
  }

  boolean childrenMapped()
  {
    return m_childrenMapped;
  }

  void setChildrenMapped(boolean mapped)
  {
    m_childrenMapped = mapped;
  }

  void addChildWithoutReplacement(RegistryNode child)
  {
    // An existing child under the same full name is kept, and the new one is neither stored nor
    // reparented.
    if (!m_children.containsKey(child.getFullName()))
    {
      child.setParent(this);
      m_children.put(child.getFullName(), child);
    }
  }

  private static String getCopyright()
  {
    return "(C)Copyright Example Systems 1999, 1999";
  }

}
