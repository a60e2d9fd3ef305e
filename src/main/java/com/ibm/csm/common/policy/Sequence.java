/*
 * Describes one copy relationship between two roles, with its fixed identity given at construction
 * and its options and flags set afterwards. Options are held per production role, plus one
 * default. A role-specific entry wins, and the default fills in otherwise. The public order fields
 * and related-sequence table are assigned directly by callers.
 */
package com.ibm.csm.common.policy;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A copy relationship between two roles of a session, such as H1-H2: its copy and hardware
 * relationship types, the indexes of its source and target roles, its options per production
 * role (null key for the default), and the order it is started and deleted in.
 */
public class Sequence implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Public field, 0 until assigned; the start order among sequences.
	 */
	public int sequenceOrder;

	/**
	 * Public field, 0 until assigned; the delete order among sequences.
	 */
	public int deleteSequenceOrder;

	/** Sequence job name -> sequence name, of the sequences this one is related to. */
	public Hashtable relatedSequences = new Hashtable();

	private final String name;
	private final String copyType;
	private final String relationshipType;
	private final int sourceRoleIndex;
	private final int targetRoleIndex;
	private final String sourceRole;
	private final String targetRole;

	/**
	 * Role-specific options; the default is kept apart because a Hashtable cannot take a null key.
	 */
	private final Hashtable<String, SequenceOptions> sequenceOptions = new Hashtable<String, SequenceOptions>();
	/**
	 * Null until addSequenceOption is called with a null role.
	 */
	private SequenceOptions defaultOptions;
	private String sequenceJob;
	private boolean noImage;
	private boolean masterSequence;
	private boolean ignoreOOS;

	public Sequence(String name, String copyType, String relationshipType, int sourceRoleIndex,
			int targetRoleIndex, String sourceRole, String targetRole) {
		this.name = name;
		this.copyType = copyType;
		this.relationshipType = relationshipType;
		this.sourceRoleIndex = sourceRoleIndex;
		this.targetRoleIndex = targetRoleIndex;
		this.sourceRole = sourceRole;
		this.targetRole = targetRole;
	}

	public String getName() {
		return name;
	}

	/** @param productionRole the production role the options apply in, or null for the default */
	public void addSequenceOption(String productionRole, SequenceOptions options) {
		// A null role goes to the default slot, because putting a null key into the Hashtable
		// would throw.
		if (productionRole == null)
			defaultOptions = options;
		else
			sequenceOptions.put(productionRole, options);
	}

	/** @return the options for the production role, or the default ones */
	public SequenceOptions getSequenceOption(String productionRole) {
		// With options set for "H1" and a default, "H1" gets its own and "H2" or null gets the
		// default; if neither is set, the result is null.
		SequenceOptions options = (productionRole == null) ? null : sequenceOptions.get(productionRole);
		return (options == null) ? defaultOptions : options;
	}

	public void setSequenceJob(String sequenceJob) {
		this.sequenceJob = sequenceJob;
	}

	public String getSequenceJob() {
		return sequenceJob;
	}

	public void setNoImage(boolean noImage) {
		this.noImage = noImage;
	}

	public void setMasterSequence(boolean masterSequence) {
		this.masterSequence = masterSequence;
	}

	/** @param ignoreOOS whether pairs out of sync leave the sequence state alone */
	public void setIgnoreOOS(boolean ignoreOOS) {
		// Stored only; no getter exposes it in this class.
		this.ignoreOOS = ignoreOOS;
	}
}
