/*
 * Both tests share install, which packs an image folder with the system tar and then drives the
 * handler through a whole install. The success test checks the file the installer script writes,
 * and the failure test checks that no such file appears. Shell scripts, tar and POSIX permissions
 * are all needed, hence the Windows exclusion.
 */
package com.ibm.director.storage.storagecontrol;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.update.core.Feature;
import org.eclipse.update.core.IInstallHandler;
import org.eclipse.update.core.INonPluginEntry;
import org.eclipse.update.core.IPluginEntry;
import org.eclipse.update.core.InstallMonitor;
import org.eclipse.update.core.NonPluginEntry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;
import org.junit.jupiter.api.io.TempDir;

/**
 * Does the update framework's part: lays out an update site whose feature carries the Storage
 * Control image as non-plugin data, then calls the install handler as an install job does.
 */
@DisabledOnOs(OS.WINDOWS)
class SCInstallHandlerTest
{
  @TempDir Path dir;

  private void install(String installer) throws Exception
  {
    Path image = Files.createDirectories(dir.resolve("image"));
    if (installer != null) {
      // The script writes its first argument to the file installed beside the image, so the test
      // can see both that it ran and which argument the handler passed.
      Path script = Files.writeString(image.resolve(installer), "#!/bin/sh\necho \"$1\" > " + dir.resolve("installed") + "\necho installed\n");
      Files.setPosixFilePermissions(script, PosixFilePermissions.fromString("rwxr-xr-x"));
    }
    Path feature = Files.createDirectories(dir.resolve("site/features/com.ibm.storagecontrol_1.0.0"));
    // tar must exit with 0, and the archive is packed relative to the image folder, so its entries
    // start at the top of the image.
    assertEquals(0, new ProcessBuilder("tar", "czf", feature.resolve("StorageControl.tar.gz").toString(), "-C", image.toString(), ".").start().waitFor());

    URL url = feature.toUri().toURL();
    // The anonymous subclass overrides only getURL, so the handler finds the archive inside the
    // feature folder.
    Feature sc = new Feature() {
      public URL getURL() { return url; }
    };
    sc.setFeatureIdentifier("com.ibm.storagecontrol");
    sc.setFeatureVersion("1.0.0");
    NonPluginEntry entry = new NonPluginEntry();
    entry.setIdentifier("StorageControl.tar.gz");

    SCInstallHandler handler = new SCInstallHandler();
    // The calls follow the install order of initialize, plugin download, non-plugin data and
    // completeInstall; the archive entry is handed over only at the third step.
    handler.initialize(IInstallHandler.HANDLER_ACTION_INSTALL, sc, null, new InstallMonitor(new NullProgressMonitor()));
    handler.pluginsDownloaded(new IPluginEntry[0]);
    handler.nonPluginDataDownloaded(new INonPluginEntry[] { entry }, null);
    handler.completeInstall(null);
  }

  @Test
  void extractsImageAndRunsInstaller() throws Exception
  {
    install("StorageControlInstall.sh");
    // The handler is expected to call the installer with the argument UM and to leave no folder at
    // /tmp/StorageControl.
    assertEquals("UM\n", Files.readString(dir.resolve("installed")));
    assertFalse(new File("/tmp/StorageControl").exists());
  }

  @Test
  void failsWhenImageHasNoInstaller() throws Exception
  {
    CoreException e = assertThrows(CoreException.class, () -> install(null));
    String messages = "";
    // The message may sit on a nested cause, so the loop joins the whole cause chain before
    // searching it.
    for (Throwable t = e; t != null; t = t.getCause())
      messages += t.getMessage() + "\n";
    assertTrue(messages.contains("installer not found"), messages);
    assertFalse(Files.exists(dir.resolve("installed")));
  }
}
