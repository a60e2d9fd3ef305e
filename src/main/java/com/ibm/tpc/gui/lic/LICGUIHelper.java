/*
 * Validates the console's stored session token: it checks, in order, that a token and a user id
 * exist, then signs on to the server with that token, and turns each failure into its own
 * exception. The single instance is created when the class loads and holds no state.
 */
package com.ibm.tpc.gui.lic;

import java.util.Calendar;

import com.ibm.tpc.lic.launcher.LICMissingUserNameInTokenException;
import com.ibm.tpc.lic.launcher.LICNullTokenException;
import com.ibm.tpc.lic.launcher.LICTokenExpiredException;
import com.ibm.tpc.lic.launcher.LICUnableToValidateTokenException;
import com.syrerio.itsrm.gui.CMSTokenVault;
import com.syrerio.itsrm.gui.GuiClient;

/**
 * Checks the session token that a launch in context passes on: the console must hold the token of
 * its sign-on, for the signed-on user, and the server must still accept it.
 */
public class LICGUIHelper
{
    private static final LICGUIHelper instance = new LICGUIHelper();

    public static LICGUIHelper getInstance()
    {
        return instance;
    }

    /**
     * Returns when a valid token exists at the given time; otherwise says why not.
     */
    public void doesValidTokenExist(Calendar now) throws LICUnableToValidateTokenException,
        LICTokenExpiredException, LICNullTokenException, LICMissingUserNameInTokenException
    {
        CMSTokenVault vault = CMSTokenVault.getInstance();
        if (vault.getToken() == null)
            throw new LICNullTokenException("no token");
        if (vault.getUserId() == null)
            throw new LICMissingUserNameInTokenException("no user");
        // Status 4 or below returns normally; 102 throws the expiry exception; any other status
        // above 4, such as 8, throws the general one with the error message from GuiClient's
        // response.
        short status = GuiClient.signonByToken(vault.getToken());
        // The time only goes into the message; no time is compared here.
        if (status == 102)
            throw new LICTokenExpiredException("token no longer accepted at " + now.getTime());
        if (status > 4)
            throw new LICUnableToValidateTokenException(GuiClient.response.errorMessage);
    }
}
