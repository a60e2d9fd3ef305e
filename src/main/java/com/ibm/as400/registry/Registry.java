package com.ibm.as400.registry;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
    The Registry class is the base class of the registries. Registry instances
    are obtained through getInstance.
    @see RegistryNode
    @see RegistryException
    @see NodeNotFoundException      
**/
public abstract class Registry 
{
    /**
        Returns one of the registries depending upon the constant value that was passed in.
        @param type The type of the registry to return
        @return The registry instance
    **/
    public static Registry getInstance(int type)
    {
      // Only WINDOWS_REGISTRY is handled here; every other value, including the other declared
      // type constants, reaches default and throws.
      switch (type)
      {
        case WINDOWS_REGISTRY:
          // Created on the first request and the same instance is returned to every later caller.
          if (m_WindowsRegistry == null)
            m_WindowsRegistry = new WindowsRegistry();
          return m_WindowsRegistry; 

        default:
          // The rejected type number is inserted into the invalidRegType message.
          Object[] args = { String.valueOf(type) };
          throw new IllegalArgumentException(format("invalidRegType", args));
      }
    }


    /**
        Returns the default WINDOWS_REGISTRY registry. This method is equivalent to 
        <pre>
        getInstance(Registry.WINDOWS_REGISTRY);
        </pre>
        @return The registry instance
    **/
    public static Registry getInstance()
    {
      return getInstance(WINDOWS_REGISTRY);
    }


    /**
        Returns the root node for the given root.
        @param root The root to use.
        @return RegistryNode for the root.
        @exception RegistryException
    **/
    public abstract RegistryNode getRoot(String root) throws RegistryException;


    /**
        Reloads the root node for the given root, if the root node is loaded. If the root node is
        not loaded, it is loaded.
        @param root The root to use.
        @return RegistryNode for the root.
        @exception RegistryException
    **/
    public abstract RegistryNode reload(String root) throws RegistryException;


    /**
        Determines if the given root is modified. A root is considered
        modified if any child nodes are modified or if any value nodes
        below it are modified.
        @param root The root to use.
        @return TRUE if modified, FALSE otherwise.
    **/
    public boolean isModified(String root)
    {
      boolean modified = false;

      // Uses the non-loading lookup so a check never forces a root to load; a root that was never
      // loaded counts as unmodified.
      RegistryNode node = getRootWithoutLoad(root);
      if (node != null)
        modified = node.areDescendantsModified();

      return modified;
    }


    /*
        Flushes the given root. The root is saved if it is modified. All 
        nodes descending from the given root that have been loaded are also
        flushed.
        @param root The root to use.
        @throws RegistryException
    */
    /**
        @exception RegistryException
    **/
    public void flush(String root) throws RegistryException
    {
      // A root that was never loaded has nothing to save, so flushing it does nothing.
      RegistryNode rootNode = getRootWithoutLoad(root);
      if (rootNode != null)
        flushDescendants(rootNode);
    }


    /**
        Returns the registry version.
        @return The registry version. 
              The registry version is the AS/400 release level format.
    **/
    public static int getVersion()
    {
      return REGISTRY_VERSION;
    }


    /**
        Returns the root node for the given root without loading it.
        @param root The root to use.
        @return The root node, or null if it is not loaded.
    **/
    abstract RegistryNode getRootWithoutLoad(String root);


    /**
        Loads the root node for the given root.
        @param root The root to use.
        @return RegistryNode
        @exception RegistryException
    **/
    abstract RegistryNode loadRoot(String root) throws RegistryException;


    /**
        Flushes the given node and its loaded descendants.
        @param node The node to flush.
        @exception RegistryException
    **/
    abstract void flushDescendants(RegistryNode node) throws RegistryException;


    /**
     * Throws IllegalArgumentException with the name in the message when it holds any of / \ : ? "
     * < > |. A null name throws NullPointerException.
     */
    static void checkName(String name)
    {
      // The '*' character is allowed in names.
      if (name.equals("My AS/400 Connections"))
        return;

      // '/' is rejected here, which is why "My AS/400 Connections" is accepted before this test;
      // '*' is permitted, unlike in checkFilename.
      if (name.indexOf('/')  == -1 &&
          name.indexOf('\\') == -1 && 
          name.indexOf(':')  == -1 &&
          name.indexOf('?')  == -1 &&
          name.indexOf('\"') == -1 &&
          name.indexOf('<')  == -1 &&
          name.indexOf('>')  == -1 &&
          name.indexOf('|')  == -1)
        return;

      Object[] args = { name };
      throw new IllegalArgumentException(format("invalidName", args));
    }


    static void checkFilename(String filename)
    {
      // Stricter than checkName: '*' is also rejected.
      if (filename.indexOf('/')  == -1 &&
          filename.indexOf('\\') == -1 &&
          filename.indexOf(':')  == -1 &&
          filename.indexOf('*')  == -1 &&
          filename.indexOf('?')  == -1 &&
          filename.indexOf('\"') == -1 &&
          filename.indexOf('<')  == -1 &&
          filename.indexOf('>')  == -1 &&
          filename.indexOf('|')  == -1) {
          return;
          }
  

      Object[] args = { filename };
      throw new IllegalArgumentException(format("invalidFilename", args));
    }



