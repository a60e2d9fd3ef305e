/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the operating system families.
 */
package com.ibm.tivoli.remoteaccess;

public enum OSResourceType {
    Linux, IBMAIX, HPUX, SunSolaris, Windows, Other
}
