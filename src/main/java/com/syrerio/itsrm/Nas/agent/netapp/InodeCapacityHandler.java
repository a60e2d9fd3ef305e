package com.syrerio.itsrm.Nas.agent.netapp;

import com.syrerio.itsrm.logging.TraceLogger;

import java.io.Serializable;

/**
 * Handler for a Filesystem's inode capacity
 */
class InodeCapacityHandler
	implements ItemHandler {
	/**
	 * Processes value associated with a Filesystem inode capacity
	 * @param parent is the ProbeNetAppFiler for the object and which has a Filesystem object
	 * @param value is the value associated with a Filesystem's inode
	 */
	public boolean handle(ProbeNetAppFiler parent, Serializable value) {
		if (TraceLogger.enableTrace) TraceLogger.entry(com.syrerio.itsrm.Nas.agent.netapp.InodeCapacityHandler.class.getName(), "handle", "parent, value");
		// Returns false only for a non-numeric value, and then leaves fsMaxFiles unchanged.
		Number number = parent.checkNumber(value);
		
		if (number == null) {
			boolean traceResult = false;
			if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.InodeCapacityHandler.class.getName(), "handle", traceResult);
			return traceResult;
		}
		
		// intValue keeps only the low 32 bits of larger values.
		parent.fs.fsMaxFiles = number.intValue();
		
		boolean traceResult = true;
		if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.InodeCapacityHandler.class.getName(), "handle", traceResult);
		return traceResult;
	}
}
