/*
 * A checked exception for a tape library request that failed, optionally keeping the underlying
 * cause, as withConnection does for SQL failures.
 */
package com.ibm.tpc.gui.tape.common.model;

/**
 * A tape request that cannot be carried out.
 */
public class GUIException extends Exception {

    private static final long serialVersionUID = 1L;

    public GUIException(String message) {
        super(message);
    }

    public GUIException(String message, Throwable cause) {
        super(message, cause);
    }
}
