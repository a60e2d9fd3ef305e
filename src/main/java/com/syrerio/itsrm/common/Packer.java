/*
 * Returns the given result object unchanged.
 */
package com.syrerio.itsrm.common;

/**
 * Readies a report's result for the reply. A linked list of result rows is serializable as it
 * stands, so it goes whole.
 */
public class Packer {

    public static Object pack(Object rows) {
        return rows;
    }
}
