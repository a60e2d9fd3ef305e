/*
 * Carries a manual NAS filer or NetWare tree entry between server and agent. parseData fills the
 * public fields from an entity of a parsed data file, and pack prepares the object to send.
 */
package com.syrerio.itsrm.TStorm.server.agentreq;

import java.io.Serializable;

import com.ibm.tpc.server.sra.parser.ParserAPI;
import com.syrerio.itsrm.server.nativeagent.NativeAgentPrintableObject;

/**
 * The manual entry of a NAS filer (mnAddNas, by its network name and SNMP community) or of a
 * NetWare tree (by its tree name) on an agent; the agent's discovery answers with the entry it
 * made, in a data file of the same form.
 */
public class ManNasReq implements Serializable, NativeAgentPrintableObject
{
	private static final long serialVersionUID = 1L;

	public boolean mnAddNas;
	public String mnNetworkName;
	public String mnCommunityName;
	public String mnTreeName;

	/**
	 * Fills this entry from the ManNasReq entity of the parser's file (the first one, or the first
	 * after the entity given).
	 *
	 * @return false when the file holds none
	 */
	public boolean parseData(ParserAPI parser, ParserAPI.Entity previous)
	{
		ParserAPI.Entity e = parser.findNextEntity(previous);
		// Skips entities with other names, so one file can hold several kinds. Reaching the end
		// returns false and leaves the fields unchanged.
		while (e != null && !e.entityName.equals("ManNasReq"))
			e = parser.findNextEntity(e);
		if (e == null)
			return false;
		// Boolean.parseBoolean yields true only for the text true, in any case, so a missing or
		// other value leaves mnAddNas false.
		mnAddNas = Boolean.parseBoolean(parser.getValue(e, "mnAddNas"));
		mnNetworkName = parser.getValue(e, "mnNetworkName");
		mnCommunityName = parser.getValue(e, "mnCommunityName");
		mnTreeName = parser.getValue(e, "mnTreeName");
		return true;
	}

	/** Makes the parsed entry ready to send; it holds no lists to turn into arrays. */
	public void pack()
	{
	}
}
