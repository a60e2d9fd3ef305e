/*
 * Keeps the servers per instance but the token in a static field. Constructing any instance
 * therefore replaces the token that getSSOToken returns to every caller, and before the first
 * instance it returns null.
 */
package com.syrerio.itsrm.gui.lic;

/**
 * The arguments of a console launched in context by another program: the data servers
 * ("host:port") and the single sign-on token to sign on with.
 */
public class LICArguments
{
    private static String ssoToken;
    private final String[] servers;

    public LICArguments(String[] servers, String token)
    {
        this.servers = servers;
        ssoToken = token;
    }

    public String[] getServers()
    {
        return servers;
    }

    public static String getSSOToken()
    {
        return ssoToken;
    }
}
