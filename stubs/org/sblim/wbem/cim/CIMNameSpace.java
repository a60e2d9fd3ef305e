/*
 * A URL without a port gives -1 from getPort.
 */
package org.sblim.wbem.cim;

import java.net.URI;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): a CIMOM URL and namespace.
 */
public class CIMNameSpace
{
    private final URI url;
    private final String namespace;

    public CIMNameSpace(String url, String namespace)
    {
        this.url = URI.create(url);
        this.namespace = namespace;
    }

    public String getHost() { return url.getHost(); }

    public int getPort() { return url.getPort(); }

    public String getNameSpace() { return namespace; }

    public String toString() { return url + "/" + namespace; }
}
