/*
 * Mutable long wrapper, compared and hashed by value.
 */
package com.syrerio.itsrm.common;

import java.io.Serializable;

/**
 * A long that can be changed in place; equal and hashed by value.
 */
public class MutableLong implements Serializable {

    private static final long serialVersionUID = 1L;

    public long value;

    public MutableLong(long value) {
        this.value = value;
    }

    public boolean equals(Object o) {
        return o instanceof MutableLong && ((MutableLong) o).value == value;
    }

    public int hashCode() {
        // Folds the high 32 bits onto the low ones, the same hash Long uses; as with
        // MutableInteger, changing value changes the hash.
        return (int) (value ^ (value >>> 32));
    }
}
