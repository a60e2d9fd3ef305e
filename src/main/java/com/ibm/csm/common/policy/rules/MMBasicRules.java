package com.ibm.csm.common.policy.rules;

import com.ibm.csm.common.license.FeatureLicense;
import com.ibm.csm.common.options.FreezePolicyOption;
import com.ibm.csm.common.options.MMFailIfTgtOnlineOption;
import com.ibm.csm.common.options.ResetSecondaryReserveOption;
import com.ibm.csm.common.policy.CheckBinarySessionOptionAction;
import com.ibm.csm.common.policy.CommandAction;
import com.ibm.csm.common.policy.CopyRules;
import com.ibm.csm.common.policy.Event;
import com.ibm.csm.common.policy.Operation;
import com.ibm.csm.common.policy.Sequence;
import com.ibm.csm.common.policy.SequenceOptions;
import com.ibm.csm.common.policy.SessionProdRoleChangeAction;
import com.ibm.csm.common.policy.SessionSiteRoleMap;
import com.ibm.csm.common.policy.SessionStateChangeEvent;
import com.ibm.csm.common.policy.State;
import com.ibm.csm.common.policy.Step;
import com.ibm.csm.common.policy.StepBreakOnErrorAction;
import com.ibm.csm.common.policy.UserCommand;
import com.ibm.csm.common.policy.actions.ThreadAction;
import com.ibm.csm.common.policy.flags.CmdFlagOption;
import com.ibm.csm.common.policy.flags.CmdFlags;
import com.ibm.csm.common.policy.flags.ContinuousCmdOption;
import com.ibm.csm.common.policy.status.ClearStatusMessageAction;
import com.ibm.csm.common.policy.status.SetStatusMessageAction;
import com.ibm.csm.common.policy.status.WaitingForConsistentMessage;
import com.ibm.csm.common.policy.status.WaitingForPreparedMessage;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MMBasicRules extends CopyRules {

	/**
	 * Changing this value breaks Java deserialization of instances written with the current one.
	 */
	private static final long serialVersionUID = 17168131981100631L;

	public static final String NAME = "Metro Mirror Single Direction";

	public static final String SHORT_NAME = "MMBasic";

	// define the required feature license
	private static final FeatureLicense LICENSE = FeatureLicense.FEATURE_BASIC;

	private static final int LICENSE_VERSION = 3;

	/**
	 * This one string is used three ways: as the production role that the GC operations switch to,
	 * as the key of the GC-mode state table, and as the sequence-option key that selects
	 * asynchronous flags.
	 */
	public static final String HOST_1_MODE_GC = "H1*GC";

	// define the sequences for this policy
	public static final String SEQUENCEH1H2 = "H1-H2";

	// the user commands valid for this policy
	public static final String START_USERCMD = "Start";// Start
	public static final String STARTGC_USERCMD = "StartGC";// StartGC
	public static final String SUSPEND_USERCMD = "Suspend";// Suspend
	public static final String STOP_USERCMD = "Stop";// Stop
	public static final String TERMINATE_USERCMD = "Terminate";// Terminate
	public static final String RECOVER_USERCMD = "Recover";// Recover
	/**
	 * The "Release I/O" command maps to THAW_OP. Only the H1-mode Suspended state and the shared
	 * Target Available state accept it.
	 */
	public static final String UNFREEZE_USERCMD = "Release I/O";// Release I/O

	// CSRC
	public static final String[] CSRCvalidCmds = {
			// Start
			START_USERCMD,
			// StartGC
			STARTGC_USERCMD,
			// Suspend
			SUSPEND_USERCMD,
			// Stop
			STOP_USERCMD,
			// Terminate
			TERMINATE_USERCMD,
			// Recover
			RECOVER_USERCMD,

			// Release I/O
			UNFREEZE_USERCMD

	};

	// define the name of the default sites for this policy and bind it to the
	// defined roles
	public static final SessionSiteRoleMap[] sessionSites = {
			new SessionSiteRoleMap("Site 1", new String[] { "H1" }),
			new SessionSiteRoleMap("Site 2", new String[] { "H2" }) };

	// define the roles for this policy
	public static final String[] roles = { "H1", "H2" };

	// specify the hardware types supported
	public static final String[] hwSupported = { "ESS", "SVC", "DS6000", "DS8000" };

	// define the hardware internal commands associated with user commands

	public static final String START_HWCMD = "start";

	/**
	 * FREEZE_OP and FREEZE_RELEASE_IO_OP pass the literals "freeze" and "thaw" instead of these
	 * constants, so the literals and the constants must stay equal.
	 */
	public static final String FREEZE_HWCMD = "freeze";

	public static final String STOP_HWCMD = "stop";

	public static final String TERMINATE_HWCMD = "terminate";

	public static final String THAW_HWCMD = "thaw";

	public static final String RECOVER_HWCMD = "failover";

	// check consistency
	public static final String CHECK_CONSISTENCY = "checkConsistency";

	// define the operations associated with user commands
	// Start: START_OP - 1 step
	public static final String START_OP = "START_OP";
	// StartGC: STARTGC_OP - 1 step
	public static final String STARTGC_OP = "STARTGC_OP";
	// GO_CONSISTENT_OP - 1 step
	public static final String GO_CONSISTENT_OP = "GO_CONSISTENT_OP";

	// CONVERT_TO_GC_OP - 1 step
	public static final String CONVERT_TO_GC_OP = "CONVERT_TO_GC_OP";
	// CONVERT_TO_MM_OP - 1 step
	public static final String CONVERT_TO_MM_OP = "CONVERT_TO_MM_OP";

	// Stop : STOP_OP - 1 step
	public static final String STOP_OP = "STOP_OP";

	// Suspend: FREEZE_OP - 4 steps INIT, FREEZE, THAW, consistency check
	public static final String FREEZE_OP = "FREEZE_OP";

	/**
	 * No user command maps to this operation. It runs only from the prepared event in the H1-mode
	 * Suspending state.
	 */
	public final static String FREEZE_RELEASE_IO_OP = "FREEZE_RELEASE_IO_OP";

	// Terminate: TERMINATE - 1 step
	public static final String TERMINATE_OP = "TERMINATE";

	// Recover : RECOVER - 1 step
	public static final String RECOVER_OP = "RECOVER";

	// RECOVER_GC_OP - 1 step
	public static final String RECOVER_GC_OP = "RECOVER_GC_OP";

	// ThawRelease: THAW_OP - 1 step
	public static final String THAW_OP = "THAW_OP";

	// define the steps associated with operations
	public static final String INIT_STEP = "INIT";

	public static final String FREEZE_STEP = "FREEZE";

	public static final String THAW_STEP = "THAW";

	// define internal events
	public final static String UNEXPECTED_SUSPEND = "UNEXPECTED Suspend";

	// unknown state

	public final static String UNKNOWN_STATE = "Unknown";

	// session background change events

	// Suspended event: driver state all H1-H2 suspended
	public final static String ALL_H1H2_SUSPENDED_EVENT = "ALL H1-H2Suspended";

	// Defined event: driver state all H1-H2 defined
	public final static String ALL_H1H2_DEFINED_EVENT = "ALL H1-H2Defined";

	// Unknown event
	public final static String ALL_H1H2_UNKNOWN_EVENT = "ALL H1-H2Unknown";

	// Prepared event: driver state all H1-H2 prepared
	public final static String ALL_H1H2_PREPARED_EVENT = "ALL H1-H2Prepared";

	/**
	 * Field initializers run after super() returns and before the rest of the constructor, so this
	 * is set by the time START_OP reads it below.
	 */
	private CmdFlags defaultCreateFlags = ContinuousCmdOption.getCmdFlagsWithDefaultOptions();

	/**
	 * This list is filled in the static block before any constructor runs, and every instance
	 * passes the same list to super().
	 */
	private static final ArrayList defpartSeqs = new ArrayList();

	static {
		// define the sequences
		defpartSeqs.add(SEQUENCEH1H2);
	}

	/**
	 * Builds the whole state machine. There are two state tables, keyed "H1" and "H1*GC". The
	 * SessionProdRoleChangeAction in each operation picks which table the session uses next, so a
	 * state name must exist in the table for the role in effect when an operation moves to it.
	 */
	public MMBasicRules() {
		super(NAME, SHORT_NAME, "MM", 2, CSRCvalidCmds, hwSupported,
				sessionSites, roles, "Synchronous", defpartSeqs);
		this.setAllowfreeze(true);
		/*
		 * specify the required feature license and version for the feature license
		 */
		requiredFeatureLicense = LICENSE;
		requiredFeatureVersion = LICENSE_VERSION;
		// The checker is named by a string, so renaming or moving that class fails only at run
		// time, not at compile time.
		setCheckCmdClass("com.ibm.csm.server.checkcmd.MMCmdChecker");

		// Any exception below is only printed. The constructor still returns, holding just the
		// states and operations registered before the failure.
		try {
			// set the session policy options
			Hashtable options = new Hashtable();
			options.put("RESET_SECONDARY_RESERVE",
					ResetSecondaryReserveOption.DISABLED);
			options.put("FREEZE_POLICY",
					FreezePolicyOption.FREEZE_AND_GO_POLICY);
			options.put("FAIL_IF_TGT_ONLINE",
					MMFailIfTgtOnlineOption.FAIL_IF_TGT_ONLINE_NOT_SET);
			// FREEZE_POLICY set here is what CheckBinarySessionOptionAction reads in the THAW step
			// of FREEZE_OP.
			this.setOptions(options);
			// specify the default starting production role
			setStartingProductionRole("H1");
			// The sequence endpoints come from getRoles() in array order, so "H1" must stay first
			// and "H2" second in roles.
			Sequence sequence;
			// define H1-H2 sequence
			// default mode runs as MM, the H1*GC mode runs as GC

			sequence = new Sequence(SEQUENCEH1H2, "MM", "MM", 0, 1,
					getRoles()[0], getRoles()[1]);
			// The null key gives the default (MM) mode options. The HOST_1_MODE_GC key gives the
			// asynchronous defaults used while the GC role is in effect.
			sequence.addSequenceOption(null,
					new SequenceOptions(
							true,
							ContinuousCmdOption.getCmdFlagsWithDefaultOptions(),
							"MM"));
			sequence.addSequenceOption(
					HOST_1_MODE_GC,
					new SequenceOptions(
							true,
							ContinuousCmdOption.getCmdFlagsWithDefaultAsyncOptions(),
							"GC"));
			this.sequences.put(SEQUENCEH1H2, sequence);

			// the sequences participating in each state
			java.lang.String sequencepair = SEQUENCEH1H2;
			ArrayList particiSeqs = new ArrayList();
			particiSeqs.add(sequencepair);

			// BEGIN DEFINITION of ALL states
			// the H1 (MM mode) states and the H1*GC (GC mode) states
			Hashtable hostStates1 = new Hashtable();
			states.put("H1", hostStates1);
			Hashtable hostStates0 = new Hashtable();
			states.put(HOST_1_MODE_GC, hostStates0);

			State state;
			String evtnm;

			// Defined - shared by both modes
			state = new State("Defined");
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			// UserCommand(command name, operation, step name)
			state.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD,
					START_OP, INIT_STEP));
			state.userCommands.put(STARTGC_USERCMD, new UserCommand(
					STARTGC_USERCMD, STARTGC_OP, INIT_STEP, new int[] { 2 }));
			// INSERT INTO VECTOR
			hostStates1.put("Defined", state);
			// The same State object sits in both tables, so a change to it applies to both modes.
			// "Target Available" below is shared the same way.
			hostStates0.put("Defined", state);

			// H1 mode: Preparing
			state = new State("Preparing");
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			state.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD,
					START_OP, INIT_STEP));
			state.userCommands.put(STARTGC_USERCMD, new UserCommand(
					STARTGC_USERCMD, CONVERT_TO_GC_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(STOP_USERCMD, new UserCommand(STOP_USERCMD,
					STOP_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(SUSPEND_USERCMD, new UserCommand(
					SUSPEND_USERCMD, FREEZE_OP, FREEZE_STEP));
			state.userCommands.put(TERMINATE_USERCMD, new UserCommand(
					TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// add the transition events that apply to this state
			state.events.put(UNEXPECTED_SUSPEND, new Event(UNEXPECTED_SUSPEND,
					FREEZE_OP, FREEZE_STEP));
			evtnm = ALL_H1H2_PREPARED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Prepared"));
			evtnm = ALL_H1H2_DEFINED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Defined"));
			// Event names are matched as exact strings. Note that the ALL H1-H2 constants have no
			// space before the state word, while "ALL H1-H2 COPYING BUT NOT RECOVERABLE" does.
			state.events.put("ALL SEQUENCES DEFINED", new SessionStateChangeEvent(
					"ALL SEQUENCES DEFINED", "Defined"));
			evtnm = ALL_H1H2_UNKNOWN_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Suspended",
					true));
			evtnm = ALL_H1H2_SUSPENDED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Suspended"));
			// INSERT INTO VECTOR
			hostStates1.put("Preparing", state);
			states.put("H1", hostStates1);

			// GC mode: Preparing
			state = new State("Preparing");
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			state.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD,
					CONVERT_TO_MM_OP, INIT_STEP));
			state.userCommands.put(STARTGC_USERCMD, new UserCommand(
					STARTGC_USERCMD, STARTGC_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(STOP_USERCMD, new UserCommand(STOP_USERCMD,
					STOP_OP, INIT_STEP, new int[] { 2 }));
			// In GC mode, Suspend does not freeze directly. GO_CONSISTENT_OP switches to H1,
			// restarts synchronously and moves to Suspending. In that state the prepared event
			// runs FREEZE_RELEASE_IO_OP, which ends in Suspended.
			state.userCommands.put(SUSPEND_USERCMD, new UserCommand(
					SUSPEND_USERCMD, GO_CONSISTENT_OP, INIT_STEP));
			state.userCommands.put(TERMINATE_USERCMD, new UserCommand(
					TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// add the transition events that apply to this state
			state.events.put(ALL_H1H2_SUSPENDED_EVENT, new SessionStateChangeEvent(
					ALL_H1H2_SUSPENDED_EVENT, "Suspended"));
			state.events.put(ALL_H1H2_DEFINED_EVENT, new SessionStateChangeEvent(
					ALL_H1H2_DEFINED_EVENT, "Defined"));
			state.events.put("ALL SEQUENCES DEFINED", new SessionStateChangeEvent(
					"ALL SEQUENCES DEFINED", "Defined"));
			// This passes false, where the H1-mode states and GC-mode Prepared pass true for the
			// same event.
			state.events.put(ALL_H1H2_UNKNOWN_EVENT, new SessionStateChangeEvent(
					ALL_H1H2_UNKNOWN_EVENT, "Suspended", false));
			// INSERT INTO VECTOR
			hostStates0.put("Preparing", state);
			states.put(HOST_1_MODE_GC, hostStates0);

			// H1 mode: Prepared
			state = new State("Prepared");
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			state.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD,
					START_OP, INIT_STEP));
			state.userCommands.put(STARTGC_USERCMD, new UserCommand(
					STARTGC_USERCMD, CONVERT_TO_GC_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(STOP_USERCMD, new UserCommand(STOP_USERCMD,
					STOP_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(SUSPEND_USERCMD, new UserCommand(
					SUSPEND_USERCMD, FREEZE_OP, FREEZE_STEP));
			state.userCommands.put(TERMINATE_USERCMD, new UserCommand(
					TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// add the transition events that apply to this state
			state.events.put(UNEXPECTED_SUSPEND, new Event(UNEXPECTED_SUSPEND,
					FREEZE_OP, FREEZE_STEP));
			evtnm = ALL_H1H2_DEFINED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Defined"));
			evtnm = "ALL H1-H2Preparing";
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Preparing"));
			evtnm = "ALL H1-H2 COPYING BUT NOT RECOVERABLE";
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Preparing"));
			state.events.put("ALL SEQUENCES DEFINED", new SessionStateChangeEvent(
					"ALL SEQUENCES DEFINED", "Defined"));
			evtnm = ALL_H1H2_UNKNOWN_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Suspended",
					true));
			evtnm = ALL_H1H2_SUSPENDED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Suspended"));
			// INSERT INTO VECTOR
			hostStates1.put("Prepared", state);
			states.put("H1", hostStates1);

			// GC mode: Prepared
			state = new State("Prepared");
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			state.userCommands.put(TERMINATE_USERCMD, new UserCommand(
					TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// add the transition events that apply to this state
			evtnm = ALL_H1H2_DEFINED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Defined"));
			state.events.put("ALL SEQUENCES DEFINED", new SessionStateChangeEvent(
					"ALL SEQUENCES DEFINED", "Defined"));
			evtnm = ALL_H1H2_UNKNOWN_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Suspended",
					true));
			evtnm = ALL_H1H2_SUSPENDED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Suspended"));
			// INSERT INTO VECTOR
			hostStates0.put("Prepared", state);
			states.put(HOST_1_MODE_GC, hostStates0);

			// H1 mode: Suspending
			state = new State("Suspending");
			// SPECIFY THAT THIS IS A TRANSITIONING STATE
			state.setTransitioningState(true);
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			state.userCommands.put(STOP_USERCMD, new UserCommand(STOP_USERCMD,
					STOP_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(TERMINATE_USERCMD, new UserCommand(
					TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// add the transition events that apply to this state
			state.events.put(ALL_H1H2_SUSPENDED_EVENT, new SessionStateChangeEvent(
					ALL_H1H2_SUSPENDED_EVENT, "Suspended"));
			// Unlike the other states, Suspending maps the all-defined event to "Suspended", not
			// "Defined".
			state.events.put(ALL_H1H2_DEFINED_EVENT, new SessionStateChangeEvent(
					ALL_H1H2_DEFINED_EVENT, "Suspended"));
			evtnm = ALL_H1H2_SUSPENDED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Suspended"));
			// once prepared, freeze and release I/O
			state.events.put(ALL_H1H2_PREPARED_EVENT, new Event(
					ALL_H1H2_PREPARED_EVENT, FREEZE_RELEASE_IO_OP, FREEZE_STEP));
			// INSERT INTO VECTOR
			hostStates1.put("Suspending", state);
			states.put("H1", hostStates1);

			// H1 mode: Suspended
			state = new State("Suspended");
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			state.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD,
					START_OP, INIT_STEP));
			state.userCommands.put(STARTGC_USERCMD, new UserCommand(
					STARTGC_USERCMD, STARTGC_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(TERMINATE_USERCMD, new UserCommand(
					TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			state.userCommands.put(RECOVER_USERCMD, new UserCommand(
					RECOVER_USERCMD, RECOVER_OP, INIT_STEP));
			state.userCommands.put(UNFREEZE_USERCMD, new UserCommand(
					UNFREEZE_USERCMD, THAW_OP, INIT_STEP, new int[] { 3 }));
			// add the transition events that apply to this state
			state.events.put(UNEXPECTED_SUSPEND, new Event(UNEXPECTED_SUSPEND,
					FREEZE_OP, FREEZE_STEP));
			evtnm = ALL_H1H2_DEFINED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Defined"));
			state.events.put("ALL SEQUENCES DEFINED", new SessionStateChangeEvent(
					"ALL SEQUENCES DEFINED", "Defined"));
			evtnm = ALL_H1H2_PREPARED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Prepared"));
			evtnm = "ALL H1-H2Preparing";
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Preparing"));
			evtnm = "ALL H1-H2 COPYING BUT NOT RECOVERABLE";
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Preparing"));
			// INSERT INTO VECTOR
			hostStates1.put("Suspended", state);
			states.put("H1", hostStates1);

			// GC mode: Suspended
			state = new State("Suspended");
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			state.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD,
					START_OP, INIT_STEP));
			state.userCommands.put(STARTGC_USERCMD, new UserCommand(
					STARTGC_USERCMD, STARTGC_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(TERMINATE_USERCMD, new UserCommand(
					TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// The GC-mode table uses RECOVER_GC_OP, which sends failover with asynchronous and
			// extended-distance flags instead of no options.
			state.userCommands.put(RECOVER_USERCMD, new UserCommand(
					RECOVER_USERCMD, RECOVER_GC_OP, INIT_STEP));
			// add the transition events that apply to this state
			state.events.put(ALL_H1H2_DEFINED_EVENT, new SessionStateChangeEvent(
					ALL_H1H2_DEFINED_EVENT, "Defined"));
			state.events.put("ALL SEQUENCES DEFINED", new SessionStateChangeEvent(
					"ALL SEQUENCES DEFINED", "Defined"));
			evtnm = ALL_H1H2_PREPARED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Prepared"));
			evtnm = "ALL H1-H2Preparing";
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Preparing"));
			evtnm = "ALL H1-H2 COPYING BUT NOT RECOVERABLE";
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Preparing"));
			// INSERT INTO VECTOR
			hostStates0.put("Suspended", state);
			states.put(HOST_1_MODE_GC, hostStates0);

			// Target Available - shared by both modes
			state = new State("Target Available");
			// add the supported sequences that apply to this state
			state.setParticipatingSeqs(particiSeqs);
			// add the user commands that apply to this state
			state.userCommands.put(START_USERCMD, new UserCommand(START_USERCMD,
					START_OP, INIT_STEP));
			state.userCommands.put(STARTGC_USERCMD, new UserCommand(
					STARTGC_USERCMD, STARTGC_OP, INIT_STEP, new int[] { 2 }));
			state.userCommands.put(TERMINATE_USERCMD, new UserCommand(
					TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			state.userCommands.put(UNFREEZE_USERCMD, new UserCommand(
					UNFREEZE_USERCMD, THAW_OP, INIT_STEP, new int[] { 3 }));
			// add the transition events that apply to this state
			evtnm = ALL_H1H2_SUSPENDED_EVENT;
			state.events.put(evtnm, new SessionStateChangeEvent(evtnm, "Suspended"));
			state.events.put(UNEXPECTED_SUSPEND, new Event(UNEXPECTED_SUSPEND,
					FREEZE_OP, FREEZE_STEP));
			// INSERT INTO VECTOR
			hostStates0.put("Target Available", state);
			hostStates1.put("Target Available", state);

			// END DEFINITION states

			// BEGIN DEFINITION of ALL OPERATIONS

			// 1 step - Change role + start + CmdFlags
			CmdFlags OP_START_CMDFLAGS = defaultCreateFlags;

			// DEFINE START OPERATION - START_OP
			Operation op = new Operation(START_OP);
			// specify the operation state transition, if any
			op.addStateTransition("complete", "Preparing");
			// define the steps within the operation & the halt action, if any
			Step step = new Step(INIT_STEP);
			// 1. Change the production role: H1
			SessionProdRoleChangeAction prodRoleChange = new SessionProdRoleChangeAction(
					"H1");
			// The role change is added before the start command, so the session is in the H1 table
			// by the time the operation's "complete" transition looks up "Preparing".
			step.actions.add(prodRoleChange);
			// 2. start + CmdFlags: H1-H2
			// specify the driver command and parameters to include
			CommandAction start_commandAction1 = new CommandAction(
					START_HWCMD, SEQUENCEH1H2, OP_START_CMDFLAGS);
			step.actions.add(start_commandAction1);
			SetStatusMessageAction setmsg = new SetStatusMessageAction(
					new WaitingForPreparedMessage(SEQUENCEH1H2));
			step.actions.add(setmsg);

			// put the step into the operation& then into the policy's operations list
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(START_OP, op);

			// END definition START_OP

			// DEFINE STARTGC OPERATION - STARTGC_OP
			op = new Operation(STARTGC_OP);
			// specify the operation state transition, if any
			op.addStateTransition("complete", "Preparing");
			// define the steps within the operation & the halt action, if any
			step = new Step(INIT_STEP);
			// 1. Change the production role: H1*GC
			prodRoleChange = new SessionProdRoleChangeAction(HOST_1_MODE_GC);
			// STARTGC_OP starts with FULL_COPY plus asynchronous and extended-distance flags. It
			// clears the waiting-for-prepared message instead of setting it.
			step.actions.add(prodRoleChange);

			// 2. cmdFlags: H1-H2
			CmdFlags gostart_cmdFlags = new CmdFlags(new CmdFlagOption[] {
					ContinuousCmdOption.FULL_COPY,
					ContinuousCmdOption.ASYNCHRONOUS,
					ContinuousCmdOption.REESTABLISH_ALL_PATHS,
					ContinuousCmdOption.REESTABLISH_PAIRS,
					ContinuousCmdOption.EXTENDED_DISTANCE });
			// 3. start + cmdFlags: H1-H2
			CommandAction gostart_commandAction = new CommandAction(
					START_HWCMD, SEQUENCEH1H2, gostart_cmdFlags);
			step.actions.add(gostart_commandAction);
			
			// This clears the message a previous START_OP or CONVERT_TO_MM_OP may have set, so it
			// does not stay shown in GC mode.
			ClearStatusMessageAction clearmsg = new ClearStatusMessageAction(new WaitingForPreparedMessage(
					SEQUENCEH1H2));
			// remove the waiting for H1H2 preparation
			step.actions.add(clearmsg);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(STARTGC_OP, op);
			// END definition STARTGC_OP

			// DEFINE CONVERT_TO_MM_OP
			op = new Operation(CONVERT_TO_MM_OP);
			// specify the operation state transition, if any
			op.addStateTransition("complete", "Preparing");
			// define the steps within the operation & the halt action, if any
			step = new Step(INIT_STEP);
			// 1. Change the production role: H1
			prodRoleChange = new SessionProdRoleChangeAction("H1");
			step.actions.add(prodRoleChange);
			// 2. Start CmdFlags: H1-H2, specify the driver command and parameters to
			// include
			CmdFlags startflags = new CmdFlags(new CmdFlagOption[] {
					ContinuousCmdOption.FULL_COPY,
					ContinuousCmdOption.SYNCHRONOUS,
					ContinuousCmdOption.REESTABLISH_ALL_PATHS,
					ContinuousCmdOption.REESTABLISH_PAIRS });
			CommandAction startCommandAction2 = new CommandAction(
					START_HWCMD, SEQUENCEH1H2, startflags);
			step.actions.add(startCommandAction2);

			// put the step into the operation& then into the policy's operations list
			setmsg = new SetStatusMessageAction(new WaitingForPreparedMessage(
					SEQUENCEH1H2));
			step.actions.add(setmsg);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(CONVERT_TO_MM_OP, op);
			// END definition CONVERT_TO_MM_OP

			// DEFINE CONVERT_TO_GC_OP
			op = new Operation(CONVERT_TO_GC_OP);
			// specify the operation state transition, if any
			op.addStateTransition("complete", "Preparing");
			// define the steps within the operation & the halt action, if any
			step = new Step(INIT_STEP);
			// 1. Change the production role: H1*GC
			prodRoleChange = new SessionProdRoleChangeAction(HOST_1_MODE_GC);
			step.actions.add(prodRoleChange);

			// This operation clears the message, stops the pair, then starts it with asynchronous
			// flags. Unlike STARTGC_OP, the restart has no FULL_COPY.
			clearmsg = new ClearStatusMessageAction(new WaitingForPreparedMessage(
					SEQUENCEH1H2));
			// remove the waiting for H1H2 preparation
			step.actions.add(clearmsg);

			// 2. stop: H1-H2, specify the driver command and parameters to
			// include
			CmdFlags flag = ContinuousCmdOption.getCmdFlagsWithNoOptions();
			CommandAction stop_commandAction = new CommandAction(
					STOP_HWCMD, SEQUENCEH1H2, flag);
			step.actions.add(stop_commandAction);

			// 3. start + cmdFlags: H1-H2, specify the driver command and parameters to
			// include
			CmdFlags convert_gc_flags = new CmdFlags(new CmdFlagOption[] {
					ContinuousCmdOption.ASYNCHRONOUS,
					ContinuousCmdOption.REESTABLISH_ALL_PATHS,
					ContinuousCmdOption.REESTABLISH_PAIRS,
					ContinuousCmdOption.EXTENDED_DISTANCE });
			CommandAction convert_gc_commandAction = new CommandAction(
					START_HWCMD, SEQUENCEH1H2, convert_gc_flags);
			step.actions.add(convert_gc_commandAction);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(CONVERT_TO_GC_OP, op);
			// END definition CONVERT_TO_GC_OP

			// DEFINE GO_CONSISTENT_OP
			op = new Operation(GO_CONSISTENT_OP);
			// specify the operation state transition, if any
			op.addStateTransition("success", "Suspending");
			// define the steps within the operation & the halt action, if any
			step = new Step(INIT_STEP);
			// 1. Change the production role: H1
			prodRoleChange = new SessionProdRoleChangeAction("H1");

			// 2. Start CmdFlags: H1-H2, specify the driver command and parameters to
			// include
			CmdFlags gocons_cmdFlags = new CmdFlags(new CmdFlagOption[] {
					ContinuousCmdOption.SYNCHRONOUS,
					ContinuousCmdOption.REESTABLISH_ALL_PATHS,
					ContinuousCmdOption.REESTABLISH_PAIRS,
					ContinuousCmdOption.BYPASS_MM_CHECK,
					ContinuousCmdOption.DISABLE_HEARTBEAT });

			CommandAction gocons_commandAction1 = new CommandAction(
					START_HWCMD, SEQUENCEH1H2, gocons_cmdFlags);
			// The H1 role change runs before the synchronous start because "Suspending", the
			// success target of this operation, exists only in the H1 table.
			step.actions.add(prodRoleChange);
			step.actions.add(gocons_commandAction1);
			setmsg = new SetStatusMessageAction(new WaitingForConsistentMessage(
					SEQUENCEH1H2));
			step.actions.add(setmsg);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(GO_CONSISTENT_OP, op);
			// END definition GO_CONSISTENT_OP

			// DEFINE FREEZE/FREEZE_OP - the freeze operation has multiple steps
			op = new Operation(FREEZE_OP);

			// specify the operation state transition, if any
			op.addStateTransition("complete", "Suspended");
			// define the steps within the operation & the halt action, if any
			// STEP 1: INIT
			step = new Step(INIT_STEP);
			// This reuses the prodRoleChange instance last assigned in GO_CONSISTENT_OP (role H1).
			// Reassigning prodRoleChange between the two definitions would change this step too.
			step.actions.add(prodRoleChange);
			op.steps.add(step);

			// STEP 2: FREEZE
			step = new Step(FREEZE_STEP);
			CmdFlags freezeFlags = ContinuousCmdOption.getCmdFlagsWithNoOptions();
			// freeze CmdFlags: H1-H2
			CommandAction freeze = new CommandAction("freeze", SEQUENCEH1H2,
					freezeFlags);
			// send to all affected drivers
			freeze.setAllAffectedDrivers(true);
			step.actions.add(freeze);
			op.steps.add(step);

			// STEP 3: THAW
			// check the freeze policy option, break out of the step on error
			step = new Step(THAW_STEP);
			// The option check comes first. The break action comes after the role change and
			// before the thaw, so the role change runs regardless, and the thaw is what an error
			// from the check skips.
			step.actions.add(new CheckBinarySessionOptionAction("FREEZE_POLICY"));
			StepBreakOnErrorAction breakerror = new StepBreakOnErrorAction();
			// Change the production role: H1
			step.actions.add(prodRoleChange);
			step.actions.add(breakerror);
			CmdFlags thawFlags = ContinuousCmdOption.getCmdFlagsWithNoOptions();
			CommandAction thaw = new CommandAction("thaw", SEQUENCEH1H2,
					thawFlags);
			// send to all affected drivers
			thaw.setAllAffectedDrivers(true);
			step.actions.add(thaw);
			op.steps.add(step);

			// STEP 4: Check H1H2 consistency
			step = new Step("Check H1H2 consistency");
			// Step 4 runs only after the FREEZE and THAW steps. The checker class is resolved from
			// this string at run time.
			ThreadAction act = new ThreadAction(
					SEQUENCEH1H2,
					"com.ibm.csm.server.session.policy.actions.CheckMMConsistency");
			step.actions.add(act);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(FREEZE_OP, op);
			// END definition FREEZE/FREEZE_OP

			// DEFINE FREEZE_RELEASE_IO_OP - freeze and release I/O
			op = new Operation(FREEZE_RELEASE_IO_OP);
			// Unlike FREEZE_OP, this operation has no FREEZE_POLICY check and no role change, so
			// it always sends the thaw after the freeze.
			op.addStateTransition("complete", "Suspended");
			// STEP 1: FREEZE
			step = new Step(FREEZE_STEP);
			CmdFlags freezeFlag = ContinuousCmdOption.getCmdFlagsWithNoOptions();
			CommandAction command = new CommandAction("freeze", SEQUENCEH1H2,
					freezeFlag);

			command.setAllAffectedDrivers(true);
			step.actions.add(command);
			op.steps.add(step);

			// STEP 2: THAW
			step = new Step(THAW_STEP);
			CmdFlags thawFlag = ContinuousCmdOption.getCmdFlagsWithNoOptions();
			CommandAction command2 = new CommandAction("thaw", SEQUENCEH1H2,
					thawFlag);
			command2.setAllAffectedDrivers(true);
			step.actions.add(command2);
			op.steps.add(step);

			// STEP 3: Check H1H2 consistency
			step = new Step("Check H1H2 consistency");
			act = new ThreadAction(
					SEQUENCEH1H2,
					"com.ibm.csm.server.session.policy.actions.CheckMMConsistency");
			step.actions.add(act);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(FREEZE_RELEASE_IO_OP, op);
			// END FREEZE_RELEASE_IO_OP

			// THAW_OP - release I/O
			op = new Operation(THAW_OP);
			// 1 step THAW cmdFlags: H1-H2
			step = new Step(INIT_STEP);
			// THAW_OP sets no state transition, so the session keeps its current state after the
			// thaw.
			CommandAction thifthaw = new CommandAction("thaw", SEQUENCEH1H2,
					ContinuousCmdOption.getCmdFlagsWithNoOptions());
			// send to all affected drivers
			thifthaw.setAllAffectedDrivers(true);
			step.actions.add(thifthaw);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(THAW_OP, op);
			// END THAW_OP

			// DEFINE the STOP/STOP_OP operation
			op = new Operation(STOP_OP);
			// (1) stop [H1-H2]
			op.addStateTransition("complete", "Suspended");
			// define the steps within the operation & the halt action, if any
			step = new Step(INIT_STEP);
			CommandAction gostop_commandAction = new CommandAction(
					STOP_HWCMD, SEQUENCEH1H2,
					ContinuousCmdOption.getCmdFlagsWithNoOptions());
			// put the step into the operation& then into the policy's operations list
			step.actions.add(gostop_commandAction);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(STOP_OP, op);
			// END definition STOP/STOP_OP

			// DEFINE the TERMINATE_OP operation - 1 step
			op = new Operation(TERMINATE_OP);
			// TERMINATE_OP and GO_CONSISTENT_OP transition on "success", while the other
			// operations use "complete".
			op.addStateTransition("success", "Defined");

			// (1) terminate [H1-H2]
			step = new Step(INIT_STEP);
			// terminate without any options
			CmdFlags terflag = ContinuousCmdOption.getCmdFlagsWithNoOptions();
			CommandAction term_commandAction = new CommandAction(
					TERMINATE_HWCMD, SEQUENCEH1H2, terflag);
			step.actions.add(term_commandAction);
			op.steps.add(step);

			// add the defined operation to the policy
			operations.put(TERMINATE_OP, op);

			// END definition of TERMINATE_OP operation

			// RECOVER_OP - 1 step, recover [H1-H2]
			op = new Operation(RECOVER_OP);
			// RECOVER_OP sends the failover hardware command with no options and lands in the
			// shared Target Available state.
			op.addStateTransition("complete", "Target Available");

			// define the steps within the operation & the halt action, if any
			step = new Step(INIT_STEP);
			CommandAction recover_commandAction = new CommandAction(
					RECOVER_HWCMD, SEQUENCEH1H2,
					ContinuousCmdOption.getCmdFlagsWithNoOptions());
			step.actions.add(recover_commandAction);
			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(RECOVER_OP, op);
			// END recover operation

			// RECOVER_GC_OP - 1 step, recover [H1-H2] in GC mode
			op = new Operation(RECOVER_GC_OP);
			op.addStateTransition("complete", "Target Available");

			step = new Step(INIT_STEP);
			CommandAction recover_gc_commandAction = new CommandAction(
					RECOVER_HWCMD, SEQUENCEH1H2, new CmdFlags(
							new CmdFlagOption[] {
									ContinuousCmdOption.ASYNCHRONOUS,
									ContinuousCmdOption.EXTENDED_DISTANCE }));

			step.actions.add(recover_gc_commandAction);

			op.steps.add(step);
			// add the defined operation to the policy
			operations.put(RECOVER_GC_OP, op);
			// END definition of RECOVER_GC_OP operation

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * An empty list means no state here restricts adding copy sets. A new list is returned on
	 * every call, so a caller may change it without affecting later calls.
	 */
	@Override
	protected List<String> getRestrictedAddCopySetStates() {
		return new ArrayList<>();
	}

}
