/*
 * Accepts any long, without the uint32 range check.
 */
package org.sblim.wbem.cim;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): a CIM uint32.
 */
public class UnsignedInt32 extends Number
{
    private static final long serialVersionUID = 1L;

    private final long value;

    public UnsignedInt32(long value) { this.value = value; }

    public int intValue() { return (int) value; }

    public long longValue() { return value; }

    public float floatValue() { return value; }

    public double doubleValue() { return value; }
}
