/*
 * Wraps any object, untyped.
 */
package org.sblim.wbem.cim;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): a CIM value.
 */
public class CIMValue
{
    private final Object value;

    public CIMValue(Object value) { this.value = value; }

    public Object getValue() { return value; }
}
