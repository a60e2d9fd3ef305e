/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): one entry of a remote folder.
 */
package com.ibm.tivoli.remoteaccess;

public class FileInfo {
    private final String filename;

    FileInfo(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
