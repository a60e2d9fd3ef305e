/*
 * Holds one property name and value as a plain map entry, with AbstractMap.SimpleEntry supplying
 * equality, hashing and setValue.
 */
package com.ibm.autonomic.policy.designpatterns.wrappers;

import java.util.AbstractMap;

/**
 * A key and value pair of a Mimic's entry set: the property name and the value its getter
 * returned.
 */
public class JOMREntry extends AbstractMap.SimpleEntry {

    public JOMREntry(String key, Object value) {
        super(key, value);
    }
}
