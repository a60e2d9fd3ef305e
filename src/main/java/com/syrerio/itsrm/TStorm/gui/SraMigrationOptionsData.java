/*
 * Holds the settings for an agent migration job: target computers or groups or an all-computers
 * flag, an alert, a login user and certificate with secret char arrays, daemon and deployment
 * flags, Windows daemon credentials and an optional migration path. The editor panel fills it
 * through the setters and reads it back through the getters. The three secret setters trim their
 * input and store null for blank text. equals compares strings and secrets in the same trimmed,
 * blank-as-null way, so "", "  " and null count as equal. hashCode, clone and isEmpty build on the
 * inherited header methods or fields.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.common.ScheduleHeader;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

import java.util.Arrays;

/**
 * SRA agent migration options data class.
 * 
 */
public class SraMigrationOptionsData extends ScheduleHeader {
    private static final long serialVersionUID = 7199827204057680421L;

    /**
     * Target selection; isEmpty treats both lists null with uAllComputers false as having no
     * target.
     */
    public NameList uComputers;
    public NameList uComputerGroups;
    public boolean uAllComputers;
    public AlertDefinition uAlert;
    
	/** RXA login credentials **/
	private String user = null;

	/**
	 * Kept trimmed, or null when blank; setPassword enforces this.
	 */
	private char[] password = null;

	private String certificate = null;

	private char[] passphrase = null;

	/** SRA daemon runtime and deployment options **/
	private boolean runtimeDaemon = true;
	/**
	 * Defaults when nothing is loaded: runtime daemon on, CAS deployment on, force off.
	 */
	private boolean deploymentUsingCas = true;
	private boolean force = false;

	/** RXA Windows daemon login credentials **/
	private boolean daemonWindowsUserEnabled = false;
	private String daemonWindowsUser = null;
	private char[] daemonWindowsPassword = null;

	/** SRA migration path **/
	private String migrationPath = null;

	
    /**
     * Creates new instance.
     * 
     * @param jobType the job type
     */
    public SraMigrationOptionsData(short jobType) {
        // jobType is inherited from ScheduleHeader; every other field keeps its declared default
        // until a setter runs.
        this.jobType = jobType;
    }

    public void setMigrationPath(String migrationPath) {
        // Stored as given; the editor passes either a trimmed non-empty path or null.
        this.migrationPath = migrationPath;
    }
    
    public String getMigrationPath() {
        return migrationPath;
    }
    
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public char[] getPassword() {
		return password;
	}

	public String getPasswordAsString() {
		// Converts through getStringValue(char[]), so the result is trimmed text or null for an
		// unset or blank password.
		return getStringValue(password);
	}

