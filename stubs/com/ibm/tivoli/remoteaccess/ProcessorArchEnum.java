/*
 * Stand-in for the remote-access toolkit (RXA, not served by any package registry): the processor families.
 */
package com.ibm.tivoli.remoteaccess;

public enum ProcessorArchEnum {
    x86, powerpc, s390, em64t, amd64, itanium, other
}
