/*
 * Builds the Global Mirror failover/failback policy as in-memory tables held in inherited
 * CopyRules fields. The constructor fills three maps in order: sequences (H1-H2, H2-J2, H1-J2
 * between the roles H1, H2 and J2), states, and operations. States name operations only by string,
 * and those names are matched against the operations table filled later. Each user command or
 * event in a state names an operation and its INIT step; each operation lists steps of hardware
 * commands, sequence actions and production-role changes, plus the state entered on "complete" or
 * "success". The state tables are keyed by the same role strings that the role-change actions set.
 */
package com.ibm.csm.common.policy.rules;

import com.ibm.csm.common.license.FeatureLicense;
import com.ibm.csm.common.options.MMFailIfTgtOnlineOption;
import com.ibm.csm.common.options.MaxCGDrainTimeOption;
import com.ibm.csm.common.options.RPOOption;
import com.ibm.csm.common.options.ResetSecondaryReserveOption;
import com.ibm.csm.common.options.XDCCoordinationIntervalOption;
import com.ibm.csm.common.policy.CommandAction;
import com.ibm.csm.common.policy.CopyRules;
import com.ibm.csm.common.policy.Event;
import com.ibm.csm.common.policy.Operation;
import com.ibm.csm.common.policy.Sequence;
import com.ibm.csm.common.policy.SequenceAction;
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
import com.ibm.csm.common.policy.flags.ESSFCFlashCmdOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * All policy content is set up in the constructor. Apart from getRestrictedAddCopySetStates, the
 * class adds no behaviour to CopyRules.
 */
public final class GMRules extends CopyRules {

	private static final long serialVersionUID = 17168131981100631L;

    public static final String NAME = "Global Mirror Failover/Failback"; 
    public static final String SHORT_NAME = "GM"; 
    /**
     * LICENSE and LICENSE_VERSION are copied into the inherited requiredFeatureLicense and
     * requiredFeatureVersion fields by the constructor, and LICENSE_VERSION is also passed to the
     * super constructor.
     */
    private static final FeatureLicense LICENSE = FeatureLicense.FEATURE_ADVANCED;
    private static final int LICENSE_VERSION = 3;
    
    // GM Policy defined Sequences
    
    /**
     * String SEQUENCEH1H2
     */
    public static final String SEQUENCEH1H2 = "H1-H2";
    /**
     * String SEQUENCEH2J2
     */
    public static final String SEQUENCEH2J2 = "H2-J2";
    /**
     * String SEQUENCEH1J2
     */
    public static final String SEQUENCEH1J2 = "H1-J2";
    
    // GM Policy States
    
    /**
     * String HOST_2_B
     */
    public static final String HOST_2_B = "H2*B";
    
    /**
     * String HOST_1_B
     */
    public static final String HOST_1_B = "H1*B";
    
    //GM Policy Valid user commands
    /**
     * String STARTH1H2_USERCMD
     */
    public static final String STARTH1H2_USERCMD = "Start H1->H2";
    
    /**
     * String STARTH2H1_USERCMD
     */
    public static final String STARTH2H1_USERCMD = "Start H2->H1";
    
    /**
     * String STOP_USERCMD
     */
    public static final String STOP_USERCMD = "Stop";
    
    /**
     * String SUSPEND_USERCMD
     */
    public static final String SUSPEND_USERCMD = "Suspend";
    
    /**
     * String TERMINATE_USERCMD
     */
    public static final String TERMINATE_USERCMD = "Terminate";
    
    /**
     * String RECOVER_USERCMD
     */
    public static final String RECOVER_USERCMD = "Recover";
    
    /**
     * String GO_CONSISTENT_USERCMD
     */
    public static final String GO_CONSISTENT_USERCMD = "Suspend";
    
    /**
     * String ENABLE_COPY_TO_SITE_1_USERCMD
     */
    public static final String ENABLE_COPY_TO_SITE_1_USERCMD = "Enable Copy to Site 1";
    
    /**
     * String ENABLE_COPY_TO_SITE_2_USERCMD
     */
    public static final String ENABLE_COPY_TO_SITE_2_USERCMD = "Enable Copy to Site 2";
    
    /**
     * String REENABLE_COPY_TO_SITE_1_USERCMD
     */
    public static final String REENABLE_COPY_TO_SITE_1_USERCMD = "Re-enable Copy to Site 1";
    
    /**
     * String REENABLE_COPY_TO_SITE_2_USERCMD
     */
    public static final String REENABLE_COPY_TO_SITE_2_USERCMD = "Re-enable Copy to Site 2";
    
    /**
     * String[] CSRCvalidCmds
     */
    public static final String[] CSRCvalidCmds = new String[]
                                                            {STARTH1H2_USERCMD,
                                                    		 STARTH2H1_USERCMD,
                                                    		 SUSPEND_USERCMD,
                                                    		 TERMINATE_USERCMD,
                                                             RECOVER_USERCMD,
                                                             GO_CONSISTENT_USERCMD,                                                             
                                                             ENABLE_COPY_TO_SITE_1_USERCMD,
                                                             ENABLE_COPY_TO_SITE_2_USERCMD,
                                                             REENABLE_COPY_TO_SITE_1_USERCMD,
                                                             REENABLE_COPY_TO_SITE_2_USERCMD,
                                                             STOP_USERCMD	
                                                            };
  
    
    /**
     * SessionSiteRoleMap[] sessionSites
     */
    public static final SessionSiteRoleMap[] sessionSites = new SessionSiteRoleMap[]{
														    				new SessionSiteRoleMap("Site 1", new String[] {"H1"}),
																			new SessionSiteRoleMap("Site 2", new String[] {"H2", "J2"})
																			};
  
    // GM Policy Defined Roles
    public static final String[] roles = new String[] {"H1", "H2", "J2"};

    // GM Policy & Sequence Supported HWTypes
    public static final String[] hwSupported = new String[] {"ESS", "DS6000", "DS8000"};
    
    // Hardware command constants
    /**
     * String START_HWCMD
     */
    public static final String START_HWCMD = "start";
    
    /**
     * String PAUSE_HWCMD
     */
    public static final String PAUSE_HWCMD = "pause";
    
    /**
     * String TERMINATE_HWCMD
     */
    public static final String TERMINATE_HWCMD = "terminate";
    
    /**
     * String RECOVER_HWCMD
     */
    public static final String RECOVER_HWCMD = "recover";
    
    /**
     * String STOP_HWCMD
     */
    public static final String STOP_HWCMD = "stop";
    
    /**
     * Used only by the FLASH_AFTER_RECOVER operation, which issues it against the H2-J2 sequence.
     */
    private static final String FLASH_HWCMD = "flash";
    
    // GM Policy defined Operations
   
    /**
     * String START_OPH1
     */
    public static final String START_OPH1 = "START_OPH1";
    
    /**
     * String START_PHASE2_OPH1
     */
    public static final String START_PHASE2_OPH1 = "START_PHASE2_OPH1";

    /**
     * String START_OPH2
     */
    public static final String START_OPH2 = "START_OPH2";
    
    /**
     * String STOP_OPH1
     */
    public static final String STOP_OPH1 = "STOP_OPH1";
    
    /**
     * String STOP_OPH2
     */
    public static final String STOP_OPH2 = "STOP_OPH2";
      
    /**
     * String PAUSE_OP
     */
    public static final String PAUSE_OP = "PAUSE_OP";

    /**
     * String PAUSE_OP_B
     */
    public static final String PAUSE_OP_B = "PAUSE_OP_B";
    
    /**
     * String TERMINATE_OP
     */
    public static final String TERMINATE_OP = "TERMINATE";
    
    
    /**
     * String RECOVER_OP
     */
    public static final String RECOVER_OP = "RECOVER";
    
    /**
     * String RECOVER_OP_H2
     */
    public static final String RECOVER_OP_H2 = "RECOVER H2";

