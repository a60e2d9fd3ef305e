/*
 * Keeps one property per name, in insertion order.
 */
package org.sblim.wbem.cim;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): a CIM instance, its path and properties.
 */
public class CIMInstance
{
    private final CIMObjectPath path;
    private final Map properties = new LinkedHashMap();

    public CIMInstance(CIMObjectPath path)
    {
        this.path = path;
    }

    public void setProperty(String name, CIMValue value)
    {
        properties.put(name, new CIMProperty(name, value));
    }

    public CIMProperty getProperty(String name) { return (CIMProperty) properties.get(name); }

    public CIMObjectPath getObjectPath() { return path; }
}
