/*
 * The provider is null until setJSSEProvider runs.
 */
package org.sblim.wbem.util;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): client-wide settings. Only the JSSE provider name is kept; the JDK's default provider is
 * used for TLS.
 */
public final class GlobalProperties
{
    private static String jsseProvider;

    private GlobalProperties() { }

    public static void setJSSEProvider(String provider) { jsseProvider = provider; }

    public static String getJSSEProvider() { return jsseProvider; }
}
