/*
 * Reports a device key that is null or has the wrong number of parts, with the key in its message.
 */
package com.ibm.tpc.disk.common.util.exceptions;

/**
 * An external key of a device that does not have the parts its kind of key has.
 */
public class IDParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public IDParseException(String key) {
        super("Cannot parse the key " + key);
    }
}
