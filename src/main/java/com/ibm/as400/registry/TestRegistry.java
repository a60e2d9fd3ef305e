package com.ibm.as400.registry;

/**
 * This class is used to provide testing supports for the Class Registry
 */
public class TestRegistry
{

  /**
   * Prints the children of the node and all of their descendants.
   * @param node the RegistryNode whose descendants are printed
   */
  public void printRegistry(RegistryNode node)
  {
    if (node == null)
      return;
    // Depth-first: each child is printed before its own children, and the node passed in is not
    // printed itself.
    RegistryNode children[] = node.getChildren();
    for (int i = 0; i < children.length; i++)
    {
      printNode(children[i]);
      printRegistry(children[i]);
    }
  }

  /**
   * Prints the name of the node and its named values.
   * @param node the RegistryNode to be printed
   */
  public void printNode(RegistryNode node)
  {
    System.out.println("Node: " + node.getName());
    // getAttributes() leaves out the default (unnamed) value, so only named values are printed.
    String attributes[] = node.getAttributes();
    for (int j = 0; j < attributes.length; j++)
    {
      System.out.println(attributes[j] + " = " + node.getValue(attributes[j]));
    }
  }

  /**
   * Tests the creation and retrieval of an Application namespace
   * @param reg the registry to test
   */
  public void testApplicationNamespace (Registry reg)
  {
    System.out.println("Testing application namespace...");
    try
    {
      // Getting the Advisor node 
      RegistryNode root = reg.getRoot("Application");
      // getNode() throws NodeNotFoundException if any segment is missing, which skips the
      // create-and-flush step below.
      RegistryNode advisorNode = root.getNode ("IBM.AS400.Network/3RD PARTY EXTENSIONS/IBM.Advisor");
      System.out.println("Advisor Java path = " + advisorNode.getValue("JavaPath"));
      System.out.println("Advisor minimum RISC release = " + advisorNode.getValue("MinimumRISCRelease"));
      // Adding a new node to the root.
      RegistryNode newNode = root.createNode("Test.Vendor/Registry Test");
      newNode.putValue("Results","It worked!");
      newNode.flush();
    }
    catch (RegistryException e)
    {
      e.printStackTrace();
    }
    catch (NodeNotFoundException nnfe)
    {
      nnfe.printStackTrace();
    }  
  }
  
  
  /**
   * Tests the creation and retrieval of the User namespace
   * @param reg the registry to test
   */
  public void testUserNamespace (Registry reg)
  {
    System.out.println("Testing user namespace...");
    try
    {
      // Getting the iSeries Navigator node 
	  RegistryNode root = reg.getRoot("User");
      RegistryNode iNavNode = root.getNode (
          "Software/IBM/Client Access Express/CurrentVersion/AS400 Operations Navigator");
      System.out.println("iSeries Navigator: connection added = "  + 
      		               iNavNode.getValue("Connection added"));
      System.out.println("iSeries Navigator: show taskpad = "  + 
                         iNavNode.getValue("Show taskpad"));

      // Adding a new node to the root.
      RegistryNode newNode = 
          root.createNode("Software/Test.Vendor/User/Registry Test");
      newNode.putValue("Results","It worked!");
      newNode.flush();
    }
    catch (RegistryException e)
    {
      e.printStackTrace();
    }   
    catch (NodeNotFoundException nnfe)
    {
      nnfe.printStackTrace();
    }
  }

  /**
   * Tests the creation and retrieval of the Servers namespace
   * @param reg the registry to test
   */
  public void testServersNamespace (Registry reg)
  {
    System.out.println("Testing servers namespace...");
    try
    {
      // Getting the iSeries Navigator node 
      RegistryNode root = reg.getRoot("Servers");
      // Same path as the user test, but read from the "Servers" namespace root. The same path in
      // another namespace may be an entirely different branch.
      RegistryNode iNavNode = root.getNode (
          "Software/IBM/Client Access Express/CurrentVersion/AS400 Operations Navigator");
      System.out.println("iSeries Navigator: connection added = "  + 
                         iNavNode.getValue("Connection added"));
      System.out.println("iSeries Navigator: show taskpad = "  + 
                         iNavNode.getValue("Show taskpad"));

      // Adding a new node to the root.
      RegistryNode newNode = 
    	  root.createNode("Software/Test.Vendor/Servers/Registry Test");
      newNode.putValue("Results","It worked!");
      newNode.flush();
    }
    catch (RegistryException e)
    {
      e.printStackTrace();
    }    
    catch (NodeNotFoundException nnfe)
    {
      nnfe.printStackTrace();
    }  
  }
  
  /**
   * Tests the creation and retrieval of the Platform namespace
   * @param reg the registry to test
   */
  public void testPlatformNamespace (Registry reg)
  {
    System.out.println("Testing platform namespace...");
    try
    {
      // Getting the Client Access node
      RegistryNode root = reg.getRoot("Platform");
      RegistryNode iNavNode = root.getNode ("SOFTWARE/IBM/Client Access/CurrentVersion");
      System.out.println("Client Access: product Id = "  + 
                         iNavNode.getValue("ProductId"));
      System.out.println("Client Access: current fix level = "  + 
                         iNavNode.getValue("CurrentFixLevel"));

      // Adding a new node to the root.
      RegistryNode newNode = 
    	  root.createNode("SOFTWARE/Test.Vendor/Registry Test");
      newNode.putValue("Results","It worked!");
      newNode.flush();
    }
    catch (RegistryException e)
    {
      e.printStackTrace();
    }
    catch (NodeNotFoundException nnfe)
    {
      nnfe.printStackTrace();
    }  
  }

  /**
   * Runs the namespace tests against the Windows registry.
   */
  public void testWindowsRegistry()
  {
    // The cast throws ClassCastException unless getInstance() returns a WindowsRegistry.
    WindowsRegistry reg = (WindowsRegistry) Registry.getInstance();
    // Each test catches its own registry errors, so a missing node in one namespace still lets the
    // later tests run.
    testUserNamespace(reg);
    testApplicationNamespace(reg);
    testServersNamespace(reg);
    testPlatformNamespace(reg);
  }

  /**
   * Tests creation and retrieval of registry entries.
   */
  public static void main(String[] args)
  {
    TestRegistry test = new TestRegistry();
    test.testWindowsRegistry();
  }
}
