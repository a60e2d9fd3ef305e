/*
 * Holds one CIM agent's address, login and interop namespace on top of the name, cluster address,
 * type and credential state it inherits from DeviceConnection. Every field is a plain mutable
 * property, and nothing is checked or derived.
 */
package com.ibm.tpc.common.api;

/**
 * A CIM agent (CIMOM) that manages devices: its service URL, credentials and interop namespace.
 */
public class CIMOM extends DeviceConnection
{
    private static final long serialVersionUID = 1L;

    private String serviceUrl;
    private String userId;
    private String password;
    private String interopNamespace;
    private String displayName;

    public CIMOM()
    {
    }

    /**
     * Sets only the service URL; credentials, namespace and display name stay null until their
     * setters run.
     */
    public CIMOM(String url)
    {
        serviceUrl = url;
    }

    /** The service URL. */
    public String getUrl() { return serviceUrl; }

    /**
     * Reads the same field as getUrl, so the two always agree.
     */
    public String getServiceUrl() { return serviceUrl; }
    public void setServiceUrl(String serviceUrl) { this.serviceUrl = serviceUrl; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }

    public String getInteropNamespace() { return interopNamespace; }
    public void setInteropNamespace(String interopNamespace) { this.interopNamespace = interopNamespace; }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
