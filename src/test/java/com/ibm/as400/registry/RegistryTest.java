/*
 * Exercises a registry of named roots that hold nested nodes and typed values. The first test
 * writes values under the "User" root, flushes, reads them back from a newly loaded root and then
 * removes them; the second creates and removes nodes under the "Session" root.
 */
package com.ibm.as400.registry;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RegistryTest
{
  @TempDir Path dir;

  @Test
  void typedValuesFlushAndReadBackThenRemove() throws Exception
  {
    // Points the registry's storage at the temporary directory before the root is opened.
    System.setProperty("com.ibm.as400.registry.dir", dir.toString());
    RegistryNode root = Registry.getInstance().getRoot("User");
    List<String> added = new ArrayList<>();
    RegistryNode vendor = root.createNode("Software/Test.Vendor");
    vendor.addNodeChangeListener(new NodeChangeAdapter() {
      public void childAdded(NodeChangeEvent e) { added.add(e.getNodeName()); }
    });
    RegistryNode node = vendor.createNode("Registry Test");
    node.putValue("Results", "It worked!");
    node.putIntValue("Count", 7);
    // The largest unsigned 32-bit value, which must come back intact.
    node.putUnsignedIntValue("Big", 4294967295L);
    node.putBooleanValue("On", true);
    node.putByteValue("Bytes", new byte[] { 1, 2 });
    node.putObjectValue("List", new ArrayList<>(List.of("a")));
    root.flush();
    // The listener saw only the one node created directly under the vendor node.
    assertEquals(List.of("Registry Test"), added);
    // Flushing leaves the root marked unmodified.
    assertFalse(Registry.getInstance().isModified("User"));

    RegistryNode read = new WindowsRegistry().loadRoot("User").getNode("Software/Test.Vendor/Registry Test");
    assertEquals("It worked!", read.getValue("Results"));
    assertEquals(7, read.getIntValue("Count", 0));
    assertEquals(4294967295L, read.getUnsignedIntValue("Big", 0));
    assertTrue(read.getBooleanValue("On", false));
    assertArrayEquals(new byte[] { 1, 2 }, read.getByteValue("Bytes", null));
    assertEquals(List.of("a"), read.getObjectValue("List", null));

    assertTrue(root.removeNode("Software/Test.Vendor"));
    root.flush();
    // Once the removal is flushed, a newly loaded root no longer has the vendor node.
    assertThrows(NodeNotFoundException.class, () -> new WindowsRegistry().loadRoot("User").getNode("Software/Test.Vendor"));
    // A root named "Machine" is refused.
    assertThrows(IllegalArgumentException.class, () -> Registry.getInstance().getRoot("Machine"));
  }

  @Test
  void removesANodeAfterOneOfItsChildren() throws Exception
  {
    RegistryNode session = Registry.getInstance().getRoot("Session");
    session.createNode("Removal/Child");
    assertTrue(session.removeNode("Removal/Child"));
    // The parent can be removed once its only child is gone.
    assertTrue(session.removeNode("Removal"));
    assertFalse(session.nodeExists("Removal"));
  }
}
