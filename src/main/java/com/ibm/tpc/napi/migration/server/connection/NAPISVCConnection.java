/*
 * Opens an SSH session to an SVC on SecureSession's default port, authenticating with a key pair
 * loaded from a private key file and its passphrase. Any exception, including a connection status
 * other than 1 after connect, goes to SVCExceptionHandler.handle. The finally block disconnects
 * the session unless the status is 1.
 */
package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.net.ssh.AuthPublicKey;
import com.ibm.net.ssh.SecureSession;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.napi.migration.ssh.PrivateKeyFileAdapter;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.util.Locale;

public class NAPISVCConnection {
	/**
	 * Gives Secure Session else throws Exception. This is for SVC Migration.
	 * 
	 * @param svcIP
	 * @param cert
	 * @param userName
	 * @param passPhrase
	 * @return SecureSession
	 * @throws NAPIConnectionException
	 */
	public SecureSession openSession(String svcIP, String cert,
			String userName, String passPhrase)
			throws NAPIConnectionException {
		{
			SecureSession secureSession = null;
			// -1 marks "not connected"; only a status of 1 keeps the session open.
			int connstatus = -1;

			{
				try {

					InetAddress svcIPAddress = InetAddress.getByName(svcIP);
					InetSocketAddress serverSocketAddress =
						new InetSocketAddress(svcIPAddress,
							SecureSession.DEFAULT_PORT);

					PrivateKeyFileAdapter privateKeyFile = new PrivateKeyFileAdapter(
							cert, passPhrase);
					KeyPair keyPair = privateKeyFile.getKeyPair();

					AuthPublicKey keyAuthentication = new AuthPublicKey(userName, keyPair);
					secureSession = new SecureSession();
					// The connect call uses a 30000 timeout and the US locale for the session.
					secureSession.connect(serverSocketAddress, 30000,
							keyAuthentication, Locale.US);
					
					connstatus=secureSession.getConnectionStatus();
					
					if ( connstatus != 1) {
						// This is thrown inside the try, so it also reaches
						// SVCExceptionHandler.handle rather than the caller directly.
						throw new NAPIConnectionException("Connection failed. ",
								(short) 4);
						
					}
					

				} catch (Exception e) {

					// If handle returns without throwing, execution falls through to the return
					// with whatever session was created, already disconnected by the finally
					// block.
					SVCExceptionHandler.handle(e);
				
				} finally{
					if (connstatus!= 1){
						if (secureSession != null) {
							secureSession.disconnect();
						}
					}		
				}
			}
			return secureSession;
		}

	}
}
