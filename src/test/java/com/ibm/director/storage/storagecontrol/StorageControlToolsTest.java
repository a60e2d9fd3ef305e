/*
 * Checks three helpers of the Storage Control package. SCBetterExec runs a process and collects
 * its output and exit code, FileFinder resolves wildcard paths with exclusions, and the message
 * bundle is looked up by key. The process tests need /bin/sh and echo, so they are skipped on
 * Windows, and the file test builds a small tree under a temp folder.
 */
package com.ibm.director.storage.storagecontrol;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.junit.jupiter.api.io.TempDir;

class StorageControlToolsTest
{
  @TempDir Path dir;

  @Test
  @DisabledOnOs(OS.WINDOWS)
  void betterExecCollectsOutputAndReturnCode() throws Exception
  {
    SCBetterExec exec = new SCBetterExec();
    exec.setCommand("/bin/sh");
    exec.setParameters(new String[] { "-c", "echo one; echo two; exit 3" });
    exec.executeCommand();
    // The output is split into lines without their line ends, and exit code 3 comes back as the
    // return code rather than as an error.
    assertArrayEquals(new String[] { "one", "two" }, exec.getOutputLines());
    assertEquals(3, exec.getReturnCode());
  }

  @Test
  @DisabledOnOs(OS.WINDOWS)
  void betterExecMainRunsProgramWithArguments()
  {
    java.io.PrintStream old = System.out;
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
    System.setOut(new java.io.PrintStream(out, true));
    try { SCBetterExec.main(new String[] { "echo", "a", "b c" }); } finally { System.setOut(old); }
    // echo joins its arguments with spaces, so the single argument b c looks the same as two;
    // carriage returns are stripped so the comparison holds for either line ending.
    assertEquals("a b c\nFinished\n", out.toString().replace("\r", ""));
  }

  @Test
  void fileFinderMatchesWildcardsAndExcludes() throws Exception
  {
    Files.createDirectories(dir.resolve("logs/old"));
    for (String f : new String[] { "a.txt", "b.log", "logs/c.txt", "logs/old/d.txt" })
      Files.writeString(dir.resolve(f), f);
    String base = dir.toFile().getAbsolutePath();
    // The wildcard also matches in subfolders, which is why logs/c.txt is found, while
    // logs/old/d.txt is dropped by the exclude pattern; the results come in the order asserted.
    File[] found = FileFinder.listFiles(base + "/*.txt", base + "/logs/old/*");
    assertArrayEquals(new File[] { dir.resolve("a.txt").toFile(), dir.resolve("logs/c.txt").toFile() }, found);
    assertArrayEquals(new File[] { dir.resolve("logs").toFile(), dir.resolve("logs/old").toFile() }, FileFinder.listDirs(base + "/l*"));
    // A pattern under a missing folder yields an empty array, not an exception.
    assertEquals(0, FileFinder.listAll(base + "/missing/*").length);
  }

  @Test
  void displayMessageReadsBundle()
  {
    assertEquals("Storage Control installation failed with return code 4:\nout",
        new SCInstallHandler().getNLSString("STORAGE_CONTROL_INSTALL_FAILED", new String[] { "4", "out" }));
    // An unknown key makes the bundle lookup throw MissingResourceException rather than return a
    // default text.
    assertThrows(java.util.MissingResourceException.class, () -> new DisplayMessage("").executeWithoutLogging(new String[] { "NO_SUCH_KEY" }));
  }
}
