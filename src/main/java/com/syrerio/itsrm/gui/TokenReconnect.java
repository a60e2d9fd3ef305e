package com.syrerio.itsrm.gui;

import com.syrerio.itsrm.request.SocketTransceiver;

/**
 * Signs on again with the stored CMS credentials
 * when the gui tries to reconnect to the server,
 * and reports the resulting ltpa state.
 */
public class TokenReconnect
{
	private int signonType = 1;
	private String id = null;
	private String pwd = null;
	/**
	 * Result values of getNewToken, 0 to 4.
	 */
	private int LTPA_AUTHENTICATED = 0;
	private int LTPA_FAILED = 1;
	private int BASIC_AUTH_REQ = 2;
	private int REAUTHENTICATE = 3;
	private int UNKNOWN_LTPA_STATE = 4;
	private int ltpastatus;
	
	public TokenReconnect() 
	{
		id = CMSTokenVault.getInstance().getUserId();
		pwd = CMSTokenVault.getInstance().getPwd();
		
	    SocketTransceiver.setInitAuthenticationMethod(3);
	    // Set once here, so every later call to getNewToken signs on with the credentials read at
	    // construction.
	    SocketTransceiver.setSingleSignonUserInformation(id, pwd);
	}

	/**
	 * Tries to sign on again with the stored credentials
	 * and returns the resulting ltpa state.
	 */
	public int getNewToken()
	{
		short retVal;

		// Without a stored password no server call is made.
		if (pwd==null) {		
			return REAUTHENTICATE;
		}

        if (GuiClient.serverStatus() <= 4)
		{
			retVal = GuiClient.signonCMS(id, pwd, signonType);

			// A code of 4 or lower is success. 103 means failed, 102 means basic auth is required,
			// and any other code asks for reauthentication.
			if (retVal <= 4) {
				ltpastatus = LTPA_AUTHENTICATED;
			} else if (retVal==103) {
				ltpastatus = LTPA_FAILED;	
			} else if (retVal==102) {
				ltpastatus = BASIC_AUTH_REQ;
			} else {
				ltpastatus = REAUTHENTICATE;
			}			
		} else {
			// The server status could not be confirmed.
			ltpastatus = UNKNOWN_LTPA_STATE;
		}
		
		return ltpastatus;
	}


}
