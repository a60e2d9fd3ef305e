/*
 * Singly linked integer node; equality and hashing come from MutableInteger and ignore next.
 */
package com.syrerio.itsrm.common;

/**
 * An integer in a linked list; equal to a MutableInteger of the same value.
 */
public class LinkedInteger extends MutableInteger {

    private static final long serialVersionUID = 1L;

    public LinkedInteger next;

    public LinkedInteger(int value) {
        super(value);
    }
}
