/*
 * Signs the GUI on to the server with a single sign-on token and reports whether that worked. The
 * constructor must run first: it clears GuiMain's stored user name and password, sets
 * SocketTransceiver's initial authentication method to 3, stores the token as the single sign-on
 * user information, and parses the first server from the LICArguments. getConnected then checks
 * the server status and calls GuiClient.signonByToken. On success it records the user, passes the
 * credentials on and runs the post-login actions. Response codes 102, 103 and 105 each show an
 * error dialog. Code 103, or a SingleSignOnException reporting an LDAP connection failure, sets
 * the flag that isLdapServerDown returns.
 */
package com.syrerio.itsrm.gui;

import com.ibm.tpc.gui.config.ConfigDDI;
import com.ibm.tpc.sso.SingleSignOnException;
import com.syrerio.itsrm.common.Constants;
import com.syrerio.itsrm.gui.lic.LICArguments;
import com.syrerio.itsrm.request.SocketTransceiver;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
* TokenConnect is for auto-logon with a single sign-on token.
*/
public class TokenConnect
{
	private boolean connected = false;
	private boolean ldapServerDown = false;
	private LICArguments licArgs = null;
	
	public TokenConnect(String ssoToken, LICArguments la)
	{
		licArgs = la;
        GuiMain.userName = "";
        GuiMain.pwd = "";

	    SocketTransceiver.setInitAuthenticationMethod(3);
	    SocketTransceiver.setSingleSignonUserInformation(ssoToken);
	    
	    // Only element 0 of getServers() is used, so the array needs at least one entry or this
	    // throws.
	    ConnectUtil.parseServer(licArgs.getServers()[0]);
	}

	/**
	 * Signs on with the SSO token and reports whether the connection succeeded.
	 */
	public boolean getConnected()
	{
		short resp;
        // Sign-on is tried only when the status code is 4 or less. Otherwise no dialog is shown
        // and connected keeps its current value, but showNull still runs.
        if (GuiClient.serverStatus() <= 4) 
        {
	        resp = GuiClient.signonByToken(LICArguments.getSSOToken());

	        if (resp <= 4)
			{
                // When the server's OS type is Windows, the TokenVault user id is lowercased
                // before it is stored and passed to setCredentials.
                GuiMain.userName = Constants.isWindows(GuiClient.serverStatusResp.osType) ? 
							TokenVault.getInstance().getUserId().toLowerCase() : 
							TokenVault.getInstance().getUserId();
		        GuiMain.dmcLauncher.setCredentials(GuiMain.userName, null);
				ConnectUtil.postLoginActions();
				connected = true;
			} else {
				if (resp==102)	//	HWNSS0001E
				{
					String errorMsg = GuiUtil.getString("HWNSS0001E");
					
					JOptionPane mbox = ConnectUtil.getWordWrappedOptionPane(75);
					mbox.setMessage(errorMsg);
					mbox.setMessageType(JOptionPane.ERROR_MESSAGE);
					JDialog dialog = mbox.createDialog(GuiMain.pGuiMain, "HWNSS0001E");
					dialog.show();
				}
				else if (resp==103)	//	HWNSS0002E
				{
					ldapServerDown = true;
					String errorMsg = GuiUtil.getString("HWNSS0002E");
					
					JOptionPane mbox = ConnectUtil.getWordWrappedOptionPane(75);
					mbox.setMessage(errorMsg);
					mbox.setMessageType(JOptionPane.ERROR_MESSAGE);
					JDialog dialog = mbox.createDialog(GuiMain.pGuiMain, "HWNSS0002E");
					dialog.show();
				}
				else if (resp==105)	//	HWNSS0003E
				{
					String errorMsg = GuiUtil.getString("HWNSS0003E");
					
					JOptionPane mbox = ConnectUtil.getWordWrappedOptionPane(75);
					mbox.setMessage(errorMsg);
					mbox.setMessageType(JOptionPane.ERROR_MESSAGE);
					JDialog dialog = mbox.createDialog(GuiMain.pGuiMain, "HWNSS0003E");
					dialog.show();
				}			
				else if (GuiClient.response.responseData instanceof SingleSignOnException)
				{
					// Only an LDAP connection failure is of interest here.
					int errorCode = ((SingleSignOnException) GuiClient.response.responseData).getErrorCode();
					if (errorCode == SingleSignOnException.SSO_LDAP_CONNECTION_FAILED)
					{
						ldapServerDown = true;
					}
				}
			}
		}
	
		// Runs on every path, whether sign-on succeeded, failed or was skipped.
		GuiMain.showNull();
		
		if (connected)
		{
	    	// Runs only after a successful sign-on, which lets a failed or skipped sign-on skip
	    	// this check.
	    	ConfigDDI.checkRun();
		}

		return connected;
	}

	public boolean isLdapServerDown()
	{
		return ldapServerDown;
	}
}
