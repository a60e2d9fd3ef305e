/*
 * Ignores the user and password, and close does nothing; each call opens a fresh socket with a
 * 30-second timeout, closes it and then always throws, so invokeMethod never returns and leaves
 * outArgs unchanged.
 */
package org.sblim.wbem.client;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMNameSpace;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it). A plain stand-in: the CIM-XML protocol of a CIMOM is not rebuilt. Each operation checks
 * that the CIMOM answers on its address; when it does not, it fails with CIM_ERR_FAILED caused by
 * the network error, and when it does, with CIM_ERR_NOT_SUPPORTED.
 */
public class CIMClient
{
    static final int TIMEOUT_MILLIS = 30000;

    private final CIMNameSpace namespace;

    public CIMClient(CIMNameSpace namespace, UserPrincipal user, PasswordCredential password)
    {
        this.namespace = namespace;
    }

    public Enumeration enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly,
        boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
        throws CIMException
    {
        return unsupported("EnumerateInstances " + path);
    }

    public Enumeration enumerateInstanceNames(CIMObjectPath path) throws CIMException
    {
        return unsupported("EnumerateInstanceNames " + path);
    }

    public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass,
        String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin,
        String[] propertyList) throws CIMException
    {
        return unsupported("Associators " + path);
    }

    public CIMValue invokeMethod(CIMObjectPath path, String method, Vector inArgs, Vector outArgs)
        throws CIMException
    {
        unsupported(method + " " + path);
        return null;
    }

    public void close()
    {
    }

    private Enumeration unsupported(String operation) throws CIMException
    {
        Socket s = new Socket();
        try
        {
            s.connect(new InetSocketAddress(namespace.getHost(), namespace.getPort()), TIMEOUT_MILLIS);
        }
        catch (IOException e)
        {
            throw new CIMException("CIM_ERR_FAILED", e.getMessage(), e);
        }
        finally
        {
            try { s.close(); } catch (IOException ignore) { }
        }
        throw new CIMException("CIM_ERR_NOT_SUPPORTED", operation + " at " + namespace);
    }
}