    /**
     * String GO_CONSISTENT_OP
     */
    public static final String GO_CONSISTENT_OP = "GO CONSISTENT";
    
    
    /**
     * String PROD_CHANGE_H2_OP
     */
    public static final String PROD_CHANGE_H2_OP = "PROD_CHANGE_H2_OP";
    
    /**
     * String SUS_SESSION_STATE_OP
     */
    public static final String SUS_SESSION_STATE_OP = "SUS_SESSION_STATE_OP";
        
    /**
     * String ENABLE_TO_SITE_1_OP
     */
    public static final String ENABLE_TO_SITE_1_OP = "ENABLE_TO_SITE_1_OP";
    
    /**
     * String ENABLE_TO_SITE_2_OP
     */
    public static final String ENABLE_TO_SITE_2_OP = "ENABLE_TO_SITE_2_OP";
    
    /**
     * String REENABLE_TO_SITE_1_OP
     */
    public static final String REENABLE_TO_SITE_1_OP = "REENABLE_TO_SITE_1_OP";
    
    /**
     * String REENABLE_TO_SITE_2_OP
     */
    public static final String REENABLE_TO_SITE_2_OP = "REENABLE_TO_SITE_2_OP";
    
    /**
     * String FLASH_AFTER_RECOVER
     */
    public static final String FLASH_AFTER_RECOVER = "FLASH_AFTER_RECOVER";
    
    /**
     * String MOVE_BACK_TO_SUS_H1_OP
     */
    public static final String MOVE_BACK_TO_SUS_H1_OP = "MOVE_BACK_TO_SUS_H1_OP";
    
    /**
     * String MOVE_BACK_TO_SUS_H2_OP
     */
    public static final String MOVE_BACK_TO_SUS_H2_OP = "MOVE_BACK_TO_SUS_H2_OP";
    
    /**
     * String ALL_H1J2_PREPARED_H1_OP
     */
    public static final String ALL_H1J2_PREPARED_H1_OP = "ALL_H1J2_PREPARED_H1_OP";
    
    // GM Policy Defined Steps
    public static final String INIT_STEP = "INIT";

    private CmdFlags defaultCreateFlags = ContinuousCmdOption.getCmdFlagsWithDefaultOptions();
    
    /**
     * A static list shared by every instance and handed to the super constructor before any State
     * exists. Its order (H1-H2, H1-J2, H2-J2) differs from the order the per-state participating
     * lists use below.
     */
    private static final ArrayList defpartSeqs = new ArrayList();
    static {
    	// Filled once when the class loads, so the list already holds all three names when the
    	// first constructor runs.
    	defpartSeqs.add(SEQUENCEH1H2);
    	defpartSeqs.add(SEQUENCEH1J2);
    	defpartSeqs.add(SEQUENCEH2J2);
    }
    @Override
    protected List<String> getRestrictedAddCopySetStates() {
    	// Returns a new fixed-size list on each call, so callers cannot add or remove entries. The
    	// two names are exactly the states the constructor marks with setTransitioningState(true):
    	// Suspending under H1, H1*B, H2 and H2*B, and Recovering under H1 and H2.
    	return Arrays.asList(new String[]{"Recovering", "Suspending"});
    }
    /**
     * The steps depend on their order. seq1 and seq2 must exist and have their jobs set before
     * seq3 records them as related. Each per-role Hashtable is put into states while still empty
     * and is filled afterwards through the same reference.
     */
    public GMRules() {
        // The sequence names below match the roles only in this array order: H1-H2 uses getRoles()
        // indices 0 and 1, H2-J2 uses 1 and 2, and H1-J2 uses 0 and 2. Reordering roles would pair
        // the sequence names with the wrong endpoints.
        super(NAME, SHORT_NAME, SHORT_NAME, LICENSE_VERSION, CSRCvalidCmds, hwSupported, sessionSites, roles, "Asynchronous", defpartSeqs);

        setAllowfreeze(true);
        requiredFeatureLicense = LICENSE;
		requiredFeatureVersion = LICENSE_VERSION;

        // The checker is given only as a class-name string; nothing in this class loads or calls
        // it.
        setCheckCmdClass("com.ibm.csm.server.checkcmd.GMCmdChecker");
		
		// Everything after this point runs inside one try block. An exception from any builder
		// call ends the block early, and the tables keep only the entries added before the
		// failure.
		try {
		
		    // Options are tied to H1-J2, the sequence that is marked as the master sequence
		    // further down.
		    setSeqForOptions(SEQUENCEH1J2);
			
			// A raw Hashtable maps each option type key to its default value or option object, and
			// all five are handed to setOptions in one call.
			Hashtable optionTypeDefaultValues = new Hashtable();
            optionTypeDefaultValues.put("RPO", new RPOOption());
            optionTypeDefaultValues.put("MaxCGDrainTime",new MaxCGDrainTimeOption());
			optionTypeDefaultValues.put("XDCCoordinationInterval",new XDCCoordinationIntervalOption());
            optionTypeDefaultValues.put("FAIL_IF_TGT_ONLINE",MMFailIfTgtOnlineOption.FAIL_IF_TGT_ONLINE_NOT_SET);
            optionTypeDefaultValues.put("RESET_SECONDARY_RESERVE",ResetSecondaryReserveOption.DISABLED);
			
			setOptions(optionTypeDefaultValues);
                        
			// H1 is also the role that TERMINATE_OP, STOP_OPH1, SUS_SESSION_STATE_OP,
			// RECOVER_OP_H2 and MOVE_BACK_TO_SUS_H1_OP set production back to.
			setStartingProductionRole("H1");
			
		    // There is one state table per outer key: H1, H1*B, H2 and H2*B. These are the same
		    // strings given to setStartingProductionRole and to every SessionProdRoleChangeAction
		    // in the operations below.
		    Hashtable stateH1 = new Hashtable();
		    states.put("H1",stateH1);
		    
		    Hashtable stateHost1B = new Hashtable();
		    states.put(HOST_1_B,stateHost1B);
		    
		    
		    Hashtable stateH2 = new Hashtable();		    
		    states.put("H2",stateH2);
		    
		    Hashtable stateHost2B = new Hashtable();
		    states.put(HOST_2_B,stateHost2B);
			
			// Add the sequences
			// Sequence 1
		    Sequence seq1;
			
			// The two integer arguments equal the getRoles() indices of the two endpoints (0 and 1
			// here). The same holds for H2-J2 (1, 2) and H1-J2 (0, 2).
			seq1 = new Sequence(SEQUENCEH1H2, "GC", "GC", 0, 1, getRoles()[0],getRoles()[1]);
			// sequenceOrder across the three sequences is H2-J2 = 0, H1-H2 = 1, H1-J2 = 2.
			// deleteSequenceOrder is H1-H2 = 0, H2-J2 = 1, H1-J2 = 2, so the first two swap places
			// between the two orderings.
			seq1.sequenceOrder = 1;
			seq1.deleteSequenceOrder = 0;
			// The H1-H2 defaults are EXTENDED_DISTANCE and FULL_COPY, with H2-J2 set as the
			// parameter of SEQUENCE_X_MUST_BE_TGT_AVAIL_FIRST. These options are registered under
			// a null key with the boolean true, while the H2-J2 and H1-J2 options pass false.
			CmdFlags flags = new CmdFlags(new CmdFlagOption[] {ContinuousCmdOption.EXTENDED_DISTANCE, ContinuousCmdOption.FULL_COPY});
			flags.setOptionParameter(ContinuousCmdOption.SEQUENCE_X_MUST_BE_TGT_AVAIL_FIRST, SEQUENCEH2J2);
			seq1.addSequenceOption(null, new SequenceOptions(true, flags, "GC"));
			// The job name becomes the key seq3 stores in relatedSequences, so it has to be set
			// before that line runs.
			seq1.setSequenceJob("GM_XD_RELATIONSHIP");
			sequences.put(SEQUENCEH1H2,seq1);
			
			
			// Add the sequences
			// Sequence 2
		    Sequence seq2;
			
			seq2 = new Sequence(SEQUENCEH2J2, "FC", "FC", 1, 2, getRoles()[1],getRoles()[2]);
			// The FlashCopy defaults are INCREMENTAL, NO_COPY,
			// FLASH_ALWAYS_SET_ISCONSISTENT_FALSE, ENABLE_SEFC and FAIL_FC_SEFC_OUT_OF_SPACE.
			// FLASH_AFTER_RECOVER does not use these; it passes its own flag set when it issues
			// the flash.
			seq2.addSequenceOption(null, new SequenceOptions(false, new CmdFlags( new CmdFlagOption[] { ESSFCFlashCmdOption.INCREMENTAL, ESSFCFlashCmdOption.FLASH_ALWAYS_SET_ISCONSISTENT_FALSE, ESSFCFlashCmdOption.NO_COPY, ESSFCFlashCmdOption.ENABLE_SEFC, ESSFCFlashCmdOption.FAIL_FC_SEFC_OUT_OF_SPACE } ), "FC"));
			seq2.sequenceOrder = 0;
			seq2.deleteSequenceOrder = 1;
			seq2.setIgnoreOOS(true);
			seq2.setSequenceJob("GM_FC_RELATIONSHIP");
			sequences.put(SEQUENCEH2J2,seq2);
			
			// Add the sequences
			// Sequence 3
		    Sequence seq3;
			// H1-J2 spans both sites (indices 0 and 2). Every pause, terminate and recover
			// hardware command in the operations below targets this sequence.
			seq3 = new Sequence(SEQUENCEH1J2, "GM", "GM", 0, 2, getRoles()[0],getRoles()[2]);
            seq3.setNoImage(true);            
			seq3.sequenceOrder = 2;
			seq3.deleteSequenceOrder = 2;
			seq3.setSequenceJob("GM_MASTER_RELATIONSHIP");
			seq3.setMasterSequence(true);
			// Links the master to the other two sequences as job name to sequence name:
			// GM_XD_RELATIONSHIP to H1-H2 and GM_FC_RELATIONSHIP to H2-J2.
			seq3.relatedSequences.put(seq1.getSequenceJob(), seq1.getName());
			seq3.relatedSequences.put(seq2.getSequenceJob(), seq2.getName());
			// DONT_START_ON_NEW_COPYSET and START_FPC_POLLING are the H1-J2 defaults. The explicit
			// start commands for H1-J2 below pass getCmdFlagsWithNoOptions instead.
			seq3.addSequenceOption(null, new SequenceOptions(false, new CmdFlags(new CmdFlagOption[] {ContinuousCmdOption.DONT_START_ON_NEW_COPYSET, ContinuousCmdOption.START_FPC_POLLING}), "GM"));
			sequences.put(SEQUENCEH1J2,seq3);
			
			//H1 - states
			
			//Start in Defined State
            //Transitions to preparing
			State definedState = new State("Defined");
			
			// Defined lists all three sequences. The states that list only H1-H2 are the H2
			// Preparing, Suspending and Suspended states, the H2*B Suspending state, and the
			// Target Available states under H1 and H1*B.
			ArrayList partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);
			definedState.setParticipatingSeqs(partSeqs);
				
			// Start H1->H2 is the only command Defined offers. It runs START_OPH1 from its INIT
			// step.
			definedState.userCommands.put(STARTH1H2_USERCMD, new UserCommand(STARTH1H2_USERCMD, START_OPH1, INIT_STEP));  
			// The same Defined object goes into both the H1 and H2 tables, so a later change to it
			// shows in both. H1*B and H2*B have no Defined entry.
			stateH1.put("Defined" , definedState);
			stateH2.put("Defined" , definedState);
			
			// Transitions to Preparing
			
			
			State preparingState = new State("Preparing");

			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);			
			preparingState.setParticipatingSeqs(partSeqs);
			
