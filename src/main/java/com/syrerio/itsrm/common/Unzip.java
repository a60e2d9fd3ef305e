/*
 * Extracts every entry of a zip file under an output directory, rejecting any entry whose
 * canonical path would fall outside it, and can give one POSIX mode to each extracted entry.
 */
package com.syrerio.itsrm.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip archive into a directory, keeping the entries' paths.
 */
public class Unzip {

    public void unZIP(String zipFileName, String outputDir) throws IOException {
        // No mode is set, so mode may be null here.
        unZIP(zipFileName, outputDir, null, false);
    }

    /**
     * @param mode octal permissions (e.g. "755") given to every extracted file and directory
     *        when setMode is true
     */
    public void unZIP(String zipFileName, String outputDir, String mode, boolean setMode) throws IOException {
        try (ZipFile zip = new ZipFile(zipFileName)) {
            // The canonical form resolves ".." and links, so the prefix test below compares real
            // paths.
            String base = new File(outputDir).getCanonicalPath();
            for (ZipEntry entry : Collections.list(zip.entries())) {
                File target = new File(outputDir, entry.getName());
                String path = target.getCanonicalPath();
                // Example: an entry "../a.txt" resolves beside the output directory and throws,
                // but entries already extracted stay on disk. The separator suffix stops a sibling
                // such as "out2" from matching the base "out".
                if (!path.equals(base) && !path.startsWith(base + File.separator))
                    throw new IOException("Entry outside output directory: " + entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parents are created here because the archive need not list a directory entry
                    // before the files inside it.
                    target.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                // Only the entry's own file or directory gets the mode, while parents made by
                // mkdirs keep their defaults; the call fails on a filesystem without POSIX
                // permissions.
                if (setMode)
                    Files.setPosixFilePermissions(target.toPath(), permissions(mode));
            }
        }
    }

    private static Set<PosixFilePermission> permissions(String mode) {
        // mode is read as octal, so "755" gives 493, binary 111101101; a null or non-octal mode
        // throws NumberFormatException.
        int bits = Integer.parseInt(mode, 8);
        PosixFilePermission[] all = PosixFilePermission.values(); // OWNER_READ ... OTHERS_EXECUTE
        Set<PosixFilePermission> set = new HashSet<PosixFilePermission>();
        // The highest of the nine bits maps to OWNER_READ and the lowest to OTHERS_EXECUTE, so 755
        // gives the owner read, write and execute, and gives group and others read and execute.
        for (int i = 0; i < all.length; i++)
            if ((bits & (1 << (all.length - 1 - i))) != 0)
                set.add(all[i]);
        return set;
    }
}
