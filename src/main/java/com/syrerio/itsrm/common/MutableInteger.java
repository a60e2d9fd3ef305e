/*
 * Mutable int wrapper, compared and hashed by value.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * An int that can be changed in place; equal and hashed by value, so one instance can be reused
 * as a lookup key.
 */
public class MutableInteger implements Serializable {

    private static final long serialVersionUID = 1L;

    public int value;

    public MutableInteger() {
    }

    public MutableInteger(int value) {
        this.value = value;
    }

    /**
     * Uses instanceof, so subclasses such as LinkedInteger equal a MutableInteger of the same
     * value.
     */
    public boolean equals(Object o) {
        return o instanceof MutableInteger && ((MutableInteger) o).value == value;
    }

    public int hashCode() {
        // The hash follows value, so changing value while the object is a key in a hash map leaves
        // it in the wrong bucket.
        return value;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
