package com.ibm.sysmgmt.install;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the Systems Director install utilities: finds the update site a feature comes
 * from and copies feature files out of it (a folder or a zip archive).
 */
public class InstallUtilities
{
  /**
   * @param featureUrl file URL of a feature, .../features/&lt;id&gt;_&lt;version&gt;[/ or .jar]
   * @return the path of the update site holding the feature
   */
  public static String getFeatureArtifact(String featureUrl)
  {
    String path = featureUrl.startsWith("file:") ? featureUrl.substring(5) : featureUrl;
    int features = path.lastIndexOf("/features/");
    return features < 0 ? path : path.substring(0, features);
  }

  /**
   * Copies each entry (a path inside the artifact) into targetDir under its file name.
   * @return the copied files, in the order of entries
   */
  public static List<File> extractFiles(String artifact, List<String> entries, String targetDir) throws IOException
  {
    List<File> files = new ArrayList<File>();
    File source = new File(artifact);
    ZipFile zip = source.isDirectory() ? null : new ZipFile(source);
    try {
      for (String entry : entries) {
        File target = new File(targetDir, new File(entry).getName());
        ZipEntry zipEntry = (zip == null) ? null : zip.getEntry(entry);
        if (zip != null && zipEntry == null)
          throw new IOException(entry + " not found in " + artifact);
        try (InputStream in = (zip == null) ? Files.newInputStream(new File(source, entry).toPath()) : zip.getInputStream(zipEntry)) {
          Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        files.add(target);
      }
    } finally {
      if (zip != null)
        zip.close();
    }
    return files;
  }
}
