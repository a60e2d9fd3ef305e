/*
 * Holds, as a serializable bean, what is needed to reach a device's CIM server and upload SSH
 * keys: its address, a user name and password, the key location and key user, an integer upload
 * type and an optional private SSHKey. Port, protocol and namespace are fixed values, not settable
 * fields. Each accessor, hashCode and equals locks the instance. isNeedPrivateKeyUpload combines
 * the key with its location to tell whether an upload step is still pending.
 */
package com.ibm.tpc.napi.migration.common;

import java.io.Serializable;

import com.ibm.tpc.common.api.napi.SSHKey;

public class UploadSshKeysInfo implements Serializable {
	/**
	 * Fixed so that serialized instances can still be read while the field layout stays
	 * compatible; changing it makes earlier serialized objects fail to load.
	 */
	private static final long serialVersionUID = -5454549493265735008L;

	private String cimomAddress;
	private String username;
	private String password;
	private String privateKeyLocation;

	private String keyUser;

	private int uploadSshKeysType;

	/** The private SSH key that a console connection uses and that is to be put on the device server first. */
	private SSHKey privateKey;

	/**
	 * Marked transient so these three fixed values are not written into the serialized form; they
	 * have no setters and are read only through their getters.
	 */
	private final transient int cimomPort = 5989;
	private final transient String cimomProtocol = "https";
	private final transient String cimomNamespace = "root/ibm";

	/**
	 * Builds a multi-line text with one "name = value," entry per line, using the lineSeparator
	 * and comma constants declared at the end of the class; privateKey is not printed, and port,
	 * namespace and protocol come from their getters.
	 */
	public String toString () {
		StringBuffer buffer = new StringBuffer ();

		// The password is deliberately left out
		buffer.append (getClass().getName())
			.append ('[').append (lineSeparator)

			.append ("cimomAddress = ").append (getCimomAddress()).append (comma).append (lineSeparator)
			.append ("cimomPort = ").append (getCimomPort()).append (comma).append (lineSeparator)
			.append ("cimomNamespace = ").append (getCimomNamespace()).append (comma).append (lineSeparator)
			.append ("cimomProtocol = ").append (getCimomProtocol()).append (comma).append (lineSeparator)
			.append ("username = ").append (getUsername()).append (comma).append (lineSeparator)

			.append ("uploadSshKeysType = ").append (getUploadSshKeysType()).append (comma).append (lineSeparator)
			.append ("privateKeyLocation = ").append (getPrivateKeyLocation()).append (comma).append (lineSeparator)
			.append ("keyUser = ").append (getKeyUser()).append (comma).append (lineSeparator)
			.append (']');

		return buffer.toString ();
	}


	public synchronized String getCimomAddress() {
		return cimomAddress;
	}

	public synchronized void setCimomAddress(String cimomAddress) {
		this.cimomAddress = cimomAddress;
	}

	public synchronized String getUsername() {
		return username;
	}

	public synchronized void setUsername(String username) {
		this.username = username;
	}

	public synchronized String getPassword() {
		return password;
	}

	public synchronized void setPassword(String password) {
		this.password = password;
	}

	public synchronized String getPrivateKeyLocation() {
		return privateKeyLocation;
	}

	public synchronized void setPrivateKeyLocation(String privateKeyLocation) {
		this.privateKeyLocation = privateKeyLocation;
	}

	public synchronized int getUploadSshKeysType() {
		return uploadSshKeysType;
	}

	public synchronized void setUploadSshKeysType(int uploadSshKeysType) {
		this.uploadSshKeysType = uploadSshKeysType;
	}

	public synchronized int getCimomPort() {
		return cimomPort;
	}

	public synchronized String getCimomProtocol() {
		return cimomProtocol;
	}

	public synchronized String getCimomNamespace() {
		return cimomNamespace;
	}

	public synchronized String getKeyUser() {
		return keyUser;
	}

	public synchronized void setKeyUser(String keyUser) {
		this.keyUser = keyUser;
	}

	public UploadSshKeysInfo() {
	}

	/**
	 * This constructor is the only place privateKey is set, since there is no setter, so an
	 * instance made with the no-argument constructor never reports a pending key upload.
	 */
	public UploadSshKeysInfo(SSHKey privateKey) {
		this.privateKey = privateKey;
	}

	public synchronized SSHKey getPrivateKey() {
		return privateKey;
	}

	/** True while a key is given and not yet on the device server. */
	public synchronized boolean isNeedPrivateKeyUpload() {
		// Once setPrivateKeyLocation stores a non-null value this turns false, even though
		// privateKey stays set; with no key it is false whatever the location.
		return privateKey != null && privateKeyLocation == null;
	}

	/**
	 *  Default JavaBean Object API Implementation
	 */

	public synchronized int hashCode () {
		// Folds the same six fields that equals compares, in a fixed order, with multiplier 31;
		// privateKey and the constants are left out, so equal objects hash alike. Example: with
		// every string null and type 0 the result is 31^6 = 887503681, and type 2 adds 2*31 = 62,
		// giving 887503743.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cimomAddress == null) ? 0 : cimomAddress.hashCode ());
		result = prime * result
				+ ((keyUser == null) ? 0 : keyUser.hashCode ());
		result = prime * result
				+ ((password == null) ? 0 : password.hashCode ());
		result = prime
				* result
				+ ((privateKeyLocation == null) ? 0 : privateKeyLocation
						.hashCode ());
		result = prime * result + uploadSshKeysType;
		result = prime * result
				+ ((username == null) ? 0 : username.hashCode ());
		return result;
	}

	/**
	 * Equal only for the exact same class, comparing cimomAddress, keyUser, password,
	 * privateKeyLocation, uploadSshKeysType and username, where two nulls count as equal; objects
	 * that differ only in privateKey are equal.
	 */
	public synchronized boolean equals (Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass () != obj.getClass ())
			return false;
		UploadSshKeysInfo other = (UploadSshKeysInfo) obj;
		if (cimomAddress == null) {
			if (other.cimomAddress != null)
				return false;
		} else if (!cimomAddress.equals (other.cimomAddress))
			return false;
		if (keyUser == null) {
			if (other.keyUser != null)
				return false;
		} else if (!keyUser.equals (other.keyUser))
			return false;
		if (password == null) {
			if (other.password != null)
				return false;
		} else if (!password.equals (other.password))
			return false;
		if (privateKeyLocation == null) {
			if (other.privateKeyLocation != null)
				return false;
		} else if (!privateKeyLocation.equals (other.privateKeyLocation))
			return false;
		if (uploadSshKeysType != other.uploadSshKeysType)
			return false;
		if (username == null) {
			if (other.username != null)
				return false;
		} else if (!username.equals (other.username))
			return false;
		return true;
	}

	/**
	 * Read once when the class loads, so toString output uses the host platform's line ending.
	 */
	static final String lineSeparator = System.getProperty ("line.separator");
	static final char comma = ',';
}
