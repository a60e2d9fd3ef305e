/*
 * Polls policy editor storage until a policy service can be created, then synchronizes the
 * controller's policy cache with it once. The retry wait comes from the
 * PES_POLL_INTERVAL_IN_MILLI_SECONDS setting. If POLICY_LISTENER_USERNAME is set, synchronization
 * runs under a JAAS login with that identity; otherwise it runs on the calling thread's identity.
 */
package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pss.PolicyService;
import com.ibm.autonomic.policy.pss.PolicyStorage;
import com.ibm.autonomic.policy.pss.PolicyStorageException;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.security.PrivilegedAction;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * 
 * Runnable for a thread that polls policy editor storage until it is
 * available and then synchronizes it with the policy cache.
 *
 */
public class PolicyEditorStoragePollRunnable implements Runnable {

	static final String COPYRIGHT_NOTICE_PolicyEditorStoragePollRunnable =
		"(C) Copyright IBM Corp. 2004, 2005";
	/** Unique version identifier */
	static final String CMVC_ID_PolicyEditorStoragePollRunnable =
		"$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/PolicyEditorStoragePollRunnable.java,v 1.2.2.1 2006/05/11 12:59:33 devuser2 Exp $";
	static final String VERSION_PolicyEditorStoragePollRunnable = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 12:59:33 $";
	private static IPolicyLogger logger = AMLogger.getLogger();
	// Class name for logging
	private static final Class CLASSNAME = PolicyEditorStoragePollRunnable.class;

	/**
	 * Controller whose cache is synchronized; pes is written by run and then read inside the
	 * privileged action.
	 */
	AMController amController = null;
	/** Policy service, set once the storage can be reached */
	PolicyService pes = null;

	/**
	 * Public constructor
	 * @param amc object to be used
	 */
	public PolicyEditorStoragePollRunnable(AMController amc) {
		this.amController = amc;
	}

	/**
	 * Polls the Policy Editor Storage until it is available, then
	 * synchronizes the autonomic manager's policy cache with it.
	 */
	public void run() {
		final String methodName = "run";
		logger.entry(this, methodName);
		boolean pesAvailable = false;

		// If the configuration lookup fails, this stays null, so new Long(null) below throws
		// NumberFormatException and the interval stays 0.
		String pesPollInterval = null;
		try {
			pesPollInterval = (ConfigInfo.getInstance()).getProperty("PES_POLL_INTERVAL_IN_MILLI_SECONDS");
		} catch (ConfigInfoException cfe) {
			logger.error(CLASSNAME, methodName, "ERROR_ACCESSING_CONFIGURATION", Situation.CONFIGURE);
			logger.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName, "Error loading PES poll interval.", cfe);
		}
		// A value such as "5000" makes each failed poll wait five seconds; an unparsable or
		// missing value leaves 0.
		long pesPollIntervalInMillis = 0L;
		try {
			pesPollIntervalInMillis = new Long(pesPollInterval).longValue();
		} catch (NumberFormatException nfe) {
			logger.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName, "Error parsing PES poll interval.", nfe);
		}

		// Each pass either succeeds in creating the service and exits, or catches
		// PolicyStorageException, sleeps and tries again.
		do {

			try {
				logger.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "About to poll PES for availability.");
				pes = PolicyStorage.createPolicyService();
				logger.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Poll successfull. PES is available.");
				// Set right after the service is created, so the loop ends after this pass even if
				// login or synchronization below then fails.
				pesAvailable = true;

				String username = null;
				try {
					username = (ConfigInfo.getInstance()).getProperty("POLICY_LISTENER_USERNAME");
				} catch (ConfigInfoException cie) {
					logger.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName, "Error getting username and password", cie);
				}
				// An empty or missing username skips the login and synchronizes directly in the
				// else branch.
				if (username != null && username.length() > 0) {
					// Synchronize under the configured listener identity
					try {

						// The password is read only when a username exists; a configuration
						// failure here is caught by the ConfigInfoException handler below.
						LoginContext lc = new LoginContext("WSLogin", new WSCallbackHandlerImpl(username, (ConfigInfo.getInstance()).getProperty("POLICY_LISTENER_PWD")));
						lc.login();
						// Runs the synchronization as the logged-in subject, so the storage is
						// accessed under the configured listener identity.
						WSSubject.doAs(lc.getSubject(), new PrivilegedAction() {
							public Object run() {
								amController.synchronizePolicyCache(pes, 'p');
								logger.trace(Severity.TRACE_LEVEL1, CLASSNAME, "run", "Policy cache synchronization successfull.");
								return null;

							}
						});

					} catch (ConfigInfoException cie) {
						logger.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName, "Error getting username and password", cie);
					} catch (LoginException le) {
						logger.trace(Severity.TRACE_LEVEL1, CLASSNAME, methodName, "Error getting login context", le);
					}
				} else {

					amController.synchronizePolicyCache(pes, 'p');
					logger.trace(Severity.TRACE_LEVEL1, CLASSNAME, "run", "Policy cache synchronization successfull.");
				}
			} catch (PolicyStorageException e) {
				logger.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "Poll unsuccessfull. PES  unavailable.", e);

				try {
					// With a 0 interval this returns at once, so polling retries with no delay.
					Thread.sleep(pesPollIntervalInMillis);
				} catch (InterruptedException ie) {
					// Interruption is only logged; the flag is not restored and the loop keeps
					// polling.
					logger.trace(Severity.TRACE_LEVEL3, CLASSNAME, methodName, "InterruptedException occured while waiting.", ie);
				}
			}
		} while (!pesAvailable);

	}
}