			// Start H1->H2 is accepted again while Preparing and re-runs START_OPH1. Suspend here
			// runs PAUSE_OP, whereas the H1*B Preparing state maps Suspend to STOP_OPH1.
			preparingState.userCommands.put(STARTH1H2_USERCMD, new UserCommand(STARTH1H2_USERCMD, START_OPH1, INIT_STEP));
			preparingState.userCommands.put(SUSPEND_USERCMD, new UserCommand(SUSPEND_USERCMD, PAUSE_OP, INIT_STEP));            
			preparingState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// Prepared and Suspended outcomes for H1-J2 only change the session state. The Unknown
			// events for H1-J2 and H1-H2 instead run SUS_SESSION_STATE_OP, which sets production
			// to H1 before entering Suspended.
			String evName = "ALL H1-J2Prepared";
			preparingState.events.put(evName, new SessionStateChangeEvent(evName, "Prepared"));
			String evName4 = "ALL SEQUENCES DEFINED";
			preparingState.events.put(evName4, new SessionStateChangeEvent(evName4, "Defined"));
			evName = "ALL H1-J2Suspended"; 
			preparingState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			evName = "ALL H1-J2Unknown";
			preparingState.events.put(evName, new Event(evName, SUS_SESSION_STATE_OP, INIT_STEP));
			evName = "ALL H1-H2Unknown";
			preparingState.events.put(evName, new Event(evName, SUS_SESSION_STATE_OP, INIT_STEP));
			String h1H2Seq = seq1.getName();
			// H1-H2_FIRST_PASS_COMPLETE runs START_PHASE2_OPH1 in four states: this one, H1*B
			// Preparing, and both Prepared states.
			evName = "H1-H2_FIRST_PASS_COMPLETE";
			preparingState.events.put(evName, new Event(evName, START_PHASE2_OPH1, INIT_STEP));
			// A thread action on H1-H2 registered for server startup. This H1 state uses
			// FCCopyCompletePolling, while H1*B Preparing and START_OPH1 use
			// FirstPassCompletePolling.
			ThreadAction checkFCCopyCompleteFlag = new ThreadAction(h1H2Seq, "com.ibm.csm.server.session.policy.actions.FCCopyCompletePolling");
			preparingState.addThreadActionforServerStartup(checkFCCopyCompleteFlag);
			stateH1.put("Preparing", preparingState);
			
			
			
			
			
			//H1*B - Preparing state
			
