/*
 * Holds one JSch session at a time. openSession must succeed before executeCommand. Each command
 * runs on its own exec channel, and its output replaces the stdOut and stdErr fields that the
 * getters return. Failures are mapped to SSConnectionInfoStatus ids inside
 * NAPIConnectionException, and closeSecureSession ends the session.
 */
package com.ibm.tpc.common.ep.svc.connect;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

/**
 * The SSH session to an SVC cluster: a public-key login with the private key file and its
 * passphrase, then one exec channel per CLI command, whose standard output and error are kept for
 * getStdOutString and getStdErrString. The port is 22 unless the system property ssh.port says
 * otherwise. A failed login throws NAPIConnectionException with an SSConnectionInfoStatus id.
 */
public class TPCSecureSession {

	/**
	 * Milliseconds allowed for connecting both the session and each command channel.
	 */
	private static final int TIMEOUT = 60000;

	private final PDLogger traceLogger;
	private Session session;
	/**
	 * Both fields start as "" so the getters never return null. A run that throws leaves the
	 * previous command's output in place.
	 */
	private String stdOut = "";
	private String stdErr = "";

	public TPCSecureSession(PDLogger traceLogger) {
		this.traceLogger = traceLogger;
	}

	public void openSession(String ip, String keyFile, String user, String passphrase, String locale)
			throws NAPIConnectionException {
		// The key file is checked before JSch is involved, so a missing path gets
		// INVALID_PRIVATE_KEY_LOCATION rather than a JSch error.
		if (keyFile == null || !new File(keyFile).isFile())
			throw new NAPIConnectionException("Private key file not found: " + keyFile,
					SSConnectionInfoStatus.INVALID_PRIVATE_KEY_LOCATION.toID());
		JSch jsch = new JSch();
		try {
			jsch.addIdentity(keyFile, passphrase);
		} catch (JSchException e) {
			String text = String.valueOf(e.getMessage());
			// Errors are sorted by the text of the message: passphrase or decrypt errors count as
			// a missing passphrase when none was given and a wrong one otherwise, and every other
			// error counts as a bad key format.
			short rc = text.contains("passphrase") || text.contains("decrypt")
					? (passphrase == null ? SSConnectionInfoStatus.MISSINGPASSPHRASE : SSConnectionInfoStatus.WRONGPASSPHRASE).toID()
					: SSConnectionInfoStatus.INVALID_PRIVATE_KEY_FORMAT.toID();
			throw new NAPIConnectionException(text, rc);
		}
		try {
			// Integer.getInteger reads the ssh.port system property and falls back to 22 when the
			// property is absent or not a number.
			session = jsch.getSession(user, ip, Integer.getInteger("ssh.port", 22).intValue());
			session.setConfig("StrictHostKeyChecking", "no");
			session.setConfig("PreferredAuthentications", "publickey");
			session.connect(TIMEOUT);
		} catch (JSchException e) {
			// Clearing the session makes a later run fail with NOCONNECTION instead of using a
			// half-open session.
			session = null;
			Throwable cause = e.getCause();
			// The cause is checked first, then the message: an unknown host gives UNKNOWNHOST, a
			// refused connection gives NOSSHSERVER, a message containing "Auth" gives AUTHFAILED,
			// and anything else gives CONNFAILED.
			short rc = cause instanceof UnknownHostException ? SSConnectionInfoStatus.UNKNOWNHOST.toID()
					: cause instanceof ConnectException ? SSConnectionInfoStatus.NOSSHSERVER.toID()
					: String.valueOf(e.getMessage()).contains("Auth") ? SSConnectionInfoStatus.AUTHFAILED.toID()
					: SSConnectionInfoStatus.CONNFAILED.toID();
			throw new NAPIConnectionException(e.getMessage(), rc, ip, user);
		}
		traceLogger.text(Level.DEBUG_MIN, this, "openSession", "Connected to " + user + "@" + ip);
	}

	public void executeCommand(String command, String input) throws NAPIConnectionException {
		executeCommand(command, input, false, false);
	}

	public void executeCommand(String command, String input, boolean retry) throws NAPIConnectionException {
		executeCommand(command, input, retry, false);
	}

	/**
	 * Runs the command. With retry a command whose channel fails is sent once more; with outRetry a
	 * command that wrote nothing at all is sent once more.
	 */
	public void executeCommand(String command, String input, boolean retry, boolean outRetry)
			throws NAPIConnectionException {
		try {
			run(command, input);
		} catch (NAPIConnectionException e) {
			// Without retry, the first failure is passed on. With retry, a second failure
			// propagates from the second run.
			if (!retry)
				throw e;
			traceLogger.exception(Level.WARN, this, "executeCommand", e);
			run(command, input);
		}
		// This check runs after any retry. With both flags set, a command can be sent three times:
		// it fails once, then the second run succeeds but writes nothing, then it runs a third
		// time.
		if (outRetry && stdOut.length() == 0 && stdErr.length() == 0)
			run(command, input);
	}

	private void run(String command, String input) throws NAPIConnectionException {
		// A session must be both present and still connected.
		if (session == null || !session.isConnected())
			throw new NAPIConnectionException("The session is not open", SSConnectionInfoStatus.NOCONNECTION.toID());
		ChannelExec channel = null;
		try {
			channel = (ChannelExec) session.openChannel("exec");
			channel.setCommand(command);
			ByteArrayOutputStream err = new ByteArrayOutputStream();
			channel.setErrStream(err);
			// When input is given, it becomes the command's standard input.
			if (input != null)
				channel.setInputStream(new java.io.ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
			// The stream is taken before connect so that no early output is lost.
			InputStream in = channel.getInputStream();
			channel.connect(TIMEOUT);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads until the command closes its output. The wait loop that follows lets standard
			// error finish as well before both are stored.
			in.transferTo(out);
			while (!channel.isClosed())
				Thread.sleep(10);
			stdOut = out.toString(StandardCharsets.UTF_8);
			stdErr = err.toString(StandardCharsets.UTF_8);
		} catch (JSchException | IOException e) {
			throw new NAPIConnectionException(String.valueOf(e.getMessage()), SSConnectionInfoStatus.CONNFAILED.toID());
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new NAPIConnectionException("Interrupted", SSConnectionInfoStatus.CONNFAILED.toID());
		} finally {
			// The channel is released on every path; the session stays open.
			if (channel != null)
				channel.disconnect();
		}
	}

	public String getStdOutString() {
		return stdOut;
	}

	public String getStdErrString() {
		return stdErr;
	}

	/**
	 * Safe to call more than once, and before openSession.
	 */
	public void closeSecureSession() {
		if (session != null)
			session.disconnect();
		session = null;
	}
}
