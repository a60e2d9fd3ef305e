/*
 * Holds only a name and namespace, with no keys.
 */
package org.sblim.wbem.cim;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): the path of a CIM class or instance.
 */
public class CIMObjectPath
{
    private final String objectName;
    private final String namespace;

    public CIMObjectPath(String objectName, String namespace)
    {
        this.objectName = objectName;
        this.namespace = namespace;
    }

    public String getObjectName() { return objectName; }

    public String toString() { return namespace + ":" + objectName; }
}
