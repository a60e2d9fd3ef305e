package com.ibm.storage.ess.ni.security.common;

/**
 * Stand-in for the DS8000 ESSNI client SDK: the user and password of a session.
 */
public class NIAuthenticationInfo
{
    private final String user;
    private final String password;

    public NIAuthenticationInfo(String user, String password)
    {
        this.user = user;
        this.password = password;
    }

    public String getUser() { return user; }

    public String getPassword() { return password; }
}
