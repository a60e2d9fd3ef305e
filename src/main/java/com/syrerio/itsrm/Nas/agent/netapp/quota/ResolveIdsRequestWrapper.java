/*
 * Holds the user and group name lists an agent is asked to resolve. The constructor keeps the
 * caller's array itself, so later changes to that array show through.
 */
package com.syrerio.itsrm.Nas.agent.netapp.quota;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.server.nativeagent.NativeAgentPrintableObject;

/**
 * The users and groups (NameList: nlID the user or group ID, nlName its name, nlState 0 user, 1
 * group) whose IDs an agent is to resolve, as its data file holds them.
 */
public class ResolveIdsRequestWrapper implements NativeAgentPrintableObject
{
	public NameList[] ids;

	public ResolveIdsRequestWrapper(NameList[] ids)
	{
		this.ids = ids;
	}
}
