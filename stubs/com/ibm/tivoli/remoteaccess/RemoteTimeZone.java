/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the time zone of the remote computer.
 */
package com.ibm.tivoli.remoteaccess;

public class RemoteTimeZone {
    private final String longID;
    private final String shortID;

    RemoteTimeZone(String longID, String shortID) {
        this.longID = longID;
        this.shortID = shortID;
    }

    public String getLongID() {
        return longID;
    }

    public String getShortID() {
        return shortID;
    }
}
