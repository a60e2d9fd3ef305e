/*
 * Carries the settings for installing an agent on one host, in private fields with accessors. The
 * connection and login are set before the object is sent, and the status fields carry the result
 * back. Host name, port and user ID are fixed by the constructor, while the rest can be changed.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A computer that a native agent is (to be) installed on, with the login that reaches it; the
 * server validates it and sends it back with a status type (0 valid) and message.
 */
public class NativeComputer implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String hostName;
	private String installLocation;
	private short commType;
	private int port;
	private String userID;
	private String password;
	private String certFile;
	private String passphrase;
	private String duser;
	private String dpassword;
	private boolean reinstall;
	private short statusType;
	private String statusMsg;

	/**
	 * The certificate file, passphrase, second login, reinstall flag and status stay null, false
	 * or 0 until their setters run. Since statusType 0 is the valid value, a fresh object already
	 * reads as valid.
	 */
	public NativeComputer(String hostName, String installLocation, short commType, int port,
			String userID, String password)
	{
		this.hostName = hostName;
		this.installLocation = installLocation;
		this.commType = commType;
		this.port = port;
		this.userID = userID;
		this.password = password;
	}

	public String getHostName() { return hostName; }
	public String getInstallLocation() { return installLocation; }
	public void setInstallLocation(String installLocation) { this.installLocation = installLocation; }
	public short getCommType() { return commType; }
	public void setCommType(short commType) { this.commType = commType; }
	public int getPort() { return port; }
	public String getUserID() { return userID; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getCertFile() { return certFile; }
	public void setCertFile(String certFile) { this.certFile = certFile; }
	public String getPassphrase() { return passphrase; }
	public void setPassphrase(String passphrase) { this.passphrase = passphrase; }
	public String getDuser() { return duser; }
	public String getDpassword() { return dpassword; }
	/**
	 * The second user and its password are set together, so one is never changed without the
	 * other.
	 */
	public void setDuser(String duser, String dpassword) { this.duser = duser; this.dpassword = dpassword; }
	public boolean getReinstall() { return reinstall; }
	public void setReinstall(boolean reinstall) { this.reinstall = reinstall; }
	public short getStatusType() { return statusType; }
	public void setStatusType(short statusType) { this.statusType = statusType; }
	public String getStatusMsg() { return statusMsg; }
	public void setStatusMsg(String statusMsg) { this.statusMsg = statusMsg; }
}
