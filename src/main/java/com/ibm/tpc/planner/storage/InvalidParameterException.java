/*
 * Checked exception with no message or cause of its own, so callers must declare it or catch it.
 */
package com.ibm.tpc.planner.storage;

/**
 * A planner input that is out of range.
 */
public class InvalidParameterException extends Exception {

    private static final long serialVersionUID = 1L;
}
