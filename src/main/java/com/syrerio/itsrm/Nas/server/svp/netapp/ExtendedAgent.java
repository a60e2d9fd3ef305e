/*
 * Server-side bookkeeping for one agent while filers are spread over agents. addFiler records
 * requests, filersAssigned tells whether any were given, and compareTo ranks agents by their
 * current load. nextElement chains the agents that have something to send.
 */
package com.syrerio.itsrm.Nas.server.svp.netapp;

import java.util.ArrayList;
import java.util.List;

import com.syrerio.itsrm.Nas.common.QuotaRetrievalReq;
import com.syrerio.itsrm.server.AgentManager;

/**
 * An agent as the NetApp quota job assigns filers to it: its domain, the filers it is to read
 * and how often it resolves IDs for another agent. Agents order by their load (filers assigned
 * plus ID resolutions), then by computer ID, so the least loaded one comes first.
 */
class ExtendedAgent extends AgentManager.AgentAddress implements Comparable
{
	private static final long serialVersionUID = 1L;

	int eaDomainID = -1;
	int eaUsesAsIDResolver;
	List eaAssignedFilers = new ArrayList();
	/** The next agent of the job's send list. */
	ExtendedAgent nextElement;

	boolean filersAssigned()
	{
		return !eaAssignedFilers.isEmpty();
	}

	void addFiler(QuotaRetrievalReq request)
	{
		eaAssignedFilers.add(request);
	}

	/**
	 * This is a raw Comparable, so anything that is not an ExtendedAgent fails the cast with
	 * ClassCastException.
	 */
	public int compareTo(Object o)
	{
		ExtendedAgent other = (ExtendedAgent) o;
		int load = eaAssignedFilers.size() + eaUsesAsIDResolver;
		int otherLoad = other.eaAssignedFilers.size() + other.eaUsesAsIDResolver;
		// E.g. an agent with 2 filers and 1 resolution (load 3) sorts before one with load 4. On
		// equal loads, the lower computerID comes first.
		if (load != otherLoad)
			return load < otherLoad ? -1 : 1;
		return Integer.compare(computerID, other.computerID);
	}
}
