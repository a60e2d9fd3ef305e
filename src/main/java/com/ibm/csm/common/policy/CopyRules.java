/*
 * Holds the fixed description of a session type, set once by the constructor, along with three
 * tables of states, operations and sequences. A subclass fills these tables after super returns.
 * The setters adjust settings that the constructor does not take, such as freeze permission, the
 * command-check class, option defaults and the starting production role. The getters return the
 * stored references as they are.
 */
package com.ibm.csm.common.policy;

import com.ibm.csm.common.license.FeatureLicense;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The rules of a copy services session type: its roles, sites, sequences, and the state tables
 * (one per production role) that say which user commands and events run which operations.
 * A subclass builds the tables in its constructor.
 */
public abstract class CopyRules implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Production role -> (state name -> State). */
	protected Hashtable states = new Hashtable();

	/** Operation name -> Operation. */
	protected Hashtable operations = new Hashtable();

	/** Sequence name -> Sequence. */
	protected Hashtable sequences = new Hashtable();

	/**
	 * Public and not final, so a subclass or caller sets it directly; it is null until then.
	 */
	public FeatureLicense requiredFeatureLicense;

	/**
	 * Left at 0 unless assigned.
	 */
	public int requiredFeatureVersion;

	private final String name;
	private final String shortName;
	private final String type;
	private final int version;
	private final String[] validCommands;
	private final String[] hwSupported;
	private final SessionSiteRoleMap[] sites;
	private final String[] roles;
	private final String copyMode;
	private final ArrayList defaultParticipatingSeqs;

	/**
	 * False until setAllowfreeze is called.
	 */
	private boolean allowFreeze;
	private String checkCmdClass;
	private String seqForOptions;
	/**
	 * Starts as an empty table; setOptions replaces the whole reference rather than merging
	 * entries.
	 */
	private Hashtable options = new Hashtable();
	/**
	 * Null until setStartingProductionRole is called.
	 */
	private String startingProductionRole;

	public CopyRules(String name, String shortName, String type, int version, String[] validCommands,
			String[] hwSupported, SessionSiteRoleMap[] sites, String[] roles, String copyMode,
			ArrayList defaultParticipatingSeqs) {
		this.name = name;
		this.shortName = shortName;
		this.type = type;
		this.version = version;
		this.validCommands = validCommands;
		this.hwSupported = hwSupported;
		this.sites = sites;
		this.roles = roles;
		this.copyMode = copyMode;
		this.defaultParticipatingSeqs = defaultParticipatingSeqs;
	}

	/** The states in which copy sets may not be added to the session. */
	protected abstract List<String> getRestrictedAddCopySetStates();

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller are seen through these rules.
	 */
	public String[] getRoles() {
		return roles;
	}

	public String[] getValidCommands() {
		return validCommands;
	}

	public void setAllowfreeze(boolean allowFreeze) {
		this.allowFreeze = allowFreeze;
	}

	/** @param className the server class that checks a user command before it runs */
	public void setCheckCmdClass(String className) {
		this.checkCmdClass = className;
	}

	/** @param sequence the sequence the session options apply to */
	public void setSeqForOptions(String sequence) {
		this.seqForOptions = sequence;
	}

	/** @param options option name -> default value */
	public void setOptions(Hashtable options) {
		// The caller's table becomes the shared instance, and its later edits show here.
		this.options = options;
	}

	public void setStartingProductionRole(String role) {
		this.startingProductionRole = role;
	}

	public String getStartingProductionRole() {
		return startingProductionRole;
	}
}
