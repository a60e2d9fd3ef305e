/*
 * Tests an SVC cluster connection in a fixed order: test first runs checkAndUploadPublicKeys,
 * which uploads the public half of the trust-store key only when the stored key info asks for
 * NEW_KEYS. It then runs testConnection, which opens and at once closes an SSH session with the
 * private key from that same trust store. Upload picks its route by device type: SVC4 posts HTML
 * forms over HTTPS through SVCHttpKeyManager, while SVC5 and SVC6 go through SVC5KeyUploader with
 * the CIMOM settings from the key info. Upload failures are logged and turned into
 * NAPIConnectionException by SVCExceptionHandler.
 */
package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.net.ssh.SecureSession;
import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.napi.migration.common.SVCKeyUploadUtil;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;
import com.ibm.tpc.napi.migration.common.UploadSshKeysType;
import com.ibm.tpc.napi.migration.ssh.PrivateKeyFileAdapter;

import java.util.logging.Logger;

public class SVCConnectionTester implements NapiConnectionTester 
{
	final static String className = SVCConnectionTester.class.getName();

	final static Logger logger = LogHelper.getLogger();
	
	private final NAPI napi;
	
	public SVCConnectionTester (NAPI napi)
	{
		this.napi = napi;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.tpc.napi.migration.server.connection.NapiConnectionTester#test()
	 */
	public void test() throws NAPIConnectionException 
	{
		final String methodName = "test"; //$NON-NLS-1$
		logger.entering(className, methodName, napi.getNapiIP());
		
		try {
			// If the upload step throws, testConnection never runs and the exception goes straight
			// to the caller.
			checkAndUploadPublicKeys();
			testConnection();
		} finally {
			logger.exiting(className, methodName);
		}
	}

	/*
	 * Check to see if public key upload was requested. If yes, then attempt to upload the key.
	 */
	void checkAndUploadPublicKeys() throws NAPIConnectionException
	{
		final UploadSshKeysInfo info = napi.getSshKeysInfo();
		final int sshKeysOption = info.getUploadSshKeysType();
		// Any stored option that does not map to NEW_KEYS skips the upload and leaves only the SSH
		// test.
		if (UploadSshKeysType.lookup(sshKeysOption)  == UploadSshKeysType.NEW_KEYS)
		{
			// validate if we have enough information
			SVCConnectionInfoChecker.check(napi);
			uploadPublicKeys();
    	}
	}
	
	/*
	 * Uploads the public key
	 */
	void uploadPublicKeys() throws NAPIConnectionException
	{
		final StorageSubsystemType deviceType = napi.getDeviceType();
		// Device types other than SVC4, SVC5 and SVC6 match neither branch, so no key is uploaded
		// and no error is raised.
		if (deviceType == StorageSubsystemType.SVC4)
		{
			uploadKeysToSVC4();
		}
		else if (deviceType == StorageSubsystemType.SVC5 || deviceType == StorageSubsystemType.SVC6)
		{
			uploadKeysToSVC5();
		}
	}

	/*
	 * Attempt to upload the public key for a SVC 4.x cluster
	 */
	void uploadKeysToSVC4() throws NAPIConnectionException
	{
		final String methodName = "uploadKeysToSVC4"; //$NON-NLS-1$
		logger.entering(className, methodName);
		// The same label serves both the existence check and the install, so a rerun replaces the
		// key it installed earlier instead of adding another under that label.
		final String keyLabel  = SVCKeyUploadUtil.getKeyName();
		final String clusterIpAddress = napi.getNapiIP();
		final UploadSshKeysInfo info = napi.getSshKeysInfo();
		final String userId = info.getUsername();
		final String password   = info.getPassword();
		try {
			final PrivateKeyFileAdapter pkAdapter = new PrivateKeyFileAdapter(napi.getTrustStoreLocation(),
					                                                          napi.getTrustStorePassphrase());
			final String openSSHKeyString = pkAdapter.getOpenSSHPublicKey();
			final SVCHttpKeyManager uploader = new SVCHttpKeyManager(clusterIpAddress, userId, password);
			// Each call is an HTTPS round trip: deleteKey and installKey both post and then list
			// again. Their boolean results are not read, so only an exception ends this path.
			if (uploader.isKeyInstalled(keyLabel))
            {
            	uploader.deleteKey(keyLabel);
            }
			uploader.installKey(keyLabel, openSSHKeyString);
			logger.info("Uploaded key successfully.");  //$NON-NLS-1$
		} catch (Exception e) {
			// Every failure lands here, such as UnknownHostException from the SVCHttpKeyManager
			// constructor or AuthenticationException for HTTP 401 or 403. handle always throws, so
			// the success message is logged only when every request completed.
			logger.warning(e.toString());
			SVCExceptionHandler.handle(e);
		} finally {
			logger.exiting(className, methodName);
		}
	}

	/*
	 * Attempt to upload the public key for SVC 5.x cluster.
	 */
	void uploadKeysToSVC5() throws NAPIConnectionException
	{
		final String methodName = "uploadKeysToSVC5"; //$NON-NLS-1$
		logger.entering(className, methodName);
		
		final UploadSshKeysInfo info = napi.getSshKeysInfo();
		final String userId          = info.getUsername();
		final String password        = info.getPassword();
		final String cimomAddress    = info.getCimomAddress();
		final int cimomPort          = info.getCimomPort();
		final String cimomNamespace  = info.getCimomNamespace();
		final String cimomProtocol   = info.getCimomProtocol();
		final String keyUser         = info.getKeyUser();
		final String keyLabel        = SVCKeyUploadUtil.getKeyName();
		
		// The uploader is built before the try, so an exception from its constructor skips the
		// warning log and the SVCExceptionHandler mapping below.
		final SVC5KeyUploader keyUploader = new SVC5KeyUploader(cimomAddress, cimomPort, userId, password, cimomNamespace, cimomProtocol);
		try {
			final PrivateKeyFileAdapter pkAdapter = new PrivateKeyFileAdapter(napi.getTrustStoreLocation(),
                    															   napi.getTrustStorePassphrase());
			final String openSSHKeyString = pkAdapter.getOpenSSHPublicKey();
			// Unlike the SVC4 path, the key goes to the CIMOM address and port from the key info,
			// not to the NAPI IP; the third argument is always null.
			keyUploader.uploadKeyNModifyUser(keyLabel, keyUser, null, openSSHKeyString);
			logger.info("Uploaded key successfully."); //$NON-NLS-1$
		} catch (Exception e) {
			logger.warning(e.toString());
			SVCExceptionHandler.handle(e);
		} finally {
			logger.exiting(className, methodName);
		}
	}
	
	void testConnection() throws NAPIConnectionException
	{
		final String methodName = "testConnection"; //$NON-NLS-1$
		logger.entering(className, methodName);
		// Declared outside the try so finally can disconnect a session that did open; opening it
		// is the whole test, no command runs. If openSession throws, ssh stays null and nothing is
		// disconnected.
		SecureSession ssh = null;
		try {
			final NAPISVCConnection svcConnection = new NAPISVCConnection();
			ssh = svcConnection.openSession(napi.getNapiIP(), 
					                        napi.getTrustStoreLocation(), 
					                        napi.getUserId(), 
					                        napi.getTrustStorePassphrase());
		} catch (NAPIConnectionException napice) {
			// Only NAPIConnectionException is caught, to record it with logger.throwing before
			// rethrowing it unchanged.
			logger.throwing(className, methodName, napice);
			throw napice;
		} finally {
			if (ssh != null)
				ssh.disconnect();
			logger.exiting(className, methodName);
		}
	}
}