    // Checks a path to determine if there are any illegal characters.
    static void checkPath(String path)
    {
      // '/' and '*' are allowed because '/' separates the path segments.
      if (path.indexOf('\\') == -1 &&
          path.indexOf(':')  == -1 &&
          path.indexOf('?')  == -1 &&
          path.indexOf('\"') == -1 &&
          path.indexOf('<')  == -1 &&
          path.indexOf('>')  == -1 &&
          path.indexOf('|')  == -1)
        return;

      Object[] args = { path };
      throw new IllegalArgumentException(format("invalidPath", args));
    }


    /**
        Parses a path string into the nodes in the path.
        @throws IllegalArgumentException
    **/
    static Enumeration getPathTokens(String path)
    {
      // An empty path is rejected before tokenizing; a null path throws NullPointerException.
      if (path.length() <= 0)
        throw new IllegalArgumentException(path);

      // All tokens are split eagerly in the constructor; the enumeration only walks the Vector.
      // Empty inner segments are kept: "/a//b/" gives "a", "", "b".
      final class Enumerator implements Enumeration
      {
        public Enumerator(String path)
        {
          // Strip off a leading slash, if any.
          String tmpPath = path.startsWith("/") ? path.substring(1) : path;

          int offset1 = 0;
          int offset2 = tmpPath.indexOf('/');
          while (offset2 != -1)
          {
            String token = tmpPath.substring(offset1, offset2);

            // "My AS/400 Connections" contains a slash, so rejoin it into one token.
            if ( token.equals("My AS") ) {

                int    tmpOffset1 = offset2 +1;
                int    tmpOffset2 = tmpPath.indexOf('/', tmpOffset1);
                String tmp        = tmpPath.substring(tmpOffset1);

                if ( tmp.startsWith("400 Connections") ) {
                   token = "My AS/400 Connections";
                   offset1 = tmpOffset1;
                   offset2 = tmpOffset2;
                   // When no slash follows, the joined name is the last segment, so it is added
                   // and the trailing-segment step is skipped.
                   if ( offset2 == -1 ) {
                      m_tokens.addElement(token);
                      return;
                   }
                }
            }
            m_tokens.addElement(token);
            offset1 = offset2 + 1;
            offset2 = tmpPath.indexOf('/', offset1);
          }

          // Add on the last node found, provided it has a non-zero length.
          String token = tmpPath.substring(offset1);
          // A trailing slash leaves an empty last segment, which is dropped.
          if (token.length() > 0)
            m_tokens.addElement(token);
        }

        public boolean hasMoreElements()
        {
          if (m_index < m_tokens.size())
            return true;

          return false;
        }

        public Object nextElement()
        {
          // Callers must check hasMoreElements first; past the end, Vector.elementAt throws
          // ArrayIndexOutOfBoundsException.
          return m_tokens.elementAt(m_index++);
        }

        int m_index = 0;
        Vector m_tokens = new Vector();
      };

      return new Enumerator(path);
    }



    static String format(String key)
    {
      return format(key, null);
    }



    /**
     * With args, the resource text is a MessageFormat pattern, so quotes and braces in it are
     * special; without args, it is returned unchanged.
     */
    static String format(String key, Object[] args)
    {
      if (args != null) {
          String message = m_loader.getString(key);
          return MessageFormat.format(message, args);
      }
      else
          return m_loader.getString(key);
    }


   // Constants defined for the latest version of the registry
   protected final static int REGISTRY_VERSION = 0x00050100;

   private static com.ibm.as400.registry.WindowsRegistry         m_WindowsRegistry;
   private static ResourceLoader                                 m_loader=new ResourceLoader();

   static 
   {
      // Runs once at class load, before any format call can read a message.
      m_loader.setResourceName("com.ibm.as400.registry.RGMRI");
   }

   /**
        Constant specifying that the Windows registry should be used.
   **/
    public static final int WINDOWS_REGISTRY          = 1;
   /**
        Constant specifying that the Application registry should be used.
   **/
    public static final int APPLICATION_REGISTRY      = 2;
   /**
        Constant specifying that the LDAP registry should be used.
   **/
    public static final int LDAP_REGISTRY             = 3;
   /**
        Constant specifying that the two tier OS/400 based registry should be used.
   **/
    public static final int AS400_REGISTRY            = 4;


    /**
        Root in the registry reserved for platform specific information.
    **/
    public final static String PLATFORM_ROOT     = "Platform";   
                             
    /**
        Root in the registry reserved for information specific to an application.
    **/
    public final static String APPLICATION_ROOT  = "Application"; 

    /**
        Root in the registry reserved for user specific information.
    **/
    public final static String USER_ROOT         = "User";        

    /**
        Root in the registry reserved for information about servers running on the same system.
    **/
    public final static String SERVERS_ROOT      = "Servers";     

    /**
        Root in the registry reserved for information about particular sessions running on the same server.
    **/
    public final static String SESSION_ROOT      = "Session";     


    /**
        Empty constructor.
    **/
    Registry()
    {
    }

 


    private static String getCopyright()
    {
      return "(C)Copyright IBM Corp. 1999, 1999";
    }
}
