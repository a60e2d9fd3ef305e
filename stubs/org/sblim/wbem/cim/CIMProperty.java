/*
 * Keeps only a name and a value.
 */
package org.sblim.wbem.cim;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): a property of an instance.
 */
public class CIMProperty
{
    private final String name;
    private final CIMValue value;

    public CIMProperty(String name, CIMValue value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public CIMValue getValue() { return value; }
}
