/*
 * Wraps an AdvisorNodeEss as a component-tree entry whose ID is the node's type and whose display
 * text depends on that type. Type 0 gets a fixed label, types 3 and 5 get formatted labels, type 6
 * gets its pool ID prefix, and any other type gets the node's own ID.
 */
package com.ibm.tpc.gui.perf.disk.vpa;

import com.ibm.tpc.planner.storage.AdvisorNodeEss;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.common.Util;

/**
 * This class is used on components in the component tree.
 *
 */

public class ComponentNameList extends NameList {
	private AdvisorNodeEss advisorNode;

	/**
	 * Constructor for component name list object.
	 * @param advisorNode AdvisorNodeEss object
	 */
	public ComponentNameList(AdvisorNodeEss advisorNode) {
		this.advisorNode = advisorNode;
		nlID = advisorNode.getType();
		nlName = toString();
	}

	@Override
	public String toString() {
		String strId = advisorNode.getId((short)nlID);
		String displayStr;
		switch (nlID) {
		case 0:
			displayStr = Util.getString("PERF_TEXT_ALL_SUBSYSTEMS");
			break;
		case 3:	
			displayStr = Util.getString("PERF_TEXT_DEVICE_ADAPTER_PAIR", strId);
			break;
		case 5:	
			displayStr = Util.getString("PERF_TEXT_CLUSTER", strId);
			break;
		case 6:
			// Keeps the pool ID up to its first '+', so the ID must contain one; for example
			// "P1+X" is shown as "P1".
			displayStr = advisorNode.getPoolID().substring(0,
					advisorNode.getPoolID().indexOf("+"));
			break;
		default:
			displayStr = strId;
		}
		return displayStr;
	}

	public AdvisorNodeEss getAdvisorNodeEss() {
		return advisorNode;
	}
}
