/*
 * Holds one process-wide set of credentials: user id, password and single sign-on token.
 * GuiClient's sign-on replaces all three together after a successful answer, and readers fetch
 * each value separately through its getter.
 */
package com.syrerio.itsrm.gui;

/**
 * Keeps the credentials and the single sign-on token of the signed-on user, so that the console
 * can sign on again and launch other consoles.
 */
public class CMSTokenVault extends TokenVault
{
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final CMSTokenVault instance = new CMSTokenVault();

    private String userId;
    private String pwd;
    private String token;

    public static CMSTokenVault getInstance()
    {
        return instance;
    }

    /**
     * Synchronized, like the getters, so that values set on a request thread are seen by the event
     * thread.
     */
    public synchronized void setCredentials(String userId, String pwd, String token)
    {
        this.userId = userId;
        this.pwd = pwd;
        this.token = token;
    }

    public synchronized String getUserId()
    {
        return userId;
    }

    public synchronized String getPwd()
    {
        return pwd;
    }

    public synchronized String getToken()
    {
        return token;
    }
}
