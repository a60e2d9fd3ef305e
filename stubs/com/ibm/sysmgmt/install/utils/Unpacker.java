package com.ibm.sysmgmt.install.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the Systems Director unpacker: unzips an archive into a folder.
 */
public class Unpacker
{
  private static boolean prodDataUpdate = false;

  /** Whether unpacking updates the product data; kept only as a setting here. */
  public static void prodDataUpdate(boolean update)
  {
    prodDataUpdate = update;
  }

  /**
   * Unzips zipFile into targetDir and adds each file written to result.
   * @return targetDir, or null when the archive cannot be read
   */
  public static File unzip(File zipFile, File targetDir, List<File> result)
  {
    try (ZipFile zip = new ZipFile(zipFile)) {
      for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
        ZipEntry entry = e.nextElement();
        File target = new File(targetDir, entry.getName());
        if (entry.isDirectory()) {
          target.mkdirs();
          continue;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = zip.getInputStream(entry)) {
          Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        result.add(target);
      }
      return targetDir;
    } catch (IOException ex) {
      return null;
    }
  }
}
