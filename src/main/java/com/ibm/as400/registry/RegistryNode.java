package com.ibm.as400.registry;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** A registry is a hierarchically-structured repository of information
 *  that permits centralized storage and management of applications and
 *  information.  At its basic level, a registry is a container for other
 *  containers -- referred to as <i>nodes</i> -- which in turn each contain
 *  containers themselves, and so on.  Registries have a single container
 *  at the very top of the hierarchy.  This root node contains all of the other
 *  nodes of the hierarchical structure.  Every registry node, except for the
 *  root node, has a parent node, and every node can have one or more child
 *  nodes of its own.  Each registry node is identified, within the registry,
 *  by a path name.  Individual nodes within the registry are located by their
 *  path names, similar to the way that files are located on disks.  Registry
 *  node path names always start from the root of the registry, using "/" to
 *  delimit each part of the name (as in "mother/daughter/son"), just as with
 *  file system paths.  Besides their path name, registry nodes also have
 *  separate <i>names</i> relative to their parent node.  You can get the full
 *  path name of node by using {@link #getFullName getFullName()}, or you can 
 *  get the name by which the node is known to its parent by using {@link 
 *  #getName getName()}.
 *  <p>
 *  The registry management facility consists of three public classes:
 *  <ul>
 *    <li>{@link com.ibm.as400.registry.Registry Registry},</li>
 *    <li>{@link com.ibm.as400.registry.WindowsRegistry WindowsRegistry},</li>
 *    <li>and RegistryNode.</li>
 *  </ul>
 *  The the registry node provides access to individual nodes within a registry.
 *  The registry node class does not provide a public constructor, so that it 
 *  cannot instantiate nodes directly.  Instead, you will obtain a registry 
 *  node by calling {@link 
 *  com.ibm.as400.registry.Registry#getRoot Registry.getRoot()}, or {@link
 *  com.ibm.as400.registry.RegistryNode#getNode RegistryNode.getNode()}, or
 *  {@link com.ibm.as400.registry.RegistryNode#createNode 
 *  RegistryNode.createNode()}, or {@link 
 *  com.ibm.as400.registry.RegistryNode#getParent RegistryNode.getParent()}, or
 *  {@link com.ibm.as400.registry.RegistryNode#getChildren 
 *  RegistryNode.getChildren()}.  
 *  <p>  
 *  As noted above, the Registry class provides access to the Windows registries,
 *  which are concurrently running in multiple namespaces.  Each namespace 
 *  provides access to a different part of the registry.  When you use the 
 *  registry management facility, your code will work with both the namespace 
 *  in the registry (see {@link com.ibm.as400.registry.Registry Registry} and 
 *  {@link com.ibm.as400.registry.RegistryNamespaces 
 *  RegistryNamespaces}), and with the nodes within that namespace (RegistryNode).
 *  The namespace in a registry is an independent branch within the overall
 *  registry, having its own root node.  Nodes assigned to different namespaces
 *  which share the same path may represent entirely different branches of the
 *  overall registry system.  The name of a namespace may contain the "." 
 *  character, so that each namespace is itself to contain  namespaces.  For  
 *  example, a user might choose to put the IBM Network Station namespace 
 *  inside the existing IBM namespace by naming the Network Station namespace 
 *  IBM.NetworkStation.  A user could also choose to put their own custom 
 *  namespace for their department or division inside the IBM namespace by 
 *  naming it IBM.Dev.Batt.  If the IBM namespace did not exist, a root node 
 *  in it would be created, and then the child nodes for Dev and Batt would 
 *  also be created.  This allows third-party vendors to "nest" namespaces 
 *  inside existing namespaces in a standard that should help keep conflicts 
 *  from occurring.  
 * @see com.ibm.as400.registry.Registry
 * @see com.ibm.as400.registry.WindowsRegistry 
 **/
public abstract class RegistryNode
{
  // Private data.
  Hashtable  m_children  = new Hashtable();
  /**
   * Keyed by attribute name, with the default (unnamed) value stored under "@". m_children above
   * is keyed by full path name. Set to null when the node is marked for deletion.
   */
  Hashtable  m_values    = new Hashtable();
  Registry   m_registry;
  RegistryNode m_parent;
  /**
   * Both listener lists are changed only under this object's lock and are copied under it before
   * firing. Both become null once the node is marked for deletion.
   */
  Vector     m_propertyChangeListeners  = new Vector();
  Vector     m_nodeChangeListeners      = new Vector();
  String     m_namespace;
  String     m_pathName;
  /**
   * Set by every value change and by deletion; isModified() reports it.
   */
  boolean    m_modified  = false;


  // Abstract method.

  /** Returns an instance representing the overall registry.  
   * @return the registry
   **/
  abstract Registry getRegistryInstance();


  // Abstract method.

  /** Creates an instance of the correct subclass of a registry node.  
   * This is used when creating new child nodes.
   * @param namespace the namespace of the new node
   * @param fullPath the path of the new node
   * @exception RegistryException  If a registry error occurs.
   * @return a registry node
   **/
  abstract RegistryNode makeChild(String namespace, String fullPath)
    throws RegistryException;


  /** Constructs a RegistryNode object.  This is used to create
   * an uninitialized "raw" RegistryNode.
   **/
  RegistryNode()
  {
  }


  /**
   * Both arguments are required. getRegistryInstance() is called here, before any subclass field
   * initializers run, so an override must not rely on subclass instance fields.
   */
  RegistryNode(String namespace, String fullPath)
  {
    if (namespace == null) {
      throw new NullPointerException(namespace);
    }
    if (fullPath == null) {
      throw new NullPointerException(fullPath);
    }
    m_namespace = namespace;
    m_pathName = fullPath;
    m_registry = getRegistryInstance();
  }   

  /**
   * Guards operations on a node marked for deletion. The message ends with toString(), which shows
   * the namespace and path.
   */
  void checkState()
  {
    if (isMarkedForDeletion()) {
      throw new IllegalStateException(Registry.format("nodeDestroyed") + this);
    }
  }


  // Qualify the given name with the namespace/absolute-path of this node.
  String qualifyName(String name)
  {
    // The name is joined to this node's full path, and that full path, not the bare name, is the
    // key in m_children. For example, "/" with "a" gives "/a", and "/a" with "b" gives "/a/b". An
    // empty name throws IllegalArgumentException.
    if (name.length() <= 0) {
      throw new IllegalArgumentException(name);
    }
    return m_pathName + ((m_pathName.equals("/")) ? "" : "/") + name;
  }


  void setParent(RegistryNode parent)
  {
    m_parent = parent;
  }


  void setModified(boolean modified)
  {
    m_modified = modified;
  }


  RegistryNode getChild(String name)
    throws RegistryException
  {
    Registry.checkName(name);  // Will throw IAE if name is invalid.
    String fullName = qualifyName(name);
    RegistryNode result;
    // Lookup and creation share one lock, so two threads asking for the same name get the same
    // child object instead of two.
    synchronized (this) {
      // See if the child has been loaded already.
      if ((result = (RegistryNode)m_children.get(fullName)) != null) {
	// A cached child is returned as is, including one already marked for deletion.
	return result;
      }
      // A name not yet in m_children always gets a new node object here; makeChild() decides what
      // backs it.
      result = makeChild(m_namespace, fullName);
      // The parent link is set before the child is put in the map, so no cached child is ever seen
      // without a parent.
      result.setParent(this);
      m_children.put(fullName, result);
    }
    return result;
  }


  RegistryNode[] privateGetChildren()
  {
    // Hashtable enumeration order is unspecified, so children come back in no particular order.
    // Only cached children are listed, including ones marked for deletion.
    RegistryNode[] result = new RegistryNode[m_children.size()];
    int i=0;
    for (Enumeration e=m_children.elements(); e.hasMoreElements(); i++) {
      result[i] = (RegistryNode)e.nextElement();
    }
    return result;
  }


  RegistryNode[] privateGetChildren(boolean performMap)
  {
    // The flag is ignored in this class; the result is the same as privateGetChildren().
    return privateGetChildren();
  }


  boolean childExists(String name)
  {
    // Only children already cached in m_children are considered, and a child marked for deletion
    // counts as absent.
    Registry.checkName(name);  // Will throw IAE if name is invalid.
    String fullName = qualifyName(name);
    RegistryNode child = (RegistryNode)m_children.get(fullName);
    if (child == null  ||  child.isMarkedForDeletion()) {
      return false;
    }
    return true;
  }


  boolean markedChildExists(String name)
  {
    // The opposite test: true only for a cached child that is marked for deletion, which is the
    // state destroyChild() requires.
    Registry.checkName(name);  // Will throw IAE if name is invalid.
    String fullName = qualifyName(name);
    RegistryNode child = (RegistryNode)m_children.get(fullName);
    if (child != null  &&  child.isMarkedForDeletion()) {
      return true;
    }
    return false;
  }


  // Removes a child node (and all of its descendants) from the registry.
  boolean removeChild(String name)
  {
    // Removal only marks the subtree; the child stays in m_children until destroyChild() drops it.
    // Returns false for a name that is not cached or is already marked.
    if (!childExists(name)) {
      return false;
    }
    RegistryNode child = null;
    try {
      child = getChild(name);
    }
    catch (RegistryException re) {}
    child.markForDeletion();
    return true;
  }


  void markForDeletion()
  {
    // Must delete all of the descendants first.
    RegistryNode[] children = privateGetChildren();
    for (int i=0; i<children.length; i++) {
      if (!children[i].isMarkedForDeletion()) {
        children[i].markForDeletion();
      }
    }

    // Now delete this node.
    m_parent.fireChildRemovedEvent(new NodeChangeEvent(m_parent, getName()));
    // clear() must run while m_values and the listener vectors are still set. It goes through
    // checkState(), which reads m_values, and each remove() fires a property change event to the
    // current listeners. Nulling either one first would make clear() throw instead of reporting
    // each removed value.
    clear();
    // A null m_values is the deletion marker that isMarkedForDeletion() tests. From here on, every
    // method that calls checkState() throws IllegalStateException for this node.
    m_values = null;
    m_propertyChangeListeners = null;
    m_nodeChangeListeners = null;
    // Deletion counts as a modification, so areDescendantsModified() reports the subtree as
    // pending.
    setModified(true);
  }


  boolean isMarkedForDeletion()
  {
    // See if the node has been destroyed.
    if (m_values == null) {
      return true;
    }
    return false;
  }


  boolean destroyChild(String name)
  {
    // This applies only after removeChild() has marked the child. destroy() unlinks the subtree
    // before the entry is dropped from m_children.
    if (!markedChildExists(name)) {
      return false;
    }
    RegistryNode child = null;
    try {
      child = getChild(name);
    }
    catch (RegistryException re) {}
    child.destroy();
    String fullName = qualifyName(name);
    m_children.remove(fullName);
    return true;
  }


  void destroy()
  {
    // Destroy all of the descendants first.
    RegistryNode[] children = privateGetChildren();
    for (int i=0; i<children.length; i++) {
      children[i].destroy();
    }
    m_parent = null;
    m_children.clear();
  }


  // Returns a hash table of all of the value data for this node.
  Hashtable getValues()
  {
    return m_values;
  }


  // Modifies the value data for this node.
  void setValues(Hashtable newValues)
  {
    // A null argument is ignored, because a null m_values would mark the node as deleted.
    if (newValues != null) {
      m_values= newValues;
    }
  }

  // Fires an event for notifying registered listeners of property changes.
  void firePropertyChangeEvent(PropertyChangeEvent event)
  {
    // This check runs without the lock, so an empty list skips the copy entirely.
    if (m_propertyChangeListeners.size() == 0) {
      return;
    }
    Vector listeners;
    synchronized(this) {
      // The copy is taken under the same lock as the add and remove methods, and listeners are
      // called outside it. A listener may therefore add or remove listeners during its callback
      // without disturbing this loop.
      listeners = (Vector)m_propertyChangeListeners.clone();
    }
    for (int i=0; i<listeners.size(); i++) {
      PropertyChangeListener pcl = 
	(PropertyChangeListener)listeners.elementAt(i);
      pcl.propertyChange(event);
    }
  }

  // Fires an event for notifying registered listeners
  // that a child node has been added to this node.
  void fireChildAddedEvent(NodeChangeEvent event)
  {
    if (m_nodeChangeListeners.size() == 0) {
      return;
    }
    Vector listeners;
    synchronized(this) {
      // Same copy-then-call pattern as firePropertyChangeEvent().
      listeners = (Vector)m_nodeChangeListeners.clone();
    }
    for (int i=0; i<listeners.size(); i++) {
      NodeChangeListener ncl = 
	(NodeChangeListener)listeners.elementAt(i);
      ncl.childAdded(event);
    }
  }


  // Fires an event for notifying registered listeners
  // that a child node has been removed from this node.
  void fireChildRemovedEvent(NodeChangeEvent event)
  {
    if (m_nodeChangeListeners.size() == 0) {
      return;
    }
    Vector listeners;
    synchronized(this) {
      // Same copy-then-call pattern as firePropertyChangeEvent().
      listeners = (Vector)m_nodeChangeListeners.clone();
    }
    for (int i=0; i<listeners.size(); i++) {
      NodeChangeListener ncl = 
	(NodeChangeListener)listeners.elementAt(i);
      ncl.childRemoved(event);
    }
  }


  /** All of the data in the sub-tree (the node and all of its child and 
   * descendant nodes) is flushed to the registry.
   * @exception RegistryException  If a registry error occurs.
   **/ /*****************************************/
  public void flush()
    throws RegistryException
  {
    checkState();
    // checkState() runs first, so a deleted node throws IllegalStateException before anything
    // reaches the registry.
    m_registry.flushDescendants(this);
  }


  /** Walks down the tree from this node until path has been created.
   @return The node at location path relative to this node.
  **/ /*****************************************/
  public RegistryNode createNode(String path)
    throws RegistryException
  {
    checkState();

    // See if the root of this registry is being requested.
    if (path.length() <= 0) {
      // An empty path means this node itself.
      return this;
    }
    Registry.checkPath(path);  // Will throw IAE if path is invalid.

    // See if a fully-qualified path was passed in.
    if (path.startsWith("/")) {
      // A leading "/" restarts the walk at the root of this node's namespace with the slash
      // removed, so "/a/b" from any node means "a/b" from the root.
      RegistryNode root = null;
      try {
	root = m_registry.getRoot(m_namespace);
      }
      catch (RegistryException e) {
      }
      return root.createNode(path.substring(1));
    }

    RegistryNode node = this;
    for (Enumeration e=Registry.getPathTokens(path); e.hasMoreElements();) {
      // getChild() creates and caches each missing segment, so every intermediate node along the
      // path exists afterwards.
      node = node.getChild((String)e.nextElement());
    }
    return node;
  }


  /** Returns the node at location path relative to this node, or throws
   * an exception if the node does not exist.
   * @param  path  The path, relative to this node, of the desired node.
   * @exception RegistryException  If a registry error occurs.
   * @exception NodeNotFoundException  If the node is not found.
   * @return The node at path.
   **/ /*****************************************/
  public RegistryNode getNode(String path)
    throws NodeNotFoundException, RegistryException
  {
    checkState();

    // See if the root of this registry is being requested.
    if (path.length() <= 0) {
      return this;
    }
    Registry.checkPath(path);  // Will throw IAE if path is invalid.

    // See if a fully-qualified path was passed in.
    if (path.startsWith("/")) {
      RegistryNode root = null;
      try {
	root = m_registry.getRoot(m_namespace);
      }
      catch (RegistryException e) {
      }
      return root.getNode(path.substring(1));
    }

    RegistryNode node = this;
    for (Enumeration e=Registry.getPathTokens(path); e.hasMoreElements();) {
      String c = (String)e.nextElement();
      // Each step is checked with childExists() first, so unlike createNode() this walk never
      // creates nodes.
      if (!node.childExists(c)) {
	String arg = getFullName();
	// The message names this node's full path plus the whole requested path, not just the missing
	// segment. From "/a" with "b/c" it reports "/a/b/c"; from "/" it reports "/b/c".
	arg = arg + (arg.endsWith("/") ? path : "/" + path);
	Object[] args = { arg, getNamespace() };
        throw new NodeNotFoundException(Registry.format("nodeDoesNotExist", args));
      }
      node = node.getChild(c);
    }
    return node;
  }


  /** Returns true if the named node exists relative to this node.
   * @param  path  The path, relative to this node, of the desired node.
   * @return true if the node exists, false otherwise
   **/ /*****************************************/
  public boolean nodeExists(String path)
  {
    // There is no checkState() in this method, so on a deleted node an empty path returns false
    // rather than throwing.
    if (path.length() <= 0) {
      return !isMarkedForDeletion();
    }
    Registry.checkPath(path);  // Will throw IAE if path is invalid.

    // See if a fully-qualified path was passed in.
    if (path.startsWith("/")) {
      RegistryNode root = null;
      try {
	root = m_registry.getRoot(m_namespace);
      }
      catch (RegistryException e) {
      }
      return root.nodeExists(path.substring(1));
    }

    RegistryNode node = this;
    for (Enumeration e=Registry.getPathTokens(path); e.hasMoreElements();) {
      String token = (String)e.nextElement();
      // Stops at the first segment that is not cached or is marked for deletion.
      if (!node.childExists(token)) {
	return false;
      }
      try {
	node = node.getChild(token);
      }
      catch (RegistryException re) {
      }
    }
    return true;
  }


  /** Removes a node (and all of its descendants) from the registry.
   * @param  path  absolute or relative path to the node being removed
   * @return true if successful, false if node could not be removed
   **/ /*****************************************/
  public boolean removeNode(String path)
  {
    checkState();
    // The root cannot be removed, whether it is named as "/" or as "" on the root itself.
    if (path.equals("/")  ||  (path.equals("") && getFullName().equals("/"))) {
      throw new IllegalArgumentException(Registry.format("cantRemoveRoot"));
    }

    // Remove the child node.
    if (path.length() <= 0) {
      // An empty path removes this node through its parent, so the parent's node change listeners
      // get the removal event.
      return getParent().removeChild(getName());
    }

    Registry.checkPath(path); // Will throw IAE if path is invalid.

    // See if a fully-qualified path was passed in.
    if (path.startsWith("/")) {
      RegistryNode root = null;
      try {
	root = m_registry.getRoot(m_namespace);
      }
      catch (RegistryException e) {
      }
      return root.removeNode(path.substring(1));
    }
    if (nodeExists(path)) {
      RegistryNode node = null;
      try {
	node = getNode(path);
      }
      catch (Exception e) {
      }
      // Removal goes through the parent of the resolved node, so that parent fires the event.
      return node.getParent().removeChild(node.getName());
    }
    return false;
  }


  /** Returns the (non-hidden) children of this node.
   * @return The children of this node.
   **/ /*****************************************/
  public RegistryNode[] getChildren()
  {
    checkState();
    return privateGetChildren();
  }


  /** Returns the parent node.
   * @return  The parent node or <b>null</b> if this node is root.
   **/ /*****************************************/
  public RegistryNode getParent()
  {
    checkState();
    // Null only for a node without a parent, such as the root. Throws IllegalStateException once
    // the node is marked for deletion.
    return m_parent;
  }


  /** Returns the absolute path name of the node.
   * @return The absolute path name.
   **/ /*****************************************/
  public String getFullName()
  {
    return m_pathName;
  }


  /** Returns the name of the node.  This is the portion of the path name 
   * that follows the last "/" character.
   * @return the node name
   **/ /*****************************************/
  public String getName()
  {
    String path = getFullName();
    // For "/a/b" this gives "b". The root "/" is returned unchanged, because its last segment
    // would be empty.
    return (path.equals("/") ? path : path.substring(path.lastIndexOf('/')+1));
  }


  /** Returns the namespace of in which the node is located.
   * @return the namespace name
   **/ /*****************************************/
  public String getNamespace()
  {
    return m_namespace;
  }


  /** Deletes all values stored in a node.  This is equivalent to calling 
   * {@link #remove remove()} for each named value in the node.
   * @see #remove remove()
   **/ /*****************************************/
  public void clear()
  {
    checkState();
    Enumeration e = m_values.keys();
    while (e.hasMoreElements()) {
      String attr = (String)e.nextElement();
      // The default value is removed by passing null, so its change event carries a null property
      // name like every other default-value event.
      if (attr.equals("@")) {
	remove(null);
      } else {
	remove(attr);
      }
    }
    setModified(true);
  }


  /** Removes a named value from the node.  If the value name passed
   * in is null, then the default (unnamed) value is removed.  When removing
   * the default (unnamed) value, be aware that if there are any named
   * values stored in the current node, the default value cannot be
   * retrieved again. To get back the default value, you must set
   * it using putValue(), passing in a null value name.
   * @param attribute name of the value to be removed, or null for 
   * the default (unnamed) value
   * @return The value that was removed, or null if the value didn't exist
   * @see #putValue putValue()
   * @see #clear clear()
   **/ /*****************************************/
  public String remove(String attribute)
  {
    checkState();
    // The default (unnamed) value lives under the key "@".
    String tmpAttr = (attribute != null) ? attribute : "@";
    // oldValue is the string form from getValue(), so both the return value and the event's old
    // value are strings even for integer, boolean or byte values. When the value is absent, no
    // event fires and the modified flag is left alone.
    String oldValue = getValue(tmpAttr);
    if (oldValue == null) {
      return null;
    }
    m_values.remove(tmpAttr);
    // The event's property name is the caller's attribute, which is null for the default value
    // rather than "@".
    firePropertyChangeEvent(new PropertyChangeEvent(this, attribute,
						    oldValue, null));
    setModified(true);
    return oldValue;
  }


  /** Returns all of the named values stored in the node.  Use {@link 
   * #getValue() getValue()} to get the string associated
   * with the default (unnamed) value.
   * @see #getValue() getValue()
   * @return The name of each named value, or a zero-length array if
   * there are no named values in the current node.
   **/ /*****************************************/
  public String[] getAttributes()
  {
    checkState();
    Vector attributes = new Vector();
    Enumeration e = m_values.keys();
    while (e.hasMoreElements()) {
      String attribute = (String)e.nextElement();
      // "@" holds the default value and is left out. A node with no named values gives a
      // zero-length array.
      if (!attribute.equals("@")) {
	attributes.addElement(attribute);
      }
    }
    String[] result = new String[attributes.size()];
    attributes.copyInto(result);
    return result;
  }


  /** Helper function for getting data - This method makes it easy to 
   * retrieve the default (unnamed) value as a string.  You should use
   * this method only for retrieving data that is really a <i>string</i>.
   * Any undefined numeric, boolean or byte values in the specified
   * attribute will be converted to strings by using the Java
   * <i>.toString()</i> method of the value (for example, "Integer.toString()"
   * if you stored it with {@link #putIntValue putIntValue()}).
   * Note:  This method is overloaded to provide a simple way for accessing 
   * the default (unnamed) value--simply call this method without passing in an
   * attribute.  If there are data values associated with the current node, then
   * getValue will return the "default data value" for the node.  This value is 
   * stored under a blank (null) attribute name.  Contrast this with the 
   * getValue(String attribute) method, wherein the data value is retrieved from
   * the value stored with the attribute name passed in.
   * @return the value as a string 
   * @see #getValue(java.lang.String) getValue(String)
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)
   * @see #getBooleanValue(java.lang.String,boolean) getBooleanValue(String, boolean)
   * @see #getByteValue(java.lang.String,byte[]) getByteValue(String, byte[])
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   * @see #putValue(String) putValue(String)
   * @see #putValue(String, String) putValue(String,String)
   **/ /*****************************************/
  public String getValue()
  {
    return getValue(null);
  }


  /** Helper function for getting data -- this method makes it easy to 
   * retrieve a value as a string.  You should use this method only for retrieving
   * data that is really a <i>string</i>.  Any undefined numeric, boolean or 
   * byte values in the specified attribute will be converted to strings by using
   * the Java <i>.toString()</i> method of the value (for example, 
   * "Integer.toString()" if you stored it with {@link #putIntValue 
   * putIntValue()}).
   * @param attribute the name of the value to be retrieved.
   * You may pass in null to retrieve the default (unnamed) value.
   * @return the value as a string (or null if the named attribute does not exist)
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)
   * @see #getBooleanValue(java.lang.String,boolean) getBooleanValue(String, boolean)
   * @see #getByteValue(java.lang.String,byte[]) getByteValue(String, byte[])
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)				
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)	
   * @see #putValue(String,String) putValue(String, String)
   * @see #remove remove(String)
   **/ /*****************************************/
  public String getValue(String attribute)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    if (value == null) {
      return null;
    }

    String result = null;
    if (value instanceof String) {
      result = (String)value;
    }
    else if (value instanceof Integer) {
      result = ((Integer)value).toString();
    }
    else if (value instanceof Long) {
      // Unsigned integers are stored as Long.
      result = ((Long)value).toString();
    }
    else if (value instanceof Boolean) {
      result = ((Boolean)value).toString();
    }
    else if (value instanceof byte[]) {
      // The bytes are decoded with the platform default charset, so the result can differ between
      // machines.
      result = new String((byte[])value, 0, ((byte[])value).length);
    }
    else {
      // Any other stored object, such as one from putObjectValue(), falls back to its own
      // toString().
      result = value.toString();
    }
    return result;
  }


  /** Helper function for getting data -- this method makes it easy to 
   * retrieve a value as an integer.  If the specified attribute is not
   * the same data type (integer), or if the attribute does not exist, then
   * the value returned is the value of the <i>defaultValue</i> parameter.
   * @param attribute the name of the value to be retrieved.
   * You may pass in null to retrieve the default (unnamed) value.
   * @param defaultValue the value returned if the integer does not exist
   * @return the integer representation of the named value (or the value of
   * <i>defaultValue</i> if the named attribute does not exist or is not an
   * integer data value)
   * @see #getValue(java.lang.String) getValue(String)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String, long)
   * @see #getBooleanValue(java.lang.String,boolean) getBooleanValue(String, boolean)
   * @see #getByteValue(java.lang.String,byte[]) getByteValue(String, byte[])
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   * @see #putIntValue putIntValue(String, int)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #remove remove(String)
   **/ /*****************************************/
  public int getIntValue(String attribute, int defaultValue)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    // No conversion is done: a stored string "5", or an unsigned value held as Long, yields
    // defaultValue.
    if (value != null  &&  value instanceof Integer) {
      return ((Integer)value).intValue();
    }
    return defaultValue;
  }

  
  /** Helper function for getting data -- this method makes it easy to
   * retrieve a value as an unsigned integer as defined by the Win32 Registry.
   * If the specified attribute is not the same data type (unsigned integer), 
   * or if the attribute does not exist, then the value returned is the value 
   * of the <i>defaultValue</i> parameter.
   * @param attribute the name of the value to be retrieved.
   * You may pass in null to retrieve the default (unnamed) value.
   * @param defaultValue the value returned if the unsigned integer does not exist
   * @return the unsigned integer representation of the named value (or the value of
   * <i>defaultValue</i> if the named attribute does not exist or is not an
   * unsigned integer data value)
   * @see #getValue(java.lang.String) getValue(String)
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getBooleanValue(java.lang.String,boolean) getBooleanValue(String, boolean)
   * @see #getByteValue(java.lang.String,byte[]) getByteValue(String, byte[])
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #putIntValue putIntValue(String, int)
   * @see #remove remove(String)
   **/ /*****************************************/
   public long getUnsignedIntValue(String attribute, long defaultValue)
   {
     checkState();
     String attr = (attribute != null) ? attribute : "@";
     Object value = m_values.get(attr);
     // Only Long counts, which is what putUnsignedIntValue() stores; an Integer from putIntValue()
     // yields defaultValue.
     if (value != null  &&  value instanceof Long ) 
      return ((Long)value).longValue();

     return defaultValue;
   }


  /** Helper function for getting data -- this method makes it easy to 
   * retrieve a value as a boolean.  If the specified attribute is not
   * the same data type (boolean), or if the attribute does not exist, then
   * the value returned is the value of the <i>defaultValue</i> parameter.
   * @param attribute The name of the value to be retrieved.
   * You may pass in null to retrieve the default (unnamed) value.
   * @param defaultValue the value returned if the boolean does not exist
   * @return the boolean representation of the named value (or the value of
   * <i>defaultValue</i> if the named attribute does not exist or is not a
   * boolean data value)
   * @see #getValue(java.lang.String) getValue(String)
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)
   * @see #getByteValue(java.lang.String,byte[]) getByteValue(String, byte[])
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   * @see #putBooleanValue putBooleanValue(String, boolean)
   * @see #remove remove(String)
   **/ /*****************************************/
  public boolean getBooleanValue(String attribute, boolean defaultValue)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    // A stored string "true" is not parsed; only a Boolean counts.
    if (value != null  &&  value instanceof Boolean) {
      return ((Boolean)value).booleanValue();
    }
    return defaultValue;
  }


  /** Helper function for getting data -- this method makes it easy to 
   * retrieve a value as a byte array.  If the specified attribute is not
   * the same data type (byte array), or if the attribute does not exist, then
   * the value returned is the value of the <i>defaultValue</i> parameter.
   * @param attribute the name of the value to be retrieved.
   * You may pass in null to retrieve the default (unnamed) value.
   * @param defaultValue the value returned if the byte array does not exist
   * @return the byte array representation of the named value (or the value of
   * <i>defaultValue</i> if the named attribute does not exist or is not a
   * byte array data value)
   * @see #getValue(java.lang.String) getValue(String)
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)
   * @see #getBooleanValue(java.lang.String,boolean) getBooleanValue(String, boolean)
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   * @see #putByteValue putByteValue(String, byte[])
   * @see #remove remove(String)
   **/ /*****************************************/
  public byte[] getByteValue(String attribute, byte[] defaultValue)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    if (value != null  &&  value instanceof byte[]) {
      // The caller gets a copy, so changing it leaves the stored array alone. defaultValue is
      // returned as passed, not copied.
      return ((byte[])value).clone();
    }
    return defaultValue;
  }


  /** Helper function for getting data from a node -- this method makes it easy 
   * to retrieve a Java object.  If the specified attribute is not
   * the same data type (Java Object), or if the attribute does not exist, then
   * the value returned is the value of the <i>defaultValue</i> parameter.
   * <p>
   * Note that this method returns a copy of the object, not the original data.
   * This is done to ensure the integrity of the object. 
   * This requires that the object class has implemented the clone() method and
   * indicates that it is cloneable by implementing the {@link java.lang.Cloneable 
   * Cloneable} interface.  A warning message is output when an instance if an object 
   * class that is not cloneable is retrieved, and the object itself is returned.
   * @param attribute the name of the value to be retrieved.
   * You may pass in null to retrieve the default (unnamed) value.
   * @param defaultValue the value returned if the Object does not exist
   * @return a clone of the named Java object or a reference to the named Java object 
   * (or the value of <i>defaultValue</i> if the named attribute does not 
   * exist or is not a Java object
   * @see #getValue(java.lang.String) getValue(String)
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)				
   * @see #getBooleanValue(java.lang.String,boolean) getBooleanValue(String, boolean)
   * @see #getByteValue(java.lang.String,byte[]) getByteValue(String, byte[]) 
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   * @see #putObjectValue putObjectValue(String, Object)
   * @see #remove remove(String)
   **/ /*****************************************/
  public Object getObjectValue(String attribute, Object defaultValue)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    // Any non-null value is returned here regardless of type, including strings, integers and
    // booleans.
    if (value != null) {
      Object clone = null;
      try {
	// getMethod() finds only a public clone(). Object.clone() is protected, so a class that does
	// not override it publicly takes the fallback below.
	Method method = value.getClass().getMethod("clone", new Class[0]);
	clone = method.invoke(value, new Object[0]);
      }
      catch (Exception e) {
	// The fallback hands back the stored reference itself, so changes made by the caller reach the
	// stored value. The warning goes to standard output.
	clone = value;
	Object[] args = { value.toString() };
	System.out.println("WARNING! " + 
			   Registry.format("objectNotCloneable", args));
      }
      return clone;
    }
    return defaultValue;
  }


  /** Helper function for storing data -- this method makes it easy to 
   * store a <i>string</i> data value in a node under the default (unnamed)
   * attribute.  Simply pass in your value as an argument.  If a data value 
   * already exists for this node, it will be overwritten.
   * Note that if you pass in a null value, it will not result in removing
   * any value stored in this node.  To remove the default (unnamed) value,
   * call remove(null).  Once the default value has been removed, the only way to 
   * set it again is to use putValue(String, String), passing in null for the
   * attribute name.  Keep this in mind if you are using the default value.
   * If there are any named values stored in this node, the default value will
   * be <i>overwritten</i> if the putValue(String value) method is used.
   * @param value the string to be stored in the node under the default (unnamed) attribute.
   * @see #putValue(String, String) putValue(String, String)
   * @see #putIntValue putIntValue(String, int)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #putBooleanValue putBooleanValue(String, boolean)
   * @see #putByteValue putByteValue(String, byte[])
   * @see #getValue(java.lang.String) getValue(String)
   * @see #remove remove(String)
   **/ /*****************************************/
   public void putValue(String value)
  {
    putValue(null, value);
  }


  /** Helper function for storing data -- this method makes it easy to store 
   * a <i>string</i> data value in a node, exactly like putValue(), except that a
   * specific attribute name can be used instead of being limited to the 
   * default (unnamed) attribute.  If <i>attribute</i> is passed in as null, it
   * works exactly like putValue(String value).
   * @param attribute the name of the attribute, or null for the default (unnamed) attribute
   * @param value the string to be stored in the node
   * @see #putValue(String) putValue(String)
   * @see #putIntValue putIntValue(String, int)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #putBooleanValue putBooleanValue(String, boolean)
   * @see #putByteValue putByteValue(String, byte[])
   * @see #getValue(java.lang.String) getValue(String)
   * @see #remove remove(String)
   **/ /*****************************************/
  public void putValue(String attribute, String value)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object oldValue = m_values.get(attr);
    m_values.put(attr, value);
    // The event carries the caller's attribute (null for the default) and whatever was stored
    // before, of any type.
    firePropertyChangeEvent(new PropertyChangeEvent(this, attribute,
						    oldValue, value));
    setModified(true);
  }


  /** Helper function for storing data -- this method makes it easy to 
   * store an <i>integer</i> data value in a node.  Simply pass in the 
   * desired attribute and value as arguments.  If a data value 
   * already exists for this node under this attribute, it will be overwritten.
   * <p>
   * To remove the default (unnamed) value,
   * call remove(null).  Once the default value has been removed, the only way to 
   * set it again is to use putValue(String attribute, String value), passing in null for the
   * attribute name.  Keep this in mind if you are using the default value.
   * @param attribute the name of the value to be set in the node.
   * You may pass in null to store the integer as the default (unnamed) value.
   * @param value the integer to be stored in the node.
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #putValue(String) putValue(String)
   * @see #putValue(String, String) putValue(String, String)
   * @see #putBooleanValue putBooleanValue(String, boolean)
   * @see #putByteValue putByteValue(String, byte[])
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)
   * @see #remove remove(String)  
   **/ /*****************************************/
  public void putIntValue(String attribute, int value)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object oldValue = m_values.get(attr);
    Integer newValue = new Integer(value);
    m_values.put(attr, newValue);
    firePropertyChangeEvent(new PropertyChangeEvent(this, attribute,
						    oldValue, newValue));
    setModified(true);
  }
  
  
  /** Helper function for storing data -- this method makes it easy to 
   * store an <i>unsigned integer</i> data value in a node.  Simply pass in the 
   * desired attribute and value as arguments.  If a data value 
   * already exists for this node under this attribute, it will be overwritten.
   * <p>
   * To remove the default (unnamed) value,
   * call remove(null).  Once the default value has been removed, the only way to 
   * set it again is to use putValue(String attribute, String value), passing in null for the
   * attribute name.  Keep this in mind if you are using the default value.
   * @param attribute the name of the value to be set in the node.
   * You may pass in null to store the unsigned integer as the default (unnamed) value.
   * @param value the unsigned integer to be stored in the node.
   * @see #putIntValue putIntValue(String, int)
   * @see #putValue(String) putValue(String)
   * @see #putValue(String, String) putValue(String, String)
   * @see #putBooleanValue putBooleanValue(String, boolean)
   * @see #putByteValue putByteValue(String, byte[])
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #remove remove(String)  
   **/ /*****************************************/
  public void putUnsignedIntValue(String attribute, long value)
  {
    checkState();
    // Accepts the 32-bit unsigned range 0 to 4294967295 (2^32 - 1). Values such as 4294967296 or
    // -1 throw IllegalArgumentException before anything is stored or fired.
    if (value < 0  ||  value > 4294967295L) {
      throw new IllegalArgumentException(String.valueOf(value));
    }
    String attr = (attribute != null) ? attribute : "@";
    Object oldValue = m_values.get(attr);
    // Stored as Long, which is the type isUnsignedInteger() and getUnsignedIntValue() look for.
    Long newValue = new Long(value);
    m_values.put(attr, newValue);
    firePropertyChangeEvent(new PropertyChangeEvent(this, attribute,
						    oldValue, newValue));
    setModified(true);
  }


  /** Helper function for storing data -- this method makes it easy to 
   * store a <i>boolean</i> data value in a node.  Simply pass in the 
   * desired attribute and value as arguments.  If a data value 
   * already exists for this node under this attribute, it will be overwritten.
   * <p>
   * To remove the default (unnamed) value,
   * call remove(null).  Once the default value has been removed, the only way to 
   * set it again is to use putValue(String attribute, String value), passing in null for the
   * attribute name.  Keep this in mind if you are using the default value.
   * @param attribute the name of the value to be set in the node.
   * You may pass in null to store the boolean as the default (unnamed) value.
   * @param value the boolean to be stored in the node.
   * @see #getBooleanValue(java.lang.String,boolean) getBooleanValue(String, boolean)
   * @see #putValue(String) putValue(String)
   * @see #putIntValue putIntValue(String, int)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #putByteValue putByteValue(String, byte[])
   * @see #remove remove(String)    
   **/ /*****************************************/
  public void putBooleanValue(String attribute, boolean value)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object oldValue = m_values.get(attr);
    Boolean newValue = new Boolean(value);
    m_values.put(attr, newValue);
    firePropertyChangeEvent(new PropertyChangeEvent(this, attribute,
						    oldValue, newValue));
    setModified(true);
  }


  /** Helper function for storing data -- this method makes it easy to 
   * store a <i>byte array</i> data value in a node.  Simply pass in the 
   * desired attribute and value as arguments.  If a data value 
   * already exists for this node under this attribute, it will be overwritten.
   * <p>
   * To remove the default (unnamed) value,
   * call remove(null).  Once the default value has been removed, the only way to 
   * set it again is to use putValue(String attribute, String value), passing in null for the
   * attribute name.  Keep this in mind if you are using the default value.
   * <p>
   * Also note that only a <i>copy</i> of the byte array is stored, not a 
   * reference to the passed in object.
   * @param attribute the name of the value to be set in the node.
   * You may pass in null to store the byte array as the default (unnamed) value.
   * @param value the byte array to be stored in the node.
   * @see #getByteValue(java.lang.String,byte[]) getByteValue(String, byte[])
   * @see #putValue(String) putValue(String)
   * @see #putIntValue putIntValue(String, int)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #putBooleanValue putBooleanValue(String, boolean)
   * @see #remove remove(String)    
   **/ /*****************************************/
  public void putByteValue(String attribute, byte[] value)
  {
    checkState();
    // The array is copied before storing, so later changes by the caller do not reach the node.
    // value must be non-null.
    byte[] newValue = value.clone();
    String attr = (attribute != null) ? attribute : "@";
    Object oldValue = m_values.get(attr);
    m_values.put(attr, newValue);
    firePropertyChangeEvent(new PropertyChangeEvent(this, attribute,
						    oldValue, newValue));
    setModified(true);
  }


  /** Helper function for storing data -- this method makes it easy to 
   * store a <i>Java object</i> in a node.  Simply pass in the 
	* desired attribute and value as arguments.  If a data value 
   * already exists for this node under this attribute, it will be overwritten.
   * <p>
   * To remove the default (unnamed) value,
   * call remove(null).  Once the default value has been removed, the only way to 
   * set it again is to use putValue(String attribute, String value), passing in null for the
   * attribute name.  Keep this in mind if you are using the default value.
   * <p>
   * putObjectValue() will only accept object classes that can be serialized.
	* (In other words, object classes must implement {@link java.io.Serializable 
	* Serializable}.)  You will receive a runtime exception if
   * you try to put an object that cannot be serialized into a node.
   * <p>
   * If the object class has a public clone() method, a <i>copy</i> of the 
   * object is stored; otherwise a warning message is output and the object 
   * itself is stored.
   * @param attribute the name of the value to be set in the node.
   * You may pass in null to store the Java object as the default (unnamed) attribute.
   * @param value the Java object to be stored in the node.
   * @see #getObjectValue(java.lang.String,java.lang.Object) getObjectValue(String, Object)
   * @see #putValue(String) putValue(String)
   * @see #putIntValue putIntValue(String, int)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #putBooleanValue putBooleanValue(String, boolean)
   * @see #remove remove(String)    
   **/ /*****************************************/
  public void putObjectValue(String attribute, Object value)
  {
    checkState();
    // This check runs before cloning, so a non-Serializable value throws IllegalArgumentException
    // and nothing is stored.
    if (!(value instanceof Serializable)) {
      Object[] args = { value.getClass().getName() };
      throw new IllegalArgumentException(Registry.format("classNotSerializable", args));
    }

    Object clone = null;
    try {
      // Same public clone() lookup as getObjectValue(). Without one, the original reference is
      // stored after a warning on standard output.
      Method method = value.getClass().getMethod("clone", new Class[0]);
      clone = method.invoke(value, new Object[0]);
    }
    catch (Exception e) {
      clone = value;
      Object[] args = { value.toString() };
      System.out.println("WARNING! " + 
			   Registry.format("objectNotCloneable", args));
    }

    String attr = (attribute != null) ? attribute : "@";
    Object oldValue = m_values.get(attr);
    m_values.put(attr, clone);
    firePropertyChangeEvent(new PropertyChangeEvent(this, attribute,
						    oldValue, clone));
    setModified(true);
  }
  

  /** Helper method for indicating whether the value stored for the specified
   * attribute is a string value.
   * @param attribute The name of the attribute.  You may pass in null to query the default (unnamed) value.
   * @return true if the value is a string value
   * @see #getValue(java.lang.String) getValue(String)
   * @see #putValue(String,String) putValue(String, String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   **/ /*****************************************/
  public boolean isString(String attribute)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    if (value instanceof String) {
      return true;
    }
    return false;
  }


  /** Helper method for indicating whether the value stored for the specified
   * attribute is an integer value.  
   * @param attribute the name of the attribute.  You may pass in null to query the default (unnamed) value.
   * @return true if the value is an integer value
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)
   * @see #putIntValue putIntValue(String, int)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #isString(String) isString(String)		
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   **/ /*****************************************/
  public boolean isInteger(String attribute)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    if (value instanceof Integer) {
      return true;
    }
    return false;
  }
  
  
  /** Helper method for indicating whether the value stored for the specified
   * attribute is an unsigned integer value.  
   * @param attribute the name of the attribute.  You may pass in null to query the default (unnamed) value.
   * @return true if the value is an unsigned integer value
   * @see #getIntValue(java.lang.String,int) getIntValue(String, int)
   * @see #getUnsignedIntValue(java.lang.String,long) getUnsignedIntValue(String,long)
   * @see #putIntValue putIntValue(String, int)
   * @see #putUnsignedIntValue putUnsignedIntValue(String, long)
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)		
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   **/ /*****************************************/
  public boolean isUnsignedInteger(String attribute)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    if (value instanceof Long) {
      return true;
    }
    return false;
  }


  /** Helper method for indicating whether the value stored for the specified
   * attribute is a boolean value.
   * @param attribute the name of the attribute.  You may pass in null to query the default (unnamed) value.
   * @return true if the value is a boolean value
   * @see #getBooleanValue(java.lang.String,boolean) getBooleanValue(String, boolean)
   * @see #putBooleanValue putBooleanValue(String, boolean)
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isByteArray(String) isByteArray(String)
   **/ /*****************************************/
  public boolean isBoolean(String attribute)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    if (value instanceof Boolean) {
      return true;
    }
    return false;
  }


  /** Helper method for indicating whether the value stored for the specified
   * attribute is a byte array value.
   * @param attribute the name of the attribute.  You may pass in null to query the default (unnamed) value.
   * @return true if the byte array value exists
   * @see #getByteValue(java.lang.String,byte[]) getByteValue(String, byte[])
   * @see #putByteValue putByteValue(String, byte[])
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   **/ /*****************************************/
  public boolean isByteArray(String attribute)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    if (value instanceof byte[]) {
      return true;
    }
    return false;
  }


  /** Helper method for indicating whether the value stored for the specified
   * attribute is a Java object value.  
   * @param attribute The name of the attribute.  You may pass in null to query the default (unnamed) value.
   * @return true if the Java object value exists
   * @see #getObjectValue(java.lang.String,java.lang.Object) getObjectValue(String, Object)
   * @see #putObjectValue putObjectValue(String, Object)  
   * @see #isString(String) isString(String)
   * @see #isInteger(String) isInteger(String)
   * @see #isUnsignedInteger(String) isUnsignedInteger(String)
   * @see #isBoolean(String) isBoolean(String)
   * @see #isByteArray(String) isByteArray(String)
   **/ /*****************************************/
  public boolean isObject(String attribute)
  {
    checkState();
    String attr = (attribute != null) ? attribute : "@";
    Object value = m_values.get(attr);
    // Strings are not excluded, so for a string value both isString() and isObject() return true.
    if (value != null  &&  !(value instanceof Integer)
	&&  !(value instanceof Long)
	&&  !(value instanceof Boolean)
	&&  !(value instanceof byte[])) {
      return true;
    }
    return false;
  }  

  
  // Indicates whether the data in the node has changed since last read from registry.
  public boolean isModified()
  {
    // There is no checkState() here, so this can be read on a deleted node, where it is true.
    return m_modified;
  }

  // Returns true if this node or any of its descendants have unsaved changes.
  public boolean areDescendantsModified()
  {
    if (isModified()) {
      return true;
    }
    // Walks only cached children, including ones marked for deletion, which always count as
    // modified.
    for (Enumeration e=m_children.elements(); e.hasMoreElements();) {
      RegistryNode child = (RegistryNode)e.nextElement();
      if (child.areDescendantsModified()) {
	return true;
      }
    }
    return false;
  }


  /** Registers a "property change" listener with the current node.
   * Property change listeners are notified any time a node value
   * is inserted into or removed from a node.  Each listener method
   * is passed a PropertyChangeEvent containing the method that was fired.  
   * Use the isString(), isInteger(), isUnsignedInteger(), isBoolean(), 
   * isByteArray() or isObject() methods to determine what type of value 
   * was modified.  For value removal events, the new value passed
   * in to the PropertyChangeEvent will be null.  Note that it is possible
   * for the old and new values to actually be the <b>same</b> if the
   * value was explicitly re-put, such as putIntValue() being called with
   * a default value.
   * @param pcl a PropertyChangeListener object
   * @see #removePropertyChangeListener removePropertyChangeListener()
   * @see #isString(String) isString()
   * @see #isInteger(String) isInteger()
   * @see #isUnsignedInteger(String) isUnsignedInteger()
   * @see #isBoolean(String) isBoolean()
   * @see #isByteArray(String) isByteArray()
   * @see #isObject(String) isObject()
   **/ /*****************************************/
  public final synchronized void addPropertyChangeListener(PropertyChangeListener pcl)
  {
    // Synchronized with the copy taken in the fire methods, so a listener added during firing is
    // first called on the next event.
    checkState();
    m_propertyChangeListeners.addElement(pcl);
  }


  /** Removes a registered PropertyChangeListener.
   * @param pcl a PropertyChangeListener object
   * @see #addPropertyChangeListener addPropertyChangeListener()
   **/ /*****************************************/
  public final synchronized void removePropertyChangeListener(PropertyChangeListener pcl)
  {
    checkState();
    m_propertyChangeListeners.removeElement(pcl);
  }


  /** Registers a "node change" listener with the current node.
   * Node change listeners are notified any time a node is inserted or 
   * deleted.  Subnode insertion or deletion will <b>not</b> be reported.
   * Only the insertion or deletion of children of this (parent) node will 
   * result in the firing of node change events.  Once a node has been linked,
   * all other actions (insertion or deletion of values, both of which may
   * be thought of as node insertions and deletions) within the node will not
   * result in node change events.
   * @param ncl a NodeChangeListener object
   * @see #removeNodeChangeListener removeNodeChangeListener()
   **/ /*****************************************/
  public final synchronized void addNodeChangeListener(NodeChangeListener ncl)
  {
    checkState();
    m_nodeChangeListeners.addElement(ncl);
  }


  /** Removes a registered NodeChangeListener.
   * @param ncl a NodeChangeListener object
   * @see #addNodeChangeListener addNodeChangeListener()
   **/ /*****************************************/
  public final synchronized void removeNodeChangeListener(NodeChangeListener ncl)
  {
    checkState();
    m_nodeChangeListeners.removeElement(ncl);
  }

   /* Returns a representation of this node for printing purposes.
  * @return a string representation of the current state of the node
  **/ /*****************************************/
 public String toString()
 {
   // For example, namespace "user" and path "/a/b" give "USER[/a/b]".
   return m_namespace.toUpperCase() + "[" + getFullName() + "]";
 }

}
