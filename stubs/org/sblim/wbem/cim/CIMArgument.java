/*
 * Holds the name and value exactly as passed.
 */
package org.sblim.wbem.cim;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): a named method argument.
 */
public class CIMArgument
{
    private final String name;
    private final CIMValue value;

    public CIMArgument(String name, CIMValue value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public CIMValue getValue() { return value; }
}