			preparingState = new State("Preparing");

			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);			
			preparingState.setParticipatingSeqs(partSeqs);
			
			// START_OPH1 moves production to H1*B and then, on complete, names Preparing, so this
			// is the Preparing state keyed under the role that operation sets.
			preparingState.userCommands.put(STARTH1H2_USERCMD, new UserCommand(STARTH1H2_USERCMD, START_OPH1, INIT_STEP));
			preparingState.userCommands.put(SUSPEND_USERCMD, new UserCommand(SUSPEND_USERCMD, STOP_OPH1, INIT_STEP));            
			preparingState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// Unlike the H1 table, Prepared here runs ALL_H1J2_PREPARED_H1_OP, which moves
			// production back to H1 before entering Prepared. H1-J2 Suspended also runs
			// SUS_SESSION_STATE_OP here rather than only changing state.
			preparingState.onEvent("ALL H1-J2Prepared" , Event.runOp(ALL_H1J2_PREPARED_H1_OP,INIT_STEP));
			evName4 = "ALL SEQUENCES DEFINED";
			preparingState.events.put(evName4, new SessionStateChangeEvent(evName4, "Defined"));
			evName4 = "ALL H1-J2Unknown";
			preparingState.events.put(evName4, new Event(evName4, SUS_SESSION_STATE_OP, INIT_STEP));
			evName4 = "ALL H1-H2Unknown";
			preparingState.events.put(evName4, new Event(evName4, SUS_SESSION_STATE_OP, INIT_STEP));
			preparingState.onEvent("ALL H1-J2Suspended", Event.runOp(SUS_SESSION_STATE_OP,INIT_STEP));
			h1H2Seq = seq1.getName();
			// Example start path: Start H1->H2 in Defined runs START_OPH1, which sets production
			// to H1*B and the state to Preparing. The first-pass event then runs
			// START_PHASE2_OPH1, which starts H1-J2, sets production back to H1 and names
			// Preparing. ALL H1-J2Prepared in the H1 Preparing state finally gives Prepared.
			evName = "H1-H2_FIRST_PASS_COMPLETE";
			preparingState.events.put(evName, new Event(evName, START_PHASE2_OPH1, INIT_STEP));
			checkFCCopyCompleteFlag = new ThreadAction(h1H2Seq, "com.ibm.csm.server.session.policy.actions.FirstPassCompletePolling");
			preparingState.addThreadActionforServerStartup(checkFCCopyCompleteFlag);
			stateHost1B.put("Preparing", preparingState);

			
			//H2 - Preparing state
			
			preparingState = new State("Preparing");

			// START_OPH2 sets production to H2 and ends in Preparing. Only H1-H2 participates in
			// this state.
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			preparingState.setParticipatingSeqs(partSeqs);
			
			preparingState.userCommands.put(STARTH2H1_USERCMD, new UserCommand(STARTH2H1_USERCMD, START_OPH2, INIT_STEP));
			preparingState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// Suspend here runs GO_CONSISTENT_OP, a synchronous full-copy start of H1-H2, instead
			// of a pause. ALL H1-H2Prepared runs PAUSE_OP, which pauses H1-J2.
			preparingState.userCommands.put(SUSPEND_USERCMD, new UserCommand(SUSPEND_USERCMD, GO_CONSISTENT_OP, INIT_STEP));
			evName = "ALL H1-H2Prepared";
			preparingState.events.put(evName, new Event(evName, PAUSE_OP, INIT_STEP));
			evName4 = "ALL SEQUENCES DEFINED";
			preparingState.events.put(evName4, new SessionStateChangeEvent(evName4, "Defined"));
			preparingState.onEvent("ALL H1-H2Suspended", Event.changeStateTo("Suspended"));
			stateH2.put("Preparing", preparingState);
			
			// H1 Prepared state
			State preparedState = new State("Prepared");
			
			partSeqs = new ArrayList();			
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);			
			preparedState.setParticipatingSeqs(partSeqs);
			
			// In Prepared, Start H1->H2 goes straight to START_PHASE2_OPH1 instead of START_OPH1.
			preparedState.userCommands.put(STARTH1H2_USERCMD, new UserCommand(STARTH1H2_USERCMD, START_PHASE2_OPH1, INIT_STEP));
			preparedState.userCommands.put(SUSPEND_USERCMD, new UserCommand(SUSPEND_USERCMD, PAUSE_OP, INIT_STEP));            
			preparedState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			
			
			evName = "ALL SEQUENCES DEFINED";
			preparedState.events.put(evName, new SessionStateChangeEvent(evName, "Defined"));
			// The Suspended, Defined and Unknown outcomes for H1-J2 all lead to the Suspended
			// session state. Only ALL SEQUENCES DEFINED returns to Defined.
			evName = "ALL H1-J2Suspended";
			preparedState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			evName = "ALL H1-J2Defined";
			preparedState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			evName = "ALL H1-J2Unknown";
			preparedState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			evName = "H1-H2_FIRST_PASS_COMPLETE";
			preparedState.events.put(evName, new Event(evName, START_PHASE2_OPH1, INIT_STEP));
			stateH1.put("Prepared", preparedState);


			// H1*B Prepared state
			preparedState = new State("Prepared");
			
			partSeqs = new ArrayList();			
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);			
			preparedState.setParticipatingSeqs(partSeqs);
						
			// H1*B Prepared accepts only Terminate, and its one event is the first-pass event that
			// runs START_PHASE2_OPH1.
			preparedState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			
			evName = "H1-H2_FIRST_PASS_COMPLETE";
			preparedState.events.put(evName, new Event(evName, START_PHASE2_OPH1, INIT_STEP));
			stateHost1B.put("Prepared", preparedState);
					
			
			//H1 Suspending state 
			State suspendingState = new State("Suspending");
			// Marked transitioning, so Suspending is one of the two names
			// getRestrictedAddCopySetStates returns.
			suspendingState.setTransitioningState(true);
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);
			suspendingState.setParticipatingSeqs(partSeqs);
			// Stop runs STOP_OPH1, which stops H1-H2, sets production to H1 and enters Suspended
			// on success. The int array {2} is passed to UserCommand unchanged here, as in every
			// Stop entry in this file.
			suspendingState.userCommands.put(STOP_USERCMD, new UserCommand(STOP_USERCMD, STOP_OPH1, INIT_STEP, new int[] { 2 }));
			suspendingState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			evName = "ALL SEQUENCES DEFINED";
			suspendingState.events.put(evName, new SessionStateChangeEvent(evName, "Defined"));
			// Both the Suspended and the Defined outcome for H1-J2 move the session to Suspended.
			evName = "ALL H1-J2Suspended";
			suspendingState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			evName = "ALL H1-J2Defined";
			suspendingState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			stateH1.put("Suspending", suspendingState);
			
			
			//H1*B Suspending state
			suspendingState = new State("Suspending");
			// H1*B Suspending repeats the H1 Suspending commands and events entry for entry, as a
			// separate State object.
			suspendingState.setTransitioningState(true);
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);
			suspendingState.setParticipatingSeqs(partSeqs);
			suspendingState.userCommands.put(STOP_USERCMD, new UserCommand(STOP_USERCMD, STOP_OPH1, INIT_STEP, new int[] { 2 }));
			suspendingState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP ));
			evName = "ALL SEQUENCES DEFINED";
			suspendingState.events.put(evName, new SessionStateChangeEvent(evName, "Defined"));
			evName = "ALL H1-J2Suspended";
			suspendingState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			evName = "ALL H1-J2Defined";
			suspendingState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			stateHost1B.put("Suspending", suspendingState);

		
			//H2 Suspending state 
			
			suspendingState = new State("Suspending");
			// The H2-side Suspending state is the target of GO_CONSISTENT_OP and PAUSE_OP on
			// success. Only H1-H2 participates.
			suspendingState.setTransitioningState(true);
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			suspendingState.setParticipatingSeqs(partSeqs);
			// Stop here runs STOP_OPH2, which stops H1-H2 as STOP_OPH1 does but sets production to
			// H2 instead of H1.
			suspendingState.userCommands.put(STOP_USERCMD, new UserCommand(STOP_USERCMD, STOP_OPH2, INIT_STEP, new int[] { 2 }));
			suspendingState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP ));
			suspendingState.userCommands.put(SUSPEND_USERCMD, new UserCommand(SUSPEND_USERCMD, GO_CONSISTENT_OP, INIT_STEP));
			// PAUSE_OP_B pauses H1-J2 for all affected drivers, moves production to H2*B and names
			// Suspending. In this table ALL H1-H2Suspended leads to Suspended.
			evName = "ALL H1-H2Prepared";
			suspendingState.events.put(evName, new Event(evName, PAUSE_OP_B, INIT_STEP));
			evName = "ALL H1-H2Suspended";
			suspendingState.events.put(evName, new SessionStateChangeEvent(evName, "Suspended"));
			stateH2.put("Suspending", suspendingState);
			
			//H2*B Suspending state 
			
			suspendingState = new State("Suspending");
			suspendingState.setTransitioningState(true);    
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			suspendingState.setParticipatingSeqs(partSeqs);
			suspendingState.userCommands.put(STOP_USERCMD, new UserCommand(STOP_USERCMD, STOP_OPH2, INIT_STEP, new int[] { 2 }));
			suspendingState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP ));
			evName = "ALL H1-H2Suspended";
			// In the H2*B table the same H1-H2 Suspended event runs PROD_CHANGE_H2_OP instead.
			// That operation sets production to H2 and declares no state transition.
			suspendingState.events.put(evName, new Event(evName, PROD_CHANGE_H2_OP, INIT_STEP));
			stateHost2B.put("Suspending", suspendingState);
			
			
			// Suspended state     
			
			// H1 State
			State suspendedState = new State("Suspended");
			
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);
			suspendedState.setParticipatingSeqs(partSeqs);
			
			// Start H1->H2 from Suspended reuses START_OPH1, the same operation used from Defined.
			suspendedState.userCommands.put(STARTH1H2_USERCMD, new UserCommand(STARTH1H2_USERCMD, START_OPH1, INIT_STEP));
			suspendedState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			// Recover runs RECOVER_OP, which recovers H1-J2 and sets production to H2. The H2
			// table's Recovering state is the one that maps ALL H1-J2Target Available to
			// FLASH_AFTER_RECOVER.
			suspendedState.userCommands.put(RECOVER_USERCMD, new UserCommand(RECOVER_USERCMD, RECOVER_OP, INIT_STEP));
			
			evName = "ALL SEQUENCES DEFINED";
			suspendedState.events.put(evName, new SessionStateChangeEvent(evName, "Defined"));
			// These two events move Suspended forward to Preparing or Prepared when H1-J2 reports
			// copying-but-not-recoverable or Prepared.
			evName = "ALL H1-J2 COPYING BUT NOT RECOVERABLE";
			suspendedState.events.put(evName, new SessionStateChangeEvent(evName, "Preparing"));
			evName = "ALL H1-J2Prepared";
			suspendedState.events.put(evName, new SessionStateChangeEvent(evName, "Prepared"));
			
			stateH1.put("Suspended" , suspendedState);
			
			// H2 State
			suspendedState = new State("Suspended");
			
			// H2 Suspended lists only H1-H2. It maps Recover to RECOVER_OP_H2, which sets
			// production to H1, the opposite of RECOVER_OP.
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			suspendedState.setParticipatingSeqs(partSeqs);
				suspendedState.userCommands.put(STARTH2H1_USERCMD, new UserCommand(STARTH2H1_USERCMD, START_OPH2, INIT_STEP));
				suspendedState.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
				suspendedState.userCommands.put(RECOVER_USERCMD, new UserCommand(RECOVER_USERCMD, RECOVER_OP_H2, INIT_STEP));
			evName = "ALL SEQUENCES DEFINED";
			suspendedState.events.put(evName, new SessionStateChangeEvent(evName, "Defined"));
			stateH2.put("Suspended" , suspendedState);

			 // TargetAvailable state

			//H1 State
			State targetAvailable = new State("Target Available");
			
			// The H1 Recovering state's ALL H1-H2Target Available event names this state. It lists
			// only H1-H2.
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			targetAvailable.setParticipatingSeqs(partSeqs);
			
			// Enable Copy to Site 2 runs ENABLE_TO_SITE_2_OP, which only sets production to H1*B.
			// The trailing 2 is passed as given, as in all four enable and re-enable commands.
			targetAvailable.userCommands.put(ENABLE_COPY_TO_SITE_2_USERCMD, new UserCommand(ENABLE_COPY_TO_SITE_2_USERCMD, ENABLE_TO_SITE_2_OP, INIT_STEP, 2));
			targetAvailable.userCommands.put(STARTH2H1_USERCMD, new UserCommand(STARTH2H1_USERCMD, START_OPH2, INIT_STEP));
			targetAvailable.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			
			// The state is put into the table before its event is added. This works because the
			// Hashtable holds a reference to the same State object.
			stateH1.put("Target Available" , targetAvailable);
			// Here and in H1*B Target Available, ALL H1-H2Suspended runs MOVE_BACK_TO_SUS_H2_OP,
			// which returns to Suspended with production on H2.
			evName = "ALL H1-H2Suspended";
			targetAvailable.events.put(evName, new Event(evName,MOVE_BACK_TO_SUS_H2_OP, INIT_STEP));
			
			//H1*B State
			targetAvailable = new State("Target Available");   
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			targetAvailable.setParticipatingSeqs(partSeqs);
			// H1*B Target Available offers Start H1->H2 (START_OPH1) and Re-enable Copy to Site 1,
			// which sets production back to H1.
			targetAvailable.userCommands.put(STARTH1H2_USERCMD, new UserCommand(STARTH1H2_USERCMD, START_OPH1, INIT_STEP));
			targetAvailable.userCommands.put(REENABLE_COPY_TO_SITE_1_USERCMD, new UserCommand(REENABLE_COPY_TO_SITE_1_USERCMD, REENABLE_TO_SITE_1_OP, INIT_STEP, 2));
			targetAvailable.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			evName = "ALL H1-H2Suspended";
			targetAvailable.events.put(evName, new Event(evName,MOVE_BACK_TO_SUS_H2_OP, INIT_STEP));
			stateHost1B.put("Target Available" , targetAvailable);

			
			// Recovering state
			State recoverDirectionChange = new State("Recovering");
			// RECOVER_OP_H2 sets production to H1 and then names Recovering on complete. Under H1
			// all three sequences participate.
			recoverDirectionChange.setTransitioningState(true);
			
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH2J2);
			partSeqs.add(SEQUENCEH1J2);			
			
			recoverDirectionChange.setParticipatingSeqs( partSeqs );
			
			recoverDirectionChange.userCommands.put( TERMINATE_USERCMD, new UserCommand( TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP) );
			// The H1-H2 Target Available event is the only one registered here, and Terminate is
			// the only user command.
			evName = "ALL H1-H2Target Available";
			recoverDirectionChange.events.put(evName, new SessionStateChangeEvent(evName, "Target Available"));
			
			stateH1.put( "Recovering" , recoverDirectionChange );
			
			// H2 State
			recoverDirectionChange = new State("Recovering");
			// The H2 Recovering state lists the same three sequences as H1 Recovering, in a
			// different order.
			recoverDirectionChange.setTransitioningState(true);
			
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH1J2);
			partSeqs.add(SEQUENCEH2J2);			
			recoverDirectionChange.setParticipatingSeqs( partSeqs );
			
			recoverDirectionChange.userCommands.put( TERMINATE_USERCMD, new UserCommand( TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP) );
			// If H1-H2 reports Suspended, MOVE_BACK_TO_SUS_H1_OP returns to Suspended with
			// production on H1. If H1-J2 reaches Target Available, FLASH_AFTER_RECOVER flashes
			// H2-J2 and enters Target Available.
			evName = "ALL H1-H2Suspended";
			recoverDirectionChange.events.put(evName, new Event(evName, MOVE_BACK_TO_SUS_H1_OP, INIT_STEP));
			evName = "ALL H1-J2Target Available";
			recoverDirectionChange.events.put(evName, new Event(evName, FLASH_AFTER_RECOVER, INIT_STEP));
			
			stateH2.put( "Recovering" , recoverDirectionChange );
			
			
			// H2 Target Available state
			targetAvailable = new State("Target Available");
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH1J2);
			partSeqs.add(SEQUENCEH2J2);
			
			targetAvailable.setParticipatingSeqs(partSeqs);			
			// H2 Target Available offers Start H1->H2 (START_OPH1) and Enable Copy to Site 1. The
			// latter only sets production to H2*B and names no new state.
			targetAvailable.userCommands.put(STARTH1H2_USERCMD, new UserCommand(STARTH1H2_USERCMD, START_OPH1, INIT_STEP));  
			targetAvailable.userCommands.put(ENABLE_COPY_TO_SITE_1_USERCMD, new UserCommand(ENABLE_COPY_TO_SITE_1_USERCMD, ENABLE_TO_SITE_1_OP, INIT_STEP, 2));
			targetAvailable.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));			
			evName = "ALL H1-H2Suspended";
			targetAvailable.events.put(evName, new Event(evName, MOVE_BACK_TO_SUS_H1_OP, INIT_STEP));
			stateH2.put("Target Available" , targetAvailable);
			
			// H2*B Target Available state
			targetAvailable = new State("Target Available");
			partSeqs = new ArrayList();
			partSeqs.add(SEQUENCEH1H2);
			partSeqs.add(SEQUENCEH1J2);
			partSeqs.add(SEQUENCEH2J2);
			
			targetAvailable.setParticipatingSeqs(partSeqs);
			// H2*B Target Available offers Start H2->H1 and Re-enable Copy to Site 2, which sets
			// production back to H2.
			targetAvailable.userCommands.put(STARTH2H1_USERCMD, new UserCommand(STARTH2H1_USERCMD, START_OPH2, INIT_STEP));
			targetAvailable.userCommands.put(REENABLE_COPY_TO_SITE_2_USERCMD, new UserCommand(REENABLE_COPY_TO_SITE_2_USERCMD, REENABLE_TO_SITE_2_OP, INIT_STEP, 2));
			targetAvailable.userCommands.put(TERMINATE_USERCMD, new UserCommand(TERMINATE_USERCMD, TERMINATE_OP, INIT_STEP));
			evName = "ALL H1-H2Suspended";
			targetAvailable.events.put(evName, new Event(evName, MOVE_BACK_TO_SUS_H1_OP, INIT_STEP));
			stateHost2B.put("Target Available" , targetAvailable);
			
			
						

		    // Add the Operations
			// Start H1 Op
			Operation startOpH1 = new Operation(START_OPH1);
			// Steps are appended in this order: INIT applies SequenceAction code 2 to H1-J2 and
			// then H1-H2; a start of H1-H2 with EXTENDED_DISTANCE, PATHS_NO_CG and FULL_COPY; a
			// production change to H1*B; and FirstPassCompletePolling on H1-H2. On complete the
			// state becomes Preparing.
			startOpH1.addStateTransition("complete", "Preparing");
		    Step initStep = new Step(INIT_STEP);	
		    SequenceAction seqActionH1J2 = new SequenceAction( SEQUENCEH1J2, 2);
			initStep.actions.add (seqActionH1J2);
			SequenceAction seqActionH1H2 = new SequenceAction( SEQUENCEH1H2, 2);
			initStep.actions.add (seqActionH1H2);
			
			startOpH1.steps.add(initStep);
			
			Step startH1H2Step = new Step("Start H1H2");
			CmdFlags startH1H2Flags = new CmdFlags( new CmdFlagOption[] {ContinuousCmdOption.EXTENDED_DISTANCE, ContinuousCmdOption.PATHS_NO_CG, ContinuousCmdOption.FULL_COPY});
			CommandAction startSeq1CmdAction = new CommandAction(START_HWCMD, SEQUENCEH1H2,startH1H2Flags);
			startH1H2Step.actions.add(startSeq1CmdAction);
			startOpH1.steps.add(startH1H2Step);
			
			Step prodDirectionChange = new Step("Production Role Change");
			SessionProdRoleChangeAction prodRoleAction = new SessionProdRoleChangeAction(HOST_1_B);
			prodDirectionChange.actions.add(prodRoleAction);
			startOpH1.steps.add(prodDirectionChange);
			
			// poll for the first pass of H1-H2 to complete
			Step checkFirstPassComplete = new Step ("first pass complete H1H2");
			ThreadAction checkFirstPassCompleteFlag = new ThreadAction(SEQUENCEH1H2, "com.ibm.csm.server.session.policy.actions.FirstPassCompletePolling");
			checkFirstPassComplete.actions.add(checkFirstPassCompleteFlag);
			startOpH1.steps.add(checkFirstPassComplete);
			

			operations.put(START_OPH1, startOpH1);
			

		    // Add Start Phase II 
			Operation startPhase2 = new Operation(START_PHASE2_OPH1);
			// START_PHASE2_OPH1 starts H1-J2 with no options, then sets production back to H1, and
			// names Preparing on complete.
			startPhase2.addStateTransition("complete", "Preparing");
		    initStep = new Step(INIT_STEP);	
		    CmdFlags flagsH1J2 = ContinuousCmdOption.getCmdFlagsWithNoOptions();
		    startSeq1CmdAction = new CommandAction(START_HWCMD, SEQUENCEH1J2,flagsH1J2);
			initStep.actions.add(startSeq1CmdAction);
			startPhase2.steps.add(initStep);
			// Production Directory Change  reverse roles back to H1
			Step prodDirectionChangeBackToH1 = new Step("change production to Host 1");
			prodRoleAction = new SessionProdRoleChangeAction("H1");
			prodDirectionChangeBackToH1.actions.add(prodRoleAction);
			startPhase2.steps.add(prodDirectionChangeBackToH1);
			operations.put(START_PHASE2_OPH1, startPhase2);

			// Start H2 Op
			Operation startOpH2 = new Operation(START_OPH2);
			// START_OPH2 sets production to H2 first, then applies SequenceAction code 3 to H1-J2
			// and H1-H2, then starts H1-J2 with no options. Complete leads to Preparing.
			startOpH2.addStateTransition("complete", "Preparing");
		    initStep = new Step(INIT_STEP);	
			prodRoleAction = new SessionProdRoleChangeAction( "H2" );
			initStep.actions.add(prodRoleAction);
			startOpH2.steps.add(initStep);
			
		    prodDirectionChange = new Step("Direction Change After Recover");
			SequenceAction seqActionRecoverH1J2 = new SequenceAction( SEQUENCEH1J2, 3 );
			prodDirectionChange.actions.add (seqActionRecoverH1J2);
			SequenceAction seqActionRecoverH1H2 = new SequenceAction( SEQUENCEH1H2, 3 );
			prodDirectionChange.actions.add (seqActionRecoverH1H2);
			startOpH2.steps.add(prodDirectionChange);
			
			Step startJ2Step = new Step("Issue start");
			CmdFlags startJ2Flags = ContinuousCmdOption.getCmdFlagsWithNoOptions();
			startSeq1CmdAction = new CommandAction(START_HWCMD, SEQUENCEH1J2,startJ2Flags);
			startJ2Step.actions.add(startSeq1CmdAction);
			startOpH2.steps.add(startJ2Step);
			
			operations.put(START_OPH2, startOpH2);


			
			// Pause H1 Operation
			Operation pauseOpH1 = new Operation(PAUSE_OP);
			// PAUSE_OP pauses only H1-J2 and enters Suspending on success. It leaves production
			// unchanged.
			pauseOpH1.addStateTransition("success", "Suspending");
		    initStep = new Step(INIT_STEP);	
		    CmdFlags pauseFlagsH1J2 = ContinuousCmdOption.getCmdFlagsWithNoOptions();
		    CommandAction pauseSeq2CmdAction = new CommandAction(PAUSE_HWCMD, SEQUENCEH1J2,pauseFlagsH1J2);			
			initStep.actions.add(pauseSeq2CmdAction);
			
			pauseOpH1.steps.add(initStep);
			
			operations.put(PAUSE_OP, pauseOpH1);
			
			// Pause Operation that moves production to H2*B
			Operation pauseOpH1H2 = new Operation(PAUSE_OP_B);
			// PAUSE_OP_B differs from PAUSE_OP in two ways: the pause is flagged for all affected
			// drivers, and a second step sets production to H2*B.
			pauseOpH1H2.addStateTransition("success", "Suspending");
		    initStep = new Step(INIT_STEP);	
		    CmdFlags pauseFlagsH1H2 = ContinuousCmdOption.getCmdFlagsWithNoOptions();
		    CommandAction pauseSeq12CmdAction = new CommandAction(PAUSE_HWCMD, SEQUENCEH1J2,pauseFlagsH1H2);		
		    pauseSeq12CmdAction.setAllAffectedDrivers(true);
			initStep.actions.add(pauseSeq12CmdAction);
			
			pauseOpH1H2.steps.add(initStep);
			
			Step prodStep = new Step("Production Role Change");
			prodRoleAction = new SessionProdRoleChangeAction(HOST_2_B);
			prodStep.actions.add(prodRoleAction);
			pauseOpH1H2.steps.add(prodStep);
			
			
			operations.put(PAUSE_OP_B, pauseOpH1H2);
			
			//Stop OP1
			Operation stopOpH1 = new Operation(STOP_OPH1);
			// STOP_OPH1 and STOP_OPH2 both stop H1-H2 and enter Suspended on success. They differ
			// only in the role set afterwards: H1 here, H2 in STOP_OPH2.
			stopOpH1.addStateTransition("success", "Suspended");
		    initStep = new Step(INIT_STEP);	
		    CmdFlags stopFlags = ContinuousCmdOption.getCmdFlagsWithNoOptions();
		    CommandAction stopSeq12CmdAction = new CommandAction(STOP_HWCMD, SEQUENCEH1H2,stopFlags);			
			initStep.actions.add(stopSeq12CmdAction);
			
			
			stopOpH1.steps.add(initStep);
			
			
			Step resetProdOpH1 = new Step("Production Role Change H1");
			SessionProdRoleChangeAction resetProdAction = new SessionProdRoleChangeAction("H1");
			resetProdOpH1.actions.add(resetProdAction);
			stopOpH1.steps.add(resetProdOpH1);
			operations.put(STOP_OPH1, stopOpH1);
			
			//Stop OP2
			Operation stopOpH2 = new Operation(STOP_OPH2);
			stopOpH2.addStateTransition("success", "Suspended");
		    initStep = new Step(INIT_STEP);	
		    // New flag and command objects are created here, so STOP_OPH2 shares none of these
		    // objects with STOP_OPH1.
		    stopFlags = ContinuousCmdOption.getCmdFlagsWithNoOptions();
		    stopSeq12CmdAction = new CommandAction(STOP_HWCMD, SEQUENCEH1H2,stopFlags);
			initStep.actions.add(stopSeq12CmdAction);
			
			stopOpH2.steps.add(initStep);
			resetProdOpH1 = new Step("Production Role Change H2");
			resetProdAction = new SessionProdRoleChangeAction("H2");
			resetProdOpH1.actions.add(resetProdAction);
			stopOpH2.steps.add(resetProdOpH1);
			
			operations.put(STOP_OPH2, stopOpH2);


			
			// Prod Change to Host 2
			Operation prodChangeOpH2 = new Operation(PROD_CHANGE_H2_OP);
		    // PROD_CHANGE_H2_OP has no addStateTransition call. Its only action sets production to
		    // H2.
		    initStep = new Step(INIT_STEP);	
		    prodRoleAction = new SessionProdRoleChangeAction("H2");
			initStep.actions.add(prodRoleAction);
			
			prodChangeOpH2.steps.add(initStep);			
			operations.put(PROD_CHANGE_H2_OP, prodChangeOpH2);
			
			
			// Terminate op
			Operation terminateOp = new Operation(TERMINATE_OP);
			// TERMINATE_OP terminates H1-J2, applies SequenceAction code 2 to H1-J2 and H1-H2,
			// then sets production to H1. On success it returns the session to Defined.
			terminateOp.addStateTransition("success", "Defined");
			
			initStep = new Step (INIT_STEP);
			CmdFlags terminateFlags = ContinuousCmdOption.getCmdFlagsWithNoOptions();
			CommandAction terminateSeq2Action = new CommandAction(TERMINATE_HWCMD, SEQUENCEH1J2, terminateFlags);
			initStep.actions.add(terminateSeq2Action);
			terminateOp.steps.add(initStep);
			
			Step changeDirectionStep = new Step ("Direction Change After Terminate");			
			SequenceAction enableSeqH1J2 = new SequenceAction(SEQUENCEH1J2, 2); 
			changeDirectionStep.actions.add(enableSeqH1J2);
			SequenceAction enableSeqH1H2 = new SequenceAction(SEQUENCEH1H2, 2); 
			changeDirectionStep.actions.add(enableSeqH1H2);
			terminateOp.steps.add(changeDirectionStep);
			
			// change the production Direction back to Host 1
			Step prodDirectionStep = new Step ("Production Role Change");
			// The StepBreakOnErrorAction is the first action of the final step, and no other
			// operation in this file has one.
			prodDirectionStep.actions.add(new StepBreakOnErrorAction());
			SessionProdRoleChangeAction setProdToH1SeqAction = new SessionProdRoleChangeAction("H1");
			prodDirectionStep.actions.add(setProdToH1SeqAction);
			terminateOp.steps.add(prodDirectionStep);
			
			operations.put(TERMINATE_OP, terminateOp);
			
			// Recover Operation
			
			Operation recoveryOp = new Operation(RECOVER_OP);
			// RECOVER_OP recovers H1-J2 and applies SequenceAction code 1 to H1-J2 and H1-H2. Its
			// last step sets production to H2, although the action variable is named
			// setProdToH1SeqAction. Complete leads to Recovering.
			recoveryOp.addStateTransition("complete", "Recovering");
			
			initStep = new Step (INIT_STEP);
			CommandAction recoverH1J2CmdAction = new CommandAction(RECOVER_HWCMD, SEQUENCEH1J2,ContinuousCmdOption.getCmdFlagsWithNoOptions());
			initStep.actions.add(recoverH1J2CmdAction);
	
			recoveryOp.steps.add(initStep);  
		
			
			prodDirectionChange = new Step("Direction Change After Recover");
			SequenceAction enableSequencesAllStep = new SequenceAction( SEQUENCEH1J2, 1 );
			prodDirectionChange.actions.add (enableSequencesAllStep);
			enableSequencesAllStep = new SequenceAction( SEQUENCEH1H2, 1 );
			prodDirectionChange.actions.add (enableSequencesAllStep);
			
			recoveryOp.steps.add(prodDirectionChange);
			
			prodDirectionStep = new Step ("Production Role Change");
			setProdToH1SeqAction = new SessionProdRoleChangeAction("H2");
			prodDirectionStep.actions.add(setProdToH1SeqAction);
			
			recoveryOp.steps.add(prodDirectionStep);
			
			operations.put(RECOVER_OP, recoveryOp);  
			
			// Recover Operation for H2
						
						Operation recoveryOpH2 = new Operation(RECOVER_OP_H2);
						// RECOVER_OP_H2 matches RECOVER_OP step for step, except that its final
						// role change sets production to H1.
						recoveryOpH2.addStateTransition("complete", "Recovering");
						
						initStep = new Step (INIT_STEP);
						CommandAction recoverH1J2CmdActionH2 = new CommandAction(RECOVER_HWCMD, SEQUENCEH1J2,ContinuousCmdOption.getCmdFlagsWithNoOptions());
						initStep.actions.add(recoverH1J2CmdActionH2);
				
						recoveryOpH2.steps.add(initStep);  
						
						prodDirectionChange = new Step("Direction Change After Recover");
						SequenceAction enableSequencesAllStepH2 = new SequenceAction( SEQUENCEH1J2, 1 );
						prodDirectionChange.actions.add (enableSequencesAllStepH2);
						enableSequencesAllStepH2 = new SequenceAction( SEQUENCEH1H2, 1 );
						prodDirectionChange.actions.add (enableSequencesAllStepH2);
						recoveryOpH2.steps.add(prodDirectionChange);					
						prodDirectionStep = new Step ("Production Role Change");
						setProdToH1SeqAction = new SessionProdRoleChangeAction("H1");
						prodDirectionStep.actions.add(setProdToH1SeqAction);					
						recoveryOpH2.steps.add(prodDirectionStep);
						
				        operations.put(RECOVER_OP_H2, recoveryOpH2);   
						
			// Flash H2-J2 after recover
			Operation flashAfterRecover = new Operation(FLASH_AFTER_RECOVER);
			// FLASH_AFTER_RECOVER issues one flash on H2-J2 with NO_COPY and
			// FLASH_CONSISTENT_PAIRS_ONLY rather than seq2's defaults. It enters Target Available
			// on complete.
			flashAfterRecover.addStateTransition("complete", "Target Available");
			
			initStep = new Step (INIT_STEP);
			CmdFlags flashCopyOpFlags = new CmdFlags( new CmdFlagOption[] { ESSFCFlashCmdOption.NO_COPY, ESSFCFlashCmdOption.FLASH_CONSISTENT_PAIRS_ONLY } );
			CommandAction flashSeq2CmdAction = new CommandAction( FLASH_HWCMD, SEQUENCEH2J2, flashCopyOpFlags );
			initStep.actions.add (flashSeq2CmdAction);			
			
			flashAfterRecover.steps.add(initStep);
						
			operations.put(FLASH_AFTER_RECOVER, flashAfterRecover);  

			
			// Go consistent: synchronous start of H1-H2
			Operation recoverGoConsistent = new Operation(GO_CONSISTENT_OP);
			// GO_CONSISTENT_OP starts H1-H2 with FULL_COPY, SYNCHRONOUS, REESTABLISH_ALL_PATHS,
			// REESTABLISH_PAIRS and BYPASS_MM_CHECK, and enters Suspending on success. Suspend
			// runs it in both the H2 Preparing and H2 Suspending states.
			recoverGoConsistent.addStateTransition("success", "Suspending");
			
			initStep = new Step (INIT_STEP);
			CmdFlags flashBFlags = new CmdFlags( new CmdFlagOption[] { ContinuousCmdOption.FULL_COPY, ContinuousCmdOption.SYNCHRONOUS, ContinuousCmdOption.REESTABLISH_ALL_PATHS , ContinuousCmdOption.REESTABLISH_PAIRS, ContinuousCmdOption.BYPASS_MM_CHECK } );
			CommandAction XDStart_BCmdAction = new CommandAction( START_HWCMD, SEQUENCEH1H2, flashBFlags );
			initStep.actions.add (XDStart_BCmdAction);
			
			recoverGoConsistent.steps.add(initStep);
						
			operations.put(GO_CONSISTENT_OP, recoverGoConsistent); 

			// set the state to suspended H1
			Operation suspendOperation = new Operation(SUS_SESSION_STATE_OP);
			// SUS_SESSION_STATE_OP sets production to H1 and enters Suspended on complete. The
			// Unknown events of both Preparing states run it, as does H1-J2 Suspended in H1*B
			// Preparing.
			suspendOperation.addStateTransition("complete", "Suspended");
			initStep = new Step (INIT_STEP);	
			SessionProdRoleChangeAction suspprodDirectionStep = new SessionProdRoleChangeAction("H1");
			initStep.actions.add(suspprodDirectionStep);
			suspendOperation.steps.add(initStep);  		
			operations.put(SUS_SESSION_STATE_OP, suspendOperation);

			
			// Enable Copy to Site 1
			Operation enableCopyTo1 = new Operation(ENABLE_TO_SITE_1_OP);
			// Each of the four enable and re-enable operations holds a single role change and no
			// state transition: enable to site 1 sets H2*B, re-enable to site 1 sets H1, enable to
			// site 2 sets H1*B, and re-enable to site 2 sets H2.
			initStep = new Step (INIT_STEP);
			setProdToH1SeqAction = new SessionProdRoleChangeAction(HOST_2_B);
			initStep.actions.add(setProdToH1SeqAction);
			enableCopyTo1.steps.add(initStep);
		
			operations.put(ENABLE_TO_SITE_1_OP, enableCopyTo1);  
			
			// Re-Enable Copy to Site 1
			Operation reenableCopyTo1 = new Operation(REENABLE_TO_SITE_1_OP);
			initStep = new Step (INIT_STEP);
			setProdToH1SeqAction = new SessionProdRoleChangeAction("H1");
			initStep.actions.add(setProdToH1SeqAction);
			reenableCopyTo1.steps.add(initStep);
			
			operations.put(REENABLE_TO_SITE_1_OP, reenableCopyTo1);  
			
			

			// Enable Copy to Site 2
			Operation enableCopyTo2 = new Operation(ENABLE_TO_SITE_2_OP);
			initStep = new Step (INIT_STEP);
			setProdToH1SeqAction = new SessionProdRoleChangeAction(HOST_1_B);
			initStep.actions.add(setProdToH1SeqAction);
			enableCopyTo2.steps.add(initStep);
			
			operations.put(ENABLE_TO_SITE_2_OP, enableCopyTo2);  
			
			// Re-Enable Copy to Site 2
			Operation reenableCopyTo2 = new Operation(REENABLE_TO_SITE_2_OP);
			initStep = new Step (INIT_STEP);
			setProdToH1SeqAction = new SessionProdRoleChangeAction("H2");
			initStep.actions.add(setProdToH1SeqAction);
			reenableCopyTo2.steps.add(initStep);			
			
			operations.put(REENABLE_TO_SITE_2_OP, reenableCopyTo2);  
			
			
			// Move back to Suspended with production on H1
			Operation moveBackToSus = new Operation(MOVE_BACK_TO_SUS_H1_OP);
			// MOVE_BACK_TO_SUS_H1_OP sets production to H1, then applies SequenceAction code 2 to
			// H1-H2 and to H1-J2 in two separate steps, and ends in Suspended.
			moveBackToSus.addStateTransition("complete", "Suspended");
			initStep = new Step (INIT_STEP);
			SessionProdRoleChangeAction prodRoleAction1 = new SessionProdRoleChangeAction("H1");
			initStep.actions.add(prodRoleAction1);
			moveBackToSus.steps.add(initStep);
			
			Step moveBackSus1Step = new Step ("Change Direction back to H1->H2");
			SequenceAction seqActionHide1H2 = new SequenceAction( SEQUENCEH1H2, 2 );
			moveBackSus1Step.actions.add (seqActionHide1H2);		
			moveBackToSus.steps.add(moveBackSus1Step);
			
			Step moveBackSus2Step = new Step ("Change Direction back to H1->J2");
			SequenceAction seqActionHide1J2 = new SequenceAction( SEQUENCEH1J2, 2 );
			moveBackSus2Step.actions.add (seqActionHide1J2);		
			moveBackToSus.steps.add(moveBackSus2Step);
				
			operations.put(MOVE_BACK_TO_SUS_H1_OP, moveBackToSus);  
			
			
			// Move back to Suspended with production on H2
			Operation moveBackToSusH2 = new Operation(MOVE_BACK_TO_SUS_H2_OP);
			// MOVE_BACK_TO_SUS_H2_OP sets production to H2 and applies SequenceAction code 3 to
			// H1-H2 only, ending in Suspended.
			moveBackToSusH2.addStateTransition("complete", "Suspended");
			initStep = new Step (INIT_STEP);
			SessionProdRoleChangeAction prodRoleAction2 = new SessionProdRoleChangeAction("H2");
			initStep.actions.add(prodRoleAction2);
			moveBackToSusH2.steps.add(initStep);
			
			Step moveBackSusH2Step = new Step ("Change Direction back to H1->H2");
			SequenceAction seqActionHide2H2 = new SequenceAction( SEQUENCEH1H2, 3 );
			moveBackSusH2Step.actions.add (seqActionHide2H2);
			moveBackToSusH2.steps.add(moveBackSusH2Step);			
						
			operations.put(MOVE_BACK_TO_SUS_H2_OP, moveBackToSusH2);    
			
			
			// All H1-J2 prepared: production back to Host 1
			Operation allPairsPrepared = new Operation(ALL_H1J2_PREPARED_H1_OP);
			// Run only from the H1*B Preparing state on ALL H1-J2Prepared. Production returns to
			// H1 and the state becomes Prepared.
			allPairsPrepared.addStateTransition("complete", "Prepared");
			initStep = new Step (INIT_STEP);
			setProdToH1SeqAction = new SessionProdRoleChangeAction("H1");
			initStep.actions.add(setProdToH1SeqAction);
			allPairsPrepared.steps.add(initStep);
			
			operations.put(ALL_H1J2_PREPARED_H1_OP, allPairsPrepared);  
			


		} catch (Exception e) {

			// The stack trace goes to standard error and the exception is not rethrown. A failure
			// while building therefore still returns an object with partly filled tables.
			e.printStackTrace();          
		}

		
	}
	
}