	public void setPassword(char[] password) {
		if(password == null) {
			this.password = null;
		} else {
			// Trimming goes through a String, so {' ','a','b',' '} is stored as {'a','b'}, and
			// all-space input falls through to null below.
			String strPassword = String.valueOf(password).trim();
			if(strPassword == null || strPassword.length() == 0) {
				this.password = null;
			} else {
				this.password = strPassword.toCharArray();
			}
		}
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public char[] getPassphrase() {
		return passphrase;
	}

	public String getPassphraseAsString() {
		return getStringValue(passphrase);
	}

	public void setPassphrase(char[] passphrase) {
		if(passphrase == null) {
			this.passphrase = null;
		} else {
			// Same rule as setPassword: trimmed content, or null when the input is null or only
			// whitespace.
			String strPassphrase = String.valueOf(passphrase).trim();
			if(strPassphrase == null || strPassphrase.length() == 0) {
				this.passphrase = null;
			} else {
				this.passphrase = strPassphrase.toCharArray();
			}
		}
	}

	public boolean isRuntimeDaemon() {
		return runtimeDaemon;
	}

	public void setRuntimeDaemon(boolean runtimeDaemon) {
		this.runtimeDaemon = runtimeDaemon;
	}

	public boolean isDeploymentUsingCas() {
		return deploymentUsingCas;
	}

	public void setDeploymentUsingCas(boolean deployCAS) {
		this.deploymentUsingCas = deployCAS;
	}

	public boolean isForce() {
		return force;
	}

	public void setForce(boolean force) {
		this.force = force;
	}

	public boolean isDaemonWindowsUserEnabled() {
		return daemonWindowsUserEnabled;
	}

	public void setDaemonWindowsUserEnabled(boolean daemonWindowsUserEnabled) {
		this.daemonWindowsUserEnabled = daemonWindowsUserEnabled;
	}

	public String getDaemonWindowsUser() {
		return daemonWindowsUser;
	}

	public void setDaemonWindowsUser(String windowsUser) {
		this.daemonWindowsUser = windowsUser;
	}

	public char[] getDaemonWindowsPassword() {
		return daemonWindowsPassword;
	}

	public String getDaemonWindowsPasswordAsString() {
		return getStringValue(daemonWindowsPassword);
	}

	public void setDaemonWindowsPassword(char[] windowsPassword) {
		if(windowsPassword == null) {
			this.daemonWindowsPassword = null;
		} else {
			// Same trim-or-null rule as the other two secret setters.
			String strDaemonWindowsPassword = String.valueOf(windowsPassword).trim();
			if(strDaemonWindowsPassword == null || strDaemonWindowsPassword.length() == 0) {
				this.daemonWindowsPassword = null;
			} else {
				this.daemonWindowsPassword = strDaemonWindowsPassword.toCharArray();
			}
		}
	}

	/**
     * Tests for data equality.
     * 
     * @param pOther
     * @return true if all data is equal
     */
    public boolean equals(Object pOther) {
        // The cast and the field checks below run only after the inherited comparison succeeds.
        if (!super.equals(pOther))
            return (false);
        
        SraMigrationOptionsData other = (SraMigrationOptionsData) pOther;
        // Alert and name lists are compared through static helpers of their types, which take both
        // fields as arguments rather than being called on a possibly null field.
        boolean result = AlertDefinition.alertDefsEqual(uAlert, other.uAlert) &&
        				 NameList.nameListsEqual(uComputers, other.uComputers) && 
                         NameList.nameListsEqual(uComputerGroups, other.uComputerGroups) &&
                         uAllComputers == other.uAllComputers;

        // Strings and secrets go through the normalizing helpers, so user "bob " equals "bob" and
        // an empty certificate equals a null one.
        result = result && stringValuesEqual(user, other.user);
		result = result && charArraysEqual(password, other.password);
		result = result && stringValuesEqual(certificate, other.certificate);
		result = result && charArraysEqual(passphrase, other.passphrase);
		result = result && runtimeDaemon == other.runtimeDaemon;
		result = result && deploymentUsingCas == other.deploymentUsingCas;
		result = result && force == other.force;
		result = result && daemonWindowsUserEnabled == other.daemonWindowsUserEnabled;
		result = result && stringValuesEqual(daemonWindowsUser, other.daemonWindowsUser);
		result = result && charArraysEqual(daemonWindowsPassword, other.daemonWindowsPassword);

        return result;
    }

    public int hashCode() {

		// Folds each field in with the multiply-by-31 scheme; null fields and false flags add 0,
		// true flags add 1, and secret arrays hash their contents through Arrays.hashCode rather
		// than their identity.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uAlert == null) ? 0 : uAlert.hashCode());
		result = prime * result + ((uComputers == null) ? 0 : uComputers.hashCode());
		result = prime * result + ((uComputerGroups == null) ? 0 : uComputerGroups.hashCode());
		result = prime * result + (uAllComputers ? 1 : 0);
		result = prime * result + ((user == null) ? 0 : user.hashCode());
		result = prime * result + ((password == null) ? 0 : Arrays.hashCode(password));
		result = prime * result + ((certificate == null) ? 0 : certificate.hashCode());
		result = prime * result + ((passphrase == null) ? 0 : Arrays.hashCode(passphrase));
		result = prime * result + (runtimeDaemon ? 1 : 0);
		result = prime * result + (deploymentUsingCas ? 1 : 0);
		result = prime * result + (force ? 1 : 0);
		result = prime * result + (daemonWindowsUserEnabled ? 1 : 0);
		result = prime * result + ((daemonWindowsUser == null) ? 0 : daemonWindowsUser.hashCode());
		result = prime * result + ((daemonWindowsPassword == null) ? 0 : Arrays.hashCode(daemonWindowsPassword));
		return result;
	}

    /**
     * Clones data.
     * 
     * @return cloned data
     */
    public Object clone() {
        // super.clone makes the copy; the name lists and the alert are then reassigned from their
        // own clone methods, and the strings and char arrays keep whatever super.clone gave them.
        SraMigrationOptionsData result = (SraMigrationOptionsData) super.clone();
        
        result.uComputers = NameList.cloneNameList(uComputers);
        result.uComputerGroups = NameList.cloneNameList(uComputerGroups);
        
        if (uAlert != null)
            result.uAlert = (AlertDefinition) uAlert.clone();
        
        return (result);
    }

    /**
     * Returns <code>true</code> if name lists are null and allComputers is false.
     * 
     * @return <code>true</code> if name lists are null and allComputers is false
     */
    public boolean isEmpty() {
    	
        // Only the target selection is checked; alert, credentials and flags do not affect the
        // result.
        return (uComputers == null && uComputerGroups == null && !uAllComputers);
    }

	/**
	 * Normalizes like the setters: trimmed text, or null for null or whitespace-only input.
	 */
	private String getStringValue(char[] value) {
		String result = null;
		if(value != null) {
			result = String.valueOf(value).trim();
			if(result.length() == 0) {
				result = null;
			}
		}
		return result;
	}

	private String getStringValue(String value) {
		String result = value;
		if(result != null) {
			result = result.trim();
			if(result.length() == 0) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * Both sides are normalized first, so " x" equals "x", and null, "" and "  " all equal each
	 * other; one null side against non-blank text gives false.
	 */
	private boolean stringValuesEqual(String one, String two) {
		boolean result = false;
		String cleanOne = getStringValue(one);
		String cleanTwo = getStringValue(two);
		if(cleanOne != null && cleanTwo != null) {
			result = cleanOne.equals(cleanTwo);
		} else if(cleanOne == null && cleanTwo == null){
			result = true;
		}
		return result;
	}

	private boolean charArraysEqual(char[] one, char[] two) {
		boolean result = false;
		// Arrays become strings and are normalized like stringValuesEqual, so {'a',' '} equals
		// {'a'} and an empty array equals null.
		String cleanOne = one != null ? getStringValue(String.valueOf(one)) : null;
		String cleanTwo = two != null ? getStringValue(String.valueOf(two)) : null;
		if(cleanOne != null && cleanTwo != null) {
			result = cleanOne.equals(cleanTwo);
		} else if(cleanOne == null && cleanTwo == null){
			result = true;
		}
		return result;
	}

}
