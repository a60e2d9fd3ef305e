/*
 * A set of named option constants, plus factory methods that build a new CmdFlags on every call.
 * Because each call gets its own object, callers can set parameters on it without affecting anyone
 * else.
 */
package com.ibm.csm.common.policy.flags;

/**
 * Options of the commands on continuous copy (Metro Mirror, Global Copy, Global Mirror) pairs.
 */
public class ContinuousCmdOption extends CmdFlagOption {

	private static final long serialVersionUID = 1L;

	/**
	 * Each constant's name equals its field name. Since equality goes by class and name, a
	 * deserialized copy still matches these constants in CmdFlags lookups.
	 */
	public static final ContinuousCmdOption FULL_COPY = new ContinuousCmdOption("FULL_COPY");
	public static final ContinuousCmdOption SYNCHRONOUS = new ContinuousCmdOption("SYNCHRONOUS");
	public static final ContinuousCmdOption ASYNCHRONOUS = new ContinuousCmdOption("ASYNCHRONOUS");
	public static final ContinuousCmdOption EXTENDED_DISTANCE = new ContinuousCmdOption("EXTENDED_DISTANCE");
	public static final ContinuousCmdOption REESTABLISH_ALL_PATHS = new ContinuousCmdOption("REESTABLISH_ALL_PATHS");
	public static final ContinuousCmdOption REESTABLISH_PAIRS = new ContinuousCmdOption("REESTABLISH_PAIRS");
	public static final ContinuousCmdOption PATHS_NO_CG = new ContinuousCmdOption("PATHS_NO_CG");
	public static final ContinuousCmdOption BYPASS_MM_CHECK = new ContinuousCmdOption("BYPASS_MM_CHECK");
	public static final ContinuousCmdOption DISABLE_HEARTBEAT = new ContinuousCmdOption("DISABLE_HEARTBEAT");
	public static final ContinuousCmdOption DONT_START_ON_NEW_COPYSET = new ContinuousCmdOption("DONT_START_ON_NEW_COPYSET");
	public static final ContinuousCmdOption START_FPC_POLLING = new ContinuousCmdOption("START_FPC_POLLING");
	public static final ContinuousCmdOption SEQUENCE_X_MUST_BE_TGT_AVAIL_FIRST = new ContinuousCmdOption("SEQUENCE_X_MUST_BE_TGT_AVAIL_FIRST");

	/**
	 * Protected so subclasses can add options; a subclass option never equals one of these, even
	 * with the same name.
	 */
	protected ContinuousCmdOption(String name) {
		super(name);
	}

	/** A synchronous full copy that re-establishes paths and pairs. */
	public static CmdFlags getCmdFlagsWithDefaultOptions() {
		// Fresh object per call with these four options in this order and an empty parameter map.
		return new CmdFlags(new CmdFlagOption[] { FULL_COPY, SYNCHRONOUS, REESTABLISH_ALL_PATHS, REESTABLISH_PAIRS });
	}

	/** An asynchronous, extended distance full copy that re-establishes paths and pairs. */
	public static CmdFlags getCmdFlagsWithDefaultAsyncOptions() {
		// The order is FULL_COPY, ASYNCHRONOUS, REESTABLISH_ALL_PATHS, REESTABLISH_PAIRS,
		// EXTENDED_DISTANCE. That is the default set with ASYNCHRONOUS in place of SYNCHRONOUS and
		// EXTENDED_DISTANCE added at the end.
		return new CmdFlags(new CmdFlagOption[] { FULL_COPY, ASYNCHRONOUS, REESTABLISH_ALL_PATHS, REESTABLISH_PAIRS, EXTENDED_DISTANCE });
	}

	public static CmdFlags getCmdFlagsWithNoOptions() {
		// A zero-length array gives an empty, fixed-size option list; parameters can still be set
		// on it.
		return new CmdFlags(new CmdFlagOption[0]);
	}
}
