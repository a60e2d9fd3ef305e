/*
 * Builds the rule sets for two copy types and checks that each is a closed, serializable state
 * machine of the expected size. assertConsistent first gathers every state name from all state
 * tables, so a transition into a state defined in another table still counts as known. It then
 * walks each state's commands and events, and finally each operation's transitions.
 */
package com.ibm.csm.common.policy;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.csm.common.license.FeatureLicense;
import com.ibm.csm.common.policy.rules.GMRules;
import com.ibm.csm.common.policy.rules.MMBasicRules;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import org.junit.jupiter.api.Test;

class CopyRulesTest
{
	/** Every command and event leads to a built operation, and every state named exists. */
	private void assertConsistent(CopyRules rules, int tables, int operations, int sequences) throws Exception
	{
		// The three counts pin the size of each rule set, so adding a state table, operation or
		// sequence means updating the numbers each test passes in.
		assertEquals(tables, rules.states.size());
		assertEquals(operations, rules.operations.size());
		assertEquals(sequences, rules.sequences.size());
		Set<String> stateNames = new HashSet<>();
		for (Object table : rules.states.values())
			stateNames.addAll(((Hashtable<String, ?>)table).keySet());
		for (Object table : rules.states.values())
			for (Object s : ((Hashtable)table).values()) {
				State state = (State)s;
				for (Object c : state.userCommands.values()) {
					UserCommand command = (UserCommand)c;
					assertTrue(Arrays.asList(rules.getValidCommands()).contains(command.getName()), command.getName());
					assertNotNull(rules.operations.get(command.getOperation()), command.getOperation());
				}
				for (Object e : state.events.values()) {
					// A session state change event must name a known state; any other event must
					// point to a built operation.
					if (e instanceof SessionStateChangeEvent)
						assertTrue(stateNames.contains(((SessionStateChangeEvent)e).getState()));
					else
						assertNotNull(rules.operations.get(((Event)e).getOperation()), ((Event)e).getOperation());
					assertNotNull(((Event)e).getName());
				}
			}
		for (Object o : rules.operations.values())
			assertTrue(stateNames.containsAll(((Operation)o).getStateTransitions().values()), ((Operation)o).getName());
		// writeObject throws NotSerializableException if any object reachable from the rules
		// cannot be serialized, so this one call checks the whole graph.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(rules);
	}

	@Test
	void globalMirrorRules() throws Exception
	{
		GMRules gm = new GMRules();
		assertConsistent(gm, 4, 21, 3);
		// An event whose name starts with ALL H must start with ALL followed by the name of a
		// defined sequence.
		for (Object table : gm.states.values())
			for (Object s : ((Hashtable)table).values())
				for (Object e : ((State)s).events.keySet())
					assertTrue(!((String)e).startsWith("ALL H") || gm.sequences.keySet().stream().anyMatch(q -> ((String)e).startsWith("ALL " + q)), (String)e);
		// The order of the states matters, since assertEquals on lists compares them element by
		// element.
		assertEquals(Arrays.asList("Recovering", "Suspending"), ((CopyRules)gm).getRestrictedAddCopySetStates());
		assertEquals(FeatureLicense.FEATURE_ADVANCED, gm.requiredFeatureLicense);
	}

	@Test
	void metroMirrorRules() throws Exception
	{
		MMBasicRules mm = new MMBasicRules();
		assertConsistent(mm, 2, 12, 1);
		assertEquals("H1", mm.getStartingProductionRole());
		assertEquals(FeatureLicense.FEATURE_BASIC, mm.requiredFeatureLicense);
	}
}
