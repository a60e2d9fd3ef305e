package com.syrerio.itsrm.Nas.agent.netapp;

import com.syrerio.itsrm.TStorm.common.Controller;
import com.syrerio.itsrm.TStorm.common.DevAccess;
import com.syrerio.itsrm.TStorm.common.Device;
import com.syrerio.itsrm.logging.TraceLogger;

import java.io.Serializable;

/**
 * Handler for a disk's SCSI ID
 */
class SCSIIDHandler
	implements ItemHandler {
	/**
	 * Processes the scsiID value for a Device
	 * @param parent is the ProbeNetAppFiler for the object and which has a Device, which has a current Controller object
	 * @param value is the value associated with the Device's scsiID
	 */
	public boolean handle(ProbeNetAppFiler parent, Serializable value) {
		if (TraceLogger.enableTrace) TraceLogger.entry(com.syrerio.itsrm.Nas.agent.netapp.SCSIIDHandler.class.getName(), "handle", "parent, value");
		// Returns false only for a non-numeric value. With no current controller the value is
		// dropped but true is returned.
		Number number = parent.checkNumber(value);
		
		if (number == null) {
			boolean traceResult = false;
			if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.SCSIIDHandler.class.getName(), "handle", traceResult);
			return traceResult;
		}
		
		Controller ctlr = parent.controller;
		if (ctlr == null) {                                    //no current controller; skip it
			boolean traceResult = true;
			if (TraceLogger.enableTrace) TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.SCSIIDHandler.class.getName(), "handle", traceResult);
			return traceResult;
		}
		
		DevAccess access = new DevAccess();
		access.daController = ctlr;
		// The new access is pushed onto the head of the controller's device list.
		access.daNextDevice = ctlr.ctlrDevices;              //link the new DevAccess object into the controller's list
		ctlr.ctlrDevices = access;
		Device device = parent.disk;
		access.daDevice = device;
		// The device's devControllers is replaced by this newest access.
		device.devControllers = access;
		// shortValue keeps only the low 16 bits. The LUN is always 0.
		access.daTarget = number.shortValue();
		access.daLUN = 0;
		// For example, driver name "x" and target 3 give "x:3".
		access.daPath = ctlr.ctlrDriverName + ":" + access.daTarget;
		
		boolean traceResult = true;
		if (TraceLogger.enableTrace)
			TraceLogger.exit(com.syrerio.itsrm.Nas.agent.netapp.SCSIIDHandler.class.getName(), "handle", traceResult);
		return traceResult;
	}
}
