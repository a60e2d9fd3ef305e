/*
 * Hands callers the token holder through getInstance, which always returns CMSTokenVault's
 * instance; the subclass supplies the user id and the token.
 */
package com.syrerio.itsrm.gui;

/**
 * The single sign-on token of the signed-on user and the user it stands for.
 */
public abstract class TokenVault
{
    public static TokenVault getInstance()
    {
        return CMSTokenVault.getInstance();
    }

    public abstract String getUserId();

    public abstract String getToken();
}
